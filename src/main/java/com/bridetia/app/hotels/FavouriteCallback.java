/*
 * Reports a failed favourite change. onComplete logs the throwable and picks the remove or add
 * title and message strings from the remove flag, then showFavouriteError chooses the dialog. An
 * ApiErrorException gets those fixed strings, while any other throwable goes to
 * showErrorForThrowableAndFinish, which is not given the chosen strings.
 */
package com.bridetia.app.hotels;

import com.bridetia.R;
import com.bridetia.app.favourites.FavouritesManager;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;

final class FavouriteCallback implements FavouritesManager.ChangeCallback
{
  final HotelDetailsActivity activity;

  FavouriteCallback(HotelDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override public final void onComplete(boolean remove, Throwable throwable)
  {
    if (remove)
    {
      timber.log.Timber.e(throwable, "Error removing a favourite");
      showFavouriteError(throwable, R.string.favourites_remove_error_title, R.string.favourites_remove_error_message);
    }
    else
    {
      timber.log.Timber.e(throwable, "Error adding a favourite");
      showFavouriteError(throwable, R.string.favourites_add_error_title, R.string.favourites_add_error_message);
    }
  }

  private void showFavouriteError(Throwable throwable, int titleResource, int messageResource)
  {
    if (throwable instanceof ApiErrorException)
    {
      // Both branches pass false as the second argument, where HotelResponseCallback passes true.
      ErrorDialogs.showErrorDialogAndFinish(activity, false, titleResource, messageResource);
    }
    else
    {
      ErrorDialogs.showErrorForThrowableAndFinish(activity, false, throwable);
    }
  }
}

/*
 * Opens a card's remove prompt when the remove icon is tapped: the prompt is made visible and
 * faded in, and the icon stays unclickable until the fade-out listener restores it.
 */
package com.bridetia.app.accounts.savedcards;

import android.view.View;

final class ShowPromptClickListener implements View.OnClickListener
{
	final SavedCardsView.CardViewHolder viewHolder;

    final SavedCardsView savedCardsView;


    ShowPromptClickListener(SavedCardsView.CardViewHolder viewHolder, SavedCardsView savedCardsView)
    {
        this.viewHolder = viewHolder;
        this.savedCardsView = savedCardsView;
    }


    @Override
    public final void onClick(View v)
    {
        final SavedCardsView.CardViewHolder infoItemHolder = viewHolder;
        // VISIBLE has to be set before the fade-in, since the fade-out listener leaves the prompt
        // GONE.
        infoItemHolder.removePromptView.setVisibility(View.VISIBLE);
        infoItemHolder.removePromptView.startAnimation(infoItemHolder.fadeInAnimation);
        infoItemHolder.removeImage.setClickable(false);
    }
}

package com.bridetia.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    /**
     * Hides the software keyboard for the given Activity (if it's visible).
     * @param activity the Activity whose keyboard should be dismissed
     * @param anchor the current focused view
     */
    public static void hideSoftKeyboard(Activity activity, View anchor) {
        InputMethodManager inputManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Below Honeycomb the flag is 0, which hides the keyboard unconditionally. From Honeycomb
        // on, HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Only the anchor's window token is used, so the anchor must be in the window showing
            // the keyboard.
            inputManager.hideSoftInputFromWindow(anchor.getWindowToken(), 0);
        } else {
            inputManager.hideSoftInputFromWindow(anchor.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}

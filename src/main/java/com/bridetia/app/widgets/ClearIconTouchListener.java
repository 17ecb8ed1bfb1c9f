/*
 * Turns touches on a FormEditText's right-hand compound drawable into a clear button: pressing or
 * dragging over it marks the icon pressed, lifting clears the text, and touches elsewhere go to
 * the view's normal handling.
 */
package com.bridetia.app.widgets;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

final class ClearIconTouchListener implements View.OnTouchListener {

    final FormEditText editText;

    ClearIconTouchListener(FormEditText editText) {
        this.editText = editText;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Index 2 of the compound drawables array is the right drawable; with none set, every
        // touch falls through.
        Drawable rightDrawable = editText.getCompoundDrawables()[2];

        // The hit area ends at the right padding: with width 300, right padding 10 and a 24-wide
        // icon, only x above 266 counts.
        if (rightDrawable != null
                && event.getX() > (editText.getWidth() - editText.getPaddingRight() - rightDrawable.getIntrinsicWidth())) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE: {
                    editText.setClearIconPressed(true);
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    editText.setText("");
                    return true;
                }
                default: {
                    editText.setClearIconPressed(false);
                    return true;
                }
            }
        } else {
            return false;
        }
    }
}

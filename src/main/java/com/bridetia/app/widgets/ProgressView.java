/*
 * A container whose animated spinner image starts only after the view is both visible and drawn.
 * Making it visible sets a flag, and the next draw posts a starter 750 ms later. Any other
 * visibility stops the animation and resets it to its first frame.
 */
package com.bridetia.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridetia.R;

public class ProgressView extends LinearLayout {

    AnimationDrawable spinnerAnimation;
    private boolean animating = false;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // ViewGroups skip onDraw by default, and the flag check in onDraw is what schedules the
        // start.
        setWillNotDraw(false);
    }

    public ProgressView(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        spinnerAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.progressview_spinner)).getDrawable();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            animating = true;
        } else {
            animating = false;
            spinnerAnimation.stop();
            spinnerAnimation.selectDrawable(0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (animating) {
            // Cleared before posting, so repeated draws after one show post only one starter.
            animating = false;
            postDelayed(new ProgressViewStarter(this), 750);
        }
    }
}

/*
 * Tracks the TouchableLinkSpan a finger went down on, keeps it pressed and selected while the
 * finger stays on it, and on lift reports its URL to the listener or falls back to platform link
 * handling; pressedSpan carries the choice from down to up.
 */
package com.bridetia.app.widgets;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A link movement method that raises link click events.
 */
public final class TouchableLinkMovementMethod extends LinkMovementMethod {

    private TouchableLinkSpan pressedSpan;

    private final OnLinkClickListener listener;

    public TouchableLinkMovementMethod(OnLinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts the touch to layout coordinates by removing total padding and adding scroll
        // offset; x 120 with left padding 16 and scrollX 0 gives 104.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // The pressed flag and the buffer selection across the span's range give visual
            // feedback while the finger is held down.
            this.pressedSpan = findLinkSpan(widget, buffer, x, y);
            if (this.pressedSpan != null) {
                this.pressedSpan.pressed = true;
                Selection.setSelection(buffer,
                        buffer.getSpanStart(this.pressedSpan),
                        buffer.getSpanEnd(this.pressedSpan));
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            TouchableLinkSpan touchedSpan = findLinkSpan(widget, buffer, x, y);
            // Sliding off the span, onto another span or onto plain text, cancels the press, so a
            // later lift reports nothing.
            if (this.pressedSpan != null && this.pressedSpan != touchedSpan) {
                this.pressedSpan.pressed = false;
                this.pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // Any other action ends the gesture: only ACTION_UP on a span that is still pressed
            // fires a click, and a cancel just clears the state.
            if (this.pressedSpan != null) {
                this.pressedSpan.pressed = false;
                if (action == MotionEvent.ACTION_UP) {
                    if (listener != null) {
                        listener.onLinkClick(this.pressedSpan.getURL());
                    } else {
                        // Without a listener, the lift goes to LinkMovementMethod and its own span
                        // handling.
                        super.onTouchEvent(widget, buffer, event);
                    }
                }
            }
            this.pressedSpan = null;
            Selection.removeSelection(buffer);
        }

        // Every event is reported as consumed, including touches that hit no link.
        return true;
    }

    private static TouchableLinkSpan findLinkSpan(TextView widget, Spannable buffer, int x, int y) {
        Layout layout = widget.getLayout();
        // Picks the line at y, then the character offset nearest x on that line; where spans
        // overlap that offset, the first one returned wins.
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        TouchableLinkSpan[] link = buffer.getSpans(off, off, TouchableLinkSpan.class);

        return link.length > 0 ? link[0] : null;
    }

    public interface OnLinkClickListener {

        void onLinkClick(String url);
    }
}

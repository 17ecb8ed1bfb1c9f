/*
 * Draws the walkthrough images as one strip that slides with the pager. setImageResourceIds
 * decodes one bitmap per resource id. WalkthroughPageChangeListener writes currentPosition,
 * positionCount and offset and then invalidates. onDraw draws the current image shifted left by
 * offset times the width, with the next image placed right after it.
 */
package com.bridetia.app.onboarding.walkthrough;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class WalkthroughGallery extends View {
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Rect drawRect = new Rect();
    /**
     * Flag 2 is Paint.FILTER_BITMAP_FLAG, which filters bitmaps when they are scaled to the view
     * size.
     */
    private final Paint paint = new Paint(2);
    int currentPosition;
    int positionCount;
    float offset;

    public WalkthroughGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageResourceIds(List<Integer> resouceIds) {
        // Old bitmaps are recycled before the list is cleared, so a repeated call frees the
        // earlier images, and none of them may be drawn afterward.
        for (Bitmap bitmap : this.bitmaps) {
            bitmap.recycle();
        }
        this.bitmaps.clear();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        for (Integer resouceId : resouceIds) {
            this.bitmaps.add(BitmapFactoryInstrumentation.decodeResource(getResources(), resouceId, options));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a warning is logged, and nothing is drawn, when there are no bitmaps or fewer
        // bitmaps than pager positions.
        if (this.bitmaps.isEmpty() || this.bitmaps.size() < this.positionCount) {
            timber.log.Timber.w("Insufficient Bitmaps exist for the number of positions in the walkthrough.");
            return;
        }
        this.drawRect.set(0, 0, getWidth(), getHeight());
        canvas.save();
        // Example with width 1080 and offset 0.25: the canvas moves 270 px left, so the current
        // image spans -270 to 810. After the extra 1080 px translate, the next image starts at
        // 810.
        canvas.translate(-getWidth() * this.offset, 0.0f);
        canvas.drawBitmap(this.bitmaps.get(this.currentPosition), null, this.drawRect, this.paint);
        if (this.currentPosition < this.positionCount - 1) {
            canvas.translate(getWidth(), 0.0f);
            canvas.drawBitmap(this.bitmaps.get(this.currentPosition + 1), null, this.drawRect, this.paint);
        }
        canvas.restore();
    }
}

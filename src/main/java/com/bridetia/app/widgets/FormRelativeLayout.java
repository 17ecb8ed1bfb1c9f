package com.bridetia.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.bridetia.R;

/**
 * RelativeLayout that responds to errors by giving visual feedback.<br>
 * An error background is drawn whenever {@link #setError(boolean)} is called with a <tt>true</tt> value.
 */
public class FormRelativeLayout extends RelativeLayout implements FormValidatable {
  
  protected Drawable normalBackground;
  protected Drawable errorBackground;
  
  private boolean error;
  private FormFeedbackListener feedbackListener;
  private boolean blocking;
  
  public FormRelativeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }
  
  public FormRelativeLayout(Context context, AttributeSet attrs, int defaultStyle) {
    super(context, attrs, defaultStyle);
    
    this.normalBackground = getBackground();
    
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FormLayout, defaultStyle, 0);
    // A default of -1 means no error background was given; errorBackground then stays null, and
    // setError(true) removes the background.
    int formErrorBackgroundId = array.getResourceId(0, -1);
    if (formErrorBackgroundId >= 0) {
      this.errorBackground = getResources().getDrawable(formErrorBackgroundId);
    }
    array.recycle();
  }
  
  /**
   * Set new error status.
   * 
   * @param error {@code true} if error, {@code false} otherwise (normal status).
   */
  public void setError(boolean error) {
    this.error = error;
    // Setting a background drawable can replace the view's padding with the drawable's own, so the
    // padding is saved first and reapplied below.
    Rect rect = new Rect();
    rect.top = getPaddingTop();
    rect.bottom = getPaddingBottom();
    rect.left = getPaddingLeft();
    rect.right = getPaddingRight();
    Drawable background = error ? errorBackground : normalBackground;
    setBackgroundDrawable(background);
    setPadding(rect.left, rect.top, rect.right, rect.bottom);
    
    if (feedbackListener != null) {
      feedbackListener.onValidityChanged(error);
    }
  }
  
  @Override
  protected void dispatchDraw(Canvas canvas) {
    // The dim is drawn after the children so it covers the whole layout, including them.
    super.dispatchDraw(canvas);
    
    // Dim the layout and its children while it is blocking
    if (blocking) {
      canvas.drawColor(getResources().getColor(R.color.general_dim));
    }
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // While blocking, every touch is consumed and children never receive it.
    if (blocking) return true;
    return super.dispatchTouchEvent(ev);
  }
  
  /**
   * A 'blocking' FormRelativeLayout has its frame and child views dimmed, and is not recognized by touches.
   * It basically becomes a 'dim shield' instead of an editable form.
   * 
   * @param block {@code true} to block, {@code false} otherwise.
   */
  public void setBlocking(boolean block) {
    this.blocking = block;
    // Redraw so the dim overlay reflects the new state at once.
    invalidate();
  }

  @Override
  public final boolean hasError() {
    return error;
  }

  @Override
  public void setFormFeedbackListener(FormFeedbackListener listener) {
    this.feedbackListener = listener;
  }
}

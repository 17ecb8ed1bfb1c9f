package com.bridetia.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.bridetia.R;

/**
 * CheckBox that responds to errors by giving visual feedback.<br>
 * An error background is drawn whenever {@link #setError(boolean)} is called with a <tt>true</tt> value.
 */
public class FormCheckBox extends CheckBox implements FormValidatable {
  
  boolean error = false;
  private final Drawable errorBackground;
  private final Drawable normalBackground;
  private FormFeedbackListener feedbackListener;
  
  public FormCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Check changes are routed through FormCheckBoxListener, which keeps a reference to this box.
    this.setOnCheckedChangeListener(new FormCheckBoxListener(this));
    this.normalBackground = getResources().getDrawable(R.drawable.checkbox);
    this.errorBackground = getResources().getDrawable(R.drawable.booking_checkbox_error);
  }
  
  /**
   * Set new error status.
   * 
   * @param error {@code true} if error, {@code false} otherwise (normal status).
   */
  public void setError(boolean error) {
    this.error = error;
    // No change check: the background is reset and the listener notified on every call, even with
    // the same value.
    setBackgroundDrawable(error ? errorBackground : normalBackground);
    if (feedbackListener != null) {
      feedbackListener.onValidityChanged(error);
    }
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

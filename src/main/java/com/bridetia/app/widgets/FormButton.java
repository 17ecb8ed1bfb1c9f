package com.bridetia.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bridetia.R;

/**
 * Button that responds to errors by giving visual feedback.<br>
 * An error background is drawn whenever {@link #setError(boolean)} is called with a <tt>true</tt> value.
 */
public class FormButton extends TypefaceButton implements FormValidatable {
  
  private boolean error;
  private Drawable normalBackground;
  private Drawable errorBackground;
  private FormFeedbackListener feedbackListener;

  public FormButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Both backgrounds are loaded once here and swapped by setError.
    this.normalBackground = getResources().getDrawable(R.drawable.form_field);
    this.errorBackground = getResources().getDrawable(R.drawable.form_field_error);
  }
  
  /**
   * Set new error status.
   * 
   * @param error {@code true} if error, {@code false} otherwise (normal status).
   */
  public void setError(boolean error) {
    this.error = error;
    // Runs on every call, even when the value is unchanged, so the listener can be notified
    // repeatedly with the same status.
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

package com.bridetia.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.bridetia.R;

/**
 * EditText that responds to errors by giving visual feedback and can show a clear icon.<br>
 * An error background is drawn whenever {@link #setError(boolean)} is called with a <tt>true</tt> value.<br>
 * The clear icon is drawn at the right of the text inside the field.
 */
public class FormEditText extends TypefaceEditText implements FormValidatable {
  private final Drawable clearIcon;
  
  public boolean error = false;
  
  private final Drawable normalBackground;
  private final Drawable errorBackground;

  private FormFeedbackListener feedbackListener;
  TextChangedCallback textChangedListener;

  public FormEditText(Context context) {
    this(context, null);
  }

  public FormEditText(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }
  
  public FormEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FormEditText, defStyle, 0);
    // Indexes 0 and 1 follow the attribute order in R.styleable.FormEditText. The defaults apply
    // when an attribute is absent.
    int formErrorBackgroundId = array.getResourceId(0, R.drawable.form_field_error);
    int formClearIconId = array.getResourceId(1, R.drawable.edit_text_clear_icon);
    array.recycle();
    
    // Captured after the super constructor, so this is whatever background the XML or style set;
    // it is restored when the error clears.
    this.normalBackground = getBackground();
    this.errorBackground = getResources().getDrawable(formErrorBackgroundId);
    
    // Load the clear icon and set its bounds
    this.clearIcon = getResources().getDrawable(formClearIconId);
    // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant, draws
    // with the bounds already set.
    clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
    
    // Set the icon margin in DPs
    int iconPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
        getResources().getDisplayMetrics());
    setCompoundDrawablePadding(iconPadding);
    
    setClearIconVisible(false);
    addTextChangedListener(new FormEditTextWatcher(this));
    setOnFocusChangeListener(new FormEditTextFocusListener(this));
    setOnTouchListener(new ClearIconTouchListener(this));
  }

  /**
   * Set new error status.
   * 
   * @param error {@code true} if error, {@code false} otherwise (normal status).
   */
  public void setError(boolean error) {
    // Only acts on a real change, so repeated calls with the same value neither redraw nor notify
    // the listener.
    if (this.error != error) {
      this.error = error;
      setBackgroundDrawable(error ? errorBackground : normalBackground);
      if (feedbackListener != null) {
        feedbackListener.onValidityChanged(error);
      }
    }
  }

  @Override
  public final boolean hasError() {
    return error;
  }

  public final void clear() {
    // The error is reset before the text, so the text watcher sees a field that is already in the
    // normal state.
    setError(false);
    setText("");
  }

  @Override
  public void setFormFeedbackListener(FormFeedbackListener listener) {
    this.feedbackListener = listener;
  }
  
  public void setTextChangedListener(TextChangedCallback callback) {
    this.textChangedListener = callback;
  }

  private static final int[] PRESSED_STATE_SET = { android.R.attr.state_pressed, };
  private static final int[] EMPTY_STATE_SET = {};

  /**
   * Adds or removes the clear icon, depending on the boolean value.
   * 
   * @param visible <tt>true</tt>, visible: <tt>false</tt>, not visible.
   */
  final void setClearIconVisible(boolean visible) {
    Drawable icon = visible ? clearIcon : null;
    // Index 2 is the right-hand drawable (order: left, top, right, bottom). The comparison skips a
    // redundant update, and the other three drawables are kept as they are.
    if (icon != getCompoundDrawables()[2]) {
      setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], icon, getCompoundDrawables()[3]);
    }
  }
  
  /**
   * Defines the pressed state of the clear icon.
   * 
   * @param pressed <tt>true</tt>, pressed: <tt>false</tt>, not pressed.
   */
  final void setClearIconPressed(boolean pressed) {
    // The empty state set returns the icon to its default, unpressed appearance.
    clearIcon.setState(pressed ? PRESSED_STATE_SET : EMPTY_STATE_SET);
  }
  
  public static interface TextChangedCallback {
    void onTextChanged();
  }
}

/*
 * Reusable login form view that can collapse behind a toggle. It builds its children from
 * R.layout.login and reads four styled attributes. Behaviour is handed to small listener classes
 * that reach into its package-private fields: LoginClickListener validates and sends,
 * LoginResponseCallback and UserResponseCallback run the two-request login chain, and
 * LoginViewTouchListener animates the toggle. setLoginRequestListener must be called before the
 * login button is used.
 */
package com.bridetia.app.accounts.login;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.BrideTiaActivity;
import com.bridetia.app.component.ComponentHolder;
import com.bridetia.app.widgets.FormEditText;
import com.bridetia.app.widgets.FormLinearLayout;
import com.bridetia.data.accounts.UserResponse;
import com.bridetia.data.accounts.login.LoginResponse;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.util.FormViewUtils;
import com.bridetia.util.ViewUtils;
import com.bridetia.util.bus.EventBus;

public class LoginView extends LinearLayout {
  final Context context;
  ServerUrls networkClient;
  TaskExecutor networkService;
  EventBus eventTracker;

  FormLinearLayout formLayout;
  public FormEditText usernameField;
  public FormEditText passwordField;
  private ViewGroup errorMessageContainer;
  private TextView errorMessageText;

  View contentsView;
  private Button expandCollapseButton;
  ImageView expandCollapseIcon;
  private ScrollView scrollView;
  private TextView titleText;

  PasswordResetRequestListener passwordResetListener;
  LoginRequestListener loginRequestListener;
  OnExpandedListener expandedListener;
  /**
   * Non-null only while a height animation runs. LoginViewTouchListener ignores touches until that
   * animation's end listener sets it back to null.
   */
  ValueAnimator expandAnimator;

  /**
   * Selects the optional or mandatory wording when both credentials are empty.
   */
  boolean loginOptional;
  /**
   * Set by LoginResponseCallback; its id is the session id saved to AccountPreferences.
   */
  LoginResponse loginResponse;

  public LoginView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The context must be a BrideTiaActivity, because it is cast for injection. It must also
   * implement PasswordResetRequestListener, or this throws. defStyle is used only when reading the
   * styled attributes.
   */
  public LoginView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs);

    ((BrideTiaActivity) context).component.inject(this);

    LayoutInflater.from(context).inflate(R.layout.login, this);

    setOrientation(VERTICAL);

    this.context = context;

    if (!(context instanceof PasswordResetRequestListener)) {
      throw new IllegalStateException("Context must implement PasswordResetRequestListener");
    }
    passwordResetListener = (PasswordResetRequestListener) context;

    // eventTracker is taken from ComponentHolder's shared component rather than passed in.
    eventTracker = ComponentHolder.component.getPreferences();

    formLayout = (FormLinearLayout) findViewById(R.id.login_formlinearlayout);
    usernameField = (FormEditText) findViewById(R.id.login_edittext_username);
    usernameField.requestFocus();

    passwordField = (FormEditText) findViewById(R.id.login_edittext_password);
    errorMessageContainer = (ViewGroup) findViewById(R.id.login_viewgroup_error_message);
    errorMessageText = (TextView) findViewById(R.id.login_textview_error_message);
    contentsView = findViewById(R.id.login_linearlayout_contents);
    expandCollapseButton = (Button) findViewById(R.id.login_button_expand_collapse_contents);
    expandCollapseIcon = (ImageView) findViewById(R.id.login_imageview_expand_collapse_contents);
    titleText = (TextView) findViewById(R.id.login_textview_title);
    // Attribute indices follow the R.styleable.LoginView order: 0 collapsible, 1 title text size,
    // 2 title padding, 3 username top margin. Each defaults to false or 0 when absent.
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LoginView, defStyle, 0);
    boolean collapsible = typedArray.getBoolean(0, false);
    float titleTextSize = typedArray.getDimensionPixelSize(1, 0);
    int titlePaddingBottom = typedArray.getDimensionPixelSize(2, 0);
    int usernameMarginTop = typedArray.getDimensionPixelSize(3, 0);
    // getDimensionPixelSize already returns pixels, so the size is applied in px units to avoid
    // scaling it a second time.
    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
    // The value read as titlePaddingBottom is applied as top padding.
    titleText.setPadding(0, titlePaddingBottom, 0, 0);
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) usernameField.getLayoutParams();
    params.setMargins(0, usernameMarginTop, 0, 0);
    usernameField.setLayoutParams(params);

    typedArray.recycle();
    // A collapsible view starts with its contents hidden and the toggle shown. A non-collapsible
    // one never gets the touch listener.
    if (collapsible) {
      contentsView.setVisibility(GONE);
      expandCollapseButton.setVisibility(VISIBLE);
      expandCollapseIcon.setVisibility(VISIBLE);
      expandCollapseButton.setOnTouchListener(new LoginViewTouchListener(this));
    }
    FormViewUtils.setFormFeedbackListenerRecursively(formLayout, new LoginViewFocusListener(this));

    findViewById(R.id.login_textview_forgot_password).setOnClickListener(new ForgotPasswordClickListener(this));
    findViewById(R.id.login_button_login).setOnClickListener(new LoginClickListener(this));
  }

  public interface OnExpandedListener {
    void onExpanded();
  }

  public void setOnLoginViewExpandedListener(OnExpandedListener listener) {
    expandedListener = listener;
  }

  /**
   * Animates an int from startHeight to finishHeight, with a LoginHeightUpdater on this view
   * receiving each frame. The caller adds the end listener and starts it.
   */
  ValueAnimator createHeightAnimator(int startHeight, int finishHeight) {
    ValueAnimator heightAnimator = ValueAnimator.ofInt(startHeight, finishHeight);
    heightAnimator.addUpdateListener(new LoginHeightUpdater(this));
    return heightAnimator;
  }

  /**
   * From API 12 the same inactive drawable is rotated by rotationDegrees, +180 on collapse and
   * -180 on expand, so the two cancel out. Older versions swap to offIconResId instead.
   */
  void updateToggleIcon(float rotationDegrees, int offIconResId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
      expandCollapseIcon.setImageResource(R.drawable.toggle_section_inactive);
      expandCollapseIcon.animate().rotationBy(rotationDegrees);
    } else {
      expandCollapseIcon.setImageResource(offIconResId);
    }
  }

  public void setScrollView(ScrollView scrollView) {
    this.scrollView = scrollView;
  }

  public void setTitle(String title) {
    TextView titleText = (TextView) findViewById(R.id.login_textview_title);
    titleText.setText(title);
  }

  public void setPrompt(String prompt) {
    TextView promptText = (TextView) findViewById(R.id.login_textview_prompt);
    promptText.setText(prompt);
    promptText.setVisibility(VISIBLE);
  }

  /**
   * Both getters trim, so surrounding spaces are not validated, sent or saved.
   */
  public String getUsername() {
    return usernameField.getText().toString().trim();
  }

  public void setUsername(String username) {
    usernameField.setText(username);
  }

  public String getPassword() {
    return passwordField.getText().toString().trim();
  }

  /**
   * Marks the whole form as in error, shows the text and scrolls to the message, passing this
   * view's top to ViewUtils.scrollToView.
   */
  final void showErrorMessage(String errorMessage) {
    formLayout.setError(true);
    setErrorMessageVisible(true);
    errorMessageText.setText(errorMessage);
    ViewUtils.scrollToView(context, scrollView, errorMessageContainer, getTop());
  }

  final void setErrorMessageVisible(boolean visible) {
    errorMessageContainer.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setLoginOptional(boolean optional) {
    this.loginOptional = optional;
  }

  public void setLoginRequestListener(LoginRequestListener listener) {
    loginRequestListener = listener;
  }

  public interface LoginRequestListener {
    void onLoginStarted();

    void onLoginSucceeded();

    void onLoginFailed();
  }

  public interface PasswordResetRequestListener {
    String getScreenLabel();

    void onPasswordResetRequested();
  }

  /**
   * Field initializers run right after super and before the constructor body, so both callbacks
   * exist before any click listener can reach them. Each view reuses one instance of each for
   * every login attempt.
   */
  final ResultCallback<UserResponse> userResponseCallback = new UserResponseCallback(this);
  final ResultCallback<LoginResponse> loginResponseCallback = new LoginResponseCallback(this);
}

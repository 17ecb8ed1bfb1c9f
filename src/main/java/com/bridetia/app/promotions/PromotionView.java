/*
 * Single promotion card showing a hook text, a disclaimer and an image; setPromotionData fills all
 * three from a Hook, or clears them when given null.
 */
package com.bridetia.app.promotions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.widgets.NetworkImageView;
import com.bridetia.domain.promotion.Hook;

public class PromotionView extends RelativeLayout {
  /**
   * Application context kept for resolving the hook's image URL.
   */
  private final Context appContext;

  private final TextView hookView;
  private final TextView disclaimerView;
  private final NetworkImageView imageView;

  public PromotionView(Context context) {
    this(context, null);
  }

  public PromotionView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public PromotionView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    appContext = context.getApplicationContext();
    LayoutInflater.from(context).inflate(R.layout.promotion, this);

    hookView = (TextView) findViewById(R.id.promotion_textview_hook);
    disclaimerView = (TextView) findViewById(R.id.promotion_textview_disclaimer);
    imageView = (NetworkImageView) findViewById(R.id.promotion_imageview);
  }

  public void setPromotionData(Hook hook) {
    String text = null;
    String disclaimer = null;
    String imageUrl = null;
    Drawable errorDrawable = null;

    // With a null hook every value stays null, so both texts are cleared, no drawable is set and
    // loadImage gets a null URL.
    if (hook != null) {
      text = hook.getHookText();
      disclaimer = hook.getDisclaimerText();
      int errRes = hook.getDefaultImageResId();
      //noinspection deprecation
      errorDrawable = getResources().getDrawable(errRes);
      imageUrl = hook.getImageUrl(appContext);
    }
    hookView.setText(text);
    disclaimerView.setText(disclaimer);
    // The hook's default image is set first, before loadImage is asked to fetch the URL.
    imageView.setImageDrawable(errorDrawable);
    imageView.loadImage(imageUrl, true);
  }
}

package com.bridetia.util;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.widgets.TouchableLinkMovementMethod;
import com.bridetia.app.widgets.TouchableLinkSpan;
import com.bridetia.app.widgets.TypefaceCache;
import com.bridetia.app.widgets.CustomTypefaceSpan;

/**
 * Helpers for styling text and views.
 */
public final class ViewUtils {

	/**
	 * Stretches the image to fit and repeats its drawable vertically
	 * 
	 * @param imageView target
	 */
	@Deprecated
	public static void tileVertically(final ImageView imageView) {
		// The cast needs the ImageView to hold a BitmapDrawable; any other drawable throws
		// ClassCastException.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		final BitmapDrawable background = (BitmapDrawable) imageView.getDrawable();
		background.setTileModeY(Shader.TileMode.REPEAT);
	}

	/**
	 * Stretches the image to fit and repeats its drawable horizontally
	 * 
	 * @param imageView target
	 */
    @Deprecated
	public static void tileHorizontally(final ImageView imageView) {
		// Needs the ImageView to hold a BitmapDrawable, as tileVertically does.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		final BitmapDrawable background = (BitmapDrawable) imageView.getDrawable();
		background.setTileModeX(Shader.TileMode.REPEAT);
	}

	/**
	 * Apply a font with typeface_bold family to all bold StyleSpans found in the html input
	 * 
	 * @param inputText html text
	 * @return the styled text
	 */
	public static SpannableStringBuilder applyBoldTypeface(final Context context, final String inputText) {
		// The cast depends on Html.fromHtml returning a SpannableStringBuilder, which Android's
		// implementation does.
		final SpannableStringBuilder ssb = (SpannableStringBuilder) Html.fromHtml(inputText, null, null);
		final StyleSpan[] spans = ssb.getSpans(0, ssb.length() - 1, StyleSpan.class);
		if (spans != null && spans.length > 0) {
			// getSpans returns a copy, so removing spans inside the loop is fine.
			for (int i = 0; i < spans.length; i++) {
				StyleSpan ss = spans[i];
				// A bit test, so BOLD_ITALIC spans match too. They are replaced whole, which drops
				// their italic style.
				if ((ss.getStyle() & Typeface.BOLD) > 0) {
					// Start and end must be read before removeSpan, because a removed span no
					// longer has a position.
					final int spanStart = ssb.getSpanStart(ss);
					final int spanEnd = ssb.getSpanEnd(ss);
					ssb.removeSpan(ss);

					final CustomTypefaceSpan boldSpan = new CustomTypefaceSpan(
							TypefaceCache.getTypeface(context, context.getString(R.string.typeface_bold)));
					// EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the bold
					// font.
					ssb.setSpan(boldSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}
		}
		return ssb;
	}

	/**
	 * Sets the input text to the provided view with link and onClick listener attached if input span contains one.
	 * 
	 * @param view to set the text
	 * @param text to set in the view
	 */
	public static void setHtmlText(final Context context, final TextView view, final String text,
			final TouchableLinkMovementMethod.OnLinkClickListener onlinkClickListener) {
		// Needs a SpannableStringBuilder from Html.fromHtml, as applyBoldTypeface does.
		final SpannableStringBuilder ssb = (SpannableStringBuilder) Html.fromHtml(text, null, null);
		final URLSpan[] spans = ssb.getSpans(0, ssb.length() - 1, URLSpan.class);
		if (spans != null && spans.length > 0) {
			for (int i = 0; i < spans.length; i++) {
				final URLSpan span = spans[i];
				final int spanStart = ssb.getSpanStart(span);
				final int spanEnd = ssb.getSpanEnd(span);
				ssb.removeSpan(span);
				final int normalTextColor = context.getResources().getColor(R.color.general_hyperlink_normal);
				final int pressedTextColor = context.getResources().getColor(R.color.general_hyperlink_pressed);
				// Each URLSpan is swapped for a TouchableLinkSpan that keeps the same URL and
				// range and adds normal and pressed colours.
				final TouchableLinkSpan touchableLinkSpan = new TouchableLinkSpan(span.getURL(), normalTextColor, pressedTextColor);
				ssb.setSpan(touchableLinkSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				final CustomTypefaceSpan replace = new CustomTypefaceSpan(TypefaceCache.getTypeface(context,
						context.getString(R.string.typeface_hyperlink)));
				ssb.setSpan(replace, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		// Without this movement method the link spans get no touches and onlinkClickListener is
		// never called.
		view.setMovementMethod(new TouchableLinkMovementMethod(onlinkClickListener));
		view.setText(ssb);
	}

	/**
	 * Scroll to showView once it has been laid out
	 * 
	 * @param customVerticalScrollOffset offset from the top
	 * @param showView to show on the screen
	 */
	public static void scrollToView(final Context context, final ScrollView scrollView, final View showView,
			final int customVerticalScrollOffset) {
		// The scroll waits for the next layout pass, when the view's position is known.
		showView.requestFocus();
		showView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ScrollToViewListener(showView, customVerticalScrollOffset, context, scrollView));
	}

}

/*
 * One-shot layout listener created by ViewUtils.scrollToView. On the next global layout it
 * unregisters itself and smooth-scrolls the scroll view to the view's top, plus the caller's
 * offset, minus a fixed dimension resource.
 */
package com.bridetia.util;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.bridetia.R;

/**
 * Scrolls the scroll view to the given view after the next layout pass.
 */
final class ScrollToViewListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final View view;
	final int customVerticalScrollOffset;
	final Context context;
	final ScrollView scrollView;

	ScrollToViewListener(final View view, final int offset, final Context context, final ScrollView scrollView) {
		super();
		this.view = view;
		this.customVerticalScrollOffset = offset;
		this.context = context;
		this.scrollView = scrollView;
	}

	@Override
	public void onGlobalLayout() {
		// Removing the listener first keeps later layout passes from scrolling again.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		final float topOfErrorMessageView = view.getTop() + customVerticalScrollOffset
				- context.getResources().getDimension(R.dimen.error_scroll_up_offset);
		// Clamped at 0; for example, top 40 plus offset 0 minus a dimension of 60 gives -20, which
		// scrolls to 0.
		final int finalTop = (int) Math.max(0.0f, topOfErrorMessageView);
		scrollView.smoothScrollTo(0, finalTop);
	}

}

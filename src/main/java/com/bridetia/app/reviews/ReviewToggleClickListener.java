/*
 * Switches one review row between its collapsed preview and its full text when the toggle is
 * tapped. The adapter's preview line count marks the collapsed state, and the label flips between
 * show more and show less.
 */
package com.bridetia.app.reviews;

import android.view.View;

import com.bridetia.R;

final class ReviewToggleClickListener implements View.OnClickListener {

    final ReviewDetailsAdapter adapter;
    final ReviewDetailsAdapter.ReviewDetailsViewHolder holder;

    ReviewToggleClickListener(final ReviewDetailsAdapter adapter, final ReviewDetailsAdapter.ReviewDetailsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        // Any max lines other than the preview count, such as Integer.MAX_VALUE after expanding,
        // counts as expanded.
        if (holder.bodyView.getSupportMaxLines() == adapter.previewLineCount) {
            holder.bodyView.setMaxLines(Integer.MAX_VALUE);
            holder.toggleLabel.setText(adapter.getContext().getString(R.string.general_show_less));
        }
        else {
            holder.bodyView.setMaxLines(adapter.previewLineCount);
            holder.toggleLabel.setText(adapter.getContext().getString(R.string.general_show_more));
        }
    }
}

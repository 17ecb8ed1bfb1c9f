/*
 * Binds review entries to recycled list rows and keeps each row's child views in a holder stored
 * as the view's tag. For every row it works out the width left for the body text by subtracting
 * the paddings between the body and the list. It then asks the body view whether the text would be
 * cut at the preview line count, and shows the toggle only when it would. Each bind puts the body
 * back into its collapsed preview and attaches a new toggle listener that shares the adapter's
 * preview count and the row's holder. The overall score is grouped into a level and shown as an
 * emoticon.
 */
package com.bridetia.app.reviews;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.widgets.EllipsisTypefaceTextView;
import com.bridetia.data.reviews.ReviewDetailsResponse;
import com.bridetia.util.DateFormatter;
import com.bridetia.util.StringUtils;

public final class ReviewDetailsAdapter extends ArrayAdapter<ReviewDetailsResponse.ReviewDetail> {
    /**
     * Collapsed line limit; the toggle listener compares the body's max lines against it to tell
     * whether a row is collapsed.
     */
    final int previewLineCount;

    public ReviewDetailsAdapter(final Context context) {
        // No row layout id is given to ArrayAdapter because getView inflates its own layout.
        super(context, -1);

        this.previewLineCount = context.getResources().getInteger(R.integer.card_preview_text_line_count);
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // Only newly inflated rows get a holder; recycled rows reuse the one already in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.review_details_item, parent, false);

            ReviewDetailsViewHolder holder = new ReviewDetailsViewHolder();
            holder.root = (ViewGroup) convertView.findViewById(R.id.review_details_item_viewgroup_root);
            holder.titleView = (TextView) convertView.findViewById(R.id.review_details_item_textview_title);
            holder.reviewByView = (ReviewByView) convertView.findViewById(R.id.review_details_item_reviewbyview);
            holder.toggleContainer = (ViewGroup) convertView.findViewById(R.id.review_details_item_viewgroup_toggle);
            holder.toggleLabel = (TextView) convertView.findViewById(R.id.review_details_item_textview_toggle_label);
            holder.bodyView = (EllipsisTypefaceTextView) convertView.findViewById(R.id.review_details_item_textview_body);
            holder.ratingIcon = (ImageView) convertView.findViewById(R.id.review_details_item_imageview_rating_icon);

            convertView.setTag(holder);
        }

        final ReviewDetailsResponse.ReviewDetail item = getItem(position);
        ReviewDetailsViewHolder holder = (ReviewDetailsViewHolder) convertView.getTag();

        // Add up the paddings between the body text and the list to get the width available for the text
        View v = holder.bodyView;
        Rect paddings = new Rect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), parent.getPaddingBottom());

        // The walk starts at the body view, so its own padding counts, and stops at the list,
        // whose padding seeded the rect; for a freshly inflated row not yet attached, getParent
        // returns null at the row root and the walk ends there.
        while (v != null && v != parent) {
            paddings.top += v.getPaddingTop();
            paddings.bottom += v.getPaddingBottom();
            paddings.left += v.getPaddingLeft();
            paddings.right += v.getPaddingRight();

            v = (View) v.getParent();
        }

        // Example: a 1080 px list with 16 px side padding, a card with 24 px and a body with none
        // gives 40 px on each side, so 1080 - 80 = 1000 px.
        int textWidth = parent.getWidth() - paddings.left - paddings.right;

        boolean needsToggle = holder.bodyView.isTruncated(item.text, textWidth, previewLineCount);

        holder.toggleContainer.setVisibility(needsToggle ? View.VISIBLE : View.GONE);
        // A recycled row may still be expanded, so the label and max lines are reset to the
        // collapsed state on every bind.
        holder.toggleLabel.setText(getContext().getString(R.string.general_show_more));
        holder.bodyView.setMaxLines(previewLineCount);

        holder.bodyView.setText(item.text);

        // A new listener per bind ties the toggle to this row's current holder.
        holder.toggleContainer.setOnClickListener(new ReviewToggleClickListener(this, holder));

        // Scores 1 to 2 give level 1, 3 to 4 give level 2, 5 or more give 3; values in the gaps
        // such as 2.5 or 4.5, and anything below 1, stay at 0 and show the sleepy icon.
        int ratingLevel = 0;
        float overall = item.ratingDetails.overall;
        if (overall >= 5.0f) {
            ratingLevel = 3;
        }
        else if (overall >= 3.0f && overall <= 4.0f) {
            ratingLevel = 2;
        }
        else if (overall >= 1.0f && overall <= 2.0f) {
            ratingLevel = 1;
        }
        holder.ratingIcon.setImageResource(RatingEmoticons.emoticonFor(ratingLevel));
        holder.titleView.setText(item.title);

        ReviewByView reviewByView = holder.reviewByView;
        String reviewer = item.by;
        String date = DateFormatter.formatMonthYear(item.getDate());
        // A blank reviewer name falls back to the anonymous label.
        reviewByView.reviewerName = StringUtils.isBlank(reviewer)
                ? reviewByView.getContext().getString(R.string.review_details_anonymous_user) : reviewer;
        reviewByView.reviewDate = date;
        // Name and date are written as plain fields, so requestLayout is called afterwards to have
        // the view laid out again.
        reviewByView.requestLayout();

        return convertView;
    }

    static final class ReviewDetailsViewHolder {
        ViewGroup root;
        TextView titleView;
        ReviewByView reviewByView;
        ViewGroup toggleContainer;
        TextView toggleLabel;
        EllipsisTypefaceTextView bodyView;
        ImageView ratingIcon;
    }
}

/*
 * A label and a counter with add and remove buttons, all found among the inflated children in
 * onFinishInflate. Each button gets its own listener object that holds this editor. The editor
 * only stores and displays the quantity and sets no limits on it. Callers enable or disable the
 * buttons themselves and register a ButtonListener.
 */
package com.bridetia.app.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetia.R;

public class OccupancyEditor extends LinearLayout {

    public interface ButtonListener {
        void onAddClicked();
        void onRemoveClicked();
    }

    private TextView labelView;
    private TextView quantityView;
    private ImageButton addButton;
    private ImageButton removeButton;

    private int quantity;

    /**
     * Nullable, so code reading it must check before calling it.
     */
    @Nullable ButtonListener buttonListener;

    public OccupancyEditor(Context context) {
        this(context, null);
    }

    public OccupancyEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OccupancyEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        labelView = (TextView) findViewById(R.id.occupancy_editor_textview_label);
        quantityView = (TextView) findViewById(R.id.occupancy_editor_textview_quantity);

        addButton = (ImageButton) findViewById(R.id.occupancy_editor_imagebutton_add);
        addButton.setOnClickListener(new OccupancyEditorIncrementListener(this));
        removeButton = (ImageButton) findViewById(R.id.occupancy_editor_imagebutton_remove);
        removeButton.setOnClickListener(new OccupancyEditorDecrementListener(this));

        // Reapplies the stored quantity, which is 0 if nothing set it earlier, so the initial text
        // and colour are shown. setQuantity and setLabel need the views found above, so they must
        // not run before inflation finishes.
        setQuantity(quantity);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;

        quantityView.setText(String.valueOf(this.quantity));
        // Positive counts are drawn dark grey and zero or negative ones light grey, so 2 shows
        // dark and 0 shows light.
        quantityView.setTextColor(this.quantity > 0 ?
                        getResources().getColor(R.color.general_dark_grey) :
                        getResources().getColor(R.color.general_light_grey)
        );
    }

    public void setAddButtonEnabled(boolean enabled) {
        addButton.setEnabled(enabled);
    }

    public void setRemoveButtonEnabled(boolean enabled) {
        removeButton.setEnabled(enabled);
    }

    public void setButtonListener(@Nullable ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }
}

/*
 * A counter widget with add and remove buttons that keeps an integer quantity within optional
 * minimum and maximum bounds. onFinishInflate finds the child views and wires the buttons. Every
 * path that changes the quantity or a bound goes through setQuantity, which clamps the value,
 * redraws it, and enables or disables each button.
 */
package com.bridetia.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetia.R;

import java.util.ArrayList;
import java.util.List;

public class BoundedOccupancyEditor extends LinearLayout {
    int quantity = 0;
    /**
     * Integer.MAX_VALUE marks a bound as unset for both fields. By default neither limit applies,
     * and setting a bound to Integer.MAX_VALUE clears it.
     */
    private int minQuantity = Integer.MAX_VALUE;
    private int maxQuantity = Integer.MAX_VALUE;

    List<OnQuantityChangedListener> quantityListeners = new ArrayList<OnQuantityChangedListener>();

    private TextView labelView;
    private TextView quantityView;
    private ImageButton addButton;
    private ImageButton removeButton;

    public BoundedOccupancyEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        labelView = (TextView) findViewById(R.id.occupancy_editor_textview_label);
        quantityView = (TextView) findViewById(R.id.occupancy_editor_textview_quantity);
        addButton = (ImageButton) findViewById(R.id.occupancy_editor_imagebutton_add);
        addButton.setOnClickListener(new AddButtonClickListener(this));
        removeButton = (ImageButton) findViewById(R.id.occupancy_editor_imagebutton_remove);
        removeButton.setOnClickListener(new DecrementClickListener(this));

        // This renders the initial quantity and button states now that the views exist.
        // setQuantity, setMaxQuantity and setMinQuantity all write to these views, so this step
        // must have run before any of them is called.
        setQuantity(quantity);
    }

    public final void addQuantityListener(OnQuantityChangedListener listener) {
        quantityListeners.add(listener);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
        setQuantity(quantity);
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
        setQuantity(quantity);
    }

    public interface OnQuantityChangedListener {
        void onQuantityChanged(int quantity);
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * @param newQuantity new quantity, sanitised to {@link #minQuantity} and {@link #maxQuantity}.
     */
    public void setQuantity(int newQuantity) {
        // The maximum is applied before the minimum, so if the minimum exceeds the maximum the
        // minimum wins. With min 1 and max 4, setQuantity(6) gives 4 and disables add, and
        // setQuantity(0) gives 1 and disables remove.
        if (maxQuantity != Integer.MAX_VALUE && newQuantity > maxQuantity) {
            newQuantity = maxQuantity;
        }

        if (minQuantity != Integer.MAX_VALUE && newQuantity < minQuantity) {
            newQuantity = minQuantity;
        }

        quantity = newQuantity;

        quantityView.setText(String.valueOf(quantity));
        quantityView.setTextColor(quantity > 0
                ? getResources().getColor(R.color.general_dark_grey)
                : getResources().getColor(R.color.general_light_grey));

        if ((maxQuantity != Integer.MAX_VALUE) && (quantity >= maxQuantity)) {
            addButton.setEnabled(false);
        } else {
            addButton.setEnabled(true);
        }

        if ((minQuantity != Integer.MAX_VALUE) && (quantity <= minQuantity)) {
            removeButton.setEnabled(false);
        } else {
            removeButton.setEnabled(true);
        }
    }
}

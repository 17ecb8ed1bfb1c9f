/*
 * Lowers a BoundedOccupancyEditor's quantity by one on click, then passes the value to each
 * registered quantity listener.
 */
package com.bridetia.app.widgets;

import android.view.View;

final class DecrementClickListener implements View.OnClickListener {

    final BoundedOccupancyEditor editor;

    DecrementClickListener(BoundedOccupancyEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        // Listeners get editor.quantity as read after setQuantity, so they see whatever value
        // setQuantity stored.
        editor.setQuantity(editor.quantity - 1);
        for (BoundedOccupancyEditor.OnQuantityChangedListener listener : editor.quantityListeners) {
            listener.onQuantityChanged(editor.quantity);
        }
    }
}

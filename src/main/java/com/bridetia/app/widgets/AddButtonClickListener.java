package com.bridetia.app.widgets;

import android.view.View;

/**
 * Increments the editor's quantity and then tells each registered quantity listener about it.
 */
final class AddButtonClickListener implements View.OnClickListener {

    final BoundedOccupancyEditor editor;

    AddButtonClickListener(BoundedOccupancyEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        editor.setQuantity(editor.quantity + 1);
        for (BoundedOccupancyEditor.OnQuantityChangedListener listener : editor.quantityListeners) {
            listener.onQuantityChanged(editor.quantity);
        }
    }
}

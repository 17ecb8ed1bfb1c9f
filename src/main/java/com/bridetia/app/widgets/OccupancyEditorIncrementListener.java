/*
 * Forwards a click on an OccupancyEditor's add control to its button listener as onAddClicked;
 * with no listener set, the click does nothing.
 */
package com.bridetia.app.widgets;

import android.view.View;

final class OccupancyEditorIncrementListener implements View.OnClickListener {

    final OccupancyEditor editor;

    OccupancyEditorIncrementListener(OccupancyEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View clickedView) {
        if (editor.buttonListener != null) {
            editor.buttonListener.onAddClicked();
        }
    }
}

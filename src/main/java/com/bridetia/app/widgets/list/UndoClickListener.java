package com.bridetia.app.widgets.list;

import android.view.View;

/**
 * The undo button of a swiped row brings the row back.
 */
final class UndoClickListener implements View.OnClickListener {

    final SwipeDeleteAdapter<?>.SwipeHandler swipeHandler;

    UndoClickListener(SwipeDeleteAdapter<?>.SwipeHandler swipeHandler) {
        this.swipeHandler = swipeHandler;
    }

    @Override
    public final void onClick(View v) {
        swipeHandler.undo();
    }
}

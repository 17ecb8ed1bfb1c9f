package com.bridetia.app.rooms;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bridetia.R;
import com.bridetia.app.widgets.BoundedOccupancyEditor;

/**
 * Binds the four views of a basket entry row into a RoomSelectionViewHolder.
 */
public class RoomsAdapter$RoomSelectionViewHolder_ViewBinder<T extends RoomsAdapter.RoomSelectionViewHolder> implements ViewBinder<T> {
  @Override
  public final Unbinder bind(Finder finder, T target, Object source) {
    return new RoomsAdapter$RoomSelectionViewHolder_ViewBinder.RoomSelectionUnbinder<>(target, finder, source);
  }

  protected static final class RoomSelectionUnbinder<T extends RoomsAdapter.RoomSelectionViewHolder> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required, so a missing view or one of another type fails here. The quoted
     * field name appears in the error message.
     */
    protected RoomSelectionUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.label = finder.findRequiredViewAsType(source, R.id.room_selection_textview_label, "field 'label'", TextView.class);
      target.removeButton = finder.findRequiredViewAsType(source, R.id.room_selection_button_remove, "field 'removeButton'", ImageButton.class);
      target.adultsEditor = finder.findRequiredViewAsType(source, R.id.room_selection_occupancyeditor_adults, "field 'adultsEditor'", BoundedOccupancyEditor.class);
      target.childrenEditor = finder.findRequiredViewAsType(source, R.id.room_selection_occupancyeditor_children, "field 'childrenEditor'", BoundedOccupancyEditor.class);
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.label = null;
      target.removeButton = null;
      target.adultsEditor = null;
      target.childrenEditor = null;
      target = null;
    }
  }
}

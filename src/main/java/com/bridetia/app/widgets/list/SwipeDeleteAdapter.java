package com.bridetia.app.widgets.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.bridetia.R;

import java.util.Collection;

/**
 * Wraps an ArrayAdapter so that its rows can be swiped away in a SwipeToDeleteListView. A swiped
 * row is replaced by an undo row; the item is only removed when the delete is committed, which
 * happens when another row is swiped or the list is cleared.
 */
public class SwipeDeleteAdapter<T> extends BaseAdapter {

    /**
     * Told about each step of a delete.
     */
    public interface SwipeDeleteCallback<T> {
        void onItemSwiped(T item);

        void onDeleteUndone();

        void onDeleteCommitted();
    }

    /**
     * Keeps the one swiped item that waits for undo or commit.
     */
    public final class SwipeHandler {
        public SwipeDeleteCallback<T> callback;
        T pendingItem;

        boolean canSwipe(int position) {
            return position < adapter.getCount() && adapter.getItem(position) != pendingItem;
        }

        void onSwiped(int position) {
            T item = adapter.getItem(position);
            commit();
            pendingItem = item;
            callback.onItemSwiped(pendingItem);
            notifyDataSetChanged();
        }

        void undo() {
            if (pendingItem != null) {
                pendingItem = null;
                callback.onDeleteUndone();
                notifyDataSetChanged();
            }
        }

        void commit() {
            if (pendingItem != null) {
                adapter.remove(pendingItem);
                pendingItem = null;
                callback.onDeleteCommitted();
                notifyDataSetChanged();
            }
        }
    }

    public final SwipeHandler swipeHandler = new SwipeHandler();
    private final Context context;
    private final ArrayAdapter<T> adapter;

    public SwipeDeleteAdapter(Context context, SwipeToDeleteListView listView, ArrayAdapter<T> adapter) {
        this.context = context;
        this.adapter = adapter;
        listView.swipeHandler = swipeHandler;
    }

    /**
     * Commits a waiting delete, then empties the list.
     */
    public void clear() {
        swipeHandler.commit();
        adapter.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        adapter.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public T getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount() + 1;
    }

    /**
     * The undo row has a type of its own, after the wrapped adapter's types.
     */
    @Override
    public int getItemViewType(int position) {
        return isPending(position) ? adapter.getViewTypeCount() : adapter.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * The undo row is not clicked as an item; only its undo button acts.
     */
    @Override
    public boolean isEnabled(int position) {
        return !isPending(position) && adapter.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isPending(position)) {
            return adapter.getView(position, convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.swipe_delete_undo, parent, false);
            convertView.findViewById(R.id.swipe_delete_undo_button).setOnClickListener(
                    new UndoClickListener(swipeHandler));
        }
        return convertView;
    }

    private boolean isPending(int position) {
        return swipeHandler.pendingItem != null && adapter.getItem(position) == swipeHandler.pendingItem;
    }
}

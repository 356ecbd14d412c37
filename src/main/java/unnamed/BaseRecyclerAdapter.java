/*
 * Holds a list of items for a RecyclerView and, on each bind, attaches the registered click and
 * long-click listeners to the row's root view before handing the row to the subclass's bindItem.
 * The listener fields are package-visible and are read only while binding, so they must be
 * assigned before rows are bound to take effect. Each listener object records the position it was
 * bound at and passes that number, with the row view, to the callback.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter that keeps a list of items and attaches optional click and
 * long-click listeners to each bound item view.
 */
public abstract class BaseRecyclerAdapter<T, H extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * Null until setItems is called; every reader treats null as an empty list.
     */
    protected List<T> items;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Note that an ItemClickListener will override the click handler on the item itself.
     */
    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public static interface OnItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        // Returns null when no list is set; otherwise a position outside 0..size-1 makes get
        // throw.
        return items == null ? null : items.get(position);
    }

    public void setItems(ArrayList<T> items) {
        // Keeps the caller's list itself and redraws every row, so passing null simply gives zero
        // rows.
        this.items = items;
        notifyDataSetChanged();
    }

    public abstract void bindItem(H holder, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        if (onItemClickListener != null)
            holder.itemView.setOnClickListener(new ItemClickListener(holder, position));
        if (onItemLongClickListener != null)
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(holder, position));
        // Unchecked cast: rows created by the subclass must be of type H, or this line throws
        // ClassCastException.
        bindItem((H) holder, position);
    }

    class ItemClickListener implements View.OnClickListener {
        private final RecyclerView.ViewHolder holder;
        private final int position;

        ItemClickListener(RecyclerView.ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            onItemClickListener.onItemClick(holder.itemView, position);
        }
    }

    class ItemLongClickListener implements View.OnLongClickListener {
        private final RecyclerView.ViewHolder holder;
        private final int position;

        ItemLongClickListener(RecyclerView.ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            onItemLongClickListener.onItemLongClick(holder.itemView, position);
            // Returning false leaves the long click unconsumed.
            return false;
        }
    }
}

/*
 * Binds a list to a RecyclerView using one item layout. onCreateViewHolder inflates layoutId and
 * attaches one click handler per holder, and onBindViewHolder passes each position's item to the
 * subclass's convert. Clicks report the item and position the holder shows at the moment of the
 * click.
 */
package lib.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list with one item layout; subclasses fill each item in {@link #convert}.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context context;
    protected int layoutId;
    protected List<T> items;
    protected LayoutInflater inflater;
    private SeatClickListener<T> onItemClickListener;

    public RecyclerAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract void convert(RecyclerViewHolder holder, T item, int position);

    public void setOnItemClickListener(SeatClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        RecyclerViewHolder holder = new RecyclerViewHolder(inflater.inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured here, because the same holder is
            // rebound to other positions as the list scrolls.
            int position = holder.getBindingAdapterPosition();
            // NO_POSITION, for a holder being removed or not yet bound, is ignored so getItem
            // never gets -1.
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(parent, v, getItem(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, getItem(position), position);
    }

    /** The item at position, or null past the end of the list (adapters may add extra cells). */
    private T getItem(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

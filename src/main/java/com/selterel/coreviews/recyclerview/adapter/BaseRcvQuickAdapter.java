/*
 * Keeps the rows' data in its own list, inflates the single row layout for each new holder, and on
 * each bind sets a click listener on the row before passing it to convert. Mutators change the
 * list and then notify RecyclerView. add, the addAll/replaceAll pair, both removes and clear
 * redraw everything, while addLight and set notify only one row. A click reads the holder's
 * position at tap time, so a tap after rows have shifted reports the row's current position and
 * item.
 */
package com.selterel.coreviews.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: subclasses fill a row in convert; taps on a row go to the
 * item click listener.
 */
public abstract class BaseRcvQuickAdapter<T, H extends BaseRcvAdapterHelper> extends RecyclerView.Adapter<BaseRcvAdapterHelper> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemClickListener2<T> {
        void onItemClick(int position, T item);
    }

    protected final Context context;
    protected final int layoutResId;
    /**
     * The adapter's only data store. getDataSets returns this same list, so edits made through it
     * send no notification.
     */
    protected final List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemClickListener2<T> onItemClickListener2;

    public BaseRcvQuickAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    /**
     * Called last in each bind, after the click listener is set. The item is null when the
     * position is outside the data.
     */
    protected abstract void convert(BaseRcvAdapterHelper helper, int position, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener2<T> listener) {
        this.onItemClickListener2 = listener;
    }

    @NonNull
    @Override
    public BaseRcvAdapterHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false takes layout params from the list while
        // leaving RecyclerView to attach the view.
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new BaseRcvAdapterHelper(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRcvAdapterHelper holder, int position) {
        final T item = getItem(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens. Taps are dropped while the holder has
                // no position, or when the position lies past the data, which a row added after
                // the data can produce.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || pos >= data.size()) {
                    return;
                }
                // Both listener kinds may be set at once; the view-based one runs first.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, pos);
                }
                if (onItemClickListener2 != null) {
                    onItemClickListener2.onItemClick(pos, data.get(pos));
                }
            }
        });
        convert(holder, position, item);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public int getDataCount() {
        return data.size();
    }

    public List<T> getDataSets() {
        return data;
    }

    /**
     * An out-of-range position gives null instead of throwing; for example, position 5 on a 5-item
     * list.
     */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    /** Adds one item and tells the list of that row only. */
    public void addLight(T item) {
        data.add(item);
        // After the add, the new row's index is size - 1. For example, 3 items become 4 and
        // notifyItemInserted(3) is sent.
        notifyItemInserted(data.size() - 1);
    }

    public void addAll(List<T> items) {
        // A null list adds nothing but still refreshes, so replaceAll(null) empties the list on
        // screen.
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void set(int position, T item) {
        // As with List.set, a position outside the data throws an IndexOutOfBoundsException.
        data.set(position, item);
        notifyItemChanged(position);
    }

    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // Removes only the first item equal to the argument by equals; if none matches, the list
        // still refreshes.
        data.remove(item);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        data.clear();
        addAll(items);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}

/*
 * RecyclerView adapter for activity-type filter chips, where tapping a chip toggles the checked
 * flag stored on its own TypesFilterBody. At most five types can be checked at once; a tap that
 * would add a sixth shows a toast instead. The selection lives in the item objects, so the caller
 * reads it back from the list it passed in. onBindViewHolder hands each item to the generic
 * BaseVH.bind, which sets the text, the style and the click handler.
 */
package com.mivaro.folder.marketing.marketingment.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.module.statistics.model.TypesFilterBody;
import com.mivaro.folder.marketing.marketingment.utils.ToastUtil;

import java.util.List;

/**
 * 描述 : 活动类型adapter
 */
public class TypesFilterAdapter extends RecyclerView.Adapter<TypesFilterAdapter.BaseVH> {

    /**
     * Generic holder base type; the adapter uses it raw and relies on each subclass's bind.
     */
    abstract class BaseVH<T> extends RecyclerView.ViewHolder {
        BaseVH(View itemView) {
            super(itemView);
        }

        abstract void bind(T item);
    }

    private Context context;
    private List<TypesFilterBody> types;

    public TypesFilterAdapter(Context context, List<TypesFilterBody> items) {
        this.context = context;
        this.types = items;
    }

    /**
     * Returns the TypesFilterBody holder, which is allowed because it is a subtype of BaseVH.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_activity_type_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseVH holder, int position) {
        // A null entry is passed through, and bind returns early for it.
        holder.bind(types.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return types == null ? 0 : types.size();
    }

    public class ViewHolder extends BaseVH<TypesFilterBody> {
        private TextView filterView;

        public ViewHolder(View view) {
            super(view);
            filterView = (TextView) view.findViewById(R.id.pt_tv_filter_content);
        }

        /**
         * Checked and unchecked chips use different background drawables and text colours,
         * resolved through the adapter's context.
         */
        private void updateStyle(boolean checked) {
            filterView.setBackgroundResource(checked ? R.drawable.pt_shape_bg_color_ff6f00 : R.drawable.pt_shape_bg_color_f2f2f2);
            filterView.setTextColor(checked ? ContextCompat.getColor(context, R.color.pt_color_ff6f00) : ContextCompat.getColor(context, R.color.pt_color_000000));
        }

        @Override
        void bind(final TypesFilterBody item) {
            if (item == null) {
                return;
            }

            filterView.setText(item.getActivityTypeName());
            updateStyle(item.isChecked());

            filterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked types are counted across the whole list at click time, since other
                    // chips may have changed since this one was bound.
                    int count = 0;
                    for (TypesFilterBody type : types) {
                        if (type.isChecked()) {
                            ++count;
                        }
                    }


                    // Unchecking is always allowed, while checking is refused once five types are
                    // checked. Example: with five checked, tapping a sixth shows the toast and
                    // leaves it unchecked, and tapping one of the five drops the count to four.
                    if (item.isChecked()) {
                        item.setChecked(!item.isChecked());
                        updateStyle(item.isChecked());
                    } else {
                        if (count >= 5) {
                            ToastUtil.getInstance().show(context, R.drawable.pt_toast_cry, context.getString(R.string.pt_filter_five_type));
                            return;
                        }
                        item.setChecked(!item.isChecked());
                        updateStyle(item.isChecked());
                    }
                }
            });
        }

    }

}

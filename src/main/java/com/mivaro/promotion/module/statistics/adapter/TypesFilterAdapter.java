/*
 * Shows activity type filters as tappable chips in a RecyclerView and allows at most five to be
 * checked at once. The checked state lives in each TypesFilterBody of the list passed in, which
 * the adapter changes in place, so the caller reads the selection back from that same list. Each
 * row is bound through the bind method of BaseVH. A tap counts the checked entries across the
 * whole list before deciding whether to toggle.
 */
package com.mivaro.promotion.module.statistics.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.promotion.R;
import com.mivaro.promotion.module.statistics.model.TypesFilterBody;
import com.mivaro.promotion.utils.ToastUtil;

import java.util.List;

/**
 * 活动类型过滤适配器
 *
 */
public class TypesFilterAdapter extends RecyclerView.Adapter {
    Context context;
    List<TypesFilterBody> filters;

    public TypesFilterAdapter(Context context, List<TypesFilterBody> filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return filters == null ? 0 : filters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_activity_type_filter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are bound through BaseVH, so every holder this adapter creates has to extend it.
        BaseVH target = (BaseVH) holder;
        target.bind(filters.get(position));
    }

    public class ViewHolder extends BaseVH {

        private TextView titleView;

        public ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.pt_tv_filter_content);
        }

        /**
         * Swaps both the background and the text colour resources between a checked pair and an
         * unchecked pair, so the chip always reflects the entry's flag.
         */
        private void updateState(boolean checked) {
            titleView.setBackgroundResource(checked ? R.drawable.pt_shape_bg_color_ff6f00 : R.drawable.pt_shape_bg_color_f2f2f2);
            titleView.setTextColor(checked ? ContextCompat.getColor(context, R.color.pt_color_ff6f00) : ContextCompat.getColor(context, R.color.pt_color_000000));
        }

        @Override
        final void bind(Object item) {
            final TypesFilterBody body = (TypesFilterBody) item;
            if (body != null) {
                titleView.setText(body.getActivityTypeName());
                updateState(body.isChecked());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count covers the whole list at tap time, so it includes taps on
                        // other rows. Unchecking is always allowed, but checking is refused with a
                        // toast once five entries are checked. For example, with five checked, a
                        // tap on a sixth shows the toast and changes nothing, while a tap on a
                        // checked one leaves four.
                        int checkedNum = 0;
                        for (TypesFilterBody f : filters) {
                            if (f.isChecked()) {
                                checkedNum++;
                            }
                        }
                        if (body.isChecked()) {
                            body.setChecked(!body.isChecked());
                            updateState(body.isChecked());
                        } else {
                            if (checkedNum >= 5) {
                                ToastUtil.getInstance().show(context,
                                        R.drawable.pt_toast_cry,
                                        context.getString(R.string.pt_filter_five_type));
                            } else {
                                body.setChecked(!body.isChecked());
                                updateState(body.isChecked());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Generic base holder. ViewHolder extends it without a type argument, so its bind takes Object
     * and casts it to TypesFilterBody.
     */
    abstract class BaseVH<T> extends RecyclerView.ViewHolder {
        BaseVH(View view) {
            super(view);
        }

        abstract void bind(T item);
    }
}

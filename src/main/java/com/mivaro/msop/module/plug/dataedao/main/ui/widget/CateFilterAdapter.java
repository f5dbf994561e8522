/*
 * Binds first-level categories into rows and keeps exactly one of them marked as selected. A tap
 * first updates that selection and then hands the category's name and its second-level list to the
 * listener. The adapter reads the list it is given in place, so its owner must refill that same
 * list and then notify.
 */
package com.mivaro.msop.module.plug.dataedao.main.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoCategory;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoCategorySecond;
import com.mivaro.msopp.R;

import java.util.List;

public class CateFilterAdapter extends RecyclerView.Adapter<CateFilterAdapter.AuthTypeHolder> {
    private List<DataEdaoCategory> categories;
    private Context context;
    private final OnItemClickLister clickListener;

    public CateFilterAdapter(Context context, List<DataEdaoCategory> categories, OnItemClickLister clickListener) {
        this.categories = categories;
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Marks the tapped category and clears every other one, keeping a single selection. A full
     * refresh then recolours all rows.
     */
    private void selectItem(int position) {
        categories.get(position).setSelected(true);
        for (int index = 0; index < categories.size(); index++) {
            if (index == position) {
                continue;
            }
            categories.get(index).setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AuthTypeHolder viewHolder, final int position) {
        // getItemCount calls size() on the list, so the list itself must not be null; this guard
        // only skips binding when it is empty.
        if (categories == null || categories.isEmpty()) {
            return;
        }
        final DataEdaoCategory category = categories.get(position);
        viewHolder.timeText.setText(category.getTargetNm());

        // The listener keeps the position it was bound with. selectItem's full refresh rebinds
        // every row, which keeps those positions current. With no listener, a tap neither selects
        // nor reports anything.
        viewHolder.timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    selectItem(position);
                    clickListener.onClickLister(category.getTargetNm(), category.getL2CateList());
                }
            }
        });
        // The selected row uses the highlight colour and all others use the default text colour;
        // both are set on every bind, because recycled holders keep the colour they last had.
        if (category.isSelected()) {
            viewHolder.timeText.setTextColor(ContextCompat.getColor(context, R.color.app_color_007eff));
        } else {
            viewHolder.timeText.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
        }
    }

    @Override
    public AuthTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_paycate_filter, parent, false);
        return new AuthTypeHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class AuthTypeHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private LinearLayout timeButton;

        public AuthTypeHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            timeButton = (LinearLayout) itemView.findViewById(R.id.btn_time);
        }
    }

    /**
     * Receives the tapped category's name and its second-level categories.
     */
    public interface OnItemClickLister {
        void onClickLister(String title, List<DataEdaoCategorySecond> items);
    }
}

/*
 * Binds a list of first-level trade-pay categories into RecyclerView rows and keeps exactly one of
 * them selected. A row tap marks that entry selected, clears the flag on every other entry,
 * redraws all rows so the selected title takes the highlight colour, then hands the entry's name
 * and its L2 category list to the click listener. The list is held by reference, so its owner can
 * change the contents and then call notifyDataSetChanged.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.tradepay.sub.TradePayFirstEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.tradepay.sub.TradePaySecondEntity;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 支付金额分析，选择品类
 */

public class CateFilterAdapter extends RecyclerView.Adapter<CateFilterAdapter.AuthTypeHolder> {


    /**
     * Held by reference, not copied; the selected flag lives on the entities themselves, so
     * selection survives rebinds and is seen by whoever owns the list.
     */
    private List<TradePayFirstEntity> cates;
    /**
     * Used only to resolve the two title colours in onBindViewHolder.
     */
    private Context context;
    private final OnItemClickLister itemClickListener;

    public CateFilterAdapter(Context ctx, List<TradePayFirstEntity> cates, OnItemClickLister itemClickListener) {
        this.cates = cates;
        this.context = ctx;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public AuthTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new AuthTypeHolder(LayoutInflater.from(context).inflate(R.layout.item_paycate_filter, parent, false));
    }

    /**
     * Makes pos the single selected entry: e.g. with three entries and pos 1, entry 1 becomes true
     * and entries 0 and 2 become false. A full notifyDataSetChanged is needed because the
     * previously selected row, wherever it is, must be rebound to lose its highlight.
     */
    private void selectItem(int pos) {
        cates.get(pos).setSelected(true);
        for (int i = 0; i < cates.size(); i++) {
            if (i != pos) {
                cates.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final AuthTypeHolder holder, final int position) {
        if (cates == null || cates.isEmpty())
            return;
        final TradePayFirstEntity cate = cates.get(position);
        holder.titleView.setText(cate.getTargetNm());
        holder.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing at all, not even change the selection.
                if (itemClickListener != null) {
                    selectItem(position);
                    // The second argument is the tapped entry's getL2CateList result, matching the
                    // interface's second parameter.
                    itemClickListener.onClickLister(cate.getTargetNm(), cate.getL2CateList());
                }
            }
        });
        // The colour is set in both branches because holders are recycled and would otherwise keep
        // an earlier row's colour.
        if (cate.isSelected()) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.app_color_007eff));
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
        }
    }

    @Override
    public int getItemCount() {
        return cates.size();
    }

    public class AuthTypeHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private LinearLayout buttonView;

        public AuthTypeHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder; tv_time is the row title and btn_time the
            // clickable area in item_paycate_filter.
            titleView = (TextView) itemView.findViewById(R.id.tv_time);
            buttonView = (LinearLayout) itemView.findViewById(R.id.btn_time);
        }
    }


    public interface OnItemClickLister {
        void onClickLister(String cateThreeName, List<TradePaySecondEntity> cateThree);
    }
}

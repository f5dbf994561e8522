/*
 * RecyclerView adapter that shows each trade store as its name followed by the platform in
 * parentheses. It marks the row whose shop id equals the current store code from AppOfflineUtil.
 * It works on the list passed in, so changes the owner makes to that list show after a notify
 * call. A row tap redraws all rows and reports the tapped position to the registered listener.
 */
package com.mivaro.msop.module.tradestore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.tradestore.bean.TradeStoreItem;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class ChooseTradeStoreAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<TradeStoreItem> items;
    private Context context;

    public OnItemClickListener onItemClickListener;

    public ChooseTradeStoreAdapter(Context ct, List<TradeStoreItem> list) {
        inflater = LayoutInflater.from(ct);
        this.context = ct;
        this.items = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((ViewHolder) holder).bind(items.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.so_item_choose_store, viewGroup, false));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView checkView;     //选中image

        private ViewHolder(View itemView) {
            super(itemView);

            bindViews(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All rows are rebound so their selection marks are recomputed from the
                    // current store code; the listener is then called with the layout position.
                    notifyDataSetChanged();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }

        private void bindViews(View itemView) {
            nameView = itemView.findViewById(R.id.tv_store_name);
            checkView = itemView.findViewById(R.id.ic_is_choosed);
        }

        private void bind(TradeStoreItem storeEntity) {
            // The platform is appended only when it is non-empty: shop "A" with platform "B" shows
            // "A(B)", and with no platform just "A".
            nameView.setText(storeEntity.getShopName() + (TextUtils.isEmpty(storeEntity.getPlatformName()) ? "" : ("(" + storeEntity.getPlatformName() + ")")));
            // The current code is looked up again on each bind. A null shop id becomes empty so
            // equals cannot throw, and with no current code no row is marked.
            String currentIds = AppOfflineUtil.getInstance().getStoreCode9(context);
            String itemId = storeEntity.getShopId() == null ?"":storeEntity.getShopId();
            if (!TextUtils.isEmpty(currentIds)) {
                //选中状态
                if (itemId.equals(currentIds)){
                    nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_0c8ee8));
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    //非选中状态
                    nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                    checkView.setVisibility(View.GONE);
                }
            } else {
                //非选中状态
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                checkView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Receives the tapped row view and its layout position in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}

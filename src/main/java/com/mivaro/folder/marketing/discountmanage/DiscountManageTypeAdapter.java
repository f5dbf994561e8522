/*
 * Binds plugin entries, each a logo and a name, into a two-column grid and forwards item taps to
 * an OnHandleListener. Dividers are chosen per position: right-column cells drop the vertical
 * divider and last-row cells drop the horizontal one. The plugin list is held by reference, so the
 * owner refills it and then notifies the adapter.
 */
package com.mivaro.folder.marketing.discountmanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class DiscountManageTypeAdapter extends RecyclerView.Adapter<DiscountManageTypeAdapter.TypeHolder> {

    private final List<HomePluginsBean> plugins;
    private Context context;
    private LayoutInflater inflater;
    private OnHandleListener listener;

    public DiscountManageTypeAdapter(List<HomePluginsBean> plugins, Context context, OnHandleListener listener) {
        this.plugins = plugins;
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeHolder holder, int position) {
        // Odd positions are the right column of a two-column grid, for example positions 1 and 3.
        holder.dividerVertical.setVisibility(position % 2 == 1 ? View.GONE : View.VISIBLE);
        // Gives the row count rounded up minus one, so rightPluginsCount * 2 is the first position
        // of the last row. With 5 plugins it is 2 + 1 - 1 = 2, so positions 4 and up are the last
        // row; with 4 plugins it is 2 + 0 - 1 = 1, so positions 2 and 3; with 1 plugin it is 0 and
        // position 0 loses its divider.
        int rightPluginsCount = plugins.size() / 2 + (plugins.size() % 2 == 0 ? 0 : 1) - 1;
        if (position >= rightPluginsCount * 2) {
            holder.dividerHorizontal.setVisibility(View.GONE);
        } else {
            holder.dividerHorizontal.setVisibility(View.VISIBLE);
        }

        // Final so the click listener below captures this position's plugin.
        final HomePluginsBean plugin = plugins.get(position);
        ImageLoadUtils.getInstance(context);
        ImageLoadUtils.loadImage(context, holder.iconView, plugin.getLogo());
        holder.valueText.setText(plugin.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener taps do nothing.
                if(listener!=null){
                    listener.onItemPluginClick(plugin);
                }
            }
        });

    }

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_discount_manage_type, parent, false);
        return new TypeHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return plugins.size();
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView valueText;
        View dividerVertical;
        View dividerHorizontal;

        public TypeHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.dic_icon);
            valueText = itemView.findViewById(R.id.dis_value);
            dividerVertical = itemView.findViewById(R.id.divide_v);
            dividerHorizontal = itemView.findViewById(R.id.divide_h);
        }
    }

    public interface OnHandleListener{
        void onItemPluginClick(HomePluginsBean bean);

    }
}

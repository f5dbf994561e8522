/*
 * Shows a single order record as one RecyclerView row. The row has a service number, item name,
 * item code, a reserve time and a vertical timeline with one inflated row per status entry.
 * setContent swaps the backing list without notifying RecyclerView, so a refresh has to come from
 * the caller. The row's three click handlers are set again on every bind. One shows a toast, one
 * copies a text summary of the record to the clipboard, and one copies a fixed string resource.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderdetail.model.OrderRecycleBean;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.yuntai.chat.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import com.mivaro.msop.util.Utility;

/**
 * 以旧换新信息适配器
 *
 */
public class OrderRecyleAdapter extends RecyclerView.Adapter<OrderRecyleAdapter.OrderRecyleInfoHolder> {

    /**
     * Kept so the inner holder can reuse it when inflating the per-status timeline rows.
     */
    private LayoutInflater inflater;
    private List<OrderRecycleBean.OrderRecyleContent> contentList;
    /**
     * Used by the holder's click handlers for string resources and clipboard access.
     */
    private Context context;

    public OrderRecyleAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.contentList = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public OrderRecyleInfoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout params.
        View view = inflater.inflate(R.layout.activity_order_recyle, viewGroup, false);
        return new OrderRecyleInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderRecyleInfoHolder viewHolder, int i) {
        viewHolder.bind(contentList.get(i));
    }

    @Override
    public int getItemCount() {
        // No row until setContent has handed over the reply.
        return contentList.size();
    }

    /**
     * Replaces the list contents instead of appending, so the list holds at most one entry.
     */
    public void setContent(OrderRecycleBean.OrderRecyleContent content){
        contentList.clear();
        contentList.add(content);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * A non-static inner class, so bind can reach the adapter's inflater and context.
     */
    public class OrderRecyleInfoHolder extends RecyclerView.ViewHolder{

        public TextView serviceCodeView;
        public TextView goodsNameView;
        public TextView goodsCodeView;
        public TextView reserveTimeView;
        public LinearLayout statusLayout;
        public TextView navigationView;
        public TextView copyInfoView;

        public OrderRecyleInfoHolder(@NonNull View itemView) {
            super(itemView);
            copyInfoView = itemView.findViewById(R.id.tv_copy_recyle_info);
            serviceCodeView = itemView.findViewById(R.id.tv_seviceCode);
            goodsNameView = itemView.findViewById(R.id.older_goods_name);
            goodsCodeView = itemView.findViewById(R.id.older_goods_code);
            reserveTimeView = itemView.findViewById(R.id.older_goods_time);
            statusLayout = itemView.findViewById(R.id.layout_order_status);
            navigationView = itemView.findViewById(R.id.tv_copy_recyle_navigation);

        }

        public void bind(final OrderRecycleBean.OrderRecyleContent content){
            serviceCodeView.setText(content.serivceNo);
            goodsNameView.setText(content.itemName);
            goodsCodeView.setText(content.itemCode);
            reserveTimeView.setText(content.reserveTime);

            // On a null or empty status list the layout is left untouched and keeps whatever rows
            // it already holds.
            if (!EmptyUtil.isEmptyList(content.statusList)) {
                final int size = content.statusList.size();
                // Cleared before the loop so that binding the same holder again rebuilds the
                // timeline instead of adding duplicate rows.
                statusLayout.removeAllViews();
                for (int i = 0; i < size; i++) {
                    final OrderRecycleBean.OrderRecyleStatus statusItem = content.statusList.get(i);
                    // Inflated with no parent, then added to statusLayout by hand further down.
                    RelativeLayout layoutHolder = (RelativeLayout) inflater.inflate(R.layout.activity_order_recyle_detail_item, null);
                    TextView time = (TextView) layoutHolder.findViewById(R.id.tv_time);
                    TextView desc = (TextView) layoutHolder.findViewById(R.id.tv_order_status_desc);
                    time.setText(statusItem.statusTime);
                    desc.setText(statusItem.description);
                    ImageView img = (ImageView) layoutHolder.findViewById(R.id.iv_order_status);
                    // Only the first status gets the blue dot; with three statuses, row 0 is blue
                    // and rows 1 and 2 are gray.
                    int itemRes = i == 0 ? R.drawable.shape_circle_btn_blue : R.drawable.shape_circle_btn_gray;
                    img.setImageResource(itemRes);
                    statusLayout.addView(layoutHolder);
                    View view = layoutHolder.findViewById(R.id.line_divider);
                    // The connector line is hidden on the last row only; with three statuses, rows
                    // 0 and 1 show it and row 2 hides it, and a single status is both blue and
                    // lineless.
                    view.setVisibility(i == size - 1 ? View.GONE : View.VISIBLE);
                }
            }

            // Listeners are replaced on each bind, so every handler captures the content bound
            // most recently.
            reserveTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast(itemView.getContext(), context.getResources().getString(R.string.fds_order_recyle_time_info));
                }
            });

            copyInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds four labelled lines from the record; a null field is appended as the
                    // text "null" by string concatenation.
                    StringBuffer buff = new StringBuffer().append("服务单号：" + content.serivceNo)
                            .append("\n旧机商品名称：" +content.itemName)
                            .append("\n旧机商品编码：" +content.itemCode)
                            .append("\n旧机上门回收时间：" +content.reserveTime);
                    Utility.copyToClipboard(context,buff.toString(),true);
                }
            });

            navigationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies a fixed string resource, not anything from the bound record.
                    Utility.copyToClipboard(itemView.getContext(),context.getResources().getString(R.string.order_recyle_navigation),true);
                }
            });
        }
    }
}

/*
 * Shows a single recycling-order card in a RecyclerView. setContent stores one content object,
 * onCreateViewHolder inflates the card, and the holder's bind fills in the service number, item
 * name, code and reserve time, then rebuilds a vertical timeline of status rows inside
 * statusLayout. The holder is an inner class, so it shares the adapter's inflater and context.
 * Click handlers on the card copy a labelled summary or a navigation string resource to the
 * clipboard, or show a toast about the reserve time.
 */
package com.mivaro.fds.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.module.order.model.FDSOrderRecycleBean;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.fds.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class FDSOrderRecyleAdapter extends RecyclerView.Adapter<FDSOrderRecyleAdapter.OrderRecyleInfoHolder> {

    /**
     * Created once from the constructor's context and used both for the card layout and for every
     * status row.
     */
    private LayoutInflater inflater;
    private List<FDSOrderRecycleBean.OrderRecyleContent> contents;
    private Context context;

    public FDSOrderRecyleAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.contents = new ArrayList<>();
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderRecyleInfoHolder holder, int position) {
        holder.bind(contents.get(position));
    }

    @NonNull
    @Override
    public OrderRecyleInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_fds_order_recyle, parent, false);
        return new OrderRecyleInfoHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row once setContent has supplied the content; none before the reply is in.
        return contents.size();
    }

    /**
     * Clears then adds, so the list holds at most one item and a second call replaces the first;
     * no change notification is raised here.
     */
    public void setContent(FDSOrderRecycleBean.OrderRecyleContent content) {
        contents.clear();
        contents.add(content);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class OrderRecyleInfoHolder extends RecyclerView.ViewHolder {

        public TextView copyInfo;
        public TextView serviceCode;
        public TextView goodsName;
        public TextView goodsCode;
        public TextView goodsTime;
        public LinearLayout statusLayout;
        public TextView navigationView;

        public OrderRecyleInfoHolder(@NonNull View itemView) {
            super(itemView);
            copyInfo = itemView.findViewById(R.id.tv_copy_recyle_info);
            serviceCode = itemView.findViewById(R.id.tv_seviceCode);
            goodsName = itemView.findViewById(R.id.older_goods_name);
            goodsCode = itemView.findViewById(R.id.older_goods_code);
            goodsTime = itemView.findViewById(R.id.older_goods_time);
            statusLayout = itemView.findViewById(R.id.layout_order_status);
            navigationView = itemView.findViewById(R.id.tv_copy_recyle_navigation);
        }

        /**
         * Listeners are set again on every bind, so their closures capture the content now shown,
         * not an earlier item this recycled holder displayed.
         */
        public void bind(FDSOrderRecycleBean.OrderRecyleContent content) {
            serviceCode.setText(content.serivceNo);
            goodsName.setText(content.itemName);
            goodsCode.setText(content.itemCode);
            goodsTime.setText(content.reserveTime);

            // Old status rows are removed only when a new non-empty status list arrives; with a
            // null or empty list both the removal and the loop are skipped.
            if (!EmptyUtil.isEmptyList(content.statusList)) {
                statusLayout.removeAllViews();
                for (int i = 0; i < content.statusList.size(); i++) {

                    FDSOrderRecycleBean.OrderRecyleStatus status = content.statusList.get(i);
                    // Inflated without a parent, so the row joins the timeline only through
                    // addView below, which appends rows top to bottom in list order.
                    RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.activity_fds_order_recyle_detail_item, null);
                    TextView time = layout.findViewById(R.id.tv_time);
                    TextView statusDesc = layout.findViewById(R.id.tv_order_status_desc);
                    time.setText(status.statusTime);
                    statusDesc.setText(status.description);

                    ImageView view = layout.findViewById(R.id.iv_order_status);
                    // The first status gets the blue dot and all later ones gray; with three
                    // statuses, index 0 is blue and indexes 1 and 2 are gray.
                    view.setImageResource(i == 0 ? R.drawable.shape_fds_circle_btn_blue : R.drawable.shape_fds_circle_btn_gray);

                    statusLayout.addView(layout);

                    View divider = layout.findViewById(R.id.line_divider);
                    // The connecting line is hidden only on the last row: with three statuses,
                    // rows 0 and 1 show it and row 2 (size - 1) hides it, so the timeline has no
                    // trailing line.
                    divider.setVisibility(i == content.statusList.size()-1 ? View.GONE : View.VISIBLE);
                }
            }

            copyInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuffer buffer = new StringBuffer();
                    // Builds four labelled lines joined by newlines from the same fields shown on
                    // the card, then hands the text to the shared clipboard helper.
                    buffer.append("服务单号：" + content.serivceNo)
                            .append("\n旧机商品名称：" + content.itemName)
                            .append("\n旧机商品编码：" + content.itemCode)
                            .append("\n旧机上门回收时间：" + content.reserveTime);
                    Utility.copyToClipboard(context, buffer.toString(), true);
                }
            });

            goodsTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message comes from a string resource, so it is the same for every item
                    // whatever its reserve time.
                    Toast.makeText(itemView.getContext(), context.getResources().getString(R.string.fds_order_recyle_time_info), Toast.LENGTH_SHORT).show();
                }
            });

            navigationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies a fixed string resource rather than any field of the content.
                    Utility.copyToClipboard(itemView.getContext(), context.getResources().getString(R.string.fds_order_recyle_navigation), true);
                }
            });

        }
    }
}

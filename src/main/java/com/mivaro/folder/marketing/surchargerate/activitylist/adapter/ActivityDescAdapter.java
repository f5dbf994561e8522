/*
 * Shows one row per ActivityDesc with its goods code, name, prices, quantity, purchase-limit
 * label, status and image, plus a strip of operation buttons built at bind time. The host must
 * inject the presenter, the hosting activity and the network callback through the setters before
 * any button is tapped. A button tap sends code "01" to presenter.editActivity. Code "02" opens a
 * confirmation dialog, and on confirmation it shows progress and calls presenter.evacuate with the
 * same callback. replaceData swaps the whole list and rebinds every row.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityDesc;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityOperation;
import com.mivaro.folder.marketing.surchargerate.activitylist.present.SRActivityListP;
import com.mivaro.folder.marketing.surchargerate.activitylist.ui.SRBaseActivity;
import com.mivaro.folder.marketing.surchargerate.activitylist.widget.NoviceGrowthDialog;
import com.mivaro.folder.shop.darwinapplets.util.DPIUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

public class ActivityDescAdapter extends RecyclerView.Adapter<ActivityDescAdapter.ActivityHolder> {

    /**
     * The only backing store, refilled in place by replaceData. getActivityDescs hands out this
     * live list, so changes a caller makes to it are not seen until the adapter is notified.
     */
    private final List<ActivityDesc> activityDescs = new ArrayList<>();

    /**
     * While this is null, button taps are ignored.
     */
    SRActivityListP presenter;
    SRBaseActivity activity;
    /**
     * The evacuate request is sent only when this has been set.
     */
    AjaxCallBack callBack;
    /**
     * Caches the child views of item_activity_desc once per inflated row, so binding does no
     * further lookups.
     */
    public class ActivityHolder extends RecyclerView.ViewHolder {
        private TextView goodsCodeView;
        private TextView nameView;
        private TextView priceView;
        private TextView promotionPriceView;
        private TextView numView;
        private TextView limitTypeView;
        private TextView limitNumView;
        private TextView statusView;
        private ImageView imageView;
        private LinearLayout btnLayout;
        private View divider;

        public ActivityHolder(View itemView) {
            super(itemView);
            goodsCodeView = (TextView) itemView.findViewById(R.id.tv_goods_code_value);
            nameView = (TextView) itemView.findViewById(R.id.ra_tv_av_name);
            priceView = (TextView) itemView.findViewById(R.id.av_price_value);
            promotionPriceView = (TextView) itemView.findViewById(R.id.promotion_av_price_value);
            numView = (TextView) itemView.findViewById(R.id.sr_av_num_value);
            limitTypeView = (TextView) itemView.findViewById(R.id.sr_av_restrictions_type_name);
            limitNumView = (TextView) itemView.findViewById(R.id.sr_av_restrictions_num);
            statusView = (TextView) itemView.findViewById(R.id.sr_av_restrictions_status);
            imageView = (ImageView) itemView.findViewById(R.id.ra_va_goods_img);
            btnLayout = (LinearLayout) itemView.findViewById(R.id.sr_av_item_btn_layout);
            divider = itemView.findViewById(R.id.sr_divider);
        }
    }

    public List<ActivityDesc> getActivityDescs() {
        return activityDescs;
    }

    /**
     * The button's code is stored as the view tag and read back in the click handler, so the label
     * and the action both come from the same ActivityOperation. Codes other than "01" and "02"
     * produce a button that does nothing.
     */
    private TextView createOperationButton(Context context, final ActivityDesc desc, ActivityOperation operation) {
        TextView view = new TextView(context);
        view.setBackgroundResource(R.drawable.sr_bg_shape_15_cccccc_ffffff);
        view.setText(operation.operationBtnDesc);
        view.setTag(operation.operationBtnCode);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14f);
        view.setTextColor(context.getResources().getColor(R.color.surchargerate_color_666666));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against taps that arrive before setPresenter has been called.
                if (presenter == null) return;
                String tag = (String) v.getTag();
                switch (tag) {
                    case "01":
                        presenter.editActivity(desc);
                        break;
                    case "02":
                        // The removal runs only from the dialog's success callback, so cancelling
                        // the dialog leaves the goods in the activity. The request is keyed by
                        // desc.sopActivityId.
                        activity.showNoviceGrowthDialog("是否确认撤出商品？", null, new NoviceGrowthDialog.GetAdavanceSuccessCallBack() {
                            @Override
                            public void getAdavanceSuccess() {
                                activity.setProgressDialog();
                                if (callBack != null) {
                                    presenter.evacuate(desc.sopActivityId, callBack);
                                }
                            }
                        });
                        break;
                }
            }
        });
        return view;
    }


    /**
     * Maps a limit-type code to its label, and any unlisted code yields an empty string. Codes "1"
     * and "3" give the same label, which matches the field comment on ActivityDesc.limitType.
     */
    public String getLimitTypeText(String type) {
        String text = "";
        switch (type) {
            case "0":
                text = "不限制";
                break;
            case "1":
                text = "每人每天限购";
                break;
            case "2":
                text = "每人每订单限购";
                break;
            case "3":
                text = "每人每天限购";
                break;

        }
        return text;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
        ActivityDesc desc = activityDescs.get(position);
        holder.goodsCodeView.setText(desc.productCode);
        holder.nameView.setText(desc.commodityName);
        holder.priceView.setText(desc.price);
        holder.promotionPriceView.setText(desc.promotionPrice);
        holder.numView.setText(desc.activityNum);
        holder.limitTypeView.setText(getLimitTypeText(desc.limitType));
        holder.limitNumView.setText(desc.limitNum);
        holder.statusView.setText(desc.productStatusDesc);
        // The image is loaded asynchronously into the recycled ImageView from desc.imgUrl.
        ImageLoadUtils.loadBitmap(holder.itemView.getContext(), holder.imageView, desc.imgUrl);


        Context context = holder.itemView.getContext();
        List<ActivityOperation> operations = desc.operationBtnList;
        // Recycled holders still hold the previous row's buttons, so they are cleared before the
        // new set is added. Without this, buttons would pile up across binds.
        holder.btnLayout.removeAllViews();
        if (operations != null && operations.size() > 0) {
            holder.divider.setVisibility(View.VISIBLE);
            // Four slots; buttons are right-aligned, empty views fill the leading slots
            for (int i = 0; i < 4; i++) {
                View child;
                // This is the number of leading blank slots. For example, with 2 operations it is
                // 2, so slots 0 and 1 are blank, slot 2 gets operations[0] and slot 3 gets
                // operations[1].
                int removeSize = 4 - operations.size();
                if (i < removeSize) {
                    child = new View(context);
                } else {
                    child = createOperationButton(context, desc, operations.get(i - removeSize));
                }
                // A width of 0 lets the weights split the row. Each slot is 27dp tall with 7dp
                // above and below.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DPIUtil.dpToPx(context, 27));
                params.weight = 75;
                params.topMargin = DPIUtil.dpToPx(context, 7);
                params.bottomMargin = DPIUtil.dpToPx(context, 7);
                holder.btnLayout.addView(child, params);
                // A spacer of weight 9 goes after every slot except the last. The total weight is
                // 4×75 + 3×9 = 327, so each slot takes 75/327 of the row width and each gap takes
                // 9/327.
                if (i != 3) {
                    child = new View(context);
                    params = new LinearLayout.LayoutParams(0, 2);
                    params.weight = 9;
                    holder.btnLayout.addView(child, params);
                }
            }

        } else {
            // Rows with no operations hide the divider and leave the cleared button layout empty.
            holder.divider.setVisibility(View.GONE);
        }


    }


    @Override
    public int getItemCount() {
        return activityDescs.size();
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView itself attaches the returned holder's
        // view.
        return new ActivityHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_activity_desc, parent, false));
    }


    /**
     * Copies the elements into the adapter's own list and refreshes every row, so later changes to
     * the passed list do not reach the adapter.
     */
    public void replaceData(List<ActivityDesc> list) {
        activityDescs.clear();
        activityDescs.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Must be set before buttons can act, because a null presenter makes taps no-ops.
     */
    public void setPresenter(SRActivityListP presenter) {
        this.presenter = presenter;
    }

    /**
     * Supplies the confirmation dialog and progress indicator used by the "02" action.
     */
    public void setActivity(SRBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives the result of the evacuate request.
     */
    public void setCallBack(AjaxCallBack callBack) {
        this.callBack = callBack;
    }
}

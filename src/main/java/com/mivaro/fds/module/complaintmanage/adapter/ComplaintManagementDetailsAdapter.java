/*
 * Shows one complaint's details in a RecyclerView as a fixed info row, then a fixed goods row,
 * then one timeline row per record. getItemViewType maps position 0 to type 1, position 1 to type
 * 2 and every later position to type 3. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder picks the bind method by holder class. Both fixed rows read only the first
 * ResultBody, while record rows index recordRoles with the adapter position minus two. The
 * activity field is captured from the parent's context in onCreateViewHolder, and every bind
 * method and the record holder's constructor rely on it being set there first.
 */
package com.mivaro.fds.module.complaintmanage.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.complaintmanage.model.complaintdetails.BecordRoleBody;
import com.mivaro.fds.module.complaintmanage.model.complaintdetails.ResultBody;
import com.mivaro.fds.module.order.ui.FDSOrderDetailActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.fds.utils.Utility;
import com.mivaro.fds.widget.MoreDescriptionDialog;
import com.mivaro.fds.widget.ShowMoreInfoTextView;
import com.mivaro.msop.widget.recyclerview.SpacesItemDecoration;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

public class ComplaintManagementDetailsAdapter extends RecyclerView.Adapter {
    /**
     * Only element 0 is ever read; it feeds both the info row and the goods row.
     */
    private List<ResultBody> resultBodies;
    /**
     * One timeline row per element, in list order, starting at adapter position 2.
     */
    private List<BecordRoleBody> recordRoles;
    private FDSBaseActivity activity;
    private DeliverGoodsReceiptInfoHolder deliverGoodsHolder;
    /**
     * Each fixed row always counts as one item, so the list has two rows even when resultBodies is
     * empty; those rows then keep their layout defaults because the bind methods return early.
     */
    private int infoItemCount = 1;
    private int goodsItemCount = 1;
    /**
     * Rebuilt on every info-row bind and shared by the reason and description click listeners,
     * which fill in its title and text at click time.
     */
    private MoreDescriptionDialog moreDescriptionDialog;

    /**
     * A null list becomes an empty one so getItemCount and the bind methods need no null checks.
     * Non-null lists are stored by reference, so changes the caller makes later appear on the next
     * bind.
     */
    public ComplaintManagementDetailsAdapter(List<ResultBody> resultBodies, List<BecordRoleBody> recordRoles) {
        if (resultBodies ==null){
            resultBodies = new ArrayList<>();
        }
        if (recordRoles ==null){
            recordRoles = new ArrayList<>();
        }
        this.resultBodies = resultBodies;
        this.recordRoles = recordRoles;
    }

    @Override
    public int getItemCount() {
        // For example, 3 records give 1 + 1 + 3 = 5 rows: info, goods, then records 0 to 2.
        return infoItemCount + goodsItemCount + recordRoles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeliverGoodsReceiptInfoHolder) {
            bindDeliverInfo((DeliverGoodsReceiptInfoHolder) holder);
        } else if (holder instanceof GoodsInfoHolder) {
            bindGoodsInfo((GoodsInfoHolder) holder);
        } else if (holder instanceof RefundConsultationRecordHolder) {
            // Records start after the two fixed rows, so adapter position 4 reads record index 2.
            bindRecord((RefundConsultationRecordHolder) holder, position - 2);
        }
    }

    private void bindDeliverInfo(final DeliverGoodsReceiptInfoHolder holder) {
        // Guards against an empty list so get(0) below cannot throw.
        if (resultBodies == null || resultBodies.isEmpty()) {
            return;
        }
        String sysStatus;
        ResultBody resultBody;
        resultBody = resultBodies.get(0);
        String countdownTime = resultBody.getCountdownTime();
        String serviceDesc = resultBody.getServiceDesc();
        String taskId = resultBody.getTaskId();
        String applyTime = resultBody.getApplyTime();
        String taskDesc = resultBody.getTaskDesc();
        String sysStatusDesc = resultBody.getSysStatusDesc();
        sysStatus = resultBody.getSysStatus();
        holder.tvComplaintStatus.setText(sysStatusDesc);

        int isOverFlag = resultBody.getIsOverFlag();
        // A sysStatus of "3" blanks the countdown whatever the flag. Otherwise an isOverFlag of 0
        // shows the server's countdown text, and any other flag shows the out-of-time string.
        if("3".equals(sysStatus)){
            holder.tvCountDown.setText("");
        }else if(isOverFlag==0){
            holder.tvCountDown.setText(Utility.emptyIfInvalid(countdownTime));
        }else{
            holder.tvCountDown.setText(activity.getResources().getString(R.string.fds_Countdown_Out_Time_txt));
        }

        // Created with empty text; each click fills in the content and title for whichever field
        // was tapped.
        moreDescriptionDialog = new MoreDescriptionDialog(activity, "");
        moreDescriptionDialog.setCanceledOnTouchOutside(true);

        holder.tvComplaintReason.setText(Utility.emptyIfInvalid(serviceDesc));
        holder.tvComplaintReason.setIcon(R.drawable.arrow1);
        // The dialog shows the reason view's current text, so it always matches what was last
        // bound to the row.
        holder.tvComplaintReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreDescriptionDialog.show();
                moreDescriptionDialog.setContentText(((TextView) view).getText().toString());
                moreDescriptionDialog.setTitleText(activity.getResources().getString(R.string.fds_complaint_management_complaint_reason_text));
            }
        });


        holder.tvComplaintCode.setText(Utility.emptyIfInvalid(taskId));
        holder.tvComplaintReqTime.setText(Utility.emptyIfInvalid(applyTime));
        holder.tvComplaintDesc.setText(Utility.emptyIfInvalid(taskDesc));
        holder.tvComplaintDesc.setIcon(R.drawable.arrow1);
        holder.tvComplaintDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreDescriptionDialog.show();
                moreDescriptionDialog.setContentText(((TextView) view).getText().toString());
                moreDescriptionDialog.setTitleText(activity.getResources().getString(R.string.fds_complaint_management_complaint_desc_text));
            }
        });
    }

    private void bindGoodsInfo(final GoodsInfoHolder holder) {
        if (resultBodies == null || resultBodies.isEmpty()) {
            return;
        }
        ResultBody resultBody = resultBodies.get(0);
        if (resultBody != null) {

            String cmmdtyUrl = resultBody.getCmmdtyUrl();
            String cmmdtyName = resultBody.getCmmdtyName();

            String price = resultBody.getPrice();

            // The placeholder image is shown while the URL loads and stays if the URL is empty or
            // fails.
            ImageLoadUtils.loadBitmapWithPlaceholder(activity, holder.ivGoodsPic,
                    cmmdtyUrl, R.drawable.default_small);
            holder.tvGoodsName.setText(Utility.emptyIfInvalid(cmmdtyName));
            // A price of "12.5" shows "¥12.5"; an empty price shows no text rather than a bare
            // currency sign.
            holder.tvUnitPrice.setText(EmptyUtil.isEmpty(price) ? "" : "¥" + price);
        }

        final String mobPhoneNum = resultBody.getMobPhoneNum();

        final String b2cOrderCode = resultBody.getB2cOrderCode();
        final String omsOrderItemNo = resultBody.getOmsOrderItemNo();
        final String saleQty = resultBody.getSaleQty();
        final String userName = resultBody.getUserName();

        holder.tvPhoneNumber.setText(Utility.emptyIfInvalid(mobPhoneNum));
        holder.tvSaleOrderNumber.setText(Utility.emptyIfInvalid(b2cOrderCode));
        holder.tvBuyers.setText(Utility.emptyIfInvalid(userName));
        holder.tvSaleOrderLineNumber.setText(Utility.emptyIfInvalid(omsOrderItemNo));
        // A quantity of "2" shows "x2". An empty quantity shows no text.
        holder.tvGoodCount.setText(EmptyUtil.isEmpty(saleQty) ? "" : "x" + saleQty);
        // The number is dialed only once requestPhonePermission runs the callback, so nothing
        // happens while permission is missing.
        holder.tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.requestPhonePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
                    @Override
                    public void hasPermission() {
                        YTUtility.callPhone(activity,mobPhoneNum);
                    }
                });
            }
        });

        holder.btnOrderNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the click with page, block and click codes from resources before leaving
                // the screen.
                StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop032002), activity.getString(R.string.fds_block_code_msop032002a),activity.getString(R.string.fds_click_code_msop032002a004));
                Bundle bundle = new Bundle();
                // FDSOrderDetailActivity receives the sales order code under the "orderCode" key.
                bundle.putString("orderCode", b2cOrderCode);
                activity.openActivity(FDSOrderDetailActivity.class, bundle);

            }
        });


    }

    private void bindRecord(RefundConsultationRecordHolder holder, int position) {
        // Returns without touching the row when there are no records, so a recycled holder keeps
        // whatever it showed before.
        if (recordRoles == null || recordRoles.isEmpty()) {
            return;
        }
        // position is already the record index, because onBindViewHolder subtracted the two fixed
        // rows.
        BecordRoleBody recordRole = recordRoles.get(position);
        String operatorTime = recordRole.getOperatorTime();
        final String remark = recordRole.getRemark();
        List<String> conentList = recordRole.getContentList();
        List<String> imageUrlList = recordRole.getImageUrlList();

        if (imageUrlList == null) {
            imageUrlList = new ArrayList<>();
        }

        holder.tvRecordTime.setText(Utility.emptyIfInvalid(operatorTime));

        // The section header is shown only above the first record, so it appears once at the top
        // of the timeline.
        if (position == 0) {
            holder.llConsultationRecord.setVisibility(View.VISIBLE);
        } else {
            holder.llConsultationRecord.setVisibility(View.GONE);
        }

        // The last record gets the green marker, hides the connecting line below it and shows the
        // closing divider. Every other record gets a gray marker and a visible line joining it to
        // the next one.
        if (position == recordRoles.size() - 1) {
            holder.ivOval.setBackgroundResource(R.drawable.icon_combined_shape_green);
            holder.ivVerticalLine.setVisibility(View.INVISIBLE);
            holder.recordDivider.setVisibility(View.VISIBLE);
        } else {
            holder.ivOval.setBackgroundResource(R.drawable.icon_oval_gray);
            holder.ivVerticalLine.setVisibility(View.VISIBLE);
            holder.recordDivider.setVisibility(View.GONE);
        }

        // The literal string "null" is treated the same as an empty remark, so the text view is
        // hidden for both.
        if (!TextUtils.isEmpty(remark) && !"null".equals(remark)) {
            holder.tvRecordContent.setVisibility(View.VISIBLE);
            holder.tvRecordContent.setText(Utility.emptyIfInvalid(remark));
        } else {
            holder.tvRecordContent.setVisibility(View.GONE);
        }
        // Each entry is followed by a newline, so ["a", "b"] shows "a\nb\n", with a trailing
        // newline.
        if (!conentList.isEmpty()) {
            StringBuilder contentString = new StringBuilder();
            for (int i = 0; i < conentList.size(); i++) {
                contentString.append(conentList.get(i)).append("\n");
            }
            holder.tvArbitrateResult.setText(contentString);
            holder.tvArbitrateResult.setVisibility(View.VISIBLE);
        } else {
            holder.tvArbitrateResult.setVisibility(View.GONE);
        }
        // A new picture adapter is built on every bind, so a recycled row never shows the previous
        // record's images.
        if (imageUrlList.size() > 0) {
            ComplaintNegotiationPictureAdapter adapter = new ComplaintNegotiationPictureAdapter(imageUrlList);
            holder.rvImg.setAdapter(adapter);
            holder.rvImg.setVisibility(View.VISIBLE);
        } else {
            holder.rvImg.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context must be an FDSBaseActivity, or this cast throws. Because
        // RecyclerView creates holders before binding them, the field is set before any bind
        // method reads it.
        activity = (FDSBaseActivity) parent.getContext();
        switch (viewType) {
            case 1:
                return deliverGoodsHolder = new DeliverGoodsReceiptInfoHolder(LayoutInflater.from(activity).inflate(R.layout.item_fds_complaint_management_details_info, parent, false));
            case 2:
                return new GoodsInfoHolder(LayoutInflater.from(activity).inflate(R.layout.item_fds_complaint_management_goods, parent, false));
            case 3:
                return new RefundConsultationRecordHolder(LayoutInflater.from(activity).inflate(R.layout.item_fds_complaint_management_details_record, parent, false));
            default:
                break;
        }
        // Reached only for view types other than 1 to 3, which getItemViewType never returns.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to the info row, position 1 to the goods row, and every later position
        // to a record row.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Holds the status, countdown, code, request time, reason and description views of the info
     * row. The reason and description views are ShowMoreInfoTextViews, so they can show an arrow
     * icon and open the dialog.
     */
    public class DeliverGoodsReceiptInfoHolder extends RecyclerView.ViewHolder {
        public TextView tvComplaintStatus, tvComplaintCode;
        public TextView tvCountDown, tvComplaintReqTime;
        public ShowMoreInfoTextView tvComplaintReason, tvComplaintDesc;

        public DeliverGoodsReceiptInfoHolder(View itemView) {
            super(itemView);
            tvComplaintStatus = itemView.findViewById(R.id.tv_complaint_status);
            tvCountDown = itemView.findViewById(R.id.tv_count_down);
            tvComplaintReason = itemView.findViewById(R.id.tv_complaint_reason);
            tvComplaintCode = itemView.findViewById(R.id.tv_complaint_code);
            tvComplaintReqTime = itemView.findViewById(R.id.tv_complaint_req_time);
            tvComplaintDesc = itemView.findViewById(R.id.tv_complaint_desc);
        }
    }

    /**
     * Holds the goods image, name, price, count, order numbers, buyer and phone views, plus the
     * tappable order-number container.
     */
    public class GoodsInfoHolder extends RecyclerView.ViewHolder {
        public ImageView ivGoodsPic;
        public TextView tvGoodsName, tvUnitPrice, tvGoodCount, tvSaleOrderNumber, tvSaleOrderLineNumber, tvBuyers;

        public TextView tvPhoneNumber;
        private LinearLayout btnOrderNumber;

        public GoodsInfoHolder(View itemView) {
            super(itemView);
            LinearLayout btnGoodInfo = itemView.findViewById(R.id.btn_good_info);

            ivGoodsPic = itemView.findViewById(R.id.iv_goods_pic);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvUnitPrice = itemView.findViewById(R.id.tv_unit_price);
            tvGoodCount = itemView.findViewById(R.id.tv_good_count);
            btnOrderNumber = itemView.findViewById(R.id.btn_order_number);
            tvSaleOrderNumber = itemView.findViewById(R.id.tv_sale_order_number);
            tvSaleOrderLineNumber = itemView.findViewById(R.id.tv_sale_order_line_number);
            tvBuyers = itemView.findViewById(R.id.tv_buyers);
            tvPhoneNumber = itemView.findViewById(R.id.tv_phone_number);


        }
    }

    /**
     * Holds one timeline entry: the marker and connecting line, time, remark, content text, image
     * grid, header block and closing divider.
     */
    public class RefundConsultationRecordHolder extends RecyclerView.ViewHolder {
        public ImageView ivOval, ivVerticalLine;
        public TextView tvRecordTime,  tvRecordContent;
        public TextView  tvArbitrateResult;
        public RecyclerView rvImg;
        public LinearLayout llConsultationRecord;
        public View recordDivider;

        public RefundConsultationRecordHolder(View itemView) {
            super(itemView);
            ivOval = itemView.findViewById(R.id.iv_oval);
            ivVerticalLine = itemView.findViewById(R.id.iv_vertical_line);
            llConsultationRecord = itemView.findViewById(R.id.ll_consultation_record);
            TextView tvRecordRole = itemView.findViewById(R.id.tv_record_role);
            tvRecordTime = itemView.findViewById(R.id.tv_record_time);
            tvRecordContent = itemView.findViewById(R.id.tv_record_content);

            tvArbitrateResult = itemView.findViewById(R.id.tv_arbitrate_result1);
            rvImg = itemView.findViewById(R.id.rv_img);
            // Reads the outer adapter's activity field, which onCreateViewHolder has just set, so
            // the grid is built with three columns in that activity's context.
            GridLayoutManager gridLayoutManager =
                    new GridLayoutManager(activity, 3);
            // Sets equal horizontal spacing on the left and right of each picture and no vertical
            // spacing.
            SpacesItemDecoration itemDecoration = new SpacesItemDecoration(activity.getResources().getDimensionPixelSize(R.dimen.dimens_28px), 0, activity.getResources().getDimensionPixelSize(R.dimen.dimens_28px), 0);
            rvImg.addItemDecoration(itemDecoration);
            rvImg.setLayoutManager(gridLayoutManager);
            recordDivider = itemView.findViewById(R.id.fds_detail_record_divider);
        }
    }
}

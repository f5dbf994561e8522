/*
 * Binds settlement list rows to a RecyclerView item layout, showing only the fields each row has
 * and letting rows be picked for invoicing. Each bind first hides every optional row and the
 * checkbox, then reveals the ones whose values are non-empty, because holders are reused across
 * positions. Selection is stored on each settlementListBody, so checks survive scrolling. Look,
 * pay and check taps go to the single listener set through setOnItemClickListener.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementlist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.settlementlist.model.settlementlist.settlementListBody;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.List;

public class AcSettlementListAdapter extends RecyclerView.Adapter<AcSettlementListAdapter.ViewHolder> {

    // 数据列表
    private List<settlementListBody> list;
    /**
     * Used only to read the sign-status colors in onBindViewHolder.
     */
    private Context context;
    //监听
    private OnItemClickListener itemClickListener;
    public AcSettlementListAdapter(Context context, List<settlementListBody> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Holds one row's views; the two buttons report to the adapter's listener with the holder's
     * current position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CheckBox checkBox;
        private LinearLayout checkBoxLayout;
        private TextView signStatusText;
        private TextView createTimeText;
        private TextView accountNumberText;
        private TextView areaNameText;
        private TextView companyNameText;
        private TextView operateTypeText;
        private TextView setTotalAmountText;
        private TextView openAmountText;
        private TextView taxRateText;

        private LinearLayout createTimeLayout;
        private LinearLayout accountNumberLayout;
        private LinearLayout areaNameLayout;
        private LinearLayout companyNameLayout;
        private LinearLayout operateTypeLayout;
        private LinearLayout setTotalAmountLayout;
        private LinearLayout openAmountLayout;
        private LinearLayout taxRateLayout;
        private Button lookDetailsButton;
        private Button payDetailButton;

        public ViewHolder(View v) {
            super(v);
            checkBox = (CheckBox) v.findViewById(R.id.cb_itemCheckBox);
            checkBoxLayout = (LinearLayout) v.findViewById(R.id.ll_itemCheckBox);
            signStatusText = (TextView) v.findViewById(R.id.tv_isSign);
            createTimeText = (TextView) v.findViewById(R.id.tv_createTime);
            accountNumberText = (TextView) v.findViewById(R.id.tv_accountNumber);
            areaNameText = (TextView) v.findViewById(R.id.tv_areaName);
            companyNameText = (TextView) v.findViewById(R.id.tv_companyName);
            operateTypeText = (TextView) v.findViewById(R.id.tv_operateType);
            setTotalAmountText = (TextView) v.findViewById(R.id.tv_setTotalAmount);
            openAmountText = (TextView) v.findViewById(R.id.tv_open_amount);
            taxRateText = (TextView) v.findViewById(R.id.tv_taxRate);

            createTimeLayout = (LinearLayout) v.findViewById(R.id.ll_createTime);
            accountNumberLayout = (LinearLayout) v.findViewById(R.id.ll_accountNumber);
            areaNameLayout = (LinearLayout) v.findViewById(R.id.ll_areaName);
            companyNameLayout = (LinearLayout) v.findViewById(R.id.ll_companyName);
            operateTypeLayout = (LinearLayout) v.findViewById(R.id.ll_operateType);
            setTotalAmountLayout = (LinearLayout) v.findViewById(R.id.ll_setTotalAmount);
            openAmountLayout = (LinearLayout) v.findViewById(R.id.ll_open_amount);
            taxRateLayout = (LinearLayout) v.findViewById(R.id.ll_taxRate);

            lookDetailsButton = (Button) v.findViewById(R.id.btn_look_details);
            payDetailButton = (Button) v.findViewById(R.id.btn_pay_detail);
            lookDetailsButton.setOnClickListener(this);
            payDetailButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_look_details) {
                // getAdapterPosition gives the row's position at the moment of the tap, so the
                // index stays right after items move.
                itemClickListener.onLookClick(itemView, getAdapterPosition());
            } else if (id == R.id.btn_pay_detail) {
                itemClickListener.onPayClick(itemView, getAdapterPosition());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_settlement_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            // Everything is hidden first, because a recycled holder may still show rows from its
            // previous item. payDetailButton stays gone for every item, since nothing below shows
            // it again.
            holder.payDetailButton.setVisibility(View.GONE);
            holder.checkBoxLayout.setVisibility(View.INVISIBLE);
            holder.createTimeLayout.setVisibility(View.GONE);
            holder.accountNumberLayout.setVisibility(View.GONE);
            holder.areaNameLayout.setVisibility(View.GONE);
            holder.companyNameLayout.setVisibility(View.GONE);
            holder.operateTypeLayout.setVisibility(View.GONE);
            holder.setTotalAmountLayout.setVisibility(View.GONE);
            holder.openAmountLayout.setVisibility(View.GONE);
            holder.taxRateLayout.setVisibility(View.GONE);
            //为holder里数据赋值
            if (list != null && list.size() > 0) {
                final settlementListBody body = list.get(position);
                if (body == null)
                    return;
                // 设置数据
                //isSign
                String isSign = TextUtils.isEmpty(body.getIsSign())?"":body.getIsSign();
                if(isSign.equals("1")){
                    holder.signStatusText.setText(R.string.ac_signed);
                    holder.signStatusText.setTextColor(context.getResources().getColor(R.color.ac_color_42C81A));
                }else{
                    holder.signStatusText.setText(R.string.ac_unsigned);
                    holder.signStatusText.setTextColor(context.getResources().getColor(R.color.ac_color_ff5000));
                }
                // accountDay accountNumber areaName companyName
                if(!TextUtils.isEmpty(body.getAccountDay())){
                    holder.createTimeLayout.setVisibility(View.VISIBLE);
                    holder.createTimeText.setText(body.getAccountDay());
                }
                if(!TextUtils.isEmpty(body.getAccountNumber())){
                    holder.accountNumberLayout.setVisibility(View.VISIBLE);
                    holder.accountNumberText.setText(body.getAccountNumber());
                }
                // Code and name share one row, joined by a space, and the row shows when either
                // one is present; for example "A1" and "North" give "A1 North".
                if(!TextUtils.isEmpty(body.getAreaId()) ||  !TextUtils.isEmpty(body.getAreaName())){
                    holder.areaNameLayout.setVisibility(View.VISIBLE);
                    holder.areaNameText.setText(YTUtility.nullToEmpty(body.getAreaId())+" "+YTUtility.nullToEmpty(body.getAreaName()));
                }
                if(!TextUtils.isEmpty(body.getCompanyCode()) ||  !TextUtils.isEmpty(body.getCompanyName())){
                    holder.companyNameLayout.setVisibility(View.VISIBLE);
                    holder.companyNameText.setText(YTUtility.nullToEmpty(body.getCompanyCode())+" "+YTUtility.nullToEmpty(body.getCompanyName()));
                }
                //operateType invoiceFlag
                if(!TextUtils.isEmpty(body.getOperateType()) ||  !TextUtils.isEmpty(body.getInvoiceFlag())){
                    holder.operateTypeLayout.setVisibility(View.VISIBLE);
                    // An invoiceFlag of "1" picks the first fixed label; any other value,
                    // including none, picks the second.
                    holder.operateTypeText.setText(YTUtility.nullToEmpty(body.getOperateType()) + " "+ ("1".equals(body.getInvoiceFlag())? "可开具" :"已开具"));
                }
                if(!TextUtils.isEmpty(body.getSetTotalAmount())){
                    holder.setTotalAmountLayout.setVisibility(View.VISIBLE);
                    holder.setTotalAmountText.setText(body.getSetTotalAmount());
                }
                if(!TextUtils.isEmpty(body.getTotalAmount())){
                    holder.openAmountLayout.setVisibility(View.VISIBLE);
                    holder.openAmountText.setText(body.getTotalAmount());
                }
                if(!TextUtils.isEmpty(body.getTaxRate())){
                    holder.taxRateLayout.setVisibility(View.VISIBLE);
                    // The tax rate gets a percent sign, so "13" shows as "13%".
                    holder.taxRateText.setText(body.getTaxRate()+"%");
                }
                //checkbox是否显示
                if("1".equals(body.getInvoiceFlag())){
                    holder.checkBoxLayout.setVisibility(View.VISIBLE);
                }else{
                    holder.checkBoxLayout.setVisibility(View.INVISIBLE);
                }
                // The checked state is restored from the model on every bind, so a reused holder
                // does not show another item's check.
                holder.checkBox.setChecked(body.isSelected());
                holder.checkBoxLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps change the selection only when a listener is set. The model is
                        // flipped first, then the box, and then onCheckedClick tells the owner the
                        // selection changed.
                        if(itemClickListener != null){
                            boolean ischecked = !body.isSelected();
                            body.setSelected(ischecked);
                            holder.checkBox.setChecked(ischecked);
                            itemClickListener.onCheckedClick();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row callbacks: look and pay pass the row view and its adapter position, and onCheckedClick
     * passes nothing and fires after a selection change.
     */
    public interface OnItemClickListener {

        void onLookClick(View v, int position);

        void onPayClick(View v, int position);

        void onCheckedClick();

    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(AcSettlementListAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

/*
 * Shows an order's details in one of three layouts chosen by its deal type code. getItemViewType
 * reads getContractDealType from the first OrderDetail and maps it to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches by holder class
 * to bindOneItem, bindTwoItem or bindThreeItem. Each bind method reads the first OrderDetail, not
 * the one at the row's position, and copies its fields into the holder's views. setDetails swaps
 * the list and redraws all rows; the list field is never null.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderdetail.result.OrderDetail;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder and has
 * to check its class before casting.
 */
public class OrderNumDetailAdapter extends RecyclerView.Adapter {

    /**
     * Set in onCreateViewHolder from the parent view, so it is null until the first row is
     * created; the bind methods do not use it.
     */
    private Context context;
    /**
     * Never null: the constructor and setDetails replace a null argument with an empty list, so
     * getItemCount needs no null check.
     */
    private List<OrderDetail> details;

    public OrderNumDetailAdapter(List<OrderDetail> details) {
        this.details = details == null ? new ArrayList<>() : details;
    }

    public void setDetails(List<OrderDetail> details) {
        this.details = details == null ? new ArrayList<>() : details;
        // Tells RecyclerView every row may have changed, which re-runs typing and binding; the
        // layout kind can change when the new first detail has another deal type.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first detail decides the type, for every position; RecyclerView calls this only
        // while getItemCount is above zero, so get(0) exists. The deal type must not be null,
        // since a switch on a null String throws NullPointerException.
        String dealValue = details.get(0).getContractDealType();
        int status;
        // Two steps: the code becomes a status, then the status a view type. Example: "03" gives
        // status 2 and view type 1; "01" or "02" gives status 0 or 1 and view type 2; "04" or any
        // other code gives status -1 and view type 3.
        switch (dealValue) {
            case "01":
                status = 0;
                break;
            case "02":
                status = 1;
                break;
            case "03":
                status = 2;
                break;
            default:
                status = -1;
                break;
        }
        // The returned numbers must match the cases in onCreateViewHolder; this method only yields
        // 1, 2 or 3.
        switch (status) {
            case 0:
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed when it was created for a view type, selects the bind method;
        // position is passed on but each bind method reads the first detail.
        if (holder instanceof OneItemHolder) {
            bindOneItem((OneItemHolder) holder,position);
        } else if (holder instanceof TwoItemHolder) {
            bindTwoItem((TwoItemHolder) holder,position);
        } else if (holder instanceof ThreeItemHolder) {
            bindThreeItem((ThreeItemHolder) holder,position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent here because the constructor receives none.
        context = parent.getContext();
        // 1 inflates the install-address layout, 2 the number-card layout and 3 the full layout
        // with operator and deal type; since getItemViewType yields only these three, the default
        // branch is not reached.
        switch (viewType) {
            case 1:
                return new OneItemHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_num_details_one, parent, false));
            case 2:
                return new TwoItemHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_num_details_two, parent, false));
            case 3:
                return new ThreeItemHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_num_details_three, parent, false));
            default:
                break;
        }
        return null;
    }

    /**
     * Used for deal type 03: fills contact name, phone, install address and remark from the first
     * detail, each shown as received.
     */
    private void bindOneItem(OneItemHolder holder, int position) {
        OrderDetail Info = details.get(0);
        String contracttelinstallname = Info.getContracttelinstallname();//联系人
        String contracttelinstallphonenum = Info.getContracttelinstallphonenum();//联系人电话
        String contracttelinstalladdress = Info.getContracttelinstalladdress();//安装详细地址
        String contracttelinstallremark = Info.getContracttelinstallremark();//备注

        // No empty checks here, unlike the phone row in bindTwoItem, so an empty address or remark
        // simply shows blank.
        holder.installLocView.setText(contracttelinstalladdress);
        holder.contactNameView.setText(contracttelinstallname);
        holder.contactNumView.setText(contracttelinstallphonenum);
        holder.installMarkView.setText(contracttelinstallremark);
    }

    /**
     * Used for deal types 01 and 02: fills applicant, number, ID, city and package fields from the
     * first detail, adding unit suffixes to fee, voice minutes and message count.
     */
    private void bindTwoItem(TwoItemHolder holder, int position) {
        OrderDetail Info = details.get(0);
        String contracttelname = Info.getContracttelname();//办理人姓名
        String contracttelphonenum = Info.getContracttelphonenum();//办理号码
        String contracttelcardnum = Info.getContracttelcardnum();//身份证号
        String contracttelcardaddress = Info.getContracttelcardaddress();//注册地所在城市
        String contracttelsetmealname = Info.getContracttelsetmealname();//套餐名称
        String contracttelmonthlyfee = Info.getContracttelmonthlyfee();//套餐资费
        String contracttelcontractperiod = Info.getContracttelcontractperiod();//套餐合同期
        String contracttelcountrywideflow = Info.getContracttelcountrywideflow();//全国流量
        String contracttelnativeflow = Info.getContracttelnativeflow();//本地流量
        String contracttelspeechtime = Info.getContracttelspeechtime();//语音通话
        String contracttelmessageamt = Info.getContracttelmessageamt();//短信收发
        String contracttelreturnfeerule = Info.getContracttelreturnfeerule();//资费规则
        String contracttelmonthlyfeename = Info.getContracttelmonthlyfeename();//服务包名称
        String contracttelmonthlyfeecontent = Info.getContracttelmonthlyfeecontent();//服务包说明

        holder.contactNameView.setText(contracttelname);
        // TextUtils.isEmpty treats null and "" alike; an empty number hides the whole phone row
        // and a present one shows it again, which matters on a recycled holder that was hidden
        // before.
        if (TextUtils.isEmpty(contracttelphonenum)) {
            holder.phoneLayout.setVisibility(View.GONE);
        } else {
            holder.phoneLayout.setVisibility(View.VISIBLE);
            holder.contactNumView.setText(contracttelphonenum);
        }
        holder.idCardView.setText(contracttelcardnum);
        holder.cityView.setText(contracttelcardaddress);
        holder.typeNameView.setText(contracttelsetmealname);
        // Fee, voice and message values get fixed unit suffixes appended, e.g. fee 59 becomes 59元.
        holder.typeCostView.setText(contracttelmonthlyfee + "元");
        holder.timeView.setText(contracttelcontractperiod);
        // Flow text depends on which amounts are present: country-wide 10 alone gives 全国10Gb,
        // local 5 alone gives 本地5Gb, and both give 全国10Gb 本地5Gb. With both empty no branch runs
        // and flowView keeps its current text.
        if (!TextUtils.isEmpty(contracttelcountrywideflow) && TextUtils.isEmpty(contracttelnativeflow)) {
            holder.flowView.setText("全国" + contracttelcountrywideflow + "Gb");
        } else if (TextUtils.isEmpty(contracttelcountrywideflow) && !TextUtils.isEmpty(contracttelnativeflow)) {
            holder.flowView.setText("本地" + contracttelnativeflow + "Gb");
        } else if (!TextUtils.isEmpty(contracttelcountrywideflow) && !TextUtils.isEmpty(contracttelnativeflow)) {
            holder.flowView.setText("全国" + contracttelcountrywideflow + "Gb" + " " +
                    "本地" + contracttelnativeflow + "Gb");
        }
        holder.voiceView.setText(contracttelspeechtime + "分钟");
        holder.messageView.setText(contracttelmessageamt + "条");
        holder.ruleView.setText(contracttelreturnfeerule);
        // Service package name and description are shown as received, with no unit or fallback.
        holder.monthNameView.setText(contracttelmonthlyfeename);
        holder.monthDesView.setText(contracttelmonthlyfeecontent);
    }

    /**
     * Used for every deal type other than 01, 02 and 03: the same fields as bindTwoItem plus the
     * carrier operator and a label for the deal type.
     */
    private void bindThreeItem(ThreeItemHolder holder, int position) {
        OrderDetail Info = details.get(0);
        String contracttelname = Info.getContracttelname();//办理人姓名
        String contracttelphonenum = Info.getContracttelphonenum();//办理号码
        String contracttelcardnum = Info.getContracttelcardnum();//身份证号
        String contracttelcardaddress = Info.getContracttelcardaddress();//注册地所在城市
        String contractDealType = Info.getContractDealType();//办理类型
        String contracttelcarrieroperator = Info.getContracttelcarrieroperator();//电信运营商
        String contracttelsetmealname = Info.getContracttelsetmealname();//套餐名称
        String contracttelmonthlyfee = Info.getContracttelmonthlyfee();//套餐资费
        String contracttelcontractperiod = Info.getContracttelcontractperiod();//套餐合同期
        String contracttelcountrywideflow = Info.getContracttelcountrywideflow();//全国流量
        String contracttelnativeflow = Info.getContracttelnativeflow();//本地流量
        String contracttelspeechtime = Info.getContracttelspeechtime();//语音通话
        String contracttelmessageamt = Info.getContracttelmessageamt();//短信收发
        String contracttelreturnfeerule = Info.getContracttelreturnfeerule();//资费规则
        String contracttelmonthlyfeename = Info.getContracttelmonthlyfeename();//服务包名称
        String contracttelmonthlyfeecontent = Info.getContracttelmonthlyfeecontent();//服务包说明


        holder.contactNameView.setText(contracttelname);
        // Same phone row rule as bindTwoItem: hidden when the number is empty, shown and filled
        // otherwise.
        if (TextUtils.isEmpty(contracttelphonenum)) {
            holder.phoneLayout.setVisibility(View.GONE);
        } else {
            holder.phoneLayout.setVisibility(View.VISIBLE);
            holder.contactNumView.setText(contracttelphonenum);
        }
        // ID number, city, package name and contract period are copied as received.
        holder.idCardView.setText(contracttelcardnum);
        holder.cityView.setText(contracttelcardaddress);
        holder.typeNameView.setText(contracttelsetmealname);
        holder.typeCostView.setText(contracttelmonthlyfee + "元");
        holder.timeView.setText(contracttelcontractperiod);
        // Same three-way flow text as in bindTwoItem; when both amounts are empty flowView is left
        // as it was.
        if (!TextUtils.isEmpty(contracttelcountrywideflow) && TextUtils.isEmpty(contracttelnativeflow)) {
            holder.flowView.setText("全国" + contracttelcountrywideflow + "Gb");
        } else if (TextUtils.isEmpty(contracttelcountrywideflow) && !TextUtils.isEmpty(contracttelnativeflow)) {
            holder.flowView.setText("本地" + contracttelnativeflow + "Gb");
        } else if (!TextUtils.isEmpty(contracttelcountrywideflow) && !TextUtils.isEmpty(contracttelnativeflow)) {
            holder.flowView.setText("全国" + contracttelcountrywideflow + "Gb" + " " +
                    "本地" + contracttelnativeflow + "Gb");
        }
        holder.voiceView.setText(contracttelspeechtime + "分钟");
        holder.messageView.setText(contracttelmessageamt + "条");
        holder.ruleView.setText(contracttelreturnfeerule);
        holder.monthNameView.setText(contracttelmonthlyfeename);
        holder.monthDesView.setText(contracttelmonthlyfeecontent);
        // The deal type code then becomes a fixed label, per the code list in the comment below; a
        // code outside 01 to 07 sets no label, so contactTypeView keeps its current text.
        holder.operatorView.setText(contracttelcarrieroperator);
        // 01号卡选号、02号卡不选号、03宽带安装、04合约机裸机、05合约机老用户合约机、06合约机新用户选号、07合约机新用户不选号
        if ("01".equals(contractDealType)) {
            holder.contactTypeView.setText("号卡选号");
        } else if ("02".equals(contractDealType)) {
            holder.contactTypeView.setText("号卡不选号");
        } else if ("03".equals(contractDealType)) {
            holder.contactTypeView.setText("宽带安装");
        } else if ("04".equals(contractDealType)) {
            holder.contactTypeView.setText("合约机裸机");
        } else if ("05".equals(contractDealType)) {
            holder.contactTypeView.setText("合约机老用户合约机");
        } else if ("06".equals(contractDealType)) {
            holder.contactTypeView.setText("合约机新用户选号");
        } else if ("07".equals(contractDealType)) {
            holder.contactTypeView.setText("合约机新用户不选号");
        }
        // 01号卡选号、02号卡不选号、03宽带安装、04合约机裸机、05合约机老用户合约机、06合约机新用户选号、07合约机新用户不选号
        if ("01".equals(contractDealType)) {
            holder.contactTypeView.setText("号卡选号");
        } else if ("02".equals(contractDealType)) {
            holder.contactTypeView.setText("号卡不选号");
        } else if ("03".equals(contractDealType)) {
            holder.contactTypeView.setText("宽带安装");
        } else if ("04".equals(contractDealType)) {
            holder.contactTypeView.setText("合约机裸机");
        } else if ("05".equals(contractDealType)) {
            holder.contactTypeView.setText("合约机老用户合约机");
        } else if ("06".equals(contractDealType)) {
            holder.contactTypeView.setText("合约机新用户选号");
        } else if ("07".equals(contractDealType)) {
            holder.contactTypeView.setText("合约机新用户不选号");
        }
    }


    /**
     * Holder for view type 1; its four views are looked up once from the inflated layout and
     * written by bindOneItem.
     */
    public class OneItemHolder extends RecyclerView.ViewHolder {

        private TextView contactNameView;
        private TextView contactNumView;
        private TextView installLocView;
        private TextView installMarkView;

        public OneItemHolder(View itemView) {
            super(itemView);
            contactNameView = (TextView) itemView.findViewById(R.id.tv_contact_name);
            contactNumView = (TextView) itemView.findViewById(R.id.tv_contact_num);
            installLocView = (TextView) itemView.findViewById(R.id.tv_install_loc);
            installMarkView = (TextView) itemView.findViewById(R.id.tv_install_mark);
        }
    }

    /**
     * Holder for view type 2; phoneLayout wraps the phone number so bindTwoItem can hide the whole
     * row when no number is present.
     */
    public class TwoItemHolder extends RecyclerView.ViewHolder {

        private TextView contactNameView;
        private TextView contactNumView;
        private TextView idCardView;
        private TextView cityView;
        private TextView typeNameView;
        private TextView typeCostView;
        private TextView timeView;
        private TextView flowView;
        private TextView voiceView;
        private TextView messageView;
        private TextView ruleView;
        private TextView monthNameView;
        private TextView monthDesView;
        private LinearLayout phoneLayout;

        public TwoItemHolder(View itemView) {
            super(itemView);
            contactNameView = (TextView) itemView.findViewById(R.id.tv_contact_name);
            contactNumView = (TextView) itemView.findViewById(R.id.tv_contact_num);
            idCardView = (TextView) itemView.findViewById(R.id.tv_id_card);
            cityView = (TextView) itemView.findViewById(R.id.tv_city);
            typeNameView = (TextView) itemView.findViewById(R.id.tv_type_name);
            typeCostView = (TextView) itemView.findViewById(R.id.tv_type_cost);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            flowView = (TextView) itemView.findViewById(R.id.tv_flow);
            voiceView = (TextView) itemView.findViewById(R.id.tv_voice);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            ruleView = (TextView) itemView.findViewById(R.id.tv_rule);
            monthNameView = (TextView) itemView.findViewById(R.id.tv_month_name);
            monthDesView = (TextView) itemView.findViewById(R.id.tv_month_des);
            phoneLayout = (LinearLayout) itemView.findViewById(R.id.ll_phone);
        }
    }

    /**
     * Holder for view type 3; it has the same views as TwoItemHolder plus contactTypeView and
     * operatorView, which bindThreeItem fills with the deal type label and the carrier.
     */
    public class ThreeItemHolder extends RecyclerView.ViewHolder {

        private TextView contactNameView;
        private TextView contactNumView;
        private TextView idCardView;
        private TextView cityView;
        private TextView contactTypeView;
        private TextView operatorView;
        private TextView typeNameView;
        private TextView typeCostView;
        private TextView timeView;
        private TextView flowView;
        private TextView voiceView;
        private TextView messageView;
        private TextView ruleView;
        private TextView monthNameView;
        private TextView monthDesView;
        private LinearLayout phoneLayout;

        public ThreeItemHolder(View itemView) {
            super(itemView);
            contactNameView = (TextView) itemView.findViewById(R.id.tv_contact_name);
            contactNumView = (TextView) itemView.findViewById(R.id.tv_contact_num);
            idCardView = (TextView) itemView.findViewById(R.id.tv_id_card);
            cityView = (TextView) itemView.findViewById(R.id.tv_city);
            contactTypeView = (TextView) itemView.findViewById(R.id.tv_contact_type);
            operatorView = (TextView) itemView.findViewById(R.id.tv_operator);
            TextView contractCityView = (TextView) itemView.findViewById(R.id.tv_contract_city);
            typeNameView = (TextView) itemView.findViewById(R.id.tv_type_name);
            typeCostView = (TextView) itemView.findViewById(R.id.tv_type_cost);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            flowView = (TextView) itemView.findViewById(R.id.tv_flow);
            voiceView = (TextView) itemView.findViewById(R.id.tv_voice);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            ruleView = (TextView) itemView.findViewById(R.id.tv_rule);
            monthNameView = (TextView) itemView.findViewById(R.id.tv_month_name);
            monthDesView = (TextView) itemView.findViewById(R.id.tv_month_des);
            phoneLayout = (LinearLayout) itemView.findViewById(R.id.ll_phone);
        }
    }
}

/*
 * Lists invoices from the comprehensive query in a RecyclerView, with optional multi-select, a
 * cancel action and a link to the detail screen. selectMode is fixed at construction and decides
 * whether every row shows a checkbox. Each row's operation code decides whether its checkbox is
 * enabled and which buttons it shows. Selection state lives on the list items themselves: row taps
 * toggle it and isAllSelected reads it. The ItemListener is told after each toggle and on cancel
 * taps. The detail button logs a statistics event and opens AcInvoiceDetailActivity with the
 * invoice number, using the context kept from onCreateViewHolder.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryListBody;
import com.mivaro.accountcenter.module.invoicesynthesis.ui.AcInvoiceDetailActivity;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc ： 发票综合查询 列表Adapter
 */

public class AcInvoiceSynthesisOtherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and used while binding for dp conversion,
     * colors, strings and opening the detail screen. It must be an OpenplatFormBaseActivity for
     * the detail button to work.
     */
    Context context;

    private List<AcInvoiceComprehensiveQueryListBody> dataList;
    /**
     * Only the value 1 turns on checkboxes; any other value, null included, hides them. It is
     * assigned only in the constructor, so all rows share one mode.
     */
    private String selectMode;

    /**
     * Null is allowed, but then checkbox taps change nothing and the cancel button does nothing.
     */
    ItemListener itemListener;


    /* 接口回调 */
    public interface ItemListener {
        /**
         * Called after a row's selection flag has been flipped and its checkbox updated to match.
         */
        void onSelectionChanged();

        void onCancelInvoice(AcInvoiceComprehensiveQueryListBody itemBody);
    }


    public AcInvoiceSynthesisOtherListAdapter(List<AcInvoiceComprehensiveQueryListBody> list, String selectMode, ItemListener itemListener) {
        this.dataList = (list == null) ? new ArrayList<>() : list;

        this.itemListener = itemListener;

        this.selectMode = selectMode;
    }

    public final void setDataList(List<AcInvoiceComprehensiveQueryListBody> list) {
        this.dataList = (list == null) ? new ArrayList<>() : list;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new AcInvoiceSynthesisOtherListContentHolder
                (LayoutInflater.from(context).inflate(R.layout.ac_item_invoice_synthesis_other_list_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        holder.setIsRecyclable(false);

        final AcInvoiceSynthesisOtherListContentHolder viewHolder = (AcInvoiceSynthesisOtherListContentHolder) holder;

        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        final AcInvoiceComprehensiveQueryListBody itemBody = dataList.get(position);

        // 根据选择模式来显示 复选框
        viewHolder.checkBoxContainer.setVisibility("1".equals(this.selectMode) ? View.VISIBLE : View.GONE);

        // Without checkboxes the content gets a 15dp left inset, converted to pixels by
        // AcUtility.dip2px. In mode 1 the padding is left as the layout defines it.
        if (!"1".equals(this.selectMode)) {

            viewHolder.contentLayout.setPadding(AcUtility.dip2px(context, 15f), 0, 0, 0);
        }
        // The checkbox mirrors the item's stored flag, so selection survives rebinding and
        // setDataList as long as the same item objects are passed in.
        viewHolder.checkBox.setChecked(itemBody.isSelected());
        // Taps go to the container, not the checkbox. The item flag is flipped first, then the box
        // is set to match, then the listener is told; for example, an unselected item becomes
        // selected and its box checked. With no listener the tap is ignored entirely.
        viewHolder.checkBoxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {

                    boolean cbSelected = !itemBody.isSelected();

                    itemBody.setSelected(cbSelected);
                    viewHolder.checkBox.setChecked(cbSelected);

                    isAllSelected(); // 判断是否 全选

                    itemListener.onSelectionChanged();
                }
            }
        });

        viewHolder.invoiceNumView.setText(itemBody.getInvoiceNum());

        viewHolder.statusTodoView.setText(itemBody.getStatus());
        // 状态的文案变色
        viewHolder.statusTodoView.setTextColor(ContextCompat.getColor(context, context.getString(R.string.ac_todo_express_label_text).equals(itemBody.getStatus())
                ? R.color.ac_color_ff6f00 : R.color.ac_color_42C81A));

        // 屏蔽一些状态的操作
        if ("01".equals(itemBody.getOperation()) || "04".equals(itemBody.getOperation())) {

            viewHolder.checkBoxContainer.setEnabled(true);
            viewHolder.checkBoxContainer.setClickable(true);
            viewHolder.checkBox.setEnabled(true);

        } else {

            viewHolder.checkBoxContainer.setEnabled(false);
            viewHolder.checkBoxContainer.setClickable(false);
            viewHolder.checkBox.setEnabled(false);

        }

        viewHolder.invoiceCodeView.setText(itemBody.getInvoiceCode());
        viewHolder.invoiceDateView.setText(itemBody.getInvoiceDate());
        viewHolder.snNameView.setText(itemBody.getSnCode() + " " + itemBody.getSnName());
        viewHolder.totalAmountView.setText(itemBody.getTotalAmount());
        viewHolder.taxAmountView.setText(itemBody.getTaxAmount());

        // 如果不含 邮寄编码和日期 值，则不显示该栏位
        ((ViewGroup)viewHolder.mailDateView.getParent()).setVisibility(TextUtils.isEmpty(itemBody.getMailDate()) ?  View.GONE :  View.VISIBLE);
        viewHolder.mailDateView.setText(itemBody.getMailDate());
        ((ViewGroup)viewHolder.mailCodeView.getParent()).setVisibility(TextUtils.isEmpty(itemBody.getMailCode()) ?  View.GONE :  View.VISIBLE);
        viewHolder.mailCodeView.setText(itemBody.getMailCode());

        // 屏蔽一些状态的操作
        viewHolder.cancelInvoiceButton.setVisibility(("02".equals(itemBody.getOperation()) || "04".equals(itemBody.getOperation())) ? View.VISIBLE : View.GONE);
        viewHolder.openDetailButton.setVisibility("03".equals(itemBody.getOperation()) ? View.VISIBLE : View.GONE);

        // 点击事件
        viewHolder.cancelInvoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {

                    itemListener.onCancelInvoice(itemBody);
                }
            }
        });
        viewHolder.openDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the detail tap with three string-resource keys before navigating.
                StatisticsUtil.recordEvent(context.getString(R.string.ac_msop_MSOP044005),
                        context.getString(R.string.ac_msop_MSOP044005C),
                        context.getString(R.string.ac_msop_MSOP044005C004));

                // The detail screen receives only the invoice number, under the key InvoiceNum.
                // The cast requires the list to be hosted by an OpenplatFormBaseActivity;
                // otherwise the tap throws ClassCastException.
                Bundle bundle = new Bundle();
                bundle.putString("InvoiceNum", itemBody.getInvoiceNum());
                ((OpenplatFormBaseActivity) context).openActivity(AcInvoiceDetailActivity.class, bundle);
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Holds every view a row binds, found once when the row is inflated.
     */
    public class AcInvoiceSynthesisOtherListContentHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public LinearLayout checkBoxContainer;
        public LinearLayout contentLayout;
        public TextView invoiceNumView;
        public TextView statusTodoView;
        public TextView invoiceCodeView;
        public TextView invoiceDateView;
        public TextView snNameView;
        public TextView totalAmountView;
        public TextView taxAmountView;
        public TextView mailDateView;
        public TextView mailCodeView;
        public Button cancelInvoiceButton;
        public Button openDetailButton;

        public AcInvoiceSynthesisOtherListContentHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_itemCheckBox);
            checkBoxContainer = itemView.findViewById(R.id.ll_itemCheckBox);
            contentLayout = itemView.findViewById(R.id.ll_content);
            invoiceNumView = itemView.findViewById(R.id.tv_invoiceNum);
            statusTodoView = itemView.findViewById(R.id.tv_statusTodo);
            invoiceCodeView = itemView.findViewById(R.id.tv_invoiceCode);
            invoiceDateView = itemView.findViewById(R.id.tv_invoiceDate);
            snNameView = itemView.findViewById(R.id.tv_snName);
            totalAmountView = itemView.findViewById(R.id.tv_totalAmount);
            taxAmountView = itemView.findViewById(R.id.tv_taxAmount);
            mailDateView = itemView.findViewById(R.id.tv_mailDate);
            mailCodeView = itemView.findViewById(R.id.tv_mailCode);
            cancelInvoiceButton = itemView.findViewById(R.id.btn_cancelInvoice);
            openDetailButton = itemView.findViewById(R.id.btn_openDetail);
        }
    }

    /**
     * 判断是否 全选
     * @return 全选标记
     */
    public final boolean isAllSelected() {
        // Returns true only when the list has at least one item and every item's flag is set. For
        // example, two of three selected gives false, and an empty list gives false rather than
        // true.
        if (dataList != null && !dataList.isEmpty()) {

            for (AcInvoiceComprehensiveQueryListBody itemBody: dataList) {

                if (!itemBody.isSelected()) {

                    return false;
                }
            }

            return true;

        } else {

            return false;
        }
    }

}

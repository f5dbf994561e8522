/*
 * Shows invoices being issued, grouped by service. Each group row holds a nested RecyclerView of
 * items driven by AcOpeningItemAdapter, a select-all button and the sum of the checked amounts.
 * Only one group may hold checked items. The select-all button toggles its own group and clears
 * every other group; an item tap clears the items of the groups that do not contain that item.
 * Both paths then rebind all groups and hand an AcStoreEvent with id 2021 to EventBus.a().c. All
 * check state is kept in the model objects, so rebinding redraws it.
 */
package com.mivaro.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinginvoiceslist.openingInvoicesListBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinginvoiceslist.openingInvoicesListItemBody;
import com.mivaro.accountcenter.utils.AcStoreEvent;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:开票中的列表适配类
 */
public class AcInvoicesOpeningAdapter extends RecyclerView.Adapter {

    /**
     * Shared by every holder and reset on each bind, so it holds only the sum of the group bound
     * most recently.
     */
    double totalAmount = 0;
    private OnItemClickListener itemClickListener;
    private Context context = null;
    /**
     * Must be non-null; getItemCount, uncheckOtherGroups and the select-all handler iterate it
     * directly.
     */
    private List<openingInvoicesListBody> groups = null;

    public AcInvoicesOpeningAdapter(Context context, List<openingInvoicesListBody> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getItemCount() {
        return this.groups.size();
    }

    public final void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_opening_invoices, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    /**
     * Needed because bind calls View.setBackground, which exists from API 16.
     */
    @RequiresApi(api = 16)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        if (mHolder != null) {
            mHolder.bind(position);
        }
    }

    /**
     * Clears the items of every group whose service list does not contain pBody, matched with
     * equals. Example: with groups A, B and C and pBody in B, all items of A and C are unchecked
     * and B is left alone. The groups' own checked flags are not changed.
     */
    public final void uncheckOtherGroups(openingInvoicesListItemBody pBody) {
        for (openingInvoicesListBody group : groups) {
            // 遍历组内, 只要有一个等于了, 就排除该组.
            if (!group.getServiceList().contains(pBody)) {
                // body 没有子列表, 所以直接遍历组内变量.
                for (openingInvoicesListItemBody body : group.getServiceList()) {
                    body.setChecked(false);
                }
            }
        }
    }

    /**
     * Returns true for an empty list, because no item fails the check. The caller guards against a
     * null list.
     */
    public static boolean allChecked(List<openingInvoicesListItemBody> pBodys) {
        for (openingInvoicesListItemBody body : pBodys) {
            if (!body.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);

    }

    /**
     * Each group row owns its nested list and adapter, created once per holder and refilled on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        /**
         * This same list instance is handed to AcOpeningItemAdapter at creation, and bind refills
         * it in place instead of replacing it.
         */
        private List<openingInvoicesListItemBody> serviceItems = new ArrayList<>();
        private List<openingInvoicesListItemBody> selectedItems = new ArrayList<>();
        private TextView typeView;
        private TextView openInfoView;
        private TextView moneySumView;
        private Button batchAllButton;

        private RecyclerView itemsList;
        private AcOpeningItemAdapter itemAdapter;

        public ViewHolder(View view) {
            super(view);

            typeView = (TextView) view.findViewById(R.id.tv_type);
            openInfoView = (TextView) view.findViewById(R.id.tv_open_info);
            moneySumView = (TextView) view.findViewById(R.id.tv_money_sum);
            batchAllButton = (Button) view.findViewById(R.id.btn_batch_all);

            // Only the info text is clickable here; the select-all button gets its listener in
            // bind.
            openInfoView.setOnClickListener(this);

            itemsList = (RecyclerView) view.findViewById(R.id.rl_list);
            itemsList.setItemAnimator(new DefaultItemAnimator());
            itemsList.setHasFixedSize(true);
            itemsList.setFocusableInTouchMode(false);
            // Uses the adapter's Context so the nested list can be built before the holder is
            // attached.
            itemsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            itemAdapter = new AcOpeningItemAdapter(context, serviceItems);
            itemsList.setAdapter(itemAdapter);
        }

        @RequiresApi(api = 16)
        public final void bind(int position) {
            try {
                // Groups is read through the outer instance, so the holder always sees the
                // adapter's current list.
                final openingInvoicesListBody group = AcInvoicesOpeningAdapter.this.groups.get(position);
                if (group == null)
                    return;

                // 初始为未选中
                batchAllButton.setBackground(context.getResources().getDrawable(R.drawable.ac_radio_img_select_defult));

                typeView.setText(AcUtility.toDisplayText(group.getServiceName()));
                List<openingInvoicesListItemBody> services = group.getServiceList();
                // The service list replaces the nested rows. A null or empty list leaves no rows.
                serviceItems.clear();
                if (services != null) {
                    serviceItems.addAll(services);
                }
                // Redraws the nested list after every refill, because the contents changed in
                // place.
                itemAdapter.notifyDataSetChanged();

                // 如果组中项都是选中的
                if (services != null && allChecked(group.getServiceList())) {
                    batchAllButton.setBackground(context.getResources().getDrawable(R.drawable.ac_radio_img_select_pressed));
                } else {
                    batchAllButton.setBackground(context.getResources().getDrawable(R.drawable.ac_radio_img_select_defult));
                }
                // Example: checked amounts "12.5" and "30" give 42.5, which is shown as "42.50". A
                // null or non-numeric amount is counted as 0.
                totalAmount = 0;
                // 累加已选中项的金额
                List<openingInvoicesListItemBody> list = group.getServiceList();
                // The list is read again from the group and null-checked inside the loop
                // condition, so a null list adds nothing and the sum stays 0.
                for (int i = 0; list != null && i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        try {
                            // The catch wraps each amount on its own, so one bad value does not
                            // stop the remaining items from being added.
                            double money = Double.parseDouble((list.get(i)).getChargeAmount());
                            totalAmount += money;
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Rounds with DecimalFormat's default half-even mode and the default locale's
                // decimal separator.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String totalStrings = String.valueOf(decimalFormat.format(totalAmount));
                moneySumView.setText(AcUtility.toDisplayText(totalStrings));

                // Replaced on every bind so that it captures the group currently shown in this
                // holder.
                batchAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //reset the flag
                        for (openingInvoicesListBody _group : groups) {
                            //当前组: 状态取反, 组内各项随之设置
                            if (_group == group) {
                                // The items copy the group's new flag: if the flag was false, the
                                // tap sets it true and checks every item in the group.
                                _group.setChecked(!_group.isChecked());
                                for (openingInvoicesListItemBody body : group.getServiceList()) {
                                    body.setChecked(group.isChecked());
                                }
                            } else { //其他组全部取消选中
                                // Every other group and all of its items are cleared, which keeps
                                // the selection within a single group.
                                _group.setChecked(false);
                                for (openingInvoicesListItemBody body : _group.getServiceList()) {
                                    body.setChecked(false);
                                }
                            }
                        }
                        // Rebinds every group so that the backgrounds and sums of the cleared
                        // groups are redrawn as well.
                        notifyDataSetChanged();
                        AcStoreEvent mEvent = new AcStoreEvent();
                        mEvent.id = 2021;
                        EventBus.a().c(mEvent);
                    }
                });

                // Set again on every bind; the item adapter has already changed the tapped item
                // before this is called, and this handler only clears the other groups.
                itemAdapter.setOnItemClickListener(new AcOpeningItemAdapter.OnItemClickListener() {
                    @Override
                    public final void onItemClick(openingInvoicesListItemBody mBody) {
                        uncheckOtherGroups(mBody);
                        notifyDataSetChanged();
                        AcStoreEvent mEvent = new AcStoreEvent();
                        mEvent.id = 2021;
                        EventBus.a().c(mEvent);
                    }

                });

            } catch (Exception e) {
                // A failure part-way through leaves the row partly bound; it is logged and not
                // rethrown.
                e.printStackTrace();
            }
        }


        @Override
        public void onClick(View v) {

            int i = v.getId();
            // Calls itemClickListener without a null check, so setItemClickListener must be called
            // before the info text can be tapped.
            if (i == R.id.tv_open_info) {
                itemClickListener.onItemClick(getAdapterPosition());

            }

        }
    }
}

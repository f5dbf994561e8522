/*
 * Shows sections that each have a title, an optional date switch and a nested three-column grid of
 * sub-items. When a section asks for the switch, three tabs are added for yesterday, seven days
 * and thirty days. The tab matching the host activity's current date type is preselected. Choosing
 * a tab asks that activity to reload with "d", "w" or "m". On each bind, SsoShipUtil rebuilds the
 * nested grid with no listener, so a tap on a sub-item only moves its highlight.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.SsoShipUtil;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others.SsoMembershipManagementTextContentBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoMembershipManagementMainActivity;

import java.util.ArrayList;
import java.util.List;

public class SsoMembershipManagementTextContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SsoMembershipManagementTextContentBody> items;
    private Context context;
    private ItemListener listener;

    public interface ItemListener {
        void itemChecked(String value);
    }

    public SsoMembershipManagementTextContentAdapter(List<SsoMembershipManagementTextContentBody> items,
                                                     ItemListener listener) {
        this.items = items == null ? new ArrayList<>() : items;
        this.listener = listener;
    }

    public void setItems(List<SsoMembershipManagementTextContentBody> items) {
        this.items = items == null ? new ArrayList<>() : items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each time a holder is bound it is kept out of the recycle pool, so its added tabs and
        // nested grid are not reused by another section.
        holder.setIsRecyclable(false);
        bindItem((SsoMembershipManagementTextContentHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.sso_item_membership_management_text_content, parent, false);
        return new SsoMembershipManagementTextContentHolder(itemView);
    }

    private void bindItem(SsoMembershipManagementTextContentHolder holder, final int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        SsoMembershipManagementTextContentBody body = items.get(position);
        holder.titleText.setText(body.getTitle());
        if (body.isShowDataTab()) {//是否需要展示切换数据Tab
            // The context stored in onCreateViewHolder must be a
            // SsoMembershipManagementMainActivity here, because that activity supplies the current
            // date type and handles reloads.
            final SsoMembershipManagementMainActivity activity = (SsoMembershipManagementMainActivity) context;
            String dateType = activity.getDateType();
            holder.tabLayout.setVisibility(View.VISIBLE);
            TabLayout.Tab newTab = holder.tabLayout.newTab();
            newTab.setText(R.string.sso_shop_yesterday);
            // The second addTab argument selects the tab when its code matches the current date
            // type, so a type of "w" preselects the seven-day tab. A type that matches none of
            // "d", "w" or "m" preselects no tab.
            holder.tabLayout.addTab(newTab, "d".equals(dateType));
            newTab = holder.tabLayout.newTab();
            newTab.setText(R.string.sso_shop_seven);
            holder.tabLayout.addTab(newTab, "w".equals(dateType));
            newTab = holder.tabLayout.newTab();
            newTab.setText(R.string.sso_shop_thirty);
            holder.tabLayout.addTab(newTab, "m".equals(dateType));
            // The listener is attached only after the three tabs are added, so the initial
            // preselection does not trigger a reload; only later selections do.
            holder.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Positions follow insertion order: 0 is yesterday ("d"), 1 is seven days
                    // ("w") and 2 is thirty days ("m"). Tapping the already-selected tab does
                    // nothing because onTabReselected is empty.
                    switch (tab.getPosition()) {
                        case 0:
                            activity.reloadData("d");
                            break;
                        case 1:
                            activity.reloadData("w");
                            break;
                        case 2:
                            activity.reloadData("m");
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        } else {
            holder.tabLayout.setVisibility(View.GONE);
        }
        SsoShipUtil ssoShipUtil = new SsoShipUtil();
        // Builds a new grid adapter over body.getSubList() on every bind, so the sub-items always
        // reflect the current section body.
        ssoShipUtil.setupRecyclerView(context, holder.subList, body.getSubList(), 3, null);
    }

    public class SsoMembershipManagementTextContentHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TabLayout tabLayout;
        public RecyclerView subList;

        public SsoMembershipManagementTextContentHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_itemTitle);
            tabLayout = itemView.findViewById(R.id.tab_rightTab);
            subList = itemView.findViewById(R.id.rv_subList);
        }
    }
}

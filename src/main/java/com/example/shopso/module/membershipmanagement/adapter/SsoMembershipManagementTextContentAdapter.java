/*
 * Renders sections, each with a title, an optional date TabLayout, and a nested three-column grid
 * built by SsoShipUtil.setupRecyclerView. The date tabs read and write the date type held by
 * SsoMembershipManagementMainActivity, so sections with tabs only work inside that activity.
 * Choosing a tab only stores the new type in the activity and starts no reload here.
 * setContentList replaces the sections and redraws.
 */
package com.example.shopso.module.membershipmanagement.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.shopso.R;
import com.example.shopso.module.membershipmanagement.SsoShipUtil;
import com.example.shopso.module.membershipmanagement.model.others.SsoMembershipManagementTextContentBody;
import com.example.shopso.module.membershipmanagement.ui.SsoMembershipManagementMainActivity;

import java.util.ArrayList;
import java.util.List;

public class SsoMembershipManagementTextContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SsoMembershipManagementTextContentBody> contentList;
    private Context context;
    private ItemListener itemListener;

    public interface ItemListener {

    }

    public SsoMembershipManagementTextContentAdapter(List<SsoMembershipManagementTextContentBody> contentList) {
        // A null list becomes an empty one, so getItemCount is safe before any data arrives.
        this.contentList = null == contentList ? new ArrayList<SsoMembershipManagementTextContentBody>() : contentList;
        this.itemListener = null;
    }

    public final void setContentList(List<SsoMembershipManagementTextContentBody> contentList) {
        this.contentList = null == contentList ? new ArrayList<SsoMembershipManagementTextContentBody>() : contentList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SsoMembershipManagementTextContentHolder(LayoutInflater.from(context).inflate(R.layout.sso_item_membership_management_text_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps the holder out of the recycle pool so its tabs and nested grid are not handed to a
        // different section.
        holder.setIsRecyclable(false);
        final SsoMembershipManagementTextContentHolder contentHolder = (SsoMembershipManagementTextContentHolder) holder;

        if (null == contentList || contentList.isEmpty()) {
            return;
        }
        final SsoMembershipManagementTextContentBody body = contentList.get(position);

        contentHolder.titleView.setText(body.getTitle());

        final String type;
        if (body.isShowDataTab()) {
            // The parent's context is cast to the activity, so a section with tabs shown under any
            // other context throws ClassCastException.
            final SsoMembershipManagementMainActivity activity = (SsoMembershipManagementMainActivity) context;
            type = activity.getDateType();
            contentHolder.tabLayout.setVisibility(View.VISIBLE);
            // The three tabs map to "d", "w" and "m" in that order, and the tab matching the
            // activity's current type is selected as it is added; for example, type "w" selects
            // the second tab.
            contentHolder.tabLayout.addTab(contentHolder.tabLayout.newTab().setText(R.string.sso_shop_yesterday), "d".equals(type));
            contentHolder.tabLayout.addTab(contentHolder.tabLayout.newTab().setText(R.string.sso_shop_seven), "w".equals(type));
            contentHolder.tabLayout.addTab(contentHolder.tabLayout.newTab().setText(R.string.sso_shop_thirty), "m".equals(type));
            // Registered after the tabs are added, so the initial selection above does not fire it
            // or write the type back.
            contentHolder.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Uses the same position mapping as when the tabs were added, 0 to "d", 1 to
                    // "w", 2 to "m"; any other position changes nothing.
                    switch (tab.getPosition()) {
                        case 0:
                            activity.setDateType("d");
                            break;
                        case 1:
                            activity.setDateType("w");
                            break;
                        case 2:
                            activity.setDateType("m");
                            break;
                        default:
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
            // GONE rather than INVISIBLE, so sections without tabs take no space for them.
            contentHolder.tabLayout.setVisibility(View.GONE);
        }

        new SsoShipUtil();
        // A new adapter is built on every bind with three columns and no listener. Cells still
        // toggle their own selection on click but report it to no one.
        SsoShipUtil.setupRecyclerView(this.context, contentHolder.subListView, body.getSubList(), 3, null);
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * Finds the title, tab bar and nested grid once per inflated section.
     */
    public class SsoMembershipManagementTextContentHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TabLayout tabLayout;
        public RecyclerView subListView;

        public SsoMembershipManagementTextContentHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_itemTitle);
            tabLayout = (TabLayout) itemView.findViewById(R.id.tab_rightTab);
            subListView = (RecyclerView) itemView.findViewById(R.id.rv_subList);
        }
    }
}

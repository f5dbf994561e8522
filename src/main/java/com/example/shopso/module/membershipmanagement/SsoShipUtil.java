/*
 * Builds a vertical grid of sub-items inside a RecyclerView and returns the new
 * SsoMembershipManagementSubTextContentAdapter, so the caller can later replace its list. Grid
 * setup, divider decoration, nested-scroll settings and adapter binding all happen in one call.
 * SsoMembershipManagementTextContentAdapter calls it on every bind with three columns and a null
 * listener.
 */
package com.example.shopso.module.membershipmanagement;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.shopso.R;
import com.example.shopso.module.membershipmanagement.adapter.SsoMembershipManagementSubTextContentAdapter;
import com.example.shopso.module.membershipmanagement.model.others.SsoMembershipManagementTextSubContentBody;
import com.example.shopso.module.membershipmanagement.widget.gridline.SpacesItemDecoration;

import java.util.List;

public class SsoShipUtil {

    public static SsoMembershipManagementSubTextContentAdapter setupRecyclerView(Context context,
                                                                                 RecyclerView recyclerView,
                                                                                 List<SsoMembershipManagementTextSubContentBody> textSubContentList,
                                                                                 int spanCount,
                                                                                 final SsoMembershipManagementSubTextContentAdapter.ItemListener membershipInterestsTextListener) {
        // spanCount sets the number of cells per row, so with 3 columns a list of 7 items fills
        // three rows of 3, 3 and 1. Auto-measure lets the grid size itself to its content when it
        // sits inside another scrolling list.
        final GridLayoutManager linearLayoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        //解决子RecyclerView和ScrollView冲突，防止折叠问题。
        recyclerView.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip a full
        // relayout of itself when items update.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // 添加分割线
        SpacesItemDecoration decoration = new SpacesItemDecoration(1, 1, ContextCompat.getColor(context, R.color.sso_color_eeeeee));
        recyclerView.removeItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration);

        // The list is handed over as is, and a null list becomes an empty one in the adapter's
        // constructor.
        final SsoMembershipManagementSubTextContentAdapter recyclerAdapter = new SsoMembershipManagementSubTextContentAdapter(textSubContentList, membershipInterestsTextListener);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        return recyclerAdapter;
    }
}

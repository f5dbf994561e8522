/*
 * Configures a RecyclerView as a vertical grid of sub-items and attaches a fresh
 * SsoMembershipManagementSubTextContentAdapter to it. The caller supplies the column count, the
 * rows and an optional click listener. It gets the adapter back so it can later replace the rows
 * through setItems.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter.SsoMembershipManagementSubTextContentAdapter;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others.SsoMembershipManagementTextSubContentBody;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.widget.gridline.SpacesItemDecoration;

import java.util.List;

public class SsoShipUtil {

    /**
     * Each call builds a new layout manager, decoration and adapter. spanCount sets the columns,
     * so 3 columns with 7 rows lay out as rows of 3, 3 and 1 cells. listener may be null, in which
     * case a tap only moves the highlight.
     */
    public SsoMembershipManagementSubTextContentAdapter setupRecyclerView(Context context,
                                                                          RecyclerView recyclerView,
                                                                          List<SsoMembershipManagementTextSubContentBody> data,
                                                                          int spanCount,
                                                                          SsoMembershipManagementSubTextContentAdapter.ItemListener listener) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, OrientationHelper.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        // Nested scrolling is off so the grid does not take scroll gestures from the outer list it
        // sits in. With auto-measure on, the grid grows to fit its rows.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(1, 1, ContextCompat.getColor(context, R.color.sso_color_eeeeee));
        recyclerView.removeItemDecoration(spacesItemDecoration);
        recyclerView.addItemDecoration(spacesItemDecoration);
        SsoMembershipManagementSubTextContentAdapter adapter = new SsoMembershipManagementSubTextContentAdapter(data, listener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

}

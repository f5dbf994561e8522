/*
 * Fills each row of a selection popup list from a PopRightSelectDate, showing its value text. The
 * selected entry gets a visible check icon and orange text, and other entries hide the icon and
 * use dark grey text. The row layout and the data list are handed to DhBaseAdapter. That base
 * class passes in the holder and provides the context used for colours.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.base.DhBaseAdapter;
import com.mivaro.folder.shop.datachannel.base.DhBaseViewHolder;
import com.mivaro.folder.shop.datachannel.module.salesoverview.model.popwindowbean.PopRightSelectDate;

import java.util.List;

public class PopRightSelectDateAdapter extends DhBaseAdapter<PopRightSelectDate> {
    /**
     * Reassigned on every convert call, so these fields refer only to the row being filled at that
     * moment.
     */
    private TextView nameView;
    private ImageView checkedView;

    public PopRightSelectDateAdapter(Context context, List<PopRightSelectDate> dataSet) {
        super(context, dataSet, R.layout.dh_item_pop_type_pt);
    }

    @Override
    public void convert(DhBaseViewHolder holder, PopRightSelectDate itemData) {
        nameView = (TextView) holder.findView(R.id.tv_name);
        checkedView = (ImageView) holder.findView(R.id.iv_checked);
        nameView.setText(itemData.value);
        // Icon visibility and text colour are set in both branches, so a row's look depends only
        // on its isSelect flag.
        if (itemData.isSelect) {
            checkedView.setVisibility(View.VISIBLE);
            nameView.setTextColor(context.getResources().getColor(R.color.dh_color_ff6f00));
        } else {
            checkedView.setVisibility(View.GONE);
            nameView.setTextColor(context.getResources().getColor(R.color.dh_color_333333));
        }

    }
}

/*
 * Binds date options, each a text with a selected flag, into dh_item_pop_type_pt rows. Each
 * selected option gets a visible check icon and orange text.
 */
package com.mivaro.datachannel.module.salesoverview.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.base.DhBaseAdapter;
import com.mivaro.datachannel.base.DhBaseViewHolder;
import com.mivaro.datachannel.module.salesoverview.model.popwindowbean.PopRightSelectDate;

import java.util.List;

public class PopRightSelectDateAdapter extends DhBaseAdapter {

    /**
     * Only the views of the row bound last are held here; bindView looks them up again for each
     * item.
     */
    private TextView nameView;
    private ImageView checkedView;

    public PopRightSelectDateAdapter(Context context, List<PopRightSelectDate> beans) {
        super(context, beans, R.layout.dh_item_pop_type_pt);
    }

    @Override
    public final void bindView(DhBaseViewHolder dhbaseViewHolder, Object item) {
        PopRightSelectDate popTypePtBean = (PopRightSelectDate) item;
        nameView = (TextView) dhbaseViewHolder.findView(R.id.tv_name);
        checkedView = (ImageView) dhbaseViewHolder.findView(R.id.iv_checked);
        nameView.setText(popTypePtBean.value);
        // Both branches set icon visibility and text color because rows are reused. Every flagged
        // item is marked, so more than one row can show as selected.
        if (popTypePtBean.isSelect) {
            checkedView.setVisibility(View.VISIBLE);
            nameView.setTextColor(context.getResources().getColor(R.color.dh_color_ff6f00));
        } else {
            checkedView.setVisibility(View.GONE);
            nameView.setTextColor(context.getResources().getColor(R.color.dh_color_333333));
        }
    }

}

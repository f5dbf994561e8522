/*
 * Binds each ControlSets item into pusher_item_live_control, showing the label and icon for its
 * current on state; LiveControlDialog re-sets an item after a tap, so this runs again with the new
 * state.
 */
package com.mivaro.live.pusher.controller;

import android.content.Context;

import com.selterel.coreviews.recyclerview.adapter.BaseRcvAdapterHelper;
import com.selterel.coreviews.recyclerview.adapter.QuickRcvAdapter;
import com.mivaro.live.pusher.R;

public class LiveControlAdapter extends QuickRcvAdapter<ControlSets> {


    public LiveControlAdapter(Context mContext) {
        super(mContext, R.layout.pusher_item_live_control);
    }

    @Override
    protected void convert(BaseRcvAdapterHelper helper, int position, ControlSets item) {
        helper.getTextView(R.id.name).setText(item.getName());
        helper.getImageView(R.id.icon).setImageResource(item.getIcon());
    }
}

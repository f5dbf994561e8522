/*
 * Placeholder cell for an empty navigation bar. A tap opens AppHomePageSettingActivity, and the
 * item's contents are not read.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.module.plug.homepage.view.AppHomePageSettingActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * 首页-空导航
 */
public class HomeEmptyNavHolder extends BaseHomeHolder {
    private Context context;

    public HomeEmptyNavHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void bindItem(HomeMultiItem item) {
        super.bindItem(item);
        // The holder's context must be an OpenplatFormBaseActivity, or the cast throws when the
        // cell is tapped.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OpenplatFormBaseActivity)context).openActivity(AppHomePageSettingActivity.class);
            }
        });
    }
}

/*
 * Builds one settings page from a SettingGroup passed in the "page_type" intent extra. initView
 * binds the row container. initData then adds one clickable row per SettingNode, with thin
 * dividers between rows, and sets up the header title and back button. With no extra, no rows are
 * added and the header has no title, but back still closes the page.
 */
package com.mivaro.msop.my;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.my.mode.SettingGroup;
import com.mivaro.msop.my.mode.SettingNode;
import com.mivaro.msop.my.mode.SettingNodeFactory;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.function.Optional;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.io.Serializable;
import java.util.List;

public class SettingGroupActivity extends OpenplatFormBaseActivity {

    private LinearLayout container;

    /**
     * 页面标题
     */
    private void initHeader(SettingGroup settingGroup) {
        HeaderBuilder builder = new HeaderBuilder(this);
        if (settingGroup != null) {
            builder.setTitleRes(settingGroup.getTitleId());
        }
        builder.setBackClickListener(view -> onBackClick(view));
    }

    /**
     * The context is registered with SettingNodeFactory before the nodes are read. Each row gets
     * its node's click listener and name text. An empty node list gives count 0, so nothing is
     * added.
     */
    private void addSettingNodes(SettingGroup settingGroup) {
        SettingNodeFactory.registerContext(this);

        List<SettingNode> nodeList = settingGroup.getNodeList();
        int count = nodeList.size();
        for (int i = 0; i < count; i++) {
            SettingNode node = nodeList.get(i);
            Holder holder = new Holder(LayoutInflater.from(this).inflate(R.layout.app_item_layout_setting, container, false));
            holder.itemView.setOnClickListener(node.getOnClickListener());
            holder.nameText.setText(getResources().getString(node.getSettingNameId()));
            container.addView(holder.itemView);
            // Dividers go only between rows. For example, 3 nodes give rows 0, 1 and 2 with
            // dividers after 0 and 1, and none after the last row.
            if (i != count - 1) {
                View view = new View(this);
                view.setBackgroundColor(Color.parseColor("#F2F2F2"));
                // The divider is full width and 0.5dp high, converted to pixels, with a 12dp left
                // inset.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dpToPx(this, 0.5f));
                layoutParams.setMargins(DPIUtil.dpToPx(this, 12),0,0,0);
                container.addView(view, layoutParams); // 添加一条分割线
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.app_activity_setting_gourp;
    }

    @Override
    protected void initData() {
        Serializable o = getIntent().getSerializableExtra("page_type");
        // Rows are added only when the extra is present. initHeader receives the same value and
        // handles null itself.
        Optional.ofNullable((SettingGroup)o).ifPresent(this::addSettingNodes);

        initHeader((SettingGroup) o);
    }

    @Override
    protected void initView() {
        container = (LinearLayout) findViewById(R.id.ll_container);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Holds a row's root view and its name TextView, found once when the row is inflated.
     */
    private static class Holder {
        private View itemView;
        private TextView nameText;
        Holder(View itemView) {
            this.itemView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tv_set_name);
            ImageView rightImg = (ImageView) itemView.findViewById(R.id.iv_jump_to);
        }
    }
}

/*
 * Shows a shop's indicators under three fixed group names, each group with its own label,
 * container, list and adapter, plus optional tips and a related-rights link that reports the
 * item's show page to a listener. bindItem copies each recognized group's indexes into that
 * group's list and collects the names it saw. updateGroupVisibility then hides every group and
 * shows only those names. Each adapter is built over a list field that is later cleared and
 * refilled in place, so the adapter shows the new rows after notifyDataSetChanged.
 */
package com.mivaro.businessgrowth.astrolabe.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.adapter.ShopAuthAdapter;
import com.mivaro.businessgrowth.astrolabe.api.OnHandleListener;
import com.mivaro.businessgrowth.astrolabe.bean.ShopIndexBean;
import com.mivaro.businessgrowth.astrolabe.item.AstroAuthIndicatorItem;
import com.mivaro.businessgrowth.astrolabe.item.AstrolabeMultiItem;
import com.mivaro.businessgrowth.astrolabe.model.ParentIndexModel;

import java.util.ArrayList;
import java.util.List;

public class AstrolabeShopAuthHolder extends AstrolabeBaseHolder {

    //核心指标
    private TextView coreLabel;
    private LinearLayout coreContainer;
    private RecyclerView coreRecycler;
    private ShopAuthAdapter coreAdapter;
    /**
     * Backing list handed to coreAdapter; the base and advanced lists work the same way with their
     * own adapters.
     */
    private List<ShopIndexBean> coreIndexList = new ArrayList<>();
    //基础指标
    private TextView baseLabel;
    private LinearLayout baseContainer;
    private RecyclerView baseRecycler;
    private ShopAuthAdapter baseAdapter;
    private List<ShopIndexBean> baseIndexList = new ArrayList<>();
    //进阶指标
    private TextView advancedLabel;
    private LinearLayout advancedContainer;
    private RecyclerView advancedRecycler;
    private ShopAuthAdapter advancedAdapter;
    private List<ShopIndexBean> advancedIndexList = new ArrayList<>();
    //底部备注
    private LinearLayout tipsContainer;
    private TextView remarksText;
    private TextView relatedRightsText;
    /**
     * May be null, in which case clicks on the related-rights text do nothing.
     */
    private OnHandleListener listener;
    private Context context;

    public AstrolabeShopAuthHolder(View itemView, Context context, OnHandleListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        relatedRightsText = itemView.findViewById(R.id.txt_related_rights);

        coreLabel = itemView.findViewById(R.id.txt_core_label);
        coreContainer = itemView.findViewById(R.id.ll_core_container);
        coreRecycler = itemView.findViewById(R.id.rv_core_indicator);
        coreRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        coreAdapter = new ShopAuthAdapter(coreIndexList);
        coreRecycler.setAdapter(coreAdapter);

        baseLabel = itemView.findViewById(R.id.txt_base_label);
        baseContainer = itemView.findViewById(R.id.ll_base_container);
        baseRecycler = itemView.findViewById(R.id.rv_base_indicator);
        baseRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        baseAdapter = new ShopAuthAdapter(baseIndexList);
        baseRecycler.setAdapter(baseAdapter);

        advancedLabel = itemView.findViewById(R.id.txt_adv_label);
        advancedContainer = itemView.findViewById(R.id.ll_adv_container);
        advancedRecycler = itemView.findViewById(R.id.rv_advanced_indicator);
        advancedRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        advancedAdapter = new ShopAuthAdapter(advancedIndexList);
        advancedRecycler.setAdapter(advancedAdapter);

        tipsContainer = itemView.findViewById(R.id.ll_tips_container);
        remarksText = itemView.findViewById(R.id.txt_remarks);
    }

    /**
     * Every group starts hidden, so a group shown by an earlier bind but absent now does not stay
     * visible.
     */
    private void updateGroupVisibility(List<String> parentIndexList) {
        coreLabel.setVisibility(View.GONE);
        baseLabel.setVisibility(View.GONE);
        advancedLabel.setVisibility(View.GONE);

        coreContainer.setVisibility(View.GONE);
        baseContainer.setVisibility(View.GONE);
        advancedContainer.setVisibility(View.GONE);
        if (parentIndexList == null || parentIndexList.isEmpty()) {
            return;
        }
        // Names other than the three group names are ignored, and a duplicate name just makes the
        // same group visible again.
        for (String name : parentIndexList) {
            if ("核心指标".equalsIgnoreCase(name)) {
                coreLabel.setVisibility(View.VISIBLE);
                coreContainer.setVisibility(View.VISIBLE);
            } else if ("基础指标".equalsIgnoreCase(name)) {
                baseLabel.setVisibility(View.VISIBLE);
                baseContainer.setVisibility(View.VISIBLE);
            } else if ("进阶指标".equalsIgnoreCase(name)) {
                advancedLabel.setVisibility(View.VISIBLE);
                advancedContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void bindItem(AstrolabeMultiItem item) {
        super.bindItem(item);
        if (item == null) {
            return;
        }
        // Receives a name only for groups whose data was copied in this bind, so the visible
        // groups match the refreshed lists.
        List<String> parentNameList = new ArrayList<>();
        // The cast requires every item bound here to be an AstroAuthIndicatorItem.
        AstroAuthIndicatorItem indicatorItem = (AstroAuthIndicatorItem) item;
        List<ParentIndexModel> parentIndexList = indicatorItem.getParentIndexList();
        if (parentIndexList != null && !parentIndexList.isEmpty()) {
            for (ParentIndexModel model : parentIndexList) {
                if (model == null) {
                    continue;
                }
                String name = model.getParentIndexName();
                // A later model with the same group name replaces the rows copied from an earlier
                // one. The rows are copied with addAll, so each recognized model needs a non-null
                // index list.
                if ("核心指标".equalsIgnoreCase(name)) {
                    parentNameList.add(name);
                    coreIndexList.clear();
                    coreIndexList.addAll(model.getIndexList());
                    coreAdapter.notifyDataSetChanged();
                } else if ("基础指标".equalsIgnoreCase(name)) {
                    parentNameList.add(name);
                    baseIndexList.clear();
                    baseIndexList.addAll(model.getIndexList());
                    baseAdapter.notifyDataSetChanged();
                } else if ("进阶指标".equalsIgnoreCase(name)) {
                    parentNameList.add(name);
                    advancedIndexList.clear();
                    advancedIndexList.addAll(model.getIndexList());
                    advancedAdapter.notifyDataSetChanged();
                }
            }
        }
        // Groups absent from this item keep their old rows in their lists but are hidden here.
        updateGroupVisibility(parentNameList);
        String tips = indicatorItem.getTips();
        // Null or empty tips hide the whole tips area, and remarksText keeps its previous text
        // while hidden.
        if (TextUtils.isEmpty(tips)) {
            tipsContainer.setVisibility(View.GONE);
        } else {
            tipsContainer.setVisibility(View.VISIBLE);
            remarksText.setText(tips);
        }
        // The click listener is replaced on every bind and captures this item, so it reports the
        // show page of the latest bound item.
        relatedRightsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onJumpEquity(indicatorItem.getShowPage());
                }
            }
        });
    }
}

/*
 * Hosts one hot-ranking card inside the outer industry list. It reads the row at the bound
 * position, sets the header titles for products, shops or sub-industries, and attaches a fresh
 * EdaoIndustryHotAdapter for that row to an inner vertical RecyclerView. Product and shop cards
 * show a more button that opens EdaoProfessionStoreGoodsListActivity with the date and month
 * lists. Sub-industry cards instead get a popup of five ranking metrics. Picking a metric writes
 * rankContent into the shared entity, keeps its label in rankLabel and rebuilds the inner adapter,
 * so the value column switches.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryProductEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryShopEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustrySubEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui.EdaoProfessionStoreGoodsListActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.io.Serializable;
import java.util.List;

public class EdaoIndustryHotViewHolder extends BaseVH implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView title2Text;
    private TextView title3Text;
    private TextView titleText;
    private TextView moreButton;
    private List<IndustryTypeListItem> items;
    private EdaoIndustryHotAdapter adapter;
    private RadioGroup popupGroup;
    private List<KeyValueEntity> dateList;
    private List<KeyValueEntity> monthList;
    private ImageView filterIcon;
    private PopupWindow filterPopup;
    private TextView filterAnchorText;
    private String rankLabel;

    public EdaoIndustryHotViewHolder(View itemView, List<IndustryTypeListItem> items, List<KeyValueEntity> dateList, List<KeyValueEntity> monthList, BaseActivity activity) {
        super(itemView);
        // With an empty list no views are looked up and items stays null, so bindPosition returns
        // at once for this holder.
        if (EmptyUtil.isEmptyList(items)) {
            return;
        }
        this.items = items;
        this.dateList = dateList;
        this.monthList = monthList;
        recyclerView = itemView.findViewById(R.id.rv_edao_profession_shop);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        TextView title1Text = itemView.findViewById(R.id.title1);
        title2Text = itemView.findViewById(R.id.title2);
        title3Text = itemView.findViewById(R.id.title3);
        titleText = itemView.findViewById(R.id.title);

        // filterAnchorText and title3Text are the same title3 view, which also serves as the
        // popup's anchor and toggle.
        filterAnchorText = itemView.findViewById(R.id.title3);
        filterIcon = itemView.findViewById(R.id.iv_trd);
        moreButton = itemView.findViewById(R.id.moreBtn);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The tag is the row stored in bindPosition. Shops get initType 0 and products 1,
                // and any other type leaves it unset.
                IndustryTypeListItem item = (IndustryTypeListItem) view.getTag();
                if (item instanceof IndustryShopEntity) {
                    bundle.putInt("initType", 0);
                } else if (item instanceof IndustryProductEntity) {
                    bundle.putInt("initType", 1);
                }
                // Both lists are cast to Serializable for the bundle, so the list objects passed
                // in must actually be serializable.
                bundle.putSerializable("dateList", (Serializable) dateList);
                bundle.putSerializable("monthList", (Serializable) monthList);
                activity.openActivity(EdaoProfessionStoreGoodsListActivity.class, bundle);
            }
        });
    }

    @Override
    public void bindPosition(int position) {
        if (items == null || items.size() < position || items.get(position) == null) {
            return;
        }
        // Reset on every bind because the holder is recycled; only the sub-industry branch turns
        // the filter icon and the title click handling back on.
        filterIcon.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);
        title3Text.setOnClickListener(null);
        title3Text.setClickable(false);
        IndustryTypeListItem item = items.get(position);
        moreButton.setTag(item);
        if (item instanceof IndustryProductEntity) {
            title2Text.setText("商品名称");
            title3Text.setText("交易指数");
            titleText.setText("热销商品");
        } else if (item instanceof IndustrySubEntity) {
            moreButton.setVisibility(View.GONE);
            title2Text.setText("子行业名称");
            titleText.setText("子行业排行");
            filterIcon.setVisibility(View.VISIBLE);
            // popup for choosing the ranking metric
            popupGroup = (RadioGroup)
                    LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_edao_cshop_profession_sub_popupwindow, null, false);
            popupGroup.findViewById(R.id.txt_payamntrate).setOnClickListener(this);
            popupGroup.findViewById(R.id.txt_payamntrate).setTag(item);
            popupGroup.findViewById(R.id.txt_uvnumrate).setOnClickListener(this);
            popupGroup.findViewById(R.id.txt_uvnumrate).setTag(item);
            popupGroup.findViewById(R.id.txt_clickrate).setOnClickListener(this);
            popupGroup.findViewById(R.id.txt_clickrate).setTag(item);
            popupGroup.findViewById(R.id.txt_sellersrate).setOnClickListener(this);
            popupGroup.findViewById(R.id.txt_sellersrate).setTag(item);
            popupGroup.findViewById(R.id.txt_payamntincrement).setOnClickListener(this);
            popupGroup.findViewById(R.id.txt_payamntincrement).setTag(item);

            filterPopup = new PopupWindow(popupGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            filterIcon.setOnClickListener(this);
            title3Text.setOnClickListener(this);
            // rankLabel lives on the holder, so the header keeps the last chosen label across
            // binds, while the entity's rankContent decides which values appear.
            if (EmptyUtil.isEmptyString(rankLabel)) {
                title3Text.setText("成交金额占比");
            } else {
                title3Text.setText(rankLabel);
            }
            filterAnchorText.setOnClickListener(this);
        } else if (item instanceof IndustryShopEntity) {
            title2Text.setText("店铺名称");
            title3Text.setText("交易指数");
            titleText.setText("热销店铺");
        }
        // A new inner adapter on every bind keeps the inner list matched to the current row's
        // entity and metric.
        adapter = new EdaoIndustryHotAdapter(item);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        IndustrySubEntity subEntity = null;
        // The five options map to rankContent 1 to 5, matching the switch in
        // EdaoIndustryHotAdapter.
        if (v.getId() == R.id.txt_payamntrate) {
            subEntity = (IndustrySubEntity) v.getTag();
            subEntity.rankContent = 1;
            rankLabel = "成交金额占比";
        } else if (v.getId() == R.id.txt_uvnumrate) {
            subEntity = (IndustrySubEntity) v.getTag();
            subEntity.rankContent = 2;
            rankLabel = "访客占比";
        } else if (v.getId() == R.id.txt_clickrate) {
            subEntity = (IndustrySubEntity) v.getTag();
            subEntity.rankContent = 3;
            rankLabel = "搜索点击次数占比";
        } else if (v.getId() == R.id.txt_sellersrate) {
            subEntity = (IndustrySubEntity) v.getTag();
            subEntity.rankContent = 4;
            rankLabel = "有成交卖家数占比";
        } else if (v.getId() == R.id.txt_payamntincrement) {
            subEntity = (IndustrySubEntity) v.getTag();
            subEntity.rankContent = 5;
            rankLabel = "成交金额环比增幅";
        } else {
            // The filter icon and title3 only toggle the popup and swap the icon between open and
            // close; the return skips the rebuild below.
            if (v.getId() == R.id.iv_trd || v.getId() == R.id.title3) {
                if (filterPopup != null) {
                    if (filterPopup.isShowing()) {
                        filterPopup.dismiss();
                        filterIcon.setImageResource(R.drawable.ico_edao_filter_open);
                    } else {
                        // The popup drops below the anchor, shifted left by half of dpToPx's
                        // result for 10 and down by all of it; a result of 30 gives offsets -15
                        // and 30.
                        int dp = DPIUtil.dpToPx(v.getContext(), 10.0F);
                        filterPopup.showAsDropDown(filterAnchorText, -dp / 2, dp);
                        filterIcon.setImageResource(R.drawable.ico_edao_filter_close);
                    }
                }
                return;
            }
        }
        // subEntity is set only when one of the metric options was clicked.
        if (subEntity != null) {
            title3Text.setText(rankLabel);
            // The popup exists here, because the options that set subEntity live inside it.
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
                filterIcon.setImageResource(R.drawable.ico_edao_filter_open);
            }
            // The same entity object is passed on, so the changed rankContent stays on the row in
            // the outer items list and survives later binds.
            adapter = new EdaoIndustryHotAdapter(subEntity);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}

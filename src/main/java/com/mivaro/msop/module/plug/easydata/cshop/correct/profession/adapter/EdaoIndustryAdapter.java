/*
 * Feeds a RecyclerView from a list of IndustryTypeListItem rows and picks a view holder for each
 * row by its list item type. Each holder gets the shared items list, the activity, and any result,
 * keyword, privilege categories and paging callback set beforehand. updateResult rebuilds the rows
 * through IndustryController. It and the setters must run before holders are created, because most
 * holders receive these values only in their constructors. Binding goes to BaseVH.bindPosition,
 * and trend rows also get the current keyword on each bind.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.controller.IndustryController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.PagingScrollHelper;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class EdaoIndustryAdapter extends RecyclerView.Adapter<BaseVH> {
    private List<QueryPrivilegeCate> privilegeCates;
    private BaseActivity activity;
    private List<IndustryTypeListItem> items;
    private String keyword;
    private IndustryResult result;
    private Context context;
    private PagingScrollHelper.MoveCallBack moveCallBack;
    /**
     * Paging helper of the most recently created trend holder; replaced each time a type 0 or 1
     * holder is created.
     */
    private PagingScrollHelper pagingHelper;

    public PagingScrollHelper getPagingHelper() {
        return pagingHelper;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Index of the last trend row bound, read back through getPosition.
     */
    private int position;

    public List<IndustryTypeListItem> getItems() {
        return items;
    }

    public EdaoIndustryAdapter(BaseActivity activity) {
        items = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(BaseVH viewHolder, int i) {
        if (viewHolder != null) {
            if (viewHolder instanceof EdaoIndustryTrendViewHolder) {
                position = new Integer(i);
            }
            // The keyword is pushed on every bind, so a later setKeyword reaches trend rows once
            // they rebind, not only through the constructor copy.
            if (viewHolder instanceof EdaoIndustryTrendViewHolder) {
                ((EdaoIndustryTrendViewHolder) viewHolder).setIndustryKey(keyword);
            }
            viewHolder.bindPosition(i);
        }
    }

    @Override
    public BaseVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        BaseVH holder;
        View v;
        // Types 0 and 1 are trend rows, 2, 3 and 7 hot lists, 4 search words, and 5 and 6
        // PC/mobile rankings. Any other value, including the Integer.MAX_VALUE that
        // getItemViewType returns for null rows, gets an empty placeholder view.
        switch (i) {
            case 0:
            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.item_edao_industry_trend, viewGroup, false);
                EdaoIndustryTrendViewHolder trendViewHolder = new EdaoIndustryTrendViewHolder(v, items, keyword, activity,privilegeCates,result,i);
                pagingHelper = trendViewHolder.getPagingHelper();
                // The callback is attached only if setMoveCallBack ran before this holder was
                // created.
                if (moveCallBack != null) {
                    pagingHelper.setMoveCallBack(moveCallBack);
                }
                holder = trendViewHolder;
                break;
            case 2:
            case 3:
            case 7:
                v = LayoutInflater.from(context).inflate(R.layout.item_edao_cshop_profession_hot,
                        viewGroup, false);
                v.getLayoutParams();
                // Reads result.dateList and result.monthList, so updateResult must have stored a
                // non-null result before a hot row is created.
                holder = new EdaoIndustryHotViewHolder(v, items, result.dateList, result.monthList, activity);
                break;
            case 4:
                v = LayoutInflater.from(context).inflate(R.layout.item_edao_industry_search_word_order_item, viewGroup, false);
                holder = new EdaoIndustrySearchViewHolder(v, activity,result);
                break;
            case 5:
            case 6:
                v = LayoutInflater.from(context).inflate(R.layout.item_edao_cshop_profession_rank_pc_mobile, viewGroup, false);
                holder = new EdaoIndustryPcMobileRankViewHolder(v, items);
                break;
            default:
                holder = new NullVH(new View(context));
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) == null) {
            return Integer.MAX_VALUE;
        }
        return items.get(position).getListItemType();
    }

    public void updateResult(IndustryResult result, boolean isDefaultType) {
        this.result = result;
        // Rows are replaced inside the same list object that existing holders hold. Nothing is
        // notified here, so the caller has to refresh the adapter.
        items.clear();
        items.addAll(IndustryController.getInstance().buildListItems(result, isDefaultType));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Placeholder for unknown or null rows; binding does nothing.
     */
    private class NullVH extends BaseVH {

        private NullVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bindPosition(int position) {

        }
    }

    public void setPrivilegeCates(List<QueryPrivilegeCate> privilegeCates) {
        this.privilegeCates = privilegeCates;
    }
    public void setMoveCallBack(PagingScrollHelper.MoveCallBack moveCallBack) {
        this.moveCallBack = moveCallBack;
    }
}

/*
 * Shows industry details as a RecyclerView with exactly three rows: row 0 is a tabbed chart pager,
 * row 1 a sub-category list and row 2 a brand top-10 list. Only the first IndustryDetailsDataBody
 * in the constructor's list is used, and it drives every row. The middle and bottom rows build a
 * fresh child adapter on every bind. The bottom row also writes the body's vendorType into every
 * brand, so BrandTop10Adapter chooses between index values and order-count values.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.model.IndustryDetailsDataBody;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result.BrandTop10;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result.SubCateDetail;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.widget.NoScrollViewPager;
import com.mivaro.msopp.R;

import java.util.List;

public class IndustryDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these type ids and onCreateViewHolder switches on them, so the two
     * must stay in step.
     */
    private final int ADAPTER_TYPE_TOP = 1;
    private final int ADAPTER_TYPE_MID = 2;
    private final int ADAPTER_TYPE_BOTTOM = 3;
    private FragmentManager fragmentManager;
    private Context context;
    private LayoutInflater inflater;
    private IndustryDetailsDataBody detailData = new IndustryDetailsDataBody();

    public IndustryDetailsAdapter(FragmentManager fragmentManager, Context context, List<IndustryDetailsDataBody> bodyList) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // When EmptyUtil reports the list empty, an empty body is used instead. Otherwise only
        // index 0 is read and any later entries are ignored.
        if (EmptyUtil.isEmptyList(bodyList)) {
            detailData = new IndustryDetailsDataBody();
            return;
        }
        detailData = bodyList.get(0);
    }

    public class TopHolder extends RecyclerView.ViewHolder {

        /**
         * These titles are used when vendorType is 0, and the titles on the next line are used
         * otherwise. Both arrays have three entries, which gives three chart tabs.
         */
        private String[] indexTitles = {"交易指数", "访客指数", "流量指数"};
        private String[] countTitles = {"成交笔数", "访客数", "浏览量"};
        private TabLayout tabLayout;
        private NoScrollViewPager chartPager;

        public TopHolder(View itemView) {
            super(itemView);
            tabLayout = (TabLayout) itemView.findViewById(R.id.tab_chart);
            chartPager = (NoScrollViewPager) itemView.findViewById(R.id.vp_chart);
        }
    }

    public class MiddleHolder extends RecyclerView.ViewHolder {

        private LinearLayout emptyLayout;
        private TextView errorText;
        private LinearLayout subCateLayout;
        private RecyclerView subCateRecycler;

        public MiddleHolder(View itemView) {
            super(itemView);
            emptyLayout = (LinearLayout) itemView.findViewById(R.id.layout_empty_auth_data);
            errorText = (TextView) itemView.findViewById(R.id.tv_error);
            // The placeholder text is set once at creation, because the bind methods only toggle
            // whether the empty layout is visible.
            errorText.setText("暂无数据");
            subCateLayout = (LinearLayout) itemView.findViewById(R.id.layout_details_subcate);
            subCateRecycler = (RecyclerView) itemView.findViewById(R.id.rv_sub_cate_detail);
        }
    }

    public class BottomHolder extends RecyclerView.ViewHolder {

        private LinearLayout emptyLayout;
        private TextView errorText;
        private TextView brandTop10Label;
        private RecyclerView brandRecycler;

        public BottomHolder(View itemView) {
            super(itemView);
            emptyLayout = (LinearLayout) itemView.findViewById(R.id.layout_empty_auth_data);
            errorText = (TextView) itemView.findViewById(R.id.tv_error);
            errorText.setText("暂无数据");
            brandTop10Label = (TextView) itemView.findViewById(R.id.tv_brand_top10_lab);
            brandRecycler = (RecyclerView) itemView.findViewById(R.id.rv_brand_top10);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position from 2 upward maps to the bottom type, but getItemCount keeps positions
        // within 0 to 2.
        if (position == 0) {
            return ADAPTER_TYPE_TOP;
        } else if (position == 1) {
            return ADAPTER_TYPE_MID;
        } else {
            return ADAPTER_TYPE_BOTTOM;
        }
    }

    //绑定top子View
    public void bindTopHolder(TopHolder holder) {
        try {
            if (EmptyUtil.isNull(detailData)) {
                return;
            }
            holder.chartPager.setNoScroll(true);
            ChartFragmentPagerAdapter pagerAdapter;
            // vendorType 0 selects the index titles and any other value selects the count titles.
            // The same body reaches each ChartFragment either way.
            if (detailData.getVendorType() == 0) {
                pagerAdapter = new ChartFragmentPagerAdapter(fragmentManager, context, holder.indexTitles, detailData);
            } else {
                pagerAdapter = new ChartFragmentPagerAdapter(fragmentManager, context, holder.countTitles, detailData);
            }
            holder.chartPager.setAdapter(pagerAdapter);
            // Links the tabs to the pager. The true flag makes TabLayout rebuild its tabs when the
            // pager's adapter changes.
            holder.tabLayout.setupWithViewPager(holder.chartPager, true);
        } catch (Exception e) {
            // do nothing
        }
    }

    //绑定middle子View
    public void bindMiddleHolder(MiddleHolder holder) {
        try {
            // Starts from the empty state on every bind because holders are recycled, and shows
            // the list only after the checks below pass. A null body or an empty list returns with
            // the placeholder still visible.
            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.subCateLayout.setVisibility(View.GONE);
            if (EmptyUtil.isNull(detailData)) {
                return;
            }
            List<SubCateDetail> subCateList = detailData.getSubCateDetail();
            if (EmptyUtil.isEmptyList(subCateList)) {
                return;
            }
            holder.emptyLayout.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.subCateRecycler.setLayoutManager(layoutManager);
            // A new SubCateDetailAdapter is created on every bind, so the list always reflects the
            // current body.
            SubCateDetailAdapter adapter = new SubCateDetailAdapter(context, subCateList);
            holder.subCateRecycler.setAdapter(adapter);
            holder.subCateLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // do nothing
        }
    }

    //绑定bottom子View
    public void bindBottomHolder(BottomHolder holder) {
        try {
            // Same reset as the middle row: the placeholder is shown and the list hidden until the
            // brand list is known to be non-empty.
            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.brandRecycler.setVisibility(View.GONE);
            if (EmptyUtil.isNull(detailData)) {
                return;
            }
            List<BrandTop10> brandList = detailData.getBrandTop10();
            if (EmptyUtil.isEmptyList(brandList)) {
                return;
            }
            // The label and the row values both follow vendorType, so the label matches the
            // figures BrandTop10Adapter picks.
            if (detailData.getVendorType() == 0) {
                holder.brandTop10Label.setText(context.getString(R.string.yuntai_overview_tran_mom));
            } else {
                holder.brandTop10Label.setText(context.getString(R.string.yuntai_overview_order_mom));
            }
            // This must run before BrandTop10Adapter binds. It changes the body's own BrandTop10
            // objects, so the vendorType stays on them for any other holder of this list.
            for (BrandTop10 brand : brandList) {
                brand.setVendorType(detailData.getVendorType());
            }
            holder.emptyLayout.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.brandRecycler.setLayoutManager(layoutManager);
            BrandTop10Adapter adapter = new BrandTop10Adapter(context, brandList);
            holder.brandRecycler.setAdapter(adapter);
            holder.brandRecycler.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class. Anything that is not a TopHolder or MiddleHolder is
        // cast to BottomHolder, and a failed cast or bind is caught and ignored.
        try {
            if (holder instanceof TopHolder) {
                bindTopHolder((TopHolder) holder);
            } else if (holder instanceof MiddleHolder) {
                bindMiddleHolder((MiddleHolder) holder);
            } else {
                bindBottomHolder((BottomHolder) holder);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three ids above reach this switch, since getItemViewType produces no others.
        switch (viewType) {
            case ADAPTER_TYPE_TOP:
                return new TopHolder(inflater.inflate(R.layout.adapter_industry_details_chart, parent, false));
            case ADAPTER_TYPE_MID:
                return new MiddleHolder(inflater.inflate(R.layout.adapter_industry_details_subcate, parent, false));
            case ADAPTER_TYPE_BOTTOM:
                return new BottomHolder(inflater.inflate(R.layout.adapter_industry_details_brand_top10, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at three whatever the data, because empty sections show their own
        // placeholder instead of disappearing.
        return 3;
    }

}

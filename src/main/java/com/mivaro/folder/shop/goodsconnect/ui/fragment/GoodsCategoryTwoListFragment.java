/*
 * Shows the second level of a category chooser and drives both lower levels when an entry is
 * picked. The host activity is cast and stored on attach; onCreateView inflates the layout, and
 * initView prepares the list before initData creates the adapter. Entries arrive through
 * setCategories, and the third- and fourth-level fragments must be wired in with their setters
 * beforehand. A click marks one entry, clears its children's check flags, gives them to the third
 * level, empties the fourth level and selects tab 2.
 */
package com.mivaro.folder.shop.goodsconnect.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.goodsconnect.adapter.ccategory.GoodsChooseTwoCategoryAdapter;
import com.mivaro.folder.shop.goodsconnect.model.categroy.choose.ChooseCategoryThreeBean;
import com.mivaro.folder.shop.goodsconnect.model.categroy.choose.ChooseCategoryTwoBean;
import com.mivaro.folder.shop.goodsconnect.ui.ChooseCategoryActivity;
import com.mivaro.folder.shop.goodsconnect.util.OnGoodsItemClickListener;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryTwoListFragment extends SuningPropertyFragment {

    public View rootView;

    private RecyclerView recyclerView;
    public GoodsChooseTwoCategoryAdapter adapter;
    private List<ChooseCategoryTwoBean> categoryList;

    private ChooseCategoryActivity activity;

    private GoodsCategoryThreeListFragment threeListFragment;
    private GoodsCategoryFourListFragment fourListFragment;

    public static GoodsCategoryTwoListFragment newInstance(String mode) {
        GoodsCategoryTwoListFragment fragment = new GoodsCategoryTwoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("modeType", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only one entry stays checked: every flag is cleared first, then the clicked one is set and
     * all rows are redrawn.
     */
    private void selectCategory(int position) {
        for (ChooseCategoryTwoBean bean : categoryList) {
            bean.setCheck(false);
        }
        categoryList.get(position).setCheck(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * The list is kept by reference and shared with the adapter; it fails if called before
     * onCreateView has created the adapter.
     */
    public void setCategories(List<ChooseCategoryTwoBean> twoCategories) {
        categoryList = twoCategories;
        adapter.setDatas(twoCategories);
    }

    /**
     * Required before the first click; the click handler uses it without a null check.
     */
    public void setThreeListFragment(GoodsCategoryThreeListFragment threeListFragment) {
        this.threeListFragment = threeListFragment;
    }

    /**
     * Also required before the first click, for the same reason.
     */
    public void setFourListFragment(GoodsCategoryFourListFragment fourListFragment) {
        this.fourListFragment = fourListFragment;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    @Override
    protected void initData() {
        getArguments().getString("modeType");

        // Reset to an empty list each time the view is built, discarding earlier categories.
        categoryList = new ArrayList<>();
        adapter = new GoodsChooseTwoCategoryAdapter(activity, new OnGoodsItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectCategory(position);
                // Children of the newly checked entry become the third-level list; clearing their
                // flags means no third-level row appears chosen yet.
                List<ChooseCategoryThreeBean> threeList = categoryList.get(position).getChildrenList();

                for (ChooseCategoryThreeBean bean : threeList) {
                    bean.setCheck(false);
                }

                threeListFragment.setCategories(threeList);

                // The fourth level is emptied because its old items belonged to a previous choice;
                // it is filled again when a third-level row is clicked.
                fourListFragment.setItems(new ArrayList<>());

                activity.selectTab(2);
            }
        });

        // Depends on recyclerView from initView, which onCreateView calls first.
        recyclerView.setAdapter(adapter);
        adapter.setDatas(categoryList);
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.rv_category_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host that is not this activity type throws ClassCastException here.
        this.activity = (ChooseCategoryActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_choose_category, container, false);

        initView();
        initData();

        return rootView;
    }

}

/*
 * Shows the third level of a category chooser as a list and passes the chosen entry's children on
 * to the fourth-level fragment. The host activity is cast and stored on attach, and is used to
 * build the adapter and layout manager and to switch tabs. onCreateView inflates the layout, then
 * initView finds and lays out the list before initData builds the adapter. The second-level
 * fragment pushes entries in through setCategories. A row click resets the children's check flags,
 * hands them to the fourth-level fragment and selects tab 3.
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
import com.mivaro.folder.shop.goodsconnect.adapter.ccategory.GoodsChooseThreeCategoryAdapter;
import com.mivaro.folder.shop.goodsconnect.model.categroy.choose.ChooseCategoryFourBean;
import com.mivaro.folder.shop.goodsconnect.model.categroy.choose.ChooseCategoryThreeBean;
import com.mivaro.folder.shop.goodsconnect.ui.ChooseCategoryActivity;
import com.mivaro.folder.shop.goodsconnect.util.OnGoodsItemClickListener;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryThreeListFragment extends SuningPropertyFragment {

    public View rootView;

    private RecyclerView recyclerView;
    public GoodsChooseThreeCategoryAdapter adapter;
    private List<ChooseCategoryThreeBean> categoryList;

    private ChooseCategoryActivity activity;

    private GoodsCategoryFourListFragment fourListFragment;

    public static GoodsCategoryThreeListFragment newInstance(String mode) {
        GoodsCategoryThreeListFragment fragment = new GoodsCategoryThreeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("modeType", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Single-choice marking: clears every flag, then checks only the clicked entry and redraws all
     * rows; position must be a valid index into categoryList.
     */
    private void selectCategory(int position) {
        for (ChooseCategoryThreeBean bean : categoryList) {
            bean.setCheck(false);
        }
        categoryList.get(position).setCheck(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so later clicks index and change those same beans; adapter
     * only exists after initData, so this works only once the view has been created.
     */
    public void setCategories(List<ChooseCategoryThreeBean> threeCategories) {
        categoryList = threeCategories;
        adapter.setDatas(threeCategories);
    }

    /**
     * Must be set before any row is clicked, because the click handler calls it without a null
     * check.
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

        // Reset to empty on every view creation, so entries given earlier through setCategories
        // are dropped when the view is rebuilt.
        categoryList = new ArrayList<>();

        adapter = new GoodsChooseThreeCategoryAdapter(activity, new OnGoodsItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectCategory(position);
                // Reads from categoryList after selectCategory, so it is the same list the adapter
                // was given.
                List<ChooseCategoryFourBean> childrenList = categoryList.get(position).getChildrenList();
                // Child flags are cleared so the fourth level opens with nothing checked, even if
                // it was visited before.
                for (ChooseCategoryFourBean bean : childrenList) {
                    bean.setCheck(false);
                }

                fourListFragment.setItems(childrenList);

                activity.selectTab(3);
            }
        });

        // Needs recyclerView from initView; calling initData before initView in onCreateView would
        // fail here.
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
        // Throws ClassCastException if the fragment is attached to any other activity type.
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

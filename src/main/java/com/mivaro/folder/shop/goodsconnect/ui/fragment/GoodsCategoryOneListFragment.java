/*
 * Shows the first-level category rows in ChooseCategoryActivity and drives the deeper category
 * lists. Tapping a row checks only that row and clears the check flags on its children. It then
 * loads those children into the second-level fragment, empties the third and fourth levels, and
 * moves the host to tab index 1. The three sibling fragments are handed in through their setters
 * and must be set before any tap.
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
import com.mivaro.folder.shop.goodsconnect.adapter.ccategory.GoodsChooseOneCategoryAdapter;
import com.mivaro.folder.shop.goodsconnect.model.categroy.choose.ChooseCategoryOneBean;
import com.mivaro.folder.shop.goodsconnect.model.categroy.choose.ChooseCategoryTwoBean;
import com.mivaro.folder.shop.goodsconnect.ui.ChooseCategoryActivity;
import com.mivaro.folder.shop.goodsconnect.util.OnGoodsItemClickListener;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryOneListFragment extends SuningPropertyFragment {
  private ChooseCategoryActivity  activity;

  public View                     rootView;
  private RecyclerView            recyclerView;
  public GoodsChooseOneCategoryAdapter adapter;

  private List<ChooseCategoryOneBean> items;//数据源
  /**
   * The deeper-level fragments are supplied by the host through the setters below; the tap handler
   * uses all three.
   */
  private GoodsCategoryTwoListFragment   twoListFragment;
  private GoodsCategoryThreeListFragment   threeListFragment;
  private GoodsCategoryFourListFragment   fourListFragment;



  public static GoodsCategoryOneListFragment newInstance(String type) {

    Bundle args = new Bundle();
    args.putString("modeType", type);
    GoodsCategoryOneListFragment fragment = new GoodsCategoryOneListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initData() {
    getArguments().getString("modeType");

    items = new ArrayList<>();

    adapter = new GoodsChooseOneCategoryAdapter(activity, new OnGoodsItemClickListener() {
      @Override
      public void onItemClick(int position) {
        selectItem(position);
        // Clearing the children's flags keeps an earlier pick under this parent from showing as
        // checked.
        List<ChooseCategoryTwoBean> subItems = items.get(position).getChildrenList();
        for(ChooseCategoryTwoBean item : subItems) {
          item.setCheck(false);
        }
        twoListFragment.setCategories(subItems);
        // The third and fourth levels are emptied because they belonged to the previous parent's
        // selection.
        threeListFragment.setCategories(new ArrayList<>());
        fourListFragment.setItems(new ArrayList<>());

        activity.selectTab(1);
      }
    });

    recyclerView.setAdapter(adapter);
    adapter.setDatas(items);
  }

  @Override
  protected void initView() {
    recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_category_list);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
    recyclerView.setLayoutManager(layoutManager);
  }

  /**
   * Keeps single selection among first-level rows and redraws the whole list.
   */
  private void selectItem(int position) {
    for(ChooseCategoryOneBean item : items) {
      item.setCheck(false);
    }
    items.get(position).setCheck(true);
    adapter.notifyDataSetChanged();
  }

  /**
   * Replaces the list reference, so taps read children from these rows. It needs the adapter that
   * initData creates.
   */
  public void setItems(List<ChooseCategoryOneBean> items) {
    this.items = items;
    adapter.setDatas(items);

  }

  public void setTwoListFragment(GoodsCategoryTwoListFragment twoListFragment) {
    this.twoListFragment = twoListFragment;
  }

  public void setThreeListFragment(GoodsCategoryThreeListFragment threeListFragment) {
    this.threeListFragment = threeListFragment;
  }

  public void setFourListFragment(GoodsCategoryFourListFragment fourListFragment) {
    this.fourListFragment = fourListFragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A host other than ChooseCategoryActivity fails this cast.
    this.activity = (ChooseCategoryActivity) activity;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // initView must come before initData, which attaches the adapter to the recycler view.
    rootView = inflater.inflate(R.layout.fragment_goods_choose_category, container, false);
    initView();
    initData();
    return rootView;
  }
  @Override
  public String getStatisticsProcessor() {
    return null;
  }
}

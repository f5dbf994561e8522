/*
 * Shows the fourth-level category rows inside ChooseCategoryActivity. Tapping a row checks only
 * that row, stores it in selectedBean and asks the server through categoryCallback whether the
 * category can be used. A "Y" reply with data posts event code 1001 carrying the stored row's name
 * and code and the returned bean, then closes the host. Any other non-null reply shows a dialog
 * instead. The list starts empty and is filled through setItems.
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

import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.goodsconnect.GoodsRelationEvent;
import com.mivaro.folder.shop.goodsconnect.adapter.ccategory.GoodsChooseFourCategoryAdapter;
import com.mivaro.folder.shop.goodsconnect.controller.GoodsConnectController;
import com.mivaro.folder.shop.goodsconnect.model.categroy.check.CheckCategoryBean;
import com.mivaro.folder.shop.goodsconnect.model.categroy.check.CheckCategoryModel;
import com.mivaro.folder.shop.goodsconnect.model.categroy.check.CheckCategoryResult;
import com.mivaro.folder.shop.goodsconnect.model.categroy.choose.ChooseCategoryFourBean;
import com.mivaro.folder.shop.goodsconnect.ui.ChooseCategoryActivity;
import com.mivaro.folder.shop.goodsconnect.util.OnGoodsItemClickListener;
import com.mivaro.folder.shop.subaccount.submanager.ui.fragment.DisableSubDialogFragment;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryFourListFragment extends SuningPropertyFragment {
  /**
   * Set in onAttach by casting the host, so the fragment can only live in a
   * ChooseCategoryActivity.
   */
  private ChooseCategoryActivity  activity;

  public View                     rootView;
  private RecyclerView            recyclerView;
  public GoodsChooseFourCategoryAdapter adapter;

  private List<ChooseCategoryFourBean> items;//数据源


  //选择的对象
  private ChooseCategoryFourBean        selectedBean;
  private void checkCategory(String categoryCode) {
    GoodsConnectController.getInstance(activity).queryCategory(categoryCode,categoryCallback);
  }

  AjaxCallBackWrapper<CheckCategoryResult> categoryCallback = new AjaxCallBackWrapper<CheckCategoryResult>(activity) {
    @Override
    public void handleErrorType(int errorType) {
      // On a network error only the progress dialog is closed; no message is shown.
      stopProgressDialog();
    }

    @Override
    public void handleResult(CheckCategoryResult categoryResult) {
      stopProgressDialog();
      // A null result likewise just closes the progress dialog.
      if(categoryResult != null){
        CheckCategoryModel model = categoryResult.getContent();
        if("Y".equals(categoryResult.getReturnFlag()) && model != null){
          CheckCategoryBean itemBean = model.getData();
          // The dialog has no button texts, a right listener that does nothing, and can be
          // cancelled.
          if(itemBean == null || selectedBean == null){
            DisableSubDialogFragment.Builder builder = new DisableSubDialogFragment.Builder();
            builder.message("该类目未启用商品关联");
            builder.leftText(null);
            builder.leftListener(null);
            builder.rightText(null);
            builder.rightListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
              }
            });
            builder.allowCancel(true);
            DisableSubDialogFragment dialog = builder.build();
            dialog.show(getFragmentManager(), dialog.getDialogName());
          } else{
            // The category name and code come from the row tapped, while the third argument is the
            // server's data.
            GoodsRelationEvent goodsRelationEvent = new GoodsRelationEvent(1001,selectedBean.getCategoryName(),selectedBean.getCategoryCode(),itemBean);
            EventBus.getDefault().post(goodsRelationEvent);
            activity.defaultFinish();
          }
        } else{
          DisableSubDialogFragment.Builder builder = new DisableSubDialogFragment.Builder();
          builder.message("该类目未启用商品关联");
          builder.leftText(null);
          builder.leftListener(null);
          builder.rightText(null);
          builder.rightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
          });
          builder.allowCancel(true);
          DisableSubDialogFragment dialog = builder.build();
          dialog.show(getFragmentManager(), dialog.getDialogName());
        }
      }
    }
  };



  public static GoodsCategoryFourListFragment newInstance(String type) {

    Bundle args = new Bundle();
    args.putString("modeType", type);
    GoodsCategoryFourListFragment fragment = new GoodsCategoryFourListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initData() {
    getArguments().getString("modeType");

    items = new ArrayList<>();

    // On a tap, the row is checked and the progress dialog opened before selectedBean is set and
    // the request sent.
    adapter = new GoodsChooseFourCategoryAdapter(activity, new OnGoodsItemClickListener() {
      @Override
      public void onItemClick(int position) {
        selectItem(position);
        //验证类目
        setProgressDialog();
        selectedBean = items.get(position);
        checkCategory(selectedBean.getCategoryCode());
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
   * Keeps single selection: all flags are cleared, then the tapped row is set. The position must
   * lie within items.
   */
  private void selectItem(int position) {
    for(ChooseCategoryFourBean item : items) {
      item.setCheck(false);
    }
    items.get(position).setCheck(true);
    adapter.notifyDataSetChanged();
  }

  /**
   * Replaces the list reference, so later taps index into the new rows. The adapter must already
   * exist, which happens in onCreateView.
   */
  public void setItems(List<ChooseCategoryFourBean> items) {
    this.items = items;
    adapter.setDatas(items);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = (ChooseCategoryActivity) activity;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // initView runs before initData because initData attaches the adapter to the recycler view
    // found in initView.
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

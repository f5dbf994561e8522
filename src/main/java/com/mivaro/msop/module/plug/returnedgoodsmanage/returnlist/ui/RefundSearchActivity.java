/*
 * Searches refund orders by keyword and shows the results as a paged list that loads more rows as
 * the user scrolls. A search key on the keyboard, a load-more scroll or a received event calls
 * RefundListPresent.loadRefundList, and the result comes back through showListData or
 * showListError. The shared pageIndex is reset to 1 for each new query. It is then overwritten by
 * the page the server reports and incremented after each successful page, so the next load-more
 * request asks for the following page. Buttons on each row open the agree, refuse, delivery or
 * logistics screens, with the order data packed into a Bundle.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.entity.jsEntity.AgreeReturn;
import com.mivaro.msop.entity.jsEntity.RefundDeniedAndRejectReturnBody;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model.AgreeActionEntity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.ui.COrderAgreeActivity;
import com.mivaro.fds.module.RefundManager.model.RefuseActionEntity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.ui.OrderRefuseActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.adapter.RefundListAdapter;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.present.RefundListPresent;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.RefundList;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.RefundListJsonResult;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.RefundResult;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.SWLRefundListJsonResult;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.view.IRefundListV;
import com.mivaro.msop.module.plug.trademanage.delivergoods.event.DeliverEvent;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.CAnd4PSDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.HWGDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.logistics.ui.OrderLogisticsInfoActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.ArrayList;
import java.util.List;

/**
 * 维权订单页
 *
 */
public class RefundSearchActivity extends BaseActivity<RefundListPresent> implements IRefundListV{

    private EditText keywordEdit;
    private RecyclerViewMore recyclerView;
    private RefundListAdapter adapter;
    /**
     * The rows are held here and given to the adapter. showListData clears and appends to this
     * same list and then notifies the adapter, so it is changed in place and never reassigned.
     */
    private List<RefundList> refundList = new ArrayList<>();
    private RelativeLayout emptyLayout;
    /**
     * The 1-based number of the next page to request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * startTime and endTime stay empty on this screen and are sent unchanged with every request.
     */
    private String startTime = "";
    private String endTime = "";
    private String keyword = "";
    /**
     * Read from the login info in initView before initRecyclerView runs, so the adapter and the
     * delivery routing see the same value.
     */
    private String channelType;

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_cancel) {
                finish();
            }
        }
    };
    private RefundListAdapter.EventOnClickListener eventListener = new RefundListAdapter.EventOnClickListener() {
        @Override
        public void agreeReturnOnClick(AgreeReturn bean) {
            openAgreeReturn(bean);
        }

        @Override
        public void deliveryOnClick(String code) {
            Bundle bundle = new Bundle();
            bundle.putString("order_code",code);
            // "h" opens the HWG delivery screen and "c" opens the C/4PS one, in either case. Any
            // other value, including null, opens nothing because the literal is the receiver of
            // equalsIgnoreCase.
            if ("h".equalsIgnoreCase(channelType)) {
                openActivity(HWGDeliverGoodsActivitiy.class, bundle);
            } else if ("c".equalsIgnoreCase(channelType)) {
                openActivity(CAnd4PSDeliverGoodsActivitiy.class,bundle);
            }
        }

        @Override
        public void rejectRefundOnClick(RefundDeniedAndRejectReturnBody bean) {
            openRefuse(bean);
        }

        // Both reject buttons share openRefuse. The bean's own title is what sets the two cases
        // apart on the refuse screen.
        @Override
        public void rejectReturnOnClick(RefundDeniedAndRejectReturnBody bean) {
            openRefuse(bean);
        }

        @Override
        public void returnLogisticsOnClick(String code) {
            Bundle bundle = new Bundle();
            // This bundle key is "orderCode", while the delivery bundle uses "order_code".
            bundle.putString("orderCode",code);
            openActivity(OrderLogisticsInfoActivity.class,bundle);
        }
    };

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rv_refund_list);
        adapter = new RefundListAdapter(this,channelType,refundList,eventListener);
        LinearLayoutManager detailLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(detailLayoutManager);
        recyclerView.setCanLoadMore(true);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Passes true so the new rows are appended. pageIndex has already been moved past
                // the last loaded page by showListData.
                getPresenter().loadRefundList(true,startTime,endTime,keyword, pageIndex,pageSize);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void openAgreeReturn(AgreeReturn bean){
        Bundle bundle = new Bundle();
        AgreeActionEntity actionEntity = new AgreeActionEntity();
        // Only the order code, state and order line number are copied into the entity for the
        // agree screen.
        actionEntity.setOrderCode(bean.getOrderCode());
        actionEntity.setState(bean.getState());
        actionEntity.setOrderLineNumber(bean.getOrderLineNumber());
        bundle.putSerializable("AgreeActionEntity", actionEntity);
        bundle.putString("title", getResources().getString(R.string.order_agree_return_title));
        openActivity(COrderAgreeActivity.class, bundle);
    }

    private void openRefuse(RefundDeniedAndRejectReturnBody bean){
        Bundle bundle = new Bundle();
        RefuseActionEntity refuseActionEntity= new RefuseActionEntity();
        refuseActionEntity.setOrderCode(bean.getOrderCode());
        // The bean's commodity code becomes the entity's product code.
        refuseActionEntity.setProductCode(bean.getCommodityCode());
        refuseActionEntity.setState(bean.getState());
        refuseActionEntity.setOrderLineNumber(bean.getOrderLineNumber());
        bundle.putSerializable("RefuseActionEntity", refuseActionEntity);
        bundle.putString("title", bean.getTitle());
        openActivity(OrderRefuseActivity.class, bundle);
    }

    @Override
    public RefundListPresent newP() {
        return new RefundListPresent();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_refund_search_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        emptyLayout = findViewById(R.id.layout_empty_refund_data);
        channelType = YTLoginInfoUtils.getSupplierType(this);
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView error = findViewById(R.id.tv_error);
        error.setText(getString(R.string.empty_order_data_text));
        cancel.setOnClickListener(cancelListener);
        keywordEdit = findViewById(R.id.tv_key_word);
        keywordEdit.setHint(getString(R.string.return_search_text));
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled here. Other actions return false so the system
                // handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) keywordEdit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = v.getText().toString();
                    // A new keyword starts again from page 1, and isLoadMore is false so the
                    // result replaces the current rows.
                    pageIndex = 1;
                    getPresenter().loadRefundList(false, startTime, endTime, keyword, pageIndex, pageSize);
                    return true;
                }
                return false;
            }
        });
        initRecyclerView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onSuningEvent(DeliverEvent deliverEvent){
        // After a delivery event the list reloads from the first page with the current keyword,
        // replacing the shown rows.
        pageIndex = 1;
        getPresenter().loadRefundList(false, startTime, endTime, keyword, pageIndex, pageSize);
    }

    public void onSuningEvent(SuningOpenplatFormEvent event){
        // Same as the delivery event: reload from page 1 with the current keyword.
        pageIndex = 1;
        getPresenter().loadRefundList(false, startTime, endTime, keyword, pageIndex, pageSize);
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void showListData(boolean isLoadMore, RefundListJsonResult result) {
        // The empty view is hidden and the load-more state reset before the result is checked, so
        // each branch below starts from a known UI state.
        emptyLayout.setVisibility(View.GONE);
        recyclerView.resetLoadMore();
        try {
            if (EmptyUtil.isNull(result)){
                emptyLayout.setVisibility(View.VISIBLE);
                // A null response shows the empty view and leaves both the rows and the page
                // counter as they are.
                return;
            }
            RefundResult refundResult = result.getResult();
            if (EmptyUtil.isNull(refundResult)){
                // A missing inner result returns without showing the empty view or changing
                // pageIndex.
                return;
            }
            // The page the server reports replaces the local counter.
            pageIndex = refundResult.getPage();
            int totalRecords = refundResult.getTotalRecords();
            // Ceiling division with a minimum of 1. With pageSize 10: 25 records give 25%10=5>0,
            // so 3 pages; 20 records give 2 pages; 0 records give 1 page.
            int totalPage = totalRecords % pageSize > 0 ? (totalRecords / pageSize) + 1 : ((totalRecords / pageSize) == 0 ? 1 : (totalRecords / pageSize));
            List<RefundList> list = refundResult.getList();
            // An empty first page clears the old rows, so a search with no hits shows the empty
            // view.
            if (pageIndex == 1 && EmptyUtil.isEmptyList(list)){
                refundList.clear();
            }
            if (list != null){
                // A fresh load replaces the rows, while a load-more appends to them.
                if (!isLoadMore) {
                    refundList.clear();
                }
                refundList.addAll(list);
            }
            if (EmptyUtil.isEmptyList(refundList)){
                emptyLayout.setVisibility(View.VISIBLE);
            }
            // For example, page 3 of 3 turns load-more off, and page 2 of 3 keeps it on.
            if (totalPage <= pageIndex){
                recyclerView.setHasLoadMore(false);
            }else{
                recyclerView.setHasLoadMore(true);
            }
            // Moves the counter to the page that the next load-more should request.
            pageIndex++;
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            // Any exception while reading the result is shown as a network warning. The empty view
            // appears only if the first page was being loaded.
            if (pageIndex == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            recyclerView.showLoadFailed();
            showGravityToast(R.string.network_warn);
        }
    }

    @Override
    public void showListError(VolleyNetError stringVolleyError) {
        // Error type 3 logs the user out and skips the usual error display.
        if (stringVolleyError.errorType == 3){
            logoutLegacy();
            return;
        }

        // A failure on a later page keeps the rows already shown and shows only the empty view
        // when page 1 failed.
        if (pageIndex ==1){
            emptyLayout.setVisibility(View.VISIBLE);
        }
        recyclerView.resetLoadMore();
        recyclerView.showLoadFailed();
        showGravityToast(R.string.network_warn);
    }

    @Override
    public void showSWLListData(boolean isLoadMore, SWLRefundListJsonResult result) {

    }

    @Override
    public void showSWLListError(VolleyNetError stringVolleyError) {

    }
}

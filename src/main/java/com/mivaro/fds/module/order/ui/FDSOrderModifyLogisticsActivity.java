/*
 * Lets the user ship an order's items, or change their logistics details, and then submit the
 * result. initView builds the header, the loading view and the pull-to-refresh list; initData
 * relies on those views, reads the intent extras, builds the adapter and calls loadOrderDetail.
 * showOrderDetail fills orderMapList and orderLines, which are the same list objects the adapter
 * holds. The commit button runs submitLogistics, which reads the adapter's input holder, checks
 * it, and posts the form; on success it posts an event and finishes. A scanned barcode or a
 * company picked in LogisticCompanyActivity fills the company fields, and companySelected stops a
 * later recommendation from overwriting the user's choice.
 */
package com.mivaro.fds.module.order.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.base.FDSConstant;
import com.mivaro.fds.module.logisticcompany.event.LogisticCompanyEvent;
import com.mivaro.fds.module.logisticcompany.model.ExpressCompanyBody;
import com.mivaro.fds.module.logisticcompany.ui.LogisticCompanyActivity;
import com.mivaro.fds.module.order.adapter.FdsOrderDetailModifyLogisticsAdapter;
import com.mivaro.fds.module.order.controller.FdsControlls;
import com.mivaro.fds.module.order.model.FDSOrderDetailLine;
import com.mivaro.fds.module.order.model.FDSOrderDetailOrderMap;
import com.mivaro.fds.module.order.model.FDSOrderDetailResult;
import com.mivaro.fds.module.order.model.FdsCompanyModel;
import com.mivaro.fds.module.order.model.FdsQueryCompanyListModel;
import com.mivaro.fds.module.order.model.FdsQueryCompanyListResult;
import com.mivaro.fds.module.order.task.QueryRecommendCompanyTask;
import com.mivaro.fds.module.remark.model.RemarkResult;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.FloatLoadingLayout;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改物流/发货
 *
 */
public class FDSOrderModifyLogisticsActivity extends FDSBaseActivity {

    private FloatLoadingLayout loadingLayout;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshFrame;
    private RecyclerView recyclerView;
    private HeaderBuilder headerBuilder;
    private String orderCode;
    /**
     * Defaults to "1" when the extras carry no operateFlag. It picks the statistics ids and is
     * sent with every detail request.
     */
    private String operateFlag = "1";//操作标识
    /**
     * Shared with the adapter by reference. showOrderDetail clears it and adds one map, so it
     * holds at most one entry after a successful load.
     */
    private List<FDSOrderDetailOrderMap> orderMapList = new ArrayList<FDSOrderDetailOrderMap>();
    private FDSOrderDetailOrderMap orderMap;
    /**
     * True only when the extras contain selectItmeOrderNos. It changes the title, the submit URL,
     * the item parameter key and the adapter's layout mode.
     */
    private boolean multiItemMode;
    private String[] selectedOrderNos;
    /**
     * Lines shown and submitted, shared with the adapter. In multi-item mode it holds only the
     * lines whose item number is in selectedOrderNos.
     */
    private List<FDSOrderDetailLine> orderLines = new ArrayList<FDSOrderDetailLine>();
    private FdsOrderDetailModifyLogisticsAdapter adapter;
    //recommend logistics company
    private List<ExpressCompanyBody> recommendCompanies = new ArrayList<>();
    //flag: true use the company selected by user, not the recommend one.
    private boolean companySelected = false;
    /**
     * Taken from the extras and sent back as the data of the success event. It stays 0 when the
     * extras carry no pos.
     */
    private int pos;

    /**
     * Maps operateFlag "1", "2" and "3" to a page-code string. Any other value, null included,
     * returns null.
     */
    @Override
    public String getStatisticsPageId() {

        if ("1".equals(operateFlag)) {
            return getString(R.string.fds_page_code_msop030004);
        } else if ("2".equals(operateFlag)) {
            return getString(R.string.fds_page_code_msop030007);
        } else if ("3".equals(operateFlag)) {
            return getString(R.string.fds_page_code_msop030005);
        }

        return null;
    }

    /**
     * Uses the same flag mapping as getStatisticsPageId but returns a page-name string. Unknown
     * flags give null.
     */
    @Override
    public String getStatisticsProcessor() {
        if ("1".equals(operateFlag)) {
            return getString(R.string.fds_page_modify_logistics);
        } else if ("2".equals(operateFlag)) {
            return getString(R.string.fds_page_receive_goods);
        } else if ("3".equals(operateFlag)) {
            return getString(R.string.fds_page_mod_logistics);
        }
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fds_activity_order_modify_logistics;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // With no extras, this shows the failure view and returns before the adapter is built or
        // any request is sent.
        Bundle bundle = getIntent().getExtras();
        if (EmptyUtil.isNull(bundle)) {
            loadingView.showFail();//显示加载失败
            return;
        }
        orderCode = bundle.getString("orderCode");
        if (bundle.containsKey("operateFlag")) {
            operateFlag = bundle.getString("operateFlag");
        }
        if (bundle.containsKey("selectItmeOrderNos")) {
            String selectItmeOrderNos = bundle
                    .getString("selectItmeOrderNos");
            // A value of "A1,B2" gives ["A1","B2"]. These numbers later filter the returned lines
            // in showOrderDetail.
            selectedOrderNos = selectItmeOrderNos.split(",");
            multiItemMode = true;
            headerBuilder.setTitleRes(R.string.fds_order_detail_modify_logistics_no_text);
        }

        if (bundle.containsKey("pos")) {
            pos = bundle.getInt("pos");
        }

        // The adapter keeps these exact list instances. Later updates clear and refill the lists
        // and then call notifyDataSetChanged, so the fields must never be reassigned.
        adapter = new FdsOrderDetailModifyLogisticsAdapter(this, orderMapList, orderLines, adapterListener, multiItemMode);
        recyclerView.setAdapter(adapter);
        loadOrderDetail();
    }

    @Override
    protected void initView() {
        initHeader();
        loadingLayout = findViewById(R.id.layout_loading);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.fds_search_empty));
        loadingView.setFailMessage(getString(R.string.fds_search_err));
        // Tapping the error state reloads the detail. Tapping the empty state only hides the
        // loading view.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();;
                loadOrderDetail();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.hide();
            }
        });
        initRefreshViews();
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.fds_order_detail_shipped_goods_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        // The orange "commit" text on the right of the header is the only trigger for
        // submitLogistics.
        headerBuilder.addRightText(getString(R.string.commit), 15, ContextCompat.getColor(this, R.color.orange_ff6f00), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLogistics();
            }
        });
    }

    private void initRefreshViews() {
        refreshFrame = findViewById(R.id.order_list_view_frame);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // The same RefreshHead binding is used as the header view and also registered as the UI
        // handler, so the header follows the pull progress.
        refreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // A refresh may start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,
                        header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh reloads the whole order detail, which rebuilds orderLines from
                // the response.
                loadOrderDetail();
            }
        });
    }

    private void loadOrderDetail() {
        // Every path ends with refreshComplete so the pull header never stays open. Only a ret of
        // "Y" with a map reaches showOrderDetail; a null result or any other ret shows a toast and
        // the failure view.
        FdsControlls.operateOrder(orderCode, operateFlag, new AjaxCallBackWrapper<FDSOrderDetailResult>(this) {

            @Override
            public void handleErrorType(int type) {
                loadingView.setFailMessage(getString(R.string.network_warn));
                loadingView.showFail();
                refreshFrame.refreshComplete();
            }

            @Override
            public void handleResult(FDSOrderDetailResult orderDetailResult) {
                refreshFrame.refreshComplete();
                if (EmptyUtil.isNull(orderDetailResult)) {
                    showGravityToast(getString(R.string.login_error_txt));
                    loadingView.showFail();
                } else if ("Y".equals(orderDetailResult.getRet())) {
                    showOrderDetail(orderDetailResult.getOrderMap());
                } else {
                    showGravityToast(getString(R.string.login_error_txt));
                    loadingView.showFail();
                }
            }
        });
    }

    /**
     * Example: the returned lines are X1, X2 and X3, and selectedOrderNos is ["X2"], so orderLines
     * becomes [X2]. Without a selection, all three are copied. When the returned list is empty,
     * orderLines keeps its previous contents.
     */
    public void showOrderDetail(FDSOrderDetailOrderMap orderDetailOrderMap) {
        if (EmptyUtil.isNull(orderDetailOrderMap)) {
            showGravityToast(getString(R.string.login_error_txt));
            loadingView.showFail();
            return;
        }
        loadingView.hide();  //隐藏加载框
        try {
            if (EmptyUtil.isNull(orderDetailOrderMap)) {
                return;
            }
            orderMap = orderDetailOrderMap;
            List<FDSOrderDetailLine> orderLineList = orderMap.getOrderDetailList();
            if (!EmptyUtil.isEmptyList(orderLineList)) {
                orderLines.clear();
                // Matching uses a nested loop over the selected numbers. A number that appears
                // twice in the selection adds its line twice.
                if (selectedOrderNos != null) {
                    for (FDSOrderDetailLine line : orderLineList) {
                        String omsOrderItemNo = line.getOmsOrderItemNo();
                        line.setChecked(true);//默认所有选项全选
                        for (String selectOrderNo : selectedOrderNos) {
                            if (omsOrderItemNo.equals(selectOrderNo)) {
                                line.setChecked(true);
                                orderLines.add(line);
                            }
                        }
                    }
                } else {
                    orderLines.addAll(orderLineList);
                }
            }

            // The map list is replaced even when the line list was empty, so the adapter always
            // sees the latest order header.
            orderMapList.clear();
            orderMapList.add(orderMap);
            adapter.notifyDataSetChanged();//刷新

        } catch (Exception e) {
            loadingView.showFail();  //显示加载失败
            refreshFrame.refreshComplete();
            showGravityToast(R.string.network_warn);
        }
    }

    /**
     * search recommend logistics company.
     *
     * @param barCode bar code
     */
    private void queryRecommendCompany(String barCode) {
        // An empty barcode returns early, before the progress dialog opens.
        if (TextUtils.isEmpty(barCode)) return;
        setProgressDialog();
        QueryRecommendCompanyTask recommendCompanyTask = new QueryRecommendCompanyTask(barCode);
        recommendCompanyTask.setOnCallback(new AjaxCallBackWrapper<FdsQueryCompanyListResult>(getSelfActivity()) {

            @Override
            public void handleErrorType(int type) {
                stopProgressDialog();
            }

            @Override
            public void handleResult(FdsQueryCompanyListResult result) {
                stopProgressDialog();
                // The old recommendations are dropped as soon as any result arrives, so a result
                // without a "Y" flag leaves the list empty. The error path keeps the previous
                // list.
                recommendCompanies.clear();
                if (result != null && "Y".equals(result.getReturnFlag())) {
                    FdsQueryCompanyListModel data = result.getData();
                    if (data != null && "Y".equals(data.getReturnFlag())) {
                        List<FdsCompanyModel> companies = data.getCompanyList();
                        if (companies != null && companies.size() != 0) {
                            recommendCompanies.addAll(convertCompanies(companies));
                            // Only the first recommended company is put into the form, and only
                            // while the user has not picked one in the company screen.
                            if (!companySelected) {
                                adapter.setLogisticsCompany(companies.get(0).getCompanyName());
                                adapter.setLogisticsCompanyCode(companies.get(0).getCompanyCode());
                            }
                        }
                    }
                }
            }
        });
        recommendCompanyTask.start();
    }

    /**
     * Copies only the code and the name into picker entries, in the same order as the response.
     */
    private List<ExpressCompanyBody> convertCompanies(List<FdsCompanyModel> companies) {
        List<ExpressCompanyBody> logisticsCompanies = new ArrayList<>();
        for (FdsCompanyModel company : companies) {
            ExpressCompanyBody recommendCompany = new ExpressCompanyBody();
            recommendCompany.setExpressCompanyCode(company.getCompanyCode());
            recommendCompany.setExpressCompanyName(company.getCompanyName());
            logisticsCompanies.add(recommendCompany);
        }
        return logisticsCompanies;
    }

    /**
     * commit to provide logistics detail on the backend
     */
    private void submitLogistics() {
        // The checked item numbers are joined with commas. With lines A, B and C where A and C are
        // checked, this gives "A,C".
        StringBuffer items = new StringBuffer();
        for (FDSOrderDetailLine item : orderLines) {
            if (item.isChecked()) {
                if (items.length() > 0) {
                    items.append(",");
                }
                items.append(item.getOmsOrderItemNo());
            }
        }
        // When nothing is checked, the method shows a toast and sends no request.
        if (items.length() <= 0) {
            showGravityToast(getString(R.string.choice_goods_shipped_txt));
            return;
        }
        String url = FDSConstant.deliveryUrl;
        //构建参数
        AjaxParams params = new AjaxParams();
        // Multi-item mode posts to updateExpressNoUrl under the key omsOrderItemNo. Otherwise it
        // posts to deliveryUrl under omsOrderItemNoList.
        if (multiItemMode) {
            url = FDSConstant.updateExpressNoUrl;
            params.put("omsOrderItemNo", items.toString());
        } else {
            params.put("omsOrderItemNoList", items.toString());
        }
        String deliveryType = adapter.deliveryType;
        params.put("deliveryType", deliveryType);
        // Type "1" reads the courier's name, phone and an optional warehouse number. The name and
        // phone are required, and outerCode may be empty.
        if (deliveryType.equals("1")) {
            String sender = adapter.deliveryLogisticsHolder.deliveryManInput
                    .getText().toString();
            String senderTel = adapter.deliveryLogisticsHolder.phoneInput
                    .getText().toString();
            String outerCode = adapter.deliveryLogisticsHolder.sinceWarehouseNoInput
                    .getText().toString();
            if (EmptyUtil.isEmptyString(sender)) {
                showGravityToast(getString(R.string.please_enter_delivery_man_name_txt));
                return;
            }
            if (EmptyUtil.isEmptyString(senderTel)) {
                showGravityToast(getString(R.string.please_enter_delivery_man_phone_txt));
                return;
            }
            params.put("sender", sender);
            params.put("senderTel", senderTel);
            params.put("outerCode", outerCode);
        } else {
            String expressNo = adapter.deliveryLogisticsHolder.logisticsNoInput
                    .getText().toString();//物流单号
            // The company code comes from the company input's tag, which the adapter sets with the
            // code, not from its visible text. With no tag, the check below rejects the form.
            Object tag = adapter.deliveryLogisticsHolder.logisticsCompanyInput.getTag();//物流公司
            String expressCompanyCode= null;
            if (tag != null) {
                expressCompanyCode= tag.toString();
            }
            String wharehouseNo = adapter.deliveryLogisticsHolder.warehouseNoInput
                    .getText().toString();//仓库编码

            // The checks run in order: express number, then company code, then warehouse number.
            // The first empty field shows its toast and stops the submit.
            if (EmptyUtil.isEmptyString(expressNo)) {
                showGravityToast(getString(R.string.fds_order_detail_shipped_type_tpl_logistics_no_w));
                return;
            }
            if (EmptyUtil.isEmptyString(expressCompanyCode)) {
                showGravityToast(getString(R.string.fds_order_detail_shipped_type_tpl_logistics_company_w));
                return;
            }
            if (EmptyUtil.isEmptyString(wharehouseNo)) {
                showGravityToast(getString(R.string.fds_order_detail_shipped_type_tpl_wharehouse_no_w));
                return;
            }

            params.put("expressNo", expressNo);
            params.put("expressCompanyCode", expressCompanyCode);
            params.put("outerCode", wharehouseNo);
        }

        // 设置及显示进度条
        loadingLayout.showLoading();
        // The overlay is shown before the post, and both callback paths hide it.
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, params, submitCallback);
    }

    /**
     * Runs when the submit request completes. The getSelfActivity check runs before any UI is
     * touched.
     */
    private AjaxCallBack<RemarkResult> submitCallback = new AjaxCallBack<RemarkResult>() {
        @Override
        public void onFailure(VolleyNetError ex) {
            super.onFailure(ex);
            if (getSelfActivity() == null) return;
            loadingLayout.hideLoading();
            // An errorType of 3 gets the login-timeout message. Every other error gets the generic
            // network warning.
            if (ex.errorType == 3) {
                showGravityToast(getString(R.string.login_timeout_error_txt));
                return;
            }
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void onSuccess(RemarkResult json) {
            super.onSuccess(json);
            if (getSelfActivity() == null) return;
            loadingLayout.hideLoading();
            // A null result or a ret other than "Y" (case-insensitive) counts as failure. The
            // server's errorMsg is shown when present, otherwise a generic commit-failure text.
            if (EmptyUtil.isNull(json) || !"Y".equalsIgnoreCase(json.getRet())) {
                if (json != null && !TextUtils.isEmpty(json.getErrorMsg())) {
                    showGravityToast(json.getErrorMsg());
                } else {
                    showGravityToast(R.string.common_commit_fail);
                }
            } else {
                //提交成功!
                showGravityToast(R.string.common_commit_success);

                // The event has id 200 and carries pos, then the screen closes.
                SuningOpenplatFormEvent event = new SuningOpenplatFormEvent(200);
                event.data = pos;
                EventBus.getDefault().post(event);

                defaultFinish();
            }
        }
    };
    /**
     * Callbacks from the adapter's views. Item selection is ignored here, and the other two
     * callbacks open the company picker or start a recommendation query.
     */
    private FdsOrderDetailModifyLogisticsAdapter.OnEventSetListener adapterListener = new FdsOrderDetailModifyLogisticsAdapter.OnEventSetListener() {
        @Override
        public void onSelectItem(RecyclerView.ViewHolder orderHolder) {


        }

        @Override
        public void onSearchExpressNo() {
            // The form key names this screen for the picker. sourceType is added only once the
            // adapter has resolved it.
            Bundle bundle = new Bundle();
            bundle.putString("logisticcompany_form", "FDSOrderModifyLogisticsActivity");
            if (adapter.isSourceTypeResolved()) {
                bundle.putString("sourceType", adapter.getOrderSourceType());
            }
            if (recommendCompanies != null && !recommendCompanies.isEmpty()) {
                // Writes the "recommended" title into each entry's pinyin field, which changes the
                // shared recommendCompanies list itself before it is passed as one Serializable
                // list.
                for (int i = 0; i < recommendCompanies.size(); i++){
                    recommendCompanies.get(i).setExpresspinyin(getResources().getString(R.string.title_recommend_company));
                }
                bundle.putSerializable("recommendList", (Serializable) recommendCompanies);
            }
            openActivity(LogisticCompanyActivity.class, bundle);

        }

        @Override
        public void onQueryCompany(String expressNo) {
            // An express number typed in the adapter gets the same recommendation lookup as a
            // scanned barcode.
            queryRecommendCompany(expressNo);
        }
    };

    public void requestCameraPermission2() {
        // Above API 22, camera access is checked at run time. Request code 1 is matched in
        // onRequestPermissionsResult, which opens the scanner once access is granted.
        if (Build.VERSION.SDK_INT > 22) { // Android M 运行时权限请求
            int havePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (havePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                adapter.openScanner();
            }
        } else {
            adapter.openScanner();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 条码
        if (requestCode == 4352 || requestCode == 0x11000003) {
            // Either of the two barcode request codes lands here. A null intent means nothing was
            // captured, so only a toast is shown.
            if (intent == null) {
                showGravityToast(R.string.not_captupre_msg);
                return;
            }
            // Bundle对象
            Bundle bd = intent.getExtras();
            // The barcode text comes from the "msg" extra. Empty text and the literal string
            // "null" are ignored; any other value fills the express number and starts a
            // recommendation query.
            String message = bd.getString("msg");
            if (!TextUtils.isEmpty(message) && !"null".equals(message)) {
                adapter.setExpressNo(message);
                queryRecommendCompany(message);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Only request code 1, the camera request, is handled. A denied or empty grant result
        // shows a toast asking for the camera permission.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                adapter.openScanner();
            } else {
                showGravityToast(R.string.please_set_the_camera_promission);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch down, the keyboard is hidden when the touch falls outside the focused
        // EditText, and the event is then dispatched normally. Other actions go to the window
        // first and fall back to onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (shouldHideKeyboard(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        } else {

            if (getWindow().superDispatchTouchEvent(event)) {
                return true;
            }
            return onTouchEvent(event);
        }
    }

    /**
     * Uses the view's window position and size as a bounding box. Example: an EditText at
     * (100,200) sized 300x50 spans x 100..400 and y 200..250, so a touch at (50,220) returns true.
     * Because the comparisons are strict, a touch exactly on an edge also counts as outside.
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Event id 1 carries the ExpressCompanyBody picked in the company screen. Setting
     * companySelected stops later recommendations from replacing it; a failed cast is caught and
     * ignored.
     */
    public void onSuningEvent(LogisticCompanyEvent event) {
        if (event.id == 1) {
            try {
                ExpressCompanyBody item = (ExpressCompanyBody) event.data;
                adapter.setLogisticsCompany(item.getExpressCompanyName());
                adapter.setLogisticsCompanyCode(item.getExpressCompanyCode());
                companySelected = true;
            } catch (Exception ex) {

            }
        }

    }
}

/*
 * Shows one order's lines so the user can tick items and confirm receipt, either with a typed
 * verification code or with an uploaded photo. initData reads orderCode, confirmType and pos from
 * the intent extras and calls loadOrderDetail. loadOrderDetail uses loadingView and ptrFrame, so
 * initView must already have run. The loaded order fills orderMapList and orderLineList, which
 * setupViews passed to the adapter. The header's commit button sends type "1" straight to
 * commitReceipt and any other type through uploadAndCommit, which uploads the image, stores the
 * returned id in imageId and then calls commitReceipt; on success commitCallback posts an event
 * carrying pos and closes the screen.
 */
package com.mivaro.fds.module.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.base.FDSConstant;
import com.mivaro.fds.module.order.adapter.FdsOrderDetailReceiptGoodsAdapter;
import com.mivaro.fds.module.order.controller.FdsControlls;
import com.mivaro.fds.module.order.model.FDSOrderDetailLine;
import com.mivaro.fds.module.order.model.FDSOrderDetailOrderMap;
import com.mivaro.fds.module.order.model.FDSOrderDetailResult;
import com.mivaro.fds.module.order.model.UploadImgResult;
import com.mivaro.fds.module.remark.model.RemarkResult;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.fds.utils.ImageUtiles;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认收货
 */
public class FDSOrderReceiptForGoodsActivity extends FDSBaseActivity {
    private FloatLoadingLayout loadingLayout;
    private PtrClassicFrameLayout ptrFrame;
    private RecyclerView recyclerView;
    private HeaderBuilder headerBuilder;
    private String orderCode;
    private OpenplatFormLoadingView loadingView;

    /**
     * Stays "1" when the intent has no confirmType key. The commit button treats every value other
     * than "1" as the photo path, while onActivityResult forwards picker results only for exactly
     * "2".
     */
    public String confirmType = "1";//1:验证码 2：照片
    /**
     * Both lists are handed to the adapter in setupViews and are afterwards only cleared and
     * refilled, never reassigned, before notifyDataSetChanged is called.
     */
    private List<FDSOrderDetailOrderMap> orderMapList = new ArrayList<>();
    private List<FDSOrderDetailLine> orderLineList = new ArrayList<>();

    private FDSOrderDetailOrderMap orderMap;
    private FdsOrderDetailReceiptGoodsAdapter adapter;
    /**
     * Local file path of the picked photo, set through adapterListener; imageId holds the server
     * id returned by a successful upload and is reset to empty on an upload network error.
     */
    private String imagePath;
    private String imageId;
    /**
     * List position sent back in the success event's data; stays 0 when the extra is missing.
     */
    private int pos;

    @Override
    public String getStatisticsProcessor() {
        return "";
    }

    @Override
    protected void initData() {
        // orderCode is read without a key check, whereas confirmType and pos keep their defaults
        // ("1" and 0) when their keys are absent.
        Bundle bundle = getIntent().getExtras();
        orderCode = bundle.getString("orderCode");
        if (bundle.containsKey("confirmType")) {
            confirmType = bundle.getString("confirmType");
        }
        if (bundle.containsKey("pos")) {
            pos = bundle.getInt("pos");
        }
        loadOrderDetail();
    }

    private void setupHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.fds_order_detail_confirm_getgoods_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        // The commit action depends on confirmType at the moment of the click, not on its value
        // when the screen opened.
        headerBuilder.addRightText(getString(R.string.commit), 15, ContextCompat.getColor(this, R.color.orange_ff6f00), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmType.equals("1")) {
                    commitReceipt();
                } else {
                    uploadAndCommit(imagePath);
                }
            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.fds_activity_order_receipt_for_goodss;
    }

    @Override
    protected void initView() {
        setupHeader();
        this.loadingView = findViewById(R.id.loading_view);
        this.loadingView.setNoMoreMessage(getString(R.string.fds_search_empty));
        this.loadingView.setFailMessage(getString(R.string.fds_search_err));
        // Retrying from the fail view shows the spinner again and repeats the same request as the
        // first load and pull-to-refresh.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                loadingView.hide();
            }

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadOrderDetail();
            }
        });
        setupViews();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Called on first load, on retry from the fail view and on pull-to-refresh, and it ends the
     * refresh animation on every path. A result of null, or a ret other than "Y" (case ignored),
     * shows the fail view; "Y" passes the order map on to showOrderDetail.
     */
    private void loadOrderDetail() {
        loadingView.showLoading();
        FdsControlls.operateOrder(orderCode, "2", new AjaxCallBackWrapper<FDSOrderDetailResult>(this) {
            @Override
            public void handleResult(FDSOrderDetailResult result) {
                ptrFrame.refreshComplete();
                if (EmptyUtil.isNull(result)) {
                    showGravityToast(getString(R.string.login_error_txt));
                    loadingView.showFail();
                } else {
                    if ("Y".equalsIgnoreCase(result.getRet())) {
                        showOrderDetail(result.getOrderMap());
                    } else {
                        showGravityToast(getString(R.string.login_error_txt));
                        loadingView.showFail();
                    }
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                showGravityToast(getString(R.string.network_warn));
                // This replaces the fail text set in initView, so later non-network failures also
                // show the network warning.
                loadingView.setFailMessage(getString(R.string.network_warn));
                loadingView.showFail();
                ptrFrame.refreshComplete();
            }
        });
    }

    private void setupViews() {
        loadingLayout = (FloatLoadingLayout) findViewById(R.id.layout_loading);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is built on the two list fields, and adapterListener is how it reports the
        // picked image path back.
        adapter = new FdsOrderDetailReceiptGoodsAdapter(this, orderMapList, orderLineList, adapterListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ptrFrame.setHeaderView(RefreshHead.getInstance().bindHeader(this, ptrFrame));
        ptrFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, ptrFrame));
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //refresh data here

                loadOrderDetail();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * A null map shows the fail view and leaves the old lists and adapter untouched. Otherwise the
     * loading view is hidden and the lists are refreshed.
     */
    public void showOrderDetail(FDSOrderDetailOrderMap orderMap) {
        try {
            if (EmptyUtil.isNull(orderMap)) {
                showGravityToast(getString(R.string.login_error_txt));
                loadingView.showFail();
                return;
            }
            loadingView.hide();
            this.orderMap = orderMap;
            List<FDSOrderDetailLine> lines = this.orderMap.getOrderDetailList();
            if (!EmptyUtil.isEmptyList(lines)) {
                orderLineList.clear();
                orderLineList.addAll(lines);
            }
            // After this, orderMapList holds exactly one entry: the current order.
            orderMapList.clear();
            orderMapList.add(this.orderMap);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }
    }

    /**
     * Only setImpagePath carries data: it stores the photo path that the commit button later
     * passes to uploadAndCommit. onSelectItem is ignored.
     */
    FdsOrderDetailReceiptGoodsAdapter.OnEventSetListener adapterListener = new FdsOrderDetailReceiptGoodsAdapter.OnEventSetListener() {
        @Override
        public void setImpagePath(String imagePath) {
            FDSOrderReceiptForGoodsActivity.this.imagePath = imagePath;
        }

        @Override
        public void onSelectItem(RecyclerView.ViewHolder viewHolder) {

        }
    };

    /**
     * 确认收货
     */
    private void commitReceipt() {
        // Sends the item numbers of every checked line as one comma-joined string, together with
        // confirmType and either the typed code or the uploaded image id.
        AjaxParams params = new AjaxParams();
        StringBuffer buffer = new StringBuffer();
        for (FDSOrderDetailLine line : orderLineList) {
            if (line.isChecked()) {
                // The comma is added only before the second and later numbers, so checked items
                // 101 and 205 give "101,205".
                if (buffer.length()>0) {
                    buffer.append(",");
                }
                buffer.append(line.getOmsOrderItemNo());
            }
        }
        // If no line is checked, a toast is shown and nothing is sent.
        if (buffer.length() <= 0) {
            showGravityToast(getString(R.string.fds_order_detail_choose_order_error));
            return;
        }
        params.put("omsOrderItemNo", buffer.toString());
        params.put("confirmType", confirmType);

        if (confirmType.equals("1")) {
            // The code is read from the text field in the adapter's confirmTypeHolder at the
            // moment of commit.
            params.put("vertifyCode", adapter.confirmTypeHolder.checkCodeInput.getText().toString());
        } else {
            // In photo mode this method is reached after a successful upload has set imageId. An
            // empty id stops the commit with a toast.
            if (EmptyUtil.isEmpty(imageId)) {
                showGravityToast("请先上传图片！");
                return;
            }
            params.put("imageId", imageId);
        }

        // The response is handled by commitCallback, which also hides the loading layout shown by
        // uploadAndCommit.
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postForm(FDSConstant.confirmReceiptUrl, params, commitCallback);
    }

    /**
     * Checks the same checked-line rule as commitReceipt before uploading, so no image is sent
     * when nothing is ticked. It also stops with a toast when no photo path has been picked.
     */
    private void uploadAndCommit(String imagePath) {
        StringBuffer buffer = new StringBuffer();
        for (FDSOrderDetailLine line : orderLineList) {
            if (line.isChecked()) {
                if (buffer.length()>0) {
                    buffer.append(",");
                }
                buffer.append(line.getOmsOrderItemNo());
            }
        }
        if (buffer.length() <= 0) {
            showGravityToast(getString(R.string.fds_order_detail_choose_order_error));
            return;
        }
        if (EmptyUtil.isEmpty(imagePath)) {
            showGravityToast(getString(R.string.fds_order_detail_upload_img_error));
            return;
        }

        // The string returned by compressImage is what gets uploaded, not the original path.
        String imgId = new ImageUtiles().compressImage(this, imagePath);
        // Each failure branch below hides this spinner itself. On success it stays up until
        // commitCallback hides it.
        loadingLayout.showLoading();
        FdsControlls.uploadOrderImage(imgId, new AjaxCallBackWrapper<UploadImgResult>(getSelfActivity()) {
            @Override
            public void handleResult(UploadImgResult result) {
                if (EmptyUtil.isNull(result)) {
                    loadingLayout.hideLoading();
                    showGravityToast(R.string.fds_upload_img_fail);
                    return;
                }
                if (EmptyUtil.isEmpty(result.getRet())) {
                    loadingLayout.hideLoading();
                    showGravityToast(R.string.fds_upload_img_fail);
                    return;
                }
                // "Y" (case ignored) stores the server's objectId and then commits. Any other ret
                // shows the server's error message.
                if (result.getRet().equalsIgnoreCase("Y")) {
                    imageId = result.getObjectId();
                    commitReceipt();
                } else {
                    loadingLayout.hideLoading();
                    showGravityToast(result.getErrorMsg());
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                // Clearing the id makes commitReceipt's empty check stop any later commit until a
                // new upload succeeds.
                imageId = "";
                loadingLayout.hideLoading();
                showGravityToast(R.string.fds_upload_img_fail);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image picker results are forwarded to the adapter's receiptImagePicker only in photo
        // mode.
        if (confirmType.equals("2")) {
            adapter.confirmTypeHolder.receiptImagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles the confirm-receipt response and returns early if getSelfActivity gives null.
     */
    private AjaxCallBack<RemarkResult> commitCallback = new AjaxCallBack<RemarkResult>() {
        @Override
        public void onSuccess(RemarkResult result) {
            super.onSuccess(result);
            if (getSelfActivity() == null) {
                return;
            }
            loadingLayout.hideLoading();
            // A null result or a ret other than "Y" counts as failure. The server's errorMsg is
            // shown when present, and a generic commit-failure text otherwise.
            if (EmptyUtil.isNull(result) || !"Y".equalsIgnoreCase(result.getRet())) {
                if (result == null || TextUtils.isEmpty(result.getErrorMsg())) {
                    showGravityToast(R.string.common_commit_fail);
                } else {
                    showGravityToast(result.getErrorMsg());
                }
                return;
            }
            showGravityToast(R.string.common_commit_success);
            // An event with code 200 whose data is pos is posted on the default EventBus before
            // the screen finishes.
            SuningOpenplatFormEvent event = new SuningOpenplatFormEvent(200);
            event.data = pos;
            EventBus.getDefault().post(event);
            defaultFinish();
        }

        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            if (getSelfActivity() == null) {
                return;
            }
            loadingLayout.hideLoading();
            // Error type 3 gets the login-timeout text; every other type gets the network warning.
            if (error.errorType == 3) {
                showGravityToast(getString(R.string.login_timeout_error_txt));
            } else {
                showGravityToast(R.string.network_warn);
            }
        }

    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}

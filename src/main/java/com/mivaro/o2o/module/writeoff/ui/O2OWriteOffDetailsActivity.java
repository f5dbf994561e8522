/*
 * Shows the details of one write-off code record. The launching Intent must carry a
 * CodeRecordListResult under "data", and initView must have run before initData, because the
 * request first touches loadingView. The record's code and code type go to
 * O2OWriteOffController.checkVerificationCode. The callback either fills the views bound in
 * initView or switches the loading view to its failed state, and that view's retry callbacks send
 * the same request again. The contact row dials the phone number shown on screen, but only once
 * the phone permission callback runs.
 */
package com.mivaro.o2o.module.writeoff.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.writeoff.controller.O2OWriteOffController;
import com.mivaro.o2o.module.writeoff.model.writeoffdetails.WriteOffDetailsModel;
import com.mivaro.o2o.module.writeoff.model.writeoffrecord.CodeRecordListResult;
import com.mivaro.o2o.module.writeoff.utis.Utils;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.YTUtility;

/**
 * 核销记录明细
 * <p>
 * 核销详情
 */
public class O2OWriteOffDetailsActivity extends O2OBaseActivity implements View.OnClickListener {

    private HeaderBuilder headerBuilder;//头部控件
    private OpenplatFormLoadingView loadingView;

    /**
     * Record taken from the Intent. Only its code and code type are used, as the key for the
     * details request; the displayed fields all come from the response.
     */
    private CodeRecordListResult codeRecord;//核销记录

    private TextView stateText;//状态
    private TextView codeText;//核销码
    private TextView timeText;//核销时间
    private ImageView productImage;//商品图片
    private TextView nameText;//商品名称
    private TextView priceText;//商品金额
    private TextView numText;//商品数量
    private TextView orderNoText;//订单编号
    private TextView orderTimeText;//下单时间
    private TextView playTimeText;//付款时间
    private TextView userNameText;//用户名称
    private TextView userTelText;//用户电话
    private TextView userAddressText;//用户地址
    /**
     * Row wrapping the address text. It is hidden when the response has no address.
     */
    private LinearLayout addressLayout;
    /**
     * Only view routed to onClick. A tap dials the number currently shown in userTelText.
     */
    private LinearLayout userTelButton;//联系用户

    @Override
    public int getContentView() {
        return R.layout.activtiy_o2o_write_off_details;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_writeOff_details);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The record list screen puts the tapped record in a Bundle under this same "data" key.
        codeRecord = (CodeRecordListResult) intent.getSerializableExtra("data");
        //初始化数据
        loadWriteOffDetails();
    }

    /**
     * 获取核销详情
     */
    private void loadWriteOffDetails() {
        // Every call, including a retry from the loading view, starts by putting the loading view
        // back into its loading state.
        loadingView.showLoading();
        // Null code or type fields are sent as empty strings rather than null.
        String code = StringUtils.emptyIfNull(codeRecord.getCode());
        String codeType = StringUtils.emptyIfNull(codeRecord.getCodeType());
        O2OWriteOffController.checkVerificationCode(code, codeType,
                new AjaxCallBackWrapper<WriteOffDetailsModel>(O2OWriteOffDetailsActivity.this) {

                    @Override
                    public void handleErrorType(int errorType) {
                        // Network-level failure: toast and show the failed state, whose retry
                        // callbacks rerun this method.
                        showGravityToast(R.string.network_warn);
                        loadingView.showFail();
                    }

                    @Override
                    public void handleResult(WriteOffDetailsModel writeOffDetailsModel) {
                        // The overlay is hidden before the result is checked. A non-success result
                        // or an exception then switches it back to the failed state.
                        loadingView.hide();
                        try {
                            String result = writeOffDetailsModel.getResult();//接口返回结果。SUCCESS成功，其他失败
                            String errorCode = writeOffDetailsModel.getErrorCode();//错误码
                            String message = StringUtils.emptyIfNull(writeOffDetailsModel.getErrorMsg());//接口返回信息
                            // Only a result equal to "SUCCESS", ignoring case, counts. Otherwise
                            // the server message is toasted, empty if absent.
                            if (!"SUCCESS".equalsIgnoreCase(result)) {
                                showGravityToast(message);
                                loadingView.showFail();
                                return;
                            }
                            // Every field is turned from null into "" so that setText and
                            // String.format never print "null".
                            String status = StringUtils.emptyIfNull(writeOffDetailsModel.getStatus());//状态
                            String code = StringUtils.emptyIfNull(writeOffDetailsModel.getCode());//查询的核销码
                            String usedTime = StringUtils.emptyIfNull(writeOffDetailsModel.getUsedTime());//核销时间
                            String commodityName = StringUtils.emptyIfNull(writeOffDetailsModel.getCommdityName());//商品名称
                            String commodityUrl = StringUtils.emptyIfNull(writeOffDetailsModel.getCommdityUrl());//商品图片URL
                            String price = StringUtils.emptyIfNull(writeOffDetailsModel.getPrice());//商品价格
                            String num = StringUtils.emptyIfNull(writeOffDetailsModel.getNum());//商品数量
                            String orderNo = StringUtils.emptyIfNull(writeOffDetailsModel.getOrderNo());//订单号
                            String orderTime = StringUtils.emptyIfNull(writeOffDetailsModel.getOrderTime());//下单时间
                            String payTime = StringUtils.emptyIfNull(writeOffDetailsModel.getPayTime());//支付时间
                            String userName = StringUtils.emptyIfNull(writeOffDetailsModel.getUserName());//用户姓名
                            String userTel = StringUtils.emptyIfNull(writeOffDetailsModel.getUserTel());//用户联系电话
                            String userAddress = StringUtils.emptyIfNull(writeOffDetailsModel.getUserAddress());//用户地址
                            //初始化界面数据
                            stateText.setText(Utils.getStatusText(O2OWriteOffDetailsActivity.this, status));
                            // Code, time and price are inserted into string-resource templates.
                            // The other fields are shown as returned.
                            codeText.setText(String.format(getString(R.string.o2o_write_off_code), code));
                            timeText.setText(String.format(getString(R.string.o2o_write_off_time), usedTime));
                            nameText.setText(commodityName);
                            // ic_default_small_o2o is passed as the default image for the product
                            // picture.
                            ImageLoadUtils.getInstance(O2OWriteOffDetailsActivity.this)
                                    .loadUrlImage(commodityUrl, productImage, R.drawable.ic_default_small_o2o);
                            priceText.setText(String.format(getString(R.string.o2o_write_off_money), price));
                            numText.setText(num);
                            orderNoText.setText(orderNo);
                            orderTimeText.setText(orderTime);
                            playTimeText.setText(payTime);
                            userNameText.setText(userName);
                            userTelText.setText(userTel);
                            userAddressText.setText(userAddress);
                            // An empty address, including a missing one turned into "", hides the
                            // whole address row instead of leaving an empty line.
                            if (TextUtils.isEmpty(userAddress)) {
                                addressLayout.setVisibility(View.GONE);
                            } else {
                                addressLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the model or filling views, such as a
                            // null model, is handled like a network error.
                            showGravityToast(R.string.network_warn);
                            loadingView.showFail();
                        }
                    }
                }
        );
    }


    @Override
    protected void initView() {
        initHeader();
        // Must run before initData, since loadWriteOffDetails calls loadingView.showLoading
        // straight away.
        initLoadingView();
        stateText = (TextView) findViewById(R.id.tv_write_off_state);
        codeText = (TextView) findViewById(R.id.tv_write_off_code);
        timeText = (TextView) findViewById(R.id.tv_time);
        productImage = (ImageView) findViewById(R.id.iv_product);
        nameText = (TextView) findViewById(R.id.tv_name);
        priceText = (TextView) findViewById(R.id.tv_price);
        numText = (TextView) findViewById(R.id.tv_num);
        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        orderTimeText = (TextView) findViewById(R.id.tv_order_time);
        playTimeText = (TextView) findViewById(R.id.tv_play_time);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        userTelText = (TextView) findViewById(R.id.tv_user_tel);
        userAddressText = (TextView) findViewById(R.id.tv_user_address);
        addressLayout = (LinearLayout) findViewById(R.id.ll_address);
        userTelButton = (LinearLayout) findViewById(R.id.btn_user_tel);
        userTelButton.setOnClickListener(this);
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.o2o_write_off_details_x);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    private void initLoadingView() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // Texts for the empty and failed states of the loading view.
        loadingView.setNoMoreMessage(getString(R.string.o2o_write_off_not_data));
        loadingView.setFailMessage(getString(R.string.o2o_write_off_not_fail));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onNoMoreLister() {
                // Both the empty and the error retry resend the request with the same record;
                // nothing is reset first.
                loadWriteOffDetails();
            }

            @Override
            public void onErrorLister() {
                loadWriteOffDetails();
            }
        });
    }

    /**
     * 打电话方法
     *
     * @param phone
     */
    private void callPhone(final String phone) {
        // YTUtility.callPhone is only reached from inside the callback given to
        // requestPhonePermission.
        requestPhonePermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                YTUtility.callPhone(O2OWriteOffDetailsActivity.this, phone);
            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_tel:
                // The number is read back from the displayed text, so it is whatever the last
                // successful load set. A null or empty value starts no call.
                String phone = userTelText.getText().toString();
                if (!StringUtils.isNullOrEmpty(phone)) {
                    callPhone(phone);//联系用户
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Only delegates; the screen does not reload on resume.
        super.onResume();
    }
}

package com.mivaro.fds.module.RefundManager.ui;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;

import java.text.MessageFormat;

/**
 * The refund detail page of one order line: the back end's web page under
 * {@link Constant#singleRefundInfoUrl}. The refund list hands in the whole "url"; a message or a
 * push hands in "omsorderitemno" and "workordernum", from which the same address is made.
 */
@Route(path = "/fsd/refund/RefundDetailActivity")
public class RefundDetailActivity extends WebViewActivity {

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            String orderItemId = getIntent().getStringExtra("omsorderitemno");
            String workId = getIntent().getStringExtra("workordernum");
            getIntent().putExtra("url", MessageFormat.format(Constant.singleRefundInfoUrl + "{0}_{1}",
                    TextUtils.isEmpty(orderItemId) ? "" : orderItemId, TextUtils.isEmpty(workId) ? "" : workId));
        }
        super.initData();
    }
}

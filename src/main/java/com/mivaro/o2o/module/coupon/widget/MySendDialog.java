/*
 * Dialog subclass whose only constructor is protected and passes a null context to Dialog. It
 * declares a listener that reports a clicked list row together with a list of string maps and the
 * dialog itself.
 */
package com.mivaro.o2o.module.coupon.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

public class MySendDialog extends Dialog {

    /**
     * 构建自定义dialog
     */
    protected MySendDialog() {
        super(null);
    }


    /**
     * 设置dialog列表中bindAdapter的监听
     */
    public interface OnClearItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, List<Map<String, String>> serviceList,
                         MySendDialog dialog);


    }
}

/*
 * Dialog that shows one shipment's carrier name, tracking number and step history. The entity is
 * passed to the constructor and rendered once during setup. The header texts are filled in, and
 * the copy icon appears only when there is a tracking number. The step list is reversed before it
 * is handed to LogisticsProgressAdapter. Tapping the copy icon puts the tracking number on the
 * clipboard and shows a toast.
 */
package com.mivaro.yuntai.chat.tools.custorder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.base.YTCommonBaseDialog;
import com.mivaro.yuntai.chat.model.LogisticsProgressEntity;
import com.mivaro.yuntai.chat.utils.ChatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 物流进度
 */
public class LogisticsProgressDialog extends YTCommonBaseDialog {

    private TextView companyNameText;
    private TextView logisticsNoText;
    private ImageView copyIcon;
    private RecyclerView progressRecycler;

    /**
     * Fixed at construction; a null entity leaves every view unfilled and the list empty.
     */
    private LogisticsProgressEntity logisticsEntity;
    /**
     * Cached from the entity so the copy handler uses the same value that is displayed.
     */
    private String expressNumber;

    private LogisticsProgressAdapter progressAdapter;

    public LogisticsProgressDialog(Activity activity, LogisticsProgressEntity logisticsEntity) {
        super(activity);
        this.logisticsEntity = logisticsEntity;
        initViews4();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.yt_dialog_logistics_progress;
    }

    private void initViews4() {
        setTitle("物流信息");

        companyNameText = (TextView) contentView.findViewById(R.id.company_name_tv);
        logisticsNoText = (TextView) contentView.findViewById(R.id.logistics_no_tv);
        copyIcon = (ImageView) contentView.findViewById(R.id.logistics_copy_iv);

        // 初始化Recycler
        progressRecycler = (RecyclerView) contentView.findViewById(R.id.progress_recycler_view);
        progressRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        progressAdapter = new LogisticsProgressAdapter(activity);
        progressRecycler.setAdapter(progressAdapter);

        copyIcon.setOnClickListener(this::onCopyClick);

        // Has to run after the adapter is created and attached, because refreshData passes the
        // list to it.
        refreshData();
    }

    private void refreshData() {
        if (null == logisticsEntity) {
            return;
        }

        // 刷新 物流信息
        companyNameText.setText(logisticsEntity.getExpressName());

        expressNumber = logisticsEntity.getExpressNumber();
        copyIcon.setVisibility(TextUtils.isEmpty(expressNumber) ? View.GONE : View.VISIBLE);
        logisticsNoText.setText(expressNumber);

        // 刷新物流流程
        List<LogisticsProgressEntity.OperateListBean> operateList = logisticsEntity.getOperateList();
        // A missing list is replaced by an empty one, so the adapter always receives a list.
        if (operateList == null) {
            operateList = new ArrayList<>();
        }

        // 正序 变 倒序
        Collections.reverse(operateList);
        progressAdapter.setData(operateList);
    }

    private void onCopyClick(View view) {
        // The same empty check decides the icon's visibility, so a tap here normally always has a
        // number to copy.
        if (TextUtils.isEmpty(expressNumber)) {
            return;
        }
        ChatUtils.copyToClipboard(activity, expressNumber);

        showToast("复制成功");
    }
}

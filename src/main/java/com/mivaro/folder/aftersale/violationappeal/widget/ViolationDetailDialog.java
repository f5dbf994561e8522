/*
 * Lists limit entries in a scrolling dialog with a close button, and lets callers choose whether
 * the dialog is cancelable. The Builder passes the list and the flag to a new dialog. initView
 * binds the list to a LimitAdapter and applies the stored flag once the views exist.
 */
package com.mivaro.folder.aftersale.violationappeal.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.adapter.LimitAdapter;
import com.mivaro.folder.aftersale.violationappeal.base.ViolationAppealBaseDialog;
import com.mivaro.folder.aftersale.violationappeal.model.LimitModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description 违规详情弹框
 */
public class ViolationDetailDialog extends ViolationAppealBaseDialog {

    private RecyclerView listView;
    private LimitAdapter adapter;
    private TextView closeView;
    /**
     * Starts as an empty list so the adapter has data when setLimits is never called. setLimits
     * replaces it with the caller's own list, which the dialog keeps by reference.
     */
    private List<LimitModel> limits = new ArrayList<>();
    /**
     * Defaults to true for a dialog made directly. A Builder that never calls setCancelable passes
     * false instead.
     */
    private boolean cancelable = true;

    @Override
    public View createContentView() {
        return inflater.inflate(R.layout.va_dialog_detail, rootLayout, false);
    }

    public void setLimits(List<LimitModel> limits) {
        this.limits = limits;
    }

    @Override
    public void initView() {
        listView = rootLayout.findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(rootLayout.getContext()));
        // The adapter is built with the list held at this moment, so a later setLimits call does
        // not reach it.
        adapter = new LimitAdapter(limits);
        listView.setAdapter(adapter);
        closeView = rootLayout.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // Re-applies the flag stored by the override below, so the value set through the builder
        // is passed to the base class again after the views are built.
        setCancelable(cancelable);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
    }

    @Override
    public String getDialogName() {
        return "ViolationDetailDialog";
    }

    public static class Builder {
        private List<LimitModel> limits;
        private boolean cancelable;

        public Builder() {
        }

        public Builder setLimits(List<LimitModel> limits) {
            this.limits = limits;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ViolationDetailDialog build() {
            ViolationDetailDialog dialog = new ViolationDetailDialog();
            dialog.setLimits(limits);
            dialog.setCancelable(cancelable);
            return dialog;
        }

    }
}

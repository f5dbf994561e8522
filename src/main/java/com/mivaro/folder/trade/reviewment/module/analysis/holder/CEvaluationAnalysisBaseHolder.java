/*
 * Base view holder for the evaluation analysis list. The constructor keeps the Context, then runs
 * initViews before initData, and bindItem is an empty hook that subclasses override.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisMultiItem;

/**
 * 描述：评价分析界面适配器基类ViewHolder
 */
public class CEvaluationAnalysisBaseHolder extends RecyclerView.ViewHolder {

    /**
     * 所属的Context
     */
    protected Context context;

    /**
     * Subclass field initializers run only after this constructor returns, so they overwrite
     * anything initViews or initData stored in those fields.
     */
    public CEvaluationAnalysisBaseHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        initViews(itemView);
        initData();
    }

    protected void initViews(View itemView) {

    }

    public void bindItem(CEvaluationAnalysisMultiItem item) {

    }

    protected void initData() {

    }
}

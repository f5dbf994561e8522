/*
 * Base for the analysis section holders. Its constructor stores the context and then calls
 * initViews and initData, so subclass overrides run inside super(), before the subclass's own
 * field initializers.
 */
package com.mivaro.cevaluationmanagement.module.analysis.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisMultiItem;

public class CEvaluationAnalysisBaseHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public CEvaluationAnalysisBaseHolder(Context context, View itemView) {
        super(itemView);

        // Set before the hooks run, because subclasses use it in initViews and initData.
        this.context = context;
        initViews(itemView);
        initData();
    }

    protected void initViews(View view) {
    }

    protected void initData() {
    }

    public void bindItem(CEvaluationAnalysisMultiItem item) {
    }
}

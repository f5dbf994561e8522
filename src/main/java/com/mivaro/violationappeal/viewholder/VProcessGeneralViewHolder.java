/*
 * Base row for process steps. It finds the ll_container view that subclasses make tappable or not,
 * and provides an empty bindData that subclasses override.
 */
package com.mivaro.violationappeal.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.model.ProcessModel;

public abstract class VProcessGeneralViewHolder extends RecyclerView.ViewHolder {

    protected View containerView;

    public VProcessGeneralViewHolder(View itemView) {
        super(itemView);

        containerView = itemView.findViewById(R.id.ll_container);
    }

    public void bindData(ProcessModel model, int position) {

    }
}

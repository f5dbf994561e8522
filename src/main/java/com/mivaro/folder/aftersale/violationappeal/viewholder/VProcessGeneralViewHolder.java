/*
 * Abstract base for violation-process list rows: it finds the shared ll_container view once, and
 * subclasses override bind to fill a row from a ProcessModel and status.
 */
package com.mivaro.folder.aftersale.violationappeal.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.model.ProcessModel;

public abstract class VProcessGeneralViewHolder extends RecyclerView.ViewHolder {
    protected View containerView;

    public VProcessGeneralViewHolder(View itemView) {
        super(itemView);
        containerView = itemView.findViewById(R.id.ll_container);
    }

    public void bind(ProcessModel model, int status) {

    }

}

/*
 * Shows a scrolling list of LimitModel entries in a dialog with a close control. The list and the
 * cancelable flag are stored before the views exist and are applied in initViews, which builds a
 * LimitAdapter over the stored list and then passes the flag to the inherited setCancelable.
 */
package com.mivaro.violationappeal.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.adapter.LimitAdapter;
import com.mivaro.violationappeal.base.ViolationAppealBaseDialog;
import com.mivaro.violationappeal.model.LimitModel;

import java.util.ArrayList;
import java.util.List;

public class ViolationDetailDialog extends ViolationAppealBaseDialog {

    private RecyclerView listView;
    private TextView closeView;
    /**
     * Starts empty so a dialog made without setLimits still gives the adapter a list; the Builder,
     * however, always passes its own field, which is null unless its setLimits was called.
     */
    private List<LimitModel> limits = new ArrayList<>();
    /**
     * Defaults to true here, but a dialog made by the Builder gets the Builder's flag, which is
     * false unless enableCancel was called.
     */
    private boolean cancelable = true;
    private LimitAdapter adapter;

    public final void setLimits(List<LimitModel> limits) {
        this.limits = limits;
    }

    @Override
    public void setCancelable(boolean flag) {
        this.cancelable = flag;
    }

    @Override
    public final View createContentView() {
        return this.inflater.inflate(R.layout.va_dialog_detail, this.rootLayout, false);
    }

    @Override
    public final void initViews() {
        this.listView = (RecyclerView) this.rootLayout.findViewById(R.id.rv_list);
        this.listView.setLayoutManager(new LinearLayoutManager(this.rootLayout.getContext()));
        // The adapter keeps the list reference held at this point, so a later setLimits call
        // replaces the field without reaching the adapter.
        this.adapter = new LimitAdapter(this.limits);
        this.listView.setAdapter(this.adapter);
        this.closeView = (TextView) this.rootLayout.findViewById(R.id.close);
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // the override above only stores the flag, so apply it on the dialog itself
        super.setCancelable(this.cancelable);
    }

    @Override
    public final String getDialogTag() {
        return "ViolationDetailDialog";
    }

    public static class Builder {
        private List<LimitModel> limits;
        private boolean cancelable;

        public final Builder setLimits(List<LimitModel> limits) {
            this.limits = limits;
            return this;
        }

        public final Builder enableCancel() {
            this.cancelable = true;
            return this;
        }

        public final ViolationDetailDialog build() {
            ViolationDetailDialog violationDetailDialog = new ViolationDetailDialog();
            violationDetailDialog.setLimits(this.limits);
            violationDetailDialog.setCancelable(this.cancelable);
            return violationDetailDialog;
        }
    }
}

/*
 * Binds one step of a shop-level violation process into a reused list row. It has the same
 * sections and callbacks as the goods row but no picture or name, and its positions are shifted
 * down by one. Position 0 shows the appeal status and lets the row select the process through the
 * callback. Position 4 shows the punishment start time. Positions 0 and 4 both show the violation
 * type and punishment types. Position 2 shows a details link that passes the model's limit list
 * on. The violation code, level and category are set on every bind.
 */
package com.mivaro.violationappeal.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.api.OnItemCallback;
import com.mivaro.violationappeal.model.ProcessModel;
import com.mivaro.violationappeal.util.GetValue;

public class VGeneralShopViewHolder extends VProcessGeneralViewHolder {

    private LinearLayout wayContainer;
    private TextView stateView;
    private TextView vioCodeView;
    private TextView vioLevelView;

    private TextView vioTypeView;

    private LinearLayout punishTimeLayout;
    private TextView punishTimeView;

    private LinearLayout vioTypeLayout;
    private LinearLayout vioDetailLayout;
    private TextView vioDetailView;

    private LinearLayout punishWayLayout;

    private TextView vioCateView;

    private Context context;
    /**
     * Optional; each click handler checks it for null.
     */
    private OnItemCallback callback;

    public VGeneralShopViewHolder(View v, Context context, OnItemCallback callback) {
        super(v);

        this.context = context;
        this.callback = callback;
        vioCodeView = (TextView) v.findViewById(R.id.tv_vio_code);
        stateView = (TextView) v.findViewById(R.id.tv_state);
        punishTimeView = (TextView) v.findViewById(R.id.tv_punish_time);
        vioLevelView = (TextView) v.findViewById(R.id.tv_vio_level);
        vioCateView = (TextView) v.findViewById(R.id.tv_vio_cate);
        vioTypeView = (TextView) v.findViewById(R.id.tv_vio_type);

        vioDetailView = (TextView) v.findViewById(R.id.tv_vio_detail);
        punishTimeLayout = (LinearLayout) v.findViewById(R.id.ll_punish_time);
        vioTypeLayout = (LinearLayout) v.findViewById(R.id.ll_vio_type);
        vioDetailLayout = (LinearLayout) v.findViewById(R.id.ll_vio_detail);
        wayContainer = (LinearLayout) v.findViewById(R.id.ll_way_container);
        punishWayLayout = (LinearLayout) v.findViewById(R.id.ll_punishment_way);
    }

    @Override
    public final void bindData(final ProcessModel model, int position) {
        // The base bindData is empty. A null model returns here and leaves the row's previous
        // content in place.
        super.bindData(model, position);

        if (model == null) {
            return;
        }
        if (position == 0) {
            stateView.setVisibility(View.VISIBLE);
            // The model's status code is shown as a label. A code outside 10 to 16 leaves the text
            // empty, and a null code throws.
            stateView.setText(GetValue.getStatusText(model.getCancelApproveStatus()));
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onProcessSelected(model);
                    }
                }
            });
        } else {
            stateView.setVisibility(View.GONE);
            containerView.setOnClickListener(null);
            // A null listener still leaves the view clickable, so this call makes rows without a
            // status ignore taps.
            containerView.setClickable(false);
        }

        if (position == 4) {
            punishTimeLayout.setVisibility(View.VISIBLE);
            punishTimeView.setText(model.getVioOrderStartTime());
        } else {
            punishTimeLayout.setVisibility(View.GONE);
        }

        if (position == 0 || position == 4) {
            vioTypeLayout.setVisibility(View.VISIBLE);
            wayContainer.setVisibility(View.VISIBLE);
            vioTypeView.setText(model.getViolationType());
            // Removes the lines from this recycled row's previous bind; without this step they
            // would pile up.
            punishWayLayout.removeAllViews();
            if (position != 2 && !TextUtils.isEmpty(model.getVioPunishType())) {
                // Each comma-separated entry, such as the two in "A,B", becomes its own
                // single-line black 12sp TextView that ends in an ellipsis when too long. An empty
                // or null field adds none.
                String[] types = model.getVioPunishType().split(",");
                for (int i = 0; i < types.length; i++) {
                    String type = types[i];
                    TextView textView = new TextView(context);
                    textView.setText(type);
                    textView.setMaxLines(1);
                    textView.setTextColor(Color.parseColor("#000000"));
                    textView.setTextSize(12);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    punishWayLayout.addView(textView);
                }
            }
        } else {
            vioTypeLayout.setVisibility(View.GONE);
            wayContainer.setVisibility(View.GONE);
        }

        // Only this position wires the details link; on other positions the section is hidden
        // rather than unbound.
        if (position == 2) {
            vioDetailLayout.setVisibility(View.VISIBLE);
            vioDetailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onLimitsReceived(model.getLimitList());
                    }
                }
            });
        } else {
            vioDetailLayout.setVisibility(View.GONE);
        }

        // Formats the code with the va_violation_code string resource for the device's locale.
        vioCodeView.setText(context.getString(R.string.va_violation_code, model.getVioCode()));

        // Compares with "0": that value gives the general-violation label, and everything else,
        // null included, gets the serious label.
        vioLevelView.setText("0".equalsIgnoreCase(model.getViolationLevel()) ? "一般违规" : "严重违规");
        vioCateView.setText(model.getViolationCate());
    }
}

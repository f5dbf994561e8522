/*
 * Fills one key/value row of a defective-item list from a DefectiveInfoModel. operateMode decides
 * how the row looks: a two-line value with an icon, an action button in place of the value, or a
 * value with no line limit. operateType separately decides what a tap does. A tap on the value
 * reports the field, and a tap on the button reports the model's fault field list. Both go through
 * the listener stored in DefectiveBaseHolder. Background and padding overrides act on the inner
 * container rather than on itemView.
 */
package com.mivaro.msop.module.plug.defectiveproducts.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.R;
import com.mivaro.msop.module.plug.defectiveproducts.model.DefectiveInfoModel;
import com.mivaro.msop.util.DPIUtil;

public class DefectiveNormalViewHolder extends DefectiveBaseHolder {

        private LinearLayout container;
        private TextView keyView;
        private TextView valueView;
        private ImageView operateIcon;
        private Context context;
        private TextView actionButton;

    public DefectiveNormalViewHolder(View itemView) {
        super(itemView);
        // Kept so the padding methods can convert dp to pixels without asking itemView again.
        context =itemView.getContext();
        container =itemView.findViewById(R.id.defective_container);
        keyView =itemView.findViewById(R.id.field_key);
        valueView = itemView.findViewById(R.id.field_value);
        operateIcon = itemView.findViewById(R.id.operate_icon);
        actionButton = itemView.findViewById(R.id.defective_btn);
    }


    @Override
    public final void bind(final DefectiveInfoModel model) {
        // A null model returns before any view is touched, so a reused holder keeps showing what
        // its previous bind set.
        if (model == null) {
            return;
        }

        keyView.setText(model.getFieldDesc());

        valueView.setText(model.getFieldValue());
        // equalsIgnoreCase is called on the literal, so a null mode matches nothing: icon and
        // button are hidden and the value is shown with no line limit. For example, "01" gives
        // icon plus two-line value, and "02" gives the button with the value hidden.
        operateIcon.setVisibility("01".equalsIgnoreCase(model.getOperateMode()) ? View.VISIBLE : View.GONE);
        actionButton.setVisibility("02".equalsIgnoreCase(model.getOperateMode()) ? View.VISIBLE : View.GONE);

        valueView.setVisibility("02".equalsIgnoreCase(model.getOperateMode()) ? View.GONE : View.VISIBLE);
        // setLines(2) fixes both the minimum and the maximum. The else branch resets both bounds
        // because a recycled holder may still carry the two-line setting from an earlier "01" row.
        if ("01".equalsIgnoreCase(model.getOperateMode())) {
            valueView.setMaxLines(2);
            valueView.setLines(2);

        } else {
            valueView.setMinLines(0);
            valueView.setMaxLines(Integer.MAX_VALUE);
        }
        // Click wiring follows operateType only, independent of the visibility chosen above. The
        // listener field is read when the tap happens, not at bind time. A listener set after bind
        // therefore still receives the tap, and a null one makes the tap do nothing.
        if ("01".equalsIgnoreCase(model.getOperateType())) {
            valueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener != null) {
                        listener.onFieldClick(model.getFieldDesc(),model.getFieldValue());
                    }
                }
            });
        } else {
            // Cleared so a reused holder does not keep a callback that points at an earlier row's
            // model.
            valueView.setOnClickListener(null);
        }
        if ("02".equalsIgnoreCase(model.getOperateType())) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener != null) {
                        listener.onFaultListClick(model.getFaultFieldList());
                    }
                }
            });
        } else {
            // Same reason as above: the button must not keep the fault list of a previously bound
            // row.
            actionButton.setOnClickListener(null);
        }

    }

    @Override
    public final void setBackgroundRes(final int res) {
        container.setBackgroundResource(res);
    }

    @Override
    public final void applyNormalPadding() {
        // 12dp on all four sides, converted to pixels by DPIUtil for this view's context.
        int padding =DPIUtil.dpToPx(context, 12f);
        container.setPadding(padding,padding,padding,padding);
    }

    @Override
    public final void applyCompactPadding() {
        // Same 12dp as the normal padding on left, right and bottom, with the top set to zero.
        int padding =DPIUtil.dpToPx(context, 12f);
        container.setPadding(padding,0,padding,padding);


    }
    }

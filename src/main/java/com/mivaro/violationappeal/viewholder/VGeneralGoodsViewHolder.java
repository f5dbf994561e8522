/*
 * Binds one step of a goods-violation process into a reused list row. The product picture and
 * name, violation code, level and category are always set, and further sections are chosen by the
 * position argument. Position 1 shows the appeal status and makes the whole row tap through to the
 * callback's process selection. Position 5 shows the punishment start time. Positions 1 and 5 both
 * show the violation type and one text line per punishment type. Position 3 shows a details link
 * that hands the model's limit list to the callback. Because rows are recycled, every section is
 * explicitly shown or hidden on each bind.
 */
package com.mivaro.violationappeal.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.api.OnItemCallback;
import com.mivaro.violationappeal.model.ProcessModel;
import com.mivaro.violationappeal.util.GetValue;

public class VGeneralGoodsViewHolder extends VProcessGeneralViewHolder{

    private ImageView picView;
    private TextView nameView;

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
     * May be null; every click handler checks it before calling.
     */
    private OnItemCallback callback;

    public VGeneralGoodsViewHolder(View v, Context context, OnItemCallback callback){
        super(v);

        this.context = context;
        this.callback = callback;

        picView = (ImageView) v.findViewById(R.id.pic);
        nameView = (TextView) v.findViewById(R.id.name);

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
    /**
     * The base binding runs first. A null model then returns early, leaving the row with whatever
     * the previous bind set.
     */
    @Override
    public final void bindData(final ProcessModel model, int position) {
        super.bindData(model, position);

        if(model == null){
            return;
        }
        if(position == 1){
            stateView.setVisibility(View.VISIBLE);
            stateView.setText(GetValue.getStatusText(model.getCancelApproveStatus()));
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null){
                        callback.onProcessSelected(model);
                    }
                }
            });
        }else {
            stateView.setVisibility(View.GONE);
            // setOnClickListener marks the view clickable even with a null listener, so
            // clickability is turned off separately to keep recycled rows from reacting to taps.
            containerView.setOnClickListener(null);
            containerView.setClickable(false);
        }

        if(position == 5){
            punishTimeLayout.setVisibility(View.VISIBLE);
            punishTimeView.setText(model.getVioOrderStartTime());
        }else {
            punishTimeLayout.setVisibility(View.GONE);
        }

        if(position == 1 || position == 5){
            vioTypeLayout.setVisibility(View.VISIBLE);
            wayContainer.setVisibility(View.VISIBLE);
            vioTypeView.setText(model.getViolationType());
            // Clears the punishment lines added by an earlier bind of this recycled row before
            // adding the new ones.
            punishWayLayout.removeAllViews();
            if(position != 2 && !TextUtils.isEmpty(model.getVioPunishType())){
                // Splits on commas, so "A,B" gives two single-line black 12sp rows, each ending in
                // an ellipsis when too long. An empty or null field adds no rows.
                String[] types = model.getVioPunishType().split(",");
                for(int i = 0; i < types.length; i++){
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
        }else {
            vioTypeLayout.setVisibility(View.GONE);
            wayContainer.setVisibility(View.GONE);
        }

        if(position == 3){
            vioDetailLayout.setVisibility(View.VISIBLE);
            // The listener uses the model captured at this bind, so a later bind replaces it with
            // the new model's limits.
            vioDetailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null){
                        callback.onLimitsReceived(model.getLimitList());
                    }
                }
            });
        }else {
            vioDetailLayout.setVisibility(View.GONE);
        }

        // The picture, name, code, level and category are set for every position.
        ImageLoadUtils.loadImage(context, picView, model.getCommImgUrl());
        nameView.setText(model.getCommodityName());

        // The code is inserted into the va_violation_code format string resource.
        vioCodeView.setText(context.getString(R.string.va_violation_code, model.getVioCode()));

        // Level "0" gets the general-violation label. Any other value, including null, gets the
        // serious label.
        vioLevelView.setText("0".equalsIgnoreCase(model.getViolationLevel()) ? "一般违规" : "严重违规");
        vioCateView.setText(model.getViolationCate());
    }
}

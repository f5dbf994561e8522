/*
 * Binds one shop-level violation record from a ProcessModel into a reused list row, with no goods
 * image or name. An integer status picks the sections: 0 shows the approval state and makes the
 * row open the detail view, 4 shows the punishment time, 0 or 4 shows the violation type and
 * punishment ways, and 2 shows a link that hands the limit list to the callback. Views are found
 * once in the constructor. bind sets each status-dependent section to VISIBLE or GONE on every
 * call, so reused rows keep no stale visibility.
 */
package com.mivaro.folder.aftersale.violationappeal.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.api.OnItemCallback;
import com.mivaro.folder.aftersale.violationappeal.model.ProcessModel;
import com.mivaro.folder.aftersale.violationappeal.util.GetValue;

public class VGeneralShopViewHolder extends VProcessGeneralViewHolder {
    /**
     * Used to create the punishment-way TextViews and to format the violation code string.
     */
    private Context context;
    /**
     * May be null; each click handler checks it before calling.
     */
    private OnItemCallback itemCallback;
    private TextView violationCode;
    private TextView state;
    private TextView punishTime;
    private TextView violationLevel;
    private TextView violationCate;
    private TextView violationType;
    private TextView violationDetail;
    private LinearLayout punishTimeLayout;
    private LinearLayout violationTypeLayout;
    private LinearLayout violationDetailLayout;
    private LinearLayout wayContainer;
    private LinearLayout punishmentWay;

    /**
     * bind uses every view found here without null checks, so the layout must define all of these
     * ids.
     */
    public VGeneralShopViewHolder(View itemView, Context context, OnItemCallback itemCallback) {
        super(itemView);
        this.context = context;
        this.itemCallback = itemCallback;

        violationCode = (TextView) itemView.findViewById(R.id.tv_vio_code);
        state = (TextView) itemView.findViewById(R.id.tv_state);
        punishTime = (TextView) itemView.findViewById(R.id.tv_punish_time);
        violationLevel = (TextView) itemView.findViewById(R.id.tv_vio_level);
        violationCate = (TextView) itemView.findViewById(R.id.tv_vio_cate);
        violationType = (TextView) itemView.findViewById(R.id.tv_vio_type);
        violationDetail = (TextView) itemView.findViewById(R.id.tv_vio_detail);
        punishTimeLayout = (LinearLayout) itemView.findViewById(R.id.ll_punish_time);
        violationTypeLayout = (LinearLayout) itemView.findViewById(R.id.ll_vio_type);
        violationDetailLayout = (LinearLayout) itemView.findViewById(R.id.ll_vio_detail);
        wayContainer = (LinearLayout) itemView.findViewById(R.id.ll_way_container);
        punishmentWay = (LinearLayout) itemView.findViewById(R.id.ll_punishment_way);
    }


    @Override
    public void bind(final ProcessModel model, int status) {
        // The base call runs before the null check; a null model returns before any view is
        // touched.
        super.bind(model, status);
        if (model == null) {
            return;
        }
        // Only status 0 shows the approval-status text and routes a tap on the whole row to
        // jumpDetail with this model.
        if (status == 0) {
            state.setVisibility(View.VISIBLE);
            state.setText(GetValue.statusText(model.getCancelApproveStatus()));
            // The anonymous listener captures the final model parameter of this call.
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCallback != null) {
                        itemCallback.jumpDetail(model);
                    }
                }
            });
        } else {
            state.setVisibility(View.GONE);
        }

        // The punishment start time appears only for status 4.
        if (status == 4) {
            punishTimeLayout.setVisibility(View.VISIBLE);
            punishTime.setText(model.getVioOrderStartTime());
        } else {
            punishTimeLayout.setVisibility(View.GONE);
        }

        // Statuses 0 and 4 show the violation type and the list of punishment ways; the others
        // hide both containers.
        if (status == 0 || status == 4) {
            violationTypeLayout.setVisibility(View.VISIBLE);
            wayContainer.setVisibility(View.VISIBLE);
            violationType.setText(model.getViolationType());
            // Removes the ways added by an earlier bind of this reused row before new ones are
            // added.
            punishmentWay.removeAllViews();
            if (status != 2) {
                // A null or empty punish type leaves the list empty.
                if (!TextUtils.isEmpty(model.getVioPunishType())) {
                    // For example, "X,Y" yields one TextView per entry, two in all; trailing empty
                    // pieces are dropped by split.
                    String[] vVioPunishs = model.getVioPunishType().split(",");
                    for (int i = 0; i < vVioPunishs.length; i++) {
                        String vVioPunish = vVioPunishs[i];
                        TextView textView = new TextView(context);
                        textView.setText(vVioPunish);
                        // Each way is one line of black 12sp text, ellipsized at the end.
                        textView.setMaxLines(1);
                        textView.setTextColor(Color.parseColor("#000000"));
                        textView.setTextSize(12);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        punishmentWay.addView(textView);
                    }
                }
            }
        } else {
            violationTypeLayout.setVisibility(View.GONE);
            wayContainer.setVisibility(View.GONE);
        }
        // Only status 2 shows the detail link, whose tap sends the model's limit list to showList.
        if (status == 2) {
            violationDetailLayout.setVisibility(View.VISIBLE);
            violationDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCallback != null) {
                        itemCallback.showList(model.getLimitList());
                    }
                }
            });
        } else {
            violationDetailLayout.setVisibility(View.GONE);
        }
        // Code, level and category are filled for every status; the code goes through the
        // va_violation_code format string.
        violationCode.setText(context.getString(R.string.va_violation_code, model.getVioCode()));
        // "0" gives the general-violation label; any other value, including null, gives the
        // serious-violation label.
        violationLevel.setText("0".equalsIgnoreCase(model.getViolationLevel()) ? "一般违规" : "严重违规");
        violationCate.setText(model.getViolationCate());
    }
}

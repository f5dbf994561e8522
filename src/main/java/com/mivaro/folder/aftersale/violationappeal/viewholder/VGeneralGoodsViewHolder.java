/*
 * Binds one goods violation record from a ProcessModel into a reused list row, using an integer
 * status to decide which sections appear. The constructor looks up every child view once. bind
 * then shows or hides sections for the status, fills the texts and the image, and wires taps that
 * hand the model, or its limit list, to the OnItemCallback. Because rows are reused, each
 * status-dependent section is set to VISIBLE or GONE on every bind, so no visibility carries over
 * from an earlier record.
 */
package com.mivaro.folder.aftersale.violationappeal.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.api.OnItemCallback;
import com.mivaro.folder.aftersale.violationappeal.model.ProcessModel;
import com.mivaro.folder.aftersale.violationappeal.util.GetValue;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

public class VGeneralGoodsViewHolder extends VProcessGeneralViewHolder {
    /**
     * Used to build the punishment-way TextViews, format the violation code string and load the
     * goods image.
     */
    private Context context;
    /**
     * May be null; each click handler checks it before calling.
     */
    private OnItemCallback itemCallback;
    private ImageView goodsImage;
    private TextView commodityName;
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
     * bind calls methods on all of these views without null checks, so the inflated layout must
     * contain every id looked up here.
     */
    public VGeneralGoodsViewHolder(View itemView, Context context, OnItemCallback itemCallback) {
        super(itemView);
        this.context = context;
        this.itemCallback = itemCallback;

        goodsImage = (ImageView) itemView.findViewById(R.id.pic);
        commodityName = (TextView) itemView.findViewById(R.id.name);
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
        // The base call runs before the null check; with a null model nothing below runs and the
        // views keep their current contents.
        super.bind(model, status);
        if (model == null) {
            return;
        }
        // Only status 1 shows the approval-status text and makes the whole row open the detail
        // view through the callback.
        if (status == 1) {
            state.setVisibility(View.VISIBLE);
            state.setText(GetValue.statusText(model.getCancelApproveStatus()));
            // The listener captures the model given to this bind call, which is why the parameter
            // is final.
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
        // The punishment start time is shown only for status 5.
        if (status == 5) {
            punishTimeLayout.setVisibility(View.VISIBLE);
            punishTime.setText(model.getVioOrderStartTime());
        } else {
            punishTimeLayout.setVisibility(View.GONE);
        }

        // Statuses 1 and 5 share the violation type and punishment-way sections; every other
        // status hides both.
        if (status == 1 || status == 5) {
            violationTypeLayout.setVisibility(View.VISIBLE);
            wayContainer.setVisibility(View.VISIBLE);
            violationType.setText(model.getViolationType());
            // Cleared first because the row is reused; without this, each rebind would append
            // another copy of the ways.
            punishmentWay.removeAllViews();
            if (status != 2) {
                // isEmpty covers both null and "", and in either case leaves the way list empty.
                if (!TextUtils.isEmpty(model.getVioPunishType())) {
                    // Each comma-separated entry becomes its own line: "A,B" gives two TextViews.
                    // Java's split drops trailing empty pieces, so "A,B," also gives two.
                    String[] vVioPunishs = model.getVioPunishType().split(",");
                    for (int i = 0; i < vVioPunishs.length; i++) {
                        String vVioPunish = vVioPunishs[i];
                        TextView textView = new TextView(context);
                        textView.setText(vVioPunish);
                        // Single-line black text at 12sp, cut with an ellipsis at the end when too
                        // long.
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

        // Only status 3 shows the detail link, which passes the model's limit list to the callback
        // when tapped.
        if (status == 3) {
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

        // The image, name, code, level and category are filled for every status.
        ImageLoadUtils.loadBitmap(context, goodsImage, model.getCommImgUrl());
        commodityName.setText(model.getCommodityName());
        // The violation code is inserted into the va_violation_code format string resource.
        violationCode.setText(context.getString(R.string.va_violation_code, model.getVioCode()));
        // A level of "0" selects the general-violation label; any other value, null included,
        // selects the serious-violation label.
        violationLevel.setText("0".equalsIgnoreCase(model.getViolationLevel()) ? "一般违规" : "严重违规");
        violationCate.setText(model.getViolationCate());
    }
}

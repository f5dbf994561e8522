/*
 * Binds the home-page service-indicator card, filling two fixed metric slots from the first two
 * entries of the item's target list. bindItem hands the list to bindTargets. For each slot,
 * bindTargets sets the name and value text, then calls setTargetGrade, setRingRatio and
 * setTargetTips. The same ringRatio string drives both the ring-ratio text and the rise/decline
 * icon, so the two always agree. Colors and drawables are resolved through the Context passed to
 * the constructor.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.ui.serviceindication.bean.ServiceIndicationDataBean;
import com.mivaro.msop.ui.serviceindication.bean.TargetDataBean;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * Description  首页服务指标ViewHolder
 */
public class HomeServiceIndicationHolder extends BaseHomeHolder {
    /**
     * The "One" and "Two" view groups form the two slots; the first list entry fills the "One"
     * group and the second fills the "Two" group.
     */
    private TextView moreView;
    private TextView targetNameOne;
    private TextView targetValueOne;
    private TextView targetLevelOne;
    private TextView ringRatioOne;
    private ImageView targetTipsOne;
    private TextView targetNameTwo;
    private TextView targetValueTwo;
    private TextView targetLevelTwo;
    private TextView ringRatioTwo;
    private ImageView targetTipsTwo;
    private OnHandleListener listener;
    private Context context;

    /**
     * Every child view is looked up once here and reused on each bind. The listener may be null;
     * the click handler in bindItem checks for that.
     */
    public HomeServiceIndicationHolder(View inflate, Context context, OnHandleListener onHandleListener) {
        super(inflate);
        this.context = context;
        this.listener = onHandleListener;
        moreView = (TextView) inflate.findViewById(R.id.tv_to_service_indication);
        this.targetNameOne = (TextView) inflate.findViewById(R.id.tv_target_name_one);
        this.targetValueOne = (TextView) inflate.findViewById(R.id.tv_target_value_one);
        this.targetLevelOne = (TextView) inflate.findViewById(R.id.tv_target_level_one);
        this.ringRatioOne = (TextView) inflate.findViewById(R.id.tv_ring_ratio_one);
        this.targetTipsOne = (ImageView) inflate.findViewById(R.id.iv_target_tips_one);
        this.targetNameTwo = (TextView) inflate.findViewById(R.id.tv_target_name_two);
        this.targetValueTwo = (TextView) inflate.findViewById(R.id.tv_target_value_two);
        this.targetLevelTwo = (TextView) inflate.findViewById(R.id.tv_target_level_two);
        this.ringRatioTwo = (TextView) inflate.findViewById(R.id.tv_ring_ratio_two);
        this.targetTipsTwo = (ImageView) inflate.findViewById(R.id.iv_target_tips_two);
    }

    /**
     * A null or empty list resets both slots to "-". A one-entry list fills only the first slot
     * and resets the second.
     */
    private void bindTargets(List<TargetDataBean> targetDatas) {
        if (targetDatas != null && targetDatas.size() > 0) {
            TargetDataBean targetData = targetDatas.get(0);
            // The literal (近1天) suffix is added only to a non-empty name; an empty or null name
            // shows a bare "-".
            targetNameOne.setText(TextUtils.isEmpty(targetData.targetName) ? "-" : targetData.targetName + "(近1天)");
            targetValueOne.setText(TextUtils.isEmpty(targetData.targetValue) ? "-" : targetData.targetValue);
            setTargetGrade(targetLevelOne, targetData.targetGrade);
            setRingRatio(targetData.ringRatio, ringRatioOne);
            setTargetTips(targetTipsOne, targetData.ringRatio);
        } else {
            targetNameOne.setText("-");
            targetValueOne.setText("-");
            setTargetGrade(targetLevelOne, null);
            setRingRatio(null, ringRatioOne);
            setTargetTips(targetTipsOne, null);
        }
        // The second slot is checked on its own, so a one-entry list reaches this else branch and
        // resets slot two.
        if (targetDatas != null && 1 < targetDatas.size()) {
            TargetDataBean targetData = targetDatas.get(1);
            targetNameTwo.setText(TextUtils.isEmpty(targetData.targetName) ? "-" : targetData.targetName + "(近1天)");
            targetValueTwo.setText(TextUtils.isEmpty(targetData.targetValue) ? "-" : targetData.targetValue);
            setTargetGrade(targetLevelTwo, targetData.targetGrade);
            //设置环比
            setRingRatio(targetData.ringRatio, ringRatioTwo);
            //设置提升下降
            setTargetTips(targetTipsTwo, targetData.ringRatio);
        } else {
            targetNameTwo.setText("-");
            targetValueTwo.setText("-");
            setTargetGrade(targetLevelTwo, null);
            setRingRatio(null, ringRatioTwo);
            setTargetTips(targetTipsTwo, null);
        }
    }

    /**
     * 设置级别
     *
     * @param targetLevelTv 目标级别控件
     * @param targetGrade 指标级别
     */
    private void setTargetGrade(TextView targetLevelTv, String targetGrade) {
        // An empty or null grade shows "-". Each of the four grade literals below selects its own
        // color resource. Any other non-empty grade is shown as text, and the text color is left
        // as it was.
        if (TextUtils.isEmpty(targetGrade)) {
            targetLevelTv.setText("-");
        } else {
            targetLevelTv.setText(targetGrade);
            if ("优".equals(targetGrade)) {
                targetLevelTv.setTextColor(context.getResources().getColor(R.color.app_color_ff3b3b));
            } else if ("良".equals(targetGrade)) {
                targetLevelTv.setTextColor(context.getResources().getColor(R.color.app_color_1DC11D));
            } else if ("中".equals(targetGrade)) {
                targetLevelTv.setTextColor(context.getResources().getColor(R.color.app_color_FF9235));
            } else if ("差".equals(targetGrade)) {
                targetLevelTv.setTextColor(context.getResources().getColor(R.color.app_color_999999));
            }
        }
    }

    /**
     * 设置环比
     *
     * @param ringRatio   环比情况
     * @param ringRatioTv 环比情况界面控件
     */
    private void setRingRatio(String ringRatio, TextView ringRatioTv) {
        // There are three cases: empty shows "-", the exact string "0.00%" gets the flat-rate
        // styling, and anything else is shown without its sign. The match is exact, so a zero
        // written any other way, such as "0%", goes to the last branch.
        if (TextUtils.isEmpty(ringRatio)) {
            ringRatioTv.setText("-");
        } else if ("0.00%".equals(ringRatio)) {
            String txt = "环比 " + ringRatio + " 持平";
            SpannableStringBuilder style = new SpannableStringBuilder(txt);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_color_999999));
            // The span starts at index 8 because "环比 " is 3 chars and "0.00%" is 5 chars. The span
            // therefore colors only the trailing " 持平" through the end of the text.
            style.setSpan(colorSpan, 8, txt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ringRatioTv.setText(style);
        } else {
            // contains() looks anywhere in the string, but substring(1) always drops the first
            // character. For example, "-1.50%" becomes "环比 1.50%", and the direction is then shown
            // only by the icon from setTargetTips.
            if (ringRatio.contains("-")) {
                ringRatioTv.setText("环比 " + ringRatio.substring(1, ringRatio.length()));
            } else {
                ringRatioTv.setText("环比 " + ringRatio);
            }
        }
    }

    /**
     * 设置提升下降标志
     *
     * @param iv        目标提升下降控件
     * @param ringRatio 用于确定当前环比情况的参考值
     */
    private void setTargetTips(ImageView iv, String ringRatio) {
        // The icon is visible only for a non-empty ratio other than exactly "0.00%". Any "-" in
        // the ratio picks the decline drawable; otherwise the rise drawable is used. GONE also
        // frees the icon's space in the layout.
        if (!TextUtils.isEmpty(ringRatio) && !"0.00%".equals(ringRatio)) {
            iv.setVisibility(View.VISIBLE);
            if (ringRatio.contains("-")) {
                iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.app_icon_service_indication_decline));
            } else {
                iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.app_icon_service_indication_rise));
            }
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindItem(HomeMultiItem item) {
        super.bindItem(item);
        // Items of any other type leave every view exactly as the previous bind set it.
        if (item instanceof ServiceIndicationDataBean) {
            ServiceIndicationDataBean homeServiceIndicationBean = (ServiceIndicationDataBean) item;
            // The click handler is re-attached on each bind. With a null listener, a tap does
            // nothing.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemServiceIndicationMoreClick();
                    }
                }
            });
            bindTargets(homeServiceIndicationBean.targetData);
        }
    }
}

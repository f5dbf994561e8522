/*
 * Static helpers that turn complaint status codes CS01 to CS11 into a tip, a status name and a
 * multi-line trail text, with getTrackDescription using getArbitrateResultText for closed
 * complaints. The other helpers convert dp to px, strip a "_x" suffix from image ids, format a
 * countdown as colored markup and resize TabLayout tabs through reflection. A single eagerly
 * created instance, returned by getInstance, serves the two instance methods: the dial-phone alert
 * and the countdown text. No method keeps state between calls.
 */
package com.mivaro.offlineplaza.module.complianctype.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.offlineplaza.module.complianctype.model.complaintrack.SoComplainTrackDataBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.tools.YTUtility;

import java.lang.reflect.Field;

public class ComplaintManageUtils {

    /**
     * Created when the class loads; it holds no fields, so every caller shares it freely.
     */
    private static final ComplaintManageUtils sInstance = new ComplaintManageUtils();

    /**
     * 投诉举证提示信息
     *
     * @param status
     * @return
     */
    public static String getComplainTip(String status) {

        // A null status must return here, because a switch on a null String throws
        // NullPointerException.
        if (status == null || status == "") {
            return "";
        }
        String tip = "";

        // Only CS01, CS02, CS06, CS07, CS10 and CS11 have tips; CS04, CS05, CS08, CS09 and unknown
        // codes give an empty string.
        switch (status) {
            case "CS01":
                tip = "逾期未回复，则华禾客服自动介入";
                break;
            case "CS02":
                tip = "您可在投诉流程结束前随时补充举证材料。";
                break;
            case "CS04":
                tip = "";
                break;
            case "CS05":
                tip = "";
                break;
            case "CS06":
                tip = "您可在投诉流程结束前随时补充举证材料。";
                break;
            case "CS07":
                tip = "您可在投诉流程结束前随时补充举证材料";
                break;
            case "CS08":
                tip = "";
                break;
            case "CS09":
                tip = "";
                break;
            case "CS10":
                tip = "您可在投诉流程结束前随时补充举证材料。";
                break;
            case "CS11":
                tip = "您可在投诉流程结束前随时补充举证材料。";
                break;
            default:
                break;
        }
        return tip;
    }

    /**
     * 投诉状态名称转换
     *
     * @param status
     * @return
     */
    public static String getComplainStatusName(String status) {
        if (status == null || status == "") {
            return "";
        }
        String nameStr = "";
        // Unknown codes, including the unused CS03, fall through to an empty name.
        switch (status) {
            case "CS01":
                nameStr = "买家发起投诉";
                break;
            case "CS02":
                nameStr = "平台客服介入";
                break;
            case "CS04":
                nameStr = "客服关闭投诉";
                break;
            case "CS05":
                nameStr = "商家回复投诉";
                break;
            case "CS06":
                nameStr = "买家申请客服介入";
                break;
            case "CS07":
                nameStr = "商家超时未回复";
                break;
            case "CS08":
                nameStr = "买家撤销投诉";
                break;
            case "CS09":
                nameStr = "买家处理超期系统关闭";
                break;
            case "CS10":
                nameStr = "买家举证";
                break;
            case "CS11":
                nameStr = "商家举证";
                break;
            default:
                break;
        }
        return nameStr;
    }

    /**
     * 获取轨迹描述
     *
     * @param orderDataBo
     * @return
     */
    public static String getTrackDescription(SoComplainTrackDataBody orderDataBo) {

        // orderDataBo must not be null; only its status is checked.
        String status = orderDataBo.getComplainStatus();
        if (status == null || status == "") {
            return "";
        }
        String msg = "";
        switch (status) {
            // Builds up to three newline-separated parts and skips missing ones, e.g. reason "R"
            // with no operate description gives "买家发起投诉\nR\n", ending in a newline.
            case "CS01":
                msg = "买家发起投诉" + "\n";
                if (!StringUtils.isNullOrEmpty(orderDataBo.getComplainReason())) {
                    msg += orderDataBo.getComplainReason() + "\n";
                }

                if (!StringUtils.isNullOrEmpty(orderDataBo.getOperateDesc())) {
                    msg += orderDataBo.getOperateDesc();
                }

                break;
            case "CS02":
                msg = "华禾客服介入";
                break;
            case "CS04":
                // A closed complaint shows the arbitration verdict, then the explanation text,
                // each only when present.
                String arbitrateResult = getArbitrateResultText(orderDataBo.getArbitrateResult()) ;
                msg = "客服关闭投诉" + "\n";
                if (!StringUtils.isNullOrEmpty(arbitrateResult)) {
                    msg += arbitrateResult + "\n";
                }

                if (!StringUtils.isNullOrEmpty(orderDataBo.getExplains())) {
                    msg += orderDataBo.getExplains();
                }

                break;
            case "CS05":
                msg = "商家回复投诉" + "\n";

                if (!StringUtils.isNullOrEmpty(orderDataBo.getOperateDesc())) {
                    msg += orderDataBo.getOperateDesc();
                }

                break;
            case "CS06":
                msg = "买家申请客服介入" + "\n";


                if (!StringUtils.isNullOrEmpty(orderDataBo.getOperateDesc())) {
                    msg += orderDataBo.getOperateDesc();
                }

                break;
            // CS07, CS08 and CS09 give a single fixed line with no record details.
            case "CS07":
                msg = "商家超时未回复";
                break;
            case "CS08":
                msg = "买家撤销投诉";
                break;
            case "CS09":
                msg = "买家处理超期系统关闭";
                break;
            case "CS10":
                msg = "买家举证" + "\n";

                if (!StringUtils.isNullOrEmpty(orderDataBo.getOperateDesc())) {
                    msg += orderDataBo.getOperateDesc();
                }

                break;
            case "CS11":
                msg = "商家举证" + "\n";

                if (!StringUtils.isNullOrEmpty(orderDataBo.getOperateDesc())) {
                    msg += orderDataBo.getOperateDesc();
                }
                break;
            default:
                break;
        }
        return msg;
    }

    /**
     * 仲裁结果文案
     */
    public static String getArbitrateResultText(String arbitrateResult) {
        String text = "";
        // Only "1" and "2" have texts; null, empty or any other value gives an empty string.
        if(null != arbitrateResult && arbitrateResult != ""){
            switch (arbitrateResult) {
                case "1":
                    text = "投诉成立";
                    break;
                case "2":
                    text = "投诉不成立";
                    break;
            }
        }

        return text;
    }
    public static int dipToPx(Context context, float dipValue) {
        float scale =  context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 5 dp at density 1.5
        // gives 7.5 + 0.5 = 8.
        return (int) (dipValue * scale + 0.5f);
    }

    public static ComplaintManageUtils getInstance() {
        return sInstance;
    }

    /**
     * mContext must be an OpenplatFormBaseActivity or the cast throws. The first button does
     * nothing; the second asks for phone permission and dials phoneNum only once permission is
     * granted.
     */
    public void showDialPhoneAlert(final String phoneNum, final Context mContext) {

        ((OpenplatFormBaseActivity) mContext).displayAlert(phoneNum,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OpenplatFormBaseActivity) mContext).requestPhonePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
                            @Override
                            public void hasPermission() {
                                YTUtility.callPhone(mContext, phoneNum);
                            }
                        });

                    }

                });
    }


    public String getCountdownText(long remainTime) {

        // Milliseconds are truncated to whole seconds, and hours are not capped at 24: 3,725,000
        // ms gives 3725 s, so hour 1, remain 125, minute 2, second 5.
        long decTime = remainTime / 1000;

        int remain =(int) (decTime % 3600);

        int hour = (int)(decTime / 3600);
        int minute = remain / 60;
        int second = remain % 60;
        return formatCountdown(hour, minute, second);

    }

    /**
     * Pads each value to two digits, so 1 and 2 become "01" and "02"; the hour and minute are
     * wrapped in orange font tags, giving "剩余<font color='#FF6F00'>01</font>时<font
     * color='#FF6F00'>02</font>分".
     */
    private String formatCountdown(int hour, int minute, int second) {
        String h, m, s;

        if (hour < 10) {
            h = "0" + hour;
        } else {
            h = "" + hour;
        }

        if (minute < 10) {
            m = "0" + minute;
        } else {
            m = "" + minute;
        }

        if (second < 10) {
            s = "0" + second;
        } else {
            s = "" + second;
        }

        StringBuilder time = new StringBuilder();
        time.append("剩余");
        time.append("<font color='#FF6F00'>");
        time.append(h);
        time.append("</font>时");
        time.append("<font color='#FF6F00'>");
        time.append(m);
        time.append("</font>分");
        return time.toString();
    }

    public static void setTabPadding(final TabLayout tabLayout, final int padding) {
        // Posting defers the work until the tab layout has been attached and laid out, so tab text
        // widths are usually known by then.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

                try {
                    // Assumes the first child is the LinearLayout strip holding one view per tab.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp = dipToPx(tabLayout.getContext(),  padding);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //通过反射取得tabView的mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0,0,0,0);

                        //测量mTextView的宽度作为tab宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // A tab not yet laid out reports width 0, and measure(0, 0) passes
                        // UNSPECIFIED specs so the text's natural width is used instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab is exactly as wide as its text and its padding was cleared, so
                        // the margins alone set the gap between tabs.
                        params.width = width;
                        params.leftMargin = dp;
                        params.rightMargin = dp;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 去除原图的后缀“_x”
     *
     * @param imgId
     * @return
     */
    public static String stripImageSuffix(String imgId) {
        // Example: "abc_x" becomes "abc"; null, empty and ids without the suffix are returned
        // unchanged.
        if (!TextUtils.isEmpty(imgId) && imgId.endsWith("_x")) {
            return imgId.substring(0, imgId.length() - 2);
        }
        return imgId;
    }

}

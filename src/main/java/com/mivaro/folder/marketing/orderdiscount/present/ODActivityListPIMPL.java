/*
 * Carries out the order-discount list actions for a hosting screen. look, editActivity and copy
 * pack values into a Bundle and open another screen through the host. stop, reStart, end and
 * delete record a click statistic and then post one request to ODConstant.operateOrderDiscountUrl,
 * differing only in the operateType string and the third click-code resource, with the reply going
 * to the caller's AjaxCallBack.
 */
package com.mivaro.folder.marketing.orderdiscount.present;

import android.os.Bundle;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.config.ODConstant;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityInfo;
import com.mivaro.folder.marketing.orderdiscount.ui.ODCreatFristActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODEditActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODOrderDiscountDetailActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 *@类 名: ODActivityListPIMPL
 *@功能描述: 针对于 ODActivityListP接口的实现类
 */

public class ODActivityListPIMPL implements ODActivityListP {

    /**
     * The host screen supplies string resources and opens the next screens; it is set once in the
     * constructor and kept for this object's lifetime.
     */
    private OpenplatFormBaseActivity activity;

    public ODActivityListPIMPL(OpenplatFormBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void look(ODActivityInfo activityInfo,String nowTime) {

        // The whole activity object travels via putSerializable, so ODActivityInfo has to stay
        // Serializable for this to compile.
        Bundle bundle = new Bundle();
        bundle.putSerializable("ODActivityInfo", activityInfo);
        bundle.putString("nowDate",nowTime);
        activity.openActivity(ODOrderDiscountDetailActivity.class, bundle);
    }

    @Override
    public void editActivity(String activityName, String activityCode) {

       Bundle bundle=new Bundle();
        bundle.putString("activityName", activityName);
        bundle.putString("activityCode",activityCode);
        activity.openActivity(ODEditActivity.class, bundle);

    }

    @Override
    public void stop(String activityCode, AjaxCallBack catl) {

        // The click is recorded before the request is built, so it counts even if the request
        // later fails; all five tracked actions share the first two click-code strings and differ
        // by the third, here B003.
        StatisticsUtil.sendClickEvent(activity.getResources().getString(R.string.click_code_MSOP050001),
                activity.getResources().getString(R.string.click_code_MSOP050001B),
                activity.getResources().getString(R.string.click_code_MSOP050001B003));

        AjaxParams params = new AjaxParams();
        params.put("activityCode", activityCode);

        // Sent as the string "2", while ODActivityOperationTask sends the same field as an int.
        params.put("operateType", "2");// 1:结束 2:停止 3:重启 4.删除

        VolleyManager manager = new VolleyManager();
        manager.postString(ODConstant.operateOrderDiscountUrl, params, catl);

    }

    @Override
    public void reStart(String activityCode, AjaxCallBack catl) {
        // Differs from stop only in click code B002 and operateType "3".
        StatisticsUtil.sendClickEvent(activity.getResources().getString(R.string.click_code_MSOP050001),
                activity.getResources().getString(R.string.click_code_MSOP050001B),
                activity.getResources().getString(R.string.click_code_MSOP050001B002));

        AjaxParams params = new AjaxParams();
        params.put("activityCode", activityCode);

        params.put("operateType", "3");// 1:结束 2:停止 3:重启 4.删除

        VolleyManager manager = new VolleyManager();
        manager.postString(ODConstant.operateOrderDiscountUrl, params, catl);
    }

    @Override
    public void end(String activityCode, AjaxCallBack catl) {
        // Same steps as stop, with click code B004 and operateType "1".
        StatisticsUtil.sendClickEvent(activity.getResources().getString(R.string.click_code_MSOP050001),
                activity.getResources().getString(R.string.click_code_MSOP050001B),
                activity.getResources().getString(R.string.click_code_MSOP050001B004));

        AjaxParams params = new AjaxParams();
        params.put("activityCode", activityCode);

        params.put("operateType", "1");// 1:结束 2:停止 3:重启 4.删除

        VolleyManager manager = new VolleyManager();
        manager.postString(ODConstant.operateOrderDiscountUrl, params, catl);
    }

    @Override
    public void evacuate(String activityCode, AjaxCallBack catl) {

    }

    @Override
    public void delete(String activityCode, AjaxCallBack catl) {
        // Same pattern again, with click code B005 and operateType "4".
        StatisticsUtil.sendClickEvent(activity.getResources().getString(R.string.click_code_MSOP050001),
                activity.getResources().getString(R.string.click_code_MSOP050001B),
                activity.getResources().getString(R.string.click_code_MSOP050001B005));
        AjaxParams params = new AjaxParams();
        params.put("activityCode", activityCode);

        params.put("operateType", "4");// 1:结束 2:停止 3:重启 4.删除

        VolleyManager manager = new VolleyManager();


        manager.postString(ODConstant.operateOrderDiscountUrl, params, catl);
    }

    @Override
    public void copy(ODActivityInfo activityInfo, String nowTime) {
        // Unlike look, copy records a click (B001) before building the Bundle, so the event is
        // sent even when the date parsing below fails.
        StatisticsUtil.sendClickEvent(activity.getResources().getString(R.string.click_code_MSOP050001),
                activity.getResources().getString(R.string.click_code_MSOP050001B),
                activity.getResources().getString(R.string.click_code_MSOP050001B001));
        try {
            Bundle bundle = new Bundle();

            bundle.putString("activityName", activityInfo.activityName);
            bundle.putString("activityCode", activityInfo.activityCode);

            // SimpleDateFormat.parse reads from the start of the text and ignores anything after
            // the matched pattern, so a start time that has a time of day after the date comes
            // back as only its date part; the format is lenient by default, so an out-of-range
            // month or day rolls over instead of failing.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String startDay = format.format(format.parse(activityInfo.startTime));
            String endDay = format.format(format.parse(activityInfo.endTime));

            // startDay and endDay fill the od_activity_time format string in that order.
            bundle.putString("activityTime", String.format(activity.getResources().getString(R.string.od_activity_time), startDay, endDay));
            bundle.putString("nowDate", nowTime);
            activity.openActivity(ODCreatFristActivity.class, bundle);

        } catch (ParseException e) {
            // On a ParseException the stack trace is printed and the create screen is not opened,
            // so the tap shows nothing.
            e.printStackTrace();
        }
    }
}

/*
 * Static helpers for the filter and ranking screens: four converters turn date-query beans into
 * PopRightSelectDate lists for a picker, each adding one entry per source item in order, while
 * small functions supply a "--" placeholder, a sort sign and ranking badge styling. Navigation-bar
 * height comes from getNavigationBarHeight, which asks hasNavigationBar first, and that in turn
 * lets the qemu.hw.mainkeys system property, read by reflection in getQemuMainKeys, override the
 * framework resource. getSupplierType reads an encoded per-user value from preferences and decodes
 * it.
 */
package com.mivaro.pinggou.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.pinggou.R;
import com.mivaro.pinggou.module.operationdata.model.OperationQueryDateBean;
import com.mivaro.pinggou.module.operationdata.model.PopRightSelectDate;
import com.mivaro.service.msop.utils.PBECoder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 公共工具类
 */

public class CommonUtils {

    /**系统属性：为1表示有实体按键（无导航栏），为0表示有导航栏*/
    private static final String QEMU_HW_MAINKEYS ="qemu.hw.mainkeys";
    /**
     * 供应商类型的存储key前缀
     */
    private static final String MODE_SUPPLIER_TYPE = "supplier_type_";

    /**
     * 如果值为空返回--
     *
     * @return value
     */
    public static String valueOrDash(String value) {
        // A null or zero-length value yields "--"; a blank string such as " " has length 1, so it
        // is returned unchanged.
        if (value == null || TextUtils.isEmpty(value) || "".equals(value)) {
            return "--";
        } else {
            return value;
        }
    }

    /**
     * 根据key，返回金额排序符号
     *
     * @param key 排序方式的key
     * @return 金额标识 -1为 负 ，1为正
     */
    public static int amountSortFlag(String key) {
        // The match ignores case, so "AMNTNUM" and "rfdamnt" both give 1; every other key, null
        // included, gives -1.
        if ("amntNum".equalsIgnoreCase(key) || "rfdAmnt".equalsIgnoreCase(key)) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * 转换成天筛选list
     */
    public static List<PopRightSelectDate> buildDaySelectList(final OperationQueryDateBean.DaysOfMonths daysOfMonths) {
        List<PopRightSelectDate> mRightSelectDates = new ArrayList<>();
        // Fields are moved across, not matched by name: the day's no becomes value, its value
        // becomes key and its key becomes dayKey. A null daysOfMonths or days list throws
        // NullPointerException; an empty list yields an empty result.
        for (int i = 0; i < daysOfMonths.days.size(); i++) {
            PopRightSelectDate mDate = new PopRightSelectDate();
            mDate.value = daysOfMonths.days.get(i).no;
            mDate.key = daysOfMonths.days.get(i).value;
            mDate.dayKey = daysOfMonths.days.get(i).key;
            mDate.isSelect = daysOfMonths.days.get(i).isSelect;
            mRightSelectDates.add(mDate);
        }
        return mRightSelectDates;
    }

    /**
     * 转换成月份筛选数据
     *
     * @param monthsList
     * @return
     */
    public static List<PopRightSelectDate> buildMonthSelectList(final List<OperationQueryDateBean.DaysOfMonths> monthsList) {
        List<PopRightSelectDate> mRightSelectDates = new ArrayList<>();
        for (int i = 0; i < monthsList.size(); i++) {
            PopRightSelectDate mDate = new PopRightSelectDate();
            // monthValue becomes value and monthNo becomes key; dayKey is left at its default
            // because month entries carry no day key here.
            mDate.value = monthsList.get(i).monthValue;
            mDate.key = monthsList.get(i).monthNo;
            mDate.isSelect = monthsList.get(i).isSelect;
            mRightSelectDates.add(mDate);
        }
        return mRightSelectDates;
    }

    /**
     * 转换成时间段月筛选数据
     *
     * @param monthsList
     * @return
     */
    public static List<PopRightSelectDate> buildLastMonthSelectList(final List<OperationQueryDateBean.LastMonths> monthsList) {
        List<PopRightSelectDate> mRightSelectDates = new ArrayList<>();
        // value, key and isSelect are copied one to one; dayKey stays at its default.
        for (int i = 0; i < monthsList.size(); i++) {
            PopRightSelectDate mDate = new PopRightSelectDate();
            mDate.value = monthsList.get(i).value;
            mDate.key = monthsList.get(i).key;
            mDate.isSelect = monthsList.get(i).isSelect;
            mRightSelectDates.add(mDate);
        }
        return mRightSelectDates;
    }

    /**
     * 转换成时间段周筛选数据
     *
     * @param weekList
     * @return
     */
    public static List<PopRightSelectDate> buildLastWeekSelectList(final List<OperationQueryDateBean.LastWeeks> weekList) {
        List<PopRightSelectDate> mRightSelectDates = new ArrayList<>();
        // Same one-to-one copy as the month-range list, one entry per week in list order.
        for (int i = 0; i < weekList.size(); i++) {
            PopRightSelectDate mDate = new PopRightSelectDate();
            mDate.value = weekList.get(i).value;
            mDate.key = weekList.get(i).key;
            mDate.isSelect = weekList.get(i).isSelect;
            mRightSelectDates.add(mDate);
        }
        return mRightSelectDates;
    }

    /**
     * 获取mainkeys
     * @return
     */
    private static String getQemuMainKeys(){
        String mainKeys = null;
        // Below API 19 the property is never read and null is returned, which leaves
        // hasNavigationBar on the resource value. Reflection targets the hidden
        // android.os.SystemProperties class; catching Throwable turns any lookup or access
        // failure, errors included, into null as well.
        if (android.os.Build.VERSION.SDK_INT>=19) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method get = c.getDeclaredMethod("get",
                        String.class);
                get.setAccessible(true);
                mainKeys = (String) get.invoke(null, QEMU_HW_MAINKEYS);
            } catch (Throwable e) {
                mainKeys = null;
            }
        }
        return mainKeys;
    }

    /***
     * 获取navigation bar的高度
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // Yields 0 when no bar is detected or the framework has no navigation_bar_height
        // dimension, since getIdentifier returns 0 for a missing resource.
        if (hasNavigationBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    public static String getSupplierType(Context context) {
        String type = null;
        try {
            String userName = YTLoginInfoUtils.getUserName(context);
            // The stored value is looked up per user under "supplier_type_" plus the user name and
            // then decoded with the password that YTLoginInfoUtils.saveSupplierType encodes it with.
            // A missing entry falls back to "" before decoding. Any
            // exception leaves the result null.
            type = PBECoder.decryptString("PBE_PASSWORD_PLACEHOLDER", PreferenceUtil.getString(context, "node", MODE_SUPPLIER_TYPE + userName, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * When the framework defines config_showNavigationBar, the property decides first: "1" means
     * no bar, "0" means a bar, anything else (null included) falls back to the resource, e.g.
     * resource true with property "1" gives false. Without that resource the answer is simply
     * whether the device lacks a permanent menu key.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = true;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool",
                "android");
        if (id != 0) {
            boolean showNavigationBar = rs.getBoolean(id);
            // 系统属性优先于资源配置
            String mainKeys=getQemuMainKeys();
            hasNavigationBar = "1".equals(mainKeys)?false:"0".equals(mainKeys)?true:showNavigationBar;
            return hasNavigationBar;
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * 排名样式
     *
     * @param position
     * @param context
     * @param rankingTv
     */
    public static void setRankingStyle(int position, Context context, TextView rankingTv) {
        // Positions 0, 1 and 2 get their own badge drawable with white text; any other position,
        // negative ones included, gets a white background and grey text. Each branch sets both
        // background and text colour, so restyling a view for a new position leaves nothing of its
        // previous style behind.
        if(position==0){
            rankingTv.setBackground(context.getResources().getDrawable(R.drawable.pg_shape_ranking_frist));
            rankingTv.setTextColor(context.getResources().getColor(R.color.pg_color_ffffff));
        }else if(1==position){
            rankingTv.setBackground(context.getResources().getDrawable(R.drawable.pg_shape_ranking_second));
            rankingTv.setTextColor(context.getResources().getColor(R.color.pg_color_ffffff));
        }else if(2==position){
            rankingTv.setBackground(context.getResources().getDrawable(R.drawable.pg_shape_ranking_third));
            rankingTv.setTextColor(context.getResources().getColor(R.color.pg_color_ffffff));
        }else{
            rankingTv.setBackgroundColor(context.getResources().getColor(R.color.pg_color_ffffff));
            rankingTv.setTextColor(context.getResources().getColor(R.color.pg_color_999999));
        }
    }

}

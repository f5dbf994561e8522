/*
 * Builds a help screen that picks step-by-step phone setting instructions for the device brand and
 * shows them as an expandable list. onCreate reads the brand, finds the list and the fallback text
 * view, then calls initPushTips once. That method fills a list of question titles and a map from
 * each title to its answer list, then passes both to PushSettingInfoAdapter with ten image
 * resource arrays for the matched brand. The tip lists and icon arrays are instance fields set at
 * declaration that initPushTips reads or appends to. Once the adapter is attached, every group is
 * expanded.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.ui.adapter.PushSettingInfoAdapter;
import com.mivaro.yuntai.chat.utils.CommonUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.swipebacklib.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 厂商Push设置说明页面
 */


public class YTPushSettingInfoActivity extends SwipeBackActivity {

    /**
     * Shows one group per question title. It is made visible and given the adapter at the end of
     * initPushTips.
     */
    private ExpandableListView phoneListView;
    private PushSettingInfoAdapter adapter;
    private List<String> questions;
    /**
     * Keyed by the question text itself, not by position, so two titles with identical text would
     * share one entry. The values are the tip list fields below, put in directly.
     */
    private HashMap<String, List<String>> answersByQuestion;
    /**
     * Tip lists are created at declaration and only appended to in initPushTips, so after one call
     * each used list holds a single multi-step string with steps split by \n. The lists are never
     * cleared, so a second call would add each string again while questions and answersByQuestion
     * start fresh.
     */
    private List<String> lockTips = new ArrayList<>();
    private List<String> autoStartTips = new ArrayList<>();
    private List<String> notifyTips = new ArrayList<>();
    private List<String> powerSaveTips = new ArrayList<>();
    private List<String> securityAppTips = new ArrayList<>();
    /**
     * Filled and mapped only in the branch that builds six questions. In every other branch it
     * stays empty and unused.
     */
    private List<String> hiddenModeTips = new ArrayList<>();
    /**
     * Never null once onCreate has run, because a null brand is replaced with an empty string
     * before any substring test.
     */
    private String phoneBrand;
    /**
     * Hidden whenever an adapter is attached. It is shown only on the path where adapter is still
     * null.
     */
    private TextView unknownPhoneTip;

    //华为手机图标
    private int[] huaweiLockSmallIcons = {R.mipmap.yt_push_hw_lock2_small};
    /**
     * Each full-size array below has a small counterpart with the same number of entries, e.g. the
     * three level images here pair with the three level images in huaweiLevelIcons.
     */
    private int[] huaweiLevelSmallIcons = {R.mipmap.yt_push_hw_l2_small, R.mipmap.yt_push_hw_l1_small, R.mipmap.yt_push_hw_l3_small};
    private int[] huaweiNotifySmallIcons = {R.mipmap.yt_push_hw_n1_small, R.mipmap.yt_push_hw_n2_small, R.mipmap.yt_push_hw_n3_small, R.mipmap.yt_push_hw_n4_small, R.mipmap.yt_push_hw_n5};
    private int[] huaweiCleanSmallIcons = {R.mipmap.yt_push_hw_c1_small, R.mipmap.yt_push_hw_c2_small, R.mipmap.yt_push_hw_c3_small, R.mipmap.yt_push_hw_c4_small, R
            .mipmap.yt_push_hw_c5_small, R.mipmap.yt_push_hw_c6_small};
    /**
     * Empty arrays fill argument slots for sections that have no pictures, keeping the ten-array
     * adapter call the same shape in every branch.
     */
    private int[] huaweiEmptySmallIcons = {};
    private int[] huaweiLockIcons = {R.mipmap.yt_push_hw_lock2};
    private int[] huaweiLevelIcons = {R.mipmap.yt_push_hw_l2, R.mipmap.yt_push_hw_l1, R.mipmap.yt_push_hw_l3};
    private int[] huaweiNotifyIcons = {R.mipmap.yt_push_hw_n1, R.mipmap.yt_push_hw_n2, R.mipmap.yt_push_hw_n3, R.mipmap.yt_push_hw_n4, R.mipmap.yt_push_hw_n5};
    private int[] huaweiCleanIcons = {R.mipmap.yt_push_hw_c1, R.mipmap.yt_push_hw_c2, R.mipmap.yt_push_hw_c3, R.mipmap.yt_push_hw_c4, R.mipmap.yt_push_hw_c5, R
            .mipmap.yt_push_hw_c6};
    private int[] huaweiEmptyIcons = {};

    //三星手机图标
    private int[] samsungLevelSmallIcons = {R.mipmap.yt_push_sum_l4_small, R.mipmap.yt_push_sum_l2_small, R.mipmap.yt_push_sum_l3_small};
    private int[] samsungNotifySmallIcons = {R.mipmap.yt_push_sum_s1_small, R.mipmap.yt_push_sum_n1_small, R.mipmap.yt_push_sum_n2_small, R.mipmap
            .yt_push_sum_n3_small};
    private int[] samsungCleanSmallIcons = {R.mipmap.yt_push_sum_s2_small, R.mipmap.yt_push_sum_s3_small, R.mipmap.yt_push_sum_s4_small, R.mipmap
            .yt_push_sum_s5_small};
    private int[] samsungEmptySmallIcons = {};
    private int[] samsungEmptyIcons = {};
    private int[] samsungLevelIcons = {R.mipmap.yt_push_sum_l4, R.mipmap.yt_push_sum_l2, R.mipmap.yt_push_sum_l3};
    private int[] samsungNotifyIcons = {R.mipmap.yt_push_sum_s1, R.mipmap.yt_push_sum_n1, R.mipmap.yt_push_sum_n2, R.mipmap.yt_push_sum_n3};
    private int[] samsungCleanIcons = {R.mipmap.yt_push_sum_s2, R.mipmap.yt_push_sum_s3, R.mipmap.yt_push_sum_s4, R.mipmap.yt_push_sum_s5};
    /**
     * Two extra empty placeholders keep the argument count at ten even though this brand has only
     * three illustrated sections.
     */
    private int[] samsungLockEmptyIcons = {};
    private int[] samsungSecureEmptyIcons = {};

    //小米手机图标
    private int[] xiaomiLockIcons = {R.mipmap.yt_push_xm_lock2, R.mipmap.yt_push_xm_lock3};
    private int[] xiaomiLevelIcons = {R.mipmap.yt_push_xm_l1, R.mipmap.yt_push_xm_s8, R.mipmap.yt_push_xm_s7};
    private int[] xiaomiNotifyIcons = {R.mipmap.yt_push_xm_n1, R.mipmap.yt_push_xm_n2, R.mipmap.yt_push_xm_n3, R.mipmap.yt_push_xm_n4};
    private int[] xiaomiCleanIcons = {R.mipmap.yt_push_xm_s2, R.mipmap.yt_push_xm_s4, R.mipmap.yt_push_xm_s5};
    /**
     * Five images for the background-network question. This is the only branch whose fifth
     * full-size slot is not an empty array.
     */
    private int[] xiaomiKeepAliveIcons = {R.mipmap.yt_push_xm_k1, R.mipmap.yt_push_xm_k2, R.mipmap.yt_push_xm_k3, R.mipmap.yt_push_xm_k4, R.mipmap.yt_push_xm_k5};
    private int[] xiaomiLockSmallIcons = {R.mipmap.yt_push_xm_lock2_small, R.mipmap.yt_push_xm_lock3_small};
    private int[] xiaomiLevelSmallIcons = {R.mipmap.yt_push_xm_l1_small, R.mipmap.yt_push_xm_s8_small, R.mipmap.yt_push_xm_s7_small};
    private int[] xiaomiNotifySmallIcons = {R.mipmap.yt_push_xm_n1_small, R.mipmap.yt_push_xm_n2_small, R.mipmap.yt_push_xm_n3_small, R.mipmap.yt_push_xm_n4_small};
    private int[] xiaomiCleanSmallIcons = {R.mipmap.yt_push_xm_s2_small, R.mipmap.yt_push_xm_s4_small, R.mipmap.yt_push_xm_s5_small};
    private int[] xiaomiKeepAliveSmallIcons = {R.mipmap.yt_push_xm_k1_small, R.mipmap.yt_push_xm_k2_small, R.mipmap.yt_push_xm_k3_small, R.mipmap
            .yt_push_xm_k4_small, R.mipmap.yt_push_xm_k5_small};

    //魅族手机图标
    private int[] meizuLockIcons = {R.mipmap.yt_push_mz_lock3, R.mipmap.yt_push_mz_lock2, R.mipmap.yt_push_mz_lock1};
    private int[] meizuSecureIcons = {R.mipmap.yt_push_mei_s10, R.mipmap.yt_push_mei_s2};
    private int[] meizuNotifyIcons = {R.mipmap.yt_push_mei_n1, R.mipmap.yt_push_mei_n2, R.mipmap.yt_push_mei_n3, R.mipmap.yt_push_mei_n4};
    private int[] meizuPowerIcons = {R.mipmap.yt_push_mei_s3, R.mipmap.yt_push_mei_s4};
    private int[] meizuEmptyIcons = {};
    private int[] meizuLockSmallIcons = {R.mipmap.yt_push_mz_lock3_small, R.mipmap.yt_push_mz_lock2_small, R.mipmap.yt_push_mz_lock1_small};
    private int[] meizuSecureSmallIcons = {R.mipmap.yt_push_mei_s10_small, R.mipmap.yt_push_mei_s2_small};
    private int[] meizuNotifySmallIcons = {R.mipmap.yt_push_mei_n1_small, R.mipmap.yt_push_mei_n2_small, R.mipmap.yt_push_mei_n3_small, R.mipmap
            .yt_push_mei_n4_small};
    private int[] meizuPowerSmallIcons = {R.mipmap.yt_push_mei_s3_small, R.mipmap.yt_push_mei_s4_small};
    private int[] meizuEmptySmallIcons = {};

    //乐视手机图标
    private int[] letvLockIcons = {R.mipmap.yt_push_letv_lock2, R.mipmap.yt_push_letv_lock1};
    /**
     * Starts with the same two resources as letvCleanIcons, so those pictures appear under two
     * different sections.
     */
    private int[] letvSecureIcons = {R.mipmap.yt_push_letv_s1, R.mipmap.yt_push_letv_s2, R.mipmap.yt_push_letv_l1, R.mipmap.yt_push_letv_l2};
    private int[] letvNotifyIcons = {R.mipmap.yt_push_letv_n1, R.mipmap.yt_push_letv_n2};
    private int[] letvCleanIcons = {R.mipmap.yt_push_letv_s1, R.mipmap.yt_push_letv_s2, R.mipmap.yt_push_letv_c1, R.mipmap.yt_push_letv_s3};
    private int[] letvEmptyIcons = {};
    private int[] letvLockSmallIcons = {R.mipmap.yt_push_letv_lock2_small, R.mipmap.yt_push_letv_lock1_small};
    private int[] letvSecureSmallIcons = {R.mipmap.yt_push_letv_s1_small, R.mipmap.yt_push_letv_s2_small, R.mipmap.yt_push_letv_l1_small, R.mipmap
            .yt_push_letv_l2_small};
    private int[] letvNotifySmallIcons = {R.mipmap.yt_push_letv_n1_small, R.mipmap.yt_push_letv_n2_small};
    private int[] letvCleanSmallIcons = {R.mipmap.yt_push_letv_s1_small, R.mipmap.yt_push_letv_s2_small, R.mipmap.yt_push_letv_c1_small, R.mipmap
            .yt_push_letv_s3_small};
    private int[] letvEmptySmallIcons = {};

    //Oppo手机图标
    private int[] oppoLockIcons = {R.mipmap.yt_push_oppo_lock2, R.mipmap.yt_push_oppo_lock1};
    private int[] oppoSecureIcons = {R.mipmap.yt_push_oppo_s4, R.mipmap.yt_push_oppo_l1, R.mipmap.yt_push_oppo_l2};
    private int[] oppoNotifyIcons = {R.mipmap.yt_push_oppo_n1, R.mipmap.yt_push_oppo_n4, R.mipmap.yt_push_oppo_n3, R.mipmap.yt_push_oppo_n2};
    private int[] oppoCleanIcons = {R.mipmap.yt_push_oppo_s3, R.mipmap.yt_push_oppo_s1, R.mipmap.yt_push_oppo_s2};
    private int[] oppoEmptyIcons = {};
    private int[] oppoLockSmallIcons = {R.mipmap.yt_push_oppo_lock2_small, R.mipmap.yt_push_oppo_lock1_small};
    private int[] oppoSecureSmallIcons = {R.mipmap.yt_push_oppo_s4_small, R.mipmap.yt_push_oppo_l1_small, R.mipmap.yt_push_oppo_l2_small};
    private int[] oppoNotifySmallIcons = {R.mipmap.yt_push_oppo_n1_small, R.mipmap.yt_push_oppo_n4_small, R.mipmap.yt_push_oppo_n3_small, R.mipmap
            .yt_push_oppo_n2_small};
    private int[] oppoCleanSmallIcons = {R.mipmap.yt_push_oppo_s3_small, R.mipmap.yt_push_oppo_s1_small, R.mipmap.yt_push_oppo_s2_small};
    private int[] oppoEmptySmallIcons = {};

    //Vivo手机图标
    private int[] vivoLockIcons = {R.mipmap.yt_push_vivo_s9, R.mipmap.yt_push_vivo_s5};
    /**
     * vivoSecureIcons and vivoLevelIcons both begin with the same first resource.
     */
    private int[] vivoSecureIcons = {R.mipmap.yt_push_vivo_s1, R.mipmap.yt_push_vivo_s8, R.mipmap.yt_push_vivo_s7, R.mipmap.yt_push_vivo_s6};
    private int[] vivoLevelIcons = {R.mipmap.yt_push_vivo_s1, R.mipmap.yt_push_vivo_s2, R.mipmap.yt_push_vivo_s3, R.mipmap.yt_push_vivo_s4};
    private int[] vivoEmptyIcons = {};
    private int[] vivoPowerEmptyIcons = {};
    private int[] vivoLockSmallIcons = {R.mipmap.yt_push_vivo_s9_small, R.mipmap.yt_push_vivo_s5_small};
    private int[] vivoSecureSmallIcons = {R.mipmap.yt_push_vivo_s1_small, R.mipmap.yt_push_vivo_s8_small, R.mipmap.yt_push_vivo_s7_small, R.mipmap
            .yt_push_vivo_s6_small};
    private int[] vivoLevelSmallIcons = {R.mipmap.yt_push_vivo_s1_small, R.mipmap.yt_push_vivo_s2_small, R.mipmap.yt_push_vivo_s3_small, R.mipmap
            .yt_push_vivo_s4_small};
    private int[] vivoEmptySmallIcons = {};
    private int[] vivoPowerEmptySmallIcons = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass setup runs before any view lookup or brand logic in this method.
        super.onCreate(savedInstanceState);

        a(R.layout.yt_activity_push_setting_info, true);
        // getBrand is called twice: once for the null check and once for the value. A null result
        // becomes an empty string, so the contains tests in initPushTips cannot throw on null.
        phoneBrand = CommonUtil.getBrand() == null ? "" : CommonUtil.getBrand();
        YunTaiLog.logDebug("YTPushSettingInfoActivity", "=====phoneBrand=====" + phoneBrand);
        a((CharSequence) "推送设置说明");
        // Both views must be found before initPushTips runs, because that method sets their
        // visibility and attaches the adapter.
        phoneListView = (ExpandableListView) findViewById(R.id.phone_explv);
        unknownPhoneTip = (TextView) findViewById(R.id.unknow_phone_tip);
        initPushTips();

    }

    /**
     * 不同手机品牌各个问题答案
     */
    private void initPushTips() {
        // Recreated on each call, unlike the tip list fields, which keep their earlier contents.
        questions = new ArrayList<>();
        answersByQuestion = new HashMap<>();
        // Branches are tried top to bottom with case-sensitive contains tests against lowercase
        // literals. A brand containing several literals takes the first branch that matches, and a
        // brand that matches none gets the final fallback. For example, an empty brand string
        // contains none of the literals, so it gets the single fallback question.
        if (phoneBrand.contains("huawei") || phoneBrand.contains("honor")) {
            // The add order fixes the group order on screen and the indexes used by the put calls
            // below, so index 0 is the first title added here.
            questions.add("如何让云台助手不被杀死？");
            questions.add("如何让云台助手自启动？");
            questions.add("如何允许云台助手接收通知？");
            questions.add("如何保证云台助手不被内存清理？");
            questions.add("其他");
            lockTips.add("1、点击手机菜单键或者从底部向上滑动,在最近任务栏中找到“云台助手”\n2、下拉或点击加锁图标使图标状态变为“加锁”标志");
            autoStartTips.add("1、打开设置页面，进入应用，点击应用启动管理\n2、找到云台助手，点击弹出手动管理弹框，允许自启动、允许关联启动、允许后台活动，点击确定。");
            notifyTips.add("1、设置-通知和状态栏-通知管理-选取“云台助手”允许通知开启；\n2、设置-应用管理-通知中心-选取“云台助手”允许通知开启");
            powerSaveTips.add("1、手机管家-清理加速-设置-内存加速白名单-选取“云台助手”开启设置；\n2、手机管家-锁屏清理-选取“云台助手”关闭设置项；");
            securityAppTips.add("如果您手机装了以下安全软件，可以尝试设置为：\n1、360安全卫士-在软件管理-权限管理-选取“云台助手”设置为信任软件；\n2、猎豹清理大师-手机加速-右上角进程白名单-选取“云台助手”。");
            // Each put pairs questions.get(i) with a tip list. Reordering the add calls without
            // reordering these puts would attach answers to the wrong titles.
            answersByQuestion.put(questions.get(0), lockTips);
            answersByQuestion.put(questions.get(1), autoStartTips);
            answersByQuestion.put(questions.get(2), notifyTips);
            answersByQuestion.put(questions.get(3), powerSaveTips);
            answersByQuestion.put(questions.get(4), securityAppTips);
            // Five full-size arrays are passed, followed by their five small counterparts in the
            // same order. The last full-size and last small slots are the empty arrays.
            adapter = new PushSettingInfoAdapter(this, questions, answersByQuestion, huaweiLockIcons,
                    huaweiLevelIcons, huaweiNotifyIcons, huaweiCleanIcons, huaweiEmptyIcons,
                    huaweiLockSmallIcons, huaweiLevelSmallIcons, huaweiNotifySmallIcons, huaweiCleanSmallIcons, huaweiEmptySmallIcons);
        } else if (phoneBrand.contains("samsung")) {
            // This branch has four questions and no lock question, so index 0 here is the
            // auto-start question and the tip lists shift down one index.
            questions.add("如何让云台助手自启动？");
            questions.add("如何允许云台助手接收通知？");
            questions.add("如何保证云台助手不被内存清理？");
            questions.add("其他");
            autoStartTips.add("1、设备在安装完成云台助手时弹出的应用快捷设置页面，开启自动运行。\n2、智能管理器-内存-自启动应用程序中选取云台助手。");
            notifyTips.add("1、设置-声音和通知-应用程序通知-选取“云台助手”关闭阻止通知；\n2、设置-应用程序-应用程序管理器中选取“云台助手”勾选显示通知；\n3、智能管理器-通知和应用程序锁定-应用程序通知-选取“云台助手”关闭阻止通知。");
            powerSaveTips.add("1、设置-电池-关闭省电模式和超级省电模式。");
            securityAppTips.add("如果您手机装了以下安全软件，可以尝试设置为：\n1、360安全卫士-在软件管理-权限管理-选取“云台助手”设置为信任软件；\n2、猎豹清理大师-手机加速-右上角进程白名单-选取“云台助手”。");
            answersByQuestion.put(questions.get(0), autoStartTips);
            answersByQuestion.put(questions.get(1), notifyTips);
            answersByQuestion.put(questions.get(2), powerSaveTips);
            answersByQuestion.put(questions.get(3), securityAppTips);
            // The icon arrays are passed in this branch's own order: level, notify and clean
            // images, then two empty placeholders, then the small arrays ending in an empty one.
            adapter = new PushSettingInfoAdapter(this, questions, answersByQuestion, samsungLevelIcons,
                    samsungNotifyIcons, samsungCleanIcons, samsungLockEmptyIcons, samsungSecureEmptyIcons,
                    samsungLevelSmallIcons, samsungNotifySmallIcons, samsungCleanSmallIcons, samsungEmptySmallIcons, samsungEmptyIcons);
        } else if (phoneBrand.contains("xiaomi")) {
            // This is the only branch with six questions. The fifth title is the
            // background-network question, mapped to hiddenModeTips at index 4.
            questions.add("如何让云台助手不被杀死？");
            questions.add("如何让云台助手自启动？");
            questions.add("如何允许云台助手接收通知？");
            questions.add("如何保证云台助手不被内存清理？");
            questions.add("如何让云台助手长时间在后台保持网络？");
            questions.add("其他");
            lockTips.add("1、点击手机菜单键,找到“云台助手”，长按后点击锁定图标；\n2、出现加锁图标即可");
            autoStartTips.add("1、从应用管理中搜索云台助手，进入打开自启动的开关。\n 2、点击省电策略，后台配置选择无限制");
            notifyTips.add("1、设置-通知和状态栏-通知管理-选取“云台助手”开启允许通知；\n2、设置-更多应用-选取“云台助手”在自定义通知中开启允许通知。");
            hiddenModeTips.add("1、设置-电量和性能-神隐模式-应用配置-选取“云台助手”无限制。\"");
            powerSaveTips.add("1、安全中心-电量管理-关闭省电模式；\n2、安全中心-应用智能省电-选取“云台助手”在后台配置中选择“无限制”；");
            securityAppTips.add("如果您手机装了以下安全软件，可以尝试设置为：\n1、360安全卫士-在软件管理-权限管理-选取“云台助手”设置为信任软件；\n2、猎豹清理大师-手机加速-右上角进程白名单-选取“云台助手”。");
            answersByQuestion.put(questions.get(0), lockTips);
            answersByQuestion.put(questions.get(1), autoStartTips);
            answersByQuestion.put(questions.get(2), notifyTips);
            answersByQuestion.put(questions.get(3), powerSaveTips);
            // Index 4 refers to the background-network title added above. The catch-all title
            // moves to index 5.
            answersByQuestion.put(questions.get(4), hiddenModeTips);
            answersByQuestion.put(questions.get(5), securityAppTips);
            // The keep-alive arrays take the fifth full-size and fifth small slots that other
            // branches fill with empty arrays.
            adapter = new PushSettingInfoAdapter(this, questions, answersByQuestion, xiaomiLockIcons,
                    xiaomiLevelIcons, xiaomiNotifyIcons, xiaomiCleanIcons, xiaomiKeepAliveIcons,
                    xiaomiLockSmallIcons, xiaomiLevelSmallIcons, xiaomiNotifySmallIcons, xiaomiCleanSmallIcons, xiaomiKeepAliveSmallIcons);
        } else if (phoneBrand.contains("meizu")) {
            // Same five-question layout and index mapping as the first branch, with this brand's
            // own answer text.
            questions.add("如何让云台助手不被杀死？");
            questions.add("如何让云台助手自启动？");
            questions.add("如何允许云台助手接收通知？");
            questions.add("如何保证云台助手不被内存清理？");
            questions.add("其他");
            lockTips.add("1、从底部向上划出最近运行任务，找到“云台助手”\n2、向下滑动，点击“锁定”后出现加锁图标");
            autoStartTips.add("1、设置-应用管理-选取“云台助手”在权限管理中开启通知栏消息，后台管理中保持后台运行；\n2、手机管家-权限管理-后台管理-选取“云台助手”选择保持后台运行。");
            notifyTips.add("1、设置-通知和状态栏-通知智能管理-选取“云台助手”开启允许通知；\n2、手机管家-权限管理-通知管理-选取“云台助手”勾选通知消息、悬浮通知。");
            powerSaveTips.add("1、设置-电量管理-关闭低电量模式、极省电模式，关闭智能休眠。");
            securityAppTips.add("如果您手机装了以下安全软件，可以尝试设置为：\n1、360安全卫士-在软件管理-权限管理-选取“云台助手”设置为信任软件；\n2、猎豹清理大师-手机加速-右上角进程白名单-选取“云台助手”。");
            answersByQuestion.put(questions.get(0), lockTips);
            answersByQuestion.put(questions.get(1), autoStartTips);
            answersByQuestion.put(questions.get(2), notifyTips);
            answersByQuestion.put(questions.get(3), powerSaveTips);
            answersByQuestion.put(questions.get(4), securityAppTips);
            adapter = new PushSettingInfoAdapter(this, questions, answersByQuestion, meizuLockIcons,
                    meizuSecureIcons, meizuNotifyIcons, meizuPowerIcons, meizuEmptyIcons,
                    meizuLockSmallIcons, meizuSecureSmallIcons, meizuNotifySmallIcons, meizuPowerSmallIcons, meizuEmptySmallIcons);
        } else if (phoneBrand.contains("leeco")) {
            // Five questions in the same order as the first branch. Only the answer strings and
            // icon arrays differ.
            questions.add("如何让云台助手不被杀死？");
            questions.add("如何让云台助手自启动？");
            questions.add("如何允许云台助手接收通知？");
            questions.add("如何保证云台助手不被内存清理？");
            questions.add("其他");
            lockTips.add("1、点击手机菜单键，找到“云台助手”，下拉出现“锁”字图标");
            autoStartTips.add("1、设置-隐私授权-选取“云台助手”设置为允许自启动；\n2、管家-权限管理-自启动管理-选取“云台助手”设置为自启动。");
            notifyTips.add("1、设置-通知管理-开启“云台助手”的通知并选择为“重要通知”；\n2、设置-应用管理-选取“云台助手”开启通知并选择为“重要通知”。");
            powerSaveTips.add("1、管家-省电管理-应用保护中选取“云台助手”作为清理时可保留的应用；关闭对齐唤醒中的设置项；关闭节点助手；\n2、管家-垃圾清理-应用仓库-选取“云台助手”设置为允许使用；关闭锁屏清理。");
            securityAppTips.add("如果您手机装了以下安全软件，可以尝试设置为：\n1、360安全卫士-在软件管理-权限管理-选取“云台助手”设置为信任软件；\n2、猎豹清理大师-手机加速-右上角进程白名单-选取“云台助手”。");
            answersByQuestion.put(questions.get(0), lockTips);
            answersByQuestion.put(questions.get(1), autoStartTips);
            answersByQuestion.put(questions.get(2), notifyTips);
            answersByQuestion.put(questions.get(3), powerSaveTips);
            answersByQuestion.put(questions.get(4), securityAppTips);
            adapter = new PushSettingInfoAdapter(this, questions, answersByQuestion, letvLockIcons,
                    letvSecureIcons, letvNotifyIcons, letvCleanIcons, letvEmptyIcons,
                    letvLockSmallIcons, letvSecureSmallIcons, letvNotifySmallIcons, letvCleanSmallIcons, letvEmptySmallIcons);
        } else if (phoneBrand.contains("oppo")) {
            // Five questions as in the first branch. Each tip list here receives one step string.
            questions.add("如何让云台助手不被杀死？");
            questions.add("如何让云台助手自启动？");
            questions.add("如何允许云台助手接收通知？");
            questions.add("如何保证云台助手不被内存清理？");
            questions.add("其他");
            lockTips.add("1、点击手机菜单键，出现后台应用程序，找到“云台助手”，下拉第一次后松手，应用程序左上角出现锁形图标，表示程序不会被杀死。再次下拉后松手，锁形图标消失，代表允许应用程序被杀掉进程。");
            autoStartTips.add("1、手机管家-权限隐私-自启动管理中开启“云台助手”为自启动应用");
            notifyTips.add("2、设置-通知与状态栏-通知管理-选取“云台助手”开启通知”。");
            powerSaveTips.add("3、设置-电池-应用速冻-关闭云台助手的自动速冻");
            securityAppTips.add("如果您手机装了以下安全软件，可以尝试设置为：\n1、360安全卫士-在软件管理-权限管理-选取“云台助手”设置为信任软件；\n2、猎豹清理大师-手机加速-右上角进程白名单-选取“云台助手”。");
            answersByQuestion.put(questions.get(0), lockTips);
            answersByQuestion.put(questions.get(1), autoStartTips);
            answersByQuestion.put(questions.get(2), notifyTips);
            answersByQuestion.put(questions.get(3), powerSaveTips);
            answersByQuestion.put(questions.get(4), securityAppTips);
            adapter = new PushSettingInfoAdapter(this, questions, answersByQuestion, oppoLockIcons,
                    oppoSecureIcons, oppoNotifyIcons, oppoCleanIcons, oppoEmptyIcons,
                    oppoLockSmallIcons, oppoSecureSmallIcons, oppoNotifySmallIcons, oppoCleanSmallIcons, oppoEmptySmallIcons);
        } else if (phoneBrand.contains("vivo")) {
            // This branch has four questions and no auto-start question, so autoStartTips stays
            // empty and notifyTips sits at index 1.
            questions.add("如何让云台助手不被杀死？");
            questions.add("如何允许云台助手接收通知？");
            questions.add("如何保证云台助手不被内存清理？");
            questions.add("其他");
            lockTips.add("1、点击手机菜单键,找到“云台助手”，下拉出现‘锁’字图标");
            notifyTips.add("2、设置-状态与通知栏-选取“云台助手”开启通知”。");
            powerSaveTips.add("3、设置-电池-后台高耗电-选中“云台助手”开启后台高耗电时继续运行");
            securityAppTips.add("如果您手机装了以下安全软件，可以尝试设置为：\n1、360安全卫士-在软件管理-权限管理-选取“云台助手”设置为信任软件；\n2、猎豹清理大师-手机加速-右上角进程白名单-选取“云台助手”。");
            answersByQuestion.put(questions.get(0), lockTips);
            answersByQuestion.put(questions.get(1), notifyTips);
            answersByQuestion.put(questions.get(2), powerSaveTips);
            answersByQuestion.put(questions.get(3), securityAppTips);
            answersByQuestion.put(questions.get(3), securityAppTips);
            // Passes lock, secure and level images, then two empty arrays, then the small arrays
            // in the same sequence.
            adapter = new PushSettingInfoAdapter(this, questions, answersByQuestion, vivoLockIcons,
                    vivoSecureIcons, vivoLevelIcons, vivoEmptyIcons, vivoPowerEmptyIcons,
                    vivoLockSmallIcons, vivoSecureSmallIcons, vivoLevelSmallIcons, vivoEmptySmallIcons, vivoPowerEmptySmallIcons);
        } else {
            // The fallback path builds only the catch-all title, mapped to the generic
            // security-app tip list at index 0.
            questions.add("其他");
            securityAppTips.add("如果您手机装了以下安全软件，可以尝试设置为：\n1、360安全卫士-在软件管理-权限管理-选取“云台助手”设置为信任软件；\n2、猎豹清理大师-手机加速-右上角进程白名单-选取“云台助手”。");
            answersByQuestion.put(questions.get(0), securityAppTips);
            // Passes null in place of all ten icon arrays, so any images for this path depend on
            // how PushSettingInfoAdapter treats null.
            adapter = new PushSettingInfoAdapter(this, questions, answersByQuestion, null, null, null, null, null, null, null, null, null, null);
        }
        // Chooses between the list and the fallback text: with an adapter, the list is shown and
        // the tip hidden; without one, the reverse.
        if (adapter != null) {
            unknownPhoneTip.setVisibility(View.GONE);
            phoneListView.setVisibility(View.VISIBLE);
            phoneListView.setAdapter(adapter);
            // Runs after setAdapter because expandGroup works through the attached adapter. The
            // bound comes from the adapter's own group count, and each group is opened so all
            // answers are visible without tapping.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                phoneListView.expandGroup(i);
            }
        } else {
            // Only reached when adapter is still null. The list is then removed from the layout
            // and the fallback text is shown.
            unknownPhoneTip.setVisibility(View.VISIBLE);
            phoneListView.setVisibility(View.GONE);
        }

    }
}

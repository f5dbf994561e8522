/*
 * Shows the grades in editable rows, lets the user rename them and submits the result. initView
 * assigns the header, loadingView and recyclerView, and initData uses them, so initView must run
 * first. initData attaches the adapter to gradeList and starts loadLevels. The query callback
 * refills gradeList and shows rightText only when grades arrived. Tapping the header's submit text
 * gathers rows through collectGrades, rejects empty or repeated names with a toast, then posts
 * them through submitLevels. A successful update that carries data closes the screen.
 */
package com.mivaro.folder.shop.youhuo.levelmanage.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.folder.shop.youhuo.base.YouHuoBaseActivity;
import com.mivaro.folder.shop.youhuo.levelmanage.adapter.YouHuoLevelManageAdapter;
import com.mivaro.folder.shop.youhuo.levelmanage.bean.YHLevelManageBean;
import com.mivaro.folder.shop.youhuo.levelmanage.bean.YHLevelManageData;
import com.mivaro.folder.shop.youhuo.levelmanage.bean.YHLevelManageResult;
import com.mivaro.folder.shop.youhuo.levelmanage.bean.YHLevelManageUpdateBean;
import com.mivaro.folder.shop.youhuo.levelmanage.controller.YouHuoLevelManageController;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 有货-等级管理界面
 */

@Route(path = "/shop/youhuo/YouHuoLevelManageActivity")
public class YouHuoLevelManageActivity extends YouHuoBaseActivity {

    private OpenplatFormLoadingView loadingView;
    private RecyclerView recyclerView;
    private YouHuoLevelManageAdapter adapter;
    /**
     * The adapter is given this same list object, so the query callback clears and refills it in
     * place instead of assigning a new list.
     */
    private List<YHLevelManageResult> gradeList = new ArrayList<>();
    public TextView rightText;

    @Override
    protected int getContentView() {
        return R.layout.yh_activity_level_manage;
    }

    @Override
    protected void initData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new YouHuoLevelManageAdapter(getSelfActivity(), gradeList);
        recyclerView.setAdapter(adapter);
        // Both the error retry and the no-more retry show the spinner and send the same query
        // again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadLevels();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadLevels();
            }
        });
        loadLevels();
    }

    /**
     * 等级管理获取数据
     */
    private void loadLevels() {
        YouHuoLevelManageController controller = YouHuoLevelManageController.getInstance();
        controller.fetchLevels(levelQueryCallBack);
    }

    /**
     * Its handlers use loadingView and rightText, which are assigned in initView, so they depend
     * on the response arriving after view setup.
     */
    private AjaxCallBackWrapper levelQueryCallBack = new AjaxCallBackWrapper<YHLevelManageBean>(getSelfActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
            rightText.setVisibility(View.GONE);
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(YHLevelManageBean result) {
            loadingView.hide();
            // A null result or null data ends here with no message and no fail state, because
            // loadingView.hide() has already run.
            if (result != null && result.getData() != null) {
                if ("Y".equals(result.getReturnFlag())) {
                    YHLevelManageData data = result.getData();
                    if (data != null) {
                        List<YHLevelManageResult> resultList = data.getResultList();
                        // A missing or empty list shows the no-more state, whose listener sends
                        // the query again.
                        if (resultList == null || resultList.size() == 0) {
                            loadingView.showNoMore();
                            rightText.setVisibility(View.GONE);
                        } else {
                            loadingView.hide();
                            rightText.setVisibility(View.VISIBLE);
                            gradeList.clear();
                            gradeList.addAll(data.getResultList());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        loadingView.showFail();
                        rightText.setVisibility(View.GONE);
                        showGravityToast(result.getErrorMsg());
                    }
                } else {
                    loadingView.showFail();
                    rightText.setVisibility(View.GONE);
                    showGravityToast(result.getErrorMsg());
                }
            }
        }
    };

    @Override
    protected void initView() {
        initHeader();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.yh_loading);
        recyclerView = (RecyclerView) findViewById(R.id.yh_lm_rvlist);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    private void initHeader() {
        MedicalGenericHeader header = new MedicalGenericHeader(getSelfActivity());
        rightText = (TextView) findViewById(R.id.tv_right);
        header.setTitle("等级管理");
        header.setRightText("确认提交", 15, getResources().getColor(R.color.medical_color_017EFF), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visible rows supply their current EditText text, so edits typed but not yet
                // stored in gradeList are included.
                List<YHLevelManageResult> list = collectGrades();
                List<String> date = new ArrayList<>();
                Set<String> set = new HashSet<>();
                for (int i = 0; i < list.size(); i++) {
                    // The first empty name stops the submit. TextUtils.isEmpty treats null and ""
                    // alike, so an off-screen entry with a null name is also caught.
                    if (TextUtils.isEmpty(list.get(i).getGradeName())) {
                        showGravityToast("等级信息未填写完整");
                        return;
                    }
                    set.add(list.get(i).getGradeName());
                    date.add(list.get(i).getGradeName());
                }
                // A set smaller than the list means at least one name repeats. For example, names
                // A, B, A give the set {A, B}, and size 2 < 3.
                if (set.size() < list.size()) {
                    Map<String, Integer> map = new HashMap<String, Integer>();
                    for (String item : date) {
                        //检查这个数值，看下是不是已经存在了，如果存在末尾++，否则为1
                        map.put(item, map.get(item) == null ? 1 : map.get(item) + 1);
                    }
                    String str = "";
                    // Joins each name that occurs more than once, wrapped in quotes and followed
                    // by a full-width comma. The order follows the HashMap and is not fixed, so A,
                    // B, A, B, C yields “A”，“B”， in some order.
                    for (String key : map.keySet()) {
                        if (map.get(key) > 1) {
                            str = str + "“" + key + "”" + "，";
                        }
                    }
                    // Drops the trailing comma. str is never empty here because the set check
                    // found a repeat, so for A, B, A the toast text becomes 已经有“A”等级.
                    String names = str.substring(0, str.length() - 1);
                    showGravityToast("已经有" + names + "等级");
                    return;
                }
                // Reached only when every name is filled in and no two are equal.
                submitLevels(list);
            }
        });
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
    }

    /**
     * Reads the edited values back from the bound view holders, one per row of gradeList. The
     * nameView tag becomes gradeNo and the edit text becomes gradeName. A row out of view has no
     * holder: its values come from its entry in gradeList, which the adapter keeps up to date
     * with what is typed.
     */
    private List<YHLevelManageResult> collectGrades() {
        List<YHLevelManageResult> listGrades = new ArrayList<>();
        int size = gradeList.size();
        for (int i = 0; i < size; i++) {
            YouHuoLevelManageAdapter.YhExWaitViewHolder holder = (YouHuoLevelManageAdapter.YhExWaitViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                YHLevelManageResult grade = gradeList.get(i);
                // A null entry becomes a row with a null gradeNo and an empty name, which the
                // submit check then rejects.
                listGrades.add(grade == null ? new YHLevelManageResult(null, "") : new YHLevelManageResult(grade.getGradeNo(), grade.getGradeName()));
                continue;
            }
            // The cast assumes the adapter stores each row's gradeNo as a String tag on nameView;
            // a tag of any other type throws ClassCastException.
            listGrades.add(new YHLevelManageResult((String) holder.nameView.getTag(), holder.nameEdit.getText().toString()));
        }
        return listGrades;
    }

    /**
     * 等级管理修改数据请求
     */
    private void submitLevels(List<YHLevelManageResult> gradeList) {
        // Both handlers of levelUpdateCallBack close the progress dialog opened here.
        setProgressDialog();
        YouHuoLevelManageController controller = YouHuoLevelManageController.getInstance();
        controller.updateLevels(gradeList, levelUpdateCallBack);
    }

    /**
     * The screen closes only when returnFlag is "Y" and data is present. Any other non-null
     * response keeps the screen open and shows errorMsg, and a null result shows nothing.
     */
    private AjaxCallBackWrapper levelUpdateCallBack = new AjaxCallBackWrapper<YHLevelManageUpdateBean>(getSelfActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(YHLevelManageUpdateBean result) {
            stopProgressDialog();
            if (result != null) {
                if ("Y".equals(result.getReturnFlag())) {
                    if (result.getData() != null) {
                        defaultFinish();
                    } else {
                        showGravityToast(result.getErrorMsg());
                    }
                } else {
                    showGravityToast(result.getErrorMsg());
                }
            }
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}

/*
 * Shows the user's tools in three sections, common, fixed and all, and lets the user edit which
 * tools are common. loadTools fetches a PluginEditResult, caches it in editResult and rebuilds the
 * shared trunkModels list that the adapter displays, while the adapter reports taps and edits back
 * through adapterCallback. editMode drives the header, the adapter and back handling together, and
 * leaving edit mode without saving rebuilds from the cached result. saveChanges sends the
 * collected plugins, then resetState leaves edit mode and reloads whatever the outcome.
 */
package com.mivaro.msop.module.mytool;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.mytool.adapter.AppToolTrunkAdapter;
import com.mivaro.msop.module.mytool.api.MyToolAdapterCallback;
import com.mivaro.msop.module.mytool.model.MyToolDisplayModel;
import com.mivaro.msop.module.mytool.model.MyToolTrunkModel;
import com.mivaro.msop.module.mytool.model.PluginEditResult;
import com.mivaro.msop.module.mytool.model.UpdateToolResult;
import com.mivaro.msop.module.mytool.task.QueryMyToolTask;
import com.mivaro.msop.module.mytool.task.UpdateMyToolTask;
import com.mivaro.msop.module.mytool.utils.MyToolUtil;
import com.mivaro.msop.module.mytool.widget.SingleTextDialog;
import com.mivaro.msop.module.pluginmanager.utils.RefreshHomeEvent;
import com.mivaro.msop.patch.MedicalGenericHeader;
import com.mivaro.msop.ui.HomeAppFolderActivity;
import com.mivaro.msop.util.NewHomeUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的工具页面
 */
public class AppMyToolsActivity extends OpenplatFormBaseActivity {

    private OpenplatFormLoadingView loadingView;
    private RecyclerView toolsView;
    private AppToolTrunkAdapter adapter;
    /**
     * Last loaded response, kept so unsaved edits can be discarded by rebuilding from it without
     * another request; a null response clears it.
     */
    private PluginEditResult editResult;
    /**
     * Each change to this flag is followed by updateHeaderForMode and setAdapterEditMode, so the
     * header and the adapter show the same mode.
     */
    private boolean editMode = false;

    /**
     * The adapter is built over this same list, so buildTrunkModels clears and refills it in place
     * and notifyDataSetChanged then shows the new sections; replacing the list object would detach
     * it from the adapter.
     */
    private List<MyToolTrunkModel> trunkModels = new ArrayList<>();
    private MedicalGenericHeader header;
    private SingleTextDialog confirmDialog;

    private MyToolAdapterCallback adapterCallback = new MyToolAdapterCallback() {
        @Override
        public void addItem(MyToolDisplayModel model) {
            adapter.addPlugin(model);
        }

        @Override
        public boolean changePageState() {
            // Toggles the mode and returns the new value, which tells the adapter whether it is
            // now editing.
            editMode = !editMode;
            updateHeaderForMode(editMode);
            setAdapterEditMode(editMode);
            return editMode;
        }

        @Override
        public boolean getCurrentState() {
            return editMode;
        }

        @Override
        public void goNextForFolder(MyToolDisplayModel model) {
            // Null models are ignored; category BCJ011 and BCJ015 open routed screens, and any
            // other code opens the generic folder page with the folder name and code in the
            // bundle.
            if (model != null) {
                // 会员管理 特殊处理
                if ("BCJ011".equals(model.getCategoryCode())) {
                    Router.getInstance().navigation(getSelfActivity(), "/marketing/member/SsoMembershipManagementMainActivity");
                } else if ("BCJ015".equals(model.getCategoryCode())) {
                    // 优惠管理采用原生
                    Bundle bundle = new Bundle();
                    bundle.putString("pluginClassifyCode", model.getCategoryCode());
                    Router.getInstance().navigation(getSelfActivity(), "/marketing/discountmanage/DiscountManageActivity", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("pluginClassifyName", model.getPluginName());
                    bundle.putString("pluginClassifyCode", model.getCategoryCode());
                    openActivity(HomeAppFolderActivity.class, bundle);
                }
            }
        }

        @Override
        public void goNextForPlugin(MyToolDisplayModel model) {
            // Converts the display model back into a home plugin bean so the shared home opener
            // can launch it.
            NewHomeUtil.getInstance().openPlugin(MyToolUtil.toHomePluginsBean(model), getSelfActivity(), false);
        }

        @Override
        public void removeItem(MyToolDisplayModel model, int position) {
            adapter.removePlugin(model, position);
        }

        @Override
        public void showToast(String content) {
            AppMyToolsActivity.this.showGravityToast(content);
        }
    };


    private MyToolDisplayModel createAddModel() {
        // Builds the trailing add tile; only the special flag and the label are set.
        MyToolDisplayModel model = new MyToolDisplayModel();
        model.setSpecialAdd(true);
        model.setPluginName("添加");
        return model;
    }

    private void loadTools() {
        YunTaiNetTask<PluginEditResult> task = new QueryMyToolTask();
        // Both outcomes stop the progress dialog, which is also how the dialog opened by a save is
        // closed once resetState reloads.
        task.setOnCallback(new AjaxCallBackWrapper<PluginEditResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                loadingView.showFail();
                AppMyToolsActivity.this.stopProgressDialog();
            }

            @Override
            public void handleResult(PluginEditResult result) {
                loadingView.hide();
                AppMyToolsActivity.this.stopProgressDialog();
                // Cached before any check, so a null or failed response still replaces the
                // previous cache.
                editResult = result;
                if (result == null) {
                    loadingView.showNoMore();
                    return;
                } else if (!"Y".equalsIgnoreCase(result.getReturnFlag())) {
                    loadingView.showNoMore();
                    return;
                } else {
                    // A successful response with all three lists missing counts as empty; if any
                    // one is present, all three sections are rebuilt and the missing lists are
                    // left empty or unset.
                    if (result.getPluginFolder() == null && result.getDataList() == null && result.getUserPluginList() == null) {
                        loadingView.showNoMore();
                        return;
                    } else {
                        buildTrunkModels(result);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });
        task.start();
    }

    /**
     * Gathers what will be saved: every plugin in the common section, then only those
     * fixed-section plugins whose type is "1"; a null adapter or missing holders give fewer or no
     * entries.
     */
    private List<MyToolDisplayModel> collectSelectedPlugins() {
        List<MyToolDisplayModel> pluginList = new ArrayList<>();
        if (adapter != null) {
            if (adapter.getCommonHolder() != null) {
                pluginList.addAll(adapter.getCommonHolder().getPluginList());
            }
            if (adapter.getFixedHolder() != null && adapter.getFixedHolder().getPluginList() != null) {
                for (MyToolDisplayModel model : adapter.getFixedHolder().getPluginList()) {
                    if (model != null && "1".equalsIgnoreCase(model.getPluginType())) {
                        pluginList.add(model);
                    }
                }
            }
        }
        return pluginList;
    }

    private void initHeader() {
        header = new MedicalGenericHeader(this);
        header.setTitle("我的工具");
        header.setBackVisibility(0);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Header back follows the same rule as the system back key in onBackPressed.
                if (editMode) {
                    showExitConfirm();
                } else {
                    defaultFinish();
                }
            }
        });
    }

    /**
     * Leaves edit mode and reloads from the server, so the page shows the stored state rather than
     * the local edits.
     */
    private void resetState() {
        editMode = false;
        updateHeaderForMode(false);
        setAdapterEditMode(false);
        loadTools();
    }

    private void updateHeaderForMode(boolean inEdit) {
        if (inEdit) {
            header.setTitle("管理我的工具");
            header.showRightButton("保存", 15, ContextCompat.getColor(getSelfActivity(),R.color.app_color_007eff), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The progress dialog started here is closed only by the handlers in
                    // loadTools, which every save outcome reaches through resetState.
                    setProgressDialog(false);
                    saveChanges();
                }
            });
        } else {
            header.setTitle("我的工具");
            header.setRightText("");
        }
    }

    private void setAdapterEditMode(boolean mode) {
        adapter.setEditing(mode);
    }


    private void saveChanges() {
        List<MyToolDisplayModel> displayModels = new ArrayList<>();
        displayModels.addAll(collectSelectedPlugins());
        YunTaiNetTask<UpdateToolResult> task = new UpdateMyToolTask(displayModels);
        task.setOnCallback(new AjaxCallBackWrapper<UpdateToolResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                AppMyToolsActivity.this.showGravityToast("修改失败，请重试");
                resetState();
            }

            @Override
            public void handleResult(UpdateToolResult result) {
                // A null response or a flag other than Y is handled like a network error: a
                // failure toast and a reload that discards the local edits.
                if (result == null) {
                    AppMyToolsActivity.this.showGravityToast("修改失败，请重试");
                    resetState();
                } else if (!"Y".equalsIgnoreCase(result.getReturnFlag())) {
                    AppMyToolsActivity.this.showGravityToast("修改失败，请重试");
                    resetState();
                } else {
                    AppMyToolsActivity.this.showGravityToast("修改成功");
                    //发送消息去更新首页常用功能
                    EventBus.getDefault().post(new RefreshHomeEvent(110030));
                    // Runs after the event is posted, ending edit mode and refetching so the page
                    // shows what the server stored.
                    resetState();
                }
            }
        });
        task.start();
    }

    private void showExitConfirm() {
        // The dialog is built once and reused; its confirm handler reads editMode and editResult
        // at click time, so it always sees their current values.
        if (confirmDialog == null) {
            confirmDialog = new SingleTextDialog(getSelfActivity(), "", "您还未保存修改，确认返回？", "确定", "我再想想", new SingleTextDialog.OnConfirmClickListener() {
                @Override
                public void onClick() {
                    editMode = false;
                    // Restores from the cached response when there is one; without it, for example
                    // after a null load, a fresh request is made instead.
                    if (editResult != null) {
                        buildTrunkModels(editResult);
                        adapter.notifyDataSetChanged();
                    } else {
                        loadTools();
                    }
                    updateHeaderForMode(editMode);
                    setAdapterEditMode(editMode);
                }
            });
        }
        // Repeated back presses while the dialog is open do not show it a second time.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    private void buildTrunkModels(PluginEditResult result) {
        // The list is rebuilt from scratch on each call, so the sections and the add tile are
        // never duplicated across reloads.
        trunkModels.clear();
        MyToolTrunkModel trunkModel = new MyToolTrunkModel();
        // Modes 0, 1 and 2 mark the common, fixed and all sections, added to the list in that
        // order.
        trunkModel.setMode(0);
        trunkModel.setName("常用工具");
        if (result.getUserPluginList() != null) {
            trunkModel.setUserPluginList(MyToolUtil.toDisplayModels(result.getUserPluginList(), true));
        } else {
            trunkModel.setUserPluginList(new ArrayList<>());
        }
        // Appended after conversion, so the add tile is always the last item in the common
        // section, even when the user list was null.
        trunkModel.getUserPluginList().add(createAddModel());
        trunkModels.add(trunkModel);

        trunkModel = new MyToolTrunkModel();
        trunkModel.setMode(1);
        trunkModel.setName("固定工具");
        trunkModel.setDescription("不支持排序");
        if (result.getPluginFolder() != null) {
            // The fixed section combines the folder with the user's plugin list, which may be null
            // at this point; without a folder, this section has no folder list.
            trunkModel.setPluginFolder(MyToolUtil.buildDisplayList(result.getUserPluginList(), result.getPluginFolder()));
        }
        trunkModels.add(trunkModel);


        trunkModel = new MyToolTrunkModel();
        trunkModel.setMode(2);
        trunkModel.setName("全部工具");
        if (result.getDataList() != null) {
            trunkModel.setDataList(MyToolUtil.toTrunkModels(result.getDataList()));
        }
        trunkModels.add(trunkModel);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_app_my_tools;
    }

    @Override
    protected void initData() {
        loadTools();
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.loading);
        // Starts in the loading state; both the retry action and the no-data action show loading
        // again and rerun loadTools.
        loadingView.showLoading();
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadTools();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadTools();
            }
        });
        toolsView = findViewById(R.id.rv_tools);
        toolsView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppToolTrunkAdapter(trunkModels, adapterCallback);
        toolsView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // In edit mode the system back key asks for confirmation instead of closing the page.
        if (editMode) {
            showExitConfirm();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog was built with this activity, so it is dismissed and released here.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
        super.onDestroy();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}

/*
 * Screen for picking an express company. initView builds the header and the loading view, and
 * initData starts loadListData. A successful response goes to handleResult, which copies the
 * companies into expressCompanyList and wires that one list into a new adapter, a title decoration
 * and the index bar; failures go to showListError. Tapping a row posts a LogisticCompanyEvent with
 * the chosen company on the default EventBus and closes the screen. Retry from the fail view runs
 * loadListData again.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.adapter.LogisticCompanyAdapter;
import com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.event.LogisticCompanyEvent;
import com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.model.ExpressCompanyBody;
import com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.model.ExpressCompanyResult;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.widget.IndexBar;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.widget.decoration.TitleItemDecoration;
import com.mivaro.folder.aftersale.replacement.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

public class LogisticCompanyActivity extends CExchangeGoodsManageBaseActivity {

    private HeaderBuilder headerBuilder;
    private RecyclerView recyclerView;
    private IndexBar indexBar;
    private List<ExpressCompanyBody> list = new ArrayList<>();
    private TitleItemDecoration titleItemDecoration;
    private LinearLayoutManager layoutManager;
    private LogisticCompanyAdapter adapter;
    private OpenplatFormLoadingView loadingView;
    /**
     * Shared by the adapter, the title decoration and the index bar; handleResult clears and
     * refills this same object rather than replacing it.
     */
    private List<ExpressCompanyBody> expressCompanyList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_logistic_company;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        getIntent().getStringExtra("logisticcompany_form");
        getIntent().getIntExtra("hwg_deliver_position", 0);
        // loadListData uses loadingView, which initView assigns, so it relies on initView having
        // run before this.
        loadListData();
    }

    @Override
    protected void initView() {
        initHeader();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        indexBar = (IndexBar) findViewById(R.id.index_bar);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_empty));// 设置显示 无结果 的文字
        loadingView.setFailMessage(getString(R.string.cegm_search_err));// 设置显示 加载异常 的文字
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadListData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.hide();
            }
        });
    }

    /**
     * 初始化头部信息
     */
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.cegm_choice_logistics_company_txt);// 设置标题
        // Back closes the screen without posting any event, so no selection is sent out.
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }

    protected CExchangeGoodsManageBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * 加载列表数据
     */
    public void loadListData() {
        loadingView.showLoading();
        String url = CExchangeGoodsManageConstants.expressCompanyUrl;
        Log.e("loadListData", url);
        // Each load builds its own VolleyManager. The callback type makes the response arrive as
        // an ExpressCompanyResult, which goes to handleResult on success and to showListError on
        // failure, after the base callback methods run.
        VolleyManager vm = new VolleyManager();
        vm.getString(url, new AjaxCallBack<ExpressCompanyResult>() {
            @Override
            public void onFailure(VolleyNetError netError) {
                super.onFailure(netError);
                showListError(netError);
            }

            @Override
            public void onSuccess(ExpressCompanyResult response) {
                super.onSuccess(response);
                handleResult(response);
            }
        });
    }

    /**
     * 处理数据
     *
     * @param modle 数据源
     */
    public void handleResult(ExpressCompanyResult modle) {
        try {
            // A null response goes straight to the fail view.
            if (modle == null) {
                loadingView.showFail();
                return;
            }
            // Hidden before the list is checked; a null or empty list then shows the fail view,
            // whose retry calls loadListData.
            loadingView.hide();
            List<ExpressCompanyBody> expressList = modle.getExpresslist();
            if (expressList == null) {
                loadingView.showFail();
                return;
            } else {
                // The new entries replace whatever the list already holds.
                expressCompanyList.clear();
                expressCompanyList.addAll(expressList);
                // An empty list from the server ends here with the fail view; expressCompanyList
                // has already been emptied by the clear above.
                if (expressCompanyList == null || expressCompanyList.isEmpty()) {
                    loadingView.showFail();
                    return;
                }
                // A new layout manager and a new adapter are created on each successful load, and
                // the index bar gets the same layout manager as the RecyclerView.
                layoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new LogisticCompanyAdapter(selectItemListener, expressCompanyList);
                // The previous decoration is removed first, so a second successful load does not
                // leave two decorations drawing titles.
                if (titleItemDecoration != null) {
                    recyclerView.removeItemDecoration(titleItemDecoration);
                }
                titleItemDecoration = new TitleItemDecoration(this, expressCompanyList);
                //如果add两个，那么按照先后顺序，依次渲染。
                titleItemDecoration.setHighlight(0, ContextCompat.getColor(this, R.color.cegm_color_ff6f00));
                recyclerView.addItemDecoration(titleItemDecoration);
                recyclerView.setAdapter(adapter);
                //indexBar的使用
                indexBar.setTipView(null);
                indexBar.setExtraTagsEnabled(true);
                indexBar.setLayoutManager(layoutManager);//设置RecyclerView的LayoutManager
                // The index bar receives the same list object as the adapter and the decoration,
                // so all three read identical entries.
                indexBar.setItems(expressCompanyList);//设置数据
            }
        } catch (Exception e) {
            // Any exception while setting up the list is logged and shows the fail view, whose
            // retry calls loadListData.
            Log.e("handleResult", "failed to build company list", e);
            loadingView.setFailMessage(getString(R.string.cegm_search_err));
            loadingView.showFail();
        }
    }

    private LogisticCompanyAdapter.OnSelectItemListener selectItemListener = new LogisticCompanyAdapter.OnSelectItemListener() {
        @Override
        public void onSelectItem(RecyclerView.ViewHolder viewHolder, ExpressCompanyBody body) {
            // The event uses LOGISTICCOMPANY_4PS_C_ID with the tapped company as data and position
            // 0; defaultFinish closes the screen after posting.
            LogisticCompanyEvent event = new LogisticCompanyEvent(LogisticCompanyEvent.LOGISTICCOMPANY_4PS_C_ID, body);
            EventBus.getDefault().post(event);
            defaultFinish();
        }
    };

    public void showListError(VolleyNetError netError) {
        // Error type 3 shows a toast and the fail view; every other type shows the fail view.
        if (netError.errorType == 3) {
            showGravityToast("登陆超时，请重新登陆~");
            loadingView.showFail();
        } else {
            // Only this branch and the catch in handleResult change the fail text. After a network
            // error, this message therefore stays for later failures until that catch resets it.
            loadingView.setFailMessage("网络异常");
            loadingView.showFail();
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}

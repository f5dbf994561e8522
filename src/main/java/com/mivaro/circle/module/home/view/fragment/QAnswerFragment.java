/*
 * Shows a list of help entries fetched in one unpaged request, with pull-to-refresh and a retry
 * button. onCreateView inflates the layout, binds views in initView, then initData issues the
 * request and builds the adapter over the items list, which the callback later replaces in place.
 * A return flag of "Y", in any case, counts as success; any other non-empty flag or a transport
 * error shows the retry button. Tapping an entry opens its help content in WebViewActivity as text
 * with the entry name as title.
 */
package com.mivaro.circle.module.home.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.circle.R;
import com.mivaro.circle.base.QZBaseFragment;
import com.mivaro.circle.module.home.adapter.QAnswerAdapter;
import com.mivaro.circle.module.home.controller.CircleController;
import com.mivaro.circle.module.home.model.QAnswerItem;
import com.mivaro.circle.module.home.model.QAnswerResult;
import com.mivaro.circle.module.home.widget.RefreshHead;
import com.mivaro.circle.utils.EmptyUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答界面Fragment
 * 
 */
public class QAnswerFragment extends QZBaseFragment
{
    /**
     * Set from getActivity() in onCreateView and cast to OpenplatFormBaseActivity for the request
     * callback, so the hosting activity must be of that type.
     */
    private Context context;

    /* 底部子Fragment对应布局文件 */
    private View rootView;

    private View loadingView, refreshButton;

    private RecyclerView recyclerView;

    private PtrClassicFrameLayout refreshLayout;

    /**
     * Shared by reference with the adapter; it is only cleared and refilled, never reassigned.
     */
    private List<QAnswerItem> items = new ArrayList<QAnswerItem>();

    private QAnswerAdapter adapter;

    @Override
    protected void initData()
    {
        loadData();
        setupList();
    }

    @Override
    protected void initView()
    {
        loadingView = rootView.findViewById(R.id.loading);
        refreshButton = rootView.findViewById(R.id.refreshBtn);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        refreshButton.setOnClickListener(new mylistener());
    }

    /**
     * 接收接口返回数据，二次加工数据
     */
    public void loadData()
    {
        CircleController.queryQaList(context, new AjaxCallBackWrapper<QAnswerResult>(
                (OpenplatFormBaseActivity) context)
        {
            @Override
            public void handleResult(QAnswerResult result)
            {
                // The refresh header is stopped first; a null result or empty flag then returns
                // with the loading and retry views left as they were.
                refreshLayout.refreshComplete();
                if (EmptyUtil.isNull(result))
                {
                    return;
                }
                String returnFlag = result.getReturnFlag();
                if (TextUtils.isEmpty(returnFlag))
                {
                    return;
                }

                if (returnFlag.equalsIgnoreCase("Y"))
                {
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.GONE);

                    // A missing or empty help list keeps the previous entries; a non-empty one
                    // replaces them all.
                    if (!EmptyUtil.isEmptyList(result.getHelpList()))
                    {
                        List<QAnswerItem> items = result.getHelpList();
                        // Qualified with the outer class because the local variable items shadows
                        // the field.
                        QAnswerFragment.this.items.clear();
                        QAnswerFragment.this.items.addAll(items);
                        adapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    String resultMsg = result.getErrorMsg();
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                    // The server message is shown only when it is non-empty and not the literal
                    // text "null".
                    if ((!TextUtils.isEmpty(resultMsg)) && (!resultMsg.equals("null")))
                    {
                        showGravityToast(resultMsg);
                    }
                }
            }

            @Override
            public void handleErrorType(int errorType)
            {
                // Transport errors show the retry button and a generic toast, and end any running
                // pull-to-refresh.
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                showGravityToast(R.string.qz_error_text);
                refreshLayout.refreshComplete();
            }

        });

    }

    /**
     * 加载列表视图
     */
    private void setupList()
    {
        // Created with getActivity(), the same activity stored in context, over the field's list.
        adapter = new QAnswerAdapter(items, getActivity());
        LinearLayoutManager lm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(lm);

        // 默认RefreshHead
        RefreshHead refreshHead = RefreshHead.getInstance();
        View headerView = refreshHead.attachHeader(context, refreshLayout);

        // The RefreshHead view is both the pull header and a registered UI handler, so it follows
        // the pull state.
        refreshLayout.setHeaderView(headerView);
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().attachHeader(context,
                refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler()
        {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // Refresh starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // Pull-to-refresh re-fetches the whole list, since there is no paging.
                loadData();
            }
        });

        adapter.setOnItemClickListener(new QAnswerAdapter.OnItemClickListener()
        {

            @Override
            public void onClick(int position)
            {
                QAnswerItem item = items.get(position);
                // Null entries and entries without help content are ignored, so nothing opens.
                if (item == null)
                {
                    return;
                }
                String url = item.getHelpContent();
                if (TextUtils.isEmpty(url))
                {
                    return;
                }

                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                // The help content travels under the "url" key, marked with loadType "txt", with
                // the entry name as the title.
                bundle.putString("loadType", "txt");
                bundle.putString("title", item.getHelpName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);

    }

    /**
     * 接收view生成的代码块，接收数据源的代码装载入view里面
     * 
     * @param inflater
     * @param container
     * @param savedInstance
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance)
    {
        // context is set before initView and initData because the adapter, layout manager and
        // request all use it.
        rootView = inflater.inflate(R.layout.fragment_qa_layout, container, false);
        context = getActivity();
        this.initView();
        this.initData();
        return rootView;
    }

    @Override
    public String getStatisticsProcessor()
    {
        // No statistics processor id is supplied for this screen.
        return null;
    }

    /**
     * Retry handler: shows the loading view, hides the button and fetches the list again.
     */
    private class mylistener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            loadingView.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            loadData();
        }
    }
}

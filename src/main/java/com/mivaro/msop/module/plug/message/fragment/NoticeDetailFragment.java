/*
 * A fragment that shows a paged list of announcements, lets the user select items and mark them
 * read on the server. onCreateView inflates the layout, initView reads the orderCode argument and
 * wires the views, setupListView builds the list and its adapter, and initData starts the first
 * load. Pull-to-refresh, load-more, the retry views and a successful mark-read all go through
 * loadNotices, which posts a JSON query and merges the returned page into noteDataList.
 * noteDataList, pageNo and editMode are shared by these paths, and the host activity must be a
 * NoticeTableActivity.
 */
package com.mivaro.msop.module.plug.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.mivaro.msop.adapter.NoteRecyclerAdapter;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.notice.NoteContent;
import com.mivaro.msop.entity.notice.NoteData;
import com.mivaro.msop.entity.notice.NoteEntity;
import com.mivaro.msop.module.plug.message.model.ReadAnnounceModel;
import com.mivaro.msop.module.plug.message.task.UpdateAnnounceTask;
import com.mivaro.msop.module.plug.message.view.NoticeTableActivity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailFragment extends BaseFragment {

    public View rootView;
    private Context context;

    private String orderCode;

    private OpenplatFormLoadingView loadingView;

    private PtrClassicFrameLayout refreshLayout;

    private RecyclerViewMore recyclerView;

    private NoteRecyclerAdapter noteAdapter;

    private RelativeLayout allOptionLayout;

    private Button flagReadButton;

    private CheckBox allSelectedCheckBox;
    /**
     * While true, load-more fetches nothing and the select-all bar and the adapter's selection
     * mode are on.
     */
    public boolean editMode;
    /**
     * The list given to the adapter. A first-page load that returns rows replaces its contents,
     * and a load-more appends to it. Each item's check flag records its selection.
     */
    private List<NoteData> noteDataList = new ArrayList<>();
    /**
     * The page number last reported by the server. A load-more asks for pageNo + 1, so after page
     * 2 has loaded the next request sends "3".
     */
    private int pageNo = 1;

    /**
     * Sets both the enabled state and the text colour, so a disabled button also looks greyed out.
     */
    private void setFlagButtonEnabled(boolean enable) {
        flagReadButton.setEnabled(enable);
        flagReadButton.setTextColor(ContextCompat.getColor(context, enable ? R.color.app_color_ff6f00 : R.color.app_color_e0e0e0));
    }

    /**
     * @param orderCode read flag passed to the announcement query
     */
    public static NoticeDetailFragment newInstance(String orderCode) {
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        Bundle args = new Bundle();
        args.putString("orderCode", orderCode);
        fragment.setArguments(args);
        return fragment;
    }

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void loadMore() {
            if (editMode) {
                // In edit mode no page is requested, and only the load-more state is reset.
                recyclerView.resetLoadMore();
            } else {
                loadNotices(true, false);
            }
        }
    };

    /**
     * Joins the ids of checked items with commas and sends them as one mark-read request. For
     * example, checked ids 12 and 15 build "12,15,", and dropping the last comma gives "12,15".
     * With nothing checked it returns before any dialog or request.
     */
    private void markSelectedAsRead() {
        StringBuilder stringBuilder = new StringBuilder();
        for (NoteData news : noteDataList) {
            if (news.isCheck()) {
                stringBuilder.append(news.getId()).append(",");
            }
        }
        if (TextUtils.isEmpty(stringBuilder)) {
            return;
        }
        String idListStr = stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(",")).toString();

        // Both callbacks in updateAnnounceRead stop this dialog.
        setProgressDialog();

        updateAnnounceRead(idListStr);

    }

    /**
     * While true, the next item click opens nothing. onItemClick clears it after each click.
     */
    private boolean suppressItemClick;

    public void setupListView() {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_refresh);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setCanLoadMore(false);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the library's default test, which allows a pull only when the content can
                // be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads page 1. Passing isFresh as true keeps the fail view hidden if
                // the response cannot be parsed.
                loadingView.showLoading();
                loadNotices(false, true);
            }
        });
        recyclerView.setOnLoadListener(loadMoreListener);
        noteAdapter = new NoteRecyclerAdapter(context, noteDataList);
        recyclerView.setAdapter(noteAdapter);
        noteAdapter.setItemClickListener(new NoteRecyclerAdapter.MyItemClickListener() {
            @Override
            public void onChecked(View v, int position, boolean isChecked) {
                // Stores the new state, then scans every item: checkFlag stays true only if all
                // items are checked, and enableFlag becomes true if any item is. With three items
                // and two checked, the button is enabled and select-all is unchecked.
                noteDataList.get(position).setCheck(isChecked);
                boolean checkFlag = true;
                boolean enableFlag = false;
                for (int m = 0; m < noteDataList.size(); m++) {
                    if (!noteDataList.get(m).isCheck()) {
                        checkFlag = false;
                    }
                    if (noteDataList.get(m).isCheck()) {
                        enableFlag = true;
                    }
                }
                setFlagButtonEnabled(enableFlag);
                allSelectedCheckBox.setChecked(checkFlag);
            }

            @Override
            public void onItemClick(View v, int position) {

                if (!suppressItemClick) {
                    // Opens the item's link in a web view with request code 4352, passing the item
                    // id as noteId.
                    NoteData bean = noteDataList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getLinkUrl());
                    bundle.putString("noteId", bean.getId());
                    openForResultActivity(AppWebViewActivity.class, bundle, 4352);
                }
                suppressItemClick = false;
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.cb_allSelected) {
                // The select-all box drives the adapter's bulk check, and the mark-read button is
                // enabled to match its new state.
                boolean allSelectedChecked = allSelectedCheckBox.isChecked();
                setFlagButtonEnabled(allSelectedChecked);
                noteAdapter.setAllChecked(allSelectedChecked);
            } else if (id == R.id.btn_flag_read) {
                markSelectedAsRead();
            }
        }
    };

    /**
     * Requests one page of announcements. isLoadMore chooses between the next page and page 1 and
     * decides whether results append or replace. isFresh only changes what a parse failure shows.
     * The context cast fails if the host is not a NoticeTableActivity.
     */
    public void loadNotices(final Boolean isLoadMore, final Boolean isFresh) {
        final NoticeTableActivity noticeTableActivity = (NoticeTableActivity) context;
        noticeTableActivity.loadNoticeList(false);
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject1 = new JSONObject();
            // Page values are sent as strings: pageNo + 1 for a load-more, otherwise "1".
            jsonObject1.put("pageNo", (isLoadMore ? "" + (pageNo + 1) : "" + (1)));
            jsonObject1.put("pageSize", String.valueOf(20));
            // The notice class comes from the service currently selected in the host activity, and
            // readFlag is the orderCode argument.
            jsonObject1.put("noticeClass", noticeTableActivity.selectedService.getServiceType());
            jsonObject1.put("readFlag", orderCode);
            jsonObject.put("sn_request", jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams", jsonObject.toString());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.postString(Constant.announcementQueryUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // Both the refresh header and the load-more state are reset on failure as well as
                // on success, so neither indicator stays stuck.
                refreshLayout.refreshComplete();
                recyclerView.resetLoadMore();
                // Error type 3 leads to logout, and any other error shows the fail view and a
                // network toast.
                if (error.errorType == 3) {
                    logoutActivity();
                } else {
                    loadingView.showFail();
                    showGravityToast(R.string.network_warn);
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                refreshLayout.refreshComplete();
                recyclerView.resetLoadMore();
                // The loading view is hidden first. The branches below may show the no-data or
                // fail view again.
                loadingView.hide();
                try {
                    Object object = JsonController.getInstance().parseNote(t);
                    if (object != null) {
                        NoteEntity result = (NoteEntity) object;
                        NoteContent content = result.getSn_responseContent();
                        String tag = content.getSn_error().getError_code();
                        // An empty error code means success.
                        if (TextUtils.isEmpty(tag)) {
                            // pageNo takes the page the server says it returned, not the page that
                            // was requested.
                            pageNo = result.getSn_responseContent().getSn_head().getPageNo();
                            int totalPage = result.getSn_responseContent().getSn_head().getPageTotal();
                            List<NoteData> resultList = content.getSn_body().getQueryAnnouncement();
                            if (resultList != null && !resultList.isEmpty()) {
                                // Only a result with rows changes the list: a first-page load
                                // clears the old rows before adding, while a load-more appends. An
                                // empty result leaves the list as it was.
                                if (!isLoadMore && noteDataList != null && !noteDataList.isEmpty()) {
                                    noteDataList.clear();
                                }
                                recyclerView.setHasLoadMore(true);
                                noteDataList.addAll(resultList);
                            }

                            // When the returned page is the last one, for example page 3 of 3,
                            // further load-more is switched off.
                            if (totalPage == pageNo) {
                                recyclerView.setHasLoadMore(false);
                            }
                            if (noteDataList.isEmpty()) {
                                loadingView.showNoMore();
                            }
                            noteAdapter.notifyDataSetChanged();
                        } else {
                            String msg = FusionCode.getResultMessage(tag);
                            // This mapped message is shown as the no-data view instead of as an
                            // error toast.
                            if (msg.equals("-888888")) {
                                loadingView.showNoMore();
                            } else {
                                loadingView.showFail();
                                showGravityToast(msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the response shows the fail view only for a
                    // plain load. A refresh or load-more keeps the current rows and shows just the
                    // toast.
                    if (!isLoadMore && !isFresh) {
                        loadingView.showFail();
                    }
                    showGravityToast(R.string.network_warn);
                }
            }
        });
    }

    /**
     * Must run after initView, because allOptionLayout and noteAdapter are assigned there.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        allOptionLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        noteAdapter.setSelectMode(editMode);
    }

    /**
     * noticeId may hold several ids joined by commas, as built by markSelectedAsRead.
     */
    public void updateAnnounceRead(String noticeId) {
        YunTaiNetTask yunTaiNetTask = new UpdateAnnounceTask(noticeId);
        yunTaiNetTask.setOnCallback(new AjaxCallBackWrapper<ReadAnnounceModel>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(ReadAnnounceModel data) {
                stopProgressDialog();
                // Stops if the fragment no longer has an activity, so the views below are not
                // touched.
                if (getSuningActivity() == null) {
                    return;
                }

                if (data == null) {
                    return;
                }
                String returnFlag = data.getReturnFlag();
                // Any returnFlag other than "Y", ignoring case, counts as failure, and the
                // server's message is shown only if it has one.
                if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)) {
                    String errorMsg = data.getErrorMsg();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showGravityToast(errorMsg);
                    }
                } else {
                    String dealNum = data.getDealNum();
                    try {
                        // dealNum is read as the count of items the server updated. Zero or less
                        // means nothing changed, so no reload happens. A non-numeric value is only
                        // logged.
                        int deal_num = Integer.parseInt(dealNum);
                        if (deal_num <= 0) {
                            return;
                        }

                        loadingView.showLoading();
                        // Reloads page 1 so the list shows the new read state.
                        loadNotices(false, false);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        yunTaiNetTask.start();
    }

    @Override
    protected void initData() {
        // First load of page 1, with the loading view shown until the callback replaces it.
        loadingView.showLoading();
        loadNotices(false, false);
    }

    @Override
    protected void initView() {

        // getArguments() is set by newInstance, and a fragment created another way has no
        // arguments here.
        orderCode = getArguments().getString("orderCode");

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);

        loadingView.setNoMoreMessage(getString(R.string.not_data));
        loadingView.setFailMessage(getString(R.string.web_error_text));
        // Both the fail view and the no-data view retry the same way, by reloading page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadNotices(false, false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadNotices(false, false);
            }
        });
        allOptionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_allOptionAction);
        allSelectedCheckBox = (CheckBox) rootView.findViewById(R.id.cb_allSelected);
        allSelectedCheckBox.setOnClickListener(clickListener);
        flagReadButton = (Button) rootView.findViewById(R.id.btn_flag_read);
        flagReadButton.setOnClickListener(clickListener);
        setupListView();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is assigned before initView because setupListView and loadNotices use it, and
        // initView runs before initData because it creates loadingView and the list.
        rootView = inflater.inflate(R.layout.app_fragment_notice_detail_view, container, false);
        context = getActivity();
        initView();
        initData();
        return rootView;
    }

}

/*
 * Shows the list of quote records for one video. initData reads the video code from the intent and
 * sends the query, with quoteCallback as the receiver. That callback either fills the RecyclerView
 * adapter or switches the loading view to its fail state. The retry and reload actions on the
 * loading view repeat the same query with the stored video code. The callback uses loadingView and
 * adapter, so it relies on initView having set them before any response arrives.
 */
package com.mivaro.video;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.video.adapter.VideoQuoteAdapter;
import com.mivaro.video.controller.VideoController;
import com.mivaro.folder.shop.shortvideo.entity.GetVideoBean;
import com.mivaro.video.entity.QuoteResultBean;
import com.mivaro.video.entity.VideoQuoteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看视频的引用数据
 */
public class VideoSeeQuoteActivity extends OpenplatFormBaseActivity {
    private RecyclerView recyclerView;
    private VideoQuoteAdapter adapter;
    private OpenplatFormLoadingView loadingView;
    /**
     * The adapter is built over this list. A successful response replaces this reference with the
     * server's result and passes the new list to the adapter through setQuotes.
     */
    private List<QuoteResultBean> quoteList = new ArrayList<>();
    /**
     * Overwritten in initData from the "videoCode" extra. Retry and reload reuse it, so they
     * always query the same video.
     */
    private String videoCode = "";

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_video_see_quote;
    }

    @Override
    protected final OpenplatFormBaseActivity getCurrentActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    protected final void initView() {
        HeaderBuilder header = new HeaderBuilder(this);
        header.setTitle(R.string.video_see_quote);
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              goBack();
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new VideoQuoteAdapter(quoteList);
        recyclerView.setAdapter(adapter);
        // Both states get the same text, so an empty result and a failed load look identical to
        // the user.
        loadingView.setNoMoreMessage(getString(R.string.video_no_pano_pending_text));
        loadingView.setFailMessage(getString(R.string.video_no_pano_pending_text));
        // Retry and reload behave the same: they show the spinner and send the query again with
        // the current videoCode.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onRetry() {
                loadingView.showLoading();
                VideoController.getInstance();
                VideoController.queryVideo(quoteCallback,videoCode);
            }

            @Override
            public final void onReload() {
                loadingView.showLoading();
                VideoController.getInstance();
                VideoController.queryVideo(quoteCallback,videoCode);
            }
        });
    }

    private AjaxCallBackWrapper quoteCallback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object p1) {
            // Any null bean along the path VideoQuoteBean to GetVideoBean, or an empty return
            // flag, ends in the fail state.
            VideoQuoteBean quoteBean = (VideoQuoteBean) p1;
            if (quoteBean == null){
                loadingView.showFail();
                return;
            }
            GetVideoBean getVideo = quoteBean.getGetVideo();
            if (getVideo == null){
                loadingView.showFail();
                return;
            }
            String returnFlag = getVideo.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
            } else if ("Y".equalsIgnoreCase(returnFlag)) {
                //是否成功
                loadingView.hideLoading();
                // Loading is already hidden at this point. The list is replaced only when
                // isMapping is "Y" in any case; any other value leaves the old rows and shows a
                // toast.
                if ("Y".equalsIgnoreCase(getVideo.getIsMapping())) {
                    quoteList = getVideo.getResult();
                    adapter.setQuotes(quoteList);
                } else {
                    showToast("无引用数据"); //toast提示
                }
            } else {
                // Any flag other than "Y" shows the server's error message and also the fail
                // state.
                showToast(getVideo.getErrorMsg());
                loadingView.showFail();
            }

        }

        @Override
        public final void onFailure() {
            // A network failure shows a generic warning and the fail state, which the user can
            // retry.
            showToast(R.string.network_warn);
            loadingView.showFail();
        }
    };

    @Override
    protected final void initData() {
        // getStringExtra gives null when the extra is absent, and that null is then sent as the
        // video code.
        videoCode = getIntent().getStringExtra("videoCode");
        VideoController.getInstance();
        VideoController.queryVideo(quoteCallback,videoCode);
    }
}

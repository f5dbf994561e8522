/*
 * Shows the quotes linked to one video. initData reads the video code from the launching intent
 * and asks VideoController.fetchVideo for it. The single callback field then either hands the
 * returned list to the RecyclerView adapter or puts the loading view into its failure state.
 * Tapping the loading view's error or empty-state area repeats the same request through the same
 * callback. The callback uses loadingView and adapter, so initView must have set them before a
 * response is handled.
 */
package com.mivaro.folder.shop.shortvideo;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.shortvideo.adapter.VideoQuoteAdapter;
import com.mivaro.folder.shop.shortvideo.controller.VideoController;
import com.mivaro.folder.shop.shortvideo.entity.GetVideoBean;
import com.mivaro.folder.shop.shortvideo.entity.QuoteResultBean;
import com.mivaro.folder.shop.shortvideo.entity.VideoQuoteBean;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

public class VideoSeeQuoteActivity extends OpenplatFormBaseActivity {
    private OpenplatFormLoadingView loadingView;
    private RecyclerView recyclerView;
    private VideoQuoteAdapter adapter;
    /**
     * Starts empty and is given to the adapter in initView. A successful response replaces this
     * reference with the server's list and passes it on through setQuotes.
     */
    private List<QuoteResultBean> quoteList = new ArrayList<>();
    private String videoCode = "";
    /**
     * Shared by the first fetch and by every retry. Each missing layer of the response (a null
     * bean, a null getVideo, an empty returnFlag) ends in showFail, which leaves the user a
     * tap-to-retry state.
     */
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper<VideoQuoteBean>(VideoSeeQuoteActivity.this) {
        @Override
        public void handleErrorType(int errorType) {
            showGravityToast(R.string.network_warn);
            loadingView.showFail();
        }

        @Override
        public void handleResult(VideoQuoteBean videoQuoteBean) {
            if (videoQuoteBean == null) {
                loadingView.showFail();
                return;
            }
            GetVideoBean getVideo = videoQuoteBean.getGetVideo();
            if (getVideo == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = getVideo.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            // Only a returnFlag of "Y", in any case, counts as success. Any other non-empty flag
            // toasts the server's error message and shows the failure state.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hide();
                String isMapping = getVideo.getIsMapping();
                // On success with an isMapping other than "Y", the loading view stays hidden and
                // the list keeps its previous contents, while a toast reports that there is no
                // quote data.
                if ("Y".equalsIgnoreCase(isMapping)) {
                    quoteList = getVideo.getResult();
                    adapter.setQuotes(quoteList);
                } else {
                    showGravityToast("无引用数据");
                }
            } else {
                showGravityToast(getVideo.getErrorMsg());
                loadingView.showFail();
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_video_see_quote;
    }

    @Override
    protected void initData() {
        // Replaces the field's empty default. If the extra is absent this is null, and it is still
        // passed to fetchVideo.
        videoCode = getIntent().getStringExtra("videoCode");

        VideoController.getInstance().fetchVideo(callback, videoCode);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.loading_view);

        recyclerView = findViewById(R.id.recyclerView);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        // Vertical and not reversed, so quotes appear top to bottom in the order the server
        // returned them.
        LinearLayoutManager manager = new LinearLayoutManager(VideoSeeQuoteActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new VideoQuoteAdapter(quoteList);
        recyclerView.setAdapter(adapter);

        // Both states show the same text, and both listeners below react the same way: they show
        // the spinner and refetch with the stored videoCode.
        loadingView.setNoMoreMessage(getString(R.string.video_no_pano_pending_text));
        loadingView.setFailMessage(getString(R.string.video_no_pano_pending_text));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                VideoController.getInstance().fetchVideo(callback, videoCode);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                VideoController.getInstance().fetchVideo(callback, videoCode);
            }
        });
    }

    private void initHeader() {
        HeaderBuilder builder = new HeaderBuilder(VideoSeeQuoteActivity.this);
        builder.setTitleRes(R.string.video_see_quote);
        // Back in the header closes the screen through the base class's defaultFinish.
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}

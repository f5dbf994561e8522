/*
 * Shows a product's published content as a paged list. The list reloads from page one on
 * pull-to-refresh, on retry, on resume and after a successful delete, and appends the next page
 * when the load-more policy asks for it. Each load goes through loadData, whose callback advances
 * mPageNo only on a full page of mPageSize items, updates hasMore, and hands the items to
 * onLoadSuccessHandler, which replaces or appends adapter rows and shows or hides the end-of-list
 * footer. The isLoadMore flag blocks a second append until the current one ends in either
 * callback. A floating menu opened from the edit button launches note or video publishing, and
 * item clicks open a web page or confirm a delete.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterel.coreviews.ptrlayout.PtrFrameLayout;
import com.selterel.coreviews.ptrlayout.PtrState;
import com.selterel.coreviews.recyclerview.LoadMorePolicy;
import com.selterel.coreviews.recyclerview.RecyclerViewLoadMorePolicy;
import com.selterel.livenet.RestApi;
import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.ContentListAdapter;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.model.ProductContentListInfo;
import com.mivaro.content.editor.videoeditor.task.DeleteContentUseCase;
import com.mivaro.content.editor.videoeditor.task.ProductContentListUseCase;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.dialog.CustomDialog;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;

import java.util.List;
import java.util.Locale;

/**
 * Lists the content published for a product, with pull-to-refresh, paging and deletion.
 */
public class ContentListActivity extends BaseSupportFragmentActivity implements PtrFrameLayout.OnRefreshListener, LoadMorePolicy.OnLoadMoreListener {
    public PtrFrameLayout ptrFrameLayout;
    private CustomDialog dialog;
    private RecyclerView mContentList;
    private ContentListAdapter mAdapter;
    /**
     * Product and supplier values come from the launching intent and are re-read in onNewIntent;
     * they are passed unchanged to both publish screens.
     */
    private String mProductCode;
    private String mProductImg;
    private String mProductName;
    private String mSupplierCode;
    /**
     * Copied from VideoConstant.hgId when initExtra runs and sent with every list request.
     */
    private String mHgId;
    /**
     * Page size sent with every request and also the end-of-data threshold: a page with fewer
     * items than this turns hasMore off.
     */
    private final int mPageSize = 10;
    /**
     * Next page to request, counted from 1; reset to 1 before every reload and incremented only
     * after a full page arrives.
     */
    private int mPageNo = 1;
    /**
     * When canLoadMore is false initLoadMore creates no policy, so setHasMore and onLoadMore check
     * it before touching policy or loading.
     */
    protected boolean canLoadMore = true, disableRefresh = false;
    /**
     * isFirst stays true until the first successful load, which keeps onResume from loading a
     * second time at start-up; isLoadMore is true while a page append is in flight.
     */
    protected boolean hasMore = true, isFirst = true, isLoadMore = false;
    private View mFootView;
    private RecyclerViewLoadMorePolicy policy;
    private ProgressBar mLoadingProgress;
    private TextView mRefreshData;
    private ImageView mBtnEdit;
    private LinearLayout llPubNote;
    private LinearLayout llPubVideo;
    // 浮层
    private ViewGroup floatDialog;
    private ImageView icNoContent;
    private TextView txtNoContent;
    /**
     * Set once the list reaches the bottom with no more data, cleared on each pull-to-refresh.
     */
    private boolean isFirstToBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.az_activity_content_list);
        // Extras must be read before initViews, because the refresh started there sends
        // mProductCode in its request.
        initExtra();
        initViews();
    }

    private void initExtra() {
        Intent intent = getIntent();
        mProductCode = intent.getStringExtra("product_code");
        mProductImg = intent.getStringExtra("product_img");
        mProductName = intent.getStringExtra("product_name");
        mSupplierCode = intent.getStringExtra("supplier_code");
        mHgId = VideoConstant.hgId;
    }

    private void initViews() {
        mContentList = (RecyclerView) findViewById(R.id.content_list);
        LinearLayoutManager manager = new LinearLayoutManager(ContentListActivity.this);
        mContentList.setLayoutManager(manager);
        mAdapter = new ContentListAdapter(this, manager);
        mContentList.setAdapter(mAdapter);

        // The footer view and the load-more policy are built before any listener is attached; the
        // policy needs mContentList to be in place already.
        initFootView();
        initLoadMore();

        floatDialog = findViewById(R.id.content_float_dialog);
        mBtnEdit = findViewById(R.id.ic_content_edit);
        // Toggles the floating publish menu between visible and gone.
        mBtnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatDialog.getVisibility() == View.VISIBLE) {
                    floatDialog.setVisibility(View.GONE);
                } else {
                    floatDialog.setVisibility(View.VISIBLE);

                }
            }
        });

        // The edit button appears when at least one publish kind is enabled; each menu row below
        // is shown only for its own kind.
        if (SnArVideoConfig.isSupportNotePublish||SnArVideoConfig.isSupportVideoPublish){
            mBtnEdit.setVisibility(View.VISIBLE);
        }else {
            mBtnEdit.setVisibility(View.GONE);
        }

        llPubNote = findViewById(R.id.ll_pub_note);
        if (SnArVideoConfig.isSupportNotePublish){
            llPubNote.setVisibility(View.VISIBLE);
        }else {
            llPubNote.setVisibility(View.GONE);
        }

        llPubNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布神评
                SNPMUtil.setClickEvent("MSOP054002", "MSOP054002A", "MSOP054002A002");
                NotePublishActivity.start(ContentListActivity.this, mProductCode, mSupplierCode, mProductImg, mProductName);
                // The menu is closed after the publish screen starts, so it is hidden when the
                // user comes back.
                if(floatDialog.getVisibility() == View.VISIBLE) {
                    floatDialog.setVisibility(View.GONE);
                }
            }
        });

        llPubVideo = findViewById(R.id.ll_pub_video);
        if (SnArVideoConfig.isSupportVideoPublish){
            llPubVideo.setVisibility(View.VISIBLE);
        }else {
            llPubVideo.setVisibility(View.GONE);
        }
        llPubVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布视频
                SNPMUtil.setClickEvent("MSOP054002", "MSOP054002A", "MSOP054002A001");
                NoteVideoPublishActivity.start(ContentListActivity.this, mProductCode, mSupplierCode, mProductImg, mProductName);
                if(floatDialog.getVisibility() == View.VISIBLE) {
                    floatDialog.setVisibility(View.GONE);
                }
            }
        });

        // Consumes every touch on the menu itself, so taps inside it do not reach the layer
        // underneath.
        floatDialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });




        // A touch on the surrounding layer closes an open menu and consumes that touch; with the
        // menu hidden it returns false so the touch is handled normally.
        findViewById(R.id.float_layer).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (floatDialog.getVisibility() == View.VISIBLE) {
                    floatDialog.setVisibility(View.GONE);
                    return true;
                }

                return false;
            }
        });

        mContentList.setLayoutManager(new LinearLayoutManager(this));
        mContentList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ContentListAdapter.OnItemClickListener() {
            @Override
            public void onItemViewClicked(ProductContentListInfo.Data data) {
                jump2WebView(data);
            }

            @Override
            public void onIconDeletedClicked(ProductContentListInfo.Data data) {
                // Id and type are captured as strings before the dialog is built, because the
                // confirm handler runs later and sends them to the delete request.
                final String contentId = String.valueOf(data.getContentId());
                final String contentType = String.valueOf(data.getType());

                dialog = new CustomDialog.Builder()
                        .setTitle("确认删除该条内容？")
                        .setLeftButton("取消", R.color.az_color_222222, R.color.az_color_white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismissAllowingStateLoss();
                                }
                            }
                        })
                        .setRightButton("确认", R.color.az_color_ff5500, R.color.az_color_white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm closes the dialog first and then starts deleteContent; a
                                // successful delete reloads from page one.
                                if (dialog != null) {
                                    dialog.dismissAllowingStateLoss();
                                }
                                deleteContent(contentId, contentType);
                            }
                        })
                        .setCancelable(true)
                        .create();
                showDialog(dialog);
            }
        });

        findViewById(R.id.iv_ar_publish_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        icNoContent = findViewById(R.id.ic_no_content);
        txtNoContent = findViewById(R.id.txt_no_content);

        ptrFrameLayout = findViewById(R.id.ptr_content);
        ptrFrameLayout.setOnRefreshListener(this);
        ptrFrameLayout.setDisableRefresh(disableRefresh);
        // This is the only load started at start-up, since onResume skips loading while isFirst is
        // still true.
        ptrFrameLayout.autoRefresh();

        mLoadingProgress = findViewById(R.id.loading_progress);
        mRefreshData = findViewById(R.id.btn_refresh_data);
        // The empty-state retry button reloads from page one like pull-to-refresh, but it does not
        // reset isFirstToBottom.
        mRefreshData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNo = 1;
                loadData(false, true);
            }
        });
    }


    /**
     * Builds a web page address from the item's type and the current RestApi environment, and
     * opens it in ShowWebViewActivity under the show_web_view_url extra.
     */
    private void jump2WebView(ProductContentListInfo.Data data) {
        if (data == null) {
            return;
        }

        Intent intent = new Intent(ContentListActivity.this, ShowWebViewActivity.class);
        String url = "";
        // Types 1 and 2 each have a sit and a prd template. Any other type or environment leaves
        // url empty, and formatting an empty string still gives an empty string, so the web screen
        // then receives an empty url.
        switch (data.getType()) {
            case 1:
                if ("sit".equals(RestApi.environment)) {
                    url = "http://sit.m.shop.example/bcdetail.htm?contentId=%s";
                } else if ("prd".equals(RestApi.environment)) {
                    url = "https://m.shop.example/bcdetail.htm?contentId=%s";
                }
                break;
            case 2:
                if ("sit".equals(RestApi.environment)) {
                    url = "http://sit.m.shop.example/shusp.htm?Id=%s";
                } else if ("prd".equals(RestApi.environment)) {
                    url = "https://m.shop.example/shusp.html?Id=%s";
                }
                break;
        }
        // The %s in the template is replaced by the content id, so id 42 turns contentId=%s into
        // contentId=42; with a null id the template is sent unformatted.
        if (data.getContentId() != null) {
            url = String.format(Locale.ENGLISH, url, data.getContentId());
        }
        intent.putExtra("show_web_view_url", url);
        startActivity(intent);
    }

    private void initLoadMore() {
        if (!canLoadMore) {
            return;
        }
        // The policy is bound to mContentList with the page size and reports back through this
        // activity's onLoadMore.
        policy = new RecyclerViewLoadMorePolicy(mContentList, getPageSize(), 1f);
        policy.setOnLoadMoreListener(this);
    }

    private int getPageSize() {
        return mPageSize;
    }

    private void initFootView() {
        // The view is inflated once with a null parent, so full-width, wrap-content layout params
        // are set explicitly; addFootView hands this same view to the adapter.
        mFootView = View.inflate(this, R.layout.az_list_foot, null);
        mFootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Pull-to-refresh handler: restarts at page 1, replaces the whole list and re-arms
     * isFirstToBottom.
     */
    @Override
    public void onRefresh() {
        isFirstToBottom = false;
        mPageNo = 1;
        loadData(false, true);
    }

    @Override
    public void onLoadMore() {
        // Ignores the request while an append is already running, so the same page is not fetched
        // twice; isLoadMore is cleared in onLoadSuccessHandler or in setPtrComplete.
        if (isLoadMore || !canLoadMore) {
            return;
        }
        isLoadMore = true;
        loadData(true, false);

    }

    /**
     * The parameter isLoadMore shadows the field, so inside the callback it means this call's
     * mode, not the in-flight flag. isReload decides between replaceAll and addAll in
     * onLoadSuccessHandler.
     */
    private void loadData(final boolean isLoadMore, final boolean isReload) {
        new ProductContentListUseCase().execute(new ProductContentListUseCase.Req(mProductCode, mHgId, String.valueOf(mPageSize), String.valueOf(mPageNo)), new ProductContentListUseCase.Callback() {
            @Override
            public void onSuccess(ProductContentListInfo info, List<ProductContentListInfo.Data> data) {
                // Empty-state views are hidden when rows arrive. An empty result shows them only
                // if the adapter still holds nothing, so an empty later page leaves the existing
                // rows visible.
                if (data != null && !data.isEmpty()) {
                    updateNoContentView(View.GONE);
                } else {
                    if (mAdapter.getItemCount() == 0) {
                        updateNoContentView(View.VISIBLE);
                    }
                }
                mLoadingProgress.setVisibility(View.GONE);
                // Worked case: a reload returning 10 items sets mPageNo to 2 and hasMore to true.
                // A following append returning 4 items sets hasMore to false and keeps mPageNo at
                // 2. The append branch only ever turns hasMore off; turning it back on is left to
                // a reload.
                if (isLoadMore) {
                    if (data == null || data.size() < mPageSize) {
                        setHasMore(false);
                    } else {
                        mPageNo++;
                    }
                } else {
                    if (data == null || data.size() < mPageSize) {
                        setHasMore(false);
                    } else {
                        mPageNo++;
                        setHasMore(true);
                    }
                }
                onLoadSuccessHandler(data, isReload);
            }

            @Override
            public void onFailed(String msg) {
                // On failure the list keeps its rows and the empty state appears only when there
                // are none; setPtrComplete ends the refresh and clears isLoadMore.
                if (mAdapter.getItemCount() == 0) {
                    updateNoContentView(View.VISIBLE);
                }
                mLoadingProgress.setVisibility(View.GONE);
                setPtrComplete();
            }
        });
    }

    /**
     * A null list, or an empty one on a full reload, shows the empty state even if the adapter
     * held rows before.
     */
    public void onLoadSuccessHandler(List<ProductContentListInfo.Data> data, boolean isReloadAll) {
        if (data == null || (data.size() == 0 && isReloadAll)) {
            updateNoContentView(View.VISIBLE);
        }
        isFirst = false;
        // Clearing isLoadMore here reopens onLoadMore for the next page.
        isLoadMore = false;
        ptrFrameLayout.refreshComplete(PtrState.REFRESH_SUCCESS);

        // Reloads replace the adapter contents; appends add to the end.
        if (isReloadAll) {
            mAdapter.replaceAll(data);
        } else {
            mAdapter.addAll(data);
        }

        // The footer is shown only when paging has ended and at least one row exists, and it is
        // hidden while more pages remain.
        if (!hasMore) {
            if (mAdapter.getItemCount() > 0) {
                addFootView();
            }
        } else {
            removeFooterView();
        }
    }

    /**
     * Stores the flag for footer decisions and forwards it to the load-more policy when one was
     * created.
     */
    private void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (!canLoadMore) {
            return;
        }
        policy.setHasMore(hasMore);
    }

    private void setPtrComplete() {
        ptrFrameLayout.refreshComplete(PtrState.REFRESH_FAILURE);
        isLoadMore = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one each time the screen comes back, for example after a publish screen
        // closes, but not on the first resume, which the auto refresh already covers.
        if (!isFirst) {
            mPageNo = 1;
            loadData(false, true);
        }
    }

    @Override
    public void scrollToBottom() {
        // Only flips isFirstToBottom to true, the first time the bottom is reached after paging
        // has ended; onRefresh resets it.
        if (!hasMore && !isFirstToBottom) {
            isFirstToBottom = true;
        }
    }

    private void removeFooterView() {
        mAdapter.hideFooter();
    }

    private void addFootView() {
        // The footer view is attached once and only made visible on later calls.
        if (mAdapter.getFooterView() == null) {
            mAdapter.setFooterView(mFootView);
        }
        mAdapter.showFooter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are read and the page is reset here. The reload happens in
        // onResume, which follows, and only when isFirst is already false.
        setIntent(intent);
        initExtra();
        mPageNo = 1;
    }

    /**
     * The empty-state image, text and retry button change visibility together.
     */
    private void updateNoContentView(int visibility) {
        icNoContent.setVisibility(visibility);
        txtNoContent.setVisibility(visibility);
        mRefreshData.setVisibility(visibility);
    }

    /**
     * On success it shows a toast and reloads from page one, so the removed row disappears. Both
     * failure callbacks only show a toast and leave the list as it is.
     */
    private void deleteContent(String contentId, String contentType) {
        new DeleteContentUseCase().execute(new DeleteContentUseCase.Req(contentId, contentType), new DeleteContentUseCase.Callback() {
            @Override
            public void onSuccess() {
                Toaster.showMessage(getApplicationContext(), "删除成功");
                mPageNo = 1;
                loadData(false, true);
            }

            @Override
            public void onFailed(String msg) {
                Toaster.showMessage(getApplicationContext(), "删除失败");
            }

            @Override
            public void onFailed() {
                Toaster.showMessage(getApplicationContext(), "删除失败");
            }
        });
    }
}

/*
 * Shows the user's uploaded videos as a paged list that can be filtered by processing status, with
 * an action menu on each item. initView wires the views and callbacks, and initData builds the ten
 * status choices and requests page one. Every reload goes through loadVideos, which records
 * whether the request appends or replaces, and listCallback reads that flag to merge the page into
 * videoList and update paging and empty states. The shared fields selectedTypeNo, pageNo and
 * videoList hold the state that the status popup, pull-to-refresh, load-more, delete and
 * title-edit paths read and change.
 */
package com.mivaro.video;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;
import com.mivaro.video.adapter.VideoListAdapter;
import com.mivaro.video.controller.VideoController;
import com.mivaro.video.entity.UploadVideoBean;
import com.mivaro.folder.shop.shortvideo.entity.UploadVideoInfoBean;
import com.mivaro.video.entity.VideoClassifyListBean;
import com.mivaro.folder.shop.shortvideo.entity.VideoInfoBean;
import com.mivaro.folder.shop.shortvideo.entity.VideoItemBean;
import com.mivaro.folder.shop.shortvideo.entity.VideoTypeInfoBean;
import com.mivaro.video.widgit.DetailDialogFragment;
import com.mivaro.video.widgit.TypePopupWindow;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 我的视频
 */
public class VideoManagerActivity extends OpenplatFormBaseActivity {

    /**
     * Set to the activity itself in initView, then used when building views and popups.
     */
    private Context context;
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private RelativeLayout classifyLayout;
    private LinearLayout typeSelectLayout;
    private TextView typeTextView;
    private ImageView typeArrowView;
    private TypePopupWindow mTypePopuWindow;
    private VideoListAdapter listAdapter;
    /**
     * Set on every loadVideos call and read by listCallback: true means the response is a further
     * page to append, false means a fresh page one that replaces the list.
     */
    private Boolean isRefreshing;//是否为加载更多操作

    /**
     * Kept in step with the popup selection; myPopItemListener compares against it to skip
     * reloading when the same status is picked again.
     */
    private String selectedTypeName="全部状态";//选中分类名称
    /**
     * Passed to every loadVideos call; the empty string is the "all statuses" choice, otherwise it
     * is the status index as text.
     */
    String selectedTypeNo = "";//状态编号
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than reassigned.
     */
    private List<VideoInfoBean> videoList = new ArrayList<VideoInfoBean>();
    private List<VideoClassifyListBean> classifyList = new ArrayList<>();
    /**
     * Filled once in initData with ten entries; the popup shows it and the click listener updates
     * its checked flags.
     */
    private List<VideoTypeInfoBean> typeList = new ArrayList<>();
    /**
     * One-based page index: reset to 1 by every non-appending load, raised by load-more, and
     * lowered again when an appended page fails or comes back empty, so a retry asks for the same
     * page.
     */
    int pageNo = 1;

    /**
     * Binds the header, list, status selector and loading view, then registers every listener; no
     * request is sent here, the first load comes from initData.
     */
    @Override
    protected final void initView() {
        context = this;
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(R.string.video_my_video);
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list);
        classifyLayout = (RelativeLayout) findViewById(R.id.lin_type_category);
        typeSelectLayout = (LinearLayout) findViewById(R.id.ll_type_select);
        typeTextView = (TextView) findViewById(R.id.tv_type_category);
        typeArrowView = (ImageView) findViewById(R.id.iv_type_category);
        mTypePopuWindow = new TypePopupWindow(context);
        mTypePopuWindow = new TypePopupWindow(this);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);

        // Tapping the status bar opens or closes the status popup.
        classifyLayout.setOnClickListener(new myListener());
        mTypePopuWindow.setOnItemClickListener(new myPopItemListener());
        loadingView.setNoMoreMessage(getString(R.string.video_no_pano_pending_text));
        loadingView.setFailMessage(getString(R.string.video_no_pano_pending_text));
        // Both retry taps show the spinner and restart from page one under the current status.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onFailClick() {
                loadingView.showLoading();
                loadVideos(false, selectedTypeNo);
            }

            @Override
            public void onNoMoreClick() {
                loadingView.showLoading();
                loadVideos(false, selectedTypeNo);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Load-more stays enabled here; listCallback later turns it on or off per response using
        // the total count.
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeader(context, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeader(context, refreshLayout));
        // The handler reloads page one with the current status filter, and its view-taking
        // callback returns PtrDefaultHandler's check for that view.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                loadVideos(false, selectedTypeNo);
            }
            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is raised before the request; listCallback undoes this if that
                // page cannot be shown.
                pageNo++;
                loadVideos(true, selectedTypeNo);
            }
        });
        //初始化分类
        typeTextView.setText(selectedTypeName);
    }

    /**
     * Each item action first logs a statistics event and then acts on the bean; a null bean makes
     * most actions do nothing beyond the log.
     */
    private VideoListAdapter.EventOnClickListener itemClickListener = new VideoListAdapter.EventOnClickListener() {
        @Override
        public void onEdit(VideoInfoBean bean, int position) {
            StatisticsUtil.trackEvent(getString(R.string.click_msop_038003),
                    getString(R.string.click_msop_038003a),
                    getString(R.string.click_msop_038003a002));
            if (bean != null) {
                Intent intent = new Intent(VideoManagerActivity.this, VideoTitleModifyActivity.class);
                intent.putExtra("titleInfoBean", bean);
                intent.putExtra("videoPos", position);
                // Request code 2 is the one onActivityResult checks for when the edited title
                // comes back.
                startActivityForResult(intent, 2);
            }
        }

        @Override
        public void onPlay(VideoInfoBean bean) {
            StatisticsUtil.trackEvent(getString(R.string.click_msop_038003),
                    getString(R.string.click_msop_038003a),
                    getString(R.string.click_msop_038003a001));

            // Playback needs a non-empty MP4 address; otherwise a "video does not exist" toast is
            // shown instead.
            if (bean != null && !TextUtils.isEmpty(bean.getMp4Url())) {
                Intent intent = new Intent(VideoManagerActivity.this, VideoPlayPpActivity.class);
                intent.putExtra("videoTitle", bean.getVideoName());
                intent.putExtra("videoUrl", bean.getMp4Url());
                startActivity(intent);
            } else {
                showToast("视频不存在");
            }
        }

        @Override
        public void onSeeReason(VideoInfoBean bean) {
            // Tracking is wrapped so that an exception while logging does not stop the failure
            // reason from being shown.
            try {
                StatisticsUtil.trackClick(getString(R.string.click_code_038003004));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog opens only when a reason text exists; otherwise the tap has no visible
            // effect.
            if (bean != null && !TextUtils.isEmpty(bean.getFailureReason())) {
                DetailDialogFragment dialog = new DetailDialogFragment(bean.getFailureReason());
                dialog.show(getFragmentManager(), "detail");
            }
        }

        @Override
        public void onCopyLink(VideoInfoBean bean) {
            StatisticsUtil.trackEvent(getString(R.string.click_msop_038003),
                    getString(R.string.click_msop_038003a),
                    getString(R.string.click_msop_038003a006));
            // A null bean shows nothing; a bean without an MP4 address shows a "no data" toast
            // instead of copying.
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getMp4Url())) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("copy", bean.getMp4Url());
                    cmb.setPrimaryClip(clipData);
                    showToast("复制链接成功");
                } else {
                    showToast("无数据");
                }
            }
        }

        @Override
        public void onSeeQuote(VideoInfoBean bean) {
            StatisticsUtil.trackEvent(getString(R.string.click_msop_038003),
                    getString(R.string.click_msop_038003a),
                    getString(R.string.click_msop_038003a005));
            if (bean != null) {
                Intent intent = new Intent(VideoManagerActivity.this, VideoSeeQuoteActivity.class);
                intent.putExtra("videoCode", bean.getVideoCode());
                startActivity(intent);
            }
        }

        @Override
        public void onDelete(final VideoInfoBean bean) {
            StatisticsUtil.trackEvent(getString(R.string.click_msop_038003),
                    getString(R.string.click_msop_038003a),
                    getString(R.string.click_msop_038003a003));
            // Both branches send the same delete request; the only difference is the wording of
            // the confirmation, which is stronger when the operation string contains "Q".
            if (bean != null) {
                //带Q标识的视频已被引用，删除前给出提示
                if (bean.getOperation().contains("Q")) {
                    showConfirmDialog("当前视频已被引用，是否确认删除？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //取消
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showLoadingDialog("正在删除...");
                            // The "D" operation code asks the controller to delete this video by
                            // code and name; the outcome arrives in deleteCallback.
                            VideoController.getInstance().operateVideo(deleteCallback, "云台助手", bean.getVideoCode(), bean.getVideoName(), "D");
                        }
                    });
                } else {
                    showConfirmDialog("确定删除当前视频？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //取消
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showLoadingDialog("正在删除...");
                            VideoController.getInstance().operateVideo(deleteCallback, "云台助手", bean.getVideoCode(), bean.getVideoName(), "D");
                        }
                    });
                }
            }
        }
    };

    @Override
    protected final void initData() {
        listAdapter = new VideoListAdapter(this, videoList, itemClickListener);
        recyclerView.setAdapter(listAdapter);
        //初始化状态
        Map<Integer, String> map = new HashMap<>();
        map.put(0, "全部状态");
        map.put(1, "处理中");
        map.put(2, "审核不通过");
        map.put(3, "压制失败");
        map.put(4, "可播放");
        map.put(5, "屏蔽中");
        map.put(6, "上传中");
        map.put(7, "上传失败");
        map.put(8, "审核中");
        map.put(9, "发布失败");
        for (int i = 0; i < map.size(); i++) {
            VideoTypeInfoBean bean = new VideoTypeInfoBean();
            // Index 0 is the only entry with an empty type number, and it starts checked; every
            // other entry uses its index as its number, e.g. index 4 gets "4".
            if (i==0) { //【全部状态】默认选中，状态编号为空
                bean.setTypeName(map.get(i));
                bean.setTypeNo("");
                bean.setChecked(true);
                selectedTypeName=map.get(i);
                selectedTypeNo="";
            } else {
                bean.setTypeName(map.get(i));
                bean.setTypeNo(String.valueOf(i));
            }
            typeList.add(bean);
        }
        // The selector is shown only after typeList is filled, so the popup never opens on an
        // empty list.
        typeSelectLayout.setVisibility(View.VISIBLE);
        loadVideos(false, selectedTypeNo);
    }

    /**
     * Handles the delete result: the loading dialog is hidden first on every path, a missing bean
     * or empty return flag is reported as a network warning, and any flag other than "Y" shows the
     * server's error text.
     */
    private AjaxCallBackWrapper deleteCallback = new AjaxCallBackWrapper(this) {
        @Override
        public void onSuccess(Object o) {
            UploadVideoBean bean = (UploadVideoBean) o;
            hideLoadingDialog();
            if (bean == null) {
                showToastRes(R.string.network_warn);
                return;
            }
            UploadVideoInfoBean info = bean.getUploadVideoInfo();
            String result = info.getReturnFlag();
            if (TextUtils.isEmpty(result)) {
                showToastRes(R.string.network_warn);
                return;
            }
            if ("Y".equalsIgnoreCase(result)) {
                showToast("删除成功");
                // After a successful delete the list reloads from page one under the current
                // filter, so the removed item disappears and paging starts over.
                loadVideos(false, selectedTypeNo);
            } else {
                showToast(info.getErrorMsg());
            }
        }

        @Override
        public void onFailure() {
            hideLoadingDialog();
            showToastRes(R.string.network_warn);
        }
    };

    /**
     * Merges one page of the list response into the screen; the isRefreshing flag chooses between
     * appending (load-more) and replacing (fresh load), and also decides where errors are shown.
     */
    private AjaxCallBackWrapper listCallback = new AjaxCallBackWrapper(this) {
        @Override
        public void onSuccess(Object o) {
            VideoItemBean bean = (VideoItemBean) o;
            refreshLayout.d();
            // The load-more footer is reset on every response, whether or not more pages follow.
            recyclerView.loadMoreComplete();
            if (bean != null) {
                List<VideoInfoBean> videoInfoList = bean.getVideoInfoList();
                if (videoInfoList != null && videoInfoList.size() > 0) {
                    loadingView.hideLoading();
                    //分页参数，每页10条
                    int totalCount = Integer.parseInt(bean.getCount());
                    int pageCount = 0;
                    if (totalCount % 10 != 0) {
                        pageCount = (totalCount / 10) + 1;
                    } else {
                        pageCount = totalCount / 10;
                    }
                    // Load-more is turned off once the current page reaches the last one, e.g.
                    // pageNo 3 with 3 pages.
                    if (pageNo >= pageCount) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    // A fresh load drops the old items so that page one replaces them; an appended
                    // page keeps them and adds to the end.
                    if (!isRefreshing) {
                        if (videoList != null && !videoList.isEmpty())
                            videoList.clear();
                    }
                    if (videoList != null)
                        videoList.addAll(videoInfoList);
                    // The adapter gets the same list instance it already holds, now refilled.
                    listAdapter.replaceItems(videoList);
                } else {
                    // An empty page while appending rolls pageNo back and marks load-more failed;
                    // an empty page on a fresh load shows the no-more view, whose retry restarts
                    // at page one.
                    String msg = getString(R.string.video_no_pano_pending_text);
                    if (isRefreshing) {
                        pageNo--;
                        showToast(msg);
                        recyclerView.loadMoreFailed();
                    } else {
                        loadingView.showNoMore();
                    }
                }
            } else {
                // A null response bean is treated like a network error, with the same split
                // between append and fresh load as below.
                String msg = getString(R.string.network_error_openplatform);
                if (isRefreshing) {
                    pageNo--;
                    recyclerView.loadMoreFailed();
                    showToast(msg);
                } else {
                    showToast(msg);
                    loadingView.showFail();
                }
            }
        }

        // The fail message is switched to the network error text, so later fail views show it
        // instead of the text set in initView.
        @Override
        public void onFailure() {
            loadingView.setFailMessage(getString(R.string.network_error_openplatform));
            String msg = getString(R.string.network_error_openplatform);
            if (isRefreshing) {
                pageNo--;
                recyclerView.loadMoreFailed();
                showToast(msg);
            } else {
                showToast(msg);
                loadingView.showFail();
            }
            refreshLayout.d();
        }
    };

    /**
     * 加载视频列表
     *
     * @param isRefreshing 是否为加载更多
     * @param statusType   视频状态
     */
    private void loadVideos(boolean isRefreshing, String statusType) {
        // The flag is stored on the field so listCallback can tell which kind of load it is
        // answering; a non-appending load always restarts at page one.
        this.isRefreshing = isRefreshing;
        if (!isRefreshing){

            pageNo = 1;
        }
        // The page size sent here, "10", is the same divisor listCallback uses to work out the
        // page count.
        VideoController.getInstance().queryVideoList(listCallback, statusType, String.valueOf(pageNo), "10");
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_video_manager;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.v_video_manager_activity_title);
    }

    @Override
    public final String getStatisticsId() {
        return getString(R.string.click_msop_038003);
    }

    /**
     * Handles the title editor's result: only request code 2 with result code 2 is acted on, and
     * the new title is written into the list item at the returned position before that single row
     * is redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2 && requestCode == 2) {
            String keywords = data.getStringExtra("videoTitle");
            int position = data.getIntExtra("position",0);
            videoList.get(position).setVideoName(keywords);
            showToast("修改成功");
            listAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Opens the status popup under the selector bar, or closes it if it is already showing.
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.lin_type_category) {
                // Nothing happens until initData has filled the status list.
                if (typeList.isEmpty()) {
                    return;
                }
                final ImageView imageView = typeArrowView;
                if (mTypePopuWindow != null && mTypePopuWindow.isShowing()) {
                    mTypePopuWindow.dismiss();
                    return;
                }
                mTypePopuWindow.setTypeList(typeList);
                mTypePopuWindow.showAsDropDown(classifyLayout);

                // The arrow turns from 0 to 180 degrees on opening, and the dismiss listener turns
                // it from 180 to 360, which looks the same as the start, so each open and close
                // pair leaves it upright.
                ObjectAnimator animator = ObjectAnimator.ofFloat(imageView,"rotation",0,180);
                animator.setDuration(100);
                animator.start();
                // The dismiss listener is set again on every opening and holds the arrow captured
                // above.
                mTypePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView,"rotation",180,360);
                        animator.setDuration(100);
                        animator.start();
                    }
                });
            }
        }
    }

    /**
     * Handles a status pick: it updates the check marks, and reloads from page one only when a
     * different status than the current one is chosen.
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public void onItemClick(TypePopupWindow.TypePopupAdapter adapter, VideoTypeInfoBean item) {
            // Check marks are updated before the same-status early return, so the popup's marks
            // match the pick either way; matching is done by type number.
            for (VideoTypeInfoBean bean : typeList) {
                if (bean.getTypeNo().equals(item.getTypeNo())) {
                    bean.setChecked(true);
                } else {
                    bean.setChecked(false);
                }
            }
            // The item name is trimmed before comparing; picking the current status only closes
            // the popup without a request.
            if (selectedTypeName != null && selectedTypeName.equals(item.getTypeName().trim())) {
                mTypePopuWindow.dismiss();
                return;
            }
            selectedTypeName = item.getTypeName();
            selectedTypeNo = item.getTypeNo();
            typeTextView.setText(selectedTypeName);
            // A new status always reloads from page one, replacing the list shown for the old
            // filter.
            loadVideos(false, selectedTypeNo);

            mTypePopuWindow.dismiss();
            // Redraws the popup rows so the new check marks show.
            adapter.notifyDataSetChanged();
        }
    }
}

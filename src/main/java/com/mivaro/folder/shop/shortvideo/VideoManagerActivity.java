/*
 * Shows the user's uploaded videos as a paged list filtered by status. Each row can copy the
 * video's MP4 link, play it, rename it, view its references, view its failure reason or delete it.
 * initView wires the views, the status popup, pull-to-refresh and load-more; initData then
 * attaches the adapter and builds the status entries, and that starts the first page load. Every
 * request goes through loadVideoList, and videoListCallback either replaces or extends videoList.
 * Deleting a video reloads page one, while renaming updates the one row in place.
 */
package com.mivaro.folder.shop.shortvideo;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.shortvideo.adapter.VideoListAdapter;
import com.mivaro.folder.shop.shortvideo.controller.VideoController;
import com.mivaro.folder.shop.shortvideo.entity.UploadVideoBean;
import com.mivaro.folder.shop.shortvideo.entity.UploadVideoInfoBean;
import com.mivaro.folder.shop.shortvideo.entity.VideoInfoBean;
import com.mivaro.folder.shop.shortvideo.entity.VideoItemBean;
import com.mivaro.folder.shop.shortvideo.entity.VideoTypeInfoBean;
import com.mivaro.folder.shop.shortvideo.widgit.DetailDialogFragment;
import com.mivaro.folder.shop.shortvideo.widgit.TypePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频管理界面
 */

public class VideoManagerActivity extends OpenplatFormBaseActivity {

    private Context context;
    private TextView typeNameText;
    private RelativeLayout typeCategoryLayout;
    private PtrClassicFrameLayout refreshLayout;
    private LinearLayout typeSelectLayout;
    private ImageView typeArrowIcon;
    private RecyclerViewMore recyclerView;
    private VideoListAdapter videoAdapter;
    private TypePopupWindow typePopupWindow;
    /**
     * Label shown in the filter bar. It is also compared with a picked entry's name so that
     * choosing the current status again skips the reload.
     */
    private String currentTypeName = "全部状态";
    /**
     * Status code sent with every list request. The empty string belongs to the first entry built
     * in initTypeList, the one labelled with the all-statuses text.
     */
    private String currentTypeNo = "";
    /**
     * Filled by initTypeList. While it is empty, tapping the filter bar does nothing.
     */
    private List<VideoTypeInfoBean> typeList = new ArrayList<>();
    /**
     * Same list instance the adapter receives in initData. onActivityResult indexes into it by row
     * position, and videoListCallback clears or appends to it.
     */
    private List<VideoInfoBean> videoList = new ArrayList<>();
    /**
     * 1-based number of the page last requested. Load-more increments it before the request, and
     * showLoadError and showNoMoreData decrement it again, so after a failed or empty load-more it
     * points back to the last page that loaded.
     */
    private int pageIndex = 1;
    private OpenplatFormLoadingView loadingView;
    /**
     * Whether the request in flight appends a page. loadVideoList sets it, and videoListCallback
     * reads it to choose between clearing and appending, and between footer and full-screen error
     * states.
     */
    private Boolean loadMore;
    /**
     * Row callbacks handed to VideoListAdapter. Each one sends a click statistic first, then acts
     * on the row's bean and ignores a null bean.
     */
    private VideoListAdapter.EventOnClickListener itemEventListener = new VideoListAdapter.EventOnClickListener() {
        @Override
        public void videoCopyOnClick(VideoInfoBean bean, int position) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_msop_038003), getString(R.string.click_msop_038003a), getString(R.string.click_msop_038003a006));
            if (bean != null) {
                // The link is copied only when an MP4 URL exists; otherwise a no-data toast is
                // shown.
                if (!TextUtils.isEmpty(bean.getMp4Url())) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData url = ClipData.newPlainText("copy", bean.getMp4Url());
                    cmb.setPrimaryClip(url);
                    showGravityToast("复制链接成功");
                } else {
                    showGravityToast("无数据");
                }

            }
        }

        @Override
        public void videoDeleteOnClick(final VideoInfoBean bean, int position) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_msop_038003), getString(R.string.click_msop_038003a), getString(R.string.click_msop_038003a003));
            if (bean != null) {
                //已被引用的视频删除前给出引用提示
                if (bean.getOperation().contains("Q")) {
                    // The two dialogs differ only in their text, which is chosen by whether the
                    // operation string contains "Q". In both, the first listener has an empty
                    // body, and the second shows a progress dialog and calls deleteVideo, whose
                    // callback closes that dialog on every path.
                    displayAlert("当前视频已被引用，是否确认删除？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setProgressDialog("正在删除...");
                            deleteVideo(bean);
                        }
                    });
                } else {
                    displayAlert("确定删除当前视频？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setProgressDialog("正在删除...");
                            deleteVideo(bean);
                        }
                    });
                }
            }
        }

        @Override
        public void videoEditOnClick(VideoInfoBean bean, int position) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_msop_038003), getString(R.string.click_msop_038003a), getString(R.string.click_msop_038003a002));
            if (bean != null) {
                Intent intent = new Intent(VideoManagerActivity.this, VideoTitleModifyActivity.class);
                intent.putExtra("titleInfoBean", bean);
                intent.putExtra("videoPos", position);
                // Request code 2 is the value onActivityResult matches. The row position travels
                // in the intent so that the renamed row can be patched without a reload.
                startActivityForResult(intent, 2);
            }
        }

        @Override
        public void videoPlayOnClick(VideoInfoBean bean, final int position) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_msop_038003), getString(R.string.click_msop_038003a), getString(R.string.click_msop_038003a001));
            // Playback needs both a bean and a non-empty URL; if either is missing, a
            // video-not-found toast is shown instead.
            if (bean != null && !TextUtils.isEmpty(bean.getMp4Url())) {
                Intent intent = new Intent(VideoManagerActivity.this, VideoPlayPpActivity.class);
                intent.putExtra("videoTitle", bean.getVideoName());
                intent.putExtra("videoUrl", bean.getMp4Url());
                startActivity(intent);

            } else {
                showGravityToast("视频不存在");
            }

        }

        @Override
        public void videoQuoteOnClick(VideoInfoBean bean, int position) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_msop_038003), getString(R.string.click_msop_038003a), getString(R.string.click_msop_038003a005));
            if (bean != null) {
                Intent intent = new Intent(VideoManagerActivity.this, VideoSeeQuoteActivity.class);
                intent.putExtra("videoCode", bean.getVideoCode());
                startActivity(intent);
            }
        }

        @Override
        public void videoReasonOnClick(VideoInfoBean bean, int position) {
            // The statistic call is wrapped in try/catch so that an exception there cannot prevent
            // the reason dialog from opening.
            try {
                StatisticsUtil.sendClickNo(getString(R.string.click_code_038003004));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog opens only when the row has failure-reason text.
            if (bean != null && !TextUtils.isEmpty(bean.getFailureReason())) {
                DetailDialogFragment fragment = new DetailDialogFragment(bean.getFailureReason());
                fragment.show(getFragmentManager(), "detail");
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_video_manager;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_msop_038003);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.v_video_manager_activity_title);
    }

    @Override
    protected void initData() {
        // recyclerView is assigned in initView, so this method needs initView to have run first.
        // The adapter shares videoList, so later changes to the list reach it.
        videoAdapter = new VideoListAdapter(this, videoList, itemEventListener);
        recyclerView.setAdapter(videoAdapter);
        // Also issues the first list request, with the all-statuses filter.
        initTypeList();
    }

    @Override
    protected void initView() {
        context = this;
        initHeader();
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list);
        typeCategoryLayout = (RelativeLayout) findViewById(R.id.lin_type_category);
        typeSelectLayout = (LinearLayout) findViewById(R.id.ll_type_select);
        typeNameText = (TextView) findViewById(R.id.tv_type_category);
        typeArrowIcon = (ImageView) findViewById(R.id.iv_type_category);
        //初始化状态筛选弹窗
        typePopupWindow = new TypePopupWindow(context,false);

        typePopupWindow = new TypePopupWindow(this,false);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        typeCategoryLayout.setOnClickListener(new myListener());
        //为typePopupWindow设置item的回调监听,以完成我们在activity中要处理的事物。
        typePopupWindow.setOnItemClickListener(new myPopItemListener());

        // The empty and failed states start with the same text. handleErrorType later replaces the
        // fail text with the network-error string.
        loadingView.setNoMoreMessage(getString(R.string.video_no_pano_pending_text));
        loadingView.setFailMessage(getString(R.string.video_no_pano_pending_text));
        // Both the retry tap and the empty-state tap show the loading state and reload page one
        // with the current filter.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadVideoList(false, currentTypeNo);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadVideoList(false, currentTypeNo);
            }

        });
        initRecyclerView();
        typeNameText.setText(currentTypeName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code are 2, which matches the rename
        // screen started in videoEditOnClick.
        if (resultCode == 2 && requestCode == 2) {
            String videoTitle = data.getStringExtra("videoTitle");
            // The row index comes back in the result's "position" extra and defaults to 0. Only
            // that row is redrawn, through notifyItemChanged.
            int videoPos = data.getIntExtra("position", 0);
            videoList.get(videoPos).setVideoName(videoTitle);
            showGravityToast("修改成功");
            videoAdapter.notifyItemChanged(videoPos);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Single entry point for list requests. A fresh load (loadmore false) resets pageIndex to 1,
     * while a load-more uses the value the caller already incremented.
     */
    private void loadVideoList(boolean loadmore, String typeNo) {
        loadMore = loadmore;
        if (!loadmore) {
            //不为加载更多时，页码默认第一页
            pageIndex = 1;
        }
        // The page size is fixed at 10, the same divisor videoListCallback uses to work out the
        // page count. Both numbers are sent as strings.
        VideoController.getInstance().getVideoList(videoListCallback, typeNo, String.valueOf(pageIndex), String.valueOf(10));

    }

    //删除视频,视频状态改为删除
    private void deleteVideo(VideoInfoBean bean) {
        // Deletion goes through the upload call with the operation code "D", sending the video's
        // code and its current name.
        String videoCode = bean.getVideoCode();
        String videoName = bean.getVideoName();
        VideoController.getInstance().uploadVideo(deleteCallback, "云台助手", videoCode, videoName, "D");
    }

    /**
     * Closes the progress dialog first on every path. A null response or an empty return flag is
     * reported as a network problem.
     */
    private AjaxCallBackWrapper deleteCallback = new AjaxCallBackWrapper<UploadVideoBean>(this) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(UploadVideoBean uploadVideoBean) {
            stopProgressDialog();
            if (uploadVideoBean == null) {
                showGravityToast(R.string.network_warn);
                return;
            }
            UploadVideoInfoBean uploadVideoInfo = uploadVideoBean.getUploadVideoInfo();
            String returnFlag = uploadVideoInfo.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showGravityToast(R.string.network_warn);
                return;
            }
            // The flag is compared case-insensitively. On success, page one is reloaded with the
            // current filter so the deleted row disappears. Any other flag shows the server's
            // error message.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                showGravityToast("删除成功");
                //刷新列表
                loadVideoList(false, currentTypeNo);
            } else {
                showGravityToast(uploadVideoInfo.getErrorMsg());
            }
        }
    };

    /**
     * Handles list pages for both fresh loads and load-more. It reads loadMore to decide how to
     * merge the results and how to show failures.
     */
    private AjaxCallBackWrapper videoListCallback = new AjaxCallBackWrapper<VideoItemBean>(this) {
        @Override
        public void handleErrorType(int errorType) {
            // Sets the full-screen fail text to the network-error string before showLoadError
            // decides between the footer and the full-screen state.
            loadingView.setFailMessage(getString(R.string.network_error_openplatform));
            showLoadError(loadMore, getString(R.string.network_error_openplatform));
            refreshLayout.refreshComplete();
        }

        @Override
        public void handleResult(VideoItemBean videoModelBean) {
            // The refresh header and the load-more footer are both reset before the body is
            // checked, so neither spinner stays up, whatever the outcome.
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            if (videoModelBean == null) {
                showLoadError(loadMore, getString(R.string.network_error_openplatform));
                return;
            }
            List<VideoInfoBean> videoInfoBeanList = videoModelBean.getVideoInfoList();
            if (videoInfoBeanList != null && videoInfoBeanList.size() > 0) {
                loadingView.hide();

                // The total count arrives as a string and is rounded up to whole pages of 10. For
                // example, a count of 25 gives 25 % 10 = 5, so 25 / 10 + 1 = 3 pages; on page 3, 3
                // >= 3 turns load-more off.
                int recourdCount = Integer.parseInt(videoModelBean.getCount());//总的数量
                int pageCount;//总得页数
                if (recourdCount % 10 == 0) {
                    pageCount = recourdCount / 10;
                } else {
                    pageCount = recourdCount / 10 + 1;

                }
                if (pageIndex >= pageCount) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }

                // A fresh load replaces the list, and a load-more appends the new page to the
                // existing rows.
                if (!loadMore) {
                    if (videoList != null && !videoList.isEmpty()) {
                        videoList.clear();
                    }
                }
                if (videoList != null) {
                    videoList.addAll(videoInfoBeanList);
                }
                // Hands the same list back to the adapter after it has been changed.
                videoAdapter.setVideoList(videoList);
            } else {
                // An empty or missing page list is treated as no data. On load-more, this also
                // rolls pageIndex back.
                showNoMoreData(loadMore, getString(R.string.video_no_pano_pending_text));
            }

        }
    };

    private void initHeader() {
        // Builds the title bar. Its back button calls defaultFinish.
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.video_my_video);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Load-more is enabled here. videoListCallback later turns it on or off per page through
        // setHasLoadMore.
        recyclerView.setCanLoadMore(true);

        // The refresh head is installed both as the header view and as a UI handler, so it reacts
        // to pull progress.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the list is scrolled to the top, according to the
                // library's default content check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadVideoList(false, currentTypeNo);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is incremented before the request. showLoadError and
                // showNoMoreData undo this if the page fails or comes back empty.
                ++pageIndex;
                loadVideoList(true, currentTypeNo);
            }
        });
    }


    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Does nothing until initTypeList has filled typeList.
            if (v.getId() == R.id.lin_type_category && !typeList.isEmpty()) {
                showTypePopup(typeList, typeCategoryLayout, typeArrowIcon);
            }
        }
    }

    /**
     * Toggles the popup: a tap while it is showing closes it, and otherwise it is filled with the
     * list, dropped below the bar, and the arrow turns up. The dismiss listener is set each time
     * it opens.
     */
    private void showTypePopup(List<VideoTypeInfoBean> list, RelativeLayout typeCategoryLayout, ImageView arrowIcon) {
        //1、如果当前弹窗显示，则点击关闭窗口
        if (typePopupWindow != null && typePopupWindow.isShowing()) {
            typePopupWindow.dismiss();
            return;
        } else {
            //2、绑定数据和布局，显示弹窗
            typePopupWindow.setTypeList(list);
            typePopupWindow.showDropDown(typeCategoryLayout);
            rotateArrowUp(arrowIcon);
            setPopupDismissListener(arrowIcon);
        }
    }

    //状态筛选弹窗item的点击监听
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {

        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int pos, VideoTypeInfoBean typeInfoBean) {
            //设置选中状态
            updateTypeChecked(typeList, typeInfoBean);
            // updateTypeChecked has already run at this point. If the picked name, trimmed, equals
            // the current label, the popup just closes without a new request.
            if (currentTypeName != null && currentTypeName.equals(typeInfoBean.getTypeName().trim())) {
                typePopupWindow.dismiss();
                return;
            }
            // Stores the new filter before loadVideoList, which starts over at page one with that
            // status code.
            currentTypeName = typeInfoBean.getTypeName();
            currentTypeNo = typeInfoBean.getTypeNo();
            typeNameText.setText(currentTypeName);
            loadVideoList(false, currentTypeNo);
            typePopupWindow.dismiss();
            // Redraws the popup rows so that the check marks set by updateTypeChecked become
            // visible.
            adapter.notifyDataSetChanged();

        }
    }

    //设置更新item选中的状态
    private void updateTypeChecked(List<VideoTypeInfoBean> list, VideoTypeInfoBean typeInfoBean) {
        // Marks as checked every entry whose typeNo equals the picked one and clears all the
        // others. The codes built in initTypeList are distinct, so exactly one entry ends up
        // checked.
        for (VideoTypeInfoBean typeInfo : list) {
            if (typeInfo.getTypeNo().equals(typeInfoBean.getTypeNo())) {
                typeInfo.setChecked(true);
            } else {
                typeInfo.setChecked(false);
            }
        }
    }

    //设置弹窗关闭监听,使下拉按钮反转,同时还原icon
    private void setPopupDismissListener(final View arrowIcon) {
        //取消事件
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Runs on any dismissal, whether from a repeated tap, an item pick or an outside tap,
            // so the arrow always returns to pointing down.
            @Override
            public void onDismiss() {
                //弹窗关闭，按钮向下
                rotateArrowDown(arrowIcon);
            }
        });
    }

    /**
     * A failed load-more rolls pageIndex back and shows the footer's failed state. A failed fresh
     * load shows the full-screen fail view. Both cases show a toast.
     */
    private void showLoadError(boolean loadmore, String error) {
        if (loadmore) {
            --pageIndex;
            recyclerView.showLoadFailed();
            showGravityToast(error);
        } else {
            showGravityToast(error);
            loadingView.showFail();
        }
    }

    /**
     * An empty load-more rolls pageIndex back and shows the footer's failed state with a toast. An
     * empty fresh load shows the full-screen no-data view.
     */
    private void showNoMoreData(boolean loadmore, String error) {
        if (loadmore) {
            --pageIndex;
            showGravityToast(error);
            recyclerView.showLoadFailed();
        } else {
            loadingView.showNoMore();
        }
    }

    /**
     * 上箭头动画
     */
    private void rotateArrowUp(View ivStretch) {
        // Always starts from 0 degrees, so the arrow ends up pointing the other way after 100 ms.
        ObjectAnimator arrowAnim = ObjectAnimator.ofFloat(ivStretch, "rotation",
                new float[]{0F, 180F});
        arrowAnim.setDuration(100);
        arrowAnim.start();
    }

    /**
     * 下箭头动画
     */
    private void rotateArrowDown(View ivStretch) {
        // Ends at 360 degrees, which looks the same as 0. rotateArrowUp starts again from 0
        // explicitly, so the next opening animates correctly.
        ObjectAnimator arrowAnim = ObjectAnimator.ofFloat(ivStretch, "rotation",
                new float[]{180F, 360F});
        arrowAnim.setDuration(100);
        arrowAnim.start();
    }

    //初始化筛选状态列表,并加载第一页视频
    private void initTypeList() {
        // Keys 0 to 9 give the order of the popup entries and, for entries 1 to 9, their status
        // codes.
        Map<Integer, String> map = new HashMap<Integer, String>();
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

        // The loop runs for i from 0 to map.size() - 1, which is 0 to 9. Entry 0 gets the empty
        // code, starts checked and becomes the current filter. Any other entry i gets the code
        // String(i), so entry 3 is sent as "3".
        for (int i = 0; i < map.size(); i++){
            VideoTypeInfoBean typeInfoBean = new VideoTypeInfoBean();
            if (i == 0) {
                typeInfoBean.setTypeName(map.get(i));
                typeInfoBean.setTypeNo("");
                typeInfoBean.setChecked(true);
                currentTypeName = map.get(i);
                currentTypeNo = "";
            } else {
                typeInfoBean.setTypeName(map.get(i));
                typeInfoBean.setTypeNo(i + "");
            }
            typeList.add(typeInfoBean);
        }
        // The filter bar is shown only after its entries exist. The first page is then loaded with
        // the all-statuses code set above.
        typeSelectLayout.setVisibility(View.VISIBLE);
        loadVideoList(false, currentTypeNo);

    }
}

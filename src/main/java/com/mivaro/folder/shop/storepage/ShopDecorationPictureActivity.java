/*
 * Lets the user browse a folder tree of pictures fetched page by page from a server, search them
 * by keyword, preview a picture and return the URL of one chosen picture. Folder taps,
 * pull-to-refresh, retry, load more, back and cancel all route into loadPictures or
 * searchPictures. Those two share the page counter and the pictures list that the grid adapter
 * renders. One resultCallback handles every response: it appends items on success and steps the
 * page counter back on failure. folderStack keeps the folders above the current one, so the back
 * button walks up one level at a time before it closes the screen.
 */
package com.mivaro.folder.shop.storepage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.storepage.adapters.ShopPageDecorationPictureAdapter;
import com.mivaro.folder.shop.storepage.mode.QueryPictureResult;
import com.mivaro.folder.shop.storepage.mode.beans.PictureBean;
import com.mivaro.folder.shop.storepage.mode.beans.PictureBrowseModel;
import com.mivaro.folder.shop.storepage.tasks.QueryPictureTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.router.Router;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ShopDecorationPictureActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private ImageView backButton, closeButton, searchButton, clearButton;
    private TextView confirmText, cancelText, titleText;
    private RelativeLayout navigationLayout, searchLayout;
    private EditText searchEdit;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private ShopPageDecorationPictureAdapter pictureAdapter;

    /**
     * Decides whether refresh, retry and load more re-run the keyword search or reload the current
     * folder.
     */
    private boolean searchMode = false;
    /**
     * Handed to the adapter's constructor; a fresh query clears it and resultCallback appends each
     * returned page to it before notifying the adapter.
     */
    private List<PictureBean> pictures = new ArrayList<>();
    /**
     * One-based number of the page to request; loadMore raises it before requesting, and
     * resultCallback lowers it again when that request fails.
     */
    private int page = 1;
    /**
     * Code and title of the folder on screen; they start with the same values that initData pushes
     * as the bottom stack record.
     */
    private String currentFileCode = "";
    private String currentFileName = "我的图片";

    private String selectedPicUrl = "";// 已选择的图片链接
    /**
     * The bottom record pushed by initData is never popped, because back only pops while the size
     * is above 1; at size 1 back closes the screen instead.
     */
    private List<FileRecord> folderStack = new ArrayList<>();

    /**
     * Returns null when the stack is empty; onClick only calls it when the size is above 1, so it
     * never gets null there.
     */
    private FileRecord popRecord() {
        if (folderStack.isEmpty()) return null;
        return folderStack.remove(folderStack.size() - 1);
    }

    private void pushRecord(FileRecord folder) {
        folderStack.add(folder);
    }

    /**
     * Immutable code and title pair that lets back restore an earlier folder level.
     */
    private static class FileRecord {
        final String fileCode;
        final String fileName;

        public FileRecord(String fileCode, String fileName) {
            this.fileCode = fileCode;
            this.fileName = fileName;
        }
    }

    private ShopPageDecorationPictureAdapter.DecorationPictureListener pictureListener =
            new ShopPageDecorationPictureAdapter.DecorationPictureListener() {
                @Override
                public void onClickOption(PictureBean pictureBean, int position) {
                    // Clears every flag first, so at most the tapped item stays marked and
                    // selectedPicUrl matches it.
                    for (PictureBean picture : pictures) {
                        picture.setChosen(false);
                    }
                    pictureBean.setChosen(true);
                    selectedPicUrl = pictureBean.getPicUrl();
                    pictureAdapter.notifyDataSetChanged();
                }

                @Override
                public void onClickPicture(PictureBean pictureBean) {
                    if ("1".equals(pictureBean.getFileType())) {// 文件夹
                        // The folder being left is pushed before currentFileCode is overwritten.
                        // Example: the stack holds [root] while root is shown; opening folder A
                        // makes it [root, root] with A current, and back pops root and shows it
                        // again.
                        pushRecord(new FileRecord(currentFileCode, currentFileName));
                        currentFileCode = pictureBean.getFileCode();
                        loadPictures(currentFileCode, false);
                        currentFileName = pictureBean.getFileName();
                        titleText.setText(currentFileName);
                    } else {
                        browsePicture(pictureBean);
                    }
                }
            };

    /**
     * A fresh load empties the list and restarts at page 1; load more keeps both and relies on
     * loadMore having already raised page. The response arrives in resultCallback.
     */
    private void loadPictures(String fileCode, boolean isLoadMore) {
        if (!isLoadMore) {
            pictures.clear();
            page = 1;
        }
        QueryPictureTask task = new QueryPictureTask("20", fileCode, String.valueOf(page));
        task.setOnCallback(resultCallback);
        task.start();
    }

    /**
     * Same paging rules as loadPictures, but the query is the keyword as typed.
     */
    private void searchPictures(String keyword, boolean isLoadMore) {
        if (!isLoadMore) {
            pictures.clear();
            page = 1;
        }
        QueryPictureTask task = new QueryPictureTask(keyword, "20", String.valueOf(page), "1");
        task.setOnCallback(resultCallback);
        task.start();
    }

    /**
     * The preview screen receives a list of JSON strings plus a start index; here the list holds
     * one entry, so the index is 0.
     */
    private void browsePicture(PictureBean pictureBean) {
        ArrayList<String> pictureList = new ArrayList<>();
        String picUrl = pictureBean.getPicUrl();
        PictureBrowseModel pictureBrowseModel = new PictureBrowseModel();
        pictureBrowseModel.setLocal(false);
        pictureBrowseModel.setPicUrl(picUrl);

        pictureList.add(new Gson().toJson(pictureBrowseModel));
        Bundle bundle = new Bundle();
        bundle.putSerializable("pictureBrowse", pictureList);
        bundle.putInt("mImageIndex", 0);
        Router.getInstance().navigation(myApplication, "/aftersale/cexchangegoodsmanage/CExchangePictureBrowseActivity", bundle);

    }

    /**
     * Every outcome first calls resetLoadMore so the footer can fire again. Each failure branch
     * undoes the increment made by loadMore: if page 3 fails, page drops to 2, and the next load
     * more asks for 3 again. The page > 1 guard keeps a fresh load at 1.
     */
    private final AjaxCallBackWrapper<QueryPictureResult> resultCallback =
            new AjaxCallBackWrapper<QueryPictureResult>(this) {
                @Override
                public void handleErrorType(int type) {
                    recyclerView.resetLoadMore();
                    if (page > 1) page--;
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.refreshComplete();
                    }
                    loadingView.showFail();
                }

                @Override
                public void handleResult(QueryPictureResult result) {
                    recyclerView.resetLoadMore();
                    if (EmptyUtil.isNull(result)) {
                        if (page > 1) page--;
                        loadingView.showFail();
                        return;
                    }
                    if (!EmptyUtil.isEmptyString(result.getErrorMsg())) {
                        showGravityToast(result.getErrorMsg());
                        if (page > 1) page--;
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.refreshComplete();
                        }
                        loadingView.setFailMessage(result.getErrorMsg());
                        loadingView.showFail();
                        return;
                    }
                    // Any flag other than "Y" counts as a failure, even when no error message came
                    // back.
                    if (!"Y".equals(result.getReturnFlag())) {
                        if (page > 1) page--;
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.refreshComplete();
                        }
                        loadingView.showFail();
                        return;
                    }

                    recyclerView.setHasLoadMore(!String.valueOf(pictures.size()).equals(result.getTotalSize()));
                    pictures.addAll(result.getDatas());
                    pictureAdapter.notifyDataSetChanged();
                    // Success path: the new page is shown, the loading overlay is hidden and any
                    // pull-to-refresh spinner is stopped.
                    loadingView.hide();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.refreshComplete();
                    }
                }
            };

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_decoration_picture;
    }

    @Override
    protected void initData() {
        // Seeds the stack with the top-level record so that back has a level to return to from the
        // first folder opened.
        pushRecord(new FileRecord("", "我的图片"));
        loadPictures("", false);
    }

    @Override
    protected void initView() {
        initNavigation();
        initSearchBar();
        initRecyclerView();
        confirmText = (TextView) findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(this);

        initLoadingView();
    }

    /**
     * Tapping the failure view and tapping the no-data view both re-run the current folder load or
     * search from page 1.
     */
    private void initLoadingView() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.not_data_openplatform));
        loadingView.setFailMessage(getString(R.string.web_error_text));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                if (!searchMode) {
                    loadPictures(currentFileCode, false);
                } else {
                    searchPictures(searchEdit.getText().toString(), false);
                }
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                if (!searchMode) {
                    loadPictures(currentFileCode, false);
                } else {
                    searchPictures(searchEdit.getText().toString(), false);
                }
            }
        });
    }

    private void initNavigation() {
        navigationLayout = (RelativeLayout) findViewById(R.id.rl_navigation);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        searchButton.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.iv_ic_close);
        closeButton.setOnClickListener(this);
    }

    private void initSearchBar() {
        searchLayout = (RelativeLayout) findViewById(R.id.ll_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.et_search);
        // Starts a search when the keyboard's search action is pressed.
        searchEdit.setOnEditorActionListener(((textView, actionId, keyEvent) -> onSearchAction(textView, actionId, keyEvent)));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the field holds text, including after
                // setText from cancel or clear.
                if (EmptyUtil.isEmptyString(editable.toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
    }

    /**
     * Returns true to consume the search action; any other action returns false so default
     * handling continues.
     */
    private boolean onSearchAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            searchPictures(searchEdit.getText().toString(), false);
            return true;
        }
        return false;
    }

    /**
     * Three-column grid; reaching the end triggers loadMore, and pulling down re-runs the current
     * query from page 1.
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_structure);
        recyclerView.setHasFixedSize(true);
        pictureAdapter = new ShopPageDecorationPictureAdapter(this, pictures, pictureListener);
        recyclerView.setAdapter(pictureAdapter);
        recyclerView.setCanLoadMore(false);
        recyclerView.setOnLoadListener(() -> loadMore());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_refresh);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the grid's content can be pulled down, which lets
                // normal scrolling take precedence.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!searchMode) {
                    loadPictures(currentFileCode, false);
                } else {
                    searchPictures(searchEdit.getText().toString(), false);
                }
            }
        });
    }

    /**
     * Raises page before the request so the request asks for the next page; a failed request
     * lowers it again in resultCallback.
     */
    private void loadMore() {
        page++;
        if (!searchMode) {
            loadPictures(currentFileCode, true);
        } else {
            searchPictures(searchEdit.getText().toString(), true);
        }
    }

    @Override
    public void onClick(View view) {
        if (backButton == view) {
            // Restores the popped folder's code and title and reloads it from page 1; with only
            // the bottom record left, the screen closes.
            if (folderStack.size() > 1) {
                FileRecord currentFolder = popRecord();
                currentFileCode = currentFolder.fileCode;
                currentFileName = currentFolder.fileName;
                loadPictures(currentFileCode, false);
                titleText.setText(currentFileName);
            } else {
                finish();
            }
        } else if (searchButton == view) {
            // Enters search mode and empties the grid; no request is sent until the keyboard
            // search action fires.
            navigationLayout.setVisibility(View.INVISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            pictures.clear();
            searchMode = true;
            pictureAdapter.notifyDataSetChanged();
        } else if (confirmText == view) {
            // Does nothing until an item has been chosen; -1 equals Activity.RESULT_OK, and the
            // URL travels under the key "imageUrl".
            if (!EmptyUtil.isEmptyString(selectedPicUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("imageUrl", selectedPicUrl);
                finishResult(bundle, -1);
            }
        } else if (cancelText == view) {
            // Leaves search mode, empties the field and reloads the current folder from page 1.
            navigationLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.INVISIBLE);
            searchMode = false;
            searchEdit.setText("");
            loadPictures(currentFileCode, false);
        } else if (closeButton == view) {
            finish();
        } else if (clearButton == view) {
            // Only empties the field; the list shown stays as it was.
            searchEdit.setText("");
        }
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

/*
 * Lets the user search categories by keyword for the current store, then checks the tapped
 * category with a second request before returning it. A search runs through searchCategory into
 * searchCallback, which fills the shared categories list. A tap stores selectedCategory, shows a
 * progress dialog and calls queryCategory. checkCallback then posts a GoodsRelationEvent of type
 * 1001, carrying the check data, and finishes, or shows a not-enabled dialog and leaves the list
 * open. Touches outside the focused input hide the keyboard. initData relies on resultList from
 * initView, so initView must run first.
 */
package com.mivaro.folder.shop.goodsconnect.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.goodsconnect.GoodsRelationEvent;
import com.mivaro.folder.shop.goodsconnect.adapter.scategory.SearchCategoryAdapter;
import com.mivaro.folder.shop.goodsconnect.controller.GoodsConnectController;
import com.mivaro.folder.shop.goodsconnect.model.categroy.check.CheckCategoryBean;
import com.mivaro.folder.shop.goodsconnect.model.categroy.check.CheckCategoryModel;
import com.mivaro.folder.shop.goodsconnect.model.categroy.check.CheckCategoryResult;
import com.mivaro.folder.shop.goodsconnect.model.categroy.search.SearchCategoryBean;
import com.mivaro.folder.shop.goodsconnect.model.categroy.search.SearchCategoryEntity;
import com.mivaro.folder.shop.goodsconnect.model.categroy.search.SearchCategoryResult;
import com.mivaro.folder.shop.goodsconnect.util.GoodsConnectUtil;
import com.mivaro.folder.shop.goodsconnect.util.OnGoodsItemClickListener;
import com.mivaro.folder.shop.subaccount.submanager.ui.fragment.DisableSubDialogFragment;
import com.mivaro.folder.shop.subaccount.submanager.view.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/*
* 搜索类目
* */
public class SearchCategoryActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private EditText searchInput;
    private TextView cancelText;
    private ImageView clearButton;

    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout; //刷新库
    /**
     * A pull starts only when the list can be pulled down. A refresh repeats the search with the
     * current input and passes false, so the full loading view is not shown; refreshComplete in
     * searchCallback ends the pull.
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            searchCategory(false,searchInput.getText().toString());
        }
    };
    private RecyclerView resultList;

    /**
     * searchCallback clears and refills this list in place. The adapter holds the same list, and
     * the tap listener indexes it by adapter position.
     */
    private List<SearchCategoryBean> categories;
    private SearchCategoryAdapter adapter;
    /**
     * The result arrives in checkCallback, which reads selectedCategory, so the tap listener sets
     * that field before calling here.
     */
    private void checkCategory(String cateCode) {
        GoodsConnectController.getInstance(getSelfActivity()).queryCategory(cateCode, checkCallback);
    }


    /**
     * The category from the most recent tap, used by checkCallback to build the event.
     * checkCallback checks it for null before use.
     */
    private SearchCategoryBean selectedCategory;

    /**
     * Returns false for any view that is not an EditText, including a null focus, since instanceof
     * is false for null. Bounds come from the view's window location plus its size. For example,
     * left 40, top 200, width 600 and height 100 give an inside area of 40<x<640 and 200<y<300, so
     * a touch at (50, 350) counts as outside. Points exactly on an edge also count as outside
     * because the comparisons are strict.
     */
    private boolean isTouchOutsideEditText(View event, MotionEvent motionEvent) {
        if (event instanceof EditText) {
            int[] l = { 0, 0 };
            event.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + event.getHeight(), right = left + event.getWidth();
            return !(motionEvent.getX() > left && motionEvent.getX() < right && motionEvent.getY() > top && motionEvent
                    .getY() < bottom);
        }
        return false;
    }

    /**
     * Only ACTION_DOWN is examined, so a drag that starts inside the field and ends outside does
     * not hide the keyboard. The event is always passed to super afterwards, so the touched view
     * still receives the tap.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, motionEvent)) {
                hideKeyboard(view);
                view.clearFocus();
            }

        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_search_category;
    }

    @Override
    protected void initData() {
        categories = new ArrayList<>();
        // A tap shows a progress dialog, remembers the category and starts the enable check.
        // checkCallback closes the dialog on both success and error.
        adapter = new SearchCategoryAdapter(getSelfActivity(), new OnGoodsItemClickListener() {
            @Override
            public void onItemClick(int position) {
                setProgressDialog();
                selectedCategory = categories.get(position);
                checkCategory(selectedCategory.getCategoryCode());
            }
        });
        resultList.setAdapter(adapter);
        adapter.setDatas(categories);
    }

    @Override
    protected void initView() {
        cancelText = findViewById(R.id.tv_cancel);
        clearButton = findViewById(R.id.iv_clear_code);
        searchInput = findViewById(R.id.et_product_code);
        searchInput.setHint("请输入类目关键词");

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.category_search_loading);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_category_search);
        resultList = (RecyclerView) findViewById(R.id.rv_category_search_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultList.setLayoutManager(layoutManager);

        // The header is shown in the layout and also registered to follow pull states.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(refreshHandler);
        refreshLayout.refreshComplete();

        // An error layout and an empty layout are set up for the loading view. The no-more text is
        // shown when a search finds no categories.
        loadingView.setErrorView(LayoutInflater.from(this).inflate(R.layout.sub_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(this).inflate(R.layout.sub_layout_empty, null));
        loadingView.setFailMessage(getString(R.string.sub_error_msg));
        loadingView.setNoMoreMessage("无符合条件的类目");
        loadingView.hideEmptyClickView();
        loadingView.hide();
        // The error view and the empty view both retry the search with the current input, showing
        // the loading view.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                searchCategory(true,searchInput.getText().toString());
            }

            @Override
            public void onNoMoreLister() {
                searchCategory(true,searchInput.getText().toString());
            }
        });

        cancelText.setOnClickListener(this);

        clearButton.setOnClickListener(this);

        // The keyboard search action hides the soft keyboard and searches with the field's text.
        // It returns true to consume only that action.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getSelfActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    String key = v.getText().toString();
                    searchCategory(true,key);
                    return true;
                }
                return false;
            }

        });
        // The clear button shows only while there is text. Emptying the field hides the results
        // and the state views, but the categories list keeps its old contents.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    loadingView.hide();
                    refreshLayout.setVisibility(View.GONE);
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        loadingView.hide();
    }

    /**
     * An empty keyword only shows a toast. isLoading is true for keyboard and retry searches and
     * false for pull-to-refresh.
     */
    public void searchCategory(boolean isLoading,String keyword){
        if(TextUtils.isEmpty(keyword)){
            showGravityToast("请输入类目关键词");
            return;
        }
        if(isLoading){
            loadingView.showLoading();
        }
        // The store code is fetched again on every search and sent together with the keyword.
        String identityNumber = GoodsConnectUtil.getInstance().getStoreCode6(getSelfActivity());
        GoodsConnectController.getInstance(getSelfActivity()).searchCategories(identityNumber,keyword,searchCallback);
    }

    /**
     * Cancel closes without posting an event. Clear empties the input, which also fires the text
     * watcher's empty branch, and hides the results.
     */
    @Override
    public void onClick(View v) {
        if (R.id.tv_cancel == v.getId()) {
            defaultFinish();
        } else if (R.id.iv_clear_code == v.getId()) {
            searchInput.setText("");
            loadingView.hide();
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    /**
     * Every reply first ends the refresh and hides the loading view. A "Y" flag with a non-empty
     * list replaces categories and shows the list, and an empty list shows the no-more view. Any
     * other flag, or missing data, shows failure with the server message when present, otherwise
     * keeping the last fail text. Missing content or a null result falls back to the default error
     * string.
     */
    AjaxCallBackWrapper<SearchCategoryResult> searchCallback = new AjaxCallBackWrapper<SearchCategoryResult>(getSelfActivity()) {
        @Override
        public void handleResult(SearchCategoryResult result) {
            refreshLayout.refreshComplete();
            loadingView.hide();
            if (result != null && result.getContent() != null) {
                SearchCategoryEntity categorys = result.getContent().getData();
                if ("Y".equals(result.getReturnFlag()) && categorys != null) {
                    List<SearchCategoryBean> categoryList = categorys.getCategoryList();
                    if (!EmptyUtil.isEmptyList(categoryList)) {
                        categories.clear();
                        categories.addAll(categoryList);
                        refreshLayout.setVisibility(View.VISIBLE);
                        adapter.setDatas(categories);
                    } else {
                        loadingView.showNoMore();
                    }
                } else {
                    if (!EmptyUtil.isEmptyText(result.getErrorMsg())) {
                        loadingView.setFailMessage(result.getErrorMsg());
                    }
                    loadingView.showFail();
                }
            } else if (result != null) {
                String msg = getString(R.string.sub_error_msg);
                if (!EmptyUtil.isEmptyText(result.getErrorMsg())) {
                    msg = result.getErrorMsg();
                }
                loadingView.setFailMessage(msg);
                loadingView.showFail();
            } else {
                loadingView.setFailMessage(getString(R.string.sub_error_msg));
                loadingView.showFail();
            }
        }

        // Transport-level failure: the refresh is ended and the default error message is shown,
        // whatever errorType is.
        @Override
        public void handleErrorType(int errorType) {
            refreshLayout.refreshComplete();
            loadingView.setFailMessage(getString(R.string.sub_error_msg));
            loadingView.showFail();
        }
    };

    /**
     * The progress dialog is stopped first in every result path. A null result does nothing
     * further, leaving the list open. Only a "Y" flag with content, non-null data and a stored
     * selectedCategory posts event 1001 with the name, code and check data, then finishes. A null
     * data or null selection gives the not-enabled dialog, as does a non-"Y" flag or missing
     * content.
     */
    AjaxCallBackWrapper<CheckCategoryResult> checkCallback = new AjaxCallBackWrapper<CheckCategoryResult>(getSelfActivity()) {
        @Override
        public void handleResult(CheckCategoryResult result) {
            stopProgressDialog();
            if(result!=null){
                CheckCategoryModel category = result.getContent();
                if("Y".equals(result.getReturnFlag()) && category != null){
                    CheckCategoryBean listBean = category.getData();
                    if(listBean != null && selectedCategory != null){
                        GoodsRelationEvent event = new GoodsRelationEvent(1001, selectedCategory.getCategoryName(), selectedCategory.getCategoryCode(), listBean);
                        EventBus.getDefault().post(event);
                        defaultFinish();
                    }else{
                        // The dialog is built with no left text or listener and no right text, and
                        // it can be cancelled. The activity stays open, so the user can pick
                        // another category.
                        DisableSubDialogFragment.Builder builder = new DisableSubDialogFragment.Builder();
                        builder.message("该类目未启用商品关联");
                        builder.leftText(null);
                        builder.leftListener(null);
                        builder.rightText(null);
                        builder.rightListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        builder.allowCancel(true);
                        DisableSubDialogFragment dialog = builder.build();
                        dialog.show(getSupportFragmentManager(), dialog.getDialogName());
                    }
                }else{
                    DisableSubDialogFragment.Builder builder = new DisableSubDialogFragment.Builder();
                    builder.message("该类目未启用商品关联");
                    builder.leftText(null);
                    builder.leftListener(null);
                    builder.rightText(null);
                    builder.rightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    builder.allowCancel(true);
                    DisableSubDialogFragment dialog = builder.build();
                    dialog.show(getSupportFragmentManager(), dialog.getDialogName());
                }
            }
        }

        // A request error only closes the progress dialog. No message is shown and the list
        // remains open for another tap.
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
        }
    };
}

/*
 * Lets the user search for products, pick some and hand the picked list back to the caller, with
 * either a single title or two tabs. onCreate reads the intent extras into selectDatas, fromType
 * and lookMore, binds the views, and then builds a ProductService from those views and the shared
 * selection list, so initView has to run before initProductSercice. Typing a search, switching
 * tabs and confirming a store all end in ProductService.requestSearchData, called with page "1",
 * the current keyWord and tabPosition. The late-buy button opens a second copy of this activity
 * with lookMore set to 1. When that copy returns an "entity" with RESULT_OK, this one passes it on
 * and finishes. Process-wide state in VideoConstant (the auth user and the current store) decides
 * which tabs appear and what tab two must do before it searches.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.SearchProductAdapter;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.manager.ProductService;
import com.mivaro.content.editor.videoeditor.model.AuthUserInfo;
import com.mivaro.content.editor.videoeditor.model.SearchProductBean;
import com.mivaro.content.editor.videoeditor.model.Store;
import com.mivaro.content.editor.videoeditor.task.QueryStoreFormatUseCase;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.dialog.StoreSelectDialog;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.view.LoadMoreRecycleView.LoadMoreScrollListener;

import java.util.ArrayList;
import java.util.List;

public class RelatedProductActivity extends BaseSupportFragmentActivity implements View.OnClickListener {
    /**
     * When fromType equals this value, layout_shoot_related_public is hidden. Together with
     * lookMore == 1, it also swaps the search bar for the late-buy title bar.
     */
    public static final int FROM_TYPE_NOTE = 1;
    /**
     * Request code for the nested copy that the late-buy listener starts; onActivityResult matches
     * results on it.
     */
    private static final int REQUEST_CODE_LATE_BUYy = 0x101;
    private ImageButton ivBackTitle;
    private TextView tvTitle;

    private LinearLayout llTabOne, llTabTwo;
    private View tagTabOne, tagTabTwo;
    private TextView tvTitleOne, tvTitleTwo;

    private LinearLayout layout_late_buy_title;
    private RelativeLayout search_layout;
    private LinearLayout llCount;
    private EditText search_edit;
    private RelativeLayout rlNoStore;
    private TextView tvSelectStore;
    private TextView ivBack;
    private LinearLayout llKeyWordResult;
    private TextView tvKeyWordResult;
    private ImageView ivClear;
    private RelativeLayout search_no_data_layout;
    private RecyclerView recyclerView;
    private RecyclerView searchRecyclerView;
    private SearchProductAdapter mSearchAdater;
    private List<SearchProductBean> mSearchProductList = new ArrayList<>();
    private RelativeLayout selectView;
    private RecyclerView selectRecycleView;
    private View closeView, closeView2;

    private TextView tvCount;
    private TextView tvSubmit;
    /**
     * Filled from the "data" extra before the service is built and then handed to the
     * ProductService builder. The llCount click also checks it to decide whether the selection
     * panel may open.
     */
    private List<SearchProductBean> selectDatas = new ArrayList<>();
    private RelativeLayout layout_shoot_related_public;
    /**
     * Holds the last submitted search text, trimmed. It starts empty, so the first load runs with
     * "". Tab switches and store confirmation reuse it, so they repeat the last search rather than
     * the text currently in the box.
     */
    private String keyWord = "";
    private int fromType = 0;
    /**
     * A value of 1 marks the nested late-buy copy. It reaches the service as isLateBuyModule and,
     * for notes, picks which header bar is shown.
     */
    private int lookMore = 0;
    private ImageView ivCount;
    private LinearLayout llCurStore;
    private TextView tvCurStore;
    private ImageView ivCurStore;
    private ProductService mProductService;
    /**
     * Either 0 or 1, set only by the tab clicks (showTab can also reset it to 0). It is passed
     * into searches and decides which tab is drawn with the indicator and bold title.
     */
    private int tabPosition = 0;


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the "data" extra as a JSON array of SearchProductBean using Gson and appends the items
     * to selectDatas. A null, empty or empty-array value leaves the list as it was. A missing
     * "from" or "lookMore" extra defaults to 0. initView reads both of these fields, so this must
     * run first.
     */
    private void getExtra() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().hasExtra("data")) {
            String json = getIntent().getStringExtra("data");
            if (json != null && !json.isEmpty()) {
                Gson gson = new Gson();
                List<SearchProductBean> list = gson.fromJson(json, new TypeToken<List<SearchProductBean>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    selectDatas.addAll(list);
                }
            }
        }
        fromType = getIntent().getIntExtra("from", 0);
        lookMore = getIntent().getIntExtra("lookMore", 0);
    }

    private void initProductSercice() {
        // Every view passed here is a field that initView assigns, so the builder gets null views
        // if this runs before initView.
        mProductService = new ProductService.ServiceBuilder()
                .selectView(selectView)
                .selectRecycleView(selectRecycleView)
                .recyclerView(recyclerView)
                .searchRecyclerView(searchRecyclerView)
                .textView(tvCount)
                .keywordResultView(llKeyWordResult, tvKeyWordResult)
                .curStoreView(llCurStore, tvCurStore, ivCurStore)
                .noStoreView(rlNoStore, tvSelectStore)
                .selectDatas(selectDatas)
                .setFromType(fromType)
                .emptyView(search_no_data_layout)
                .isLateBuyModule(lookMore == 1)
                .setOnClickLateBuyerListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts a fresh copy of this activity with only lookMore = 1 and the same
                        // fromType, and no "data" extra, so the nested copy opens with an empty
                        // selection.
                        Intent intent = new Intent(RelatedProductActivity.this, RelatedProductActivity.class);
                        intent.putExtra("lookMore", 1);
                        intent.putExtra("from", fromType);
                        startActivityForResult(intent, REQUEST_CODE_LATE_BUYy);
                    }
                })
                .context(this).build();
    }

    /**
     * Binds views and wires their listeners; it also sets which header bar shows based on fromType
     * and lookMore.
     */
    private void initView() {
        ivBackTitle = (ImageButton) findViewById(R.id.title_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        llTabOne = (LinearLayout) findViewById(R.id.ll_product_tab_one);
        tagTabOne = findViewById(R.id.tag_tab_one);
        tvTitleOne = (TextView) findViewById(R.id.tv_title_one);
        llTabTwo = (LinearLayout) findViewById(R.id.ll_product_tab_two);
        tagTabTwo = findViewById(R.id.tag_tab_two);
        tvTitleTwo = (TextView) findViewById(R.id.tv_title_two);
        ivBackTitle.setOnClickListener(this);
        llTabOne.setOnClickListener(this);
        llTabTwo.setOnClickListener(this);
        // Called right after tvTitle and the tab views are bound, because showTab changes their
        // visibility and typeface.
        showTab();

        layout_late_buy_title = (LinearLayout) findViewById(R.id.layout_late_buy_title);
        search_layout = (RelativeLayout) findViewById(R.id.search_layout);

        search_edit = (EditText) findViewById(R.id.search_edit);
        tvCount = (TextView) findViewById(R.id.tv_count);
        llCount = (LinearLayout) findViewById(R.id.ll_count);
        llCount.setOnClickListener(this);
        ivCount = findViewById(R.id.iv_count_indicator);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        ivBack = (TextView) findViewById(R.id.cancle_product_search);
        ivClear = (ImageView) findViewById(R.id.search_title_clear);
        search_no_data_layout = (RelativeLayout) findViewById(R.id.search_no_data_layout);

        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchRecyclerView = (RecyclerView) findViewById(R.id.search_content);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setOnScrollListener(new LoadMoreScrollListener());


        selectRecycleView = findViewById(R.id.rv);
        selectRecycleView.setLayoutManager(new LinearLayoutManager(this));
        selectView = findViewById(R.id.select_view);
        closeView = findViewById(R.id.close);
        closeView2 = findViewById(R.id.close_too);
        closeView2.setOnClickListener(this);
        closeView.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // UNSPECIFIED is accepted alongside SEARCH, so keyboards that report no specific
                // action still submit. Blank text shows a toast and returns false, which leaves
                // the key to default handling. Each submit asks for page "1" on the current tab.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    keyWord = search_edit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord)) {
                        displayToast(getString(R.string.az_search_null_str));
                        return false;
                    }
                    if (ivClear != null) {
                        ivClear.setVisibility(View.GONE); //隐藏X号
                    }
                    mProductService.requestSearchData(false, "1", keyWord, tabPosition);
                    return true;
                }
                return false;
            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // isEmpty is true when the editable is null or has no text. Empty text hides the
                // clear icon and labels ivBack with the search string; otherwise it shows the icon
                // and the cancel label. Clearing the text from onClick passes through here, so the
                // label resets by itself.
                boolean isEmpty = (editable != null) && !TextUtils.isEmpty(editable.toString()) ? false : true;
                if (ivClear != null) {
                    ivClear.setVisibility(isEmpty ? View.GONE : View.VISIBLE); //隐藏X号
                }
                if (ivBack != null) { //更换取消文本
                    ivBack.setText(isEmpty ? R.string.az_search : R.string.az_cancel);
                }
            }
        });


        layout_shoot_related_public = (RelativeLayout) findViewById(R.id.layout_shoot_related_public);
        if (fromType == FROM_TYPE_NOTE) {
            layout_shoot_related_public.setVisibility(View.GONE);
        }
        // The late-buy title bar shows only in the nested copy opened from a note; clicking it
        // closes that copy. Every other case shows the normal search bar.
        if (lookMore == 1 && fromType == FROM_TYPE_NOTE) {
            layout_late_buy_title.setVisibility(View.VISIBLE);
            search_layout.setVisibility(View.GONE);
        } else {
            layout_late_buy_title.setVisibility(View.GONE);
            search_layout.setVisibility(View.VISIBLE);
        }

        layout_late_buy_title.setOnClickListener(this);

        llKeyWordResult = (LinearLayout) findViewById(R.id.ll_keyword_result);
        tvKeyWordResult = (TextView) findViewById(R.id.tv_keyword_result);
        llCurStore = (LinearLayout) findViewById(R.id.ll_cur_store);
        tvCurStore = (TextView) findViewById(R.id.tv_cur_store);
        ivCurStore = (ImageView) findViewById(R.id.iv_cur_store);
        rlNoStore = (RelativeLayout) findViewById(R.id.rl_no_store);
        tvSelectStore = (TextView) findViewById(R.id.tv_select_store);
    }

    /**
     * Shows the loading view and looks up the store format for storeCode. On success the format is
     * written into VideoConstant.mStore and the search runs. On failure a toast appears and the
     * loading view is hidden. The only caller runs for contentNumType 1, and the tab-two branch
     * creates mStore first whenever it is null for any type other than 10, so mStore is set by the
     * time success writes to it.
     */
    private void queryStoreFormat(String storeCode) {
        showLoadingView();
        QueryStoreFormatUseCase queryStoreFormatUseCase = new QueryStoreFormatUseCase();
        QueryStoreFormatUseCase.Req req = new QueryStoreFormatUseCase.Req(String.valueOf(300013L), storeCode);
        queryStoreFormatUseCase.execute(req, new QueryStoreFormatUseCase.Callback() {
            @Override
            public void queryStoreFormatSuccess(String storeFormat) {
                VideoConstant.mStore.setStrBusiFmtCd(storeFormat);
                mProductService.requestSearchData(false, "1", keyWord, tabPosition);
            }

            @Override
            public void queryStoreFormatFail(String error) {
                Toaster.showMessage(RelatedProductActivity.this, "查询门店信息失败");
                hideLoadingView();
            }
        });
    }

    /**
     * Does nothing if the service is not built. Otherwise the service shows its no-store view and
     * calls back with the current store code. The dialog then lets the user pick a store:
     * confirming runs the search again, and cancelling turns the store arrow back to its down
     * state.
     */
    private void showNoStorePage() {
        if (mProductService != null) {
            mProductService.showNoStoreView(new ProductService.NoStoreCallback() {
                @Override
                public void showStoreList(String curSelectStoreCode) {
                    StoreSelectDialog storeSelectDialog = new StoreSelectDialog();
                    storeSelectDialog.setCurSelectStoreCode(curSelectStoreCode);
                    storeSelectDialog.setCallback(new StoreSelectDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            mProductService.requestSearchData(false, "1", keyWord, tabPosition);
                        }

                        @Override
                        public void onCancel() {
                            ivCurStore.setImageResource(R.drawable.az_ic_store_down);
                        }
                    });
                    showDialog(storeSelectDialog);
                }
            });
        }
    }

    /**
     * Exits with nothing changed when there is no auth user. Type 1 with clerkSign 0 shows only
     * the plain title and forces tab 0. Types 2 and 10, and type 1 with clerkSign 1, show both
     * tabs. Any other combination leaves visibility as it was. The indicator and bold face then
     * follow tabPosition; for example, tabPosition 1 shows only the second indicator and bolds the
     * second title.
     */
    private void showTab() {
        AuthUserInfo userInfo = VideoConstant.mAuthUserInfo;
        if (userInfo == null) {
            return;
        }

        if (userInfo.getContentNumType() == 1L
                && userInfo.getClerkSign() == 0L) {
            tvTitle.setVisibility(View.VISIBLE);
            llTabOne.setVisibility(View.GONE);
            llTabTwo.setVisibility(View.GONE);
            tabPosition = 0;
        } else if (userInfo.getContentNumType() == 2L
                || (userInfo.getContentNumType() == 1L
                && userInfo.getClerkSign() == 1L)
                || userInfo.getContentNumType() == 10L) {
            tvTitle.setVisibility(View.GONE);
            llTabOne.setVisibility(View.VISIBLE);
            llTabTwo.setVisibility(View.VISIBLE);
        }

        boolean isTabOne = tabPosition == 0;
        if (tagTabOne != null) {
            tagTabOne.setVisibility(isTabOne ? View.VISIBLE : View.INVISIBLE);
        }
        if (tagTabTwo != null) {
            tagTabTwo.setVisibility(isTabOne ? View.INVISIBLE : View.VISIBLE);
        }

        if (tvTitleOne != null) {
            tvTitleOne.setTypeface(isTabOne ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        if (tvTitleTwo != null) {
            tvTitleTwo.setTypeface(isTabOne ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Only a RESULT_OK from the nested late-buy copy that carries an "entity" is copied into this
     * activity's own result, after which this one finishes. The chosen item therefore passes
     * through both levels to the first caller. Any other result leaves this copy open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_LATE_BUYy) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra("entity")) {
                Intent intent = new Intent();
                intent.putExtra("entity", (Parcelable) data.getParcelableExtra("entity"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


    /**
     * The order matters: layout, then extras, then views, then the service, then the first load.
     * That first load uses the three-argument request with the empty keyword.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.az_activity_shoot_related_product);
        getExtra();
        initView();
        initProductSercice();
        mProductService.requestSearchData(false, "1", keyWord);
    }

    @Override
    protected boolean onBackKeyPressed() {
        // An open selection panel takes the back key and closes, and the activity stays. Otherwise
        // the base class handles the key.
        if (mProductService.getSelectView().getVisibility() == View.VISIBLE) {
            mProductService.closeSelectRvView();
            return true;
        }
        return super.onBackKeyPressed();
    }

    /**
     * Views are matched by identity first, and the two tabs and the title back button by resource
     * id afterwards.
     */
    @Override
    public void onClick(View view) {
        if (view == layout_late_buy_title) {
            finish();
            return;
        }

        // Both the cancel text and the clear icon only empty the search box; the text watcher then
        // updates the icon and the label.
        if (view == ivBack || view == ivClear) {
            if (search_edit != null) {
                search_edit.setText("");
            }
            return;
        }

        if (view == tvSubmit) {
            mProductService.submitFroResult(this);
            return;
        }


        if (view == llCount) {
            if (mProductService.getSelectView().getVisibility() == View.VISIBLE) {
                mProductService.closeSelectRvView();
                ivCount.setImageResource(R.drawable.az_ic_indicator_down);
            } else {
                // The panel opens only if something is selected, whether from the initial extra or
                // counted by the service. The arrow icon follows the panel state.
                if (selectDatas != null && selectDatas.size() > 0
                        || (mProductService != null && mProductService.getSelectCount() > 0)) {
                    mProductService.showSelectRvView();
                    ivCount.setImageResource(R.drawable.az_ic_indicator_up);
                }
            }
            return;
        }
        if (view == closeView || view == closeView2) {
            mProductService.closeSelectRvView();
            return;
        }

        // Hides the no-store view that tab two may have left, then searches the first tab with the
        // current keyword.
        if (view.getId() == R.id.ll_product_tab_one) {
            tabPosition = 0;
            showTab();
            mProductService.hideNoStoreView();
            mProductService.requestSearchData(false, "1", keyWord, tabPosition);
            return;
        }
        if (view.getId() == R.id.ll_product_tab_two) {
            tabPosition = 1;
            showTab();
            AuthUserInfo userInfo = VideoConstant.mAuthUserInfo;
            // A type-10 user with no store code gets the store picker instead of a search.
            if (userInfo != null
                    && userInfo.getContentNumType() == 10L
                    && TextUtils.isEmpty(userInfo.getStoreCode())) {
                showNoStorePage();
                return;
            } else {
                // With no current store and a type other than 10, a Store is built from the user's
                // store code, supplier, format and city and saved to VideoConstant.mStore for
                // later searches.
                if (VideoConstant.mStore == null && userInfo != null
                        && userInfo.getContentNumType() != 10L) {
                    Store otherStoreInfo = new Store();
                    otherStoreInfo.setNewestStrCd(userInfo.getStoreCode());
                    otherStoreInfo.setSupplierCode(userInfo.getSupplierCode());
                    otherStoreInfo.setStrBusiFmtCd(userInfo.getStoreFormat());
                    otherStoreInfo.setCityCd(userInfo.getStoreInCity());
                    VideoConstant.mStore = otherStoreInfo;
                }
                // A type-1 clerk first looks up the store format, and queryStoreFormat runs the
                // search when that succeeds. Every other user searches straight away.
                if (userInfo.getContentNumType() == 1L
                        && userInfo.getClerkSign() == 1L) {
                    queryStoreFormat(userInfo.getStoreCode());
                } else {
                    mProductService.requestSearchData(false, "1", keyWord, tabPosition);
                }
            }
            return;
        }
        if (view.getId() == R.id.title_back) {
            finish();
        }
    }

}

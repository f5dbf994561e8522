/*
 * Product search screen: the user types a keyword and submits it with the search button or the
 * keyboard's search action. doSearch then sends it, with the logged-in user's company type and
 * code, through ProductSearchHttp, whose callback passes the result to showSearchResult. Results
 * fill a YTProductRecomAdapter inside a YXRecyclerView, and the footer height is recomputed after
 * each list change. The adapter reports how many products are checked, which drives the selection
 * label and the send button. Sending opens PointChatActivity with the checked product URLs and
 * closes this screen. Every view field is assigned in onCreate, and the other methods expect them
 * set.
 */
package com.mivaro.yuntai.chat.onlinechat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.common.text.YXSpannableString;
import com.mivaro.yuntai.chat.common.text.YXSpannableStringBuilder;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.common.utils.YXDimenUtils;
import com.mivaro.yuntai.chat.common.utils.YXScreenUtils;
import com.mivaro.yuntai.chat.common.view.adapter.YXRecyclerView;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.ProductSearchEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.ui.activity.PointChatActivity;
import com.mivaro.yuntai.chat.utils.YXKeyboardUtils;

public class YTProductSearchActivity extends YunTaiChatBaseActivity implements View.OnClickListener {

    private TextView sendButton;
    private EditText searchEditText;
    private ImageView clearButton;
    private TextView searchButton;
    private YXRecyclerView productList;
    /**
     * Attached as the list's empty view only after a search returns nothing. Emptying the text or
     * tapping delete detaches it again, so a list that has not been searched shows no empty view.
     */
    private View emptyView;
    /**
     * Number of 105dp rows that fit below 92dp of fixed screen space, rounded up. It is set once
     * in onCreate and compared with the adapter's item count to size the footer.
     */
    private  int visibleItemCount;
    private View footerView;
    private YTProductRecomAdapter productAdapter;
    private TextView selectedCountView;

    //监听键盘search按钮
    private boolean handleEditorAction(TextView tv, int actionId, KeyEvent keyEvent) {
        // Consumes only the IME search action. Any other action returns false, so the EditText
        // keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
            return true;
        }
        return false;
    }

    private void showSearchResult(ProductSearchEntity searchEntity) {
        hideInnerLoadView();
        // A null entity and an empty data list are treated alike: the empty view is attached and
        // the adapter is cleared, so results from an earlier search do not remain.
        if (searchEntity == null || YXCollectionUtils.isEmpty(searchEntity.getData())) {
            productList.setEmptyView(emptyView);
            productAdapter.clearAllLists();
        } else {
            productAdapter.setTabType(5);
            productAdapter.setProductSearchList(searchEntity.getData());
            productAdapter.notifyDataSetChanged();
        }
        updateFooterHeight();
    }

    private void updateSelectedCount(int count) {
        // The send button is enabled only for a positive count. With zero selections it cannot
        // open the chat.
        sendButton.setEnabled(count>0);
        YXSpannableStringBuilder sb = new YXSpannableStringBuilder();
        sb.append("已选");
        YXSpannableString s2 = new YXSpannableString(String.valueOf(count));
        // Only the number is coloured, with a fully opaque ARGB colour. For count 3 the label
        // reads 已选, then a coloured 3, then 个商品.
        s2.setSpan(new ForegroundColorSpan(0xFF0078F4), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(s2);
        sb.append("个商品");
        selectedCountView.setText(sb);
    }

    private void doSearch() {
        String keyword = searchEditText.getText().toString();
        // An empty keyword returns before the loading view appears, so no request starts and the
        // current list is left unchanged.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        displayInnerLoadView();
        YunTaiUserInfo userInfo= YunTaiChatConfig.getInstance(this).getUserInfo();
        ProductSearchHttp searchHttp = new ProductSearchHttp(result -> showSearchResult(result));
        // Without configured user info, empty strings are sent for company type and code. The
        // loading view shown above is hidden again in showSearchResult.
        searchHttp.searchProducts(userInfo != null ? userInfo.companyType : "", userInfo != null ? userInfo.commpanyCode : "", keyword);
    }

    private void updateFooterHeight() {
        ViewGroup.LayoutParams params = footerView.getLayoutParams();
        // The footer gets 40dp only when the list holds at least as many items as fit on screen.
        // Shorter lists get a height of 0, so no gap shows.
        if (productAdapter.getItemCount() >= visibleItemCount) {
            params.height = YXDimenUtils.dip2px(this, 40);
        } else {
            params.height = 0;
        }
        footerView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(R.id.back_LL==viewId){
            this.finish();
        }else if (R.id.iv_delete==viewId){
            // Setting empty text also fires the watcher, which clears the adapter. The footer
            // update below then matches the footer to the emptied list.
            searchEditText.setText("");
            productList.setEmptyView(null);
            productAdapter.clearAllLists();
            updateFooterHeight();
            YXKeyboardUtils.showKeyboard(getApplicationContext(), searchEditText);
        }else if (R.id.tv_search==viewId){
            YXKeyboardUtils.toggleKeyboard(this);
            doSearch();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_y_t_product_search);
        // Worked example: on a 1920px screen, with dip2px giving 276px for 92dp and 315px for
        // 105dp, (1920 - 276) / 315 ≈ 5.22, which ceil raises to 6 rows.
        visibleItemCount = (int) Math.ceil((YXScreenUtils.getScreenHeight(this) * 1.0 - YXDimenUtils.dip2px(this, 92)) / YXDimenUtils.dip2px(this, 105));
        findViewById(R.id.back_LL).setOnClickListener(this);
        selectedCountView = findViewById(R.id.selected_TV);
        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        clearButton = (ImageView) findViewById(R.id.iv_delete);
        clearButton.setOnClickListener(this);
        searchButton = (TextView) findViewById(R.id.tv_search);
        searchButton.setEnabled(false);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit recomputes, from whether the field is empty, both the search button's
                // enabled state and the delete icon's visibility. This watcher uses productList
                // and productAdapter, which are assigned further down, so the field must get no
                // text before then.
                boolean empty = TextUtils.isEmpty(charSequence);
                searchButton.setEnabled(!empty);
                clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
                if(empty){
                    productList.setEmptyView(null);
                    productAdapter.clearAllLists();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        searchEditText.setOnEditorActionListener((tv, actionId, event) -> handleEditorAction(tv, actionId, event));
        searchButton.setOnClickListener(this);
        productList = (YXRecyclerView) findViewById(R.id.rv_product);
        productList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        emptyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.yt_item_search_empty, productList, false);
        emptyView.setBackgroundColor(Color.WHITE);
        //底部提示布局
        footerView = LayoutInflater.from(this).inflate(R.layout.yt_item_robot_session_last, productList, false);
        productList.addFooterView(footerView);

        findViewById(R.id.view_cover_product).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Toggles the keyboard when the cover is first touched. Returning false leaves the
                // event unconsumed, so the views below still receive it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    YXKeyboardUtils.toggleKeyboard(YTProductSearchActivity.this);
                }
                return false;
            }
        });

        productAdapter = new YTProductRecomAdapter(this);
        productList.setAdapter(productAdapter);
        updateFooterHeight();
        sendButton = (TextView)findViewById(R.id.tv_send);


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(productAdapter!=null) {
                    // Passes the marker "search" and the adapter's checked product URLs to
                    // PointChatActivity. This screen then finishes, so going back skips the
                    // search.
                    Intent intent= new Intent(YTProductSearchActivity.this,PointChatActivity.class);
                    intent.putExtra("comeFrompage","search");
                    intent.putExtra("selected",productAdapter.getCheckedProductUrls());
                    startActivity(intent);
                    YTProductSearchActivity.this.finish();
                }
            }
        });
        productAdapter.setSelectListener(new YTProductRecomAdapter.SelectListener() {
            @Override
            public void selected(int count) {
                updateSelectedCount(count);
            }
        });
        // Starts the label at 0 and keeps the send button disabled until the adapter reports a
        // selection.
        updateSelectedCount(0);
    }
}

/*
 * Shows a product search screen: the user picks a search type from a popup, types a keyword, and
 * gets a paged product list from which items can be chosen and returned to the caller. A keyboard
 * search resets paging and calls loadData, which calls one of two OrderListController queries
 * depending on the square-supplier flag, each answered by its own callback. Both callbacks share
 * pageNo, loadingMore and productList: a fresh search replaces the list, while a load-more appends
 * to it. The adapter reports selection changes through itemClickListener, which enables the send
 * button; pressing it returns the chosen items in a bundle under "list".
 */
package com.mivaro.msop.module.msgorder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.module.msgorder.adapter.CommodityListAdapter;
import com.mivaro.msop.module.msgorder.api.OnProductItemClick;
import com.mivaro.msop.module.msgorder.bean.ProductItemBean;
import com.mivaro.msop.module.msgorder.controller.OrderListController;
import com.mivaro.msop.module.msgorder.model.QueryProductModel;
import com.mivaro.msop.module.msgorder.model.QuerySquareCmModel;
import com.mivaro.msop.module.msgorder.result.QueryProductResult;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecComSearchActivity extends BaseActivity {
    /**
     * Handed to the adapter in initRecyclerView; the callbacks clear and append to this same
     * instance and then call notifyDataSetChanged, so it is never reassigned.
     */
    private List<ProductItemBean> productList = new ArrayList<>();
    private RecyclerViewMore recyclerView;
    private CommodityListAdapter adapter;
    private RelativeLayout emptyLayout;
    private PopupWindow popupWindow;
    private Button sendButton;
    private TextView conditionTypeText;
    private EditText keywordEdit;

    /**
     * Next page to request, starting at 1; each successful response sets it to the page the server
     * reports plus one, so a reply for page 2 leaves it at 3.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Sent unchanged with every query.
     */
    private String sourceType = "1";
    /**
     * Either "1" or "2", set by the popup rows; in the supplier path it decides which query
     * argument carries the keyword, otherwise it is forwarded as is.
     */
    private String searchType = "2";
    private String keyword = "";
    /**
     * True while a page is fetched by scrolling, false for a fresh keyword search; it decides
     * whether results replace or append, whether the send button is reset and where a failure is
     * shown.
     */
    private boolean loadingMore = false;
    private String userId;
    /**
     * Holds the result of isSquareSupplier; it selects the queryProductList path in loadData and
     * is also passed to the adapter.
     */
    private boolean loggedIn = false;
    /**
     * Filled only when loggedIn is true, otherwise stays empty.
     */
    private String userCode = "";
    /**
     * 查询商品数据回调
     */
    private AjaxCallBack productCallBack = new AjaxCallBack<QueryProductResult>() {
        @Override
        public void onFailure(VolleyNetError volleyNetError) {
            super.onFailure(volleyNetError);
            // An errorType of 3 goes to logoutLegacy and returns without resetting the load-more
            // footer or showing the empty state.
            if (volleyNetError.errorType == 3) {
                logoutLegacy();
                return;
            }
            recyclerView.resetLoadMore();
            showEmpty();
        }

        @Override
        public void onSuccess(QueryProductResult queryProductResult) {
            super.onSuccess(queryProductResult);
            // The button is greyed out only for a fresh search, whose results replace the list;
            // appending a page leaves it as it is.
            if (!loadingMore) {
                updateSendButton(false);
            }
            emptyLayout.setVisibility(View.GONE);
            // Called before the null checks so the footer leaves its loading state on every
            // success path.
            recyclerView.resetLoadMore();
            if (queryProductResult == null) {
                showEmpty();
                return;
            }

            if (queryProductResult.getResult() == null) {
                showEmpty();
                return;
            }
            QueryProductModel queryModel = queryProductResult.getResult();
            // A non-numeric page or total from the server lands in the catch and shows the empty
            // state.
            try {
                pageNo = Integer.parseInt(queryModel.getPage());
                int recordTotal = Integer.parseInt(queryModel.getTotalRecords());
                int totalNum;
                // Page count is rounded up: 23 records with pageSize 10 gives 23 / 10 + 1 = 3
                // pages, while 20 records gives exactly 2.
                if (recordTotal % pageSize > 0) {
                    totalNum = recordTotal / pageSize + 1;
                } else {
                    totalNum = recordTotal / pageSize;
                }
                List<ProductItemBean> productItemList = queryModel.getList();
                // A null list leaves productList untouched, so on a fresh search the previous
                // results stay shown.
                if (productItemList != null) {
                    if (!loadingMore) {
                        if (productList != null && !productList.isEmpty()) {
                            productList.clear();
                        }
                    }
                    productList.addAll(productItemList);
                }
                // On page 3 of 3 load-more is switched off; on page 2 of 3 it stays on and the
                // next request asks for page 3.
                if (totalNum <= pageNo) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                pageNo++;
                adapter.notifyDataSetChanged();
            } catch (NumberFormatException e) {
                showEmpty();
            }
        }
    };

    /**
     * Handles the supplier query the same way as productCallBack, but reads pageNo, totalCount and
     * productList from the reply and accepts it only when returnFlag is "Y" in any letter case.
     */
    private AjaxCallBack squareCallBack = new AjaxCallBack<QuerySquareCmModel>() {
        @Override
        public void onFailure(VolleyNetError volleyNetError) {
            super.onFailure(volleyNetError);
            if (volleyNetError.errorType == 3) {
                logoutLegacy();
                return;
            }
            recyclerView.resetLoadMore();
            showEmpty();
        }

        @Override
        public void onSuccess(QuerySquareCmModel squareCmModel) {
            super.onSuccess(squareCmModel);
            if (!loadingMore) {
                updateSendButton(false);
            }
            emptyLayout.setVisibility(View.GONE);
            recyclerView.resetLoadMore();
            if (squareCmModel == null) {
                showEmpty();
                return;
            }

            String returnFlag = squareCmModel.getReturnFlag();
            // Any other flag, including an empty one, is treated as no data.
            if (!TextUtils.isEmpty(returnFlag) && "Y".equalsIgnoreCase(returnFlag)) {
                try {
                    pageNo = Integer.parseInt(squareCmModel.getPageNo());
                    int recordTotal = Integer.parseInt(squareCmModel.getTotalCount());
                    int totalNum;
                    // Same rounding up as in productCallBack: 15 records with pageSize 10 gives 2
                    // pages.
                    if (recordTotal % pageSize > 0) {
                        totalNum = recordTotal / pageSize + 1;
                    } else {
                        totalNum = recordTotal / pageSize;
                    }
                    List<ProductItemBean> productItemList = squareCmModel.getProductList();
                    if (productItemList != null) {
                        if (!loadingMore) {
                            if (productList != null && !productList.isEmpty()) {
                                productList.clear();
                            }
                        }
                        productList.addAll(productItemList);
                    }
                    if (totalNum <= pageNo) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    pageNo++;
                    adapter.notifyDataSetChanged();
                } catch (NumberFormatException e) {
                    showEmpty();
                }
            } else {
                showEmpty();
            }
        }
    };

    /**
     * 商品选中变化的回调，根据选中情况设置发送按钮是否可用
     */
    private OnProductItemClick itemClickListener = new OnProductItemClick() {
        @Override
        public void sendToYX(final List<ProductItemBean> itemList) {
            // Each non-empty selection installs a new click listener that captures this list, so
            // pressing send returns the latest selection; an empty or null list only disables the
            // button.
            if (itemList != null && !itemList.isEmpty()) {
                updateSendButton(true);
                sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The cast needs the list's runtime class to be Serializable, or it throws
                        // ClassCastException.
                        bundle.putSerializable("list", (Serializable) itemList);
                        finishResult(bundle, RESULT_OK);
                    }
                });

            } else {
                updateSendButton(false);
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The condition row toggles the search-type popup; the cancel text closes the screen.
            if (id == R.id.layout_condition_type) {
                //搜索菜单
                showProductCode(v);
            } else if (id == R.id.tv_cancel) {
                //取消
                defaultFinish();
            }

        }
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_recommend_commodity_search;
    }

    @Override
    protected void initView() {
        // Must run before initRecyclerView, because the adapter receives loggedIn and userId when
        // it is built there.
        loggedIn = YTLoginInfoUtils.isSquareSupplier(getSelfActivity());
        if (loggedIn) {
            userCode = AppOfflineUtil.getInstance().getStoreCode9(getSelfActivity());
        }
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty_order_data);
        sendButton = (Button) findViewById(R.id.btn_send);
        userId = YTLoginInfoUtils.getSupplierType(RecComSearchActivity.this);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_condition_type);
        layout.setOnClickListener(clickListener);
        TextView cancelText = (TextView) findViewById(R.id.tv_cancel);
        conditionTypeText = (TextView) findViewById(R.id.tv_condition_type);
        cancelText.setOnClickListener(clickListener);
        keywordEdit = (EditText) findViewById(R.id.tv_key_word);
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search action hides the keyboard, takes the typed text as the keyword, resets
                // paging and loads page 1; other actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) keywordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    keyword = v.getText().toString();
                    loadingMore = false;
                    pageNo = 1;
                    loadData();
                    return true;
                }
                return false;
            }
        });
        // The popup is built before the list, and both need conditionTypeText and the other views
        // found above.
        initPopupWindow();
        initRecyclerView();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void loadData() {
        // The two controller methods take page size and page number in opposite order. In the
        // supplier path a searchType of "1" puts the keyword in the fifth argument and "2" in the
        // second; any other value sends no request.
        if (loggedIn) {
            if ("1".equalsIgnoreCase(searchType)) {
                OrderListController.getInstance().queryProductList(userCode, "", "", sourceType, keyword, "",
                        "", String.valueOf(pageSize), String.valueOf(pageNo), squareCallBack);
            } else if ("2".equalsIgnoreCase(searchType)) {
                OrderListController.getInstance().queryProductList(userCode, keyword, "", sourceType, "", "",
                        "", String.valueOf(pageSize), String.valueOf(pageNo), squareCallBack);
            }
        } else {
            OrderListController.getInstance().querySaleList(sourceType, searchType, keyword, String.valueOf(pageNo),
                    String.valueOf(pageSize), productCallBack);
        }
    }

    /**
     * 初始化搜索菜单
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.pop_commodity_search, null, false);

        LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.layout_commodity_title);
        LinearLayout codeLayout = (LinearLayout) view.findViewById(R.id.layout_commodity_code);
        // Changing the type only updates the label and searchType; it does not rerun the search,
        // so it takes effect at the next keyboard search or load-more.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conditionTypeText.setText("商品编码");
                searchType = "2";
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        codeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conditionTypeText.setText("商品标题");
                searchType = "1";
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The transparent background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow = new PopupWindow(view
                , LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        adapter = new CommodityListAdapter(productList, userId, loggedIn, itemClickListener);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Load-more requests the pageNo that the last successful callback already advanced, with
        // loadingMore set so the results are appended.
        recyclerView.setCanLoadMore(true);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadingMore = true;
                loadData();
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * Toggles the popup below the tapped view, 10 pixels down, and does nothing if the popup was
     * never built.
     */
    public void showProductCode(View view) {
        if (EmptyUtil.isNull(popupWindow)) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(view, 0, 10);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return RecComSearchActivity.this;
    }

    /**
     * True gives the enabled white-on-blue style; false dims the text and background and disables
     * the button, so clicks are ignored.
     */
    private void updateSendButton(boolean showView) {
        if (showView) {
            sendButton.setEnabled(true);
            sendButton.setTextColor(getResources().getColor(R.color.white));
            sendButton.setBackgroundResource(R.drawable.app_bg_radius_shape_007eff);
        } else {
            sendButton.setTextColor(getResources().getColor(R.color.app_color_99ffffff));
            sendButton.setBackgroundResource(R.drawable.app_shape_40007eff);
            sendButton.setEnabled(false);
        }
    }

    /**
     * During a load-more the failure shows in the list footer and the items already loaded stay
     * visible; otherwise the full empty layout is shown.
     */
    private void showEmpty() {
        if (loadingMore) {
            recyclerView.showLoadFailed();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Both statistics hooks return null for this screen.
     */
    @Override
    public String getStatisticsPageId() {
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}

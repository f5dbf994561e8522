/*
 * Searches by keyword and opens a tapped result as a news page in CircleWebViewActivity. Nothing
 * loads at start; pressing Enter or Search in the box calls refresh(true). loadData sends the
 * trimmed keyword with a page number and a page size of 20 through SearchController.
 * preprocessResult then stamps that keyword onto every returned item.
 */
package com.mivaro.circle.module.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivaro.circle.R;
import com.mivaro.circle.module.home.adapter.BaseListAdapter;
import com.mivaro.circle.module.home.adapter.SearchAdapter;
import com.mivaro.circle.module.home.controller.SearchController;
import com.mivaro.circle.module.home.model.SearchBean;
import com.mivaro.circle.module.home.model.SearchResult;
import com.mivaro.circle.utils.Constant;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 搜索
 *
 */
public class SerachActivity extends BaseListActivity<SearchBean, SearchResult> implements
        View.OnClickListener {
    private EditText searchEdit;
    private LinearLayout listView;
    private String keyword;

    @Override
    protected void initData() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_msg_search;
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new SearchAdapter();
    }

    @Override
    public View createContentView() {
        listView = (LinearLayout) findViewById(R.id.list_view);
        return listView;
    }

    @Override
    protected void initView() {
        super.initView();

        searchEdit = (EditText) findViewById(R.id.msg_et_serach);
        findViewById(R.id.circle_tv_cancle).setOnClickListener(this);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both key-down and key-up of Enter or Search are consumed, so the edit box never
                // handles them. Only ACTION_UP starts a search, which gives one search per key
                // press.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        refresh(true);
                    }
                    return true;
                }
                return false;
            }
        });
        loadingView.setNoMoreMessage(getString(R.string.no_data));
        loadingView.setFailMessage(getString(R.string.no_data));
        loadingView.hide();
    }

    @Override
    public View getStatusBarView() {
        return findViewById(R.id.status_bar_view);
    }

    @Override
    protected void loadData(boolean showLoad) {

        // The keyword is kept in a field so preprocessResult tags the results with the exact text
        // that was searched. A blank keyword sends no request: completeDialog ends the load and a
        // prompt is shown.
        keyword = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            if (showLoad) {
                loadingView.showLoading();
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("keyword", keyword);
            map.put("pageSize", "20");
            // Pages by number taken from pageIndex, unlike the cursor paging in the comments list.
            map.put("pageNumber", pageIndex + "");
            SearchController.getInstance(this).postSearch(map, callback);
        } else {
            completeDialog();
            Toast.makeText(getApplicationContext(), "请输入搜索字符！",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected boolean preprocessResult(SearchResult result) {
        // Returns false in every case; apart from the keyword, the items are left as they are.
        if(null != result && null != result.getDatas() && result.getDatas().size()>0){
            //绑定
            for(SearchBean bean : result.getDatas()) {
                bean.keyWord = keyword;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (R.id.circle_tv_cancle == v.getId()) {
            finish();
        }
    }

    @Override
    public void itemClickListen(int pos, SearchBean itemBean, int type) {
        // contentId is normalized through BigDecimal, so "007" becomes "7". Any value BigDecimal
        // cannot take, including null, is used unchanged. The URL is Constant.newsDetailsUrl
        // followed by the channelCode and contId query parameters, and it is passed as the url
        // extra.
        if (null != itemBean) {
            String contentId = "";
            try {
                BigDecimal bm = new BigDecimal(itemBean.contentId);
                contentId = bm.toString();
            } catch (Exception e) {
                e.printStackTrace();
                contentId = itemBean.contentId;
            }

            String newsDetailsUrl = Constant.newsDetailsUrl + "channelCode=" + itemBean.labelCode + "&contId=" + contentId;
            Intent intent = new Intent(this, CircleWebViewActivity.class);
            Bundle data = new Bundle();
            data.putString("url", newsDetailsUrl);
            intent.putExtras(data);
            startActivity(intent);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}

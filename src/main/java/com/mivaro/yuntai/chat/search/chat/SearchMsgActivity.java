/*
 * Lets the user search chat messages by keyword and open a result in the session detail screen.
 * onCreate reads the customer number, the avatar URLs and the company id from the launching
 * intent, then builds the views and the adapter from them. A search starts from the keyboard's
 * search action or from the search button. It sends an HTTP request and fills the adapter when the
 * response arrives, with a placeholder row shown through the list's empty view when nothing is
 * found. The shared searchSeq counter ties each response to its request, so clearing the text or
 * searching again discards stale answers.
 */
package com.mivaro.yuntai.chat.search.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.base.BaseAdapter;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.network.http.bean.GetMsgSearchData;
import com.mivaro.yuntai.chat.network.http.request.GetMsgSearchHttp;
import com.mivaro.yuntai.chat.search.chat.list.YXRecyclerView;
import com.mivaro.yuntai.chat.ui.activity.SessionRecordGroupDetailActivity;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YXKeyboardUtils;

import java.util.List;

/**
 * @Description 查询聊天消息页面
 */
public class SearchMsgActivity extends YunTaiChatBaseActivity implements View.OnClickListener {

    private EditText searchInput;
    private ImageView clearButton;
    private TextView searchButton;
    private YXRecyclerView resultList;
    private SearchMsgAdapter searchAdapter;
    private View emptyView;

    private String custNo;
    private String userHeaderUrl;
    private String transferHeaderUrl;
    private String userCompanyId;

    /**
     * Numbers each search, so only the response to the latest search, not cleared since, is shown.
     */
    private int searchSeq;

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When the text becomes empty, by typing or by the clear button, searchSeq is bumped
            // so any pending response is ignored. The empty view is also removed before notifying,
            // so the wrapper recounts to zero rows instead of showing the placeholder. Nonempty
            // text only toggles the two buttons.
            boolean isEmpty = TextUtils.isEmpty(s);

            searchButton.setEnabled(!isEmpty);
            clearButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

            if (isEmpty) {
                searchSeq++;
                hideInnerLoadView();
                resultList.setEmptyView(null);
                searchAdapter.setData(null);
                searchAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * A missing intent leaves all four fields null, and doSearch then returns at its first check.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        custNo = intent.getStringExtra("custNo");
        userHeaderUrl = intent.getStringExtra("userHeaderUrl");
        transferHeaderUrl = intent.getStringExtra("transferHeaderUrl");
        userCompanyId = intent.getStringExtra("userCompanyId");
    }

    private void initViews() {
        findViewById(R.id.view_back).setOnClickListener(this);

        searchInput = findViewById(R.id.et_keyword);
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions fall through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        clearButton = findViewById(R.id.iv_delete);
        clearButton.setOnClickListener(this);

        searchButton = findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);

        resultList = (YXRecyclerView) findViewById(R.id.rv_search_result);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(manager);
        // Inflated once with the list as layout parent but not attached; the wrapper adapter
        // reuses this same view as its placeholder row.
        emptyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.yt_item_search_empty, resultList, false);

        // Needs custNo and the avatar URLs, so readIntentExtras must run before this method.
        searchAdapter = new SearchMsgAdapter(custNo, userHeaderUrl, transferHeaderUrl);
        searchAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<GetMsgSearchData>() {
            @Override
            public void onItemClick(GetMsgSearchData searchData, int position) {
                if (searchData == null) {
                    return;
                }
                // Copies the launching intent so that all its extras, including the chat list,
                // pass on to the detail screen together with the values added below.
                Intent intent = new Intent(getIntent());
                List<String> chatIdList = (List<String>)intent.getSerializableExtra("chatList");
                if (YXCollectionUtils.isEmpty(chatIdList)) {
                    return;
                }
                // curPos stays -1 when the result's chat id is not in the list, and blank entries
                // are skipped. For chatList ["a", "", "b"] and chat id "b", curPos is 2.
                int curPos = -1;
                String chatIdTemp;
                for (int i = 0; i < chatIdList.size(); i++) {
                    chatIdTemp = chatIdList.get(i);
                    if (TextUtils.isEmpty(chatIdTemp)) {
                        continue;
                    }
                    if (chatIdTemp.equals(searchData.getChatId())) {
                        curPos = i;
                        break;
                    }
                }
                intent.putExtra("comeFrompage", "search");
                intent.putExtra("chatId", searchData.getChatId());
                intent.putExtra("position", curPos);
                intent.putExtra("searchMsgId", searchData.getMsgId());
                intent.setClass(SearchMsgActivity.this, SessionRecordGroupDetailActivity.class);
                startActivity(intent);
            }
        });
        // YXRecyclerView wraps searchAdapter in an EmptyViewAdapter, so the empty view is switched
        // through resultList, never through searchAdapter.
        resultList.setAdapter(searchAdapter);
    }

    private void doSearch() {
        // Does nothing when the identity extras or the keyword are missing; only a lost network
        // connection is reported, by a toast.
        if (TextUtils.isEmpty(custNo) || TextUtils.isEmpty(userCompanyId)) {
            return;
        }
        String keyword = searchInput.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.network_withoutnet),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        displayInnerLoadView();
        // The keyword reaches the adapter before the request, so rows bound from the response
        // highlight the searched term.
        searchAdapter.setKeyword(keyword);
        // Pre-increment gives this request a fresh number. The callback compares it with the
        // current counter, so a reply to an older search, or to one made before the text was
        // cleared, is dropped.
        final int seq = ++searchSeq;

        GetMsgSearchHttp searchHttp = new GetMsgSearchHttp(getApplicationContext(), new GetMsgSearchHttp.OnResultListener() {
            @Override
            public void onResult(List<GetMsgSearchData> searchDataList) {
                if (seq != searchSeq) {
                    return;
                }
                hideInnerLoadView();
                if (YXCollectionUtils.isEmpty(searchDataList)) {
                    // The empty view is set before notifying so that the relayed change makes the
                    // wrapper show its single placeholder row.
                    resultList.setEmptyView(emptyView);
                    searchAdapter.setData(null);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    YXCollectionUtils.sortByValueDesc(searchDataList);
                    searchAdapter.setData(searchDataList);
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
        searchHttp.searchMessages(keyword, userCompanyId, custNo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.view_back == id) {
            finish();
        } else if (R.id.iv_delete == id) {
            // Setting empty text fires the text watcher, which already bumps searchSeq and clears
            // the list; the keyboard is then reopened on the input.
            searchInput.setText("");
            resultList.setEmptyView(null);
            searchAdapter.setData(null);
            searchAdapter.notifyDataSetChanged();
            YXKeyboardUtils.showKeyboard(getApplicationContext(), searchInput);
        } else if (R.id.tv_search == id) {
            // inputMethodManager comes from the base activity and is checked for null before the
            // keyboard is hidden.
            if (null != inputMethodManager) {
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
            doSearch();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_search_msg, false);
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher registered in initViews.
        searchInput.removeTextChangedListener(textWatcher);
    }
}

/*
 * Screen for searching contacts and chat messages, in one of three modes taken from the launching
 * intent: 0 for both, 1 for contacts, 2 for chat records. The header view hands the entered
 * keyword to the presenter. The presenter calls back loadDataSuccess or loadDataFiled, and
 * showState switches between the result list, the empty view and the home panel. Tapping a result
 * opens a one-to-one or group chat. Tapping a tab or a "more" row launches another instance of
 * this screen in a narrower mode, carrying the current key.
 */
package com.mivaro.yuntai.chat.globalsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.globalsearch.view.GlobalSearchListView;
import com.mivaro.yuntai.chat.group.GroupForChatHelper;
import com.mivaro.yuntai.chat.group.base.YXBaseActivity;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.YXKeyboardUtils;

import java.util.List;

/**
 * 全局搜索
 */
public class GlobalSearchActivity extends YXBaseActivity<IGlobalSearchView, GlobalSearchPresenter> implements IGlobalSearchView, View.OnClickListener{

    private TextView contactTab;
    private TextView recordTab;

    private GlobalSearchHeaderView searchHeaderView;
    private GlobalSearchListView resultListView;
    private View emptyView;

    /**
     * 0 is the combined search showing the home panel; 1 and 2 are the contact-only and
     * record-only modes.
     */
    private int searchType;
    /**
     * Kept so that "more" can start a narrower search with the same keyword.
     */
    private String searchKey;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.yt_activity_global_search, false);
        initViews();
        // Must run after initViews, because it writes to the header and home panel found there.
        initSearchFromIntent();
    }

    @Override
    public GlobalSearchPresenter getPresenter() {
        // Returns a new presenter on each call.
        return new GlobalSearchPresenter();
    }

    private ViewGroup homeContainer;

    private void initViews() {
        contactTab = (TextView) findViewById(R.id.tv_searh_contact);
        recordTab = (TextView) findViewById(R.id.tv_searh_record);
        contactTab.setOnClickListener(this);
        recordTab.setOnClickListener(this);
        homeContainer = (ViewGroup) findViewById(R.id.rl_global_home_all);

        searchHeaderView = (GlobalSearchHeaderView) findViewById(R.id.header_view);
        resultListView = (GlobalSearchListView) findViewById(R.id.list_view);
        emptyView = findViewById(R.id.empty_view);

        // Starts on the idle state; at this point searchType is still 0, and initSearchFromIntent
        // hides the home panel afterwards for modes 1 and 2.
        showState(0);

        searchHeaderView.setGlobalSearchListener(new GlobalSearchHeaderView.OnGlobalSearchListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onClearSearchKey() {
                // Clearing the key goes back to the idle state and reopens the keyboard for new
                // input.
                showState(0);
                YXKeyboardUtils.showKeyboard(GlobalSearchActivity.this, searchHeaderView.getInputView());
            }

            @Override
            public void onSearchEnsureClick(String keyword) {
                searchKey = keyword;
                if(presenter != null) {
                    presenter.search(context, keyword, searchType);
                }
                hideSoftInput();
            }
        });

        resultListView.setCallBack(new GlobalSearchListView.ICallBack() {
            @Override
            public void onContactClick(ContactBean data) {
                if(presenter != null) {
                    presenter.openContactChat(GlobalSearchActivity.this, data);
                }
            }

            @Override
            public void onMsgClick(MsgEntity msgEntity) {
                if(msgEntity == null) {
                    return;
                }
                // Chat type "1" opens through the presenter and "2" goes to the group screen; any
                // other value is ignored.
                if("1".equals(msgEntity.getChatType())) {
                    if(presenter != null) {
                        presenter.openMessageChat(GlobalSearchActivity.this, msgEntity);
                    }
                } else if("2".equals(msgEntity.getChatType())) {
                    GroupForChatHelper.getInstance().getDelegate().jumpGroupAcitivty(GlobalSearchActivity.this,
                            msgEntity.getGroupId(), msgEntity.getMsgVersion());
                }
            }

            @Override
            public void onMoreClick(String title) {
                int type = 2;
                // The row title is compared against this exact text. Any other title opens a
                // chat-record search.
                if("查看更多联系人 >".equals(title)){
                    type = 1;
                }
                startSearch(GlobalSearchActivity.this, type, searchKey);
            }
        });
    }

    private void initSearchFromIntent() {
        Intent intent = getIntent();
        searchType = intent.getIntExtra("global_search_type", 0);

        if (searchType != 0) {
            homeContainer.setVisibility(View.GONE);
        }

        if (searchType == 1) {
            searchHeaderView.setInputTextHint("搜索联系人");
        } else if (searchType == 2) {
            searchHeaderView.setInputTextHint("搜索聊天记录");
        } else {
            searchHeaderView.setInputTextHint("搜索");
        }
        searchKey = intent.getStringExtra("global_search_input_key");
        // With a key passed in, the search runs at once; otherwise the keyboard is shown.
        if (!TextUtils.isEmpty(searchKey)) {
            searchHeaderView.setInputText(searchKey);
            if(presenter != null) {
                presenter.search(context, searchKey, searchType);
            }
        } else {
            // Posted so the keyboard is requested only once the header has been attached and laid
            // out.
            searchHeaderView.post(new Runnable() {

                @Override
                public void run() {
                    YXKeyboardUtils.showKeyboard(GlobalSearchActivity.this, searchHeaderView.getInputView());
                }
            });
        }
    }

    public static void start(Context ctx, int searchType) {
        startSearch(ctx, searchType, "");
    }

    public static void startSearch(Context ctx, int searchType, String key) {
        Intent intent = new Intent(ctx, GlobalSearchActivity.class);
        intent.putExtra("global_search_type", searchType);
        // An empty key is left out, so the new screen opens with an empty input.
        if(!TextUtils.isEmpty(key)){
            intent.putExtra("global_search_input_key", key);
        }
        ctx.startActivity(intent);
    }

    /**
     * 1 shows the results, 2 shows the empty view, and any other value shows the idle layout.
     */
    private void showState(int state) {
        if (state == 1) {
            resultListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            homeContainer.setVisibility(View.GONE);
        } else if (state == 2) {
            resultListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            homeContainer.setVisibility(View.GONE);
        } else {
            resultListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            homeContainer.setVisibility(searchType != 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void hideSoftInput() {
        YXKeyboardUtils.hideKeyboard(GlobalSearchActivity.this, searchHeaderView);
    }

    @Override
    public void loadDataFiled() {
        showState(2);
    }

    @Override
    public void loadDataSuccess(List<MsgEntity> messageList, List<ContactBean> contactList) {
        // Only the combined search cuts each section short; the single-type modes list everything.
        resultListView.setTruncateEnabled(searchType == 0);
        resultListView.updateResults(contactList, messageList, searchKey);
        showState(1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_searh_contact) {
            start(this, 1);
        } else if (id == R.id.tv_searh_record) {
            start(this, 2);
        }
    }
}

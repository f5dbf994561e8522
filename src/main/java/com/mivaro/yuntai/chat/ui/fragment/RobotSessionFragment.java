/*
 * Shows the robot chat sessions as a paged vertical list and opens a session's record screen on
 * tap. requestChatList starts a refresh or next-page request through one reused
 * GetRobotChatListHttp. Its result comes back to onChatListLoaded, which passes the page to
 * bindChatList. bindChatList flags sessions whose chat id is stored locally as read, then replaces
 * or appends the adapter data. Scrolling to the bottom and going idle asks for the next page.
 * pageSize is set in onCreateView, and each loaded page uses it to decide whether the last-item
 * row is shown.
 */
package com.mivaro.yuntai.chat.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.common.utils.YXDimenUtils;
import com.mivaro.yuntai.chat.common.utils.YXScreenUtils;
import com.mivaro.yuntai.chat.common.view.adapter.YXRecyclerView;
import com.mivaro.yuntai.chat.network.http.bean.GetRobotChatListResp;
import com.mivaro.yuntai.chat.network.http.request.GetRobotChatListHttp;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.ui.activity.SessionRecordDetailActivity;
import com.mivaro.yuntai.chat.ui.adapter.RobotSessionAdapter;
import com.mivaro.yuntai.chat.utils.NetworkUtil;

import java.util.List;

public class RobotSessionFragment extends YunTaiBaseFragment {
    /**
     * Created by the first request that passes the activity and network checks, then reused for
     * every later refresh and page load.
     */
    private GetRobotChatListHttp chatListHttp;
    private RobotSessionAdapter adapter;
    private OnLoadRobotChatListListener loadListener;
    /**
     * Both rows are inflated in initRecyclerView and start hidden; a request start shows only the
     * loading row, and a loaded page hides it and may show the last-item row.
     */
    private View lastItemView;
    private View loadingView;

    /**
     * True until the first result is handled; while true, starting a request also shows the
     * activity's inner load view.
     */
    private boolean firstLoad = true;

    /**
     * Number of rows that fill the screen height, computed in doubles and rounded up: a 1920 px
     * screen with 60 dp at 3 px per dp gives ceil(1920 / 180) = ceil(10.67) = 11.
     */
    private int pageSize;

    private void initRecyclerView(View view) {
        Context context = view.getContext();
        YXRecyclerView recyclerView = view.findViewById(R.id.rv_group_sessions);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new RobotSessionAdapter();
        adapter.setOnItemClickListener(session -> openSessionDetail(session));
        recyclerView.setAdapter(adapter);

        View emptyView = LayoutInflater.from(context).inflate(R.layout.yt_robot_sessions_empty, recyclerView, false);
        lastItemView = LayoutInflater.from(context).inflate(R.layout.yt_item_robot_session_last, recyclerView, false);
        loadingView = LayoutInflater.from(context).inflate(R.layout.yt_item_robot_session_loading, recyclerView, false);

        lastItemView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        recyclerView.setEmptyView(emptyView);
        // Both extra rows are added through addHeaderView and stay hidden until requestChatList or
        // onChatListLoaded changes them.
        recyclerView.addHeaderView(lastItemView);
        recyclerView.addHeaderView(loadingView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once scrolling stops at the bottom
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    // canScrollVertically(1) is false when nothing lies below, so every idle stop
                    // at the bottom calls here; whether a new page request really begins is left
                    // to loadPage.
                    requestChatList(false);
                }
            }
        });
    }

    /**
     * Sets the read flag on the tapped session in memory and in the local store before launching
     * the record screen, so the row is redrawn as read.
     */
    private void openSessionDetail(GetRobotChatListResp.RobotSession session) {
        if (session == null) return;
        session.setReadFlag(1);
        DBManager.insertRobotSession(chatActivity, session);
        // Re-applies every stored read id to the rows already shown and redraws them, which makes
        // the tapped session's new flag visible.
        markReadSessions();
        Intent intent = new Intent(chatActivity, SessionRecordDetailActivity.class);
        intent.putExtra("comeFrompage", "robot");
        intent.putExtra("chatId", session.getChatId());
        intent.putExtra("gId", session.getChannelId());
        intent.putExtra("custNo", session.getUserNo());
        intent.putExtra("custName", session.getNickName());
        intent.putExtra("userHeaderUrl", session.getHeadPic());
        intent.putExtra("appCode", session.getAppCode());
        startActivity(intent);
    }

    /**
     * Handles each result of a started request, with isRefresh taken from that request; the result
     * is dropped when the activity is gone or finishing.
     */
    private void onChatListLoaded(boolean isRefresh, GetRobotChatListResp resp, boolean noMore) {
        if (chatActivity == null || chatActivity.isFinishing()) return;
        hideLoadView();
        // The outside listener hears of every accepted result, empty or not, before the list data
        // changes.
        if (loadListener != null) loadListener.onLoadRobotChatList();
        bindChatList(isRefresh, resp);
        firstLoad = false;
        loadingView.setVisibility(View.GONE);
        // With pageSize 11, the last-item row stays hidden for 8 rows or when noMore is true, and
        // shows for 11 rows when noMore is false.
        lastItemView.setVisibility(noMore || adapter.getItemCount() < pageSize ? View.GONE : View.VISIBLE);
    }

    /**
     * For stored read ids A and C and a page holding A, B and C, only A and C get readFlag 1;
     * sessions with a null or empty chat id are skipped on both sides. The inner break stops at
     * the first match, so if a page holds one chat id twice, only the first copy is flagged.
     */
    private void bindChatList(boolean isRefresh, GetRobotChatListResp resp) {
        List<GetRobotChatListResp.RobotSession> readSessions = DBManager.queryRobotSessions(chatActivity);
        List<GetRobotChatListResp.RobotSession> newSessions = resp == null ? null : resp.getData();
        if (!YXCollectionUtils.isEmpty(readSessions) && !YXCollectionUtils.isEmpty(newSessions)) {
            for (GetRobotChatListResp.RobotSession readSession : readSessions) {
                if (readSession == null || TextUtils.isEmpty(readSession.getChatId())) continue;
                for (GetRobotChatListResp.RobotSession newSession : newSessions) {
                    if (newSession == null || TextUtils.isEmpty(newSession.getChatId())) continue;
                    if (readSession.getChatId().equals(newSession.getChatId())) {
                        newSession.setReadFlag(1);
                        break;
                    }
                }
            }
        }
        if (isRefresh) {
            adapter.setData(newSessions);
        } else {
            adapter.addData(newSessions);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the same id matching as bindChatList, but on the adapter's current rows; it returns
     * without a redraw when either list is empty.
     */
    private void markReadSessions() {
        List<GetRobotChatListResp.RobotSession> sessions = adapter.getData();
        if (YXCollectionUtils.isEmpty(sessions)) return;
        List<GetRobotChatListResp.RobotSession> readSessions = DBManager.queryRobotSessions(chatActivity);
        if (YXCollectionUtils.isEmpty(readSessions)) return;
        for (GetRobotChatListResp.RobotSession readSession : readSessions) {
            if (readSession == null || TextUtils.isEmpty(readSession.getChatId())) continue;
            for (GetRobotChatListResp.RobotSession session : sessions) {
                if (session == null || TextUtils.isEmpty(session.getChatId())) continue;
                if (readSession.getChatId().equals(session.getChatId())) {
                    session.setReadFlag(1);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts a refresh when isRefresh is true, otherwise the next page; it does nothing when the
     * activity is gone or finishing, and only shows a short toast when there is no network.
     */
    public void requestChatList(boolean isRefresh) {
        if (chatActivity == null || chatActivity.isFinishing()) return;
        if (!NetworkUtil.isNetworkConnected(chatActivity)) {
            Toast.makeText(chatActivity, getString(R.string.network_withoutnet), Toast.LENGTH_SHORT).show();
            return;
        }
        if (chatListHttp == null) {
            chatListHttp = new GetRobotChatListHttp(chatActivity);
        }
        // refresh and loadPage report whether a request actually began; the company id comes from
        // the activity's user info.
        boolean isLoading = isRefresh ?
                chatListHttp.refresh(getUserInfo().commpanyID)
                : chatListHttp.loadPage(getUserInfo().commpanyID);
        // The listener and the loading row change only when a request really started, so a refused
        // call leaves the running request's handling and the rows unchanged.
        if (isLoading) {
            // The lambda keeps this call's isRefresh, so each result is replaced or appended to
            // match the request that produced it.
            chatListHttp.setOnResultListener((resp, noMore) -> onChatListLoaded(isRefresh, resp, noMore));
            if (firstLoad) showLoadView();
            lastItemView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yt_fragment_robot_session, container, false);
        // Number of 60dp rows needed to fill the screen
        pageSize = (int) Math.ceil(1.0 * YXScreenUtils.getScreenHeight(getActivity()) / YXDimenUtils.dip2px(getActivity(), 60.0F));
        initRecyclerView(view);
        return view;
    }

    /**
     * Only one listener is held: a later call replaces it, and null turns the notice off.
     */
    public void setOnLoadRobotChatListListener(OnLoadRobotChatListListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface OnLoadRobotChatListListener {
        void onLoadRobotChatList();
    }
}

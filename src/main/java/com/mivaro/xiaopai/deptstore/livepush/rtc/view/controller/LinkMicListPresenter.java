/*
 * Loads the link-mic users of a room through QueryLinkMicListUseCase and gives them to the
 * attached view as LinkMicInfo rows. loadLinkMicList remembers the room so that reload can repeat
 * the query. On success each user is wrapped, and the one whose customer number matches the room's
 * current link-mic user is given that user object and the room info. A failed query goes to the
 * inherited error handling as a failed reload.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.view.controller;

import androidx.lifecycle.Lifecycle;

import com.selterel.base.mvp.MvpListPresenter;
import com.selterel.base.mvp.base.MvpListView;
import com.mivaro.xiaopai.deptstore.livepush.rtc.RTCRoomInfo;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicInfo;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicUser;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.QueryLinkMicListUseCase;

import java.util.ArrayList;
import java.util.List;

public class LinkMicListPresenter extends MvpListPresenter<LinkMicInfo, LinkMicListPresenter.LinkMicListView> {

    private QueryLinkMicListUseCase queryUseCase = new QueryLinkMicListUseCase(this);
    private RTCRoomInfo roomInfo;

    public LinkMicListPresenter(Lifecycle lifecycle, LinkMicListView view) {
        super(lifecycle, view);
    }

    public LinkMicInfo createLinkMicInfo(LinkMicUser linkMicUser) {
        LinkMicInfo linkMicInfo = new LinkMicInfo();
        linkMicInfo.setLinkMicUser(linkMicUser);
        return linkMicInfo;
    }


    public void loadLinkMicList(final RTCRoomInfo roomInfo) {
        // The room is stored before the early return, so a later reload can retry even when this
        // call did nothing.
        this.roomInfo = roomInfo;
        if (pageHandler == null || !isViewAttached()) {
            return;
        }
        getView().onLoading(true);

        QueryLinkMicListUseCase.Req req = new QueryLinkMicListUseCase.Req();
        req.roomId = roomInfo.recordId;
        queryUseCase.execute(req, new QueryLinkMicListUseCase.Callback() {
            @Override
            public void onLinkMicUserList(List<LinkMicUser> linkMicUserList) {
                // The result can arrive after the view is detached, and then it is dropped.
                if (!isViewAttached()) {
                    return;
                }
                List<LinkMicInfo> linkMicInfoList = new ArrayList<>();
                int size = linkMicUserList.size();
                for (int i = 0; i < size; i++) {
                    LinkMicUser linkMicUser = linkMicUserList.get(i);
                    LinkMicInfo linkMicInfo = createLinkMicInfo(linkMicUser);
                    // Example: with a current user of customer number 7 and users 5 and 7
                    // returned, only the row for 7 gets the room's user object and room info.
                    if (roomInfo.curLinkMicUser != null) {
                        if (roomInfo.curLinkMicUser.getCustNo().equals(linkMicUser.getCustNo())) {
                            linkMicInfo.setLinkMicUser(roomInfo.curLinkMicUser);
                            linkMicInfo.setRtcRoomInfo(roomInfo);
                        }
                    }
                    linkMicInfoList.add(linkMicInfo);
                }
                // true marks this as a reload, so the view replaces its whole list.
                getView().onLoadSuccess(linkMicInfoList, true);
            }

            @Override
            public void onError() {
                if (!isViewAttached()) {
                    return;
                }
                // The callback carries no cause, so a plain Exception stands in for the error.
                handleLoadError(new Exception(), true);
            }
        });
    }

    public void reload() {
        // A reload before any loadLinkMicList call has no room to query.
        if (roomInfo == null) {
            return;
        }
        loadLinkMicList(roomInfo);
    }

    interface LinkMicListView extends MvpListView<LinkMicInfo> {

    }
}

/*
 * Loads the production lines the user may choose and hands them to a PlatformView as list items.
 * loadPlatforms creates one QueryLinesPermissionUseCase and request on its first call, using
 * SopConstant.channelId as the tenant id. On later calls it releases that use case and executes it
 * again. The callback keeps only two line ids, then reports success with converted items or sends
 * an empty or failed result to handleLoadError. Results that arrive after the view detaches are
 * dropped.
 */
package com.mivaro.xiaopai.suningpush.platform;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.selterel.base.mvp.MvpListPresenter;
import com.selterel.utils.android.PluLog;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.suningpush.platform.service.bean.LineBean;
import com.mivaro.xiaopai.suningpush.platform.service.bean.PlatformList;
import com.mivaro.xiaopai.suningpush.platform.service.usecase.QueryLinesPermissionUseCase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlatformPresenter extends MvpListPresenter<PlatformList.List, PlatformView> {

    public PlatformPresenter(Lifecycle lifecycle, PlatformView v) {
        super(lifecycle, v);
    }

    private QueryLinesPermissionUseCase permissionUseCase;
    private QueryLinesPermissionUseCase.Req permissionRequest;

    /**
     * Maps each LineBean to a list item: hasPermission "1" becomes 1, and any other value,
     * including null, becomes 0. A null result gives an empty list.
     */
    private List<PlatformList.List> toPlatformItems(List<LineBean> result) {
        List<PlatformList.List> lists = new ArrayList<>();
        if (result != null) {
            for (LineBean data : result) {
                PlatformList.List item = new PlatformList.List();
                item.setCpName(data.lineName);
                item.setPermission(TextUtils.equals(data.hasPermission, "1") ? 1 : 0);
                item.setLineId(data.lineId);
                item.setTenantId(data.tenantId);
                lists.add(item);
            }
        }
        return lists;
    }

    public void loadPlatforms() {
        // Returns early when pageHandler is null or no view is attached, so no loading state is
        // shown in that case.
        if (pageHandler == null || !isViewAttached())
            return;
        if (getView() != null)
            getView().onLoading(true);
        // The request is built only here, so channelId is read once, on the first load.
        if (permissionUseCase == null) {
            permissionUseCase = new QueryLinesPermissionUseCase(this);
            permissionRequest = new QueryLinesPermissionUseCase.Req();
            permissionRequest.tenantId = SopConstant.channelId;
        } else {
            permissionUseCase.release();
        }
        permissionUseCase.execute(permissionRequest, new QueryLinesPermissionUseCase.Callback() {
            @Override
            public void onResult(List<LineBean> result) {
                if (!isViewAttached()) return;
                if (result != null) {
                    // only these two lines are offered
                    for (Iterator<LineBean> iterator = result.iterator(); iterator.hasNext(); ) {
                        LineBean data = iterator.next();
                        String lineId = data.lineId;
                        // Removal goes through the iterator so the list can be pruned while it is
                        // walked; removing from result directly would throw
                        // ConcurrentModificationException. This changes the list the use case
                        // handed in.
                        if (!TextUtils.equals("40000022", lineId) && !TextUtils.equals("40000038", lineId))
                            iterator.remove();
                    }
                }
                if (getView() != null) {
                    // A list emptied by the filter counts as an error, not an empty page. For
                    // example, a result holding only other line ids ends with zero items and
                    // handleLoadError(new Exception(), true).
                    if (result == null || result.size() == 0) {
                        handleLoadError(new Exception(), true);
                    } else {
                        getView().onLoadSuccess(toPlatformItems(result), true);
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (!isViewAttached()) return;
                PluLog.debug("exception=" + e.getMessage());
                handleLoadError(e, true);
            }
        });
    }
}

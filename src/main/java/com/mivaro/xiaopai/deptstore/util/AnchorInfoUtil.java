/*
 * Account helpers that read the customer number from the cached account and wrap two use cases,
 * one for room configuration and one for anchor info. Each use case forwards success or failure to
 * an optional callback. updateAnchorInfo also copies the non-empty fields of the fetched anchor
 * into the account cache and stores its producerId in CommonConstant.sharedValue, which
 * Navigator.logout clears.
 */
package com.mivaro.xiaopai.deptstore.util;

import android.text.TextUtils;

import com.selterel.tga.data.DataManager;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.AnchorInfo;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.StoreRoomInfoData;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.AnchorInfoUseCase;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.QueryStoreRoomConfigUseCase;

public class AnchorInfoUtil {

    public interface GetStoreRoomCallback {
        void onFail();

        void onSuccess(StoreRoomInfoData roomInfo);
    }

    public interface UpdateAnchorInfoCallback {
        void onFail();

        void onSuccess(AnchorInfo anchorInfo);
    }


    /**
     * 获取custNo
     */
    public static String getCustNo() {
        // Reads only from the cached account; no request is made.
        return DataManager.instance().getAccountCache().getUserAccount().getCustno();
    }

    /**
     * 获取直播间配置信息
     *
     * @param listener
     */
    public static void queryStoreRoomConfig(final int custNo, final int storeOid, final GetStoreRoomCallback listener) {
        // Each call builds a new use case with a fresh UnUseResControlOwner. A null listener
        // simply drops the result.
        new QueryStoreRoomConfigUseCase(new UnUseResControlOwner())
                .execute(new QueryStoreRoomConfigUseCase.Req(custNo, storeOid), new QueryStoreRoomConfigUseCase.Callback() {
            @Override
            public void onSuccess(StoreRoomInfoData data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFail() {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * 刷新AnchorInfo
     *
     * @param listener
     */
    public static void updateAnchorInfo(final UpdateAnchorInfoCallback listener) {
        new AnchorInfoUseCase(new UnUseResControlOwner())
                .execute(new AnchorInfoUseCase.Req(), new AnchorInfoUseCase.Callback() {
            @Override
            public void onSuccess(AnchorInfo anchorInfo) {
                // The caller is notified before the cache is updated, so the callback cannot rely
                // on the cache holding the new values yet.
                if (listener != null) {
                    listener.onSuccess(anchorInfo);
                }
                // A null result still reaches the listener as a success but changes nothing in the
                // cache.
                if (anchorInfo == null) {
                    return;
                }
                AccountCache accountCache = DataManager.instance().getAccountCache();
                // Empty strings are skipped, so they never overwrite values already cached.
                if (!TextUtils.isEmpty(anchorInfo.nickname)) {
                    accountCache.updateNickname(anchorInfo.nickname);
                }

                if (!TextUtils.isEmpty(anchorInfo.headImage)) {
                    accountCache.updateAvatar(anchorInfo.headImage);
                }

                if (!TextUtils.isEmpty(anchorInfo.memberCode)) {
                    accountCache.updateCustNo(anchorInfo.memberCode);
                }

                // A negative anchorType leaves the cached plu id as it is. Zero or more is stored
                // as text; for example, 2 becomes "2".
                if (anchorInfo.anchorType >= 0) {
                    accountCache.updatePluId(String.valueOf(anchorInfo.anchorType));
                }

                // Unlike the fields above, this is assigned even when producerId is null or empty.
                CommonConstant.sharedValue = anchorInfo.producerId;
            }

            @Override
            public void onFail() {
                if (listener != null) {
                    listener.onFail();
                }

            }
        });
    }


}

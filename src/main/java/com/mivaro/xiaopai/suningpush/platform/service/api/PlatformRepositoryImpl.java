/*
 * Implements the repository by building PlatformService clients through createService, passing
 * explicit base URLs for the publish check and the line-permission query and none for the platform
 * list. queryPlatformList post-processes the list in two stages. First a map moves the entry with
 * cpId 1008 to the front and clears its permission. Then a flatMap, when such an entry exists,
 * calls the publish check and sets that entry's permission to 1 only if the response grants it. A
 * failed publish check leaves that entry at permission 0 rather than failing the list.
 */
package com.mivaro.xiaopai.suningpush.platform.service.api;

import android.text.TextUtils;

import com.selterel.livenet.base.DataRepositoryImpl;
import com.mivaro.xiaopai.suningpush.platform.service.bean.PlatformList;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class PlatformRepositoryImpl extends DataRepositoryImpl implements PlatformRepository {


    @Override
    public String baseUrl() {
        return "http://platform.example/platform-web/";
    }

    /**
     * The publish check goes to a different host than baseUrl, so the service is created with an
     * explicit base URL; it emits the raw JSON body as a string.
     */
    @Override
    public Observable<String> checkSuninglivePublish() {
        return createService("http://live.example/live-web/", PlatformService.class).checkSuninglivePublish();
    }

    @Override
    public Observable<String> queryLinesPermissionByAnchor(String lineId, String tenantId, String accountType) {
        return createService("http://anchor.example/anchor-web/", PlatformService.class).queryLinesPermissionByAnchor(lineId, tenantId, accountType);
    }

    @Override
    public Observable<PlatformList> queryPlatformList(String snUserId, String snAuthToken) {
        // The path segment is "snsdk" only when both user id and token are empty, otherwise "sdk";
        // empty values are passed as null, which Retrofit leaves out of the query string. E.g.
        // ("", "") gives snsdk with no parameters, while ("u1", "") gives sdk with only username.
        return createService(PlatformService.class).queryPlatformList(TextUtils.isEmpty(snUserId) && TextUtils.isEmpty(snAuthToken) ? "snsdk" : "sdk",
                TextUtils.isEmpty(snUserId) ? null : snUserId,
                TextUtils.isEmpty(snAuthToken) ? null : snAuthToken)
                .map(new Function<PlatformList, PlatformList>() {
                    @Override
                    public PlatformList apply(PlatformList platformList) throws Exception {
                        // The reorder runs before the flatMap, so the entry patched there is
                        // already at index 0 with permission 0.
                        moveSuninglivePlatformFirst(platformList);
                        return platformList;
                    }
                }).flatMap(new Function<PlatformList, ObservableSource<PlatformList>>() {
                    @Override
                    public ObservableSource<PlatformList> apply(final PlatformList platformList) throws Exception {
                        PlatformList.Data data = platformList.getData();
                        // The loop returns on the first entry with cpId 1008, so the publish check
                        // runs at most once per emitted list.
                        if (data != null && data.getList().size() > 0) {
                            for (final PlatformList.List list : data.getList()) {
                                if (list.getCpId() == 1008) {
                                    return createService("http://live.example/live-web/", PlatformService.class).checkSuninglivePublish()
                                            .map(new Function<String, PlatformList>() {
                                                @Override
                                                public PlatformList apply(String json) throws Exception {
                                                    // Permission is set to 1 only when data.state is "1"
                                                    // and data.anchorPowerFlag is "0". optString gives
                                                    // "" for absent keys, so e.g. state "1" with a
                                                    // missing flag keeps permission 0. A body without
                                                    // data leaves the entry unchanged.
                                                    JSONObject jsonObject = new JSONObject(json);
                                                    if (jsonObject.has("data")) {
                                                        JSONObject dataJson = jsonObject.getJSONObject("data");
                                                        String state = dataJson.optString("state");
                                                        String anchorPowerFlag = dataJson.optString("anchorPowerFlag");
                                                        if ("1".equals(state) && "0".equals(anchorPowerFlag)) {
                                                            list.setPermission(1);
                                                        }
                                                    }
                                                    return platformList;
                                                }
                                            }).onErrorReturn(new Function<Throwable, PlatformList>() {
                                                @Override
                                                public PlatformList apply(Throwable throwable) throws Exception {
                                                    return platformList;
                                                }
                                            });
                                }
                            }
                        }
                        // Reached when there is no data, the list is empty, or no entry has cpId
                        // 1008.
                        return Observable.just(platformList);
                    }
                });
    }

    /**
     * Finds the first entry with cpId 1008, moves it to index 0 and sets its permission to 0,
     * keeping the relative order of the rest. index stays equal to size when nothing matches,
     * which skips the move. E.g. cpIds [5, 1008, 7] become [1008, 5, 7].
     */
    private void moveSuninglivePlatformFirst(PlatformList platformList) {
        PlatformList.Data data = platformList.getData();
        if (data == null || data.getList().size() <= 0) {
            return;
        }
        int size = data.getList().size();
        int index = size;
        for (int i = 0; i < size; i++) {
            if (data.getList().get(i).getCpId() == 1008) {
                index = i;
                break;
            }
        }
        if (index < size) {
            PlatformList.List list = data.getList().remove(index);
            list.setPermission(0);
            data.getList().add(0, list);
        }
    }

}

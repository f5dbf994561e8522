package com.mivaro.xiaopai.deptstore.livesetting.service.api;

import com.selterel.tga.net.DataRepository;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.GlobalSwitch;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.QueryStoreRoomInfoBean;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.RedPackSwitch;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.io.File;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 直播设置仓库
 */

public interface LiveSettingRepository extends DataRepository {
    //预约专属
    Observable<String> queryStoreAppt(String storeRoomId, String cid, String lineId);

    /**
     * 广播直播信息
     */
    Observable<String> liveStoreBroadCast(int storeRoomId, String title, String coverUrl, int displayMode, int roomId, String storeCode,
                                          String contentCata, String lineId, String tenantId, String accountType, String tempCid);

    /**
     * 创建直播场次
     */
    Observable<String> createLiveScene(int cpId, int roomId, String storeCode,
                                       String title, String coverUrl, int displayMode);

    /**
     * 场景预约或查询场景
     */
    Observable<String> apptStoreBroadCast(int storeRoomId, int roomId, int sceneId, String storeCode,
                                          String lineId, String tenantId, String cid, String accountType);

    /**
     * 场景预约或查询场景终止直播
     */
    Observable<String> sceneSportEndLive(int sceneId, int needReplay,
                                         String roomId, int storeRoomId, String lineId, String tenantId, String accountType);
    /**
     * 查询主播信息
     */
    Observable<String> queryAnchorInfo(String lineId, String tenantId, String accountType);

    /**
     * 主播继续直播
     */
    Observable<String> liveResume(String roomId, String lineId, String tenantId, String accountType);

    /**
     * 根据lineId查询直播间状态
     */
    Observable<String> queryRoomStatusByRoomId(String lineId, String roomId);

    /**
     * 创建直播
     */
    Observable<String> createLive(RequestBody requestBody);


    /**
     * 查询直播间信息
     *
     * @param lineId
     * @param type
     */
    Observable<QueryStoreRoomInfoBean> queryStoreRoomInfo(int type, String lineId, String tenantId, String accountType);

    /**
     * 上传文件
     */
    Observable<String> fileUpload(File file);
    /**
     * 获取直播间类型列表
     */
    Observable<String> getTagList();
    /**
     * 查询直播间配置信息
     */
    Observable<String> queryStoreRoomConfig(Integer storeRoomId, Integer roomId, String tenantId);
    /**
     * 获取推流状态
     */
    Observable<String> queryUpStream(String sid, String roomId);

    /**
     * 获取红包开关值
     */
    Observable<RedPackSwitch> getValue(String key);

    /**
     * 查询全局开关
     */
    Observable<GlobalSwitch> queryGlobalSwitch(String platformId);

    /**
     * 查询直播间场景配置信息
     */
    Observable<String> getConfigByScene(String sceneid, String appid, String channel,
                                        String sdk, String sdkver, String device, String hashcode,
                                        String manufacturer, String model, String sys, String sysver,
                                        String layerSdk, String layerSdkVersion, String tenantId, String lineId);

    /**
     * 查询主播直播状态
     */
    Observable<String> queryAnchorLiveStatus(String accountType,String tenantId);

    /**
     * 下载文件
     *
     * @param url
     * @return
     */
    Flowable<ResponseBody> downloadFile(String url);
}

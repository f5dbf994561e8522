/*
 * Declares the live-room calls: resuming before going live, broadcasting a room or a scheduled
 * trailer, ending or rotating a scene, room, anchor and store lookups, file upload and switch
 * lookups. Each method returns an RxJava Observable carrying the server's reply. Most calls emit
 * the raw response as a String that the caller must parse, while getValue and queryGlobalSwitch
 * emit typed objects. The interface extends DataRepository, so implementations also inherit
 * whatever that contract requires, such as the base address.
 */
package com.mivaro.xiaopai.sop.livesetting.service.api;

import com.selterel.tga.net.DataRepository;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.GlobalSwitch;
import com.mivaro.xiaopai.sop.livesetting.service.bean.RedPackSwitch;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.RequestBody;

/**
 * 直播接口
 */
public interface LiveSettingRepository extends DataRepository {

    /**
     * 执行开播前置接口
     */
    Observable<String> liveResume(int cpId, String lineId, String roomId, String tenantId);

    /**
     * 查询上游流
     */
    Observable<String> queryUpStream(String appId, String roomIds);

    /**
     * 房间开播
     */
    Observable<String> liveStoreBroadCast(int storeRoomId, String title, String coverUrl, int displayMode, int roomId, int cpId, String storeCode, String lineId, String tenantId, String tempCid);

    /**
     * 预告开播
     */
    Observable<String> apptStoreBroadCast(int storeRoomId, int roomId, int cpId, int sceneId, String storeCode, String lineId, String tenantId, String cid);

    /**
     * 计分轮播
     */
    Observable<String> sceneSportEndLive(int cpId, int sceneId, int needReplay, String roomId, String storeRoomId, String lineId, String tenantId);

    /**
     * 编辑轮播
     */
    Observable<String> createLiveScene(int cpId, int roomId, String storeCode, String title, String coverUrl, int displayMode);

    /**
     * 视频预告
     */
    Observable<String> createLive(RequestBody data);

    /**
     * 查询店铺直播间的开关配置！
     *
     * @param storeRoomId
     * @param accountType
     * @param tenantId
     */
    Observable<String> queryStoreRoomConfig(int storeRoomId, String accountType, String tenantId);

    /**
     * 查询房间状态
     *
     * @param lineId
     * @param roomId
     */
    Observable<String> queryRoomStatusByRoomId(String lineId, String roomId);

    /**
     * Unlike liveResume and queryStoreRoomInfo, cpId is a String here; the implementation forwards
     * it unchanged as a query value.
     */
    Observable<String> queryAnchorInfo(String cpId, String lineId, String tenantId);

    /**
     * 上传文件
     */
    Observable<String> fileUpload(File avatar);

    /**
     * Looks up a switch by platformKey and emits a typed RedPackSwitch instead of a raw response
     * string.
     */
    Observable<RedPackSwitch> getValue(String platformKey);

    /**
     * 查询直播间信息
     *
     * @param cpId
     * @param lineId
     * @param tenantId
     */
    Observable<String> queryStoreRoomInfo(int cpId, String lineId, String tenantId);

    /**
     * 预告宣传标签列表查询
     */
    Observable<String> getTagList();

    /**
     * 查询全局开关
     */
    Observable<GlobalSwitch> queryGlobalSwitch(String platformId);

    /**
     * 查询主播在线状态
     *
     * @param accountType 账号
     * @param tenantId    租户ID
     */
    Observable<String> queryAnchorLiveStatus(String accountType, String tenantId);
}

/*
 * Declares the video editor's network calls: login and anchor checks, store and product lookups,
 * file uploads, content publishing, music and collections, templates, and video merging. Every
 * method returns an Observable<String>, so any parsing of the response string is left to the
 * subscriber. MagicEditorRepositoryImpl below picks the host for each call and builds its request
 * body.
 */
package com.mivaro.content.editor.videoeditor.net;

import com.selterel.tga.net.DataRepository;
import com.mivaro.content.editor.videoeditor.task.MergeVideoUseCase;
import com.mivaro.content.editor.videoeditor.task.SearchProductUseCase;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Adds its calls on top of DataRepository, so an implementation must also satisfy that base
 * contract.
 */
public interface MagicEditorRepository extends DataRepository{

    /*
     * 监测是否已申请达人
     * */
    Observable<String> checkAuth();

    /*
     * 获取门店下拉列表
     * */
    Observable<String> queryStoreList(String cityId);

    /*
     * 获取门店业态
     * */
    Observable<String> queryStoreFormat(String storeCode,String cityCode);

    /*
     * 获取商品列表
     * */
    Observable<String> produceList(String supplierCode, String contentNumType,String hgId,String pageSize,String page,String productCode,String name);

    /*
     * 获取表情标签
     * */
    Observable<String> getLabels();

    /**
     * The implementation sends all four values as a JSON body; note it uses pageNo here where
     * produceList uses page.
     */
    Observable<String> productContentList(String hgId, String productCode, String pageNo, String pageSize);

    /**
     * Both values go out as a JSON body with keys contentId and contentType.
     */
    Observable<String> deleteContent(String contentId, String contentType);

    /*
     * 生成随机key
     * */
    Observable<String> generateOSSKey(String fileName);

    /*
     * 图片上传
     * */
    Observable<String> fileUpload(File file);

    /**
     * The implementation posts to the same upload endpoint as fileUpload, under the same
     * "filename" form field.
     */
    Observable<String> fileUploadVideo(File file);

    /*
     * 发布图文视频内容
     * */
    Observable<String> publishContent(RequestBody body);

    /*
     * 发表笔记
     * */
    Observable<String> publishNote(JSONObject content);

    /**
     * Both codes are sent as a JSON body.
     */
    Observable<String> queryCopywriting(String productCode,String supplierCode);

    /*
     *
     * 查询视频信息
     * */
    Observable<String> queryVideoInfo(String cmcKey);

    /*
     * 查询音乐列表
     * */
    Observable<String> queryVideoMusicList(String songName,String categoryId,String pageNo,String pageSize);

    /*
     * 获取图形模板列表
     * */
    Observable<String> queryVideoTemplate();

    /*
     *查询模板详情
     * */
    Observable<String> queryTemplateDetail(String templateId);

    /*
     * 获取图形模板详情
     * */
    Observable<String> queryImageTemplate(String templateId);

    /*
     * 发布图形视频
     * */
    Observable<String> publishVideo(String body);

    /*
     * 查询成品文字
     * */
    Observable<String> queryArtText();

    /*
     *添加音乐收藏
     * */
    Observable<String> addCollectMusic(long id);

    /*
     *取消音乐收藏
     * */
    Observable<String> cancelCollectMusic(long id);

    /*
     * 我的收藏
     * */
    Observable<String> queryMyCollectList(String songName,String categoryId,String catDLabelSource);

    /*
     * 商品库搜索
     * */
    Observable<String> getProducts(SearchProductUseCase.Req req);

    /*
     * 获取发布配置开关
     * */
    Observable<String> getPublishSwitch();

    /**
     * Each material becomes a placeholder and content pair, and bizScenario is sent under the key
     * templateType.
     */
    Observable<String> mergeVideo(String templateId, String bizScenario, List<MergeVideoUseCase.Material> materials);

    /**
     * The task id is forwarded unchanged.
     */
    Observable<String> queryMergeVideoStatus(String taskId);

    /**
     * Takes no arguments and sends no body.
     */
    Observable<String> authenticationAnchorQuery();
}

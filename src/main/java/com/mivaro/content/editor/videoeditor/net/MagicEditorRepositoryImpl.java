/*
 * Implements MagicEditorRepository by choosing a base URL from VideoConstant.SDK_ENV on each call,
 * building a request body where one is needed, and handing it to a DrService, SacpService or
 * MusicService obtained from createService. Most calls go to the SACP host. The music list uses
 * baseUrl(), the music collection calls use the MZIS host, and the publish switch uses its own
 * host. Bodies are assembled as org.json objects and posted as application/json, while file
 * uploads go out as multipart parts.
 */
package com.mivaro.content.editor.videoeditor.net;

import android.text.TextUtils;

import com.selterel.livenet.base.DataRepositoryImpl;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.model.Store;
import com.mivaro.content.editor.videoeditor.net.api.DrService;
import com.mivaro.content.editor.videoeditor.net.api.MusicService;
import com.mivaro.content.editor.videoeditor.net.api.SacpService;
import com.mivaro.content.editor.videoeditor.task.MergeVideoUseCase;
import com.mivaro.content.editor.videoeditor.task.SearchProductUseCase;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields. Each method reads VideoConstant when it is called, so a change to SDK_ENV or
 * mStore takes effect on the next request without rebuilding this object.
 */
public class MagicEditorRepositoryImpl extends DataRepositoryImpl implements
    MagicEditorRepository{



    @Override
    public String baseUrl() {
        // SDK_ENV values 1, 2 and 3 select the XGPRE, SIT and XZPRE hosts; any other value,
        // including 0 or a negative number, falls through to production. In this class only
        // queryVideoMusicList calls this method directly.
        switch (VideoConstant.SDK_ENV) {
            case 1:
                return MagicEditorService.URL_MCCP_XGPRE;
            case 2:
                return MagicEditorService.URL_MCCP_SIT;
            case 3:
                return MagicEditorService.URL_MCCP_XZPRE;
            default:
                return MagicEditorService.URL_MCCP_PRD;
        }
    }

    /**
     * 视频音乐或商品库的域名
     */
    private String getSacpUrl() {
        // Uses the same 1, 2, 3 and default mapping as baseUrl(). Most methods in this class
        // resolve their host through this switch.
        switch (VideoConstant.SDK_ENV) {
            case 1:
                return MagicEditorService.URL_SACP_XGPRE;
            case 2:
                return MagicEditorService.URL_SACP_SIT;
            case 3:
                return MagicEditorService.URL_SACP_PRE;
            default:
                return MagicEditorService.URL_SACP_PRD;
        }
    }

    /**
     * 久爱及红人圈域名前缀
     */
    public static String getCuXiaoUrl() {
        // Ignores SDK_ENV, so test builds also get the production prefix.
        return MagicEditorService.URL_CUXIAO_PRD;

    }

    private String getDrUrl() {
        // The XGPRE and PRE constants hold the same string, so SDK_ENV values 1 and 3 resolve to
        // one host here.
        switch (VideoConstant.SDK_ENV) {
            case 1:
                return MagicEditorService.URL_DR_XGPRE;
            case 2:
                return MagicEditorService.URL_DR_SIT;
            case 3:
                return MagicEditorService.URL_DR_PRE;
            default:
                return MagicEditorService.URL_DR_PRD;
        }
    }

    private String getCollectMusicUrl() {
        // Serves addCollectMusic, cancelCollectMusic and queryMyCollectList.
        switch (VideoConstant.SDK_ENV) {
            case 1:
                return MagicEditorService.URL_MZIS_XGPRE;
            case 2:
                return MagicEditorService.URL_MZIS_SIT;
            case 3:
                return MagicEditorService.URL_MZIS_PRE;
            default:
                return MagicEditorService.URL_MZIS_PRD;
        }
    }

    public static String getPublishSwitchUrl() {
        // Being static, callers can resolve this host without a repository instance. It follows
        // the same environment mapping as the other switches.
        switch (VideoConstant.SDK_ENV) {
            case 1:
                return MagicEditorService.URL_PUBLISH_SWITCH_XGPRE;
            case 2:
                return MagicEditorService.URL_PUBLISH_SWITCH_SIT;
            case 3:
                return MagicEditorService.URL_PUBLISH_SWITCH_PRE;
            default:
                return MagicEditorService.URL_PUBLISH_SWITCH_PRD;
        }
    }

    @Override
    public Observable<String> checkAuth() {
        // DrService is bound to the SACP host here rather than to getDrUrl. The same pairing holds
        // for every DrService call below except getPublishSwitch.
        return createService(getSacpUrl(), DrService.class).checkAuth();

    }

    /*
     * 获取门店下拉列表
     * */
    @Override
    public Observable<String> queryStoreList(String cityId) {

        return createService(getSacpUrl(), DrService.class).queryStoreList(cityId);
    }

    /*
     * 获取门店业态
     * */
    @Override
    public Observable<String> queryStoreFormat(String storeCode,String cityCode) {
        return createService(getSacpUrl(), DrService.class).queryStoreFormat(storeCode,cityCode);
    }
    /*
     * 获取商品列表
     * */
    @Override
    public Observable<String> produceList(String supplierCode, String contentNumType,String hgId,String pageSize,String page,String productCode,String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so null arguments are left
            // out of the body rather than sent as JSON null.
            jsonObject.put("supplierCode", supplierCode);
            jsonObject.put("contentNumType", contentNumType);
            jsonObject.put("hgId", hgId);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("page", page);
            jsonObject.put("productCode", productCode);
            // The name goes under a key chosen by type: "3" sends it as productName, "2" as
            // cmTitle, and any other value, including null, drops it from the body.
            if(TextUtils.equals(contentNumType,"3")){
                jsonObject.put("productName", name);
            }else if(TextUtils.equals(contentNumType,"2")){
                jsonObject.put("cmTitle", name);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with whatever keys
            // were added before it.
            e.printStackTrace();
        }
        // The whole object is serialized to a string and sent as an application/json body.
        RequestBody jsonBody =
            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return createService(getSacpUrl(), DrService.class).productList(jsonBody);
    }

    /*
     * 获取表情标签
     * */
    @Override
    public Observable<String> getLabels() {

        return createService(getSacpUrl(), DrService.class).getLabels();
    }



    @Override
    public Observable<String> mergeVideo(String templateId, String bizScenario, List<MergeVideoUseCase.Material> materials) {

        JSONObject jsonObject = new JSONObject();
        JSONObject payloadObj = new JSONObject();

        try {
            payloadObj.put("templateId", templateId);
            // bizScenario is stored under the key templateType, not under its own name.
            payloadObj.put("templateType", bizScenario);

            JSONArray jsonArray = new JSONArray();
            // A null list still yields an empty "materials" array, so the key is always present.
            if (materials != null) {
                for (MergeVideoUseCase.Material material : materials) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("placeholder", material.placeholder);
                    jsonObj.put("content", material.content);

                    jsonArray.put(jsonObj);
                }
            }

            payloadObj.put("materials", jsonArray);

            // The resulting body nests everything one level down, e.g.
            // {"payload":{"templateId":"t1","templateType":"s","materials":[{"placeholder":"p","content":"c"}]}}.
            jsonObject.put("payload", payloadObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody jsonBody =
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return createService(getSacpUrl(), DrService.class).mergeVideo(jsonBody);
    }

    @Override
    public Observable<String> queryMergeVideoStatus(String taskId) {

        return createService(getSacpUrl(), DrService.class).queryMergeVideoStatus(taskId);
    }

    /*
     * 获取商品内容列表
     * */
    @Override
    public Observable<String> productContentList(String hgId, String productCode, String pageNo, String pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hgId", hgId);
            jsonObject.put("productCode", productCode);
            jsonObject.put("pageNo", pageNo);
            // Paging uses the key pageNo, unlike the page key in produceList.
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody jsonBody =
            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return createService(getSacpUrl(), DrService.class).productContentList(jsonBody);
    }

    /*
     * 删除内容
     * */
    @Override
    public Observable<String> deleteContent(String contentId, String contentType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contentId", contentId);
            jsonObject.put("contentType", contentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody jsonBody =
            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return createService(getSacpUrl(), DrService.class).deleteContent(jsonBody);
    }

    /*
     * 生成rendom的key
     * */
    @Override
    public Observable<String> generateOSSKey(String fileName) {
        return createService(getSacpUrl(), SacpService.class).generateOSSKey(fileName);
    }

    /*
     * 图片上传
     * */
    @Override
    public Observable<String> fileUpload(File file) {
        // "pic" is only the fallback if encoding throws. UTF-8 is always supported, so in practice
        // the encoded file name is used, e.g. "my photo.jpg" becomes "my+photo.jpg".
        String fileName = "pic";
        // The body wraps the File itself, so OkHttp reads its bytes when the request is written,
        // not at this line.
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        try {
            fileName = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The part travels under the form field "filename", carrying the encoded name as its file
        // name.
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("filename", fileName, imageBody);
        return createService(getSacpUrl(), DrService.class).fileUpload(imagePart);
    }

    /*
     * 素材上传
     * */
    @Override
    public Observable<String> fileUploadVideo(File file) {
        // Mirrors fileUpload, with "material" as the fallback name and the same
        // DrService.fileUpload endpoint.
        String fileName = "material";
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        try {
            fileName = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("filename", fileName, imageBody);
        return createService(getSacpUrl(), DrService.class).fileUpload(imagePart);

    }

    /*
     * 发布图文视频
     * */
    @Override
    public Observable<String> publishContent(RequestBody imageBody) {
        // The caller builds the body, and it is passed through unchanged.
        return createService(getSacpUrl(), DrService.class).publishContent(imageBody);
    }

    /*
     * 发布笔记
     * */
    @Override
    public Observable<String> publishNote(JSONObject jsonObject) {
        // The caller's JSONObject is serialized as it stands, with no keys added here.
        RequestBody jsonBody =
            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return createService(getSacpUrl(), DrService.class).publishNote(jsonBody);
    }

    /*
    * 获取商品文案
    * */
    @Override
    public Observable<String> queryCopywriting(String productCode,String supplierCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productCode", productCode);
            jsonObject.put("supplierCode", supplierCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody jsonBody =
            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return createService(getSacpUrl(), DrService.class).queryCopywriting(jsonBody);
    }

    /*
    * 查询视频信息
    * */
    @Override
    public Observable<String> queryVideoInfo(String cmcKey) {
        // The key is forwarded as given.
        return createService(getSacpUrl(), SacpService.class).queryVideoInfo(cmcKey);
    }

    /*
    * 查询音乐列表
    * */
    @Override
    public Observable<String> queryVideoMusicList(String songName, String categoryId,String pageNo,String pageSize) {
        // Unlike the collect calls, which use getCollectMusicUrl, this call goes to the baseUrl()
        // host through MusicService.
        return createService(baseUrl(), MusicService.class).queryVideoMusicList(songName, categoryId,pageNo,pageSize);

    }

    /*
    * 获取图形模板列表
    * */
    @Override
    public Observable<String> queryVideoTemplate() {
        return createService(getSacpUrl(), SacpService.class).queryVideoTemplate();

    }

    @Override
    public Observable<String> queryTemplateDetail(String templateId) {
        return createService(getSacpUrl(), SacpService.class).queryTemplateDetail(templateId);

    }

    /*
    * 获取图形模板详情
    * */
    @Override
    public Observable<String> queryImageTemplate(String templateId) {
        return createService(getSacpUrl(), SacpService.class).queryImageTemplate(templateId);

    }

    /*
    * 发布图形视频
    * */
    @Override
    public Observable<String> publishVideo(String videoInfo) {

        // The string is sent as the JSON body verbatim, with no parsing or checking here.
        RequestBody jsonBody =
            RequestBody.create(MediaType.parse("application/json"), videoInfo);
        return createService(getSacpUrl(), SacpService.class).publishVideo(jsonBody);

    }

    /*
    * 查询成品文字
    * */
    @Override
    public Observable<String> queryArtText() {
        return createService(getSacpUrl(), SacpService.class).queryArtText();

    }

    /*
    *添加音乐收藏
    * */
    @Override
    public Observable<String> addCollectMusic(long musicId) {
        // The id is sent in decimal string form, e.g. 1024L becomes "1024".
        return createService(getCollectMusicUrl(), MusicService.class).addCollectMusic(String.valueOf(musicId));
    }

    /*
     *取消音乐收藏
     * */
    @Override
    public Observable<String> cancelCollectMusic(long musicId) {
        return createService(getCollectMusicUrl(), MusicService.class).cancelCollectMusic(String.valueOf(musicId));
    }

    /*
     * 我的收藏
     * */
    @Override
    public Observable<String> queryMyCollectList(String pageNo,String pageSize,String type) {
        // The three arguments are forwarded in the same order to MusicService.queryMyCollectList.
        return createService(getCollectMusicUrl(), MusicService.class).queryMyCollectList(pageNo,pageSize,type);

    }

    /*
     * 商品库搜索
     * */
    @Override
    public Observable<String> getProducts(SearchProductUseCase.Req req) {

        JSONObject jsonObject = new JSONObject();

        try {
            // Paging, keyword and type are always added. The store fields that follow depend on
            // isO2O.
            jsonObject.put("pageNum", req.pageNum);
            jsonObject.put("pageSize", req.pageSize);
            jsonObject.put("keyword", req.keyword);
            jsonObject.put("type", req.type);

            if (!req.isO2O) {
                // In the non-O2O case the store code comes from the request, and cityId is the
                // fixed literal on the next line.
                jsonObject.put("storeCode", req.storeCode);
                jsonObject.put("cityId", "025");
            } else {
                // In the O2O case the shared VideoConstant.mStore is read. If it is null, neither
                // store nor cityId is added, and the body carries only paging, keyword and type.
                Store store = VideoConstant.mStore;
                if (store != null) {
                    JSONArray jsonArray = new JSONArray();

                    JSONObject obj = new JSONObject();
                    obj.put("storeCode", store.getNewestStrCd());
                    obj.put("merchantCode", store.getSupplierCode());
                    obj.put("storeFormat",store.getStrBusiFmtCd());
                    // An empty or null squareCode is sent as "", because putting null would remove
                    // the key from the entry.
                    if (TextUtils.isEmpty(store.getSquareCode())) {
                        obj.put("squareCode","");
                    } else {
                        obj.put("squareCode",store.getSquareCode());
                    }

                    // These four entries are fixed for every search and do not depend on the
                    // store.
                    obj.put("deliveryQos", "");
                    obj.put("areaCode", "01,02");
                    obj.put("channel", "03");
                    obj.put("storeType", "1");

                    // In the O2O case cityId comes from the store's city code, not from the
                    // request.
                    jsonObject.put("cityId", store.getCityCd());
                    // The store array always holds exactly one entry.
                    jsonArray.put(obj);

                    jsonObject.put("store", jsonArray);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody jsonBody =
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return createService(getSacpUrl(), DrService.class).getProducts(jsonBody);
    }

    /*
     * 获取发布配置开关
     * */
    @Override
    public Observable<String> getPublishSwitch() {

        // Only this DrService call is sent to the publish switch host rather than the SACP host.
        return createService(getPublishSwitchUrl(),DrService.class).getPublishSwitch();
    }

    @Override
    public Observable<String> authenticationAnchorQuery() {
        // Takes no arguments and sends no body.
        return createService(getSacpUrl(), DrService.class).authenticationAnchorQuery();
    }
}

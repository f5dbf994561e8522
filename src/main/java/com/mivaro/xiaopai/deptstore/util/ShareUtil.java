/*
 * Prepares a cover picture and opens the share flow for a live room as a mini-program card.
 * compressAndUploadPic loads the picture, makes up to two compressed copies under two size limits,
 * and uploads only those that changed, reporting a pair of URLs on the main thread.
 * shareToMiniProgram builds the share URLs and a JSON payload and passes it to Navigator.share.
 * shareByCid first resolves the record id for a cid, then uploads the picture, then shares, and
 * caches the result per cid in a static map so later shares of the same cid skip the network.
 */
package com.mivaro.xiaopai.deptstore.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.clipimage.BitmapUtil;
import com.mivaro.video.common.util.EnviUrlUtil;
import com.mivaro.xiaopai.deptstore.chatlist.service.usecase.GetRecordIdByCidUseCase;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.FileUploadUseCase;
import com.mivaro.xiaopai.deptstore.navigate.Navigator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareUtil {

    /**
     * Template with three %s slots, filled in order with the record id, the ad type code and the
     * ad id; it is passed through EnviUrlUtil.adaptToEnvironment once, when the class loads.
     */
    private static String wapLiveUrlFormat = EnviUrlUtil.adaptToEnvironment("https://video.store.example/wapLive.html?id=%s&adTypeCode=%s&adId=%s");


    public static void compressAndUploadPic(Context context, String picUrl, CheckPicCallback checkPicCallback) {
        // Both temporary files use fixed names in the external cache dir, so each call overwrites
        // the files written by the previous one.
        final String filePath = context.getExternalCacheDir() + File.separator + "checkPicSize.jpg";
        final String filePathMiniPro = context.getExternalCacheDir() + File.separator + "checkPicSizeMiniPro.jpg";
        Observable<Pair<String, String>> observable = Observable.just(picUrl).map(new Function<String, Pair<Boolean, Boolean>>() {
            @Override
            public Pair<Boolean, Boolean> apply(@NonNull String s) throws Exception {
                boolean needUpload = false;
                boolean needUploadMiniPro = false;
                // 30720 (30×1024) and 112640 (110×1024) are the two limits handed to
                // compressToSize, the smaller for the app copy and the larger for the mini-program
                // copy.
                int maxLength = 30720;
                Bitmap localBitmap = BitmapHelper.loadBitmap(s);
                if (localBitmap == null) {
                    // Throwing here ends the chain in onError, which shows the failure toast and
                    // reports false to the callback.
                    throw new Exception("下载文件失败");
                }
                Bitmap smallBitmap = BitmapHelper.compressToSize(localBitmap, maxLength);
                Bitmap smallMiniProBitmap = BitmapHelper.compressToSize(localBitmap, 112640);
                // Getting back the same Bitmap instance is read as "already within the limit", so
                // that copy is neither saved nor uploaded.
                if (smallBitmap != localBitmap) {
                    needUpload = true;
                }
                if (smallMiniProBitmap != localBitmap) {
                    needUploadMiniPro = true;
                }
                if (needUpload) {
                    //压缩后保存
                    BitmapUtil.saveBitmap(smallBitmap, filePath);
                }
                if (needUploadMiniPro) {
                    BitmapUtil.saveBitmap(smallMiniProBitmap, filePathMiniPro);
                }
                return new Pair<>(needUpload, needUploadMiniPro);
            }
        }).flatMap(new Function<Pair<Boolean, Boolean>, ObservableSource<Pair<String, String>>>() {
            @Override
            public ObservableSource<Pair<String, String>> apply(@NonNull Pair<Boolean, Boolean> needUpload) throws Exception {
                // Nothing was compressed, so no upload happens and the original picUrl fills both
                // slots of the pair.
                if (!needUpload.first && !needUpload.second) {
                    return Observable.just(new Pair<String, String>(picUrl, picUrl));
                }
                //上传压缩后的文件
                FileUploadUseCase fileUploadUseCase = new FileUploadUseCase(new UnUseResControlOwner());
                FileUploadUseCase.Req reqForApp = new FileUploadUseCase.Req(new File(filePath));
                // With exactly one flag set, a single upload of the file at filePath is made; its
                // returned "url" becomes the first element and the original picUrl the second.
                if (!(needUpload.first && needUpload.second)) {
                    //只有其中一个需要上传，直接返回
                    return fileUploadUseCase.buildObservable(reqForApp, null)
                            .map(new Function<String, Pair<String, String>>() {
                                @Override
                                public Pair<String, String> apply(@NonNull String s) throws Exception {
                                    // The upload response is read as JSON; a missing "url" key
                                    // makes getString throw, which also routes to onError.
                                    JSONObject jsonObject = new JSONObject(s);
                                    return new Pair<String, String>(jsonObject.getString("url"), picUrl);
                                }
                            });
                } else {
                    FileUploadUseCase.Req reqForMiniProgram = new FileUploadUseCase.Req(new File(filePathMiniPro));
                    //都需要上传
                    return Observable.zip(fileUploadUseCase.buildObservable(reqForApp, null),
                            fileUploadUseCase.buildObservable(reqForMiniProgram, null), new BiFunction<String, String, Pair<String, String>>() {
                                @NonNull
                                @Override
                                public Pair<String, String> apply(@NonNull String o, @NonNull String o2) throws Exception {
                                    JSONObject jsonObject = new JSONObject(o);
                                    JSONObject jsonObjectMiniPro = new JSONObject(o2);
                                    return new Pair<>(jsonObject.getString("url"), jsonObjectMiniPro.getString("url"));
                                }
                            });
                }
            }
        });
        // subscribeOn(io) runs the bitmap loading, compression and uploads off the UI thread,
        // while observeOn(mainThread) delivers onNext and onError on the UI thread so the toast
        // and callback can touch views.
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Pair<String, String>>() {

            // The Disposable is not kept, so the work cannot be cancelled and runs to its end even
            // if the caller goes away.
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Pair<String, String> s) {
                if (checkPicCallback != null) {
                    checkPicCallback.onResult(true, s.first, s.second);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtil.showNonEmptyToast("分享失败");
                if (checkPicCallback != null) {
                    checkPicCallback.onResult(false, null, null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Receives true with the two URLs after the chain succeeds, or false with two nulls after any
     * failure.
     */
    public interface CheckPicCallback {
        /**
         * @param headImgUrl       头像图片URL
         * @param miniProgramImgUrl 小程序分享图
         */
        void onResult(boolean uploadSuccess, String headImgUrl, String miniProgramImgUrl);
    }


    public static void shareToMiniProgram(Context context, String title, String headImgUrl, String miniProgramImgUrl, String cid, String recordId, boolean isVertical) {
        String path = "/packageG/pages/directSeeding/direct/index?recordId=";
        //0表示竖屏，1表示横屏
        String normalAdId = String.format("_%s__%s_%s_30_1__", recordId, isVertical ? "0" : "1", cid);
        String shareUrl = String.format(wapLiveUrlFormat, recordId, "1131", normalAdId);
        // An empty or null picture URL falls back to the current account's avatar.
        if (TextUtils.isEmpty(headImgUrl)) {
            headImgUrl = DataManager.instance().getAccountCache().getUserAccount().getAvatar();
        }
        if (headImgUrl.startsWith("//")) {
            headImgUrl = "http:" + headImgUrl;
        } else if (!headImgUrl.startsWith("http://") && !headImgUrl.startsWith("https://")) {
            headImgUrl = "http://" + headImgUrl;
        }
        // The payload is serialized to a string for Navigator.share; copyString is the title, a
        // space, then the wap share URL, and path ends with the record id.
        JsonObject shareData = new JsonObject();
        shareData.addProperty("title", title);
        shareData.addProperty("logoUrl", headImgUrl);
        shareData.addProperty("miniProPic", miniProgramImgUrl);
        shareData.addProperty("content", "");
        shareData.addProperty("shareUrl", shareUrl);
        shareData.addProperty("copyString", title + " " + shareUrl);
        shareData.addProperty("path", path + recordId);
        shareData.addProperty("userName", "<MINI_PROGRAM_USER_NAME>");
        Navigator.share(context, shareData.toString());
    }

    /**
     * Cache entry holding the record id resolved for a cid together with the two picture URLs
     * uploaded for it.
     */
    static class ShareInfo implements Serializable {
        public String recordId;
        public String headPicUrl;
        public String miniProgramPicUrl;

        public ShareInfo(String recordId, String headPicUrl, String miniProgramPicUrl) {
            this.recordId = recordId;
            this.headPicUrl = headPicUrl;
            this.miniProgramPicUrl = miniProgramPicUrl;
        }
    }

    /**
     * Static, so entries live for the whole process; entries are added only after a successful
     * upload, and nothing here removes them.
     */
    static Map<String, ShareInfo> shareInfos = new HashMap<>();

    /**
     * Shares the live room of the given cid; the record id and uploaded pictures are cached per cid.
     */
    public static void shareByCid(Context context, String title, String headUrl, String cid, boolean isVertical) {
        // On a cache hit no dialog or network call is made; title and isVertical still come from
        // this call, so only the record id and picture URLs are reused.
        if (shareInfos.containsKey(cid)) {
            ShareInfo shareInfo = shareInfos.get(cid);
            shareToMiniProgram(context, title, shareInfo.headPicUrl, shareInfo.miniProgramPicUrl, cid, shareInfo.recordId, isVertical);
            return;
        }
        // The progress dialog stays up across both steps and is dismissed in the record-id error
        // path or when the upload result arrives.
        Dialog dialog = DialogCreator.createProgressDialog(context, "正在加载...");
        dialog.show();
        GetRecordIdByCidUseCase getRecordIdByCidUseCase = new GetRecordIdByCidUseCase(new UnUseResControlOwner());
        GetRecordIdByCidUseCase.Req req = new GetRecordIdByCidUseCase.Req();
        // Concatenating with "" turns the cid into a String, so a null cid becomes the text
        // "null".
        req.cid = "" + cid;
        getRecordIdByCidUseCase.execute(req, new GetRecordIdByCidUseCase.Callback() {
            @Override
            public void onError(String errorMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.showNonEmptyToast("分享失败,请稍后再试");
            }

            @Override
            public void onSuccess(String courseId) {
                // The value returned as courseId is used as the record id for both the share and
                // the cache entry.
                compressAndUploadPic(context, headUrl, new CheckPicCallback() {
                    @Override
                    public void onResult(boolean uploadSuccess, String headImgUrl, String miniProgramImgUrl) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (uploadSuccess) {
                            shareToMiniProgram(context, title, headImgUrl, miniProgramImgUrl, cid, courseId, isVertical);
                            // Only successful results are cached, so after a failure the next call
                            // for the same cid repeats the whole lookup and upload.
                            shareInfos.put(cid, new ShareInfo(courseId, headImgUrl, miniProgramImgUrl));
                        } else {
                            ToastUtil.showNonEmptyToast("分享失败");
                        }
                    }
                });
            }
        });


    }

}

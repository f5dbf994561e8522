/*
 * Checks a remote hot-fix record for the React Native bundle, downloads and verifies a newer zip
 * when one is needed, unpacks it into the working directory, and then initializes React Native.
 * Each failure branch falls back to initializing with the files already on disk. checkReactUpdate
 * must run first, because it stores the Context and ReactUtils that the later callbacks read.
 * Control moves from the HotFixCallback methods to the DownloadFileCallback, and then to an unzip
 * that runs on the io scheduler and reports back on the main thread.
 */
package cn.calvavel.sdk.react.domain.usecase;

import android.content.Context;

import cn.calvavel.sdk.react.ReactUtils;
import cn.calvavel.sdk.react.domain.base.BaseCallback;
import cn.calvavel.sdk.react.domain.base.BaseReqParameter;
import cn.calvavel.sdk.react.domain.base.BaseUseCaseGroup;
import cn.calvavel.sdk.react.entity.HotFixBean;
import cn.calvavel.sdk.react.loader.LoaderConstant;
import cn.calvavel.sdk.react.loader.LoaderUtil;
import cn.calvavel.sdk.react.loader.ReactNativeManager;
import cn.calvavel.sdk.react.rx.SimpleSubscriber;

import com.selterel.tga.data.DataCache;
import com.selterel.tga.data.cache.SPStorageUtil;
import com.selterel.tga.res.UnUseResControlOwner;
import com.selterel.utils.android.NullUtil;
import com.selterel.utils.android.PluLog;

import java.io.File;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReactDownloadUseCase extends BaseUseCaseGroup<BaseReqParameter, ReactDownloadUseCase.ReactDownloadCallback> implements DownloadFileUseCase.DownloadFileCallback, HotFixUseCase.HotFixCallback {

    /**
     * Shared cache whose SP store keeps key_current_react_md5, the md5 of the last bundle that
     * unpacked with a loadable result.
     */
    private DataCache dataCache ;
    /**
     * Set just before a download starts, so onDownloadFinish can read the md5 it must verify
     * against.
     */
    private HotFixBean mHotFixBean;
    /**
     * Null until checkReactUpdate sets it; checkHotFixSuccess, doInit and the unzip read it.
     */
    private Context context;
    private ReactUtils reactUtils;
    @Inject
    public ReactDownloadUseCase() {
        dataCache = DataCache.instance();
    }

    private DownloadFileUseCase downloadFileUseCase;
    private HotFixUseCase hotFixUseCase;

    @Override
    public void execute(BaseReqParameter parameter, ReactDownloadCallback callback) {
        super.execute(parameter, callback);
    }


    /**
     * Stores the context, builds a new ReactUtils and requests the hot-fix record tagged "RN"; the
     * answer comes to checkHotFixSuccess or onCheckHotFixFailed.
     */
    public void checkReactUpdate(Context context) {
        this.context = context;

        reactUtils = new ReactUtils(context);
        if(hotFixUseCase == null){
            //bundle js
            hotFixUseCase = new HotFixUseCase(new UnUseResControlOwner());
        }
        hotFixUseCase.execute(new HotFixUseCase.HotFixReq("RN"),this);
    }

    @Override
    public void checkHotFixSuccess(HotFixBean hotBean) {
        // Without an md5 or target the package can't be fetched or verified, so React Native
        // starts with the current files.
        if (NullUtil.hasNull(hotBean) || NullUtil.hasNull(hotBean.getMd5()) || NullUtil.hasNull(hotBean.getTarget())) {
            doInit();
            return;
        }
        //获取最新包的创建时间
        long hotCreateTime = hotBean.getCreatetime();
        //获取本地已经下载的最新包的创建时间
        long local = SPStorageUtil.getLong(context, LoaderConstant.KEY_CURRENT_ZIP_TIME, 0);

        //假若当前正在使用的bundle是本地更新的
        if(local >hotCreateTime ){
            // Example: local 1700 and remote 1600 skips the download, while equal times fall
            // through to the md5 check. The local time defaults to 0 and is written by
            // ReactNativeManager.unZipJsBundleToWorkDir.
            PluLog.log("由于线上bundle 版本没有本地高,所以不使用下载线上bundle--local:"+local + "----hotCreateTime:"+hotCreateTime);
            doInit();
            return;
        }

        String currentReactMd5 = dataCache.getSpCache().getString("key_current_react_md5","");
        this.mHotFixBean = hotBean;
        // An empty stored md5 never equals a non-empty remote md5, so the first run downloads.
        boolean needUpdate = !currentReactMd5.equals(mHotFixBean.getMd5());
        if (needUpdate) {
            PluLog.log("需要升级react版本");
            if(downloadFileUseCase == null){
                downloadFileUseCase = new DownloadFileUseCase(new UnUseResControlOwner());
            }
            // The zip is saved at getJsDownloadFilePath, the path onDownloadFinish reads back for
            // hashing and unpacking.
            downloadFileUseCase.execute(new DownloadFileUseCase.DownloadFileReq(mHotFixBean.getTarget(), reactUtils.getJsDownloadFilePath()), this);
            return;
        }

        doInit();
    }

    @Override
    public void onCheckHotFixFailed() {
        doInit();
    }


    private void doInit() {
        //直接初始化React Native
        ReactNativeManager.initReactNative(context, true);
    }

    @Override
    public void onDownloadFinish(boolean downloadSuccess) {
        if (!downloadSuccess) {
            doInit();
            return;
        }

        //下载成功,需要做MD5校验
        //校验之后解压
        String fileMd5 = reactUtils.fileMD5(new File(reactUtils.getJsDownloadFilePath()));
        // The remote md5 is upper-cased only for this comparison, so the match depends on fileMD5
        // returning upper case. The stored value keeps the original case, which is what
        // checkHotFixSuccess compares.
        boolean isVerify = fileMd5.equals(mHotFixBean.getMd5().toUpperCase());
        PluLog.log("md5.." + fileMd5 + "------" + mHotFixBean.getMd5());
        PluLog.log("isVerify...." + isVerify + "---------md5 值不对,说明文件不完整或被篡改");
        if (!isVerify) {
            doInit();
            return;
        }

        // unZipJsBundleToWorkDir drives this subscriber directly and signals the outcome through
        // it.
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                ReactNativeManager.unZipJsBundleToWorkDir(new File(reactUtils.getJsDownloadFilePath()), context, subscriber);
            }
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onSafeNext(Boolean unzipSuccess) {
                        super.onSafeNext(unzipSuccess);
                        PluLog.log("React Native 升级成功");
                        // The md5 is stored only if the loadable bundle exists afterwards, so an
                        // incomplete unpack is downloaded again on the next check.
                        boolean isSuccess = (new File(LoaderUtil.getLoaderJsBundleLocation(context))).exists();
                        if (isSuccess) {
                            dataCache.getSpCache().put("key_current_react_md5", mHotFixBean.getMd5());
                        }
                        doInit();
                    }

                    @Override
                    public void onSafeError(Throwable e) {
                        super.onSafeError(e);
                        // Even after an unzip error, React Native is started with whatever files
                        // are in place.
                        doInit();
                        e.printStackTrace();
                        PluLog.log("React Native Error..." + e.getMessage());
                    }
                });
    }

    public interface ReactDownloadCallback extends BaseCallback {
    }

}

/*
 * Static helpers that prepare React Native on disk and in memory. They unpack the JS bundle zip
 * shipped in assets or downloaded, unpack x86 native libraries on x86 devices, load the native
 * libraries once per process, and preload the React context. initReactNative zips the so step and
 * the bundle step on the io scheduler and preloads on the main thread only when both report true.
 * Empty flag_unzip_success.json files mark finished unpacks so later launches can skip them.
 * Preference keys record the bundle version in use and its creation time. setConfig must run
 * first, because the unzip steps read the names it sets.
 */
package cn.calvavel.sdk.react.loader;

import android.content.Context;
import android.text.TextUtils;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.entity.ConfigPackageBean;
import cn.calvavel.sdk.react.rx.SimpleSubscriber;
import cn.calvavel.sdk.react.util.SoLoaderShim;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.selterel.tga.data.cache.SPStorageUtil;
import com.selterel.utils.android.FileUtils;
import com.selterel.utils.android.NullUtil;
import com.selterel.utils.android.PluLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ReactNativeManager {

    /**
     * Process-wide guard: the first successful so step loads the native libraries, and after that
     * this blocks any further attempt.
     */
    private static boolean hasLoadSo = false;


    /**
     * Path of the bundle React Native loads; hasInstall and the unpack checks locate files
     * relative to it.
     */
    public static String getJsBundle(Context context) {
        return LoaderUtil.getLoaderJsBundleLocation(context);
    }


    /**
     * Returns true when the unpacked bundle and its success flag are both present, the same test
     * as isAssetsBundleHasUnzip.
     */
    public static boolean checkRNPackageIsEmpty(Context context) {
        return isAssetsBundleHasUnzip(context);
    }


    /**
     * The static names are assigned before they are checked, so a call with an empty value throws
     * but has already overwritten both fields.
     */
    public static void setConfig(String zipName, String versionName) {
        LoaderConstant.BUNDLE_ZIP_NAME = zipName;
        LoaderConstant.BUNDLE_VERSION_NAME = versionName;

        if (TextUtils.isEmpty(zipName)) {
            throw new RuntimeException("react zip 名字必须指定");
        }

        if (TextUtils.isEmpty(versionName)) {
            throw new RuntimeException("react package 名字必须指定");
        }
    }


    /**
     * 初始化 React Native
     *
     * @param canPreload true则直接预先加载js
     */
    public static void initReactNative(final Context context, final boolean canPreload) {
        PluLog.log("初始化...init");
        // A null context starts no work at all.
        if (context == null)
            return;
        Observable.timer(200, TimeUnit.MILLISECONDS);
        // The combined value is true only if both steps report true; a false from either side
        // means no preload.
        Observable<Boolean> observable = Observable.zip(unzipX86so(context), unzipJsBundle(context), new Func2<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean unzipSO, Boolean unzipJsbundle) {
                if (unzipSO && unzipJsbundle) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onSafeNext(Boolean unzipSuccess) {
                        super.onSafeNext(unzipSuccess);
                        // With canPreload false the files are still unpacked, but no React context
                        // is created.
                        if (unzipSuccess && canPreload) {
                            //进行预加载JS
                            preload(context);
                            setReactAppOnCreate();
                        }
                    }

                    @Override
                    public void onSafeError(Throwable e) {
                        super.onSafeError(e);
                        e.printStackTrace();
                    }
                });
    }

    private static void setReactAppOnCreate() {
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onSafeNext(Long aLong) {
                        super.onSafeNext(aLong);

                    }
                });
    }


    /**
     * 判断assets中的js 是否已经解压好
     */
    private static boolean isAssetsBundleHasUnzip(Context context) {
        // Both files are required. The flag is written only after an unpack has produced the
        // bundle file, so an interrupted unpack is done again.
        File bundleFile = new File(LoaderUtil.getLoaderJsBundleLocation(context));
        File flagFile = new File(LoaderUtil.getWorkJsLocation(context), "flag_unzip_success.json");
        return bundleFile.exists() && flagFile.exists();
    }

    /**
     * 判断是否已经安装
     */
    public static boolean hasInstall(Context context) {
        // True only when base.bundle sits in the same directory as the bundle file, the layout
        // PLUReactBundlerLoader reads. The bundle file itself is not checked.
        File bundleFile = new File(getJsBundle(context));
        File baseBundle = new File(bundleFile.getParent(), "base.bundle");
        if (!baseBundle.exists()) {
            return false;

        }
        return true;
    }


    /**
     * 清除所有的 BundleFile ，包括base bundle 和service bundle
     */
    private static void cleanAllBundleFile(Context context) {
        // Deletes the whole base bundle directory if it exists, so files from an older packaged
        // version don't mix with the new ones.
        File workDir = new File(LoaderUtil.getBaseBundlePath(context));
        if (workDir.exists()) {
            FileUtils.deleteDir(workDir);
        }
    }


    /**
     * 解压内嵌在assets文件夹下的js
     */
    private static Observable<Boolean> unzipJsBundle(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // A stored version that differs from BUNDLE_VERSION_NAME, including the empty
                // default on first run, wipes the old files and forces a fresh unpack. A matching
                // version whose unpack is complete emits true at once.
                boolean newPackageVersion = SPStorageUtil.getString(context, LoaderConstant.KEY_CURRENT_USED_VERSION, "").equals(LoaderConstant.BUNDLE_VERSION_NAME);
                if (!newPackageVersion) {
                    cleanAllBundleFile(context);
                } else if (isAssetsBundleHasUnzip(context)) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    return;
                }

                try {
                    //todo 在这里需要判断下是否存在base包如果存在就不添加
                    PluLog.log("正在初始化解压react bundle");
                    // The asset zip BUNDLE_ZIP_NAME is first copied into the bundle directory as a
                    // File, and the copy is passed to unZipJsBundleToWorkDir, which signals this
                    // subscriber.
                    InputStream bundleStream = context.getResources().getAssets().open(LoaderConstant.BUNDLE_ZIP_NAME);
                    File bundleFile = new File(LoaderUtil.getJsBundleDir(context));
                    if (!bundleFile.exists()) {
                        bundleFile.mkdirs();
                    }
                    File bundleZipFile = FileUtils.copyStreamToFile(bundleStream, LoaderUtil.getJsBundleDir(context), LoaderConstant.REACT_COPYED_ZIPNAME);
                    unZipJsBundleToWorkDir(bundleZipFile, context, subscriber);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                // The flag is written only when the unpack reported success and the loadable
                // bundle file exists.
                if (success) {
                    File bundleLocationFile = new File(getJsBundle(context));
                    if (bundleLocationFile.exists()) {
                        createSuccessFlagFile(LoaderUtil.getWorkJsLocation(context));
                    }
                }
            }
        });
    }


    /**
     * 解压内嵌在assets中的so
     */
    private static Observable<Boolean> unzipX86so(final Context context) {
        // x86 libraries go under files/rso; other CPUs skip unpacking and report true at once.
        final String unzipSoPath = context.getFilesDir().getAbsolutePath() + File.separator + "rso";
        final boolean isX86Cpu = LoaderUtil.isX86Cpu(context);
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (isX86Cpu) {
                    File soFile = new File(unzipSoPath, "RN_500" + File.separator + "x86");
                    File flagFile = new File(unzipSoPath, "flag_unzip_success.json");
                    // An earlier unpack is reused only when rso/RN_500/x86 holds at least 10
                    // entries and the flag exists. For example, 9 entries makes RN_X86.zip unpack
                    // again.
                    if (soFile.exists() && soFile.listFiles().length >= 10 && flagFile.exists()) {
                        PluLog.log("react x86 已经解压过");
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                        return;
                    }
                    PluLog.log("需要解压 x86 so ");
                    unZipByAssert(context, "RN_X86.zip", unzipSoPath, "RN_500", subscriber);
                } else {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            }
        }).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // The flag is written only on x86 after a successful unpack; the library loading
                // below runs for every CPU.
                if (isX86Cpu && aBoolean) {
                    createSuccessFlagFile(unzipSoPath);
                }

                //加载so
                if (!hasLoadSo && aBoolean) {
                    // Runs only for the first true result in the process; hasLoadSo is then set
                    // whether or not every library loaded.
                    loadSo(context);
                    hasLoadSo = true;
                }
            }
        });
    }

    /**
     * 解压指定的压缩包到replace作为需要加载的包
     *
     * @param bundleZipFile 压缩包路径
     */
    public static void unZipJsBundleToWorkDir(File bundleZipFile, Context context, Subscriber<? super Boolean> subscriber) {
        // Unpacks the zip into the temp location and saves the creation time from the unpacked
        // config under KEY_CURRENT_ZIP_TIME, which ReactDownloadUseCase compares with the remote
        // time. It then marks BUNDLE_VERSION_NAME as in use and unpacks the base and service
        // archives into the work directory.
        try {
            PluLog.log("解压bundle文件路径:" + bundleZipFile.getAbsolutePath());
            //替换当前的bundle文件夹为新下载或者assets的zip文件
            FileUtils.unzip(bundleZipFile, LoaderUtil.getTempJsLocation(context));
            //拉取当前的bundle创建的时间
            String currentLocalConfigJson = LoaderUtil.readConfigFromCacheDir(context);
            // If the config parses to null, the creation time saved before is kept.
            ConfigPackageBean configPackageBean = PushReactLogic.getInstance().getGson().fromJson(currentLocalConfigJson, ConfigPackageBean.class);
            if (configPackageBean != null) {
                PluLog.log("创建文件时间..." + configPackageBean.getCreateTime());
                SPStorageUtil.saveLong(context, LoaderConstant.KEY_CURRENT_ZIP_TIME, configPackageBean.getCreateTime());
            }


            // The version is saved before the base and service unpacks finish; reuse on a later
            // launch also needs the success flag.
            SPStorageUtil.saveStringApply(context, LoaderConstant.KEY_CURRENT_USED_VERSION, LoaderConstant.BUNDLE_VERSION_NAME);
            // The combined result is true only if both archives unpack, and it is passed to the
            // caller's subscriber on the main thread.
            Observable.zip(unZipBaseBundle(context), unZipServiceBundle(context), new Func2<Boolean, Boolean, Boolean>() {
                @Override
                public Boolean call(Boolean unzipBase, Boolean unzipService) {
                    if (unzipBase && unzipService) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Boolean>() {
                        @Override
                        public void onSafeNext(Boolean unzipSuccess) {
                            super.onSafeNext(unzipSuccess);
                            // A null subscriber means no caller is waiting, so the result is
                            // dropped.
                            if (subscriber == null) {
                                return;
                            }
                            if (unzipSuccess) {
                                subscriber.onNext(true);
                            }
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onSafeError(Throwable e) {
                            super.onSafeError(e);
                            if (subscriber == null) {
                                return;
                            }
                            subscriber.onError(e);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }


    /**
     * 解压最新基础包
     */
    private static Observable<Boolean> unZipBaseBundle(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // An IOException goes to onError, which fails the zipped base-and-service result
                // as a whole.
                try {
                    File unzipFile = new File(LoaderUtil.getBaseFilePath(context));
                    FileUtils.unzip(unzipFile, LoaderUtil.getWorkJsLocation(context));
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 解压剩余的 service bundle
     */
    private static Observable<Boolean> unZipServiceBundle(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Same as unZipBaseBundle, but for the archive at getServiceFilePath, into the
                // same work directory.
                try {
                    File unzipFile = new File(LoaderUtil.getServiceFilePath(context));
                    FileUtils.unzip(unzipFile, LoaderUtil.getWorkJsLocation(context));
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }


    /**
     * 指定的压缩文件进行解压
     */
    private static void unZipByAssert(Context context, String zipName, String replaceDir, String originDir, Subscriber<? super Boolean> subscriber) {
        // Copies the asset into replaceDir, unpacks it into replaceDir/originDir and emits whether
        // that directory exists. The copied zip is deleted only on success. Example: RN_X86.zip is
        // copied to rso and unpacked into rso/RN_500.
        try {
            InputStream soStream = context.getResources().getAssets().open(zipName);
            //压缩文件生成地址
            File soZipFile = FileUtils.copyStreamToFile(soStream, replaceDir, zipName);
            //解压成功后的文件夹名字
            String targetSoDirPath = replaceDir + File.separator + originDir;
            FileUtils.unzip(soZipFile, targetSoDirPath);

            boolean result = new File(targetSoDirPath).exists();
            if (result) {
                soZipFile.delete();
                PluLog.log("是否成功删除..." + soZipFile.exists());
            }
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }


    /**
     * 建立解压成功的标志文件
     *
     * @param folder 目标文件夹
     */
    private static void createSuccessFlagFile(String folder) {
        File file = new File(folder, "flag_unzip_success.json");
        // Creates the empty marker only if it is missing. A failure to create it is logged and
        // ignored, so the next launch simply unpacks again.
        if (!file.exists()) {
            try {
                PluLog.log("新建文件地址...." + file.getAbsolutePath());
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 传入处理后的so名字返回原生so名字
     */
    private static String getFullSoName(String soName) {
        // Example: foo becomes libfoo.so, the file name System.load is given on x86.
        return "lib" + soName + ".so";
    }


    /**
     * 加载so
     */
    public static void loadSo(Context context) {
        // SoLoader is initialized before any library is loaded.
        SoLoader.init(context, false);
        boolean isX86 = LoaderUtil.isX86Cpu(context);
        String replaceSoPath = LoaderUtil.getX86Path(context);

        for (String soOriginName : LoaderConstant.SO_SOURCES) {
            // On x86 each library is loaded from the unpacked directory by full path. The first
            // missing file ends the loop, so the entries after it stay unloaded.
            if (isX86) {
                File soFile = new File(replaceSoPath, getFullSoName(soOriginName));
                if (!soFile.exists()) {
                    PluLog.log("加载load x86 so...failed--" + soFile.getAbsolutePath());
                    return;
                } else {
                    PluLog.log("加载load x86 so...success--" + soFile.getAbsolutePath());
                    System.load(soFile.getAbsolutePath());
                }
            } else {
                PluLog.log("加载V7a so...." + soOriginName);
                // Other CPUs load each library by its short name through SoLoaderShim.
                SoLoaderShim.loadLibrary(soOriginName);
            }
        }
    }


    private static void preload(Context context) {
        if (context == null) {
            return;
        }
        try {
            ReactInstanceManager instanceManager = PushReactLogic.getInstance().getReactNativeHost().getReactInstanceManager();
            // Skips when context creation has already started or base.bundle is absent; otherwise
            // creation starts in the background.
            if (!instanceManager.hasStartedCreatingInitialContext()) {
                boolean hasInstall = hasInstall(context);
                if (!hasInstall) {
                    return;
                }
                instanceManager.createReactContextInBackground();
            }
        } catch (Exception e) {
            // Any failure, including in the host lookup, is only logged, so preloading is best
            // effort.
            PluLog.log("react activity load error");
        }
    }

    public static void clear(Context context) {
        if (context == null)
            return;
        // ReactNativeHost.clear tears down the host's ReactInstanceManager, so the next
        // getReactInstanceManager builds a new one. Errors from it are ignored.
        ReactNativeHost react = PushReactLogic.getInstance().getReactNativeHost();
        if (!NullUtil.hasNull(react)) {
            try {
                react.clear();
            } catch (Exception e) {

            }
        }
    }
}

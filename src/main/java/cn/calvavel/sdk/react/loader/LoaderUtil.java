package cn.calvavel.sdk.react.loader;

import android.content.Context;
import android.os.Build;

import com.selterel.utils.android.FileUtils;

import java.io.File;

/**
 * Where the script bundle lives on disk: under files/react, the copied zip in bundle/, the
 * unpacked bundle in work/ (index.android.bundle), a new bundle is unpacked to temp/ first.
 */
public class LoaderUtil {

    public static final String BUNDLE_FILE = "index.android.bundle";

    public static String getBaseBundlePath(Context context) {
        return new File(context.getFilesDir(), "react").getAbsolutePath();
    }

    public static String getJsBundleDir(Context context) {
        return getBaseBundlePath(context) + File.separator + "bundle";
    }

    public static String getWorkJsLocation(Context context) {
        return getBaseBundlePath(context) + File.separator + "work";
    }

    public static String getTempJsLocation(Context context) {
        return getBaseBundlePath(context) + File.separator + "temp";
    }

    public static String getLoaderJsBundleLocation(Context context) {
        return getWorkJsLocation(context) + File.separator + BUNDLE_FILE;
    }

    /** The copied base bundle zip. */
    public static String getBaseFilePath(Context context) {
        return getJsBundleDir(context) + File.separator + LoaderConstant.REACT_COPYED_ZIPNAME;
    }

    /** The service bundle zip, unpacked next to the base bundle. */
    public static String getServiceFilePath(Context context) {
        return getJsBundleDir(context) + File.separator + "service_bundle.zip";
    }

    public static String getX86Path(Context context) {
        return getBaseBundlePath(context) + File.separator + "so_x86";
    }

    public static boolean isX86Cpu(Context context) {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0].startsWith("x86");
    }

    /** The config.json of the bundle unpacked to temp/, or null. */
    public static String readConfigFromCacheDir(Context context) {
        File config = new File(getTempJsLocation(context), "config.json");
        return config.exists() ? FileUtils.readFileToString(config.getAbsolutePath()) : null;
    }
}

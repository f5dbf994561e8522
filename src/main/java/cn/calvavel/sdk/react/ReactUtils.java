package cn.calvavel.sdk.react;

import android.content.Context;

import cn.calvavel.sdk.react.loader.LoaderUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Where a downloaded script bundle goes, and its MD5 to check it against the server's.
 */
public class ReactUtils {

    private final Context context;

    public ReactUtils(Context context) {
        this.context = context;
    }

    public String getJsDownloadFilePath() {
        return LoaderUtil.getJsBundleDir(context) + File.separator + "download_bundle.zip";
    }

    /** The file's MD5 in upper-case hex; "" when it cannot be read. */
    public String fileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

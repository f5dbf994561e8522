/*
 * Reads an entire asset file into a String. readAssetFile opens the asset and hands the stream to
 * readStream, which decodes it as UTF-8 in one Scanner token. An empty file or any failure yields
 * null.
 */
package com.mivaro.msop.module.print;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/***
 * 获取assets下 json数据
 *
 */
public class GetAssetsJsonDataUtil {

    private static String readStream(InputStream is) {
        String result = null;
        try {
            // The \A delimiter matches only at the start of input, so next() returns all the
            // remaining text. An empty stream leaves result null.
            Scanner s = new Scanner(is, "UTF-8").useDelimiter("\\A");
            if (s.hasNext()) {
                result = s.next();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    //获取assets下对应的文件内容
    public static String readAssetFile(Context c, String fileName) {
        String result = null;
        try {
            InputStream is = c.getAssets().open(fileName);
            result = readStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}

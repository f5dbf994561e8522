/*
 * Holds a static type value; DownloadTask downloads through OkHttp only when a task's own download
 * type equals it.
 */
package com.selterel.livenet.download;

import java.util.ArrayList;

public class DownloadHelper {

    private static ArrayList<String> supportType = new ArrayList<>();

    public static int downloadType = 1;
}

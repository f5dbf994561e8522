/*
 * Holds static publish state, read by PublishVideoHelper when it builds the content request.
 */
package com.mivaro.content.editor.videoeditor.helper;

import com.mivaro.content.editor.videoeditor.model.LabelModel;
import com.mivaro.content.editor.videoeditor.model.SearchProductBean;

import java.util.ArrayList;
import java.util.List;

public class VideoPublishManager {
    private static final String TAG = "VideoPublishManager";
    /**
     * Starts as null, which leaves the product key out of the request.
     */
    public static List<SearchProductBean> mProductList;

    public static String mCoverPath;

    public static String mVideoDesc;

    public static List<LabelModel> mLabelList;

    public static String mVideoPath;

    static {
        // Starts as an empty list so the tag loop always has a list to iterate.
        mLabelList = new ArrayList<>();
    }

}

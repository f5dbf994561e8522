/*
 * POSTs a search request built from the caller's map to searchTopNewsUrl and hands the response to
 * an AjaxCallBack. One shared instance is used, and getInstance binds it to the calling search
 * activity through a weak reference so the activity can still be collected.
 */
package com.mivaro.circle.module.home.controller;

import com.mivaro.circle.module.home.view.SerachActivity;
import com.mivaro.circle.utils.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SearchController {

    /**
     * Every call returns the same instance, rebound to the given activity when needed.
     */
    public static  SearchController getInstance(SerachActivity serachActivity) {
        SearchController searchController = Inner.instance;
        searchController.bindActivity(serachActivity);
        return searchController;
    }

    /**
     * Every map entry becomes a request parameter. A null map sends nothing, and an exception
     * while building or sending is printed, so in both cases the callback never runs.
     */
    public void postSearch(HashMap<String,String> map,AjaxCallBack ajaxCallBack){
        if(map!=null) {
            try {
                AjaxParams params = new AjaxParams();
                for (String str : map.keySet()) {
                    params.put(str, map.get(str));
                }
                VolleyManager volleyManager = new VolleyManager();
                volleyManager.postString(Constant.searchTopNewsUrl, params, ajaxCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private WeakReference<SerachActivity> activityRef;
    public void bindActivity(SerachActivity mActivity) {
        // The reference is replaced only when none exists, its activity was collected, or a
        // different activity is passed.
        if (activityRef == null || activityRef.get() == null || !activityRef.get().equals(mActivity)) {
            activityRef = null;
            activityRef = new WeakReference<SerachActivity>(mActivity);
        }
    }
    private SearchController(){ }
    private static class Inner {
        private static final SearchController instance = new SearchController();
    }
}

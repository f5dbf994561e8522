/*
 * Sends the comment requests for the comments screen: top-level comments, sub-comments, publishing
 * and replying. Each method copies every entry of the given map into AjaxParams and POSTs it to a
 * fixed URL from Constant, and the response goes to the caller's AjaxCallBack. One shared instance
 * exists; getInstance rebinds it to the calling activity through a weak reference, so the
 * controller does not keep a finished activity alive.
 */
package com.mivaro.circle.module.home.controller;

import com.mivaro.circle.module.home.view.CommentsActivity;
import com.mivaro.circle.utils.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CommentsController {

    /**
     * Every call returns the same instance and replaces the bound activity if it differs or has
     * been collected.
     */
    public static  CommentsController getInstance(CommentsActivity commentsActivity) {
        CommentsController commentsController = Inner.instance;
        commentsController.bindActivity(commentsActivity);
        return commentsController;
    }

    /**
     * A null map sends nothing and the callback is never called. An exception thrown while
     * building or sending is printed and swallowed, so in that case the callback does not run
     * either.
     */
    public void queryComments(HashMap<String,String> map, AjaxCallBack ajaxCallBack){
        if(map!=null) {
            try {
                AjaxParams params = new AjaxParams();
                for (String str : map.keySet()) {
                    params.put(str, map.get(str));
                }
                VolleyManager volleyManager = new VolleyManager();
                volleyManager.postString(Constant.queryCommentUrl, params, ajaxCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same map-to-POST steps as queryComments, with querySubCommentUrl as the target.
     */
    public void querySubComments(HashMap<String,String> map, AjaxCallBack ajaxCallBack){
        if(map!=null) {
            try {
                AjaxParams params = new AjaxParams();
                for (String str : map.keySet()) {
                    params.put(str, map.get(str));
                }
                VolleyManager volleyManager = new VolleyManager();
                volleyManager.postString(Constant.querySubCommentUrl, params, ajaxCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same map-to-POST steps, with publishCommentUrl as the target.
     */
    public void publishComment(HashMap<String,String> map, AjaxCallBack ajaxCallBack){
        if(map!=null) {
            try {
                AjaxParams params = new AjaxParams();
                for (String str : map.keySet()) {
                    params.put(str, map.get(str));
                }
                VolleyManager volleyManager = new VolleyManager();
                volleyManager.postString(Constant.publishCommentUrl, params, ajaxCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same map-to-POST steps, with replyCommentUrl as the target.
     */
    public void replyComment(HashMap<String,String> map, AjaxCallBack ajaxCallBack){
        if(map!=null) {
            try {
                AjaxParams params = new AjaxParams();
                for (String str : map.keySet()) {
                    params.put(str, map.get(str));
                }
                VolleyManager volleyManager = new VolleyManager();
                volleyManager.postString(Constant.replyCommentUrl, params, ajaxCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private WeakReference<CommentsActivity> activityRef;
    public void bindActivity(CommentsActivity mActivity) {
        // A new reference is made only when none exists, its activity was collected, or a
        // different activity is passed; binding the same activity again keeps the existing
        // reference.
        if (activityRef == null || activityRef.get() == null || !activityRef.get().equals(mActivity)) {
            activityRef = null;
            activityRef = new WeakReference<CommentsActivity>(mActivity);
        }
    }
    private CommentsController(){ }
    /**
     * The holder class creates the instance the first time getInstance reads it, and JVM class
     * initialisation makes that creation run once across threads.
     */
    private static class Inner {
        private static final CommentsController instance = new CommentsController();
    }
}

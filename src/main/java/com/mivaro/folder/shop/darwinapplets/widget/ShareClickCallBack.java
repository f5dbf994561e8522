/*
 * Callback with one method for saving and one for each of two share targets.
 */
package com.mivaro.folder.shop.darwinapplets.widget;

public interface ShareClickCallBack {
    void onSaveLocation();
    void onShareWechatFriend();
    void onShareWechatFriendCricle();
}

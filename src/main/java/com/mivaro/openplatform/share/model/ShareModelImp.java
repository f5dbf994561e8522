/*
 * Mutable holder of share parameters; callers set only the fields their share type reads, and
 * unset fields stay null or zero. The web-page WeChat share reads title, content, URL, bitmap and
 * WeChat flag. QQ shares read title, content, URL and logo URL. The mini program adds user name,
 * path, ticket flag and program type. The picture share reads only the bitmap, and the copy share
 * only the copy string.
 */
package com.mivaro.openplatform.share.model;

import android.graphics.Bitmap;

public class ShareModelImp extends AbsShareModel {
    /**
     * The web-page and mini-program shares replace a null or recycled bitmap with the app icon,
     * while the picture share sends it as the image itself.
     */
    private Bitmap bitmap;
    
    
    public String getShareUrl() {
        return shareUrl;
    }
    
    //分享的网页
    private String shareUrl;
    
    
    public String getTitle() {
        return title;
    }
    
    //标题
    private String title;
    
    
    /**
     * Only the copy share reads this, and a null or empty value makes it report failure.
     */
    public void setCopyString(String copyString) {
        this.copyString = copyString;
    }
    
   
    private String content;
    
    
    public Bitmap getBitmap() {
        return bitmap;
    }
    
    public String getContent() {
        return content;
    }
    
    public String getCopyString() {
        return copyString;
    }
    
    public String getLogoUrl() {
        return logoUrl;
    }
    
    
    /**
     * Image URL for QQ shares; the QQ zone share sends it as a one-element list.
     */
    private String logoUrl;
    
    
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
    
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
   
    
    public void setContent(String content) {
        this.content = content;
    }
    
    //微信分享的参数
    
    //分享到朋友圈还是到朋友
    private int wixinFlag;
    
    
    public String getUserName() {
        return userName;
    }
    
    public String getPath() {
        return path;
    }
    
    public int getWithShareTicket() {
        return withShareTicket;
    }
    
    public int getMiniprogramType() {
        return miniprogramType;
    }
    
    public int getWixinFlag() {
        return wixinFlag;
    }
    
    //小程序标识
    private String userName;
    //小程序页面路径
    private String path;
    //1表示带有shareTicket
    private int withShareTicket;
    //0 正式版 1 测试版 2 体验版
    private int miniprogramType;
    
    //复制分享的字符串
    private String copyString;
    
    
    /**
     * Only 1 turns the mini-program share ticket on, and any other value counts as off.
     */
    public void setWithShareTicket(int withShareTicket) {
        this.withShareTicket = withShareTicket;
    }
    
    public void setPath(String path) {
        this.path = path;
    }
    
    /**
     * Values outside 0 to 2 are not copied onto the mini-program object, which then keeps its own
     * default type.
     */
    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }
    
    public void setWixinFlag(int wixinFlag) {
        this.wixinFlag = wixinFlag;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    @Override
    public String toString() {
        // Lists every field; the bitmap appears through its own toString rather than its pixels.
        return "OrdinaryShareModelImp{" + "title='" + title + '\'' + ", logoUrl='" + logoUrl + '\'' + ", content='" + content + '\'' + ", shareUrl='" + shareUrl + '\'' +  ", bitmap=" + bitmap + ", userName='" + userName + '\'' + ", path='" + path + '\'' + ", withShareTicket=" + withShareTicket + ", miniprogramType=" + miniprogramType + ", wixinFLag=" + wixinFlag + ", copyString=" + copyString + '}';
    }
}

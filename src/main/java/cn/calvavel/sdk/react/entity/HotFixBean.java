package cn.calvavel.sdk.react.entity;

/**
 * The latest script bundle the server offers: where to download it, its MD5 and when it was made.
 */
public class HotFixBean {

    private String target;
    private String md5;
    private long createtime;

    public String getTarget() {
        return target;
    }

    public String getMd5() {
        return md5;
    }

    public long getCreatetime() {
        return createtime;
    }
}

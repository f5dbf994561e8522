package cn.calvavel.sdk.react.entity;

/**
 * The config shipped inside a script bundle: when the bundle was made.
 */
public class ConfigPackageBean {

    private long createTime;

    public long getCreateTime() {
        return createTime;
    }
}

/*
 * Collects what is sent to register a device for push delivery: the user identity and alias, the
 * operating system and its version, a device token and one token per push channel. Defaults are
 * filled in at construction, including osVersion, which is read from
 * android.os.Build.VERSION.RELEASE, so a body built on the device already reports the running
 * Android release. umToken, hwToken, miToken, mzToken and getuiToken start as empty strings, while
 * oppoToken, vivoToken and token stay null until set. All fields are Gson-exposed, and the setters
 * store values unchanged.
 */
package com.mivaro.yuntai.chat.im.body;

import android.os.Build;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RegisterDeviceBody implements Serializable {


    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = -4918720629583864694L;


    /**
     * 用户 标识
     */
    @Expose
    private String identity;

    @Expose
    private String alias;

    /**
     * 客户端类型，此为android默认Android
     */
    @Expose
    private String operatingSystem = "Android";

    /**
     * 客户端类型 android版本号，如4.0
     */
    @Expose
    private String osVersion = android.os.Build.VERSION.RELEASE;

    /**
     * 设备号
     */
    @Expose
    private String token;

    /**
     * 友盟token
     */
    @Expose
    private String umToken = "";

    /**
     * 华为token
     */
    @Expose
    private String hwToken = "";

    /**
     * gcm
     */
    @Expose
    private String variant = "agents-gcm";

    /**
     * android型号
     */
    @Expose
    private String model = "agents-mobile";

    /**
     * 小米推送token
     */
    @Expose
    private String miToken = "";

    /**
     * 魅族推送token
     */
    @Expose
    private String mzToken = "";
    /**
     * oppo推送token
     */
    @Expose
    private String oppoToken;

    /**
     * vivoToken, like oppoToken above, has no initial value, so toString prints vivoToken='null'
     * until setVivoToken is called.
     */
    @Expose
    private String vivoToken;

    /**
     * 个推token
     */
    @Expose
    private String getuiToken = "";

    public String getAlias() {
        return this.alias;
    }
    public String getGetuiToken() {
        return this.getuiToken;
    }
    public String getHwToken() {
        return this.hwToken;
    }
    public String getIdentity() {
        return this.identity;
    }
    public String getMiToken() {
        return this.miToken;
    }
    public String getModel() {
        return this.model;
    }

    public String getMzToken() {
        return  this.mzToken;
    }

    public String getOperatingSystem() {
        return this.operatingSystem;
    }
    public String getOppoToken() {
        return  this.oppoToken;
    }
    public String getOsVersion() {
        return this.osVersion;
    }
    public String getToken() {
        return this.token;
    }
    public String getUmToken() {
        return this.umToken;
    }
    public String getVariant() {
        return this.variant;
    }
    public String getVivoToken() {
        return  this.vivoToken;
    }
    public void setAlias(String paramAlias) {
        this.alias = paramAlias;
    }
    public void setGetuiToken(String paramGetuiToken) {
        this.getuiToken = paramGetuiToken;
    }

    public void setHwToken(String paramHwToken) {
        this.hwToken = paramHwToken;
    }
    public void setIdentity(String paramIdentity) {
        this.identity = paramIdentity;
    }
    public void setMiToken(String paramMiToken) {
        this.miToken = paramMiToken;
    }
    public void setModel(String paramModel) {
        this.model = paramModel;
    }
    public void setMzToken(String inStr) {
        this.mzToken = inStr;
    }
    public void setOperatingSystem(String paramOperatingSystem) {
        this.operatingSystem = paramOperatingSystem;
    }
    public void setOppoToken(String inStr) {
        this.oppoToken = inStr;
    }
    /**
     * Overrides the Build.VERSION.RELEASE value captured when the object was created. A Gson
     * instance that builds objects through the no-arg constructor also starts from that captured
     * value before applying the JSON.
     */
    public void setOsVersion(String paramOsVersion) {
        this.osVersion = paramOsVersion;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public void setUmToken(String paramUmToken) {
        this.umToken = paramUmToken;
    }

    /**
     * Like model, variant starts as a fixed string rather than a value read from the device, and
     * it changes only through this setter.
     */
    public void setVariant(String paramVariant) {
        this.variant = paramVariant;
    }

    public void setVivoToken(String vivoToken) {
        this.vivoToken = vivoToken;
    }

    /**
     * toString prints every token in single quotes, so an unset oppoToken appears as 'null' while
     * an unset miToken appears as ''.
     */
    @Override
    public String toString() {
        return "RegisterDeviceBody{" + "identity='" + identity + '\'' + ", alias='" + alias + '\'' + ", operatingSystem='" + operatingSystem + '\'' + ", osVersion='" + osVersion + '\'' + ", token='" + token + '\'' + ", umToken='" + umToken + '\'' + ", hwToken='" + hwToken + '\'' + ", variant='" + variant + '\'' + ", model='" + model + '\'' + ", miToken='" + miToken + '\'' + ", mzToken='" + mzToken + '\'' + ", oppoToken='" + oppoToken + '\'' + ", vivoToken='" + vivoToken + '\'' + ", getuiToken='" + getuiToken + '\'' +'}';
    }
}

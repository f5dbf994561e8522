/*
 * Plain data holder for the shared account, with a getter and setter for each field and no checks
 * on what is set. AccountCache turns it into JSON with Gson, which names JSON keys after the
 * fields, including session_id. Renaming a field therefore drops its stored value on the next
 * load.
 */
package com.selterel.tga.data.entity;

/**
 * The signed-in account as the modules share it.
 */
public class UserInfoBean {

    /**
     * String fields stay null until set; by default Gson leaves null fields out of the JSON, and
     * they load back as null.
     */
    private String uid;
    private String username;
    private String nickname;
    private String avatar;
    private String custno;
    private String pluID;
    private String pluGuest;
    private String token;
    private String session_id;
    private String cnzGuid;
    /**
     * A fresh bean has 0 for sex and geocode.
     */
    private int sex;
    private int geocode;
    /**
     * False on a fresh bean, which is what AccountCache holds when nothing is stored or after
     * clearAccount.
     */
    private boolean login;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCustno() {
        return custno;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public String getPluID() {
        return pluID;
    }

    public void setPluID(String pluID) {
        this.pluID = pluID;
    }

    public String getPluGuest() {
        return pluGuest;
    }

    public void setPluGuest(String pluGuest) {
        this.pluGuest = pluGuest;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getCnzGuid() {
        return cnzGuid;
    }

    public void setCnzGuid(String cnzGuid) {
        this.cnzGuid = cnzGuid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getGeocode() {
        return geocode;
    }

    public void setGeocode(int geocode) {
        this.geocode = geocode;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}

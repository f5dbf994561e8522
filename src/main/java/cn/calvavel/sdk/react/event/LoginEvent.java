package cn.calvavel.sdk.react.event;

import com.selterel.tga.data.entity.UserInfoBean;

/**
 * The account logged in (type 0, with the account) or out (type 1).
 */
public class LoginEvent {

    private final UserInfoBean userInfoBean;
    private final int type;

    public LoginEvent(UserInfoBean userInfoBean, int type) {
        this.userInfoBean = userInfoBean;
        this.type = type;
    }

    public LoginEvent(int type) {
        this(null, type);
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public int getType() {
        return type;
    }
}

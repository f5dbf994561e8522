package com.mivaro.service.msop.service.user;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;
import com.mivaro.service.msop.service.user.callback.TGCCallBack;
import com.mivaro.service.msop.service.user.model.tgc.TGCModel;
import com.mivaro.service.msop.utils.MsopEnvConfig;
import com.mivaro.service.msop.utils.PreferenceUtil;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * The signed-in account: its session cookies are kept in preferences between runs (the
 * application clears the live cookies at each start), put back by autoLogin and saved again by
 * saveAccountInfo.
 */
public class UserService {
    private static final String NODE = "user_service";
    private static final String KEY_COOKIES = "account_cookies";
    /** Cookie that the back end sets at sign-in; its presence means a session. */
    private static final String CUST_NO = "custno";

    private static volatile UserService instance;

    private UserService() {
    }

    public static UserService getInstance() {
        if (instance == null) {
            synchronized (UserService.class) {
                if (instance == null) {
                    instance = new UserService();
                }
            }
        }
        return instance;
    }

    /**
     * Puts the saved session cookies back into the network layer, unless it already holds a
     * session.
     */
    public void autoLogin(Context context) {
        if (!TextUtils.isEmpty(VolleyCaller.getCustNo())) {
            return;
        }
        String saved = PreferenceUtil.getString(context, NODE, KEY_COOKIES, "");
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        for (String line : saved.split("\n")) {
            String[] parts = line.split("\t", -1);
            if (parts.length < 4) {
                continue;
            }
            HttpCookie cookie = new HttpCookie(parts[2], parts[3]);
            String domain = parts[0];
            cookie.setDomain(domain);
            cookie.setPath(TextUtils.isEmpty(parts[1]) ? "/" : parts[1]);
            String host = domain.startsWith(".") ? domain.substring(1) : domain;
            try {
                VolleyCaller.getInstance().addCookie(new URI("http", host, "/", null), cookie);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the session cookies that the network layer holds now.
     */
    public void saveAccountInfo(Context context) {
        List<HttpCookie> cookies = VolleyCaller.getInstance().getAllCookies();
        if (cookies == null || cookies.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (HttpCookie cookie : cookies) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(cookie.getDomain() == null ? "" : cookie.getDomain()).append('\t')
                    .append(cookie.getPath() == null ? "" : cookie.getPath()).append('\t')
                    .append(cookie.getName()).append('\t')
                    .append(cookie.getValue());
        }
        PreferenceUtil.putString(context, NODE, KEY_COOKIES, builder.toString());
    }

    public boolean hasCookie(Context context) {
        autoLogin(context);
        return !TextUtils.isEmpty(getCustNo(context));
    }

    public String getCustNo(Context context) {
        return VolleyCaller.getCustNo();
    }

    public String getUserId(Context context) {
        return getCustNo(context);
    }

    /**
     * Forgets the saved session; the live cookies are cleared by the network layer.
     */
    public void clearCookies(Context context) {
        PreferenceUtil.remove(context, NODE, KEY_COOKIES);
    }

    /**
     * Asks the back end for the ticket that signs the chat session in.
     */
    public void requestTgc(Context context, final TGCCallBack callBack) {
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(context) + "msop/getSopTGC.do";
        new VolleyManager().getString(url, new AjaxCallBack<TGCModel>() {
            @Override public void onSuccess(TGCModel model) {
                if (model == null) {
                    callBack.onError("empty reply");
                } else {
                    callBack.onSuccess(model);
                }
            }

            @Override public void onFailure(VolleyNetError error) {
                callBack.onFailure(error);
            }
        });
    }
}

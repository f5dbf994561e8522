package net.tsz.afinal.http;

import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;

import java.net.HttpCookie;

/**
 * 请求共用的 cookie：b() 给出 "name=value;name=value" 形式，c() 清空。
 */
public class f {

    private static final f INSTANCE = new f();

    public static f a() {
        return INSTANCE;
    }

    public static String b() {
        StringBuilder sb = new StringBuilder();
        for (HttpCookie cookie : VolleyCaller.getInstance().getAllCookies()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    public void c() {
        VolleyCaller.getInstance().clearCookies();
    }
}

/*
 * Exposes VolleyManager under this package and adds no state or behaviour.
 */
package net.tsz.afinal;

import com.mivaro.openplatform.sdk.net.VolleyManager;

/**
 * 旧包名下的请求入口，请求都交给 VolleyManager。
 */
public class FinalHttp extends VolleyManager {

    public FinalHttp() {
    }
}

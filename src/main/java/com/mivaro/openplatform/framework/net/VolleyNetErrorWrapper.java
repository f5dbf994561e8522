/*
 * VolleyNetError subclass that adds numeric error-type constants. Its constructor only forwards
 * the VolleyError to the parent.
 */
package com.mivaro.openplatform.framework.net;

import com.android.volley.VolleyError;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

public class VolleyNetErrorWrapper extends VolleyNetError {

    public static final int ERROR_PARSER = 0x01;

    public static final int ERROR_TIME_OUT = 0x02;

    private static final int ERROR_NOT_LOGIN = 0x03;

    public VolleyNetErrorWrapper(VolleyError obj) {
        super(obj);
    }

}

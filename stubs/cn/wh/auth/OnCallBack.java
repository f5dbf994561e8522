/*
 * Stand-in for the cn.wh.auth identity-check SDK's result callback (not served by the registry),
 * written from its callers.
 */
package cn.wh.auth;

import cn.wh.auth.bean.Result;

public interface OnCallBack {

    void onResult(Result result);
}

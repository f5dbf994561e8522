/*
 * Stand-in for the cn.wh.auth identity-check SDK's request (not served by the registry), written
 * from its callers. The stand-in service makes no check, so it reads none of the request.
 */
package cn.wh.auth.bean;

public class WParams {

    public WParams(String authCode, String serverCode, String requestId, int requestCode) {
    }
}

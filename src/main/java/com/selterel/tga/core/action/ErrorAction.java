/*
 * Answers every request with a fixed error code and message and does no other work; the default
 * code 2 is ActionCode.NOT_FOUND.
 */
package com.selterel.tga.core.action;

import android.content.Context;

import com.selterel.tga.core.router.RouterRequest;

public class ErrorAction extends MdAction {
    private String errorMsg = "not found the action";
    private int errorCode = 2;

    public ErrorAction() {

    }

    public ErrorAction(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public ActionResult invoke(Context context, RouterRequest request) {
        return new ActionResult.Builder().code(errorCode).msg(errorMsg).build();
    }

}

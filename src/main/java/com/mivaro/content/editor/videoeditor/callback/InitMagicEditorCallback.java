/*
 * Single callback that tells the caller an authorization check failed and gives its message.
 */
package com.mivaro.content.editor.videoeditor.callback;

public interface InitMagicEditorCallback {

    void checkAuthFail(String errMsg);

}

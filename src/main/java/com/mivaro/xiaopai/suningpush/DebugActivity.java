/*
 * Debug screen with empty setup hooks, whose public click handlers open the video editor's entry
 * points.
 */
package com.mivaro.xiaopai.suningpush;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.content.editor.videoeditor.callback.IMagicEditorCallback;
import com.mivaro.content.editor.videoeditor.callback.InitMagicEditorCallback;

public class DebugActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_suning_push_d;
    }

    /**
     * No setup is needed here, so every BaseActivity hook is left empty.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    public void clickTemplateEdit(View view){
    }

    /**
     * 视频剪辑功能入口:有笔记
     * @param view
     */
    public void clickNoteVideo(View view){
        // Opens the editor's note entry with an empty second argument; both result callbacks
        // ignore the outcome.
        MagicEditorInitHelper.getInstance().showMagicEditorNote(this, "", new IMagicEditorCallback() {
            @Override
            public void onVideoEditSuccess(String videoPath, String coverPath, long videoDuration) {

            }

            @Override
            public void onVideoEditFail(String msg) {

            }
        });
    }


    /**
     * 视频剪辑功能入口
     * @param view
     */
    public void clickYt(View view){
        // Opens the editor's other entry; an authorization failure is only logged under the
        // magic_editor tag.
        MagicEditorInitHelper.getInstance().showMagicEditorYT(this, new InitMagicEditorCallback() {
            @Override
            public void checkAuthFail(String msg) {
                Log.e("magic_editor",msg);
            }
        });
    }
}

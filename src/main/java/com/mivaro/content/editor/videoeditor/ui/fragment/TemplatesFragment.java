/*
 * Shows a static screen, padded below the status bar, whose video tab opens
 * VideoTemplatesPreviewActivity; it loads no data.
 */
package com.mivaro.content.editor.videoeditor.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.mivaro.content.editor.util.StatusBarUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.ui.VideoTemplatesPreviewActivity;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;

public class TemplatesFragment extends BaseSupportFragment {

    public static TemplatesFragment newInstance() {
        return new TemplatesFragment();
    }

    @Override
    protected int bindLayout() {
        return R.layout.az_activity_video_music_upload;
    }



    @Override
    protected void initView(View view) {
        int statusHeight = StatusBarUtil.getStatusBarHeight(getBaseActivity());
        // The top padding equals the status bar height, so the top of the layout is not drawn
        // under the bar.
        view.setPadding(0, statusHeight, 0, 0);
        view.findViewById(R.id.layout_video_select_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTemplatesPreview();
            }
        });
    }

    /**
     * Starts the preview screen from the host activity with no extras; this fragment keeps no
     * state for it.
     */
    private void goTemplatesPreview() {
        Intent intent = new Intent(getBaseActivity(), VideoTemplatesPreviewActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {

    }
}

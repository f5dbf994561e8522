/*
 * Full-window dialog of live-camera controls: camera switch, microphone, message font size,
 * beauty, flash, mirror and share. onStart inflates a portrait or landscape layout once and posts
 * bindViews, which wires the controls to onClick; until then the image fields are null, so state
 * lives in booleans and icon updates are skipped. Each toggle click asks the SelectListener, and
 * its boolean answer decides whether the change sticks; the font size and share controls ignore
 * the answer. setMirrorVisible and setStreaming can be called at any time and are applied by
 * onViewsBound once the layout exists.
 */
package com.mivaro.xiaopai.sop.livepush.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.utils.java.HelpUtil;
import com.mivaro.xiaopai.sop.R;

public class CameraController extends Dialog implements View.OnClickListener {
    private View rootView;
    /**
     * Set on the first onStart so the layout is inflated and added only once, even if the dialog
     * is shown again.
     */
    private boolean viewInflated = false;
    private ImageView microSwitchIv;
    private TextView msgSizeTv;
    private ImageView msgSizeIv;
    private ImageView beautyBtnIv;
    private ImageView lightSwitchIv;
    private ImageView mirrorBtnIv;

    /**
     * Toggle states are kept apart from the views, so they can be set before the dialog is shown
     * and survive until bindViews has found the image views.
     */
    private boolean microOn = false;
    private boolean beautyOn = false;
    private boolean flashOn = false;
    private boolean cameraSwitchOn = false;

    /**
     * Message font size step: 0 small, 1 middle, 2 large; starts at middle.
     */
    private int fontSizeIndex = 1;
    private boolean mirrorOn = false;
    /** The mirror switch is offered only for the front camera. */
    private boolean mirrorVisible = true;
    /** Sharing is offered once the stream is live. */
    private boolean streaming = false;
    private SelectListener selectListener;

    public CameraController(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static CameraController create(Context context) {
        CameraController dialog = new CameraController(context, R.style.Pusher_Dialog);
        dialog.setCancelable(true);
        // The title feature has to be requested before any content is added, which is why it
        // happens here and not in onStart, where the layout is attached.
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    /**
     * Runs from the Runnable posted in onStart, after the layout has been added; it registers this
     * dialog as the click handler for seven controls, lets a tap on the outside area dismiss, and
     * caches the image and text views that later state changes update.
     */
    private void bindViews() {
        rootView.findViewById(R.id.outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.cameraSwitch).setOnClickListener(this);
        rootView.findViewById(R.id.microSwitch).setOnClickListener(this);
        rootView.findViewById(R.id.msgSizeSwitch).setOnClickListener(this);
        rootView.findViewById(R.id.beautySwitch).setOnClickListener(this);
        rootView.findViewById(R.id.lightSwitch).setOnClickListener(this);
        rootView.findViewById(R.id.shareSwitch).setOnClickListener(this);
        rootView.findViewById(R.id.mirrorSwitch).setOnClickListener(this);
        ImageView cameraSwitch = (ImageView) findViewById(R.id.cameraSwitchIv);
        microSwitchIv = (ImageView) findViewById(R.id.microSwitchIv);
        TextView microSwitchTv = (TextView) findViewById(R.id.microSwitchTv);
        msgSizeIv = (ImageView) findViewById(R.id.msgSizeIv);
        msgSizeTv = (TextView) findViewById(R.id.msgSizeTv);
        beautyBtnIv = (ImageView) findViewById(R.id.beautyBtnIv);
        lightSwitchIv = (ImageView) findViewById(R.id.lightSwitchIv);
        mirrorBtnIv = (ImageView) findViewById(R.id.mirrorBtnIv);
        // Syncs the mirror icon with a state that setMirrorOn may have set before the views
        // existed; the other icons are not refreshed here.
        if (mirrorBtnIv != null) {
            mirrorBtnIv.setImageResource(mirrorOn ? R.mipmap.ico_mirror_on : R.mipmap.ico_mirror_off);
        }
        onViewsBound();
    }

    /**
     * Only records the state; there is no listener call and no icon for the camera control.
     */
    public void setCameraSwitchOn(boolean cameraSwitchOn) {
        this.cameraSwitchOn = cameraSwitchOn;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 设置美颜开关按钮状态
     *
     * @param newOn true为开 false为关
     */
    public void setBeautyOn(boolean newOn) {
        // An equal state returns early, so the listener is not told twice; otherwise the new state
        // is shown and reported, and the listener's return value is ignored, unlike a click.
        if (beautyOn == newOn) {
            return;
        }
        beautyOn = newOn;
        if (beautyBtnIv != null) {
            beautyBtnIv.setImageResource(beautyOn ? R.mipmap.ico_beauty_open : R.mipmap.ico_beauty_close);
        }
        if (selectListener != null) {
            selectListener.onSelect(R.id.beautySwitch, beautyOn, 0);
        }
    }

    /**
     * Unlike setBeautyOn this never notifies the listener; onClick calls it only after the
     * listener has accepted the change.
     */
    public void setMirrorOn(boolean on) {
        if (this.mirrorOn == on) {
            return;
        }
        this.mirrorOn = on;
        if (mirrorBtnIv != null) {
            mirrorBtnIv.setImageResource(mirrorOn ? R.mipmap.ico_mirror_on : R.mipmap.ico_mirror_off);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that HelpUtil.isFastDoubleClick flags within a 400 ms window are dropped before
        // any state changes.
        if (HelpUtil.isFastDoubleClick(400)) {
            return;
        }
        if (v.getId() == R.id.cameraSwitch) {
            // The camera state flips only when a listener exists and returns true; with no
            // listener it stays as it is.
            if (selectListener != null && selectListener.onSelect(v.getId(), !cameraSwitchOn, 0)) {
                cameraSwitchOn = !cameraSwitchOn;
            }
            // After any camera-switch click, accepted or not, a lit flash is marked off and its
            // icon reset; the listener is not told about this.
            if (flashOn && lightSwitchIv != null) {
                flashOn = false;
                lightSwitchIv.setImageResource(R.mipmap.ico_flashlamp_close);
            }
        } else if (v.getId() == R.id.microSwitch) {
            // Flip first, ask second: a rejecting listener gets the flip undone and the icon left
            // alone, while a missing listener lets the flip stand. Beauty and flash follow the
            // same pattern.
            microOn = !microOn;
            if (selectListener != null && !selectListener.onSelect(v.getId(), microOn, 0)) {
                microOn = !microOn;
                return;
            }
            if (microSwitchIv != null) {
                microSwitchIv.setImageResource(microOn ? R.mipmap.ico_microphone_close : R.mipmap.ico_microphone_open);
            }
        } else if (v.getId() == R.id.msgSizeSwitch) {
            // Cycles 1 → 2 → 0 → 1, e.g. from large (2) a click wraps to small (0); the listener
            // receives the step in index with selected fixed to false, and its answer is ignored.
            fontSizeIndex += 1;
            if (fontSizeIndex > 2) {
                fontSizeIndex = 0;
            }
            if (msgSizeIv != null) {
                msgSizeIv.setImageResource(fontSizeIndex == 0 ? R.mipmap.ico_font_small : (fontSizeIndex == 2 ? R.mipmap.ico_font_big : R.mipmap.ico_font_middle));
            }
            if (msgSizeTv != null) {
                msgSizeTv.setText(fontSizeIndex == 0 ? "字号(小)" : (fontSizeIndex == 2 ? "字号(大)" : "字号(中)"));
            }
            if (selectListener != null) {
                selectListener.onSelect(v.getId(), false, fontSizeIndex);
            }
        } else if (v.getId() == R.id.beautySwitch) {
            beautyOn = !beautyOn;
            if (selectListener != null && !selectListener.onSelect(v.getId(), beautyOn, 0)) {
                beautyOn = !beautyOn;
                return;
            }
            if (beautyBtnIv != null) {
                beautyBtnIv.setImageResource(beautyOn ? R.mipmap.ico_beauty_open : R.mipmap.ico_beauty_close);
            }
        } else if (v.getId() == R.id.lightSwitch) {
            flashOn = !flashOn;
            if (selectListener != null && !selectListener.onSelect(v.getId(), flashOn, 0)) {
                flashOn = !flashOn;
                return;
            }
            if (lightSwitchIv != null) {
                lightSwitchIv.setImageResource(flashOn ? R.mipmap.ico_flashlamp_open : R.mipmap.ico_flashlamp_close);
            }
        } else if (v.getId() == R.id.shareSwitch) {
            // Share only forwards the click; whether it can be pressed is set by setStreaming
            // through onViewsBound.
            if (selectListener != null) {
                selectListener.onSelect(v.getId(), false, 0);
            }
        }

        // Checked outside the else-if chain, but no branch above matches this id; the mirror flips
        // through setMirrorOn only when the listener accepts.
        if (v.getId() == R.id.mirrorSwitch) {
            if (selectListener != null && selectListener.onSelect(v.getId(), !mirrorOn, 0)) {
                setMirrorOn(!mirrorOn);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Orientation is read when the dialog first starts; later starts return here, so the
        // layout and animation chosen then are kept even after a rotation.
        if (viewInflated) {
            return;
        }
        viewInflated = true;
        boolean vertical = getContext().getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Portrait picks the portrait layout and BottomOutAnim; any other orientation picks the
        // landscape layout and RightOutAnim.
        rootView = LayoutInflater.from(getContext())
                .inflate(vertical ? R.layout.sop_view_camera_controller_p_new :
                        R.layout.sop_view_camera_controller_l_new, null, false);
        addContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setWindowAnimations(vertical ? R.style.BottomOutAnim : R.style.RightOutAnim);
        }
        // Binding is deferred to a posted Runnable, so setters called before it runs see null
        // image fields and only update the booleans.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                bindViews();
            }
        });
    }

    /**
     * Applies the two display-only states: the mirror control is hidden when mirrorVisible is
     * false, and the share control stays disabled until streaming is true.
     */
    private void onViewsBound() {
        rootView.findViewById(R.id.mirrorSwitch).setVisibility(mirrorVisible ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.shareSwitch).setEnabled(streaming);
    }

    /**
     * Before onStart rootView is null, so the value is only stored and applied later by bindViews.
     */
    public void setMirrorVisible(boolean visible) {
        this.mirrorVisible = visible;
        if (rootView != null) {
            onViewsBound();
        }
    }

    public void setStreaming(boolean streaming) {
        this.streaming = streaming;
        if (rootView != null) {
            onViewsBound();
        }
    }

    /**
     * onSelect gets the clicked control's id, the requested state and, for font size, the step;
     * returning true accepts the change for the toggles that check it.
     */
    public interface SelectListener {
        boolean onSelect(int id, boolean selected, int index);
    }
}

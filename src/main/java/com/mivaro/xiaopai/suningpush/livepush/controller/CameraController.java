/*
 * Full-screen dialog of live camera controls that keeps its own toggle state and asks a
 * SelectListener to apply each change. create builds it with a theme and no title; onStart
 * inflates a portrait or landscape layout once and wires the buttons on a posted runnable. For the
 * camera, microphone, beauty, flash and mirror buttons the listener's boolean reply decides
 * whether the new state is kept; message size cycles through three levels and ignores the reply.
 * enableBeauty and setMirror let callers set state directly.
 */
package com.mivaro.xiaopai.suningpush.livepush.controller;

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
import com.mivaro.xiaopai.suningpush.R;

public class CameraController extends Dialog implements View.OnClickListener {

    private SelectListener selectListener;
    /**
     * Set on the first onStart so later shows reuse the layout already added instead of adding it
     * again.
     */
    private boolean started = false;
    private View contentView;

    private boolean microOn = false;
    private ImageView microSwitchIcon;
    private TextView microSwitchText;

    private boolean beautyOn = false;
    private ImageView beautyIcon;
    private boolean flashOn = false;
    private ImageView lightIcon;
    private boolean frontCamera = false;
    private ImageView cameraSwitchIcon;

    /**
     * 0 small, 1 middle, 2 large; starts at middle.
     */
    private int msgSizeLevel = 1;
    private ImageView msgSizeIcon;
    private TextView msgSizeText;

    private boolean mirrorOn = false;
    private ImageView mirrorIcon;

    /**
     * Private; instances come from create.
     */
    private CameraController(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static CameraController create(Context context) {
        CameraController controller = new CameraController(context, R.style.Pusher_Dialog);
        controller.setCancelable(true);
        // requestFeature must run before any content is added, which happens later in onStart.
        if (controller.getWindow() != null)
            controller.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return controller;
    }

    public final void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public final void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    /**
     * Only turns beauty on and does nothing if it is already on; it tells the listener but, unlike
     * a tap, ignores its reply and keeps the change.
     */
    public final void enableBeauty() {
        if (beautyOn) return;
        beautyOn = true;
        if (beautyIcon != null)
            beautyIcon.setImageResource(beautyOn ? R.mipmap.ico_beauty_open : R.mipmap.ico_beauty_close);

        if (selectListener != null) selectListener.onSelect(R.id.beautySwitch, beautyOn, 0);
    }

    /**
     * Changes only the flag and icon, without calling the listener; the mirror tap calls it once
     * the listener has accepted.
     */
    public final void setMirror(boolean on) {
        if (this.mirrorOn == on) return;
        this.mirrorOn = on;
        if (mirrorIcon != null)
            mirrorIcon.setImageResource(mirrorOn ? R.mipmap.ico_mirror_on : R.mipmap.ico_mirror_off);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (started) return;
        started = true;
        // Orientation is read once; because of the started guard, a later rotation does not swap
        // the layout or exit animation.
        boolean vertical = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        contentView = LayoutInflater.from(getContext())
                .inflate(vertical ? R.layout.view_camera_controller_p_new : R.layout.view_camera_controller_l_new, null, false);
        addContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setWindowAnimations(vertical ?
                    R.style.BottomOutAnim : R.style.RightOutAnim);
        }

        // Runs on a later turn of the view's message queue; until then clicks are not wired and
        // the icon fields are null, which is why every icon update checks for null.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                contentView.findViewById(R.id.outside).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CameraController.this.dismiss();
                    }
                });

                contentView.findViewById(R.id.cameraSwitch).setOnClickListener(CameraController.this);
                contentView.findViewById(R.id.microSwitch).setOnClickListener(CameraController.this);
                contentView.findViewById(R.id.msgSizeSwitch).setOnClickListener(CameraController.this);
                contentView.findViewById(R.id.beautySwitch).setOnClickListener(CameraController.this);
                contentView.findViewById(R.id.lightSwitch).setOnClickListener(CameraController.this);
                contentView.findViewById(R.id.shareSwitch).setOnClickListener(CameraController.this);
                contentView.findViewById(R.id.mirrorSwitch).setOnClickListener(CameraController.this);

                // Dialog.findViewById searches the window, which includes contentView.
                cameraSwitchIcon = (ImageView) findViewById(R.id.cameraSwitchIv);

                microSwitchIcon = (ImageView) findViewById(R.id.microSwitchIv);
                microSwitchText = (TextView) findViewById(R.id.microSwitchTv);

                msgSizeIcon = (ImageView) findViewById(R.id.msgSizeIv);
                msgSizeText = (TextView) findViewById(R.id.msgSizeTv);

                beautyIcon = (ImageView) findViewById(R.id.beautyBtnIv);
                lightIcon = (ImageView) findViewById(R.id.lightSwitchIv);

                mirrorIcon = (ImageView) findViewById(R.id.mirrorBtnIv);
                // Applies a mirror state set through setMirror before the views existed.
                if (mirrorIcon != null) {
                    mirrorIcon.setImageResource(mirrorOn ? R.mipmap.ico_mirror_on : R.mipmap.ico_mirror_off);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (HelpUtil.isFastClick(400)) return;
        if (view.getId() == R.id.cameraSwitch) {
            // frontCamera flips only when the listener returns true, so with no listener it never
            // changes.
            if (selectListener != null && selectListener.onSelect(view.getId(), !frontCamera, 0))
                frontCamera = !frontCamera;
            // Any switch attempt, accepted or not, clears the flash flag and icon when the flash
            // is on and the icon exists.
            if (flashOn && lightIcon != null) {
                flashOn = false;
                lightIcon.setImageResource(R.mipmap.ico_flashlamp_close);
            }
        } else if (view.getId() == R.id.microSwitch) {
            // Flipped first, then offered; a false reply restores it and skips the icon, while a
            // missing listener keeps the change.
            microOn = !microOn;
            if (selectListener != null && !selectListener.onSelect(view.getId(), microOn, 0)) {
                microOn = !microOn;
                return;
            }
            if (microSwitchIcon != null) {
                microSwitchIcon.setImageResource(microOn ? R.mipmap.ico_microphone_close : R.mipmap.ico_microphone_open);
            }
        } else if (view.getId() == R.id.msgSizeSwitch) {
            // Cycles 1 to 2, then 2 to 3, which wraps to 0, then 0 to 1.
            msgSizeLevel += 1;
            if (msgSizeLevel > 2) msgSizeLevel = 0;
            if (msgSizeIcon != null) {
                msgSizeIcon.setImageResource(
                        msgSizeLevel == 0 ? R.mipmap.ico_font_small :
                                msgSizeLevel == 2 ? R.mipmap.ico_font_big : R.mipmap.ico_font_middle);
            }
            if (msgSizeText != null) {
                msgSizeText.setText(
                        msgSizeLevel == 0 ? "字号(小)" :
                                msgSizeLevel == 2 ? "字号(大)" : "字号(中)"
                );
            }
            // checked is always false here; the level carries the value and the reply is ignored.
            if (selectListener != null) selectListener.onSelect(view.getId(), false, msgSizeLevel);
        } else if (view.getId() == R.id.beautySwitch) {
            beautyOn = !beautyOn;
            if (selectListener != null && !selectListener.onSelect(view.getId(), beautyOn, 0)) {
                beautyOn = !beautyOn;
                return;
            }
            if (beautyIcon != null)
                beautyIcon.setImageResource(beautyOn ? R.mipmap.ico_beauty_open : R.mipmap.ico_beauty_close);

        } else if (view.getId() == R.id.lightSwitch) {
            flashOn = !flashOn;
            if (selectListener != null && !selectListener.onSelect(view.getId(), flashOn, 0)) {
                flashOn = !flashOn;
                return;
            }
            if (lightIcon != null)
                lightIcon.setImageResource(flashOn ? R.mipmap.ico_flashlamp_open : R.mipmap.ico_flashlamp_close);


        } else if (view.getId() == R.id.shareSwitch) {
            if (selectListener != null) selectListener.onSelect(view.getId(), false, 0);
        }

        // Mirror state changes only when the listener accepts; with no listener it stays as it is.
        if (view.getId() == R.id.mirrorSwitch) {
            if (selectListener != null && selectListener.onSelect(view.getId(), !mirrorOn, 0))
                setMirror(!mirrorOn);
        }

    }

    /**
     * id is the tapped control, checked the requested state and level the message size; returning
     * true accepts the change where the caller checks the reply.
     */
    public interface SelectListener {

        boolean onSelect(int id, boolean checked, int level);

    }

}

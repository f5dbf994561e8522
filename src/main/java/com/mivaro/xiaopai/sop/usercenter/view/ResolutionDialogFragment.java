/*
 * Bottom sheet that lets the user pick a push resolution of 320P, 540P or 720P and store it.
 * initContent looks up the option views, highlights the option that matches DpiUtil's stored code,
 * and binds the click handlers; show repeats the highlight step for views already looked up.
 * Tapping an option changes only selectedResolution and the highlight. Save writes
 * selectedResolution through DpiUtil.savePushResolution and reports it to the registered
 * OnSelectedListener, while Cancel dismisses without saving.
 */
package com.mivaro.xiaopai.sop.usercenter.view;

import android.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.utils.android.ScreenUtil;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.util.DpiUtil;
import com.mivaro.xiaopai.sop.view.BottomDialogFragment;

public class ResolutionDialogFragment extends BottomDialogFragment {
    private TextView cancelView;
    private TextView saveView;
    private TextView view320p;
    private TextView view540p;
    private TextView view720p;
    private RelativeLayout layout720p;

    private OnSelectedListener selectedListener;

    /**
     * This is what Save stores; each show sets it to the stored code's label. The lowercase
     * "720p" is accepted by savePushResolution as well.
     */
    private String selectedResolution="720p";


    /**
     * Receives the label just saved, in the case it was held in: 720p when it came from the stored
     * code, 720P when the user tapped that row.
     */
    public interface OnSelectedListener {
        void onSelected(String resolution);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.sop_dialog_usercenter_select_resolution;
    }

    /**
     * Full screen width; BottomDialogFragment.onStart uses it as is because it is above -3.
     */
    @Override
    protected int getWidth() {
        return ScreenUtil.getScreenWidth(getActivity());
    }

    @Override
    protected float getDimAmount() {
        // Half dim behind the sheet; onStart sets dimAmount only for values of zero or more.
        return 0.5f;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void initContent(View contentView) {
        super.initContent(contentView);
        cancelView=contentView.findViewById(R.id.tv_cancel);
        saveView=contentView.findViewById(R.id.tv_save);
        view320p=contentView.findViewById(R.id.tv_320p);
        view540p=contentView.findViewById(R.id.tv_540p);
        view720p=contentView.findViewById(R.id.tv_text_720p);
        layout720p=contentView.findViewById(R.id.rl_720p);
        // Before the first initContent the option fields are null, so the guarded update called
        // from show does nothing; this call is what highlights the stored choice on freshly
        // inflated views.
        updateResolutionSelection();
        bindListeners();
    }

    public void setOnSelectedListener(OnSelectedListener listener){
        this.selectedListener=listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        updateResolutionSelection();
    }

    private void updateResolutionSelection(){
        // Guards against calls from show that arrive before initContent has looked up the views.
        if(view320p!=null && view540p!=null && view720p!=null){
            view320p.setSelected(false);
            view540p.setSelected(false);
            view720p.setSelected(false);

            int resolution=DpiUtil.getPushResolution();
            // Example: a stored code of 2 gives 540P with view540p selected; any code outside 1 to
            // 3 falls back to 540P, as DpiUtil's label does.
            switch (resolution){
                case 1:
                    selectedResolution="320P";
                    view320p.setSelected(true);
                    break;
                case 2:
                    selectedResolution="540P";
                    view540p.setSelected(true);
                    break;
                case 3:
                    selectedResolution="720p";
                    view720p.setSelected(true);
                    break;
                default:
                    selectedResolution="540P";
                    view540p.setSelected(true);
                    break;
            }
        }
    }

    private void bindListeners(){
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is stored before the listener check, so it is saved even with no
                // listener set; the dialog dismisses itself here only when a listener exists.
                DpiUtil.savePushResolution(selectedResolution);
                if(selectedListener!=null){
                    selectedListener.onSelected(selectedResolution);
                    dismiss();
                }
            }
        });

        // One handler for all three options that tells them apart by view identity and leaves
        // exactly one option highlighted.
        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view==view320p){
                    selectedResolution="320P";
                    view320p.setSelected(true);
                    view540p.setSelected(false);
                    view720p.setSelected(false);
                }

                if(view==view540p){
                    selectedResolution="540P";
                    view320p.setSelected(false);
                    view540p.setSelected(true);
                    view720p.setSelected(false);
                }

                // The 720p option listens on its surrounding layout rather than its text, so the
                // whole row is the touch target while the highlight still goes on view720p.
                if(view==layout720p){
                    selectedResolution="720P";
                    view320p.setSelected(false);
                    view540p.setSelected(false);
                    view720p.setSelected(true);
                }

            }
        };

        view320p.setOnClickListener(onClickListener);
        view540p.setOnClickListener(onClickListener);
        layout720p.setOnClickListener(onClickListener);
    }

}

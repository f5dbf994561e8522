/*
 * Bottom dialog for choosing a push resolution of 320P, 540P or 720P and saving it through
 * DpiUtil. initView binds the views, marks the stored choice, then attaches the listeners. show
 * marks the choice again each time the dialog opens. Taps only move the highlight and
 * selectedResolution; Save writes that value and then reports it to the listener.
 */
package com.mivaro.xiaopai.deptstore.usercenter.view;

import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.selterel.utils.android.ScreenUtil;
import com.mivaro.video.common.view.BottomDialogFragment;
import com.mivaro.xiaopai.deptstore.util.DpiUtil;
import com.mivaro.xiaopai.despstore.R;

public class ResolutionDialogFragment extends BottomDialogFragment {

    /**
     * Clears all three highlights, then sets the one that matches the stored code. It returns
     * early while the views are unbound, as when show runs before the view is created.
     */
    private void updateSelection() {
        if (resolution320Text == null || resolution540Text == null || resolution720Text == null) {
            return;
        }
        resolution320Text.setSelected(false);
        resolution540Text.setSelected(false);
        resolution720Text.setSelected(false);
        // Example: a stored "2" parses to 2, which sets "540P" and highlights the middle option.
        // Codes outside 1 to 3 fall to the default, which is also 540P.
        switch (DpiUtil.getPushResolution()) {
            case 1:
                selectedResolution = "320P";
                resolution320Text.setSelected(true);
                break;
            case 2:
                selectedResolution = "540P";
                resolution540Text.setSelected(true);
                break;
            case 3:
                selectedResolution = "720p";
                resolution720Text.setSelected(true);
                break;
            default:
                selectedResolution = "540P";
                resolution540Text.setSelected(true);
                break;
        }
    }

    @Override
    protected int getDialogWidth() {
        // The dialog spans the full screen width, and its height wraps its content.
        return ScreenUtil.getScreenWidth(getActivity());
    }

    @Override
    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }


    @Override
    protected float getDimAmount() {
        // Dims the window behind the dialog to half.
        return 0.5f;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_usercenter_select_resolution;
    }


    public interface OnSelectedListener {
        void onSelected(String resolution);
    }

    private TextView cancelButton;
    private TextView saveButton;
    private TextView resolution320Text;
    private TextView resolution540Text;
    private TextView resolution720Text;
    private RelativeLayout resolution720Layout;
    /**
     * Value saved when Save is pressed; updateSelection sets it to the stored code's label.
     * savePushResolution accepts this lowercase form as code 3, and the listener receives it as is.
     */
    private String selectedResolution = "720p";
    private OnSelectedListener selectedListener;


    @Override
    protected void initListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存dpi
                DpiUtil.savePushResolution(selectedResolution);
                // savePushResolution runs first, so the stored code is already updated when the
                // listener receives the label.
                if (selectedListener != null) {
                    selectedListener.onSelected(selectedResolution);
                    dismiss();
                }
            }
        });

        // One listener serves all three options and tells them apart by view identity. The 720
        // option takes clicks on its enclosing layout, while its text view shows the highlight.
        View.OnClickListener resolutionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == resolution320Text) {
                    selectedResolution = "320P";
                    resolution320Text.setSelected(true);
                    resolution540Text.setSelected(false);
                    resolution720Text.setSelected(false);
                }
                if (v == resolution540Text) {
                    selectedResolution = "540P";
                    resolution320Text.setSelected(false);
                    resolution540Text.setSelected(true);
                    resolution720Text.setSelected(false);
                }

                if (v == resolution720Layout) {
                    // Sets uppercase "720P", whereas updateSelection sets "720p".
                    // savePushResolution maps both to code 3.
                    selectedResolution = "720P";
                    resolution320Text.setSelected(false);
                    resolution540Text.setSelected(false);
                    resolution720Text.setSelected(true);
                }
            }
        };
        resolution320Text.setOnClickListener(resolutionClickListener);
        resolution540Text.setOnClickListener(resolutionClickListener);
        resolution720Layout.setOnClickListener(resolutionClickListener);

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        cancelButton = view.findViewById(R.id.tv_cancel);
        saveButton = view.findViewById(R.id.tv_save);
        resolution320Text = view.findViewById(R.id.tv_320p);
        resolution540Text = view.findViewById(R.id.tv_540p);
        resolution720Text = view.findViewById(R.id.tv_text_720p);
        resolution720Layout = view.findViewById(R.id.rl_720p);

        // The selection is marked before the listeners are attached, so the stored choice shows as
        // soon as the view appears.
        updateSelection();
        initListener();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        // Only the latest listener is kept; UserCenterActivity sets it once.
        this.selectedListener = listener;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Re-reads the stored code after each show request, so the reused dialog reflects the last
        // save. If the views are not bound yet, the early return in updateSelection applies.
        updateSelection();
    }
}

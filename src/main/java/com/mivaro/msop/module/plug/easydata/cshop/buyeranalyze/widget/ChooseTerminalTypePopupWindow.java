/*
 * Shows a full-screen dropdown for choosing a terminal type, coded "0" for all, "1" for PC and "2"
 * for mobile. The constructor inflates the layout, keeps the three labels and check icons in
 * fields, and highlights the initial code through updateTerminalState. Tapping a row reports its
 * code and label to ChooseTerminalCallBack, then re-highlights and dismisses, while touching the
 * outer layout only dismisses. On API level 24 the showAsDropDown overrides resize the window so
 * it ends at the bottom of the screen.
 */
package com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.msopp.R;

/**
 * selectCode
 * ALL：全部 0
 * PC：电脑端 1
 * MOBILE：移动端 2
 */
public class ChooseTerminalTypePopupWindow extends PopupWindow {
    private Context context;
    private TextView allTextView;
    private TextView pcTextView;
    private TextView mobileTextView;
    private ImageView allImageView;
    private ImageView pcImageView;
    private ImageView mobileImageView;

    /**
     * selectType may be null or an unknown code, in which case updateTerminalState changes nothing
     * and the rows keep their layout styling. callBack may be null, in which case taps only update
     * the highlight and dismiss.
     */
    public ChooseTerminalTypePopupWindow(final Context context, String selectType,
                                         final ChooseTerminalCallBack callBack) {
        super(context);
        this.context = context;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflate.inflate(R.layout.popup_terminaltype, null);

        LinearLayout all = (LinearLayout) popupView.findViewById(R.id.lin_terminal_all);
        LinearLayout pc = (LinearLayout) popupView.findViewById(R.id.lin_terminal_pc);
        LinearLayout mobile = (LinearLayout) popupView.findViewById(R.id.lin_terminal_mobile);
        // Textview
        allTextView = (TextView) popupView.findViewById(R.id.tv_all_name);
        pcTextView = (TextView) popupView.findViewById(R.id.tv_pc_name);
        mobileTextView = (TextView) popupView.findViewById(R.id.tv_mobile_name);
        // ImageView
        allImageView = (ImageView) popupView.findViewById(R.id.iv_terminal_all);
        pcImageView = (ImageView) popupView.findViewById(R.id.iv_terminal_pc);
        mobileImageView = (ImageView) popupView.findViewById(R.id.iv_terminal_mobile);

        // MATCH_PARENT width and height, plus a background whose ARGB alpha byte is 0x80, make the
        // window cover the screen with a half-opaque layer. The height changes only on the API 24
        // path in showAsDropDown.
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        updateTerminalState(selectType);
        // Any touch that reaches layout_first, starting with ACTION_DOWN, dismisses the window.
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        popupView.findViewById(R.id.layout_first).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        // Each row reports first, then re-highlights, then dismisses. The value passed comes from
        // string resources, so its text follows the current configuration.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.chooseItem("0", context.getResources().getString(R.string.filter_terminal));
                }
                updateTerminalState("0");
                dismiss();
            }
        });
        pc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.chooseItem("1", context.getResources().getString(R.string.filter_pc));
                }
                updateTerminalState("1");
                dismiss();
            }
        });

        mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.chooseItem("2", context.getResources().getString(R.string.filter_mobile));
                }
                updateTerminalState("2");
                dismiss();
            }
        });
    }

    /**
     * Gives the chosen row's label app_color_ff6f00 and shows only its icon; the other two rows
     * get app_color_333333 and GONE icons. For example, "1" marks PC alone. Matching uses equals,
     * so it is case-sensitive and null-safe.
     */
    private void updateTerminalState(String selectItem) {
        if ("0".equals(selectItem)) {
            allTextView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
            pcTextView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
            mobileTextView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));

            allImageView.setVisibility(View.VISIBLE);
            pcImageView.setVisibility(View.GONE);
            mobileImageView.setVisibility(View.GONE);
        } else if ("1".equals(selectItem)) {
            allTextView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
            pcTextView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
            mobileTextView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));

            allImageView.setVisibility(View.GONE);
            pcImageView.setVisibility(View.VISIBLE);
            mobileImageView.setVisibility(View.GONE);
        } else if ("2".equals(selectItem)) {
            allTextView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
            pcTextView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
            mobileTextView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));

            allImageView.setVisibility(View.GONE);
            pcImageView.setVisibility(View.GONE);
            mobileImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On API level 24 only, sets the height to the screen height minus the anchor's visible bottom
     * edge, so the window fills just the area below the anchor; for example, 1920 − 400 gives 1520
     * pixels. That height stays set for later shows, while other levels keep MATCH_PARENT.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Applies the same API 24 height rule, computed from the anchor alone; xoff and yoff go
     * unchanged to PopupWindow and play no part in the height.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Receives the selected code ("0", "1" or "2") and its resource label, and is called before
     * the highlight changes and before the window is dismissed.
     */
    public interface ChooseTerminalCallBack {
        void chooseItem(String selectCode, String value);
    }
}

/*
 * Bottom popup where the user approves or rejects a change order and may give a reason of up to
 * 100 characters. Tapping the agree or disagree row sets the agreed flag and redraws the two check
 * icons. Disagree also shows and clears the reason box, while agree hides it. The confirm button
 * passes the flag and the current reason text to the caller's listener and leaves dismissing to
 * the caller. Showing the popup dims the host Activity's window to half alpha, and dismissing it
 * restores full alpha.
 */
package com.mivaro.msop.module.plug.trademanage.changeorder.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.openplatform.component.R;

public class AuditChangeOrderPopupWindow extends PopupWindow implements View.OnClickListener {

  private View contentView;
  private LinearLayout agreeLayout;
  private ImageView agreeIcon;
  private LinearLayout disagreeLayout;
  private ImageView disagreeIcon;
  private TextView countText;
  private RelativeLayout reasonLayout;
  private EditText reasonEdit;
  /**
   * Starts false and the icons are not drawn by updateCheckState until a row is tapped. A confirm
   * before any tap therefore reports a rejection.
   */
  private boolean agreed;
  private Context context;

  /**
   * initViews must run before initWindow, because initWindow hands contentView to setContentView
   * and would pass null if the order were reversed.
   */
  public AuditChangeOrderPopupWindow(Context context, OnConfirmListener onConfirmListener) {
    super(context);
    this.context = context;
    initViews(onConfirmListener);
    initWindow();
  }

  /**
   * Casts the context to Activity, so the popup must be built with an Activity context or show and
   * dismiss throw ClassCastException.
   */
  private void setWindowAlpha(float alpha) {
    WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
    layoutParams.alpha = alpha;
    ((Activity) context).getWindow().setAttributes(layoutParams);
  }

  private void initWindow() {
    setContentView(contentView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    setAnimationStyle(R.style.popupPhoto);
    setBackgroundDrawable(
        context.getResources().getDrawable(com.mivaro.msopp.R.drawable.app_bg_top_corner_12));
  }

  /**
   * Only the disagree branch clears the reason. Switching to agree hides the box but keeps any
   * typed text, and confirm still sends that hidden text. Tapping disagree again always wipes what
   * was typed.
   */
  private void updateCheckState() {
    if (agreed) {
      ImageLoadUtils.getInstance(context).loadResourceImage(agreeIcon,
          com.mivaro.msopp.R.drawable.app_icon_check_press, 0);
      ImageLoadUtils.getInstance(context).loadResourceImage(disagreeIcon,
          com.mivaro.msopp.R.drawable.ac_radio_select_change, 0);
      reasonLayout.setVisibility(View.GONE);
    } else {
      ImageLoadUtils.getInstance(context).loadResourceImage(disagreeIcon,
          com.mivaro.msopp.R.drawable.app_icon_check_press, 0);
      ImageLoadUtils.getInstance(context).loadResourceImage(agreeIcon,
          com.mivaro.msopp.R.drawable.ac_radio_select_change, 0);
      reasonLayout.setVisibility(View.VISIBLE);
      reasonEdit.setText("");
    }
  }

  private void initViews(OnConfirmListener onConfirmListener) {
    contentView = LayoutInflater.from(context)
        .inflate(com.mivaro.msopp.R.layout.app_layout_change_order_audit, null);
    agreeLayout = contentView.findViewById(com.mivaro.msopp.R.id.ll_agree);
    agreeLayout.setOnClickListener(this);
    agreeIcon = contentView.findViewById(com.mivaro.msopp.R.id.iv_chose_agree);
    disagreeLayout = contentView.findViewById(com.mivaro.msopp.R.id.ll_disagree);
    disagreeLayout.setOnClickListener(this);
    disagreeIcon = contentView.findViewById(com.mivaro.msopp.R.id.iv_chose_disagree);
    countText = contentView.findViewById(com.mivaro.msopp.R.id.tv_count);
    reasonLayout = contentView.findViewById(com.mivaro.msopp.R.id.rl_reason);
    reasonEdit = contentView.findViewById(com.mivaro.msopp.R.id.tv_reason);
    // Caps the reason at 100 characters. If 120 characters are pasted, the text is cut to 100 and
    // setText re-enters this callback. That nested call sees length 100, takes the else branch and
    // paints the count black. The outer call then finishes and sets it to "100" in red.
    reasonEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = s.toString();
        int number = 100;
        if (s.length() > number) {
          content = content.substring(0, number);
          reasonEdit.setText(content);
          reasonEdit.requestFocus();
          // setText moves the caret to the start, so it is put back at the end of the trimmed
          // text.
          reasonEdit.setSelection(reasonEdit.getText().length());
          countText.setText("100");
          countText.setTextColor(Color.RED);
        } else {
          countText.setText(String.valueOf(content.length()));
          countText.setTextColor(context.getResources().getColor(com.mivaro.msopp.R.color.black));
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // onConfirmListener is captured here and must not be null, or tapping confirm throws. The
    // popup stays open after confirming.
    contentView.findViewById(com.mivaro.msopp.R.id.tv_confirm).setOnClickListener(view -> {
      onConfirmListener.onConfirm(agreed, reasonEdit.getText().toString());
    });
  }

  /**
   * Restores full window alpha after closing, undoing the dimming applied in show.
   */
  @Override
  public void dismiss() {
    super.dismiss();
    setWindowAlpha(1f);
  }

  /**
   * Anchors the popup to the bottom of the window holding the given view, with no offset, then
   * dims the host window to half alpha.
   */
  public void show(View view) {
    showAtLocation(view, Gravity.BOTTOM, 0, 0);
    setWindowAlpha(0.5f);
  }

  /**
   * Only the two rows are registered with this listener. Any other view leaves the state
   * unchanged.
   */
  @Override
  public void onClick(View view) {
    if (agreeLayout == view) {
      agreed = true;
      updateCheckState();
    } else if (disagreeLayout == view) {
      agreed = false;
      updateCheckState();
    }
  }

  public interface OnConfirmListener {

    void onConfirm(boolean agreed, String reason);
  }
}

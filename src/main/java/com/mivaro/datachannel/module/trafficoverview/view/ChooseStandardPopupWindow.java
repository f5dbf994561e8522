/*
 * Shows the traffic metrics as checkboxes in a three-column grid, keeps between one and four of
 * them checked, and passes the result to a listener when the user confirms. The constructor
 * deep-copies the caller's list, and the adapter and the confirm handler both work on that copy
 * through selectedBodies, so toggling boxes never touches the caller's objects. On confirm, each
 * checked metric of interest logs a click event. The metrics are sorted into an exposure group and
 * a rate group, and the copy is handed to the listener with two flags. Every show variant dims the
 * host activity's window, and dismiss restores it.
 */
package com.mivaro.datachannel.module.trafficoverview.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.module.trafficoverview.model.trafficdata.DhTrafficDataBody;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 流量概览选择标准上拉框
 */

public class ChooseStandardPopupWindow extends PopupWindow {
    /**
     * Replaced in the constructor by the deep copy. The adapter holds this same list, so checkbox
     * clicks and the confirm handler read and write the same objects.
     */
    private List<DhTrafficDataBody> selectedBodies = new ArrayList<>();
    /**
     * Cast from the constructor's Context, so the popup must be built with an Activity or the cast
     * throws ClassCastException.
     */
    private Activity activity;
    /**
     * May be null. In that case the confirm button does nothing, not even dismiss.
     */
    private MyOnRightClickListener rightClickListener;
    private View contentView;
    private RecyclerView recyclerView;
    private TextView leftButton;
    private TextView rightButton;
    private ChooseStandardPopupAdapter adapter;

    /**
     * 上拉框的构造方法
     *
     * @throws IOException
     * @throws ClassNotFoundException
     */
    @SuppressWarnings("unchecked")
    public ChooseStandardPopupWindow(Context mContext, List<DhTrafficDataBody> bodies, MyOnRightClickListener listener) throws IOException, ClassNotFoundException {
        super(mContext);
        this.activity = (Activity) mContext;
        this.rightClickListener = listener;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against a throwaway LinearLayout with attachToRoot false gives the root view
        // layout params without attaching it to any parent.
        contentView = inflater.inflate(R.layout.dh_layout_choose_window, new LinearLayout(mContext), false);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_standard);
        leftButton = (TextView) contentView.findViewById(R.id.tv_choose_window_left);
        rightButton = (TextView) contentView.findViewById(R.id.tv_choose_window_right);
        // Three columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacesItemDecoration());
        recyclerView.setLayoutManager(manager);
        //深拷贝
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // Writing the list out and reading it back produces objects that are independent of the
        // caller's, so any toggles are lost if the window closes without confirming. The list and
        // its DhTrafficDataBody elements must be Serializable, otherwise a
        // NotSerializableException (an IOException) escapes the constructor.
        ObjectOutputStream oos = new ObjectOutputStream(bao);
        oos.writeObject(bodies);
        ByteArrayInputStream bis = new ByteArrayInputStream(bao.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        selectedBodies = (List<DhTrafficDataBody>) ois.readObject();
        adapter = new ChooseStandardPopupAdapter(selectedBodies);
        recyclerView.setAdapter(adapter);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button only closes the window; nothing is reported and the copy is
                // discarded.
                dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != rightClickListener) {
                    boolean isExpo = false;
                    boolean isRate = false;
                    // Only checked items count. expoNum and uvNum put the selection in the
                    // exposure group; ratOrderTrans, ratBuyTrans and ratOOS put it in the rate
                    // group. Each one also logs its own click code. A logging failure is printed
                    // and ignored, so it cannot stop the classification.
                    for (int i = 0; i < selectedBodies.size(); i++) {
                        DhTrafficDataBody dataBody = selectedBodies.get(i);
                        if (dataBody.isChecked()) {
                            final String code = dataBody.getFieldCode();
                            if ("expoNum".equals(code) || "uvNum".equals(code)) {
                                isExpo = true;
                                if ("expoNum".equals(code)) {
                                    try {
                                        StatisticsUtil.a(activity.getString(R.string.click_code_036004003));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("uvNum".equals(code)) {
                                    try {
                                        StatisticsUtil.a(activity.getString(R.string.click_code_036004004));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if ("ratOrderTrans".equals(code) || "ratBuyTrans".equals(code) || "ratOOS".equals(code)) {
                                isRate = true;
                                if ("ratOrderTrans".equals(code)) {
                                    try {
                                        StatisticsUtil.a(activity.getString(R.string.click_code_036004007));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("ratBuyTrans".equals(code)) {
                                    try {
                                        StatisticsUtil.a(activity.getString(R.string.click_code_036004005));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("ratOOS".equals(code)) {
                                    try {
                                        StatisticsUtil.a(activity.getString(R.string.click_code_036004006));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    // Flag mapping: both groups give (true, false), exposure only gives (false,
                    // false), and rate only gives (false, true). When no checked item carries one
                    // of the five codes, the listener is not called, but the window still closes
                    // below.
                    if (isExpo && isRate) {
                        rightClickListener.onStandardsChosen(selectedBodies, true, false);
                    } else if (isExpo && !isRate) {
                        rightClickListener.onStandardsChosen(selectedBodies, false, false);
                    } else if (!isExpo && isRate) {
                        rightClickListener.onStandardsChosen(selectedBodies, false, true);
                    }
                    dismiss();
                }
            }
        });


        //设置上拉框的View
        this.setContentView(contentView);
        //设置上拉框弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置上拉框弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置上拉框弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popupPhoto);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置上拉框弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(false);
        // Dims the activity as soon as the popup is constructed, even before it is shown. The show
        // overrides dim again, and only dismiss restores full alpha.
        setWindowAlpha(activity, 0.5f);
    }

    @Override
    public void dismiss() {
        // Restores the activity window before the popup goes away. Every dismissal passes through
        // here, including the buttons and the confirm path.
        setWindowAlpha(activity, 1.0f);
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Each show entry point dims the activity first, so a popup that is shown again after a
        // dismiss darkens the screen again.
        setWindowAlpha(activity, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Same dimming as showAtLocation, repeated in each showAsDropDown overload so that no
        // entry point skips it.
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * 设置Activity窗口透明度，非1时变暗背景
     */
    private static void setWindowAlpha(Activity activity, float bgAlpha) {
        // Edits the activity window's own attributes. An exact 1 clears FLAG_DIM_BEHIND and any
        // other value adds it; the changes take effect only once setAttributes is called at the
        // end. Callers pass only 1.0f or 0.5f.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }


    /**
     * Binds each DhTrafficDataBody to one checkbox cell. Its items list is the same object as
     * selectedBodies.
     */
    private class ChooseStandardPopupAdapter extends RecyclerView.Adapter {
        private List<DhTrafficDataBody> items;

        ChooseStandardPopupAdapter(List<DhTrafficDataBody> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid instead of throwing.
            return items == null ? 0 : items.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dh_item_choose_standard, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DhTrafficDataBody body = items.get(position);
            ((ViewHolder) holder).bind(body);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private CheckBox checkBox;
            /**
             * Captured when the holder is created so that a recycled holder can get its normal
             * colours back after it was greyed out for a body without permission.
             */
            private ColorStateList defaultTextColors;

            public ViewHolder(View itemView) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.item_standard);
                defaultTextColors = checkBox.getTextColors();
            }

            public final void bind(final DhTrafficDataBody body) {
                checkBox.setText(body.getFieldName());
                // A box is enabled and shows the body's checked state only when
                // getFieldPermission() is exactly "1". Otherwise it is greyed and disabled.
                if (!TextUtils.isEmpty(body.getFieldPermission()) && "1".equals(body.getFieldPermission())) {
                    checkBox.setTextColor(defaultTextColors);
                    checkBox.setEnabled(true);
                    checkBox.setChecked(body.isChecked());
                } else {
                    checkBox.setTextColor(ContextCompat.getColor(activity, R.color.dh_color_c7c7c7));
                    checkBox.setEnabled(false);
                }

                // Stores the box's new state in the body first, then counts the checked bodies in
                // selectedBodies and reverts only the clicked item if the limits are broken. For
                // example, with four already checked, checking a fifth gives a count of 5, so the
                // box is unchecked again and the count stays at 4. Unchecking the last checked box
                // gives a count of 0, so it is re-checked.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        body.setChecked(checkBox.isChecked());
                        int tempCount = 0;
                        for (int i = 0; i < selectedBodies.size(); i++) {
                            DhTrafficDataBody dataBody = selectedBodies.get(i);
                            if (dataBody.isChecked()) {
                                tempCount++;
                            }
                        }
                        if (tempCount == 0) {
                            checkBox.setChecked(true);
                            body.setChecked(true);
                            Toast.makeText(activity, "最少选择1个指标！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (tempCount > 4) {
                            checkBox.setChecked(false);
                            body.setChecked(false);
                            Toast.makeText(activity, "最多同时选择4个指标！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
            }
        }
    }

    //RecyclerView分割线
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Pixel offsets applied to the right and bottom of every cell, with no left or top offset.
         */
        private int rightSpacing = 20;

        private int bottomSpacing = 30;

        public SpacesItemDecoration() {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = rightSpacing;
            outRect.bottom = bottomSpacing;
        }
    }

    /**
     * Receives the deep-copied list with every item's checked state, plus the two flags computed
     * in the confirm handler.
     */
    public interface MyOnRightClickListener {
        void onStandardsChosen(List<DhTrafficDataBody> selectedBodies, boolean isCheckOrderTrans,
                               boolean isCheckOOS);
    }

}

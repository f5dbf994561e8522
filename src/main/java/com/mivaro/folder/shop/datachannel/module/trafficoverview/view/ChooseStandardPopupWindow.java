/*
 * Shows a full-width popup grid of traffic metric checkboxes that edits a serialized copy of the
 * caller's list, so the caller's items change only if it uses the list passed to its callback.
 * Each checkbox click writes straight into that copy, and the click is undone if fewer than 1 or
 * more than 4 items would be checked. The right button scans the checked items, sends one click
 * statistic per recognised field code, hands the copy and two flags to MyOnRightClickListener,
 * then dismisses. The left button only dismisses. Each show override dims the host activity's
 * window to half alpha and dismiss restores it, but the constructor already dims it before any
 * show call.
 */
package com.mivaro.folder.shop.datachannel.module.trafficoverview.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.model.trafficdata.DhTrafficDataBody;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ChooseStandardPopupWindow extends PopupWindow {
    private Activity activity;
    private ChooseStandardPopupAdapter adapter;
    /**
     * Starts empty but is replaced in the constructor by the deep copy; the adapter and both click
     * handlers read this same list, so the edits made by checkboxes are what the right button
     * reports.
     */
    private List<DhTrafficDataBody> dataList = new ArrayList<>();
    private RecyclerView recyclerView;
    private MyOnRightClickListener rightClickListener;
    private TextView leftText, rightText;
    private View contentView;

    public ChooseStandardPopupWindow(Context context, List<DhTrafficDataBody> datas, MyOnRightClickListener rightClickListener) throws IOException, ClassNotFoundException {
        super(context);
        // The context must be an Activity, since the popup dims that activity's window; any other
        // Context throws ClassCastException here.
        this.activity = (Activity) context;
        this.rightClickListener = rightClickListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated against a throwaway LinearLayout with attachToRoot false, so the root gets
        // layout params without being attached anywhere; the view later becomes the popup content.
        contentView = inflater.inflate(R.layout.dh_layout_choose_window, new LinearLayout(context), false);
        recyclerView = contentView.findViewById(R.id.rv_standard);
        leftText = contentView.findViewById(R.id.tv_choose_window_left);
        rightText = contentView.findViewById(R.id.tv_choose_window_right);
        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // These are raw pixel values used as item offsets: each cell gets 20 on its right and 30
        // below, and none on its left or top.
        int spacingHorizontal = 20;
        int spacingVertical = 30;
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingHorizontal,
                spacingVertical));
        recyclerView.setLayoutManager(gridLayoutManager);
        // Serializes and reads back the caller's list, so DhTrafficDataBody and everything it
        // holds must be Serializable or the constructor throws IOException; toggling checkboxes
        // then touches only the copy.
        dataList = deepCopy(datas);

        // The adapter keeps this same list reference, so the setChecked calls in bind update the
        // very items the right button scans later.
        adapter = new ChooseStandardPopupAdapter(dataList);
        recyclerView.setAdapter(adapter);
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the right button does nothing at all, not even dismiss.
                if (rightClickListener != null) {
                    boolean isExposureDataPermission = false, isConversionPermission = false;
                    for (int i = 0; i < dataList.size(); i++) {
                        DhTrafficDataBody dhTrafficDataBody = dataList.get(i);
                        if (dhTrafficDataBody.isChecked()) {
                            String fieldCode = dhTrafficDataBody.getFieldCode();
                            // expoNum and uvNum count as exposure fields; each checked one also
                            // sends its own click code, and a failed statistics call is only
                            // logged, so the loop goes on.
                            if ("expoNum".equals(fieldCode) || "uvNum".equals(fieldCode)) {
                                if ("expoNum".equals(fieldCode)) {
                                    try {
                                        StatisticsUtil.sendClickNo(activity.getString(R.string.click_code_036004003));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("uvNum".equals(fieldCode)) {
                                    try {
                                        StatisticsUtil.sendClickNo(activity.getString(R.string.click_code_036004004));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                isExposureDataPermission = true;
                            }
                            // ratOrderTrans, ratBuyTrans and ratOOS count as conversion fields; a
                            // checked item whose code is none of these five sets neither flag.
                            if ("ratOrderTrans".equals(fieldCode) || "ratBuyTrans".equals(fieldCode) || "ratOOS".equals(fieldCode)) {
                                if ("ratOrderTrans".equals(fieldCode)) {
                                    try {
                                        StatisticsUtil.sendClickNo(activity.getString(R.string.click_code_036004007));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("ratBuyTrans".equals(fieldCode)) {
                                    try {
                                        StatisticsUtil.sendClickNo(activity.getString(R.string.click_code_036004005));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("ratOOS".equals(fieldCode)) {
                                    try {
                                        StatisticsUtil.sendClickNo(activity.getString(R.string.click_code_036004006));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                isConversionPermission = true;
                            }
                        }
                    }
                    // The flags map to arguments like this: both kinds checked gives (true,
                    // false), exposure only gives (false, false), and conversion only gives
                    // (false, true). If neither kind is checked, no callback is made, but the
                    // popup still dismisses.
                    if (isExposureDataPermission && isConversionPermission) {
                        rightClickListener.clickRight(dataList, true, false);
                    } else if (isExposureDataPermission && !isConversionPermission) {
                        rightClickListener.clickRight(dataList, false, false);
                    } else if (!isExposureDataPermission && isConversionPermission) {
                        rightClickListener.clickRight(dataList, false, true);
                    }
                    dismiss();
                }
            }
        });
        this.setContentView(contentView);
        // Width matches the parent and height wraps the grid and buttons; the popup takes focus,
        // and outside touches are not marked as touchable.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popupPhoto);
        // ARGB colour: black with alpha 0xB0, drawn behind the popup content.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(false);
        // Dims the activity as soon as the popup is built, before any show call; only dismiss
        // undoes it.
        setWindowAlpha(activity, 0.5f);
    }

    /**
     * Gives every cell the same right and bottom gap, so the last column also gets a right margin.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int spaceHorizontal;
        private int spaceVertical;

        public SpacesItemDecoration(int spaceHorizontal, int spaceVertical) {
            this.spaceHorizontal = spaceHorizontal;
            this.spaceVertical = spaceVertical;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = spaceHorizontal;
            outRect.bottom = spaceVertical;
        }
    }

    /**
     * Sets the activity window's alpha and toggles FLAG_DIM_BEHIND: exactly 1.0f clears the flag
     * and any other value adds it. Callers here pass only 1.0f or 0.5f, so the float equality test
     * matches exactly.
     */
    private void setWindowAlpha(Activity activity, float f) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = f;
        if (f == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Round-trips src through Java serialization in memory to get a separate list with separate
     * elements. An element that is not Serializable throws NotSerializableException, and the final
     * cast is unchecked.
     */
    public <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        return (List<T>) in.readObject();
    }

    @Override
    public void dismiss() {
        // Restores full alpha and clears the dim flag before the popup itself closes.
        setWindowAlpha(activity, 1.0f);
        super.dismiss();
    }


    @Override
    public void showAsDropDown(View anchor) {
        // Each show override dims the activity again, so after a dismiss the popup can be shown
        // again with the dimming back in place.
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(activity, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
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
     * Binds each DhTrafficDataBody to one checkbox cell, reading and writing the shared dataList
     * items directly.
     */
    private class ChooseStandardPopupAdapter extends RecyclerView.Adapter<ChooseStandardPopupAdapter.ViewHolder> {
        private List<DhTrafficDataBody> items;

        ChooseStandardPopupAdapter(List<DhTrafficDataBody> list) {
            this.items = list;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.dh_item_choose_standard, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid.
            return items == null ? 0 : items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private CheckBox checkBox;
            /**
             * Captured once per holder, so a recycled view that was greyed out can get its
             * original colours back.
             */
            private ColorStateList defaultTextColors;

            public ViewHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.item_standard);
                defaultTextColors = checkBox.getTextColors();
            }

            public void bind(final DhTrafficDataBody body) {
                checkBox.setText(body.getFieldName());
                // Only fields whose permission is exactly "1" can be toggled. Other fields are
                // greyed and disabled, and show their stored checked state.
                if (!TextUtils.isEmpty(body.getFieldPermission()) && "1".equals(body.getFieldPermission())) {
                    checkBox.setTextColor(defaultTextColors);
                    checkBox.setEnabled(true);
                } else {
                    checkBox.setTextColor(ContextCompat.getColor(activity, R.color.dh_color_c7c7c7));
                    checkBox.setEnabled(false);
                }
                // setChecked does not trigger OnClickListener, so binding a recycled holder never
                // runs the count check or rewrites the model.
                checkBox.setChecked(body.isChecked());
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The CheckBox has already toggled itself when onClick runs, so its state
                        // is the user's new choice.
                        body.setChecked(checkBox.isChecked());
                        // Counts checked items across the whole list after this change. Example:
                        // with 4 checked, checking a fifth gives 5, so it is unchecked again;
                        // unchecking the only checked item gives 0, so it is checked again. The
                        // toasts say at least 1 and at most 4 metrics.
                        int choose = 0;
                        for (int i = 0; i < dataList.size(); i++) {
                            DhTrafficDataBody dhTrafficDataBody = dataList.get(i);
                            if (dhTrafficDataBody.isChecked()) {
                                choose++;
                            }
                        }
                        if (choose == 0) {
                            checkBox.setChecked(true);
                            body.setChecked(true);
                            Toast.makeText(activity, "最少选择1个指标！", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (choose > 4) {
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

    /**
     * Receives the edited copy, not the list passed to the constructor, with the two flags set as
     * in the right button handler.
     */
    public interface MyOnRightClickListener {
        void clickRight(List<DhTrafficDataBody> data, boolean isExposureDataPermission, boolean isConversionPermission);
    }
}

/*
 * A full-screen, dimmed PopupWindow listing QuoteasList entries in a RecyclerView, one row per
 * entry with a name and a check mark taken from the entry's own checked flag. The constructor
 * inflates one of two layouts and wires dismissal on Back or on a release below the list; setTypes
 * must be called to attach an adapter, and a tap on a row reports the window's stored
 * selectedIndex and the entry to the listener set through setOnItemClickListener. On API 24 and
 * later both showAsDropDown overloads shrink the height to the space between the anchor and the
 * visible screen bottom, which getVisibleScreenHeight derives from the real display height minus
 * the navigation bar when a soft bar is present and shown.
 */
package com.mivaro.pinggou.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.pinggou.R;
import com.mivaro.msop.module.pluginmanager.model.QuoteasList;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TypePopupWindow extends PopupWindow {
    private View rootView;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private TypePopupAdapter adapter;
    private List<QuoteasList> typeList;
    private OnItemOnClickLister itemClickListener;

    /**
     * Only stored and passed as the typePosition argument of each click callback; it does not
     * decide which row looks selected.
     */
    private int selectedIndex;

    @SuppressLint("ClickableViewAccessibility")
    public TypePopupWindow(Context context, boolean isFromMainAct) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Either layout must hold a RecyclerView with id rv_filter_type, since it is looked up
        // here and again on every touch.
        if (isFromMainAct) {
            rootView = inflater.inflate(R.layout.pg_filter_popup_wrap, new LinearLayout(context), false);
        } else {
            rootView = inflater.inflate(R.layout.pg_filter_popup, new LinearLayout(context), false);
        }
        // The root has to be focusable, in touch mode too, so that its key listener below can
        // receive the Back key.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_filter_type);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT is -1, so on API 24 and later the showAsDropDown overrides always take the
        // branch that replaces it with the computed available height.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        // Black overlay with alpha 0xB0 (176 of 255), dimming whatever lies behind the list.
        setBackgroundDrawable(new ColorDrawable(0xB0000000)); // 半透明背景


        // 点击外部弹窗消失
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // 点击弹出区域外消失
                    int height = rootView.findViewById(R.id.rv_filter_type).getBottom();
                    int y = (int) event.getY();

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes every touch that reaches the root, so nothing passes
                // through the dimmed area to views beneath.
                return true;
            }
        });

        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of Back is handled; the matching key-up returns false.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    dismiss();

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setTypes(List<QuoteasList> typeList) {
        // A null list is replaced by an empty one so getItemCount never dereferences null. Each
        // call builds a fresh adapter that holds the given list as is.
        if (typeList == null) {
            typeList = new ArrayList<QuoteasList>();
        }

        this.typeList = typeList;

        adapter = new TypePopupAdapter(typeList);
        recyclerView.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemOnClickLister itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Routes through the overridden one-argument showAsDropDown so the height clamping applies.
     */
    public void showBelow(View targetView) {
        showAsDropDown(targetView);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // availableHeight is the visible screen height minus the anchor's top and its height: with
        // 2208 visible, an anchor top at 200 and height 100 it is 1908. A positive height below
        // that is kept; anything else, including MATCH_PARENT, is replaced by 1908. The new height
        // stays on the window, so a later show keeps 1908 even where more room opens up, and
        // changes it only when it no longer fits. Non-Activity contexts and earlier APIs skip this
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int screenHeight = getVisibleScreenHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int availableHeight = screenHeight - location[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < availableHeight) {
                    super.showAsDropDown(anchor);
                } else {
                    setHeight(availableHeight);
                    super.showAsDropDown(anchor);
                }
            } else {
                super.showAsDropDown(anchor);
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Same clamping as the one-argument overload; xoff, yoff and gravity are passed through
        // but play no part in availableHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int screenHeight = getVisibleScreenHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int availableHeight = screenHeight - location[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < availableHeight) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
                    setHeight(availableHeight);
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                }
            } else {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }
    private static boolean hasSoftNavigationBar(Activity activity) {
        // On API 17 and later any gap between the real display size and the app's display size, in
        // width or height, counts as a bar, e.g. real 1080x2340 against app 1080x2208 gives true.
        if (Build.VERSION.SDK_INT >= 17) {   //4.2及4.2以上
            Display display = activity.getWindowManager().getDefaultDisplay();
            // 获取设备的真实的尺寸
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            // 获取应用的显示区域的尺寸
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            // 只要两个尺寸的长和宽的有一个不相同才能表示有底部导航条
            return realMetrics.widthPixels - displayMetrics.widthPixels > 0
                    || realMetrics.heightPixels - displayMetrics.heightPixels > 0;
        } else {    //4.2以下根据系统配置
            // Below API 17 the framework resource gives the default and qemu.hw.mainkeys, when it
            // reads "1" or "0", overrides it; a reflection failure keeps the resource value.
            boolean hasNavigationBar = false;
            Resources rs = activity.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool",
                    "android");
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            }
            try {
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                // The Class object is passed as the receiver, which the static get ignores.
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {
            }
            return hasNavigationBar;
        }
    }

    public static int getVisibleScreenHeight(Activity context) {
        // A real height of 2340 with a 132-pixel bar counted gives 2208; with no bar counted it
        // gives the full 2340.
        return getRealScreenHeight(context) - getNavigationBarOffset(context);
    }

    public static int getNavigationBarOffset(Activity activity) {

        int result = 0;
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {

            // Both checks are needed: a soft bar can exist yet be hidden, and only a shown bar
            // reduces the visible height. A missing dimension resource also leaves the offset at
            // 0.
            if (hasSoftNavigationBar(activity) && isNavigationBarShown(activity)) {
                result = resources.getDimensionPixelSize(resourceId);
            }

        }

        return result;
    }

    public static int getRealScreenHeight(Activity context) {
        // A null activity gives 0; below API 17 the height comes from the reflected getRawHeight,
        // and a failure there also leaves 0.
        if (context == null) {
            return 0;
        }

        int mScreenHeight = 0;
        Display display = context.getWindowManager().getDefaultDisplay();
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(mDisplayMetrics);
            mScreenHeight = mDisplayMetrics.heightPixels;
        } else {
            Method mGetRawH = null;

            try {
                mGetRawH = Display.class.getMethod("getRawHeight");
                mScreenHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mScreenHeight;
    }

    /**
     * 判断缺省的navigation Bar是否打开。
     *
     * @return
     */
    private static boolean isNavigationBarShown(Activity activity) {
        boolean isNavigationBarShown = false;
        // Below API 17 this always reports false, so getNavigationBarOffset is 0 on such devices.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            Display display = activity.getWindow().getWindowManager()
                    .getDefaultDisplay();
            Point realSize = new Point();
            display.getRealSize(realSize);
            View decorView = activity.getWindow().getDecorView();
            if (Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation) {
                // 横屏时比较内容区域宽度与屏幕真实宽度
                View contentView = decorView.findViewById(android.R.id.content);
                isNavigationBarShown = realSize.x != contentView.getWidth();
            } else {
                // 竖屏时比较可见区域底部与屏幕真实高度
                Rect visibleFrame = new Rect();
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                isNavigationBarShown = visibleFrame.bottom != realSize.y;
            }
        }
        return isNavigationBarShown;
    }

    public static String nullToEmpty(String value) {
        // Null, empty and the four-letter text "null" all become "", so rows never show the word
        // null.
        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            if ("null".equals(value)) {
                return "";
            }
        }
        return value;
    }

    /**
     * 筛选类型列表适配器
     */
    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder> {
        /**
         * Set in onCreateViewHolder, which RecyclerView runs before a holder is bound, so
         * onBindViewHolder can read colours from it.
         */
        private Context context;

        private List<QuoteasList> items;

        public TypePopupAdapter(List<QuoteasList> items) {
            if (items == null) {
                items = new ArrayList<QuoteasList>();
            }
            this.items = items;
        }

        @Override
        public void onBindViewHolder(HvHolder holder, final int position) {
            if (items == null || items.isEmpty()) {
                return;
            }
        final QuoteasList   item = items.get(position);
            if (item == null) {
                return;
            }

        String name = nullToEmpty(item.getServiceName());
        final boolean isSelected = item.isChecked();
            // Names longer than 15 UTF-16 characters keep their first 15 and gain "...", so a
            // 20-character name shows as 18 characters.
            if (name.length() > 15) {
            name = name.substring(0, 15) + "...";
        }
            holder.nameText.setText(name);

            // The highlight follows the entry's own isChecked flag, not selectedIndex.
            if (isSelected) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.pg_color_0C8EE8));
                holder.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.pg_color_666666));
                holder.checkedIcon.setVisibility(View.INVISIBLE);
                holder.terminalLayout.setBackgroundResource(R.color.white);
            }
            // The listener is read at tap time, so it may be set after setTypes; with none set a
            // tap does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.OnClick(TypePopupAdapter.this, selectedIndex, item);
                    }
                }
            });

        }


        @Override
        public HvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            this.context = parent.getContext();

            return new HvHolder(LayoutInflater.from(context).inflate(R.layout.item_pg_popup_filter, parent, false));
        }

        @Override
        public int getItemCount() {
            // Never null, as the constructor swaps a null list for an empty one.
            return items.size();
        }

        public class HvHolder extends RecyclerView.ViewHolder {

            public TextView nameText;
            public ImageView checkedIcon;
            public LinearLayout terminalLayout;

            /**
             * The row layout item_pg_popup_filter must contain tv_name, iv_checked and
             * lin_terminal_all for these lookups.
             */
            public HvHolder(View itemView) {
                super(itemView);

                nameText = (TextView) itemView.findViewById(R.id.tv_name);
                checkedIcon = (ImageView) itemView.findViewById(R.id.iv_checked);
                terminalLayout = (LinearLayout) itemView.findViewById(R.id.lin_terminal_all);
            }
        }
    }

    /**
     * Receives the adapter that built the row, which the window exposes nowhere else, the window's
     * stored selectedIndex rather than the tapped row's position, and the tapped entry.
     */
    public interface OnItemOnClickLister {
        void OnClick(TypePopupAdapter adapter, int typePosition, QuoteasList typeList);
    }
}

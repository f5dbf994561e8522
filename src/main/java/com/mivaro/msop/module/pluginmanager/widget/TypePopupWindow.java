package com.mivaro.msop.module.pluginmanager.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.mivaro.msopp.R;
import com.mivaro.msop.module.pluginmanager.model.QuoteasList;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

// ====================================================================
/**
 * RecycleView:列表筛选方式
 */
// ====================================================================

public class TypePopupWindow extends PopupWindow {

    public Context context;
    private View contentView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private List<QuoteasList> items;
    private TypePopupAdapter adapter;
    /**
     * This value is reported to the listener on every click. It comes from setPosition, not from
     * the clicked row.
     */
    int position;
    OnItemOnClickLister onItemClickListener;

    public interface OnItemOnClickLister {
        void OnClick(TypePopupAdapter adapter, int position, QuoteasList item);
    }

    public final void setPosition(int pos) {
        position = pos;
    }

    public final void setOnItemClickListener(OnItemOnClickLister listener) {
        onItemClickListener = listener;
    }

    /**
     * When data is true, the wrap variant of the filter layout is inflated.
     */
    public TypePopupWindow(final Context con, boolean data) {
        super(con);
        context = con;
        LayoutInflater factory = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (data) {
            contentView = factory.inflate(R.layout.plugin_filter_popup_wrap, new LinearLayout(context), false);
        } else {
            contentView = factory.inflate(R.layout.plugin_filter_popup, new LinearLayout(context), false);
        }
        // The view must be focusable so the key listener below receives the back key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_filter_type);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);

        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Releasing a touch below the list's bottom edge dismisses the popup. Every touch is
        // consumed, and errors are only printed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p1, MotionEvent p2) {
                try {
                    int height = contentView.findViewById(R.id.rv_filter_type).getBottom();
                    int y = (int) p2.getY();
                    if (p2.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Back closes the popup on key down and consumes the event. Other keys pass on.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                }

                return false;
            }
        });
    }

    /**
     * A null list becomes an empty list. Each call builds a new adapter.
     */
    public final void setData(List<QuoteasList> items) {

        this.items = items;
        if (items == null) {
            this.items = new ArrayList<>();
        }

        adapter = new TypePopupAdapter(this.items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Below API 24 the height is used as set. On 24+, a MATCH_PARENT height, or one that does
        // not fit below the anchor, is replaced by the space from the anchor's bottom to the
        // usable screen bottom. For example, 1920 - 300 - 120 = 1500 px.
        if (Build.VERSION.SDK_INT >= 24) {
            if (this.getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) {
                super.showAsDropDown(anchor);
            } else {
                // On 24+, if the content context is not an Activity, the height is left as it is.
                if (getContentView().getContext() instanceof Activity) {
                    Activity activity = (Activity) getContentView().getContext();
                    int screenHeight = getUsableHeight(activity);
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    int availableHeight = screenHeight - location[1] - anchor.getHeight();
                    if (this.getHeight() > 0 && this.getHeight() < availableHeight) {
                        super.showAsDropDown(anchor);
                    } else {
                        // The new height stays in place for later calls.
                        this.setHeight(availableHeight);
                        super.showAsDropDown(anchor);
                    }

                } else {
                    super.showAsDropDown(anchor);
                }
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Follows the same height rule as the one-argument version.
        if (Build.VERSION.SDK_INT >= 24) {
            if (this.getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            } else {
                if (getContentView().getContext() instanceof Activity) {
                    Activity activity = (Activity) getContentView().getContext();
                    int screenHeight = getUsableHeight(activity);
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    int availableHeight = screenHeight - location[1] - anchor.getHeight();
                    if (this.getHeight() > 0 && this.getHeight() < availableHeight) {
                        super.showAsDropDown(anchor, xoff, yoff, gravity);
                    } else {
                        this.setHeight(availableHeight);
                        super.showAsDropDown(anchor, xoff, yoff, gravity);
                    }
                } else {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                }
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 获取屏幕高度
     */
    private static int getScreenHeight(Activity activity) {
        // A null activity gives 0.
        if (activity == null) {
            return 0;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        int height = 0;
        // API 17+ uses the real display size, including system bars. Older versions read
        // getRawHeight by reflection and stay at 0 on failure.
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            height = dm.heightPixels;
        } else {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                height = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return height;
    }

    /**
     * 获取可用高度
     */
    private static int getUsableHeight(Activity activity) {
        // Subtracts the navigation bar only when one is both present and displayed.
        return getScreenHeight(activity) - getNavigationBarHeight(activity);
    }

    /**
     * 获取底部导航栏的高度
     */
    private static int getNavigationBarHeight(Activity activity) {
        int result = 0;
        Resources resources = activity.getResources();
        // If the resource is missing, the result is 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0 && hasNavigationBar(activity)) {
            if (isNavigationBarDisplayed(activity)) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 判断是否有软件导航栏
     *
     * @return true：存在，false：不存在
     */
    private static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            int realHeight = realMetrics.heightPixels;
            int realWidth = realMetrics.widthPixels;
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int currentHeight = metrics.heightPixels;
            int currentWidth = metrics.widthPixels;
            // Any difference between the real size and the app's display size counts as a
            // navigation bar.
            if (realWidth - currentWidth > 0 || realHeight - currentHeight > 0) {
                hasNavigationBar = true;
            }
        } else {
            Resources resources = activity.getResources();
            // The system config applies unless qemu.hw.mainkeys overrides it: "1" means no bar,
            // "0" means a bar.
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = resources.getBoolean(id);
            }
            try {
                Class clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getMethod("get", new Class[]{String.class});
                String navBarOverride = (String) method.invoke(clazz, new Object[]{"qemu.hw.mainkeys"});
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {
                // 读取失败时沿用系统配置的结果
            }
        }
        return hasNavigationBar;

    }


    /**
     * 判断是否显示底部导航栏。
     */
    private static boolean isNavigationBarDisplayed(Activity activity) {
        boolean isDisplayed = false;
        // Below API 17 this is always false, so usable height equals screen height there.
        if (Build.VERSION.SDK_INT >= 17) {
            Display d = activity.getWindow().getWindowManager().getDefaultDisplay();
            Point realDisplaySize = new Point();
            d.getRealSize(realDisplaySize);
            View decorView = activity.getWindow().getDecorView();
            Configuration conf = activity.getResources().getConfiguration();
            // In landscape the bar sits at the side, so the content width is compared. In
            // portrait, the visible frame's bottom is compared with the real height.
            if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {
                View contentView = decorView.findViewById(android.R.id.content);
                if (realDisplaySize.x != contentView.getWidth()) {
                    isDisplayed = true;
                }
            } else {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                if (rect.bottom != realDisplaySize.y) {
                    isDisplayed = true;
                }
            }
        }
        return isDisplayed;
    }

    /**
     * The literal string "null" is also treated as empty.
     */
    public static String nullToEmpty(String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return "";
        } else {
            return value;
        }
    }

    public class TypePopupAdapter extends RecyclerView.Adapter {
        private List<QuoteasList> items;
        private Context context;

        public TypePopupAdapter(List<QuoteasList> items) {
            this.items = items == null ? new ArrayList<QuoteasList>() : items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Kept for binding, since RecyclerView creates a holder before it binds it.
            context = parent.getContext();
            return new HvHolder(LayoutInflater.from(context).inflate(R.layout.item_plugin_popup_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
            HvHolder holder = (HvHolder) h;

            if (items == null || items.isEmpty()) {
                return;
            }

            final QuoteasList item = items.get(pos);
            if (item == null) {
                return;
            }

            String name = nullToEmpty(item.getServiceName());
            boolean isSelect = item.isChecked();
            // Names longer than 15 characters are cut. A 20-character name shows its first 15
            // characters plus "...".
            if (name.length() > 15) {
                holder.nameView.setText(name.substring(0, 15) + "...");
            } else {
                holder.nameView.setText(name);
            }
            if (isSelect) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.plugin_color_ff6f00));
                holder.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.plugin_color_666666));
                // INVISIBLE keeps the icon's space, so names stay aligned.
                holder.checkedIcon.setVisibility(View.INVISIBLE);
                holder.terminalLayout.setBackgroundResource(R.color.white);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the popup's position field, not pos.
                        onItemClickListener.OnClick(TypePopupAdapter.this, position, item);
                    }
                }
            });
        }


        public class HvHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView checkedIcon;
            public LinearLayout terminalLayout;

            public HvHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                checkedIcon = (ImageView) itemView.findViewById(R.id.iv_checked);
                terminalLayout = (LinearLayout) itemView.findViewById(R.id.lin_terminal_all);
            }
        }
    }
}

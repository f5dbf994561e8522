/*
 * Full-screen control menu dialog that shows a four-column grid of ControlItem buttons through
 * ControlItemAdapter and reports taps to a SelectListener. create() builds it from the id list.
 * The first onStart inflates a portrait or landscape layout and posts initViews, which wires up
 * the grid and the outside-tap dismissal. A tap goes from an adapter row to onClick, which asks
 * the listener and, for toggles, updates the adapter only when the listener returns true. The
 * set*Enabled methods push state in from outside.
 */
package com.mivaro.video.sn_controller_menu;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterel.utils.java.HelpUtil;
import com.mivaro.video.sn_controller_menu.bean.ControlItem;

import java.util.List;

public class ControllerMenuDialog extends Dialog implements View.OnClickListener {

    /**
     * Returning true from onSelect confirms the change, which toggle items need before their state
     * is flipped in the menu.
     */
    public interface SelectListener {
        boolean onSelect(int selectId, boolean checked, int value);
    }

    public static ControllerMenuDialog create(Context context, List<Integer> value) {
        ControllerMenuDialog dialog = new ControllerMenuDialog(context, R.style.Controller_Menu_Dialog, value);
        dialog.setCancelable(true);
        if (null != dialog.getWindow()) {
            // The no-title feature must be requested before content is added, which happens later
            // in onStart.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    private SelectListener selectListener;
    private ControlItemAdapter adapter;
    private boolean portrait;
    /**
     * Set on the first onStart so the content view is added only once, even when the dialog is
     * shown again.
     */
    private boolean started = false;

    private RecyclerView recyclerView;
    private View menuView;

    private ControllerMenuDialog(Context context, int themeResId, List<Integer> value) {
        super(context, themeResId);
        adapter = new ControlItemAdapter(value);
    }

    private void initViews() {

        this.menuView.findViewById(R.id.outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Looked up through the dialog, which works because menuView was added as content in
        // onStart.
        this.recyclerView = findViewById(R.id.rv_control_list);
        this.adapter.setOnItemClickListener(this);
        this.recyclerView.setAdapter(adapter);
        // portrait is already set by onStart, so the tighter 24dp spacing is used in portrait.
        this.recyclerView.addItemDecoration(new ControlItemDecoration(4, portrait));
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        this.recyclerView.setLayoutManager(manager);
    }

    @UiThread
    public void removeItem(int itemId) {
        if (null != this.adapter) {
            this.adapter.showItem(itemId);
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onClick(View v) {
        if (HelpUtil.isFastClick(400)) {
            return;
        }
        if (selectListener == null) {
            return;
        }

        if (!(v.getTag() instanceof ControlItem)) {
            return;
        }

        ControlItem tag = (ControlItem) v.getTag();

        if (!tag.getEnabled()) {
            return;
        }

        switch (tag.getItemId()) {
            case 102: // 来客提醒
            case 106: // 麦克风
            case 108: // 美颜
            case 109: // 镜像
            case 111: // 闪光灯
            case 112: { // 自动降码
                if (selectListener.onSelect(tag.getItemId(), !tag.getSelected(), 0)) {
                    adapter.updateItemState(tag.getItemId(), !tag.getSelected(), 0);
                }
                break;
            }
            // The link-mic state is not flipped here; it changes only through setLinkMicEnabled.
            case 101: { // 连麦
                selectListener.onSelect(tag.getItemId(), !tag.getSelected(), 0);
                break;
            }
            // Both updates run only when the listener confirms, and item 111 is cleared with count
            // 0.
            case 105: { // 摄像头，切换后关闭闪光灯
                if (selectListener.onSelect(tag.getItemId(), !tag.getSelected(), 0)) {
                    adapter.updateItemState(tag.getItemId(), !tag.getSelected(), 0);
                    adapter.updateItemState(111, false, 0);
                }
                break;
            }
            // These actions have no on/off state, so the listener always receives true and the
            // menu is not updated.
            case 103: // 直播数据
            case 104: // 分享
            case 107: { // 性能测试
                selectListener.onSelect(tag.getItemId(), true, 0);
                break;
            }
            case 110: { // 字号，在小、中、大之间循环
                int count = tag.getCount();
                count++;
                // count cycles 0, 1, 2, 0; from 2 it becomes 3 and wraps to 0, giving the small
                // icon and title.
                if (count > 2) {
                    count = 0;
                }
                int font = R.mipmap.ico_font_big;
                String title = "字号(大)";
                if (count == 0) {
                    font = R.mipmap.ico_font_small;
                    title = "字号(小)";
                } else if (count == 1) {
                    font = R.mipmap.ico_font_middle;
                    title = "字号(中)";
                }
                // The menu is updated before the listener is told, and regardless of its return
                // value.
                adapter.updateItem(110, count, title, font);
                selectListener.onSelect(tag.getItemId(), true, count);
                break;
            }
            default:
                break;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (started) {
            return;
        }

        started = true;
        this.portrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Orientation is read once, so the layout, animation and spacing chosen here stay fixed
        // for this dialog.
        this.menuView = LayoutInflater.from(getContext()).inflate(portrait ? R.layout.view_controller_menu_p : R.layout.view_controller_menu_l, null, false);
        this.addContentView(this.menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (null != getWindow()) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getWindow().setWindowAnimations(portrait ? R.style.BottomOutAnim : R.style.RightOutAnim);
        }

        // 延后到视图消息队列中再初始化列表
        this.menuView.post(new Runnable() {
            @Override
            public void run() {
                initViews();
            }
        });
    }

    /**
     * Each setter below updates one item's selected state with count 0 and does nothing if that
     * item is not shown.
     */
    public void setLinkMicEnabled(boolean enabled) {
        if (null != this.adapter) {
            this.adapter.updateItemState(101, enabled, 0);
        }
    }

    public void setBeautyEnabled(boolean enabled) {
        if (null != this.adapter) {
            this.adapter.updateItemState(108, enabled, 0);
        }
    }

    public void setCameraEnabled(boolean enabled) {
        if (null != this.adapter) {
            this.adapter.updateItemState(105, enabled, 0);
        }
    }

    public void setMirrorEnabled(boolean enabled) {
        if (null != this.adapter) {
            this.adapter.updateItemState(109, enabled, 0);
        }
    }
}

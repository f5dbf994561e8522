/*
 * Full-screen popup that lists BHChannel entries in a RecyclerView and reports each tapped entry
 * through an OnItemOnClickLister. setChannels installs a fresh TypePopupAdapter, which marks
 * checked channels with an icon and coloured text. The adapter reads the popup's listener at tap
 * time, so the listener can be set before or after the channels. A back key press or a tap
 * released below the list closes the popup.
 */
package com.mivaro.msop.module.plug.brandhouse.widget.popupwindow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.brandhouse.model.result.channel.BHChannel;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class TerminalPopupWindow extends PopupWindow {
    private View contentView;
    private OnItemOnClickLister onItemClickListener;
    private RecyclerView recyclerView;

    public interface OnItemOnClickLister {
        /**
         * The adapter is passed along with the channel. Binding reads isChecked, so a changed
         * selection only shows once that adapter is notified.
         */
        void OnClick(TypePopupAdapter popupAdapter, BHChannel channel);
    }

    public TerminalPopupWindow(final Context context) {
        super(context);
        this.contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_type, (ViewGroup) null);
        // The content view must be focusable in touch mode to receive the key events handled by
        // the back-key listener below.
        this.contentView.setFocusable(true);
        this.contentView.setFocusableInTouchMode(true);
        this.recyclerView = (RecyclerView) this.contentView.findViewById(R.id.rv_type);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(-1342177280));
        this.contentView.setOnTouchListener(new View.OnTouchListener() {
            // a tap released below the list closes the popup
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    // The list's bottom is in contentView coordinates, which matches
                    // motionEvent.getY() because the event is delivered to contentView. The
                    // listener returns true, so every touch on the backdrop is consumed. Any
                    // exception is printed and swallowed.
                    int bottom = TerminalPopupWindow.this.contentView.findViewById(R.id.rv_type).getBottom();
                    int y = (int) motionEvent.getY();
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP && y > bottom) {
                        TerminalPopupWindow.this.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        this.contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only a back key press (ACTION_DOWN) dismisses the popup. Every other key event is
                // returned unhandled.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                TerminalPopupWindow.this.dismiss();
                return true;
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * A null list becomes an empty one. Each call replaces the previous adapter, so existing items
     * and their bound views are discarded.
     */
    public void setChannels(List<BHChannel> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.recyclerView.setAdapter(new TypePopupAdapter(list));
    }

    public void setOnItemClickListener(OnItemOnClickLister onItemOnClickLister) {
        this.onItemClickListener = onItemOnClickLister;
    }

    @Override
    public void showAsDropDown(View view) {
        // Only on API level 24 is the height recomputed. It becomes the display height minus the
        // anchor's visible bottom edge, so the popup runs from just below the anchor to the bottom
        // of the screen. Other versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            setHeight(view.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(view);
    }

    @Override
    public void showAsDropDown(View view, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            setHeight(view.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(view, xoff, yoff);
    }

    /**
     * Same as showAsDropDown(view) with no offsets, including the API 24 height adjustment.
     */
    public void showDropDown(View view) {
        showAsDropDown(view);
    }

    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder> {
        private List<BHChannel> channels;
        private Context context;

        TypePopupAdapter(List<BHChannel> list) {
            if (list == null) {
                list = new ArrayList<>();
            }
            this.channels = list;
        }

        @Override
        public int getItemCount() {
            return this.channels.size();
        }

        @Override
        public void onBindViewHolder(HvHolder hvHolder, int position) {
            List<BHChannel> list = this.channels;
            // Because holders are recycled, every bound field (icon visibility, text colour,
            // background, click listener) is set again on each bind.
            if (list != null && !list.isEmpty()) {
                final BHChannel bHChannel = this.channels.get(position);
                if (bHChannel != null) {
                    String channelName = Utility.nullToEmpty(bHChannel.getChannelName());
                    boolean isChecked = bHChannel.isChecked();
                    hvHolder.nameView.setText(channelName);
                    if (isChecked) {
                        hvHolder.checkedView.setVisibility(View.VISIBLE);
                        hvHolder.nameView.setTextColor(ContextCompat.getColor(this.context, R.color.app_color_ff6f00));
                    } else {
                        // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned
                        // whether or not a row is checked. The default colours captured in the
                        // holder undo the highlight colour left by an earlier bind.
                        hvHolder.checkedView.setVisibility(View.INVISIBLE);
                        hvHolder.nameView.setTextColor(hvHolder.defaultTextColors);
                    }
                    hvHolder.container.setBackgroundResource(R.color.white);
                    hvHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TerminalPopupWindow.this.onItemClickListener != null) {
                                // The listener is read from the outer popup when the row is
                                // tapped, not when it is bound, so a listener set after binding
                                // still receives the click.
                                TerminalPopupWindow.this.onItemClickListener.OnClick(TypePopupAdapter.this, bHChannel);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public HvHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The context stored here is later used by onBindViewHolder to resolve the highlight
            // colour. RecyclerView creates a holder before binding it, so the context is set by
            // then.
            this.context = viewGroup.getContext();
            return new HvHolder(LayoutInflater.from(this.context).inflate(R.layout.item_pop_type, viewGroup, false));
        }

        public class HvHolder extends RecyclerView.ViewHolder {
            LinearLayout container;
            ImageView checkedView;
            TextView nameView;
            ColorStateList defaultTextColors;

            HvHolder(View view) {
                super(view);
                this.nameView = (TextView) view.findViewById(R.id.tv_name);
                // The colours are captured right after inflation, before any bind changes them, so
                // they keep the layout's own text colours for unchecked rows.
                this.defaultTextColors = this.nameView.getTextColors();
                this.checkedView = (ImageView) view.findViewById(R.id.iv_checked);
                this.container = (LinearLayout) view.findViewById(R.id.lin_terminal_all);
            }
        }
    }
}

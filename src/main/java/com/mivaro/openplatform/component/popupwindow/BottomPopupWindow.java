/*
 * A full-width bottom pop-up that lists text entries in a vertical RecyclerView, starting with two
 * default entries, and dims the host Activity's window. The items list is shared by reference with
 * the inner adapter, so setItems edits it in place and then notifies the adapter. A tap on an
 * entry reaches the adapter's MyOnItemClickListener with the view, its adapter position and its
 * string. Every show override dims the Activity to half alpha with FLAG_DIM_BEHIND before showing,
 * and dismiss restores full alpha and clears the flag before the window closes.
 */
package com.mivaro.openplatform.component.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.openplatform.component.R;

import java.util.ArrayList;
import java.util.List;

public class BottomPopupWindow extends PopupWindow {

    private View contentView;

    private Activity activity;

    /**
     * The adapter holds this same list object, so replace its contents and not the reference, or
     * the adapter keeps rendering the old list.
     */
    private List<String> items = new ArrayList<>();

    /**
     * Receives the tapped view, the adapter position and the tapped string as object.
     */
    public interface MyOnItemClickListener {
        void myOnItemClick(View view, int pos, Object object);
    }

    private MyOnItemClickListener itemClickListener;

    private BottomPopupAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * The context must be an Activity, because it is cast for window dimming; any other context
     * throws ClassCastException. The listener goes only to the adapter, and the Activity is dimmed
     * to 0.5 alpha here, before any show call.
     */
    public BottomPopupWindow(Context context, MyOnItemClickListener itemClickListener) {
        super(context);
        this.activity = (Activity) context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against a throwaway LinearLayout with attachToRoot false lets the layout's
        // root params be resolved without attaching the view anywhere.
        contentView = inflater.inflate(R.layout.popup_photo, new LinearLayout(context), false);

        recyclerView = contentView.findViewById(R.id.rv_photo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        addDefaultItems();
        adapter = new BottomPopupAdapter(items, itemClickListener);
        recyclerView.setAdapter(adapter);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popupPhoto);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setActivityAlpha(activity, 0.5f);
    }

    /**
     * Same setup as the other constructor but without a listener; pass one later through
     * setItemClickListener.
     */
    public BottomPopupWindow(Context context) {
        super(context);
        this.activity = (Activity) context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_photo, new LinearLayout(context), false);

        recyclerView = contentView.findViewById(R.id.rv_photo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        addDefaultItems();
        adapter = new BottomPopupAdapter(items);
        recyclerView.setAdapter(adapter);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popupPhoto);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setActivityAlpha(activity, 0.5f);
    }

    /**
     * Sets the window alpha and toggles FLAG_DIM_BEHIND: exactly 1.0f clears the flag, and any
     * other value, such as 0.5f, adds it. The edited params take effect only through the final
     * setAttributes call.
     */
    private void setActivityAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    private void addDefaultItems() {
        items.add("相册");
        items.add("拍照");
    }

    public void setItems(List<String> items) {
        // Null or empty input is ignored and the current entries stay; otherwise the list is
        // replaced. For example, passing three strings over the two defaults makes getItemCount
        // return 3.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Also stored on the adapter, because the ViewHolders read the adapter's own field, not this
     * one.
     */
    public void setItemClickListener(MyOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (adapter != null) {
            adapter.setItemClickListener(itemClickListener);
        }
    }

    @Override
    public void dismiss() {
        // Alpha is restored before super.dismiss, so the Activity is back to full brightness as
        // the pop-up closes.
        setActivityAlpha(activity, 1.0f);
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Each show override dims first, so a window shown again after dismiss is dimmed again.
        setActivityAlpha(activity, 0.5f);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setActivityAlpha(activity, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        setActivityAlpha(activity, 0.5f);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setActivityAlpha(activity, 0.5f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * A non-static inner class that reads items and the listener through its own fields, which are
     * set at construction or by setItemClickListener.
     */
    private class BottomPopupAdapter extends RecyclerView.Adapter<BottomPopupAdapter.ViewHolder> {

        private List<String> items;

        private MyOnItemClickListener itemClickListener;

        BottomPopupAdapter(List<String> items) {
            this.items = items;
        }

        BottomPopupAdapter(List<String> items, MyOnItemClickListener itemClickListener) {
            this.items = items;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.bind(items.get(i));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_popup_photo, viewGroup, false);
            return new ViewHolder(itemView);
        }

        public void setItemClickListener(MyOnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            // Null-safe count; both outer constructors pass the outer list, which is created when
            // the object is built and is never null.
            return items == null ? 0 : items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView titleView;

            public ViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_item);
            }

            public void bind(String title) {
                titleView.setText(title);
                // A new listener is attached on every bind, and the position is read at tap time
                // through getAdapterPosition, so it matches the row's current place after data
                // changes.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.myOnItemClick(v, getAdapterPosition(), items.get(getAdapterPosition()));
                        }
                    }
                });
            }
        }
    }
}

/*
 * The constructor inflates one of two layouts and sets up the popup: full width, full or wrapped
 * height, focusable, closed by outside touches. setTypeList fills the list and
 * setOnItemClickListener sets who hears taps. The popup never changes a type's checked state
 * itself. The mark moves only if the listener updates the beans and refreshes the adapter it is
 * handed.
 */
package com.mivaro.folder.shop.shortvideo.widgit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.shortvideo.entity.VideoTypeInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of video types under the type filter of the video manager. The checked type is
 * marked; a tap hands the type to the listener, a touch below the list closes the popup.
 */
public class TypePopupWindow extends PopupWindow {

    private final View popupView;
    private final RecyclerView typeListView;
    private OnItemOnClickLister itemClickListener;

    /**
     * isWrap: the popup is only as high as its list instead of filling the screen below the anchor.
     */
    public TypePopupWindow(Context context, boolean isWrap) {
        super(context);
        // Inflated against a throwaway LinearLayout without attaching, so the layout's root params
        // are read as LinearLayout params.
        popupView = LayoutInflater.from(context).inflate(isWrap ? R.layout.dh_popup_type_wrap : R.layout.dh_popup_type_pt,
                new LinearLayout(context), false);
        typeListView = popupView.findViewById(R.id.rv_type);
        typeListView.setLayoutManager(new LinearLayoutManager(context));
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The wrapped popup ends at the list's bottom; the full one also covers the dimmed area
        // below it.
        setHeight(isWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches that no row takes reach this listener; only a finger lifted below the
                // list's bottom edge closes the popup.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > typeListView.getBottom()) {
                    dismiss();
                }
                // Returns true even when nothing is done, so the popup view consumes every touch
                // that reaches it.
                return true;
            }
        });
    }

    public void setTypeList(List<VideoTypeInfoBean> types) {
        // A null list becomes empty, so getItemCount never reads null; each call replaces the
        // whole adapter.
        typeListView.setAdapter(new TypePopupAdapter(types == null ? new ArrayList<VideoTypeInfoBean>() : types));
    }

    public void setOnItemClickListener(OnItemOnClickLister itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showDropDown(View anchor) {
        showAsDropDown(anchor);
    }

    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.TypeHolder> {

        private final List<VideoTypeInfoBean> types;

        TypePopupAdapter(List<VideoTypeInfoBean> types) {
            this.types = types;
        }

        @Override
        public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TypeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dh_item_pop_type_pt, parent, false));
        }

        @Override
        public void onBindViewHolder(final TypeHolder holder, int position) {
            // The bean is fixed at bind time, while the position is read when the tap happens.
            final VideoTypeInfoBean type = types.get(position);
            Context context = holder.itemView.getContext();
            holder.nameText.setText(type.getTypeName());
            // The color and the icon both follow isChecked, so a changed bean shows only after it
            // is bound again.
            holder.nameText.setTextColor(ContextCompat.getColor(context,
                    type.isChecked() ? R.color.dh_color_ff6f00 : R.color.dh_color_333333));
            holder.checkedIcon.setVisibility(type.isChecked() ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it can be set after the list is shown.
                    if (itemClickListener != null) {
                        // getAdapterPosition can be -1 (RecyclerView.NO_POSITION) if the row is
                        // being removed when tapped.
                        itemClickListener.OnClick(TypePopupAdapter.this, holder.getAdapterPosition(), type);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return types.size();
        }

        class TypeHolder extends RecyclerView.ViewHolder {
            final TextView nameText;
            final ImageView checkedIcon;

            TypeHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.tv_name);
                checkedIcon = view.findViewById(R.id.iv_checked);
            }
        }
    }

    /**
     * Gets the adapter with the tapped position and bean, so it can change the beans and notify
     * the adapter.
     */
    public interface OnItemOnClickLister {
        void OnClick(TypePopupAdapter adapter, int pos, VideoTypeInfoBean typeInfoBean);
    }
}

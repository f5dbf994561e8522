/*
 * Shows a popup listing check items from a string-array resource in a four-column grid, lets the
 * user toggle any number of them, and reports the toggled ones. The adapter owns the ItemMenu
 * list. Each view holder's click flips the model's check flag and asks the adapter to rebind that
 * position, so the selection lives in the models and survives view recycling. Confirm hands the
 * checked models to the listener and dismisses; cancel dismisses without a callback. Views are
 * looked up in initViews from the inherited content view.
 */
package com.mivaro.medicalcenter.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.api.OnPopupChooseListener;
import com.mivaro.medicalcenter.base.MedicalCenterBasePopupWindow;
import com.mivaro.medicalcenter.bean.ItemMenu;
import com.mivaro.medicalcenter.util.MedicalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题找到检查项的弹窗
 */

public class MedicalCheckItemPopupWindow extends MedicalCenterBasePopupWindow implements View.OnClickListener {
    private RecyclerView recyclerView;
    private CheckItemAdapter adapter;
    private TextView cancelButton, confirmButton;
    private OnPopupChooseListener listener;

    public void setListener(OnPopupChooseListener listener) {
        this.listener = listener;
    }

    public MedicalCheckItemPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected View getAnchorView() {
        return contentView.findViewById(R.id.container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.medical_popup_check_item_layout;
    }

    /**
     * Cancel falls straight through to dismiss. Confirm first reports the checked items when a
     * listener is set, then dismisses. Any other clicked id returns early and leaves the popup
     * open.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.cancel) {
            if (id != R.id.confirm) {
                return;
            }
            if (listener != null) {
                listener.chooseMenus(adapter.getCheckedItems());
            }
        }
        dismiss();
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_check_items);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Four columns per row; the item decoration below assumes this count when it picks offsets
        // by position.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new CustomItemDecoration());
        adapter = new CheckItemAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel);
        confirmButton = (TextView) contentView.findViewById(R.id.confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Spacing is picked by adapter position, not by column. With four columns, 0 and 4 open the
     * first two rows and get 12dp on the left, 3 and 7 close them and get 12dp on the right, and 8
     * opens the third row with 12dp left and 12.5dp bottom. Every other position gets 8dp on both
     * sides, including any beyond 8 and RecyclerView.NO_POSITION (-1). All cases get 12dp on top.
     */
    private class CustomItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            //每行四个item
            switch (position) {
                case 0:
                    outRect.left = MedicalUtil.dpToPx(context, 12);
                    outRect.right = MedicalUtil.dpToPx(context, 8);
                    outRect.top = MedicalUtil.dpToPx(context, 12);
                    break;
                case 3:
                    outRect.right = MedicalUtil.dpToPx(context, 12);
                    outRect.left = MedicalUtil.dpToPx(context, 8);
                    outRect.top = MedicalUtil.dpToPx(context, 12);
                    break;
                case 4:
                    outRect.left = MedicalUtil.dpToPx(context, 12);
                    outRect.right = MedicalUtil.dpToPx(context, 8);
                    outRect.top = MedicalUtil.dpToPx(context, 12);
                    break;
                case 7:
                    outRect.right = MedicalUtil.dpToPx(context, 12);
                    outRect.left = MedicalUtil.dpToPx(context, 8);
                    outRect.top = MedicalUtil.dpToPx(context, 12);
                    break;
                case 8:
                    outRect.bottom = MedicalUtil.dpToPx(context, 12.5f);
                    outRect.left = MedicalUtil.dpToPx(context, 12);
                    outRect.top = MedicalUtil.dpToPx(context, 12);
                    break;
                default:
                    outRect.right = MedicalUtil.dpToPx(context, 8);
                    outRect.left = MedicalUtil.dpToPx(context, 8);
                    outRect.top = MedicalUtil.dpToPx(context, 12);
                    break;
            }
        }

    }

    public class CheckItemAdapter extends RecyclerView.Adapter {
        private List<ItemMenu> items;

        /**
         * items is always null here because the field has no initializer, so a fresh list is
         * created each time. Type codes are 0 followed by the 1-based index: the first entry gets
         * 01, the tenth 010. All items start unchecked.
         */
        public CheckItemAdapter() {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.clear();
            String[] itemString = context.getResources().getStringArray(R.array.medical_check_items);//获取资源文件内所设置的string－array
            for (int i = 0; i < itemString.length; i++) {
                ItemMenu model = new ItemMenu();
                model.setName(itemString[i]);
                model.setType("0" + (i + 1));
                model.setCheck(false);
                items.add(model);
            }
        }

        /**
         * Returns a new list holding the same ItemMenu objects that are checked, in resource
         * order. The list is empty, never null, when nothing is checked. Changing these objects
         * changes the adapter's items.
         */
        public List<ItemMenu> getCheckedItems() {
            List<ItemMenu> checkeds = new ArrayList<>();
            for (ItemMenu menu : items) {
                if (menu.isCheck()) {
                    checkeds.add(menu);
                }
            }
            return checkeds;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.medical_list_item_problem_check_layout, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VH vh = (VH) holder;
            ItemMenu model = items.get(position);
            vh.bind(model, position);
        }
    }

    public class VH extends RecyclerView.ViewHolder {
        private TextView textView;

        public VH(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_check_item);
        }

        /**
         * A null model leaves the holder as it was. Checked items get the blue text and stroke
         * background, unchecked ones the dark text and plain background. Both branches set both
         * values, so a recycled view never keeps a previous item's look.
         */
        public void bind(final ItemMenu menu, final int position) {
            if (menu == null) {
                return;
            }
            textView.setText(menu.getName());
            textView.setTextColor(menu.isCheck()
                    ? context.getResources().getColor(R.color.medical_color_2090ff)
                    : context.getResources().getColor(R.color._333333));
            textView.setBackgroundDrawable(menu.isCheck()
                    ? context.getResources().getDrawable(R.drawable.medical_shape_score_stroke_bg)
                    : context.getResources().getDrawable(R.drawable.medical_shape_score_bg));
            // The listener captures this bind's model and position. Toggling the model and calling
            // notifyItemChanged makes the adapter rebind the row, which redraws the new colors and
            // installs a fresh listener.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean check = menu.isCheck();
                    menu.setCheck(!check);
                    adapter.notifyItemChanged(position);
                }
            });
        }
    }
}

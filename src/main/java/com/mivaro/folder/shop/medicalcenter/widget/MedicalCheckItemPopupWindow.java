/*
 * Shows a popup with a four-column grid of check items loaded from a string array; tapping an
 * item's name toggles it. Confirm hands the checked items to the OnPopupChooseListener and
 * dismisses, while cancel dismisses without reporting. The adapter keeps the check state on its
 * ItemMenu objects, and each tap rebinds only that cell to restyle it.
 */
package com.mivaro.folder.shop.medicalcenter.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.api.OnPopupChooseListener;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBasePopupWindow;
import com.mivaro.folder.shop.medicalcenter.bean.ItemMenu;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;

import java.util.ArrayList;
import java.util.List;

public class MedicalCheckItemPopupWindow extends MedicalCenterBasePopupWindow implements View.OnClickListener {
    private CheckItemAdapter adapter;
    private TextView cancelView;
    private TextView confirmView;
    private RecyclerView recyclerView;
    private OnPopupChooseListener chooseListener;

    public MedicalCheckItemPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected View getContentBody() {
        // Hands the base class the container view inside the inflated layout.
        return contentView.findViewById(R.id.container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.medical_popup_check_item_layout;
    }

    /**
     * Reads every view from contentView, so the layout from getLayoutId must already be inflated.
     * The grid holds four cells per row, which the position cases in CustomItemDecoration depend
     * on.
     */
    @Override
    protected void initViews() {
        recyclerView = contentView.findViewById(R.id.rv_check_items);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new CustomItemDecoration());
        adapter = new CheckItemAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        cancelView = contentView.findViewById(R.id.cancel);
        confirmView = contentView.findViewById(R.id.confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    public void setOnChooseListener(OnPopupChooseListener listener) {
        this.chooseListener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.confirm) {
            if (chooseListener != null) {
                chooseListener.onItemSelected(adapter.getCheckedItems());
            }
            dismiss();
        }
    }

    public class CheckItemAdapter extends RecyclerView.Adapter<VH> {
        private List<ItemMenu> items;

        public CheckItemAdapter() {
            loadItems();
        }

        /**
         * Rebuilds items from R.array.medical_check_items with every item unchecked. The type code
         * is "0" joined to the 1-based index, so the first name gets "01" and the tenth gets
         * "010".
         */
        private void loadItems() {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.clear();
            String[] names = context.getResources().getStringArray(R.array.medical_check_items);
            for (int i = 0; i < names.length; i++) {
                ItemMenu item = new ItemMenu();
                item.setName(names[i]);
                item.setType("0" + (i + 1));
                item.setCheck(false);
                items.add(item);
            }
        }

        /**
         * Returns the checked items in array order, as the same objects the adapter holds; the
         * list is empty when nothing is checked.
         */
        public List<ItemMenu> getCheckedItems() {
            List<ItemMenu> checkedItems = new ArrayList<>();
            for (ItemMenu item : items) {
                if (item.isCheck()) {
                    checkedItems.add(item);
                }
            }
            return checkedItems;
        }

        @Override
        public void onBindViewHolder(@NonNull VH vh, int i) {
            vh.bind(items.get(i), i);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.medical_list_item_problem_check_layout, viewGroup, false);
            return new VH(view);
        }
    }

    public class VH extends RecyclerView.ViewHolder {
        private TextView nameView;

        public VH(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_check_item);
        }

        /**
         * A checked item gets the blue text and the stroke background; an unchecked one gets dark
         * text and the plain background. The click handler flips the flag and notifies only this
         * position, so onBindViewHolder restyles just this cell; position is the value captured at
         * bind time.
         */
        public void bind(ItemMenu item, int position) {
            if (item == null) {
                return;
            }
            nameView.setText(item.getName());
            nameView.setTextColor(item.isCheck() ?
                    context.getResources().getColor(R.color.medical_color_2090ff) :
                    context.getResources().getColor(R.color._333333));
            nameView.setBackgroundDrawable(
                    item.isCheck() ?
                            context.getResources().getDrawable(R.drawable.medical_shape_score_stroke_bg) :
                            context.getResources().getDrawable(R.drawable.medical_shape_score_bg));
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean check = item.isCheck();
                    item.setCheck(!check);
                    adapter.notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Sets spacing by adapter position for a four-column grid. Positions 0 and 4 start a row and
     * get 12 dp on the left and 8 on the right, positions 3 and 7 end a row and get the reverse,
     * position 8 gets 12 dp on the left and 12.5 dp at the bottom, and all others get 8 dp on each
     * side. Every cell gets 12 dp on top.
     */
    private class CustomItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            switch (position) {
                case 0:
                    outRect.left = MedicalUtil.dpToPx(context, 12);
                    outRect.right = MedicalUtil.dpToPx(context, 8);
                    break;
                case 4:
                    outRect.left = MedicalUtil.dpToPx(context, 12);
                    outRect.right = MedicalUtil.dpToPx(context, 8);
                    break;
                case 3:
                    outRect.right = MedicalUtil.dpToPx(context, 12);
                    outRect.left = MedicalUtil.dpToPx(context, 8);
                    break;
                case 7:
                    outRect.right = MedicalUtil.dpToPx(context, 12);
                    outRect.left = MedicalUtil.dpToPx(context, 8);
                    break;
                case 8:
                    outRect.bottom = MedicalUtil.dpToPx(context, 12.5f);
                    outRect.left = MedicalUtil.dpToPx(context, 12);
                    break;
                default:
                    outRect.right = MedicalUtil.dpToPx(context, 8);
                    outRect.left = MedicalUtil.dpToPx(context, 8);
            }
            outRect.top = MedicalUtil.dpToPx(context, 12);
        }
    }
}

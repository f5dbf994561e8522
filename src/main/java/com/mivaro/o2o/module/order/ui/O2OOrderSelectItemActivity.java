/*
 * Lets the user pick one item of an order from a list passed in the launching intent, then opens
 * either the price-change screen or the price-change record screen for it. initData reads type,
 * memberNo and the parcelable item list from the extras and builds the inner adapter. Its
 * single-choice selection drives the confirm button: a tap on a row selects it, a second tap
 * clears it, and the listener enables the button in orange or disables it in grey. Tapping the
 * enabled button packs the selected item's id and extra values into a bundle for the screen chosen
 * by type. onSuningEvent finishes the screen for any OrderEventBusAction it receives.
 */
package com.mivaro.o2o.module.order.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.BaseViewHolder;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.order.base.OrderEventBusAction;
import com.mivaro.o2o.module.order.base.Selectable;
import com.mivaro.o2o.module.order.bean.OrderDetailsItemBean;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

/**
 * 订单条目选择
 */
public class O2OOrderSelectItemActivity extends O2OBaseActivity implements View.OnClickListener {
    // 选择类型（1=修改支付价格, 2=改价记录）
    private int type;
    // 用户会员号
    private String memberNo;
    // 选择数据
    private List<OrderDetailsItemBean> items;
    // 选择条目列表
    private RecyclerView itemList;
    // 选择按钮
    private Button confirmButton;
    // 条目适配器
    private O2OOrderSelectItemAdapter itemAdapter;

    @Override protected OpenplatFormBaseActivity getSelfActivity() {
        return O2OOrderSelectItemActivity.this;
    }

    @Override protected void initData() {
        try {
            // If the extras are missing the exception is caught, leaving items null and type 0.
            // The adapter then shows no rows, and a confirm tap would open nothing.
            Bundle bundle = getIntent().getExtras();
            type = bundle.getInt("type");
            // memberNo falls back to an empty string when the extra is absent.
            memberNo = bundle.getString("memberNo", "");
            items = bundle.getParcelableArrayList("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        itemAdapter = new O2OOrderSelectItemAdapter(items);
        itemAdapter.setOnSelectedListener(new OnSelectedListener() {
            @Override public void onSelected(int selected) {
                // -1 means no row is selected; clickable and enabled state both follow it.
                confirmButton.setClickable(selected != -1);

                if (selected != -1) {
                    confirmButton.setEnabled(true);
                    confirmButton.setBackgroundColor(ContextCompat.getColor(getSelfActivity(), R.color.o2o_color_ff6f00));
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundColor(ContextCompat.getColor(getSelfActivity(), R.color.o2o_color_cacaca));
                }
            }
        });
        itemList.setAdapter(itemAdapter);
    }

    @Override protected void initView() {
        com.mivaro.openplatform.framework.widget.header.HeaderBuilder builder = new com.mivaro.openplatform.framework.widget.header
                .HeaderBuilder(getSelfActivity());
        builder.setTitleRes(R.string.o2o_order_select_item_title);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                defaultFinish();
            }
        });

        confirmButton = (Button) findViewById(R.id.btn_order_select_item);
        itemList = (RecyclerView) findViewById(R.id.rv_order_select_item);

        itemList.setLayoutManager(new LinearLayoutManager(getSelfActivity(), LinearLayoutManager.VERTICAL, false));
        itemList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 第一项顶部20个像素, 其余2个像素
                if (parent.getChildAdapterPosition(view) != 0) {
                    // Offsets are raw pixels, not dp. A view without an adapter position reports
                    // -1 and also gets the 2-pixel gap.
                    outRect.top = 2;
                } else {
                    outRect.top = 20;
                }
            }
        });

        // The activity itself handles the click and routes it by view id in onClick.
        confirmButton.setOnClickListener(this);
    }

    @Override public int getContentView() {
        return R.layout.activity_order_select_item_o2o;
    }

    @Override public String getStatisticsProcessor() {
        return null;
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_order_select_item:
                // 按钮未激活不处理点击
                if (!confirmButton.isEnabled()) {
                    break;
                }
                Bundle bundle = new Bundle();
                switch (type) {
                    // 修改支付价格
                    case 1:
                        bundle.putString("memberNo", memberNo);
                        // The selected position indexes the activity's items directly, because the
                        // adapter holds the same list. The button is only enabled while a row is
                        // selected, so the index is never -1 here.
                        bundle.putString("b2cOrderItemId", items.get(itemAdapter.getSelectedPosition()).getB2cOrderItemId());
                        bundle.putString("price", items.get(itemAdapter.getSelectedPosition()).getPayAmount());
                        openActivity(O2OOrderModPriceActivity.class, bundle);
                        break;
                    case 2:
                        // The record screen gets a fixed order type and the item id, but no member
                        // number.
                        bundle.putString("orderType", "01");
                        bundle.putString("b2cOrderItemId", items.get(itemAdapter.getSelectedPosition()).getB2cOrderItemId());
                        openActivity(O2OOrderModPriceRecordActivity.class, bundle);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;

        }
    }

    /**
     * 订单事件监听
     *
     * @param action 订单事件
     */
    public void onSuningEvent(OrderEventBusAction action) {
        defaultFinish();
    }

    //<editor-fold desc="条目适配器">
    interface OnSelectedListener {
        /**
         * position is the adapter's selection after the tap, -1 when it was cleared.
         */
        void onSelected(int position);
    }

    private class O2OOrderSelectItemAdapter extends RecyclerView.Adapter<O2OOrderSelectItemAdapter.ViewHolder> implements Selectable {
        /**
         * -1 marks no selection and is the starting state.
         */
        private int selectedPosition = -1;
        private OnSelectedListener selectedListener;
        private List<OrderDetailsItemBean> items;

        O2OOrderSelectItemAdapter(List<OrderDetailsItemBean> items) {
            this.items = items;
        }

        @Override public int getItemCount() {
            // A null list, as left by failed extras, counts as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bindItem(items.get(position));
        }

        @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_selected_o2o, parent, false));
        }

        class ViewHolder extends BaseViewHolder<OrderDetailsItemBean> implements View.OnClickListener {
            private ImageView thumbImage;
            private ImageView selectedIcon;
            private TextView nameText;
            private TextView priceText;
            private TextView numText;
            private TextView descText;

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                selectedIcon = (ImageView) itemView.findViewById(R.id.iv_order_item_selected);
                thumbImage = (ImageView) itemView.findViewById(R.id.iv_order_item_img);
                nameText = (TextView) itemView.findViewById(R.id.tv_order_item_name);
                priceText = (TextView) itemView.findViewById(R.id.tv_order_item_price);
                numText = (TextView) itemView.findViewById(R.id.tv_order_item_num);
                descText = (TextView) itemView.findViewById(R.id.tv_order_item_desc);
            }

            public void bindItem(OrderDetailsItemBean item) {
                if (item == null) {
                    return;
                }
                // 填充选中状态
                if (getSelectedPosition() == getAdapterPosition()) {
                    selectedIcon.setImageResource(R.drawable.ic_radiobutton_selected);
                } else {
                    selectedIcon.setImageResource(R.drawable.ic_radiobutton_unselected);
                }

                ImageLoadUtils.getInstance(getSelfActivity()).loadUrlIntoView(thumbImage, item.getCommodityUrl(), R.drawable
                        .ic_default_small_o2o);
                nameText.setText(item.getCommodityName());
                // The price and quantity are placed into format strings from resources; the
                // quantity is turned into a string first.
                priceText.setText(String.format(getSelfActivity().getString(R.string.o2o_order_string_format_3), item.getPrice()));
                numText.setText(String.format(getSelfActivity().getString(R.string.o2o_order_string_format_4), String.valueOf(item
                        .getSaleQty())));
                descText.setText(item.getCommodityFeature1() + " " + item.getCommodityFeature2());
            }

            /**
             * set selected on clicked
             */
            @Override public void onClick(View v) {
                // The listener gets the resulting selectedPosition, not the tapped row. Tapping
                // row 2 reports 2; tapping it again reports -1 and disables the button.
                O2OOrderSelectItemAdapter.this.setSelected(getAdapterPosition());
                if (selectedListener != null) {
                    selectedListener.onSelected(selectedPosition);
                }
            }
        }

        /**
         * 设置选中监听
         *
         * @param listener 选中监听
         */
        public void setOnSelectedListener(OnSelectedListener listener) {
            this.selectedListener = listener;
        }

        @Override public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override public void setSelected(int position) {
            // 再次选择，则取消选择
            selectedPosition = getSelectedPosition() == position ? -1 : position;
            // A full rebind is used because both the old and the new row must redraw their icons.
            notifyDataSetChanged();
        }
    }

    //</editor-fold>
}

/*
 * Renders store coupon pages as cards showing the discount text, type and pattern labels, the
 * activity name, the time range and a coloured status. Each card shows up to three operation
 * buttons from the model's list, and any buttons beyond the third go into a popup menu opened from
 * the more icon. Both the buttons and the popup route their codes through handleOperation to the
 * matching SDDiscountListCallback method, and tapping the card itself opens the detail view. All
 * label text and colours are worked out locally from string codes.
 */
package com.mivaro.folder.marketing.storediscount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.storediscount.api.SDDiscountListCallback;
import com.mivaro.folder.marketing.storediscount.model.CouponPageInfoModel;
import com.mivaro.folder.marketing.storediscount.model.OperationBtnListModel;
import com.mivaro.folder.marketing.storediscount.widget.DiscountOptPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SDFragmentListAdapter extends RecyclerView.Adapter<SDFragmentListAdapter.VH> {

    private Context context;
    private List<CouponPageInfoModel> items;
    /**
     * May be null; handleOperation and the card tap then do nothing.
     */
    private SDDiscountListCallback callback;

    public SDFragmentListAdapter(Context context, List<CouponPageInfoModel> items, SDDiscountListCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context)
                .inflate(R.layout.sd_item_discount_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class VH extends RecyclerView.ViewHolder {
        /**
         * 标题
         */
        private TextView titleView;

        /**
         * 优惠券类型
         */
        private TextView couponTypeView;
        /**
         * 参与方式
         */
        private TextView collectTypeView;
        /**
         * 活动名称
         */
        private TextView activityNameView;
        /**
         * 领券时间
         */
        private TextView collectTimeView;
        /**
         * 活动状态
         */
        private TextView statusView;
        /**
         * 更多操作
         */
        private ImageView optMenuView;
        /**
         * 可操作按钮 按钮1
         */
        private TextView optButton1;
        /**
         * 可操作按钮 按钮2
         */
        private TextView optButton2;
        /**
         * 可操作按钮 按钮3
         */
        private TextView optButton3;

        private View bottomLine;

        public VH(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_act_title);
            couponTypeView = itemView.findViewById(R.id.coupon_type);
            collectTypeView = itemView.findViewById(R.id.collect_type);
            activityNameView = itemView.findViewById(R.id.act_name);
            collectTimeView = itemView.findViewById(R.id.coupon_collect_time);
            statusView = itemView.findViewById(R.id.status);
            optMenuView =  itemView.findViewById(R.id.opt_menu);
            optButton1 = itemView.findViewById(R.id.opt_btn1);
            optButton2 = itemView.findViewById(R.id.opt_btn2);
            optButton3  =  itemView.findViewById(R.id.opt_btn3);
            bottomLine = itemView.findViewById(R.id.line_bottom);
        }

        /**
         * Every view is set on each bind, because holders are recycled between coupons.
         */
        public void bind( CouponPageInfoModel pageInfo) {
            if (pageInfo == null) {
                return;
            }

            // The model's discount value is passed as tradeText, and it is used only for type "3".
            titleView.setText(discountText(pageInfo.getDiscountType(), pageInfo.getBaseText(), pageInfo.getDiscount(), pageInfo.getRewardAmount()));
            collectTypeView.setText(activityPatternLabel(pageInfo.getActivityPattern()));
            couponTypeView.setText(couponTypeLabel(pageInfo.getCouponType()));
            // The label is computed again here, and an empty label (an unknown code) hides the
            // view.
            collectTypeView.setVisibility(TextUtils.isEmpty(activityPatternLabel(pageInfo.getActivityPattern())) ? View.GONE : View.VISIBLE);
            couponTypeView.setVisibility(TextUtils.isEmpty(couponTypeLabel(pageInfo.getCouponType())) ? View.GONE : View.VISIBLE);
            activityNameView.setText(pageInfo.getActivityName());
            collectTimeView.setText(formatDateRange (pageInfo.getStartTime(), pageInfo.getEndTime()));
            // The colour is applied before the status text; an empty status keeps the recycled
            // view's previous colour.
            applyStatusColor(statusView, pageInfo.getStatus());
            statusView.setText(pageInfo.getStatusDesc());

            final List<OperationBtnListModel> buttons = pageInfo.getOperationBtnList();
            // All three buttons are hidden first, so that only the slots filled below are visible
            // for this coupon.
            optButton1.setVisibility(View.GONE);
            optButton2.setVisibility(View.GONE);
            optButton3.setVisibility(View.GONE);
            // The slots are filled in reverse order: button 0 goes to optButton3, button 1 to
            // optButton2 and button 2 to optButton1.
            final TextView[] tvs = new TextView[]{optButton3, optButton2, optButton1};
            if (buttons != null && !buttons.isEmpty()) {
                // The more icon is shown only when there are more than 3 buttons. For 5 buttons,
                // subList(3, 5) puts the entries at indexes 3 and 4 in the popup.
                optMenuView.setVisibility(buttons.size() > 3 ? View.VISIBLE : View.GONE);
                optMenuView.setOnClickListener((v) -> {
                    List<OperationBtnListModel> menus = new ArrayList<>();
                    // A copy is made on each tap, so the popup does not keep a view into the
                    // model's list.
                    menus.addAll(buttons.subList(3, buttons.size()));
                    showMoreMenu(v, context, menus, pageInfo);
                });
                for (int i = 0; i < buttons.size(); i++ ){
                   final OperationBtnListModel model = buttons.get(i);
                   // A null entry is skipped and its slot stays hidden; the index still advances,
                   // so a null at index 0 leaves optButton3 empty.
                   if (model == null) {
                       continue;
                   }
                   // Stops at index 3, which keeps this loop within the three slots of tvs.
                   if (i > 2) {
                       break;
                   }
                   tvs[i].setVisibility(View.VISIBLE);
                   tvs[i].setText(model.getOperationBtnDesc());
                   tvs[i].setOnClickListener(new View.OnClickListener(){

                       @Override
                       public void onClick(View view) {
                           handleOperation(model.getOperationBtnCode(), pageInfo);
                       }
                   });
                }
                // The bottom line is shown only when the card has buttons; INVISIBLE keeps its
                // space without drawing it.
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                optMenuView.setVisibility(View.GONE);
                bottomLine.setVisibility(View.INVISIBLE);
            }
            // The whole card opens the detail view, and button taps are consumed by their own
            // listeners.
            itemView.setOnClickListener((v) -> {
                if (callback != null) {
                    callback.openDetail(pageInfo);
                }
            });
        }
    }

    /**
     * 更多面板
     */
    private void showMoreMenu(View targetView, Context context, List<OperationBtnListModel> extras, CouponPageInfoModel pageInfo) {
        // A new popup is built on each tap, filled with the extra buttons, and its item taps go
        // through the same handleOperation as the visible buttons.
        DiscountOptPopupWindow menu = new DiscountOptPopupWindow(context);
        menu.setOperationBtns(extras);
        menu.setOnItemClickListener(new DiscountOptPopupWindow.OnItemOnClickListener() {
            @Override
            public void onClick(OperationBtnListModel item) {
                handleOperation(item.getOperationBtnCode(), pageInfo);
            }
        });
        menu.showPopupAt(targetView, -30, 5);
    }

    /**
     * Both times empty gives "-", and a single time is shown alone. With both present, the result
     * is the start time, "~", a line break and then the end time.
     */
    private String formatDateRange (String startTime, String endTime) {
        StringBuilder text = new StringBuilder();
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            return text.append("-").toString();
        }
        if (TextUtils.isEmpty(startTime)) {
            return text.append(endTime).toString();
        }
        if (TextUtils.isEmpty(endTime)) {
            return text.append(startTime).toString();
        }
        return text.append(startTime).append("~").append('\n').append(endTime).toString();
    }

    /**
     * 优惠方式文案展示
     * @param discountType 1 满减、3 打折
     */
    private String discountText(String discountType, String baseText, String tradeText, String rewardText) {
        StringBuilder text = new StringBuilder();
        // Type "1": "满100" as base and "20" as reward give "满100  减20", reward alone gives "减20",
        // and both empty give "-".
        if ("1".equalsIgnoreCase(discountType)) { //满减
            if (TextUtils.isEmpty(rewardText) && TextUtils.isEmpty(baseText)) {
                return text.append("-").toString();
            }
            if (!TextUtils.isEmpty(baseText)) {
                text.append(baseText);
                text.append("  ");
            }

            if (!TextUtils.isEmpty(rewardText)) {
                text.append("减");
                text.append(rewardText);
            }
        } else if ("3".equalsIgnoreCase(discountType)){
            if (TextUtils.isEmpty(tradeText) && TextUtils.isEmpty(baseText)) {
                return text.append("-").toString();
            }

            if (!TextUtils.isEmpty(baseText)) {
                text.append(baseText);
            }

            if (!TextUtils.isEmpty(tradeText)) {
                text.append("打");
                text.append(tradeText);
                text.append("折");
            }

            text.append("  ");
            if (!TextUtils.isEmpty(rewardText)) {
                text.append("最高减");
                text.append(rewardText);
            }
        }
        return text.toString();
    }

    

    /**
     * 券类型标识 云/易
     * @param type 1 云、2 易
     */
    private String couponTypeLabel(String type) {
        // Codes are matched case-insensitively; any other code returns "", which hides
        // couponTypeView in bind.
        String title = "";
        if ("1".equalsIgnoreCase(type)) {
            title = "云";
        } else if ("2".equalsIgnoreCase(type)){
            title = "易";
        }
        return title;
    }
    /**
     * 参与方式
     * @param type  1 顾客领取、3 顾客购买
     */
    private String activityPatternLabel(String type) {
        // Any code other than "1" or "3" gives "", which hides collectTypeView in bind.
        String title = "";
        if ("1".equalsIgnoreCase(type)) {
            title = "顾客领取";
        } else if ("3".equalsIgnoreCase(type)){
            title = "顾客购买";
        }
        return title;
    }

    /**
     * 优惠券状态颜色展示
     * @param status 666666色：s2、s7、s9、s12；浅灰：s3、s5；蓝色：其他
     */

    private void applyStatusColor(TextView statusView, String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }

        // Matching ignores case, so "S2" and "s2" both get the 666666 colour; any non-empty status
        // not listed gets the blue colour.
        if ("s2".equalsIgnoreCase(status)||
                "s7".equalsIgnoreCase(status)||
                "s9".equalsIgnoreCase(status)|| "s12".equalsIgnoreCase(status)) {
            statusView.setTextColor(context.getResources().getColor(R.color.color_666666));
        } else if ("s3".equalsIgnoreCase(status)||
                "s5".equalsIgnoreCase(status)) {
            statusView.setTextColor(context.getResources().getColor(R.color.od_color_cccccc));
        } else {
            statusView.setTextColor(context.getResources().getColor(R.color.od_color_007eff));
        }
    }

    private void handleOperation(String code, CouponPageInfoModel item) {

        if (item == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        // Codes are compared ignoring case and any code not listed does nothing; "08" passes only
        // the activity code, not the whole item.
        if ("01".equalsIgnoreCase(code)) {
            //复制
            callback.copyAct(item);
        } else if ("02".equalsIgnoreCase(code)) {
            //编辑
            callback.edit(item);
        } else if ("03".equalsIgnoreCase(code)) {
            //结束
            callback.end(item);
        } else if ("05".equalsIgnoreCase(code)) {
            //删除
            callback.delete(item);
        } else if ("06".equalsIgnoreCase(code)) {
            //停用
            callback.stop(item);
        } else if ("07".equalsIgnoreCase(code)) {
            //重新启用
            callback.restart(item);
        } else if ("08".equalsIgnoreCase(code)) {
            //复制链接
            callback.copyUrl(item.getActivityCode());
        }
    }
}

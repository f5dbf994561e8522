/*
 * Drives the order detail list as three kinds of rows. Position 0 is the order header (type 1),
 * every middle position is one goods line (type 2), and the last position is the payment footer
 * (type 3). Header and footer read only the first element of orderMaps. Goods rows index into
 * orderLines with the adapter position minus one. The masking preference is read once in the
 * constructor and decides, for the whole adapter's life, whether the header first shows the masked
 * customer fields behind an eye toggle. The header holder is kept so showCountdown can write to it
 * after binding.
 */
package com.mivaro.fds.module.order.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.module.order.model.FDSOrderDetailLine;
import com.mivaro.fds.module.order.model.FDSOrderDetailOrderMap;
import com.mivaro.fds.module.order.ui.FDSOrderDetailActivity;
import com.mivaro.fds.module.order.ui.FDSRecyleOrderActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.fds.utils.Utility;
import com.mivaro.o2o.component.XCFlowLayout;
import com.mivaro.openplatform.charts.utils.DensityUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

public class FdsOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The hosting screen, cast from the constructor's Context; every click, toast, permission
     * request and resource lookup goes through it, so the adapter only works inside
     * FDSOrderDetailActivity.
     */
    FDSOrderDetailActivity activity;
    /**
     * Only element 0 is ever read; a null or empty list makes the header and footer binds return
     * without touching their views.
     */
    private List<FDSOrderDetailOrderMap> orderMaps;
    /**
     * Never null after construction, because a null argument is replaced by an empty list;
     * getItemCount and getItemViewType depend on that to call size() safely.
     */
    private List<FDSOrderDetailLine> orderLines;
    private LayoutInflater inflater;
    /**
     * Set in onCreateViewHolder when the header row is created, so showCountdown silently does
     * nothing until the list has laid out position 0.
     */
    private OrderInfoHolder orderInfoHolder;
    /**
     * True only when the stored preference equals "1"; fixed for the adapter's lifetime, so
     * changing the preference needs a new adapter.
     */
    private boolean sensitiveFlagOn;

    /**
     * The two callbacks the adapter raises; bindOrderInfo and bindGoodsItem call methods of the
     * same names directly on the activity field.
     */
    public interface EventOnClickListener {
        // 卖家备注触发
        void sellerOrdRemarkOnClick();

        // 查看订单跳转详情
        void checkDetailOnClick(int position);

    }

    // 订单颜色标记
    private int[] colorFlagIcons = {
            R.drawable.icon_flag_gray, // 灰
            R.drawable.icon_flag_orange, // 橙
            R.drawable.icon_flag_yellow, // 黄
            R.drawable.icon_flag_green, // 绿
            R.drawable.icon_flag_purple // 紫
    };

    /**
     * Throws ClassCastException if the context is not an FDSOrderDetailActivity.
     */
    public FdsOrderDetailAdapter(Context context, List<FDSOrderDetailOrderMap> orderMaps, List<FDSOrderDetailLine> orderLines) {
        this.activity = (FDSOrderDetailActivity) context;
        this.orderMaps = orderMaps;
        this.orderLines = orderLines == null ? new ArrayList<FDSOrderDetailLine>() : orderLines;
        this.inflater = LayoutInflater.from(activity);
        // The masking flag is stored per user: the key in the "node" preferences is
        // "out_sensitive_flag_" followed by the current user's custom info, and it defaults to "".
        String logined = PreferenceUtil.getString(context, "node", "out_sensitive_flag_" + YTLoginInfoUtils.getUserCustomInfo(context), "");
        // An absent value, "0" or any other text leaves masking off; only the exact string "1"
        // turns it on.
        if (!TextUtils.isEmpty(logined) && TextUtils.equals("1", logined)) {
            this.sensitiveFlagOn = true;
        } else {
            this.sensitiveFlagOn = false;
        }
    }
    //拨打顾客电话
    final void callPhone(final String phoneNum) {
        // 电话号码为空直接提示
        if (EmptyUtil.isEmpty(phoneNum)) {
            // An empty number stops here with a toast, so no permission prompt appears and no dial
            // is attempted.
            activity.showGravityToast(activity.getString(R.string.fds_order_detail_phone_no_empty));
            return;
        }
        // Dialing and the click statistic happen only inside the granted callback; if the
        // permission is refused, neither runs.
        activity.requestPhonePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                YTUtility.callPhone(activity, phoneNum);
                StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop030002),
                        activity.getString(R.string.fds_block_code_msop030002a),
                        activity.getString(R.string.fds_click_code_msop030002a013));
            }
        });
    }

    //拷贝收货人相关信息
    private void copyTextJoined(String name, String phoneNum, String mobNum, String address) {
        // Joins the non-empty parts in argument order, trimmed and separated by ";", with no
        // separator after the address. For example ("Li", "139", "", " Road 1 ") gives
        // "Li;139;Road 1". When the address is empty the text ends with ";", and when every part
        // is empty an empty string is copied.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            stringBuilder.append(name.trim() + ";");
        }
        if (!TextUtils.isEmpty(phoneNum)) {
            stringBuilder.append(phoneNum.trim() + ";");
        }
        if (!TextUtils.isEmpty(mobNum)) {
            stringBuilder.append(mobNum.trim() + ";");
        }
        if (!TextUtils.isEmpty(address)) {
            stringBuilder.append(address.trim());
        }
        Utility.copyToClipboard(activity, stringBuilder.toString(), true);
    }

    /**
     * Holders are recycled, so every optional view is reset to GONE first and shown again only
     * when this line has data for it. Position is the index into orderLines, already shifted by
     * one in onBindViewHolder.
     */
    private void bindGoodsItem(final GoodsInfoHolder holder, final int position) {
        // Also protects against a position outside the list when the list is empty; a non-empty
        // list still relies on the caller passing a valid index.
        if (EmptyUtil.isEmptyList(orderLines)) {
            return;
        }
        final FDSOrderDetailLine line = orderLines.get(position);
        if(EmptyUtil.isEmptyObject(line)){
            return;
        }
        FDSOrderDetailOrderMap map = EmptyUtil.isEmptyList(orderMaps) ? null : orderMaps.get(0);

        String goodsUrl = EmptyUtil.isEmpty(line.getCmmdtyUrl()) ? "" : line.getCmmdtyUrl();//商品图片
        final String cmmdtyCode = EmptyUtil.isEmpty(line.getCmmdtyCode()) ? "" : line.getCmmdtyCode();//商品编码
        String cmmdtyName = EmptyUtil.isEmpty(line.getCmmdtyName()) ? "" : line.getCmmdtyName();//商品名称
        String price = EmptyUtil.isEmpty(line.getPrice()) ? "" : line.getPrice();//商品价格
        String qty = EmptyUtil.isEmpty(line.getSaleQty())?"" : line.getSaleQty();//交易数量
        String itemStatus = EmptyUtil.isEmpty(line.getOrderItemStatusDesc())?"":line.getOrderItemStatusDesc();//订单行状态
        List<String> iconList = line.getActivityNameList();
        String distChannelDesc = line.getDistChannelDesc();
        holder.giftsLogo.setVisibility(View.GONE);
        holder.goodsCode.setVisibility(View.GONE);
        holder.copyNameButton.setVisibility(View.GONE);
        // String concatenation renders a null item number or arrival time as the literal text
        // null.
        holder.orderLineNum.setText(activity.getString(R.string.fds_order_detail_order_line_no_text) + line.getOmsOrderItemNo());
        holder.arrivalTime.setText(activity.getString(R.string.fds_order_detail_arrival_goods_text) + line.getHopeArrivalTime());
        ImageLoadUtils.loadBitmapWithPlaceholder(activity, holder.goodsImage, goodsUrl, R.drawable.default_small);
        holder.productName.setText(cmmdtyName);
        // An empty price or quantity leaves the view's previous text as it was.
        if (!EmptyUtil.isEmpty(price)) {
            holder.unitPrice.setText("¥" + Utility.emptyIfInvalid(price));
        }
        if (!EmptyUtil.isEmpty(qty)) {
            holder.saleNum.setText("x" + Utility.emptyIfInvalid(qty));
        }
        holder.lineStatus.setText(itemStatus);
        // An activity code of "9" anywhere in the list shows the gift badge; the loop stops at the
        // first match.
        if (!EmptyUtil.isEmptyList(iconList)){
            for (String icon : iconList){
                if (TextUtils.equals("9",icon)){
                    holder.giftsLogo.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // The commodity code text and its copy button appear only for a non-empty code. The click
        // handler captures cmmdtyCode, so each recycled row copies its own line's code.
        if (!EmptyUtil.isEmpty(cmmdtyCode)&&!EmptyUtil.isEmpty(cmmdtyCode)) {
            holder.goodsCode.setText(activity.getString(R.string.commodity_code_txt) + cmmdtyCode);
            holder.goodsCode.setVisibility(View.VISIBLE);
            holder.copyNameButton.setVisibility(View.VISIBLE);
            holder.copyNameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(cmmdtyCode);
                    Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.copy_sucess),
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop030002),
                            activity.getString(R.string.fds_block_code_msop030002a),
                            activity.getString(R.string.fds_click_code_msop030002a007));
                }
            });
        }

        //展示闪拍、预定、免费试用活动标签
        List<String> labeldatas = new ArrayList<>();
        // Labels are gathered in a fixed order: channel description first, then one label per
        // known activity code, then the order source, then the two-step labels.
        if (!EmptyUtil.isEmpty(distChannelDesc)) {
            labeldatas.add(distChannelDesc);
        }
        if (!EmptyUtil.isEmptyList(iconList)) {
            // Only codes "1" to "8" add a label. "9" and unknown codes add nothing here, and a
            // repeated code adds its label again.
            for (String tag : iconList) {
                if (TextUtils.equals("1", tag)) {
                    labeldatas.add("闪拍");
                } else if (TextUtils.equals("2", tag)) {
                    labeldatas.add("免费试用");
                } else if (TextUtils.equals("3", tag)) {
                    labeldatas.add("付邮试用");
                } else if (TextUtils.equals("4", tag)) {
                    labeldatas.add("渠道专享");
                } else if (TextUtils.equals("5", tag)) {
                    labeldatas.add("预定");
                } else if (TextUtils.equals("6", tag)) {
                    labeldatas.add("秒杀");
                } else if (TextUtils.equals("7", tag)) {
                    labeldatas.add("S码");
                } else if (TextUtils.equals("8", tag)) {
                    labeldatas.add("大聚惠");
                }
            }
        }

        // Hidden before the two-step checks so a recycled row does not keep a button from an
        // earlier line. Either check below shows it again.
        holder.recycleButton.setVisibility(View.GONE);

        //展示是否是指定来源订单类型
        if (TextUtils.equals("2", line.getOrderSourceType())) {
            labeldatas.add("抖音");
        }else if (TextUtils.equals("3", line.getOrderSourceType())) {
            labeldatas.add("拼多多");
        }else if (TextUtils.equals("4", line.getOrderSourceType())) {
            labeldatas.add("快手");
        }

        //展示是否为回收小家电两步式
        if (TextUtils.equals("1", line.getOldChangeNewFlag())) {
            holder.recycleButton.setVisibility(View.VISIBLE);
            labeldatas.add("家电两步式");
        }
        if (TextUtils.equals("XA009", line.getOrderTypeMulti())) {
            holder.recycleButton.setVisibility(View.VISIBLE);
            labeldatas.add("小家电两步式");
        }

        // Cleared on every bind so labels do not pile up when the holder is reused. The layout is
        // made visible only when at least one label exists.
        holder.labelLayout.removeAllViews();
        if (!EmptyUtil.isEmptyList(labeldatas)) {
            // One params object is shared by every label. The margins are raw pixels (30 left, 10
            // top), not dp, so spacing varies with screen density.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 30;
            lp.rightMargin = 0;
            lp.topMargin = 10;
            lp.bottomMargin = 0;
            for (String content : labeldatas) {
                TextView textView = new TextView(activity);
                textView.setText(content);//为TextView设置文字
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // Three label styles. Text equal to the service string resource is green. "家电两步式"
                // on a line whose deliAble is not "1" is white, with an info icon whose tap shows
                // the shipping-restriction toast. Everything else is blue.
                if (activity.getResources().getString(R.string.service).equals(content)) {
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.fds_color_42c81a));//设置字体颜色
                    textView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.tv_lable_bg_42c81a));
                } else if ("家电两步式".equals(content) && !"1".equals(line.getDeliAble())) {
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.white));//设置字体颜色
                    textView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.tv_fds_order_card_lable_bg));
                    textView.setCompoundDrawablePadding(DensityUtil.dip2px(activity, 3));
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.icon_fds_click_explain), null);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.showGravityToast("家电两步式订单，待顾客旧机回收服务完成后，可操作发货；违规操作将损失货款");
                        }
                    });
                } else {
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.fds_color_2889ff));//设置字体颜色
                    textView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.tv_order_lable_bg));
                }
                holder.labelLayout.addView(textView, lp);
            }
            holder.labelLayout.setVisibility(View.VISIBLE);
        }
        // The captured position is the line index, not the adapter position, so the activity
        // receives 0 for the first goods row.
        holder.detailsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.checkDetailOnClick(position);
            }
        });
        // Attached on every bind, even while the button is hidden; it opens the recycle screen
        // with the line's item number under the "itemCode" extra.
        holder.recycleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FDSRecyleOrderActivity.class);
                intent.putExtra("itemCode", line.getOmsOrderItemNo());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * The fields ending in T are the masked variants. When masking is on they are shown first, and
     * the plain values appear only after the eye icon is tapped. Every field falls back to "" when
     * empty.
     */
    private void bindOrderInfo(final OrderInfoHolder holder) {
        // Each view that depends on optional data is reset to GONE before binding, so a rebind
        // after data changes hides fields that have since become empty.
        if (EmptyUtil.isEmptyList(orderMaps)) {
            return;
        }
        final FDSOrderDetailOrderMap order = orderMaps.get(0);
        final String customerName = EmptyUtil.isEmpty(order.getCustomerName()) ? "" : order.getCustomerName();
        final String mobNum = EmptyUtil.isEmpty(order.getMobPhoneNum()) ? "" : order.getMobPhoneNum();
        final String phoneNum = EmptyUtil.isEmpty(order.getPhoneNum()) ? "" : order.getPhoneNum();
        final String customerAddress = EmptyUtil.isEmpty(order.getCustomerAddress()) ? "" : order.getCustomerAddress();

        final String customerNameT = EmptyUtil.isEmpty(order.getCustomerNameT()) ? "" : order.getCustomerNameT();
        final String MobPhoneNumT = EmptyUtil.isEmpty(order.getMobPhoneNumT()) ? "" : order.getMobPhoneNumT();
        final String PhoneNumT = EmptyUtil.isEmpty(order.getPhoneNumT()) ? "" : order.getPhoneNumT();
        final String customerAddressT = EmptyUtil.isEmpty(order.getCustomerAddressT()) ? "" : order.getCustomerAddressT();

        // 订单状态
        holder.copyOrderCode.setVisibility(View.INVISIBLE);
        holder.saleTime.setVisibility(View.GONE);
        holder.phoneLayout.setVisibility(View.GONE);
        holder.mobileLayout.setVisibility(View.GONE);
        holder.addressLayout.setVisibility(View.GONE);
        holder.sellerRemark.setVisibility(View.GONE);
        holder.totalStatus.setText(order.getOrderHeadStatusDesc());
        holder.orderCode.setText(activity.getString(R.string.fds_sale_order_number_txt) + order.getB2cOrderCode());
        holder.copyOrderCode.setVisibility(View.VISIBLE);
        // Copies the raw order code, which may be null, and records a click statistic.
        holder.copyOrderCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.copyToClipboard(activity, order.getB2cOrderCode(), true);
                StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop030002),
                        activity.getString(R.string.fds_block_code_msop030002a),
                        activity.getString(R.string.fds_click_code_msop030002a006));
            }
        });

        // With masking on, the copied text follows the eye toggle's tag: "1" copies the masked
        // fields and "0" copies the plain ones. Any other tag copies nothing. With masking off,
        // the plain fields are always copied.
        holder.copyNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop030002),
                        activity.getString(R.string.fds_block_code_msop030002a),
                        activity.getString(R.string.fds_click_code_msop030002a008));
                if (sensitiveFlagOn) {
                    String sensitiveVisValue = (String) holder.sensitiveVisibility.getTag();
                    if ("1".equals(sensitiveVisValue)) {
                        copyTextJoined(customerNameT, MobPhoneNumT, PhoneNumT, customerAddressT);
                    } else if ("0".equals(sensitiveVisValue)) {
                        copyTextJoined(customerName, mobNum, phoneNum, customerAddress);
                    }
                } else {
                    copyTextJoined(customerName, mobNum, phoneNum, customerAddress);
                }
            }
        });

        // 显示出纳时间
        if (!EmptyUtil.isEmpty(order.getOmsCreateTime())) {
            holder.saleTime.setText(activity.getString(R.string.fds_order_detail_payment_time_text) + order.getOmsCreateTime());
            holder.saleTime.setVisibility(View.VISIBLE);
        }

        // 敏感字段是否需要脱敏
        if (sensitiveFlagOn) {
            // Tag "1" marks the masked state. The copy button above and the reveal below both read
            // this tag, so it must be set before either can be clicked.
            holder.sensitiveVisibility.setVisibility(View.VISIBLE);
            holder.sensitiveVisibility.setTag("1");
            holder.sensitiveVisibility.setBackground(activity.getResources().getDrawable(R.drawable.login_icon_hide));
            holder.sensitiveVisibility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reveal is one-way within this bind. The listener removes itself, so the
                    // plain values stay until the header is bound again, and that rebind restores
                    // the masked state.
                    holder.sensitiveVisibility.setOnClickListener(null);
                    holder.sensitiveVisibility.setImageBitmap(null);
                    holder.sensitiveVisibility.setTag("0");
                    holder.sensitiveVisibility.setBackground(activity.getResources().getDrawable(R.drawable.login_icon_show));
                    // As in the unmasked branch, the phoneNum view and phoneLayout carry the
                    // mobile number, while the mobNum view and mobileLayout carry the other phone
                    // number. Tap-to-dial is attached only after reveal, never to masked values.
                    holder.customerName.setText(activity.getString(R.string.fds_complaint_management_complaint_name_text) + customerName.trim());
                    if (!EmptyUtil.isEmpty(mobNum)) {
                        holder.phoneNum.setText(mobNum.trim());
                        holder.phoneLayout.setVisibility(View.VISIBLE);
                        holder.phoneLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callPhone(mobNum);
                            }
                        });
                    } else {
                        holder.phoneLayout.setVisibility(View.GONE);
                    }
                    if (!EmptyUtil.isEmpty(phoneNum)) {
                        holder.mobNum.setText(phoneNum.trim());
                        holder.mobileLayout.setVisibility(View.VISIBLE);
                        holder.mobileLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callPhone(phoneNum);
                            }
                        });
                    } else {
                        holder.mobileLayout.setVisibility(View.GONE);
                    }
                    if (!EmptyUtil.isEmpty(customerAddress)) {
                        holder.customerAddress.setText(customerAddress.trim());
                        holder.addressLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Masked values are shown first, and no dial listener is set for them in this branch.
            holder.customerName.setText(activity.getString(R.string.fds_complaint_management_complaint_name_text) + customerNameT.trim());
            if (!EmptyUtil.isEmpty(MobPhoneNumT)) {
                holder.phoneNum.setText(MobPhoneNumT.trim());
                holder.phoneLayout.setVisibility(View.VISIBLE);
            } else {
                holder.phoneLayout.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmpty(PhoneNumT)) {
                holder.mobNum.setText(PhoneNumT.trim());
                holder.mobileLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mobileLayout.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmpty(customerAddressT)) {
                holder.customerAddress.setText(customerAddressT.trim());
                holder.addressLayout.setVisibility(View.VISIBLE);
            } else {
                holder.addressLayout.setVisibility(View.GONE);
            }
        } else {
            // Without masking, the eye toggle is hidden and the plain values are bound straight
            // away. Each non-empty number row dials its own number when tapped.
            holder.sensitiveVisibility.setVisibility(View.GONE);
            holder.customerName.setText(activity.getString(R.string.fds_complaint_management_complaint_name_text) + customerName.trim());
            if (!EmptyUtil.isEmpty(mobNum)) {
                holder.phoneNum.setText(order.getMobPhoneNum().trim());
                holder.phoneLayout.setVisibility(View.VISIBLE);
                holder.phoneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(order.getMobPhoneNum());
                    }
                });
            } else {
                holder.phoneLayout.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmpty(phoneNum)) {
                holder.mobNum.setText(phoneNum.trim());
                holder.mobileLayout.setVisibility(View.VISIBLE);
                holder.mobileLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(phoneNum);
                    }
                });
            } else {
                holder.mobileLayout.setVisibility(View.GONE);
            }
            // The address row was set to GONE at the start of this bind, so it stays hidden when
            // the address is empty.
            if (!EmptyUtil.isEmpty(customerAddress)) {
                holder.customerAddress.setText(customerAddress.trim());
                holder.addressLayout.setVisibility(View.VISIBLE);
            }
        }

        // 买家备注
        if (!EmptyUtil.isEmpty(order.getOrderRemark())) {
            // An empty buyer remark shows the "none" string resource rather than a blank line.
            holder.buyerRemark.setText(order.getOrderRemark());
        } else {
            holder.buyerRemark.setText(activity.getString(R.string.wu));
        }
        // An empty flag selects index 0, the gray icon. Otherwise the flag is parsed as an array
        // index that must lie in 0..4.
        if (EmptyUtil.isEmpty(order.getColorFlag())) {
            holder.colorMarkFlag.setImageDrawable(activity.getResources().getDrawable(colorFlagIcons[0])); // 为空显示灰色
        } else {
            // flagIdx[0,5)
            int flagIdx = Integer.parseInt(order.getColorFlag());
            // 赋值颜色
            holder.colorMarkFlag.setImageDrawable(activity.getResources().getDrawable(colorFlagIcons[flagIdx]));
        }
        // 卖家备注
        if (!EmptyUtil.isEmpty(order.getSupplierRemark())) {
            holder.sellerRemark.setText(order.getSupplierRemark().trim());
            holder.sellerRemark.setVisibility(View.VISIBLE);
        } else {
            holder.sellerRemark.setVisibility(View.GONE);
        }

        // Editing the seller remark is handled by the activity; the adapter only forwards the tap.
        holder.sellerRemarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.sellerOrdRemarkOnClick();
            }
        });

    }

    private void bindPayment(PaymentHolder holder) {
        if (EmptyUtil.isEmptyList(orderMaps)) {
            return;
        }
        FDSOrderDetailOrderMap map = orderMaps.get(0);

        // 顾客应付
        if (EmptyUtil.isEmpty(map.getPayAmount())) {
            // When the payable amount is empty, the currency tag is hidden and the text is
            // cleared, so no lone "¥" appears.
            holder.moneyTag.setVisibility(View.GONE);
            holder.paymentText.setText("");
        } else {
            holder.moneyTag.setVisibility(View.VISIBLE);
            holder.paymentText.setText("¥" + map.getPayAmount());
        }

        // 实付总金额
        if (EmptyUtil.isEmpty(map.getAllTotalAmount())) {
            holder.totalPrice.setText("");
        } else {
            holder.totalPrice.setText("¥" + map.getAllTotalAmount());
        }
    }


    @Override
    public int getItemCount() {
        // One header, one row per goods line and one footer. For example, 3 lines give 5 items,
        // and an empty list still gives 2 (header and footer).
        int size = orderLines.size();
        return 1 + size + 1;
    }

    @Override
    public int getItemViewType(int position) {

        int size = orderLines.size();
        // Must match getItemCount. With 3 lines, position 0 is type 1, positions 1 to 3 are type
        // 2, and position 4 (count - 1) is type 3.
        int count = 1 + size + 1;

        if (position == 0) {
            return 1;
        }

        if (position == count - 1) {
            return 3;
        }

        return 2;
    }

    // 订单详情:显示倒计时文案
    public void showCountdown(String content) {
        // Only updates the header once it has been created. bindOrderInfo never touches countdown,
        // so the text stays across rebinds of the same holder.
        if (orderInfoHolder != null && orderInfoHolder.countdown != null) {
            orderInfoHolder.countdown.setText(content);
            orderInfoHolder.countdown.setVisibility(View.VISIBLE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Image loading pauses while the list is settling after a fling and resumes in the idle
        // and dragging states, which avoids starting loads for rows that are flying past.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Activity activity = FdsOrderDetailAdapter.this.activity;
                // 系统版本大于等于17，并且activity已销毁，则直接返回
                if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.pauseRequests(FdsOrderDetailAdapter.this.activity);
                } else {
                    ImageLoadUtils.resumeRequests(FdsOrderDetailAdapter.this.activity);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch follows the holder class created for the view type. Goods rows get position -
        // 1, so adapter position 1 binds orderLines index 0.
        try {
            if (holder instanceof OrderInfoHolder) {
                bindOrderInfo((OrderInfoHolder) holder);
            } else if (holder instanceof PaymentHolder) {
                bindPayment((PaymentHolder) holder);
            } else {
                bindGoodsItem((GoodsInfoHolder) holder, position - 1);
            }
        } catch (Exception ex) {
            // 绑定出错时忽略该项
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holderRes = null;
        switch (viewType) {
            case 1:
                // The header holder is also stored in the field so showCountdown can reach it. If
                // another header holder is created, the field points to the newest one.
                holderRes = orderInfoHolder = new OrderInfoHolder(inflater.inflate(R.layout.fds_list_item_order_detail_info, parent, false));
                break;
            case 2:
                holderRes = new GoodsInfoHolder(inflater.inflate(R.layout.fds_list_item_order_goods_info, parent, false));
                break;
            case 3:
                holderRes = new PaymentHolder(inflater.inflate(R.layout.fds_list_item_order_detail_payment, parent, false));
                break;
            // getItemViewType only returns 1, 2 or 3, so this null branch is not reached by the
            // adapter's own types.
            default:
                break;
        }
        return holderRes;
    }


    /**
     * 订单信息
     */
    class OrderInfoHolder extends RecyclerView.ViewHolder {
        public TextView totalStatus;
        public TextView orderCode;
        public TextView copyOrderCode;
        public TextView saleTime;
        public TextView customerName;
        /**
         * Its tag holds the masking state read by the copy button: "1" for masked and "0" for
         * revealed.
         */
        ImageView sensitiveVisibility; // 脱敏信息显示切换
        public TextView copyNameButton;
        public TextView phoneNum;
        public TextView mobNum;
        public TextView customerAddress;// 收货地址
        public TextView buyerRemark;
        public TextView sellerRemark;
        public LinearLayout phoneLayout;
        public LinearLayout mobileLayout;
        public LinearLayout addressLayout;
        public LinearLayout sellerRemarkLayout;
        public ImageView colorMarkFlag;
        public TextView countdown;

        public OrderInfoHolder(View itemView) {
            super(itemView);
            totalStatus = (TextView) itemView.findViewById(R.id.orderdetail_tv_order_total_status);
            orderCode = (TextView) itemView.findViewById(R.id.orderdetail_tv_order_code);
            copyOrderCode = (TextView) itemView.findViewById(R.id.orderdetail_tv_copy_just);
            saleTime = (TextView) itemView.findViewById(R.id.orderdetail_tv_order_sale_time);
            customerName = (TextView) itemView.findViewById(R.id.orderdetail_tv_customer_name);
            sensitiveVisibility = (ImageView) itemView.findViewById(R.id.iv_sensitive_visibility);
            copyNameButton = (TextView) itemView.findViewById(R.id.orderdetail_tv_copy_name_just);
            phoneNum = (TextView) itemView.findViewById(R.id.orderdetail_tv_phone_num);
            mobNum = (TextView) itemView.findViewById(R.id.orderdetail_tv_mob_num);
            // phoneLayout holds the phoneNum view, and mobileLayout holds the mobNum view. Their
            // visibility is what bindOrderInfo toggles per field.
            phoneLayout = itemView.findViewById(R.id.layout_customer_phone);
            mobileLayout = itemView.findViewById(R.id.layout_customer_mobile);
            addressLayout = itemView.findViewById(R.id.layout_customer_address);
            customerAddress = (TextView) itemView.findViewById(R.id.orderdetail_tv_customer_address);
            buyerRemark = (TextView) itemView.findViewById(R.id.orderdetail_tv_buyer_ord_remark);
            sellerRemarkLayout = itemView.findViewById(R.id.layout_seller_ord_remark);
            colorMarkFlag = itemView.findViewById(R.id.img_color_markflags);
            sellerRemark = (TextView) itemView.findViewById(R.id.orderdetail_tv_seller_ord_remark);
            countdown = itemView.findViewById(R.id.orderdetail_tv_order_countdown);
        }
    }

    /**
     * 商品信息
     */
    class GoodsInfoHolder extends RecyclerView.ViewHolder {
        public TextView orderLineNum;
        public TextView arrivalTime;
        public ImageView goodsImage;
        public TextView productName;
        public TextView unitPrice;
        public TextView saleNum;
        public TextView lineStatus;
        public ImageView giftsLogo;
        public TextView goodsCode;
        public TextView copyNameButton;
        public XCFlowLayout labelLayout;
        public TextView detailsLink; // 查看详情
        /**
         * Hidden by default on every bind, and shown only for the two-step order conditions in
         * bindGoodsItem.
         */
        private Button recycleButton; //回收按钮

        public GoodsInfoHolder(View itemView) {
            super(itemView);
            LinearLayout layout_goods = itemView.findViewById(R.id.layout_goods);
            goodsImage = itemView.findViewById(R.id.iv_goods_pic);
            productName = itemView.findViewById(R.id.tv_product_name);
            unitPrice = itemView.findViewById(R.id.tv_unit_price);
            saleNum = itemView.findViewById(R.id.tv_sale_num);
            lineStatus = itemView.findViewById(R.id.tv_line_status);
            giftsLogo = itemView.findViewById(R.id.tv_gifts_logo);
            goodsCode = itemView.findViewById(R.id.tv_goods_code);
            copyNameButton = itemView.findViewById(R.id.tv_copy_name_just);
            labelLayout = itemView.findViewById(R.id.fl_lable);
            detailsLink = itemView.findViewById(R.id.tv_check_the_details);
            orderLineNum = itemView.findViewById(R.id.tv_order_line_num);
            arrivalTime = itemView.findViewById(R.id.tv_request_arrival_time);
            recycleButton = itemView.findViewById(R.id.bt_show_recycle);
        }
    }

    /**
     * 支付信息
     */
    class PaymentHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps the currency marker of the payable amount; hidden when that amount is empty.
         */
        public RelativeLayout moneyTag;
        public TextView paymentText;
        public TextView totalPrice;

        public PaymentHolder(View itemView) {
            super(itemView);
            moneyTag = itemView.findViewById(R.id.tag_order_money);
            paymentText = itemView.findViewById(R.id.orderdetail_tv_payment);
            totalPrice = itemView.findViewById(R.id.tv_total_price);
        }
    }
}

/*
 * Renders an order's detail screen as a RecyclerView list with three kinds of row. Position 0 is a
 * header with order and buyer information. Each middle position shows one OrderDetail line. The
 * last position is a payment summary. All three binders read order-level fields from the first
 * OrderDetailInfoBody, while goods rows index orderDetails by adapter position minus one. Buyer
 * contact data can be masked behind a reveal icon, whose tag ("1" masked, "0" revealed) also
 * decides what the copy button puts on the clipboard. Card data arrives later through
 * setCardBodies, which rebinds every row. Some handlers cast the context to OrderDetailActivity,
 * and the scroll listener casts it to Activity, so the adapter must be built with that activity.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderdetail.model.CardBodyBean;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.CardJsonBean;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.OrderDetailInfoBody;
import com.mivaro.msop.module.plug.trademanage.orderdetail.result.OrderDetail;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.CardInfoDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderAssembleDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderNumberDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.RecyleOrderActivity;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.DataFormatUtils;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.o2o.component.XCFlowLayout;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.utils.DensityUtil;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.yuntai.chat.common.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 订单详情信息页的适配器，负责绘制订单信息、用户信息、商品信息界面
 *
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only index 0 is ever read, by all three binders, which return early when this list is empty;
     * the constructor does not replace null with an empty list here.
     */
    private List<OrderDetailInfoBody> orderDetailInfoBodies;
    /**
     * Used for inflation, resources, clipboard and toasts, and by click handlers that cast it to
     * OrderDetailActivity or Activity.
     */
    private Context context;
    private LayoutInflater layoutInflater;

    // 订单状态栏
    public static final int TOLB_INFO = 1;
    // 商品状态栏
    public static final int GOODS_INFO = 2;
    // 优惠信息栏
    public static final int YH_INFO = 3;

    /**
     * One entry per goods row, so its size sets getItemCount; the constructor guarantees it is
     * never null.
     */
    private List<OrderDetail> orderDetails;

    /**
     * Receives the seller remark, invoice and discount taps from the header row; the handlers call
     * it without a null check, so it must be supplied.
     */
    private EventOnClickListener eventListener;
    /**
     * Card-and-PIN data matched to goods rows by order line number; may be null until
     * setCardBodies supplies it.
     */
    private List<CardBodyBean> cardBodies;
    /**
     * Fixed once in the constructor from a per-user preference; when true, the header first shows
     * the masked buyer fields and offers a reveal icon.
     */
    private boolean sensitiveVisible;//敏感信息显示

    /**
     * Becomes true while binding a goods row whose service types include "62" and is never set
     * back to false here, so it reports whether any such row has been bound so far.
     */
    public boolean oneStopEnabled;

    /**
     * Holds the most recently created header holder so setCountdownText can reach its countdown
     * view outside of binding.
     */
    public OrderInfoHolder orderInfoHolder;

    /**
     * 构造器
     *
     * @param context              上下文
     * @param orderDetailInfoBodies 综合订单详情实体类列表对象
     * @param orderDetails         订单详情实体类列表对象
     */
    public OrderDetailAdapter(Context context, List<OrderDetailInfoBody> orderDetailInfoBodies,
                              List<OrderDetail> orderDetails, EventOnClickListener eventListener, List<CardBodyBean> cardBodies) {
        // Only the reference is stored; later changes the caller makes to these lists show up
        // after the next bind or notify.
        this.context = context;
        this.orderDetailInfoBodies = orderDetailInfoBodies;
        // Replacing null with an empty list keeps getItemCount and bindGoodsItem from failing, so
        // an order without lines still renders a header and a summary row.
        this.orderDetails = orderDetails == null ? new ArrayList<OrderDetail>() : orderDetails;
        layoutInflater = LayoutInflater.from(this.context);
        this.eventListener = eventListener;
        this.cardBodies = cardBodies;
        // The preference key is the prefix plus the user info from YTLoginInfoUtils, so each
        // logged-in user has their own setting, and an empty default is used when nothing is
        // stored.
        String sensitiveFlag = PreferenceUtil.getString(context,
                "node", "out_sensitive_flag_"
                        + YTLoginInfoUtils.getUserCustomInfo(context), "");
        // Only the exact value "1" turns masking on; an empty, missing or other value leaves the
        // buyer data visible from the start.
        if (!TextUtils.isEmpty(sensitiveFlag) && TextUtils.equals("1", sensitiveFlag)) {
            sensitiveVisible = true;
        } else {
            sensitiveVisible = false;
        }
    }

    /**
     * 复制信息到系统剪贴板
     *
     * @param customerName 买家信息
     */
    private void shareOrderInfo(String customerName, String customerPhone, String customerAddress) {
        // Builds one clipboard string from the non-empty parts. A semicolon follows the name and
        // the phone but not the address. For example, name "A", phone empty and address "B" gives
        // "A;B", while name "A", phone "1" and address empty gives "A;1;".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(customerName)) {
            sb.append(customerName);
            sb.append(";");
        }
        if (!TextUtils.isEmpty(customerPhone)) {
            sb.append(customerPhone);
            sb.append(";");
        }
        if (!TextUtils.isEmpty(customerAddress)) {
            sb.append(customerAddress);
        }
        // The whole string goes to the shared clipboard helper, even when all three parts are
        // empty and the string is therefore empty.
        Utility.copyToClipboard(context, sb.toString(), true);
    }

    /**
     * 绑定商品信息到对应的ViewHolder上
     *
     * @param holder   GoodsInfoHolder对象
     * @param position 商品在订单详情列表中的下标
     */
    private void bindGoodsItem(GoodsInfoHolder holder, int position) {
        // Here position is the index into orderDetails, not the adapter position; onBindViewHolder
        // subtracts one for the header before calling this.
        if (EmptyUtil.isEmptyList(orderDetails)) {
            return;
        }

        // An index past the end throws here. onBindViewHolder catches the exception and drops it,
        // so the row is then left unbound.
        final OrderDetail orderDetail = orderDetails.get(position);

        if (EmptyUtil.isNull(orderDetail)) {
            return;
        }

        if (EmptyUtil.isEmptyList(orderDetailInfoBodies)) {
            return;
        }
        // Order-level data comes from the first info body; its order code is later used by the
        // group-buy detail link.
        OrderDetailInfoBody orderDetailInfoBody = orderDetailInfoBodies.get(0);
        String supplierType = "";
        if (!EmptyUtil.isEmptyString(orderDetailInfoBody.getSupplierType())) {
            supplierType = orderDetailInfoBody.getSupplierType();
        }

        // Empty or missing text fields fall back to "" so that the setText calls and
        // concatenations below never print the word null.
        String imgUrl = "";
        if (!EmptyUtil.isEmptyString(orderDetail.getImgUrl())) {
            imgUrl = orderDetail.getImgUrl();
        }

        // Captured as a final variable so the row click handler can open it later.
        final String linkUrl = !EmptyUtil.isEmptyString(orderDetail.getLinkUrl()) ? orderDetail.getLinkUrl() : "";

        // Captured as a final variable for the copy button's handler; "" hides both the code text
        // and the copy button.
        final String productCode = EmptyUtil.isEmptyString(orderDetail.getProductCode()) ? "" : orderDetail.getProductCode();

        String productName = "";
        if (!EmptyUtil.isEmptyString(orderDetail.getProductName())) {
            productName = orderDetail.getProductName();
        }

        String unitPrice = "";
        if (!EmptyUtil.isEmptyString(orderDetail.getUnitPrice())) {
            unitPrice = orderDetail.getUnitPrice();
        }

        String saleNum = "";
        if (!EmptyUtil.isEmptyString(orderDetail.getSaleNum())) {
            saleNum = orderDetail.getSaleNum();
        }

        String lineStatus = "";
        if (!EmptyUtil.isEmptyString(orderDetail.getOrderLineStatusDesc())) {
            lineStatus = orderDetail.getOrderLineStatusDesc();
        }

        // Read without a fallback. Every comparison below uses TextUtils.equals or a literal's
        // equals, which accept null, so a missing value just fails each match.
        String hwgFlag = orderDetail.getHwgFlag();

        List<String> activityTypes = orderDetail.getActivityTypes();

        String fpsdeliveryflag = orderDetail.getFpsdeliveryflag();

        String packageorderid = orderDetail.getPackageorderid();

        String commodityFeature1 = orderDetail.getCommodityFeature1();

        String commodityFeature2 = orderDetail.getCommodityFeature2();

        String taxFare = orderDetail.getItemTaxFare();

        String mode = orderDetail.getMode();

        String orderLineNum = orderDetail.getOrderLineNumber();

        String declareFlag = orderDetail.getDeclareflag();

        String o2oType = orderDetail.getO2oOrderType();

        // Each element is matched on its own against the channel codes when labels are built;
        // unknown codes add nothing.
        List<String> orderChannelMulti = orderDetail.getOrderChannels();

        List<String> payTypes = orderDetail.getPayTypes();

        String servicestorename = orderDetail.getServicestorename();

        // Decides the car-service block further down: "1" shows only the way text, "2" also fills
        // store name, address and phone.
        String carShopSerWay = orderDetail.getCarShopSerWay();

        String carShopName = "";
        if (!EmptyUtil.isEmptyString(orderDetail.getCarShopName())) {
            carShopName = orderDetail.getCarShopName();
        }

        String carShopAddr = "";
        if (!EmptyUtil.isEmptyString(orderDetail.getCarShopAddr())) {
            carShopAddr = orderDetail.getCarShopAddr();
        }

        String carShopTel = "";
        if (!EmptyUtil.isEmptyString(orderDetail.getCarShopTel())) {
            carShopTel = orderDetail.getCarShopTel();
        }
        //多服务类型
        String orderServiceTypeMulti = "";
        if (!EmptyUtil.isEmptyString(orderDetail.getOrderservicetypemulti())) {
            orderServiceTypeMulti = orderDetail.getOrderservicetypemulti();
        }

        // 整个商品的详情页跳转
        holder.layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row opens the product link only when Utility.isUrl accepts it. The tap
                // is tracked first, and the VIEW intent starts only if some installed activity
                // resolves it, so a device with no handler does nothing.
                if (Utility.isUrl(linkUrl)) {
                    StatisticsUtil.trackEvent(context.getString(R.string.click_code_msop004002),
                            context.getString(R.string.click_code_msop004002A), context.getString(R.string.click_code_004002A013));
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(linkUrl);
                    intent.setData(content_url);
                    if (null != context && intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                }
            }
        });

        // 初始化赠品，4PS标识
        holder.giftsLogo.setVisibility(View.GONE);
        holder.fourPsLogo.setVisibility(View.GONE);
        // 初始化合单标识
        holder.mergeLogo.setVisibility(View.GONE);

        // 初始化行状态
        holder.hwgLayout.setVisibility(View.GONE);
        holder.taxFareText.setVisibility(View.GONE);
        holder.modeText.setVisibility(View.GONE);
        holder.orderLineNumText.setVisibility(View.GONE);
        holder.declareLabelText.setVisibility(View.GONE);

        // 初始化标签流式布局
        holder.labelFlowLayout.setVisibility(View.GONE);
        // Without removeAllViews, labels would pile up each time a recycled row is rebound.
        holder.labelFlowLayout.removeAllViews();

        //初始化流水单号布局
        holder.assembleDetailLayout.setVisibility(View.GONE);
        //初始化门店名称信息
        holder.shopNameLayout.setVisibility(View.GONE);

        holder.carShopLayout.setVisibility(View.GONE);
        holder.carShopInfoLayout.setVisibility(View.GONE);

        holder.insureLayout.setVisibility(View.GONE);

        // 初始化商品编码信息和复制按钮
        holder.goodsCodeText.setVisibility(View.GONE);
        holder.copyNameText.setVisibility(View.GONE);
        holder.featureText.setVisibility(View.GONE);
        holder.cardLayout.setVisibility(View.GONE);
        holder.cardDetailButton.setVisibility(View.GONE);

        // Loads the picture with the small default image as placeholder, so an empty URL still
        // shows that placeholder.
        ImageLoadUtils.loadBitmapWithPlaceholder(context, holder.goodsPic, imgUrl, R.drawable.app_img_default_small);
        holder.productNameText.setText(productName);
        // Prefixes are added even when the value is empty, so a missing price shows just the
        // currency sign.
        holder.unitPriceText.setText("¥" + unitPrice);
        holder.saleNumText.setText("×" + saleNum);
        holder.lineStatusText.setText(lineStatus);

        // 有赠品显示赠品标识
        if (!EmptyUtil.isEmptyList(activityTypes)) {
            // The gift badge appears as soon as one activity type equals "9"; the loop stops at
            // that first match.
            for (Iterator<String> it = activityTypes.iterator(); it.hasNext(); ) {
                String activityType = it.next();
                if (TextUtils.equals("9", activityType)) {
                    holder.giftsLogo.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // 有4PS标识
        if (!EmptyUtil.isEmptyString(fpsdeliveryflag) && TextUtils.equals("1", fpsdeliveryflag)) {
            holder.fourPsLogo.setVisibility(View.VISIBLE);
        }

        // 有合单标识
        if (!EmptyUtil.isEmptyString(packageorderid)) {
            holder.mergeLogo.setVisibility(View.VISIBLE);
        }

        // 商品属性，显示商品特征
        if (!EmptyUtil.isEmptyString(commodityFeature1) || !EmptyUtil.isEmptyString(commodityFeature2)) {
            holder.featureText.setText("属性：" + commodityFeature2 + " " + commodityFeature1);
            holder.featureText.setVisibility(View.VISIBLE);
        }

        // 显示商品编码和复制按钮
        if (!EmptyUtil.isEmptyString(productCode)) {
            if (!EmptyUtil.isEmptyString(productCode)) {
                holder.goodsCodeText.setText("商品编码：" + productCode);
                holder.goodsCodeText.setVisibility(View.VISIBLE);
                holder.copyNameText.setVisibility(View.VISIBLE);
                // The product code copy uses the platform text clipboard directly and shows its
                // own centred toast, instead of the shared copy helper used in the header.
                holder.copyNameText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.trackEvent(context.getString(R.string.click_code_msop004002),
                                context.getString(R.string.click_code_msop004002A), context.getString(R.string.click_code_004002A003));
                        ClipboardManager clipboard = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(productCode);
                        Toast mToast = Toast.makeText(context,
                                context.getResources().getString(R.string.copy_sucess), Toast.LENGTH_SHORT);
                        mToast.setGravity(Gravity.CENTER, 0, 0);
                        mToast.show();
                    }
                });
            }
        }

        // 跨境入区电商订单，显示行项目相关信息
        if (TextUtils.equals("01", hwgFlag)) {
            if (!EmptyUtil.isEmptyString(taxFare) || !EmptyUtil.isEmptyString(mode) || !EmptyUtil.isEmptyString(orderLineNum)) {
                holder.hwgLayout.setVisibility(View.VISIBLE);

                if (!EmptyUtil.isEmptyString(taxFare)) {
                    holder.taxFareText.setText("个税：" + taxFare);
                    holder.taxFareText.setVisibility(View.VISIBLE);
                }

                if (!EmptyUtil.isEmptyString(mode)) {
                    // Maps the customs mode codes 01 to 04 to their display text.
                    if (TextUtils.equals("01", mode)) {
                        holder.modeText.setText("通关模式：保税备货");
                    } else if (TextUtils.equals("02", mode)) {
                        holder.modeText.setText("通关模式：海外直邮");
                    } else if (TextUtils.equals("03", mode)) {
                        holder.modeText.setText("通关模式：个人申报");
                    } else if (TextUtils.equals("04", mode)) {
                        holder.modeText.setText("通关模式：邮关");
                    }
                    holder.modeText.setVisibility(View.VISIBLE);
                }

                if (!EmptyUtil.isEmptyString(orderLineNum)) {
                    holder.orderLineNumText.setText("行项目号：" + orderLineNum);
                    holder.orderLineNumText.setVisibility(View.VISIBLE);

                    // 0未申报 1已申报 2申报中 3申报失败
                    if (TextUtils.equals("0", declareFlag)) {
                        holder.declareLabelText.setText("未申报");
                        holder.declareLabelText.setTextColor(ContextCompat.getColor(context,
                                R.color.app_color_ff6f00));
                        holder.declareLabelText
                                .setBackgroundResource(R.drawable.tv_declare_lable_bg_orange);
                        holder.declareLabelText.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("1", declareFlag)) {
                        holder.declareLabelText.setText("已申报");
                        holder.declareLabelText.setTextColor(ContextCompat.getColor(context,
                                R.color.app_color_42c81a));
                        holder.declareLabelText
                                .setBackgroundResource(R.drawable.tv_declare_lable_bg_green);
                        holder.declareLabelText.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("2", declareFlag)) {
                        holder.declareLabelText.setText("申报中");
                        holder.declareLabelText.setTextColor(ContextCompat.getColor(context,
                                R.color.app_color_ff6f00));
                        holder.declareLabelText
                                .setBackgroundResource(R.drawable.tv_declare_lable_bg_orange);
                        holder.declareLabelText.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("3", declareFlag)) {
                        holder.declareLabelText.setText("申报失败");
                        holder.declareLabelText.setTextColor(ContextCompat.getColor(context,
                                R.color.app_color_999999));
                        holder.declareLabelText
                                .setBackgroundResource(R.drawable.tv_declare_lable_bg_gray);
                        holder.declareLabelText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Captured as final but only used when labels are built; "1" adds the in-store service
        // label.
        final String o2oStoreFlag = orderDetail.getO2oStoreFlag();

        String contractDealType = orderDetail.getContractDealType();
        // The number detail button appears for contract types 01, 02, 03, 05, 06 and 07. Type 04,
        // an empty value or an unknown value hides it, although 04 still gets a label below.
        if (!"01".equals(contractDealType) && !"02".equals(contractDealType)
                && !"03".equals(contractDealType) && !"05".equals(contractDealType)
                && !"06".equals(contractDealType) && !"07".equals(contractDealType)) {
            holder.showDetailButton.setVisibility(View.GONE);
        } else {
            holder.showDetailButton.setVisibility(View.VISIBLE);
        }
        holder.showDetailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole OrderDetail object travels to OrderNumberDetailActivity as the
                // "orderDetail" extra.
                Intent intec = new Intent(context, OrderNumberDetailActivity.class);
                intec.putExtra("orderDetail", orderDetail);
                context.startActivity(intec);
            }
        });

        // Labels are collected in a fixed order, and the flow layout shows them in that order:
        // contract type, channels, O2O type, activity types, donation tag, group-buy flag, pay
        // code, pay types, in-store service, service types, then the service-item label.
        List<String> labels = new ArrayList<>();
        // 订单签约类型
        if (!EmptyUtil.isEmptyString(contractDealType)) {
            // Contract and O2O codes are trimmed before matching, so a value like " 01 " still
            // matches.
            contractDealType = contractDealType.trim();
            if (TextUtils.equals("01", contractDealType)) {
                labels.add("号卡选号");
            } else if (TextUtils.equals("02", contractDealType)) {
                labels.add("号卡不选号");
            } else if (TextUtils.equals("03", contractDealType)) {
                labels.add("宽带安装");
            } else if (TextUtils.equals("04", contractDealType)) {
                labels.add("合约机裸机");
            } else if (TextUtils.equals("05", contractDealType)) {
                labels.add("合约机老用户合约机");
            } else if (TextUtils.equals("06", contractDealType)) {
                labels.add("合约机新用户选号");
            } else if (TextUtils.equals("07", contractDealType)) {
                labels.add("合约机新用户不选号");
            }
        }
        // 订单渠道
        if (!EmptyUtil.isEmptyList(orderChannelMulti)) {
            for (Iterator<String> it = orderChannelMulti.iterator(); it.hasNext(); ) {
                String channel = it.next();
                if (TextUtils.equals("1", channel)) {
                    labels.add("网盟");
                } else if (TextUtils.equals("2", channel)) {
                    labels.add("手机订单");
                } else if (TextUtils.equals("3", channel)) {
                    labels.add("门店订单");
                }
            }
        }
        // o2o订单类型
        if (!EmptyUtil.isEmptyString(o2oType)) {
            o2oType = o2oType.trim();
            if (TextUtils.equals("01", o2oType)) {
                labels.add("电子凭证");
            } else if (TextUtils.equals("02", o2oType)) {
                labels.add("特权定金");
            } else if (TextUtils.equals("03", o2oType)) {
                labels.add("分阶段");
            } else if (TextUtils.equals("04", o2oType)) {
                labels.add("现场拿货");
            } else if (TextUtils.equals("05", o2oType)) {
                labels.add("快递上门");
            }
        }

        // Goes over the same activity list used for the gift badge. Codes 1 to 8 become labels
        // here, and code 9 only drives the badge.
        List<String> acitvityList = activityTypes;
        if (!EmptyUtil.isEmptyList(acitvityList)) {
            for (Iterator<String> it = acitvityList.iterator(); it.hasNext(); ) {
                String activitytype = it.next();
                if (TextUtils.equals("1", activitytype)) {
                    labels.add("闪拍");
                } else if (TextUtils.equals("2", activitytype)) {
                    labels.add("免费试用");
                } else if (TextUtils.equals("3", activitytype)) {
                    labels.add("付邮试用");
                } else if (TextUtils.equals("4", activitytype)) {
                    labels.add("渠道专享");
                } else if (TextUtils.equals("5", activitytype)) {
                    labels.add("预定");
                } else if (TextUtils.equals("6", activitytype)) {
                    labels.add("秒杀");
                } else if (TextUtils.equals("7", activitytype)) {
                    labels.add("S码");
                } else if (TextUtils.equals("8", activitytype)) {
                    labels.add("大聚惠");
                }
            }
        }
        //公益商品标签
        if (orderDetail.getOrdertaglist() != null && orderDetail.getOrdertaglist().contains("01")) {
            labels.add("爱心好物");
        }
        //乐拼购
        String lpgOrderFlag = "";
        if (!EmptyUtil.isEmptyString(orderDetail.getLpgorderflag())) {
            lpgOrderFlag = orderDetail.getLpgorderflag();
        }
        // Group-buy flag "01" labels a solo purchase and "02" a group purchase; "02" also shows
        // the group-buy detail link further down.
        if ("01".equals(lpgOrderFlag)) {//单独购买
            labels.add("乐拼购-单独购买");
        } else if ("02".equals(lpgOrderFlag)) {//拼团
            labels.add("乐拼购-拼团");
        }

        // 支付类型
        String orderPayCode = "";
        if (!EmptyUtil.isEmptyString(orderDetail.getOrderPayCode())) {
            orderPayCode = orderDetail.getOrderPayCode();
        }
        // Exactly one pay-code label at most, matched against the literal codes in this chain. An
        // unmatched or empty code adds nothing.
        if ("01".equals(orderPayCode)) {
            labels.add("在线支付");
        } else if ("02".equals(orderPayCode)) {
            labels.add("门店支付");
        } else if ("03".equals(orderPayCode)) {
            labels.add("货到付款现金");
        } else if ("04".equals(orderPayCode)) {
            labels.add("货到付款POS");
        } else if ("05".equals(orderPayCode)) {
            labels.add("门店下单支付");
        } else if ("06".equals(orderPayCode)) {
            labels.add("电汇支付");
        } else if ("07".equals(orderPayCode)) {
            labels.add("和包支付");
        } else if ("08".equals(orderPayCode)) {
            labels.add("微信支付");
        } else if ("09".equals(orderPayCode)) {
            labels.add("任性付");
        } else if ("A1".equals(orderPayCode)) {
            labels.add("券全额支付");
        } else if ("13".equals(orderPayCode)) {
            labels.add("支付宝支付");
        } else if ("23".equals(orderPayCode)) {
            labels.add("花呗");
        } else if ("24".equals(orderPayCode)) {
            labels.add("花呗分期");
        }
        // Pay types may add several labels, one per matched element, next to the single pay-code
        // label. That can show the same text twice: code "01" and type "6" both give the
        // online-payment label.
        if (!EmptyUtil.isEmptyList(payTypes)) {
            for (Iterator<String> it = payTypes.iterator(); it.hasNext(); ) {
                String paytype = it.next();
                if (TextUtils.equals("1", paytype)) {
                    labels.add("加钱购");
                } else if (TextUtils.equals("2", paytype)) {
                    labels.add("全额兑");
                } else if (TextUtils.equals("3", paytype)) {
                    labels.add("礼品卡");
                } else if (TextUtils.equals("4", paytype)) {
                    labels.add("门店付款");
                } else if (TextUtils.equals("5", paytype)) {
                    labels.add("货到付款");
                } else if (TextUtils.equals("6", paytype)) {
                    labels.add("在线支付");
                } else if (TextUtils.equals("7", paytype)) {
                    labels.add("支付宝");
                }
            }
        }
        //到店服务
        if (!EmptyUtil.isEmptyString(o2oStoreFlag) && o2oStoreFlag.equals("1")) {//到店服务
            labels.add("到店服务");
        }
        //初始化回收
        holder.recycleButton.setVisibility(View.GONE);
        // 服务订单类型(多选)
        if (!EmptyUtil.isEmptyString(orderServiceTypeMulti)) {
            orderServiceTypeMulti = orderServiceTypeMulti.trim();
            // Split on commas without trimming each part. "61,62" gives two labels, shows the
            // recycle button and sets oneStopEnabled, while "61, 62" leaves the part " 62"
            // unmatched.
            String he[] = orderServiceTypeMulti.split(",");
            for (String h : he) {
                if (TextUtils.equals("01", h)) {
                    labels.add("公益订单");
                } else if (TextUtils.equals("02", h)) {
                    labels.add("直充订单");
                } else if (TextUtils.equals("03", h)) {
                    labels.add("卡密订单");
                } else if (TextUtils.equals("04", h)) {
                    labels.add("运营商订单");
                } else if (TextUtils.equals("05", h)) {
                    labels.add("云仓4PS");
                } else if (TextUtils.equals("47", h)) {
                    labels.add("抖音");
                } else if (TextUtils.equals("61", h)) {
                    holder.recycleButton.setVisibility(View.VISIBLE);
                    labels.add("家电两步式");
                } else if (TextUtils.equals("62", h)) {
                    holder.recycleButton.setVisibility(View.VISIBLE);
                    labels.add("3C一站式");
                    // Sets the adapter-wide flag rather than a per-row one.
                    setOneStopEnabled(true);
                } else if (TextUtils.equals("63", h)) {
                    holder.recycleButton.setVisibility(View.VISIBLE);
                    labels.add("3C两步式");
                } else if (TextUtils.equals("77", h)) {
                    holder.recycleButton.setVisibility(View.VISIBLE);
                    labels.add("小家电两步式");

                }
            }
        }
        //增加服务标签
        if ("1".equals(orderDetail.getServiceItemFlag())) {
            labels.add(context.getResources().getString(R.string.service));
        }
        if (!EmptyUtil.isEmptyList(labels)) {
            // The same margin object is passed with every label. The values are raw pixels, not
            // converted from dp, so spacing will change with screen density.
            ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);// 流式布局的各个控件间距
            mlp.leftMargin = 30; // 左端留空
            mlp.rightMargin = 0;
            mlp.topMargin = 10;
            mlp.bottomMargin = 0;
            for (final String h : labels) {
                TextView lableTX = new TextView(context);

                lableTX.setText(h);
                lableTX.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // Styling is chosen by the label text. The service label is green. The two
                // order-card resource strings are yellow. The plain orange-style branch covers
                // every label except "3C一站式" and, when receiveflag is not "1", "家电两步式".
                if (context.getResources().getString(R.string.service).equals(h)) {
                    lableTX.setTextColor(ContextCompat.getColor(context, R.color.app_color_42c81a));
                    lableTX.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tv_lable_bg_42c81a));
                } else if (context.getResources().getString(R.string.order_direct).equals(h) || context.getResources().getString(R.string.order_secret).equals(h)) {
                    lableTX.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                    lableTX.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tv_order_card_lable_bg_yellow));
                } else if (!("3C一站式".equals(h) || ("家电两步式".equals(h) && !"1".equals(orderDetail.getReceiveflag()))) ) {
                    lableTX.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                    lableTX.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tv_order_card_lable_bg));
                } else {
                    lableTX.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                    lableTX.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tv_order_card_lable_bg));
                    lableTX.setCompoundDrawablePadding(DensityUtil.dip2px(context, 3f));//设置图片和文字之间的间距
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_click_explain);//设置图片
                    lableTX.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    lableTX.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ToastUtils.showToast(context,
                                    "3C一站式".equals(h) ? "仅支持顺丰快递发货，违规操作会被操作"
                                            : "家电两步式订单，待顾客旧机回收服务完成后，可操作发货；违规操作将损失货款");
                        }
                    });
                }
                holder.labelFlowLayout.addView(lableTX, mlp);
            }
            // The flow layout is shown only when at least one label was added; otherwise it stays
            // hidden from the reset step.
            holder.labelFlowLayout.setVisibility(View.VISIBLE);
        }

        // Any non-empty service way shows the car-service block. Only "2" fills and shows the
        // store detail section, which otherwise stays hidden from the reset step.
        if (!EmptyUtil.isEmptyString(carShopSerWay)) {
            if (TextUtils.equals("1", carShopSerWay)) {
                holder.carShopSerWayText.setText("上门服务");
            } else if (TextUtils.equals("2", carShopSerWay)) {
                holder.carShopSerWayText.setText("到店服务");
                holder.carShopNameValue.setText(carShopName);
                holder.carShopAddrText.setText(carShopAddr);
                holder.carShopTelText.setText(carShopTel);
                holder.carShopInfoLayout.setVisibility(View.VISIBLE);
            }
            holder.carShopLayout.setVisibility(View.VISIBLE);
        }
        // 保险信息
        final String insureCmmdtyName = orderDetail.getInsureCmmdtyName();
        // The insurance block is driven by the insured product name. Its status line uses the
        // line's order status getter.
        if (!EmptyUtil.isEmptyString(insureCmmdtyName)) {
            holder.insureNameText.setText(EmptyUtil.isEmptyString(insureCmmdtyName) ? "" : insureCmmdtyName);
            holder.insureCompanyText.setText(EmptyUtil.isEmptyString(orderDetail.getInsureCompanyName()) ? "" : orderDetail.getInsureCompanyName());
            holder.insureStatusText.setText(EmptyUtil.isEmptyString(orderDetail.getOrderStatus()) ? "" : orderDetail.getOrderStatus());
            holder.insureLayout.setVisibility(View.VISIBLE);
        }

        // 服务商品门店名称
        if (!EmptyUtil.isEmptyString(servicestorename)) {
            holder.carShopNameText.setText(servicestorename);
            holder.shopNameLayout.setVisibility(View.VISIBLE);
        }

        // 拼团订单流水详情
        if ("02".equals(lpgOrderFlag)) {
            holder.assembleDetailLayout.setVisibility(View.VISIBLE);
        }
        // 查看拼团详情点击按钮
        holder.assembleDetailText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderAssembleDetailActivity.class);
                intent.putExtra("orderCode", orderDetailInfoBody.getOrderCode());
                context.startActivity(intent);
            }
        });
        //卡券信息
        if ("02".equals(orderServiceTypeMulti)) {//直充订单游戏信息
            holder.cardLayout.setVisibility(View.VISIBLE);
            //判断该字段是否为空
            if (!EmptyUtil.isEmptyString(orderDetail.getVirtualcardgamename())) {
                holder.accountText.setText("游戏名称:" + orderDetail.getVirtualcardgamename());
                holder.accountText.setVisibility(View.VISIBLE);
            }else {
                holder.accountText.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmptyString(orderDetail.getVirtualcardgameaccount())) {
                holder.passwordText.setText("游戏账号:" + orderDetail.getVirtualcardgameaccount());
                holder.passwordText.setVisibility(View.VISIBLE);
            }else {
                holder.passwordText.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmptyString(orderDetail.getVirtualcardgametype())) {
                // The game type code is trimmed before matching 01 or 02.
                if (orderDetail.getVirtualcardgametype().trim().equals("01")) {
                    holder.gameNameText.setText("游戏类型:端游");
                    holder.gameNameText.setVisibility(View.VISIBLE);
                } else if (orderDetail.getVirtualcardgametype().trim().equals("02")) {
                    holder.gameNameText.setText("游戏类型:手游");
                    holder.gameNameText.setVisibility(View.VISIBLE);
                }
            }else {
                holder.gameNameText.setVisibility(View.GONE);
            }
            // The server line needs both area and server names; if either is missing, the line is
            // hidden.
            if (!EmptyUtil.isEmptyString(orderDetail.getVirtualcardareaname()) && !EmptyUtil.isEmptyString(orderDetail.getVirtualcardservename())) {
                holder.gameLocationText.setText("所在区服:" + orderDetail.getVirtualcardareaname() + " " + orderDetail.getVirtualcardservename());
                holder.gameLocationText.setVisibility(View.VISIBLE);
            } else {
                holder.gameLocationText.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmptyString(orderDetail.getVirtualcardareatype())) {
                if (orderDetail.getVirtualcardareatype().trim().equals("01")) {
                    holder.gameLocationTypeText.setText("区服类型:官方渠道");
                    holder.gameLocationTypeText.setVisibility(View.VISIBLE);
                } else if (orderDetail.getVirtualcardareatype().trim().equals("02")) {
                    holder.gameLocationTypeText.setText("区服类型:IOS充值");
                    holder.gameLocationTypeText.setVisibility(View.VISIBLE);
                } else if (orderDetail.getVirtualcardareatype().trim().equals("03")) {
                    holder.gameLocationTypeText.setText("区服类型:安卓官方版充值");
                    holder.gameLocationTypeText.setVisibility(View.VISIBLE);
                } else if (orderDetail.getVirtualcardareatype().trim().equals("04")) {
                    holder.gameLocationTypeText.setText("区服类型:安卓306版充值");
                    holder.gameLocationTypeText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.gameLocationTypeText.setVisibility(View.GONE);
            }
        } else if (orderServiceTypeMulti.equals("03")) {
            holder.cardLayout.setVisibility(View.VISIBLE);//点卡订单信息
            //如果未一个订单多个行项目号的判断是否为该行项目号的数据
            for (int i = 0; cardBodies != null && i < cardBodies.size(); i++) {
                CardBodyBean cardBodyBean = cardBodies.get(i);
                if (cardBodyBean.getOrderItemCode().trim().equals(orderLineNum)) {
                    //卡号和卡密判断
                    CardJsonBean data = cardBodyBean.getCardJson().get(0);
                    if (EmptyUtil.isEmptyString(data.getCard())) {//判断卡号是否为空
                        holder.accountText.setVisibility(View.GONE);
                    } else {
                        holder.accountText.setText("卡号:" + data.getCard());
                        holder.accountText.setVisibility(View.VISIBLE);
                    }
                    if (EmptyUtil.isEmptyString(data.getPassword())) {//判断卡密是否为空
                        holder.passwordText.setVisibility(View.GONE);
                    } else {
                        holder.passwordText.setText("卡密:" + data.getPassword());
                        holder.passwordText.setVisibility(View.VISIBLE);
                    }
                    // With more than one card, the full list is stored in the button's tag so the
                    // shared click handler below can send it.
                    if (cardBodyBean.getCardJson().size() > 1) {
                        holder.cardDetailButton.setTag(cardBodyBean.getCardJson());
                        holder.cardDetailButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.cardDetailButton.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Each row's button carries its own card list in its tag, set when a line with more than
        // one card is bound. A click opens the list of the row that was tapped.
        holder.cardDetailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CardInfoDetailActivity.class);
                intent.putExtra("listDetail", (Serializable) view.getTag());
                context.startActivity(intent);
            }
        });
        // Passes this line's order line number as "itemCode". The button is only visible for the
        // service codes 61, 62, 63 and 77.
        holder.recycleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RecyleOrderActivity.class);
                intent.putExtra("itemCode", orderDetail.getOrderLineNumber());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Binds the header row from the first info body. Text views are set unconditionally, while
     * optional rows start hidden and appear only when their value is present. Returns early and
     * leaves the row as it was when there is no info body.
     */
    private void bindOrderInfo(final OrderInfoHolder holder) {
        if (EmptyUtil.isEmptyList(orderDetailInfoBodies)) {
            return;
        }

        final OrderDetailInfoBody orderDetailInfoBody = orderDetailInfoBodies.get(0);
        // Each string falls back to "" so labels print without the word null, and the final copies
        // can be captured by the click handlers below.
        final String supplierType = EmptyUtil.isEmptyString(orderDetailInfoBody.getSupplierType()) ? "" : orderDetailInfoBody.getSupplierType();
        final String orderCode = EmptyUtil.isEmptyString(orderDetailInfoBody.getOrderCode()) ? "" : orderDetailInfoBody.getOrderCode();
        final String b2cOrderItemId = EmptyUtil.isEmptyString(orderDetailInfoBody.getB2cOrderItemId()) ? "" : orderDetailInfoBody.getB2cOrderItemId();
        String orderStatus = EmptyUtil.isEmptyString(orderDetailInfoBody.getOrderTotalStatusDesc()) ? "" : orderDetailInfoBody.getOrderTotalStatusDesc();
        String purchaseno = "";
        if (!EmptyUtil.isEmptyString(orderDetailInfoBody.getPurchaseno())) {
            purchaseno = orderDetailInfoBody.getPurchaseno();
        }
        // These four time strings have no fallback; null and empty alike keep their rows hidden.
        final String orderTime = orderDetailInfoBody.getOrdertime();
        final String orderSaleTime = orderDetailInfoBody.getOrderSaleTime();
        final String delTime = orderDetailInfoBody.getDelTime();
        final String confirmTime = orderDetailInfoBody.getConfirmTime();
        final String customerName = EmptyUtil.isEmptyString(orderDetailInfoBody.getCustomerName()) ? "" : orderDetailInfoBody
                .getCustomerName();
        final String mobNum = EmptyUtil.isEmptyString(orderDetailInfoBody.getMobNum()) ? "" : orderDetailInfoBody.getMobNum();
        final String customerAddress = EmptyUtil.isEmptyString(orderDetailInfoBody.getCustomerAddress()) ? "" : orderDetailInfoBody
                .getCustomerAddress();
        final String zipCode = EmptyUtil.isEmptyString(orderDetailInfoBody.getZipCode()) ? "" : orderDetailInfoBody.getZipCode();
        final String buyerOrdRemark = EmptyUtil.isEmptyString(orderDetailInfoBody.getBuyerOrdRemark()) ? "" : orderDetailInfoBody
                .getBuyerOrdRemark();
        final String colormarkflags = EmptyUtil.isEmptyString(orderDetailInfoBody.getColormarkflags()) ? "" : orderDetailInfoBody
                .getColormarkflags();
        String sellerOrdRemark = "";
        if (!EmptyUtil.isEmptyString(orderDetailInfoBody.getSellerOrdRemark())) {
            sellerOrdRemark = orderDetailInfoBody.getSellerOrdRemark();
        }
        final String memNo = EmptyUtil.isEmptyString(orderDetailInfoBody.getMemNo()) ? "" : orderDetailInfoBody.getMemNo();
        // The order-level cross-border flag counts only when it equals "01".
        boolean hwg = false;
        if (!EmptyUtil.isEmptyString(orderDetailInfoBody.getHwg())) {
            String hwgStr = orderDetailInfoBody.getHwg();
            if ("01".equals(hwgStr)) {
                hwg = true;
            }
        }
        // The T-suffixed fields are the masked forms of name, phone and address. They are shown
        // and copied while the reveal icon's tag is "1".
        final String S_CustomerNameT = EmptyUtil.isEmptyString(orderDetailInfoBody.getCustomerNameT()) ? "" : orderDetailInfoBody.getCustomerNameT(); //需脱敏买家姓名
        final String S_MobNumT = EmptyUtil.isEmptyString(orderDetailInfoBody.getMobNumT()) ? "" : orderDetailInfoBody.getMobNumT(); //需脱敏买家电话
        final String S_CustomerAddressT = EmptyUtil.isEmptyString(orderDetailInfoBody.getCustomerAddressT()) ? "" : orderDetailInfoBody.getCustomerAddressT(); //需脱敏买家地址
        // 初始化订单信息
        holder.hText.setVisibility(View.INVISIBLE);
        holder.copyJustText.setVisibility(View.INVISIBLE);
        holder.purchaseNoText.setVisibility(View.GONE);
        holder.orderTimeText.setVisibility(View.GONE);
        holder.orderSaleTimeText.setVisibility(View.GONE);
        holder.delTimeText.setVisibility(View.GONE);
        holder.confirmTimeText.setVisibility(View.GONE);
        holder.yunxinLayout.setVisibility(View.GONE);
        //初始化买家信息
        holder.customerPhoneLayout.setVisibility(View.GONE);
        holder.customerAddressLayout.setVisibility(View.GONE);
        holder.buyerRemarkLayout.setVisibility(View.GONE);
        holder.sellerRemarkText.setVisibility(View.GONE);

        holder.orderTotalStatusText.setText(orderStatus);

        // The certification link is shown for cross-border orders or supplier type "H", matched
        // without case. Its tap calls startGetInfoTask on the hosting OrderDetailActivity.
        if (hwg || "H".equalsIgnoreCase(supplierType)) {
            holder.hText.setVisibility(View.VISIBLE);
            holder.toCertificationText.setVisibility(View.VISIBLE);
        }
        holder.toCertificationText.setOnClickListener(view -> {
            requestOrderInfo(view);
        });

        // Supplier type "S", without case, labels the code as a sales order number; every other
        // type uses the order number label.
        if ("S".equalsIgnoreCase(supplierType)) {
            holder.orderCodeText.setText("销售单号：" + orderCode);
        } else {
            holder.orderCodeText.setText("订单编号：" + orderCode);
        }

        if (!EmptyUtil.isEmptyString(orderCode)) {
            holder.copyJustText.setVisibility(View.VISIBLE);
            holder.copyJustText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.trackEvent(context.getString(R.string.click_code_msop004002),
                            context.getString(R.string.click_code_msop004002A), context.getString(R.string.click_code_004002A014));
                    Utility.copyToClipboard(context, orderCode, true);
                }
            });
        }

        // The copy button follows the reveal icon's current tag. "1" copies the masked fields and
        // "0" copies the real ones, and any other tag copies nothing. Without masking, the real
        // fields are always copied.
        holder.copyNameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_msop004002),
                        context.getString(R.string.click_code_msop004002A), context.getString(R.string.click_code_004002A015));
                if (sensitiveVisible) {
                    String tag = (String) holder.sensitiveVisibilityIcon.getTag();
                    if ("1".equals(tag)) {
                        OrderDetailAdapter.this.shareOrderInfo(S_CustomerNameT, S_MobNumT, S_CustomerAddressT);
                    } else if ("0".equals(tag)) {
                        OrderDetailAdapter.this.shareOrderInfo(customerName, mobNum, customerAddress);
                    }
                } else {
                    OrderDetailAdapter.this.shareOrderInfo(customerName, mobNum, customerAddress);
                }
            }
        });

        if (!EmptyUtil.isEmptyString(purchaseno)) {
            holder.purchaseNoText.setText("采购单号：" + purchaseno);
            holder.purchaseNoText.setVisibility(View.VISIBLE);
        }

        if (!EmptyUtil.isEmptyString(orderTime)) {
            holder.orderTimeText.setText("下单时间：" + orderTime);
            holder.orderTimeText.setVisibility(View.VISIBLE);
        }

        if (!EmptyUtil.isEmptyString(orderSaleTime)) {
            holder.orderSaleTimeText.setText("付款时间：" + orderSaleTime);
            holder.orderSaleTimeText.setVisibility(View.VISIBLE);
        }

        if (!EmptyUtil.isEmptyString(delTime)) {
            holder.delTimeText.setText("发货时间：" + delTime);
            holder.delTimeText.setVisibility(View.VISIBLE);
        }

        if (!EmptyUtil.isEmptyString(confirmTime)) {
            holder.confirmTimeText.setText("收货时间：" + confirmTime);
            holder.confirmTimeText.setVisibility(View.VISIBLE);
        }

        // The chat entry needs an order code and an order item id, and is not offered for supplier
        // type "S". It passes the member number, order code, order time and item id to
        // startPointChat.
        if (!EmptyUtil.isEmptyString(orderCode) && !EmptyUtil.isEmptyString(b2cOrderItemId) && !"S".equalsIgnoreCase(supplierType)) {
            holder.yunxinLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.trackEvent(context.getString(R.string.click_code_msop004002),
                            context.getString(R.string.click_code_msop004002A), context.getString(R.string.click_code_004002A012));
                    YunXinChatBaseUtils.startPointChat(context, memNo, orderCode, orderTime, b2cOrderItemId);
                }
            });
            holder.yunxinLayout.setVisibility(View.VISIBLE);
        }

        // Masked mode starts each bind with tag "1", the hide icon and the masked texts.
        // Rebinding, for example through setCardBodies, therefore masks the data again after a
        // reveal.
        if (sensitiveVisible) {
            holder.sensitiveVisibilityIcon.setVisibility(View.VISIBLE);
            holder.sensitiveVisibilityIcon.setTag("1");
            holder.sensitiveVisibilityIcon.setBackground(context.getResources().getDrawable(R.drawable.login_icon_hide));
            holder.sensitiveVisibilityIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reveal works once per bind. It removes its own listener, switches the
                    // tag to "0" so the copy button uses real data, and writes the real name,
                    // phone and address.
                    holder.sensitiveVisibilityIcon.setOnClickListener(null);
                    holder.sensitiveVisibilityIcon.setImageBitmap(null);
                    holder.sensitiveVisibilityIcon.setTag("0");
                    holder.sensitiveVisibilityIcon.setBackground(context.getResources().getDrawable(R.drawable.login_icon_show));
                    holder.customerNameText.setText("买家：" + customerName);
                    if (!EmptyUtil.isEmptyString(mobNum)) {
                        holder.mobNumText.setText(mobNum);
                        // The phone becomes tappable for calling only once it is revealed; the
                        // masked number set below gets no listener in this bind.
                        holder.mobNumText.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((OrderDetailActivity) context).callPhone(mobNum);
                            }
                        });
                        holder.customerPhoneLayout.setVisibility(View.VISIBLE);
                    }
                    if (!EmptyUtil.isEmptyString(customerAddress)) {
                        holder.customerAddressText.setText(customerAddress + " " + zipCode);
                        holder.customerAddressLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            holder.customerNameText.setText("买家：" + S_CustomerNameT);
            if (!EmptyUtil.isEmptyString(S_MobNumT)) {
                holder.mobNumText.setText(S_MobNumT);
                holder.customerPhoneLayout.setVisibility(View.VISIBLE);
            }
            if (!EmptyUtil.isEmptyString(S_CustomerAddressT)) {
                // The masked address is joined to the zip code with two spaces, while the real
                // address uses one.
                holder.customerAddressText.setText(S_CustomerAddressT + "  " + zipCode);
                holder.customerAddressLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.sensitiveVisibilityIcon.setVisibility(View.GONE);
            // Without masking, the real values are shown straight away and the phone calls through
            // OrderDetailActivity.callPhone.
            holder.customerNameText.setText("买家：" + customerName);
            if (!EmptyUtil.isEmptyString(mobNum)) {
                holder.mobNumText.setText(mobNum);
                holder.mobNumText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OrderDetailActivity) context).callPhone(mobNum);
                    }
                });
                holder.customerPhoneLayout.setVisibility(View.VISIBLE);
            }
            if (!EmptyUtil.isEmptyString(customerAddress)) {
                holder.customerAddressText.setText(customerAddress + " " + zipCode);
                holder.customerAddressLayout.setVisibility(View.VISIBLE);
            }
        }
        if (!EmptyUtil.isEmptyString(buyerOrdRemark)) {
            holder.buyerRemarkText.setText(buyerOrdRemark);
            holder.buyerRemarkLayout.setVisibility(View.VISIBLE);
        }

        if (!EmptyUtil.isEmptyString(sellerOrdRemark)) {
            holder.sellerRemarkText.setText(sellerOrdRemark);
            holder.sellerRemarkText.setVisibility(View.VISIBLE);
        }

        // 显示订单备注标识(橙/黄/绿/蓝/紫)
        if (TextUtils.equals("1", colormarkflags)) {
            com.mivaro.msop.util.ImageLoadUtils.getInstance(context).loadResource(
                    R.drawable.icon_flag_orange, holder.colorMarkIcon, R.drawable.icon_flag_gray);
        } else if (TextUtils.equals("2", colormarkflags)) {
            com.mivaro.msop.util.ImageLoadUtils.getInstance(context).loadResource(
                    R.drawable.icon_flag_yellow, holder.colorMarkIcon, R.drawable.icon_flag_gray);
        } else if (TextUtils.equals("3", colormarkflags)) {
            com.mivaro.msop.util.ImageLoadUtils.getInstance(context).loadResource(
                    R.drawable.icon_flag_green, holder.colorMarkIcon, R.drawable.icon_flag_gray);
        } else if (TextUtils.equals("4", colormarkflags)) {
            com.mivaro.msop.util.ImageLoadUtils.getInstance(context).loadResource(
                    R.drawable.icon_flag_blue, holder.colorMarkIcon, R.drawable.icon_flag_gray);
        } else if (TextUtils.equals("5", colormarkflags)) {
            com.mivaro.msop.util.ImageLoadUtils.getInstance(context).loadResource(
                    R.drawable.icon_flag_purple, holder.colorMarkIcon, R.drawable.icon_flag_gray);
        } else {
            com.mivaro.msop.util.ImageLoadUtils.getInstance(context).loadResource(
                    R.drawable.icon_flag_gray, holder.colorMarkIcon, R.drawable.icon_flag_gray);
        }

        // These three taps are only forwarded to the event listener, which decides what each one
        // opens.
        holder.sellerRemarkLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.sellerOrdRemarkOnClick();
            }
        });

        holder.invoiceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.invoiceOnClick();
            }
        });

        holder.discountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.discountOnClick();
            }
        });

    }

    /**
     * 绑定优惠信息到对应的ViewHolder上
     *
     * @param holder YhInfoHolder对象
     */
    private void bindYhInfo(YhInfoHolder holder) {

        // The whole summary binding sits in a try block. A value that Double.parseDouble rejects
        // ends the binding at that point, leaving the later views as they were.
        try {
            if (EmptyUtil.isEmptyList(orderDetailInfoBodies)) {
                return;
            }

            OrderDetailInfoBody orderDetailInfoBody = orderDetailInfoBodies.get(0);
            String supplierType = EmptyUtil.isEmptyString(orderDetailInfoBody.getSupplierType()) ? "" : orderDetailInfoBody.getSupplierType();
            List<String> payTypes = orderDetailInfoBody.getPayTypes();
            String yhInfo = EmptyUtil.isEmptyString(orderDetailInfoBody.getYhInfo()) ? "" : orderDetailInfoBody.getYhInfo();
            String yfbTotal = EmptyUtil.isEmptyString(orderDetailInfoBody.getYfbTotal()) ? "" : orderDetailInfoBody.getYfbTotal();
            String lpkTotal = EmptyUtil.isEmptyString(orderDetailInfoBody.getLpkTotal()) ? "" : orderDetailInfoBody.getLpkTotal();
            // Empty amounts count as 0.0, so the total payment then shows zero formatted to two
            // decimals.
            double allTotal = 0.0;
            if (!EmptyUtil.isEmptyString(orderDetailInfoBody.getAllTotalAmount())) {
                allTotal = Double.parseDouble(orderDetailInfoBody.getAllTotalAmount());
            }
            double totalPaymentValue = EmptyUtil.isEmptyString(orderDetailInfoBody.getTotalPayMoney()) ? 0.0 : Double
                    .parseDouble(orderDetailInfoBody.getTotalPayMoney());
            double totalFreightValue = EmptyUtil.isEmptyString(orderDetailInfoBody.getTotalFreightFee()) ? 0.0 : Double
                    .parseDouble(orderDetailInfoBody.getTotalFreightFee());

            // 初始化优惠信息
            holder.layout.setVisibility(View.GONE);
            holder.yhInfoText.setVisibility(View.GONE);
            holder.yfbTotalText.setVisibility(View.GONE);
            holder.lpkTotalText.setVisibility(View.GONE);

            // 有优惠信息时显示
            if (!EmptyUtil.isEmptyString(yhInfo) || !EmptyUtil.isEmptyString(yfbTotal)
                    || !EmptyUtil.isEmptyString(lpkTotal)) {
                holder.layout.setVisibility(View.VISIBLE);
            }

            if (!EmptyUtil.isEmptyString(yhInfo)) {
                holder.yhInfoText.setText("优惠信息：" + yhInfo);
                holder.yhInfoText.setVisibility(View.VISIBLE);
            }

            if (!EmptyUtil.isEmptyString(yfbTotal)) {
                holder.yfbTotalText.setText("易付宝支付" + yfbTotal);
                holder.yfbTotalText.setVisibility(View.VISIBLE);
            }

            if (!EmptyUtil.isEmptyString(lpkTotal)) {
                holder.lpkTotalText.setText("礼品卡支付" + lpkTotal);
                holder.lpkTotalText.setVisibility(View.VISIBLE);
            }
            holder.totalPaymentText.setText(DataFormatUtils.formatTwoDecimals(totalPaymentValue));
            // Pay type "5" together with supplier type "S" replaces the freight note with the
            // cash-on-delivery text; otherwise the freight amount is shown, 0.0 when it is
            // missing.
            boolean b = false;
            if (!EmptyUtil.isEmptyList(payTypes)) {
                b = payTypes.contains("5");
            }
            if (b && "S".equalsIgnoreCase(supplierType)) {
                holder.freightText.setText("(货到付款)");
            } else {
                holder.freightText.setText("(含运费" + DataFormatUtils.formatTwoDecimals(totalFreightValue) + ")");
            }
            // 显示公益商品的捐赠总金额
            if ("Y".equalsIgnoreCase(orderDetailInfoBody.getIsDonationOrder())) {
                holder.beneficialProductsText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(orderDetailInfoBody.getSumDonationAmt())) {
                    holder.beneficialProductsText.setText("爱心好物捐赠：");
                } else {
                    double doubleValue = Double.parseDouble(orderDetailInfoBody.getSumDonationAmt());
                    holder.beneficialProductsText.setText("爱心好物捐赠：" + DataFormatUtils.formatTwoDecimals(doubleValue));
                }
            } else {
                holder.beneficialProductsText.setVisibility(View.GONE);

            }
            //展示贷款信息
            if (TextUtils.isEmpty(orderDetailInfoBody.getLoansAmount()) || "0.0".equals(orderDetailInfoBody.getLoansAmount())) {
                holder.needLoansText.setVisibility(View.GONE);
            } else {
                holder.needLoansText.setVisibility(View.VISIBLE);
                holder.needLoansText.setText("(贷款：" + orderDetailInfoBody.getLoansAmount() + ")");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Casts the context to OrderDetailActivity and asks it to start its info task; the passed view
     * is not used.
     */
    private void requestOrderInfo(View view) {
        ((OrderDetailActivity) context).startGetInfoTask();
    }

    /**
     * One header plus one summary row around the goods rows. For example, 3 lines give 5 items:
     * position 0 is the header, 1 to 3 are goods and 4 is the summary. With no lines there are 2
     * items.
     */
    @Override
    public int getItemCount() {
        // 2 for banner and bottom yh
        return orderDetails.size() + 1 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checking position 0 first matters: with 2 items, position 1 is last and becomes the
        // summary row, so no goods row is ever asked for.
        if (position == 0) {
            return TOLB_INFO;
        } else if (position == getItemCount() - 1) {
            return YH_INFO;
        } else {
            return GOODS_INFO;
        }
    }

    /**
     * Only meaningful after the goods rows have been bound, since only bindGoodsItem sets the
     * flag.
     */
    public boolean isOneStopEnabled() {
        return oneStopEnabled;
    }

    /**
     * Does nothing until onCreateViewHolder has built a header holder; after that it writes to the
     * latest one and makes the countdown visible.
     */
    public void setCountdownText(String textAutoCancelOrder) {
        if (orderInfoHolder != null && orderInfoHolder.countdownText != null) {
            orderInfoHolder.countdownText.setText(textAutoCancelOrder);
            orderInfoHolder.countdownText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the card list and rebinds every row. That fills the card sections, but it also resets
     * the header's buyer masking to its initial state.
     */
    public void setCardBodies(List<CardBodyBean> cardBodies) {
        this.cardBodies = cardBodies;
        notifyDataSetChanged();
    }

    public void setOneStopEnabled(boolean oneStopEnabled) {
        this.oneStopEnabled = oneStopEnabled;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Image requests are paused while a fling settles and resumed for idle or dragging. The
        // listener first returns if the activity is destroyed; isDestroyed only exists from API
        // 17, hence the version check.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                Activity activity = (Activity) context;
                if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    com.mivaro.msop.util.ImageLoadUtils.getInstance(context).pauseGlideRequests();
                } else {
                    com.mivaro.msop.util.ImageLoadUtils.getInstance(context).resumeGlideRequests();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A failure in any binder is caught and dropped here, so one bad field leaves its row
        // partly bound instead of crashing the list.
        try {
            if (holder instanceof OrderInfoHolder) {
                bindOrderInfo((OrderInfoHolder) holder);
            } else if (holder instanceof GoodsInfoHolder) {
                // Subtracts the header so goods rows index orderDetails from 0.
                bindGoodsItem((GoodsInfoHolder) holder, position - 1);
            } else {
                bindYhInfo((YhInfoHolder) holder);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TOLB_INFO: {
                View view = layoutInflater.inflate(R.layout.activity_order_info, parent, false);
                // Kept so setCountdownText can reach the header after creation.
                orderInfoHolder = new OrderInfoHolder(view);
                return orderInfoHolder;
            }
            case GOODS_INFO: {
                View view = layoutInflater.inflate(R.layout.activity_goods_info, parent, false);
                return new GoodsInfoHolder(view);
            }
            case YH_INFO: {
                View view = layoutInflater.inflate(R.layout.activity_yh_info, parent, false);
                return new YhInfoHolder(view);
            }
        }
        // Reached only for a view type other than the three constants, which getItemViewType never
        // returns.
        return null;
    }

    /**
     * Callbacks for the header's seller remark, invoice and fee detail rows.
     */
    public interface EventOnClickListener {
        void sellerOrdRemarkOnClick();

        void invoiceOnClick();

        void discountOnClick();
    }

    /**
     * Caches the header row's views. copyNameText here copies buyer contact data, unlike the goods
     * holder's field of the same name.
     */
    public class OrderInfoHolder extends RecyclerView.ViewHolder {

        public TextView orderTotalStatusText;// 订单状态
        public ImageView sensitiveVisibilityIcon;
        public TextView hText;
        public TextView orderCodeText;// 订单编号
        public TextView copyJustText;
        public TextView countdownText;
        public TextView purchaseNoText;// 采购单号
        public TextView copyNameText;
        public TextView orderSaleTimeText;// 付款时间
        public TextView orderTimeText;// 下单时间
        public LinearLayout yunxinLayout;// 点击跳转在线客服
        public TextView delTimeText;// 发货时间
        public TextView confirmTimeText;// 收货时间
        public TextView customerNameText;// 买家
        public TextView mobNumText;// 买家移动电话
        public LinearLayout customerPhoneLayout;
        public LinearLayout customerAddressLayout;
        public LinearLayout buyerRemarkLayout;// 买家留言
        public TextView toCertificationText;//去认证按钮
        public TextView customerAddressText;// 买家地址
        public TextView buyerRemarkText;
        public LinearLayout sellerRemarkLayout;// 卖家备注
        public ImageView colorMarkIcon;// 备注图标
        public TextView sellerRemarkText;// 卖家备注
        public RelativeLayout invoiceLayout;// 发票
        public RelativeLayout discountLayout;// 费用明细

        /**
         * Views are looked up once per holder so that binding only sets their text, visibility and
         * listeners.
         */
        public OrderInfoHolder(View view) {
            super(view);
            orderTotalStatusText = (TextView) view.findViewById(R.id.tv_order_total_status);
            sensitiveVisibilityIcon = (ImageView) view.findViewById(R.id.iv_sensitive_visibility);
            hText = (TextView) view.findViewById(R.id.tv_h);
            orderCodeText = (TextView) view.findViewById(R.id.tv_order_code);
            copyJustText = (TextView) view.findViewById(R.id.tv_copy_just);
            purchaseNoText = (TextView) view.findViewById(R.id.tv_purchaseno);
            orderTimeText = (TextView) view.findViewById(R.id.tv_order_time);
            orderSaleTimeText = (TextView) view.findViewById(R.id.tv_order_sale_time);
            delTimeText = (TextView) view.findViewById(R.id.tv_del_time);
            confirmTimeText = (TextView) view.findViewById(R.id.tv_confirm_time);
            yunxinLayout = (LinearLayout) view.findViewById(R.id.layout_yunxin);
            customerNameText = (TextView) view.findViewById(R.id.tv_customer_name);
            copyNameText = (TextView) view.findViewById(R.id.tv_copy_name_just);
            mobNumText = (TextView) view.findViewById(R.id.tv_mob_num);
            customerPhoneLayout = (LinearLayout) view.findViewById(R.id.layout_customer_phone);
            customerAddressLayout = (LinearLayout) view.findViewById(R.id.layout_customer_address);
            buyerRemarkLayout = (LinearLayout) view.findViewById(R.id.layout_buyer_ord_remark);
            customerAddressText = (TextView) view.findViewById(R.id.tv_customer_address);
            buyerRemarkText = (TextView) view.findViewById(R.id.tv_buyer_ord_remark);
            sellerRemarkLayout = (LinearLayout) view.findViewById(R.id.layout_seller_ord_remark);
            colorMarkIcon = (ImageView) view.findViewById(R.id.img_color_markflags);
            sellerRemarkText = (TextView) view.findViewById(R.id.tv_seller_ord_remark);
            invoiceLayout = (RelativeLayout) view.findViewById(R.id.layout_invoice);
            discountLayout = (RelativeLayout) view.findViewById(R.id.layout_discount);
            toCertificationText = view.findViewById(R.id.tv_to_certification);
            countdownText = view.findViewById(R.id.orderdetail_tv_order_countdown);
        }
    }

    /**
     * Caches every view a goods row may show; the buttons are private and only reached by the
     * outer adapter.
     */
    public class GoodsInfoHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public ImageView goodsPic;
        public TextView productNameText;
        public TextView unitPriceText;
        public TextView saleNumText;
        public TextView lineStatusText;
        public ImageView giftsLogo;
        public ImageView fourPsLogo;
        public ImageView mergeLogo;
        public TextView featureText;
        public TextView goodsCodeText;
        public TextView copyNameText;
        public LinearLayout hwgLayout;
        public TextView taxFareText;
        public TextView modeText;
        public TextView orderLineNumText;
        public TextView declareLabelText;
        public XCFlowLayout labelFlowLayout;
        public LinearLayout shopNameLayout;
        public TextView carShopNameText;
        public TextView assembleDetailText;
        public LinearLayout assembleDetailLayout;
        public LinearLayout carShopLayout;
        public TextView carShopSerWayText;
        public LinearLayout carShopInfoLayout;
        public TextView carShopNameValue;
        public TextView carShopAddrText;
        public TextView carShopTelText;
        public LinearLayout insureLayout;
        public TextView insureNameText;
        public TextView insureCompanyText;
        public TextView insureStatusText;
        public LinearLayout cardLayout;
        public TextView accountText;
        public TextView passwordText;
        public TextView gameNameText;
        public TextView gameLocationText;
        public TextView gameLocationTypeText;
        /**
         * Shown only for the contract types listed in bindGoodsItem.
         */
        private Button showDetailButton;
        /**
         * Carries the matched card list in its tag while visible.
         */
        private Button cardDetailButton;
        /**
         * Hidden on every bind and shown only by the service codes that offer recycling.
         */
        private Button recycleButton;

        /**
         * Looks up each goods-row view from the inflated layout once, when the holder is created.
         */
        public GoodsInfoHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.layout_goods);
            goodsPic = (ImageView) view.findViewById(R.id.iv_goods_pic);
            productNameText = (TextView) view.findViewById(R.id.tv_product_name);
            unitPriceText = (TextView) view.findViewById(R.id.tv_unit_price);
            saleNumText = (TextView) view.findViewById(R.id.tv_sale_num);
            lineStatusText = (TextView) view.findViewById(R.id.tv_line_status);
            giftsLogo = (ImageView) view.findViewById(R.id.tv_gifts_logo);
            fourPsLogo = (ImageView) view.findViewById(R.id.tv_4ps_logo);
            mergeLogo = (ImageView) view.findViewById(R.id.tv_merge_logo);
            featureText = (TextView) view.findViewById(R.id.tv_feature);
            goodsCodeText = (TextView) view.findViewById(R.id.tv_goods_code);
            copyNameText = (TextView) view.findViewById(R.id.tv_copy_name_just);
            hwgLayout = (LinearLayout) view.findViewById(R.id.layout_hwg);
            taxFareText = (TextView) view.findViewById(R.id.tv_tax_fare);
            modeText = (TextView) view.findViewById(R.id.tv_mode);
            orderLineNumText = (TextView) view.findViewById(R.id.tv_order_line_num);
            declareLabelText = (TextView) view.findViewById(R.id.tv_declare_lable);
            labelFlowLayout = (XCFlowLayout) view.findViewById(R.id.fl_lable);
            shopNameLayout = (LinearLayout) view.findViewById(R.id.layout_shop_name);
            carShopNameText = (TextView) view.findViewById(R.id.tv_car_shop_name);
            assembleDetailText = (TextView) view.findViewById(R.id.tv_assemble_detail);
            assembleDetailLayout = (LinearLayout) view.findViewById(R.id.layout_assemble_detail);
            carShopLayout = (LinearLayout) view.findViewById(R.id.layout_cshop);
            carShopSerWayText = (TextView) view.findViewById(R.id.tv_car_shop_ser_way);
            carShopInfoLayout = (LinearLayout) view.findViewById(R.id.layout_car_shop);
            carShopNameValue = (TextView) view.findViewById(R.id.layout_car_shop_name);
            carShopAddrText = (TextView) view.findViewById(R.id.layout_car_shop_addr);
            carShopTelText = (TextView) view.findViewById(R.id.layout_car_shop_tel);
            insureLayout = (LinearLayout) view.findViewById(R.id.layout_insure);
            insureNameText = (TextView) view.findViewById(R.id.txt_insure_name);
            insureCompanyText = (TextView) view.findViewById(R.id.txt_insure_company);
            insureStatusText = (TextView) view.findViewById(R.id.txt_insure_status);
            cardLayout = (LinearLayout) view.findViewById(R.id.ll_card);
            accountText = (TextView) view.findViewById(R.id.tv_account);
            passwordText = (TextView) view.findViewById(R.id.tv_password);
            gameNameText = (TextView) view.findViewById(R.id.tv_game_name);
            gameLocationText = (TextView) view.findViewById(R.id.tv_property);
            gameLocationText = (TextView) view.findViewById(R.id.tv_game_location);
            gameLocationTypeText = (TextView) view.findViewById(R.id.tv_game_location_type);
            showDetailButton = view.findViewById(R.id.bt_show_detail);
            cardDetailButton = view.findViewById(R.id.bt_card_detail);
            recycleButton = view.findViewById(R.id.bt_show_recycle);
            RelativeLayout showDetailLayout = (RelativeLayout) view.findViewById(R.id.rl_show_detail);
        }
    }

    /**
     * Caches the summary row's views: the discount block, the payment and freight texts, the
     * donation line and the loan note.
     */
    public class YhInfoHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public TextView yhInfoText;
        public TextView yfbTotalText;
        public TextView lpkTotalText;
        public TextView totalPaymentText;
        public TextView freightText;
        public TextView beneficialProductsText;
        public TextView needLoansText;

        /**
         * Looks up each summary view once, when the holder is created.
         */
        public YhInfoHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.layout_yh_info);
            yhInfoText = (TextView) view.findViewById(R.id.tv_yh_info);
            yfbTotalText = (TextView) view.findViewById(R.id.tv_yfb_total);
            lpkTotalText = (TextView) view.findViewById(R.id.tv_lpk_total);
            totalPaymentText = (TextView) view.findViewById(R.id.tv_total_payment);
            freightText = (TextView) view.findViewById(R.id.tv_count_freight);
            beneficialProductsText = (TextView) view.findViewById(R.id.tv_sn_beneficial_products);
            needLoansText = (TextView) view.findViewById(R.id.tv_need_loans);
        }
    }
}

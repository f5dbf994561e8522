/*
 * Header row for the customer-feature section, where the user picks a region option and a payment
 * option from two drop-down popups. The popups are built on the first bindData and kept for the
 * holder's lifetime, so their checked entries survive rebinding. Tapping a header row rotates its
 * arrow and toggles its popup, and the dismiss listener rotates the arrow back. Picking an entry
 * copies its name into the header text and posts a BuyerFeatureEvent on the default EventBus, with
 * TYPE_DIS or TYPE_PAY as the type and the entry id as data.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.easydata.cshop.goods.event.BuyerFeatureEvent;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.goods.widget.ChooseTypePopupWindow;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客特征Header
 */
public class BuyerHeaderVH extends BaseVH implements View.OnClickListener {
    private Context context;
    private TextView provinceText;
    private ImageView provinceArrow;
    private TextView percentText;
    private ImageView percentArrow;
    private LinearLayout provinceLayout;
    private LinearLayout percentLayout;

    /**
     * Each arrow has its own open/close pair: open turns it from 0 to -180 degrees and close turns
     * it back, both set up in initAnimations.
     */
    private Animation provinceOpenAnimation;
    private Animation provinceCloseAnimation;
    private Animation percentOpenAnimation;
    private Animation percentCloseAnimation;

    private ChooseTypePopupWindow provinceMenuPopup;
    private ChooseTypePopupWindow percentMenuPopup;

    /**
     * The click listeners are attached here, but the popups only exist after bindData has run
     * once, so onClick relies on the holder being bound before the user can tap it.
     */
    public BuyerHeaderVH(View itemView, Context context) {
        super(itemView);
        this.context = context;
        provinceLayout = itemView.findViewById(R.id.ll_province);
        provinceLayout.setOnClickListener(this);
        percentLayout = itemView.findViewById(R.id.ll_percent);
        percentLayout.setOnClickListener(this);
        provinceText = itemView.findViewById(R.id.tv_middle);
        provinceArrow = itemView.findViewById(R.id.iv_state_province);
        percentText = itemView.findViewById(R.id.tv_right);
        percentArrow = itemView.findViewById(R.id.iv_state_percent);
        initAnimations();
    }

    /**
     * Builds one menu entry per string in the province array. Only an entry whose text equals the
     * goods_detail_popup_province string gets id PROVINCE and starts checked, and every other
     * entry gets CITY. For an array of that province label followed by a city label, the result is
     * PROVINCE (checked) then CITY. If no entry matches, none is checked.
     */
    private List<ItemMenu> buildProvinceMenus() {
        List<ItemMenu> itemMenuList = new ArrayList<>();

        String[] structTypeArray = context.getResources().getStringArray(R.array.shop_buyer_province);
        for (String provinceType : structTypeArray) {
            ItemMenu item = new ItemMenu();
            item.setChecked(false);
            item.setName(provinceType);

            if (TextUtils.equals(context.getString(R.string.goods_detail_popup_province), provinceType)) {
                item.setId("PROVINCE");
                item.setChecked(true);
            } else {
                item.setId("CITY");
            }

            itemMenuList.add(item);
        }
        return itemMenuList;
    }

    /**
     * Same scheme as the province menu: the entry matching goods_detail_popup_pay_percent becomes
     * PAYPER and is checked, and all others become PAYNUM.
     */
    private List<ItemMenu> buildPercentMenus() {
        List<ItemMenu> itemMenuList = new ArrayList<>();

        String[] structTypeArray = context.getResources().getStringArray(R.array.shop_buyer_per);
        for (String percentType : structTypeArray) {
            ItemMenu item = new ItemMenu();
            item.setChecked(false);
            item.setName(percentType);

            if (TextUtils.equals(context.getString(R.string.goods_detail_popup_pay_percent), percentType)) {
                item.setId("PAYPER");
                item.setChecked(true);
            } else {
                item.setId("PAYNUM");
            }

            itemMenuList.add(item);
        }
        return itemMenuList;
    }

    private void initAnimations() {
        Interpolator interpolator = new LinearInterpolator();
        // Rotation pivots at the arrow's centre (0.5 of its own width and height), so the arrow
        // flips in place instead of swinging around a corner.
        provinceOpenAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        configureAnimation(provinceOpenAnimation, interpolator);
        provinceCloseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        configureAnimation(provinceCloseAnimation, interpolator);

        percentOpenAnimation = new RotateAnimation(0, -180,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        configureAnimation(percentOpenAnimation, interpolator);
        percentCloseAnimation = new RotateAnimation(-180, 0,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        configureAnimation(percentCloseAnimation, interpolator);
    }

    private void configureAnimation(Animation anim, Interpolator interpolat) {
        anim.setInterpolator(interpolat);
        // A short 100 ms turn; fillAfter keeps the final angle once the animation ends, otherwise
        // the arrow would snap back to 0 degrees as soon as it finished.
        anim.setDuration(100);
        anim.setFillAfter(true);
    }

    /**
     * Runs on the first bindData only, so later binds keep the same popups and their checked
     * entries.
     */
    private void setupPopups() {
        // 地区
        provinceMenuPopup = new ChooseTypePopupWindow(context);
        // Items are built only once here, so the checked flags set at build time are the popup's
        // starting state.
        provinceMenuPopup.setItems(buildProvinceMenus());
        provinceMenuPopup.setOnItemClickListener(provinceItemClickListener);
        // Turning the arrow back on dismiss covers any close that fires the dismiss listener, not
        // just the second tap in onClick.
        provinceMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                provinceArrow.startAnimation(provinceCloseAnimation);
            }
        });
        // 占比
        percentMenuPopup = new ChooseTypePopupWindow(context);
        percentMenuPopup.setItems(buildPercentMenus());
        percentMenuPopup.setOnItemClickListener(percentItemClickListener);
        percentMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                percentArrow.startAnimation(percentCloseAnimation);
            }
        });
    }

    /**
     * Shows the picked name in the middle header text, then posts TYPE_DIS with the item's id,
     * which buildProvinceMenus set to PROVINCE or CITY.
     */
    private ChooseTypePopupWindow.OnItemOnClickListener provinceItemClickListener = new ChooseTypePopupWindow.OnItemOnClickListener() {
        @Override
        public void onClick(ItemMenu item) {
            provinceText.setText(item.getName());

            // 发送事件
            EventBus.getDefault().post(new BuyerFeatureEvent(BuyerFeatureEvent.TYPE_DIS, item.getId()));
        }
    };

    /**
     * Shows the name in the right header text and posts TYPE_PAY with PAYPER or PAYNUM as data.
     */
    private ChooseTypePopupWindow.OnItemOnClickListener percentItemClickListener = new ChooseTypePopupWindow.OnItemOnClickListener() {
        @Override
        public void onClick(ItemMenu item) {
            percentText.setText(item.getName());

            // 发送事件
            EventBus.getDefault().post(new BuyerFeatureEvent(BuyerFeatureEvent.TYPE_PAY, item.getId()));
        }
    };

    /**
     * The item is not read. Binding only makes sure the popups exist, and the null check keeps a
     * rebind from replacing them and resetting their selections.
     */
    @Override
    public void bindData(final MultiTypeListItem item) {
        if (provinceMenuPopup == null) {
            setupPopups();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.ll_province) { // 地区
            // The open rotation starts on every tap, even when the tap closes a shown popup; in
            // that case dismiss then triggers the close rotation from the listener.
            provinceArrow.startAnimation(provinceOpenAnimation);
            if (provinceMenuPopup.isShowing()) {
                provinceMenuPopup.dismiss();
            } else {
                provinceMenuPopup.showDropDownAt(provinceLayout);
            }
        } else if (vId == R.id.ll_percent) { // 占比
            percentArrow.startAnimation(percentOpenAnimation);
            if (percentMenuPopup.isShowing()) {
                percentMenuPopup.dismiss();
            } else {
                percentMenuPopup.showDropDownAt(percentLayout);
            }
        }
    }
}

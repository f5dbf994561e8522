/*
 * Builds a picker of up to three option wheels shown through BasePickerView. The nested Builder
 * collects the settings, and the constructor copies them, runs the base setup and inflates
 * layoutResId into contentContainer. It then either wires the default title bar with submit and
 * cancel buttons or hands the inflated content to a CustomListener; in both cases it builds
 * WheelOptions on the R.id.optionspicker view. setOptions fills the first two wheels and selects
 * the preset indices. Submit sends the current indices to OnOptionsSelectListener before
 * dismissing, while cancel only dismisses.
 */
package com.selterel.coreviews.pickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.coreviews.pickerview.lib.WheelView;
import com.selterel.coreviews.pickerview.listener.CustomListener;
import com.selterel.coreviews.pickerview.view.BasePickerView;
import com.selterel.coreviews.pickerview.view.WheelOptions;
import com.tga.coreviews.R;

import java.util.List;

/**
 * 条件选择器
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    //属性设置
    private OnOptionsSelectListener optionsSelectListener;
    /**
     * Unit texts shown next to each wheel's items; null values are passed to WheelOptions as they
     * are.
     */
    private String label1;
    private String label2;
    private String label3;
    private int textColorCenter;
    private int textColorOut;
    private int dividerColor;
    private WheelView.DividerType dividerType;
    private float lineSpacing;
    private boolean dialogMode;

    //Builder设置
    private String submitText;
    private String cancelText;
    private int cancelColor;
    private int submitColor;
    private int titleColor;
    private String title;
    private int backgroundColor;
    private int topBarColor;
    private int buttonTextSize;
    private int titleTextSize;
    private int itemTextSize;
    private int offset;
    private boolean cyclicFirst;
    private boolean cyclicSecond;
    private boolean cyclicThird;
    /**
     * Indices selected when setOptions runs; the Builder always sets the third one to 0.
     */
    private int currentOption1;
    private int currentOption2;
    private int currentOption3;
    private boolean cancelable;
    private boolean centerLabel;
    private boolean dividerVisible;
    private int xOffset1;
    private int xOffset2;
    private int xOffset3;
    private Typeface typeface;
    private CustomListener customListener;
    private int layoutResId;
    /**
     * These view fields are filled only when no CustomListener is given and stay null otherwise.
     */
    private TextView titleView;
    private Button submitButton;
    private Button cancelButton;
    private RelativeLayout topBar;
    WheelOptions<T> wheelOptions;

    public OptionsPickerView(Builder builder) {
        super(builder.context);
        // Overwritten below by the Builder's value, whose default is also 1.6.
        this.lineSpacing = 1.6f; //初始化行间距
        this.optionsSelectListener = builder.optionsSelectListener;
        //参数设置
        this.submitText = builder.submitText;
        this.cancelText = builder.cancelText;
        this.title = builder.title;
        this.submitColor = builder.submitColor;
        this.cancelColor = builder.cancelColor;
        this.titleColor = builder.titleColor;
        this.backgroundColor = builder.backgroundColor;
        this.topBarColor = builder.topBarColor;
        this.buttonTextSize = builder.buttonTextSize;
        this.titleTextSize = builder.titleTextSize;
        this.itemTextSize = builder.itemTextSize;
        this.cyclicFirst = builder.cyclicFirst;
        this.cyclicSecond = builder.cyclicSecond;
        this.cyclicThird = builder.cyclicThird;
        this.cancelable = builder.cancelable;
        this.centerLabel = builder.centerLabel;
        this.dividerVisible = builder.dividerVisible;
        this.label1 = builder.label1;
        this.label2 = builder.label2;
        this.label3 = builder.label3;
        this.typeface = builder.typeface;
        this.currentOption1 = builder.currentOption1;
        this.currentOption2 = builder.currentOption2;
        this.currentOption3 = builder.currentOption3;
        this.xOffset1 = builder.xOffset1;
        this.xOffset2 = builder.xOffset2;
        this.xOffset3 = builder.xOffset3;
        this.textColorCenter = builder.textColorCenter;
        this.textColorOut = builder.textColorOut;
        this.dividerColor = builder.dividerColor;
        this.lineSpacing = builder.lineSpacing;
        this.customListener = builder.customListener;
        this.layoutResId = builder.layoutResId;
        this.dialogMode = builder.dialogMode;
        this.dividerType = builder.dividerType;
        this.offset = builder.offset;
        this.parentContainer = builder.container;

        Context context = builder.context;

        // The base-class setup calls here run before anything is inflated into contentContainer.
        setDialogCancelable(cancelable);
        initViews(offset);
        init();

        // 未设置自定义布局时使用默认布局
        if (customListener == null) {
            // The default layout must contain tvTitle, rv_topbar, btnSubmit and btnCancel. A
            // missing id makes findViewById return null, and the calls below then throw
            // NullPointerException.
            LayoutInflater.from(context).inflate(this.layoutResId, this.contentContainer);
            //顶部标题
            titleView = (TextView) findViewById(R.id.tvTitle);
            topBar = (RelativeLayout) findViewById(R.id.rv_topbar);
            //确定和取消按钮
            submitButton = (Button) findViewById(R.id.btnSubmit);
            cancelButton = (Button) findViewById(R.id.btnCancel);
            // onClick reads these tags to tell submit from cancel.
            submitButton.setTag("submit");
            cancelButton.setTag("cancel");
            submitButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            //确定和取消文字
            submitButton.setText(TextUtils.isEmpty(submitText) ? context.getResources().getString(R.string.pickerview_submit) : submitText);
            cancelButton.setText(TextUtils.isEmpty(cancelText) ? context.getResources().getString(R.string.pickerview_cancel) : cancelText);
            //顶部标题
            titleView.setText(TextUtils.isEmpty(title) ? "" : title);
            //确定取消按钮文字颜色
            submitButton.setTextColor(submitColor == 0 ? defaultButtonTextColor : submitColor);
            cancelButton.setTextColor(cancelColor == 0 ? defaultButtonTextColor : cancelColor);
            titleView.setTextColor(titleColor == 0 ? defaultTitleTextColor : titleColor);
            topBar.setBackgroundColor(topBarColor == 0 ? defaultTopBarColor : topBarColor);
            //确定取消按钮大小
            submitButton.setTextSize(buttonTextSize);
            cancelButton.setTextSize(buttonTextSize);
            //标题
            titleView.setTextSize(titleTextSize);
            titleView.setText(title);

        } else {
            // inflate with a root attaches the layout and returns that root, so the listener
            // receives contentContainer rather than the layout's own top view.
            customListener.customLayout(LayoutInflater.from(context).inflate(this.layoutResId, this.contentContainer));
        }
        // ----滚轮布局
        final LinearLayout optionspicker = (LinearLayout) findViewById(R.id.optionspicker);
        optionspicker.setBackgroundColor(backgroundColor == 0 ? defaultBackgroundColor : backgroundColor);
        wheelOptions = new WheelOptions<T>(optionspicker, centerLabel);
        wheelOptions.setTextContentSize(itemTextSize);
        wheelOptions.setLabels(label1, label2, label3);
        wheelOptions.setTextXOffset(xOffset1, xOffset2, xOffset3);
        wheelOptions.setCyclic(cyclicFirst, cyclicSecond, cyclicThird);
        wheelOptions.setTypeface(this.typeface);
        // 设置是否可取消
        this.setCancelable(cancelable);
        //顶部标题
        if (this.titleView != null) {
            titleView.setText(title);
        }
        // Unlike the button colors, these values are passed without a 0 check. The Builder has a
        // setter only for the center color, so the divider and outer colors arrive as 0 and the
        // divider type arrives as null.
        wheelOptions.setDividerColor(dividerColor);
        wheelOptions.setDividerType(dividerType);
        wheelOptions.setLineSpacingMultiplier(lineSpacing);
        wheelOptions.setTextColorOut(textColorOut);
        wheelOptions.setTextColorCenter(textColorCenter);
        wheelOptions.setDividerVisible(dividerVisible);
    }

    //不联动情况下
    public final void setOptions(List<T> options1Items, List<T> options2Items) {
        wheelOptions.setOptions(options1Items, options2Items);

        if (wheelOptions != null) {
            wheelOptions.setCurrentItems(currentOption1, currentOption2, currentOption3);
        }

    }

    @Override
    public final boolean isDialog() {
        // Returns the Builder's dialogMode, which is false unless setDialogMode(true) was called.
        return dialogMode;
    }

    @Override
    public void onClick(View v) {
        // Relies on the String tags set in the constructor: "submit" reports the selection first,
        // and any other tag only dismisses. A view without a tag would make equals throw
        // NullPointerException.
        String tag = (String) v.getTag();
        if (tag.equals("submit")) {
            returnData();
        }
        dismiss();
    }

    /**
     * Does nothing when no listener was given. getCurrentItems must return at least three indices,
     * one per wheel, and the base class's clickView is passed on as the view.
     */
    public final void returnData() {
        if (optionsSelectListener != null) {
            int[] optionsCurrentItems = wheelOptions.getCurrentItems();
            optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], clickView);
        }
        return;
    }

    /**
     * 不联动的多级选项
     */
    public interface OnOptionsSelectListener {
        /**
         * Receives the selected index of each wheel and the base class's clickView.
         */
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    /**
     * Builder类
     */
    public static class Builder {
        /**
         * Copied as is into the base class's parentContainer; it stays null unless a caller
         * assigns it.
         */
        public ViewGroup container;
        private boolean dialogMode;
        private CustomListener customListener;

        // 必须参数
        private Context context;
        private OnOptionsSelectListener optionsSelectListener;

        /**
         * The default layout must contain the ids the constructor looks up.
         */
        private int layoutResId = R.layout.pickerview_options; // 布局
        private String submitText;
        private String cancelText;
        private boolean cancelable = true;
        private String title; // 标题文字
        private float lineSpacing = 1.6f;

        private int buttonTextSize = 17; // 按钮文字大小
        private int cancelColor; // 取消按钮文字颜色
        private int submitColor; // 确定按钮文字颜色
        private int titleColor; // 标题文字颜色
        private int titleTextSize = 18; // 标题文字大小
        private int backgroundColor; // 滚轮背景颜色
        private int topBarColor; // 标题栏背景色
        private int itemTextSize = 18; // 滚轮文字大小
        private int textColorCenter;
        private int textColorOut;
        private int dividerColor;
        private WheelView.DividerType dividerType;
        private int offset;

        //条件选择器初始化
        private boolean cyclicFirst = false;
        private boolean cyclicSecond = false;
        private boolean cyclicThird = false;
        private int currentOption1;
        private int currentOption2;
        private int currentOption3;
        private boolean centerLabel = true;
        private boolean dividerVisible = true;
        private String label1;
        private String label2;
        private String label3;
        private int xOffset1;
        private int xOffset2;
        private int xOffset3;
        private Typeface typeface;

        /**
         * @param context                  上下文
         * @param optionsSelectListener    选择按钮回调
         */
        public Builder(Context context, OnOptionsSelectListener optionsSelectListener) {
            // context is used for the base class and for all inflation; a null listener makes
            // submit behave like cancel.
            this.context = context;
            this.optionsSelectListener = optionsSelectListener;
        }

        //设置取消按钮和确定按钮
        public final Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        /**
         * Stored as the cancel button text; null or empty falls back to the pickerview_cancel
         * string.
         */
        public final Builder setCancelText(String confirmText) {
            this.cancelText = confirmText;
            return this;
        }

        public final Builder setDialogMode(boolean dialogMode) {
            this.dialogMode = dialogMode;
            return this;
        }

        /**
         * With a non-null listener the default view wiring is skipped, so the given layout needs
         * only R.id.optionspicker. With a null listener it must also contain the default ids.
         */
        public final Builder setLayout(int layoutResId, CustomListener customListener) {
            this.layoutResId = layoutResId;
            this.customListener = customListener;
            return this;
        }

        /**
         * 设置滚轮背景色
         */
        public final Builder setDarkBackground() {
            // This value is nonzero, so the constructor uses it instead of defaultBackgroundColor.
            this.backgroundColor = 0xFF333333;
            return this;
        }

        /**
         * 设置标题栏文字大小
         */
        public final Builder setLargeTitle() {
            // Two sp larger than the default of 18.
            this.titleTextSize = 20;
            return this;
        }

        /**
         * 重置滚轮文字大小
         */
        public final Builder resetItemTextSize() {
            this.itemTextSize = 18;
            return this;
        }

        public final Builder setCancelable() {
            // cancelable already starts as true; the value reaches both setDialogCancelable and
            // setCancelable.
            this.cancelable = true;
            return this;
        }

        /**
         * 设置选项单位
         *
         * @param label1 单位
         */
        public final Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            this.label3 = label3;
            return this;
        }

        /**
         * 设置选中项文字颜色
         */
        public final Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public final Builder disableCyclic() {
            // The three flags go to WheelOptions.setCyclic in wheel order.
            this.cyclicFirst = false;
            this.cyclicSecond = false;
            this.cyclicThird = false;
            return this;
        }

        /**
         * 设置默认选中的项目，第三级为0
         */
        public final Builder setCurrentItems(int option1, int option2) {
            // The third index is always 0, matching setOptions, which fills only two wheels.
            this.currentOption1 = option1;
            this.currentOption2 = option2;
            this.currentOption3 = 0;
            return this;
        }

        public final Builder hideDivider() {
            // Passed to WheelOptions.setDividerVisible as false; the default is true.
            this.dividerVisible = false;
            return this;
        }


    }

}

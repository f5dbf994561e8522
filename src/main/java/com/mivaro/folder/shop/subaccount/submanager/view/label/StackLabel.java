/*
 * Lays out a list of strings as tappable chips that flow left to right and wrap onto new rows
 * inside a RelativeLayout. Styling comes from XML attributes, with dp-based defaults, in
 * parseAttributes. setLabels inflates one layout_label view per string, and updateLabelViews gives
 * each one its text, padding, margins, delete icon, background and click handler. Positions are
 * set in onMeasure, not in onLayout: once the parent has measured the width, layoutLabels places
 * each chip with setX/setY next to the previous one, and the last chip's bottom becomes this
 * view's measured height.
 */
package com.mivaro.folder.shop.subaccount.submanager.view.label;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.folder.shop.R;

import java.util.ArrayList;
import java.util.List;

public class StackLabel extends RelativeLayout {

    private Context context;
    /**
     * Held by reference, not copied; click handlers read the label from this list at click time.
     */
    private List<String> labels;
    /**
     * One inflated view per label, in the same order as labels; null until setLabels receives a
     * non-empty list.
     */
    private List<View> labelViews;
    private OnLabelClickListener listener;

    private int textColor = 0;
    private int textSize = 0;
    private int paddingVertical = 0;
    private int paddingHorizontal = 0;
    private int itemMargin = 0;
    private boolean showDeleteButton = false;
    /**
     * -1 keeps the image that layout_label defines, and labelBackground uses -1 the same way; any
     * other value is a drawable resource id.
     */
    private int deleteButtonImage = -1;
    private int labelBackground = -1;
    /**
     * Bottom edge of the last placed chip, used as the measured height; 0 when there are no
     * labels.
     */
    private int totalHeight = 0;

    public StackLabel(Context context)
    {
        super(context);
        this.context = context;
        parseAttributes(context, null);
    }

    public StackLabel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        parseAttributes(context, attrs);
    }

    public StackLabel(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        parseAttributes(context, attrs);
    }

    private int dpToPx(float dp) {
        // Rounds to the nearest pixel: at density 2.625, 4 dp gives 10.5 + 0.5 = 11.0, which
        // becomes 11.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private void updateLabelViews() {
        // Called only from setLabels, after labelViews has been filled to the same size as labels,
        // so the two lists are read index by index.
        if (labels.size() == 0) return;

        for (int position = 0; position < labelViews.size(); position++) {

            View view = labelViews.get(position);
            String label = labels.get(position);

            LinearLayout box = (LinearLayout) view.findViewById(R.id.box_label);
            TextView txt = (TextView) view.findViewById(R.id.txt_label);
            ImageView img = (ImageView) view.findViewById(R.id.img_delete);

            txt.setText(label);
            txt.setTextColor(this.textColor);
            // textSize already holds pixels (from dpToPx or getDimensionPixelOffset), so
            // COMPLEX_UNIT_PX applies it without scaling it again.
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            box.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

            // adjust margin
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) box.getLayoutParams();
            // The cast requires layout_label to put box_label inside a parent whose layout params
            // support margins.
            lp.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            box.requestLayout();

            if (showDeleteButton)
                img.setVisibility(VISIBLE);
            else
                img.setVisibility(GONE);

            if (deleteButtonImage != -1)
                img.setImageResource(deleteButtonImage);

            if (labelBackground != -1)
                box.setBackgroundResource(labelBackground);

            // Measured with unconstrained specs so each chip reports its natural width and height.
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            // Copied into a final local so the anonymous listener captures this chip's index.
            final int finalPos = position;

            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onClick(finalPos, view, labels.get(finalPos));
                }
            });
        }
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        try {
            // Defaults are set before the attributes are read, so each getter falls back to them
            // and they remain if obtaining the attributes throws; that exception is swallowed.
            this.textColor = Color.argb(230, 0, 0, 0);
            this.textSize = dpToPx(12);
            this.paddingVertical =  dpToPx(8);
            this.paddingHorizontal = dpToPx(12);
            this.itemMargin = dpToPx(4);
            this.showDeleteButton = false;

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StackLabel);
            this.textColor = a.getColor(R.styleable.StackLabel_textColor, this.textColor);
            this.textSize = a.getDimensionPixelOffset(R.styleable.StackLabel_textSize, this.textSize);
            this.paddingVertical = a.getDimensionPixelOffset(R.styleable.StackLabel_paddingVertical, this.paddingVertical);
            this.paddingHorizontal = a.getDimensionPixelOffset(R.styleable.StackLabel_paddingHorizontal, this.paddingHorizontal);
            this.itemMargin = a.getDimensionPixelOffset(R.styleable.StackLabel_itemMargin, this.itemMargin);
            this.showDeleteButton = a.getBoolean(R.styleable.StackLabel_deleteButton, this.showDeleteButton);
            this.deleteButtonImage = a.getResourceId(R.styleable.StackLabel_deleteButtonImage, this.deleteButtonImage);
            this.labelBackground = a.getResourceId(R.styleable.StackLabel_labelBackground, this.labelBackground);
            a.recycle();
        } catch (Exception e) {

        }
    }

    private void layoutLabels() {

        // Read after super.onMeasure, so this is the width the parent allowed.
        int width = getMeasuredWidth();

        if (labels == null || labels.isEmpty()) return;

        totalHeight = 0;

        for (int position = 0; position < labelViews.size(); position++) {

            View view = labelViews.get(position);

            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            int startX = 0;
            int startY = 0;
            int previousBottom = 0;

            // Each chip is placed from the previous chip's position, which was set earlier in this
            // same loop, so the chips must be visited in order.
            if (position != 0) {
                startX = (int) labelViews.get(position - 1).getX() + labelViews.get(position - 1).getMeasuredWidth();
                previousBottom = (int) labelViews.get(position - 1).getY() + labelViews.get(position - 1).getMeasuredHeight();
                startY = (int) labelViews.get(position - 1).getY();
            }

            // wrap to the next row below the previous label
            if (startX + view.getMeasuredWidth() > width) {
                // Example: width 300, previous chip at x=200 with width 80, at y=0 with height 40;
                // a 60-wide chip would end at 340, which is more than 300, so it moves to x=0,
                // y=40.
                startX = 0;
                startY = previousBottom;
            }

            view.setY(startY);
            view.setX(startX);

            // Overwritten for each chip, so after the loop it holds the bottom of the last chip.
            totalHeight = (int)(view.getY() + view.getMeasuredHeight());
        }
    }

    public StackLabel setLabels(List<String> labels) {
        // Rebuilds every chip view from scratch and returns this so calls can be chained with
        // setOnLabelClickListener.
        this.labels = labels;

        removeAllViews();
        totalHeight = 0;

        // With null or empty input the view has no children and height 0; labelViews keeps its old
        // list, but layoutLabels returns early because labels is empty.
        if (labels == null || labels.isEmpty()) return this;

        // add views
        labelViews = new ArrayList<>();
        totalHeight = 0;
        for (int position = 0; position < this.labels.size(); position++) {
            // Inflated without attaching; each chip starts at the top-left corner until
            // layoutLabels moves it.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_label, null, false);
            totalHeight = view.getMeasuredHeight();
            this.addView(view);
            labelViews.add(view);
        }
        updateLabelViews();

        return this;
    }

    public List<String> getLabels() {
        return this.labels;
    }

    public OnLabelClickListener getOnLabelClickListener() {
        return listener;
    }

    public StackLabel setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so getMeasuredWidth is set for layoutLabels; the height
        // it computed is then replaced by totalHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        layoutLabels();

        setMeasuredDimension(getMeasuredWidth(),totalHeight);
    }

}

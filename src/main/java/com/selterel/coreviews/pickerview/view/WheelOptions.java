/*
 * Wraps the options1 to options3 WheelViews found in a given layout and forwards settings to them,
 * either the same value to all three or one value per wheel in that order. Lists reach the wheels
 * through a private adapter over each List. setOptions fills the first two wheels and hides the
 * third. The view must contain all three ids, since each wheel is used without a null check.
 */
package com.selterel.coreviews.pickerview.view;

import android.graphics.Typeface;
import android.view.View;

import com.selterel.coreviews.pickerview.adapter.WheelAdapter;
import com.selterel.coreviews.pickerview.lib.WheelView;
import com.tga.coreviews.R;

import java.util.List;

/**
 * The three wheels (options1..options3) of an options picker's layout, each over its own list.
 */
public class WheelOptions<T> {

    private final WheelView[] wheels;

    public WheelOptions(View view, boolean centerLabel) {
        // The order is fixed: indexes 0 to 2 match options1 to options3, as in every per-wheel
        // setter and in getCurrentItems.
        wheels = new WheelView[]{
                (WheelView) view.findViewById(R.id.options1),
                (WheelView) view.findViewById(R.id.options2),
                (WheelView) view.findViewById(R.id.options3)};
        for (WheelView wheel : wheels) {
            wheel.isCenterLabel(centerLabel);
        }
    }

    /** Two lists that don't depend on each other; the third wheel is hidden. */
    public void setOptions(List<T> options1Items, List<T> options2Items) {
        // setAdapter resets each wheel to index 0, so setCurrentItems has to come after this.
        wheels[0].setAdapter(new ListAdapter<T>(options1Items));
        // A null second list hides the second wheel and leaves whatever adapter it had.
        if (options2Items == null) {
            wheels[1].setVisibility(View.GONE);
        } else {
            wheels[1].setAdapter(new ListAdapter<T>(options2Items));
            wheels[1].setVisibility(View.VISIBLE);
        }
        // The third wheel is always hidden by this two-list form.
        wheels[2].setVisibility(View.GONE);
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        // Each wheel clamps its own index to its list, and a wheel without items takes 0.
        wheels[0].setCurrentItem(option1);
        wheels[1].setCurrentItem(option2);
        wheels[2].setCurrentItem(option3);
    }

    public int[] getCurrentItems() {
        // Reads all three wheels in wheel order, hidden ones included.
        return new int[]{wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem()};
    }

    public void setTextContentSize(int textSize) {
        for (WheelView wheel : wheels) {
            // Taken as sp by WheelView.setTextSize, which ignores 0 or less.
            wheel.setTextSize(textSize);
        }
    }

    public void setLabels(String label1, String label2, String label3) {
        wheels[0].setLabel(label1);
        wheels[1].setLabel(label2);
        wheels[2].setLabel(label3);
    }

    public void setTextXOffset(int xOffset1, int xOffset2, int xOffset3) {
        wheels[0].setTextXOffset(xOffset1);
        wheels[1].setTextXOffset(xOffset2);
        wheels[2].setTextXOffset(xOffset3);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setCyclic(cyclic1);
        wheels[1].setCyclic(cyclic2);
        wheels[2].setCyclic(cyclic3);
    }

    public void setTypeface(Typeface typeface) {
        for (WheelView wheel : wheels) {
            wheel.setTypeface(typeface);
        }
    }

    public void setDividerColor(int dividerColor) {
        for (WheelView wheel : wheels) {
            wheel.setDividerColor(dividerColor);
        }
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        for (WheelView wheel : wheels) {
            wheel.setDividerType(dividerType);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        for (WheelView wheel : wheels) {
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    public void setTextColorOut(int textColorOut) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorOut(textColorOut);
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorCenter(textColorCenter);
        }
    }

    public void setDividerVisible(boolean dividerVisible) {
        for (WheelView wheel : wheels) {
            wheel.setDividerVisible(dividerVisible);
        }
    }

    private static final class ListAdapter<T> implements WheelAdapter<T> {
        private final List<T> items;

        ListAdapter(List<T> items) {
            // The list is held by reference, so changes to it change what the wheel reads.
            this.items = items;
        }

        @Override
        public T getItem(int index) {
            // Out-of-range indexes give null instead of throwing, and WheelView draws null as
            // empty text.
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public int indexOf(T o) {
            // Uses the list's equals-based lookup, giving -1 when the item is absent.
            return items.indexOf(o);
        }
    }
}

package com.mivaro.offlineplaza.widget.pick.genview;

import android.content.Context;

/**
 * The items of a wheel, shown as the text of each object.
 */
public class WheelGeneralAdapter {
    private final Context context;
    private final GenWheelText wheelText;
    private Object[] data = new Object[0];
    private Runnable observer;

    public WheelGeneralAdapter(Context context, GenWheelText wheelText) {
        this.context = context;
        this.wheelText = wheelText;
    }

    public void setData(Object[] data) {
        this.data = data == null ? new Object[0] : data;
        if (observer != null) {
            observer.run();
        }
    }

    public int getItemsCount() {
        return data.length;
    }

    public String getItemText(int index) {
        return index >= 0 && index < data.length && data[index] != null ? data[index].toString() : "";
    }

    public Object getItem(int index) {
        return data[index];
    }

    public GenWheelText getWheelText() {
        return wheelText;
    }

    /** The wheel that shows this adapter registers here to redraw when the data changes. */
    public void setDataObserver(Runnable observer) {
        this.observer = observer;
    }
}

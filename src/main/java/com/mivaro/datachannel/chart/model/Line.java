/*
 * Line keeps one chart line's points, colour index and visibility. The constructor stores colour
 * and visibility, then loadPoints pairs the x and y string lists element by element into LinePoint
 * objects.
 */
package com.mivaro.datachannel.chart.model;

import com.mivaro.openplatform.charts.model.LinePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Line表示一条线
 *
 */
public class Line {

    /**
     * 表示线条的点
     */
    private ArrayList<LinePoint> points = new ArrayList<LinePoint>();

    private float width;

    /**
     * 表示线条颜色索引
     */
    private int colorIndex;

    /**
     * 线条是否可见
     */
    private boolean visible;

    /**
     * These are the status codes loadPoints returns.
     */
    private final int statusFailed = 106954753;
    private final int statusOk = 106954754;
    private final int statusSizeMismatch = 106954755;


    public Line (){
        
    }
    
    public Line(List<String> x, List<String> y, int colorIndex, boolean visible)
            throws Exception {
        this.colorIndex = colorIndex;
        this.visible = visible;
        
        // The returned status is not checked, so null lists or lists of unequal size simply leave
        // the line with no points.
        loadPoints(x, y);
    }

    /**
     * 获得线条的点
     * 
     * @param idx 点的序号
     * @return 点对象，如果idx大于点的最大值，则返回第一个点
     */
    public final LinePoint getPoint(int idx) {
        LinePoint result;
        // An index past the end falls back to the first point; with 3 points, idx 5 returns point
        // 0. A negative index, or any index on an empty line, throws IndexOutOfBoundsException.
        if (idx > points.size() - 1 )
            result = points.get(0);
        else
            result = points.get(idx);
        return result;
    }

    /**
     * 获得线条的点数量
     * 
     * @return 点数量
     */
    public final int getPointCount() {
        return points.size();
    }

    /**
     * 获得线条的宽度
     * 
     * @return 线条宽度
     */
    public final float getWidth() {
        return width;
    }

    /**
     * 获得线条的颜色索引
     * 
     * @return 颜色索引
     */
    public final int getColorIndex() {
        return colorIndex;
    }

    /**
     * 获得线条是否可见
     * 
     * @return 是否可见
     */
    public final boolean isVisible() {
        return visible;
    }

    /**
     * 从x和y值列表加载线的点的信息
     * 
     * @return 操作结果状态码
     * @throws Exception
     */
    private int loadPoints(List<String> x, List<String> y) throws Exception {
        if (x == null || y == null)
        {
            return statusFailed ;
        }
        
        // For example, 3 x-values and 2 y-values return statusSizeMismatch with no points added.
        if (x.size() != y.size())
        {
            return statusSizeMismatch;
        }
        
        for(int i=0; i < x.size(); i++)
        {
            // The i-th x value is paired with the i-th y value, so points keep list order.
            points.add(new LinePoint(x.get(i), y.get(i)));
        }
        
        return statusOk;
    }

}

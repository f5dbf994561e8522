/*
 * Holds the ordered points of one chart series.
 */
package com.mivaro.folder.shop.medicalcenter.widget;

import java.io.Serializable;
import java.util.List;

/**
 * 统计图点和柱子集合
 *
 */
public class BarLine implements Serializable{
    private List<BarLinePoint> points;

    /**
     * An index past the last point falls back to the first point, so index 5 on three points
     * returns point 0.
     */
    public BarLinePoint getPoint(int index){
        if(index > (points.size()-1)){
            return points.get(0);
        }else{
            return points.get(index);
        }
    }

    public List<BarLinePoint> getPoints() {
        return points;
    }

    public void setPoints(List<BarLinePoint> points) {
        this.points = points;
    }
}

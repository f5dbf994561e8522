/*
 * Holds the bar points that BarLineView draws, one bar per point.
 */
package com.mivaro.medicalcenter.widget;

import java.io.Serializable;
import java.util.List;

public class BarLine implements Serializable {

    private List<BarLinePoint> points;

    public List<BarLinePoint> getPoints() {
        return points;
    }

    public void setPoints(List<BarLinePoint> points) {
        this.points = points;
    }

    // 安全获取点，如果不存在就取第一个
    public BarLinePoint getPoint(int j) {
        // An index past the end falls back to the first point: with 3 points, getPoint(5) returns
        // points.get(0). Negative indexes are not caught.
        if (j > points.size() - 1) {
            return points.get(0);
        }
        return points.get(j);
    }
}

/*
 * Draws one search-score card as a bar chart, or shows an empty placeholder when there is nothing
 * to plot. bind first lets SearchScoreBaseViewHolder bind the shared parts, then acts only on
 * MedicalBarModel items. It turns the change list into labeled, colored BarLinePoint bars, adds
 * the item's y-axis labels and unit, and hands the assembled BarLineEntity to the chart. An
 * exception while building is caught and printed, leaving the chart in its reset state.
 */
package com.mivaro.medicalcenter.adapter;

import android.view.View;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.model.ChangeListModel;
import com.mivaro.medicalcenter.model.MedicalBarModel;
import com.mivaro.medicalcenter.model.MedicalMultiItem;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.medicalcenter.widget.BarLine;
import com.mivaro.medicalcenter.widget.BarLineEntity;
import com.mivaro.medicalcenter.widget.BarLinePoint;
import com.mivaro.medicalcenter.widget.BarLineView;

import java.util.ArrayList;
import java.util.List;

public class SearchBarViewHolder extends SearchScoreBaseViewHolder {

    private View emptyView;
    private BarLineView chartView;


    public SearchBarViewHolder(View itemView) {
        super(itemView);
        emptyView = itemView.findViewById(R.id.nodata);
        chartView = itemView.findViewById(R.id.bar_chart);
    }

    @Override
    public final void bind(MedicalMultiItem multiItem, int position) {
        // The base bind runs before the null check, so it also receives a null item.
        super.bind(multiItem, position);
        if (multiItem == null) return;

        if (multiItem instanceof MedicalBarModel) {
            MedicalBarModel item = (MedicalBarModel) multiItem;
            // An empty change list shows the placeholder and returns before the chart is touched.
            if (MedicalUtil.isEmpty(item.getChangeList())) {
                emptyView.setVisibility(View.VISIBLE);
                chartView.setVisibility(View.GONE);
                return;
            }
            emptyView.setVisibility(View.GONE);
            chartView.setVisibility(View.VISIBLE);
            List<ChangeListModel> changeList = item.getChangeList();
            List<String> yList = item.getLy_coordinate();
            String units = item.getLunit();

            // Reset before rebuilding so a recycled holder drops the previous item's bars.
            chartView.reset();
            try {
                // A null y-axis list throws here; the catch below prints it and the chart stays
                // reset.
                String[] y = new String[yList.size()];
                yList.toArray(y);

                BarLineEntity line = new BarLineEntity();
                String[] x = new String[changeList.size()];

                List<BarLinePoint> points = new ArrayList<>();
                for (int i = 0; i < changeList.size(); i++) {
                    ChangeListModel change = changeList.get(i);
                    // Each change time serves as both the x-axis label and the bar's label, so x
                    // holds one entry per bar.
                    x[i] = change.getChangeTime();

                    BarLinePoint point = new BarLinePoint(change.getChangeTime(), change.getValue());
                    // Only the first three bars get their own distinct colors; bars at index 3 and
                    // above keep white.
                    int colorId = R.color.white;
                    switch (i) {
                        case 0:
                            colorId = R.color.medical_color_ffcd40;
                            break;
                        case 1:
                            colorId = R.color.medical_color_c965c5;
                            break;
                        case 2:
                            colorId = R.color.medical_color_65a9ff;
                            break;
                    }
                    point.setBarCurveNorColor(colorId);
                    points.add(point);
                }
                BarLine barLine = new BarLine();
                barLine.setPoints(points);

                line.setLine(barLine);
                line.setxAxisData(x);
                line.setYAxisData(y);
                chartView.setLine(line);
                chartView.setUnit(units);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

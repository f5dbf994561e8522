/*
 * Row on the score screen that draws a bar chart from a MedicalBarModel's change list, or shows a
 * no-data view when that list is empty. bindData switches between the two views. When there is
 * data, renderChart builds a BarLineEntity from three things: one x label and one point per
 * ChangeListModel, y-axis labels from the model's coordinate list, and a unit string. An item of
 * any other type gets only the base bind.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

import android.view.View;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.model.ChangeListModel;
import com.mivaro.folder.shop.medicalcenter.model.MedicalBarModel;
import com.mivaro.folder.shop.medicalcenter.model.MedicalMultiItem;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.folder.shop.medicalcenter.widget.BarLine;
import com.mivaro.folder.shop.medicalcenter.widget.BarLineEntity;
import com.mivaro.folder.shop.medicalcenter.widget.BarLinePoint;
import com.mivaro.folder.shop.medicalcenter.widget.BarLineView;

import java.util.ArrayList;
import java.util.List;

public class SearchBarViewHolder extends SearchScoreBaseViewHolder {

    private View noDataView;
    private BarLineView barChart;

    public SearchBarViewHolder(View itemView) {
        super(itemView);
        noDataView = itemView.findViewById(R.id.nodata);
        barChart = itemView.findViewById(R.id.bar_chart);
    }

    @Override
    public void bindData(MedicalMultiItem item, int position) {
        // The base bind runs first; it is empty in SearchScoreBaseViewHolder.
        super.bindData(item, position);
        if (item == null){
            return;
        }

        // The adapter picks this holder by view type, but the item's class is still checked before
        // the cast.
        if (item instanceof MedicalBarModel){
            MedicalBarModel barModel = (MedicalBarModel)item;
            // Both views are set in each branch, so a recycled holder never shows the previous
            // item's chart and no-data view together.
            if (MedicalUtil.isListEmpty(barModel.getChangeList())){
                noDataView.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                barChart.setVisibility(View.VISIBLE);
                renderChart(barModel.getChangeList(),barModel.getLy_coordinate(),barModel.getLunit());
            }
        }
    }

    /**
     * Returns colour resource ids, not resolved colour values. Bars 0, 1 and 2 get their own
     * colours; for example, index 1 gives medical_color_c965c5. A fourth bar or later uses white.
     */
    private int colorForIndex(int position){
        switch (position){
            case 0:
                return R.color.medical_color_ffcd40;
            case 1:
                return R.color.medical_color_c965c5;
            case 2:
                return R.color.medical_color_65a9ff;
            default:
                return R.color.white;
        }
    }

    private void renderChart(List<ChangeListModel> changeList,List<String> coordinates,String unit){
        // The same chart view is reused on every bind, so it is reset before new data is set.
        barChart.reset();

        // Any failure while building is caught and printed, leaving the chart in its reset state.
        // For example, a null coordinates list throws at coordinates.size().
        try {
            String[] leftCoordinate = new String[coordinates.size()];
            // The array already has the list's size, so toArray fills it in place and the return
            // value is not needed.
            coordinates.toArray(leftCoordinate);

            BarLineEntity barLineEntity = new BarLineEntity();
            BarLine barLine = new BarLine();

            // Labels and points are built from the same index, so xaxis[i] and the i-th point come
            // from the same ChangeListModel. For example, three changes give three labels and
            // three points coloured by indices 0, 1 and 2.
            String[] xaxis = new String[changeList.size()];
            List<BarLinePoint> pnts = new ArrayList<>();
            for (int i=0; i < changeList.size(); i++){
                ChangeListModel model = changeList.get(i);
                xaxis[i] = model.getChangeTime();
                BarLinePoint point = new BarLinePoint(model.getChangeTime(),model.getValue());
                point.setBarCurveNorColor(colorForIndex(i));
                pnts.add(point);
            }

            barLine.setPoints(pnts);
            barLineEntity.setLine(barLine);
            barLineEntity.setxAxisData(xaxis);
            barLineEntity.setYAxisData(leftCoordinate);
            barChart.setLine(barLineEntity);
            barChart.setUnit(unit);
        } catch (Exception e){e.printStackTrace();}
    }
}

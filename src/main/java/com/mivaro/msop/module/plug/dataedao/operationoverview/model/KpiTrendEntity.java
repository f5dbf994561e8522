/*
 * Serializable chart data for one KPI: a kpiType, a list of TrendEntity points, separate
 * x_coordinate and y_coordinate lists, and a unit. OperationOverviewInfoResult.kpiTrdLists holds
 * these, and GoodsVisitorEntity.trdEntity holds one.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import java.io.Serializable;
import java.util.List;

    public class KpiTrendEntity implements Serializable {
        /**
         * Nothing in this class keeps dataList, x_coordinate and y_coordinate the same length, so
         * code that reads them together must check the sizes itself.
         */
        private List<TrendEntity> dataList;
        private String kpiType;
        /**
         * The accessors keep the underscore in their names, getX_coordinate and setX_coordinate.
         */
        private List<String> x_coordinate;
        /**
         * A list of boxed Double values, so an entry can be null. Unboxing a null entry into a
         * double throws NullPointerException.
         */
        private List<Double> y_coordinate;
        private String unit;

        public List<TrendEntity> getDataList() {
            return dataList;
        }

        public void setDataList(List<TrendEntity> dataList) {
            this.dataList = dataList;
        }

        public String getKpiType() {
            return kpiType;
        }

        public void setKpiType(String kpiType) {
            this.kpiType = kpiType;
        }

        public List<String> getX_coordinate() {
            return x_coordinate;
        }

        public void setX_coordinate(List<String> x_coordinate) {
            this.x_coordinate = x_coordinate;
        }

        public List<Double> getY_coordinate() {
            return y_coordinate;
        }

        public void setY_coordinate(List<Double> y_coordinate) {
            this.y_coordinate = y_coordinate;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        @Override
        public String toString() {
            return "KpiTrendEntity{" +
                    "kpiType='" + kpiType + '\'' +
                    ", dataList=" + dataList +
                    ", x_coordinate=" + x_coordinate +
                    ", y_coordinate=" + y_coordinate +
                    ", unit='" + unit + '\'' +
                    '}';
        }
    }

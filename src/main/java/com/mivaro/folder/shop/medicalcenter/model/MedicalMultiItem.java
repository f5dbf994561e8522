/*
 * Lets the chart and score-list models report an integer item type.
 */
package com.mivaro.folder.shop.medicalcenter.model;

public interface MedicalMultiItem {
    int getItemType();
}

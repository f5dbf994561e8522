/*
 * Gives item models an integer type code for telling them apart.
 */
package com.mivaro.medicalcenter.model;

public interface MedicalMultiItem {
     int getItemType();
}

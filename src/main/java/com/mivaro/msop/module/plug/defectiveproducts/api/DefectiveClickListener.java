/*
 * Callback through which row holders report a tapped field's description and value, or a tapped
 * fault list.
 */
package com.mivaro.msop.module.plug.defectiveproducts.api;

import com.mivaro.msop.module.plug.defectiveproducts.model.FaultFieldModel;

import java.util.List;

public interface DefectiveClickListener {
    void onFieldClick(String fieldDesc,String  fieldValue);
    void onFaultListClick( List<FaultFieldModel> fieldModelList);
}

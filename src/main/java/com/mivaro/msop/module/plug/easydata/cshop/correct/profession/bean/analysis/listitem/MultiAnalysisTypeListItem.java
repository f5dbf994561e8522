/*
 * Lets list entries report an int type; the shown implementers return 0 or 1.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.listitem;

public interface MultiAnalysisTypeListItem {

    int getListItemType();

}

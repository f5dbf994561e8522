/*
 * Callback contract with two events, a time choice and an auth choice, each given the clicked
 * position and the list it came from.
 */
package com.mivaro.msop.module.plug.dataedao.marketoverview.adapter;

import com.mivaro.msop.module.plug.dataedao.marketoverview.model.filter.TimeModel;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;

import java.util.List;

public interface DeawerFilterParentItemAdapter$OnItemClickLister {
   void onTimeLister(int position, List<TimeModel> timeList);

   void onAuthLister(int position, List<AuthEntity> authList);
}

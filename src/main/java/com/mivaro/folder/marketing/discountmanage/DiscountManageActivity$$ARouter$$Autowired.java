/*
 * Fills DiscountManageActivity's @Autowired service field through ARouter when the activity calls
 * ARouter inject.
 */
package com.mivaro.folder.marketing.discountmanage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mivaro.msop.util.NewHomeUtilService;

public class DiscountManageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DiscountManageActivity substitute = (DiscountManageActivity) target;
    // The field is assigned directly, so it must stay non-private and in this package.
    substitute.mNewHomeUtilService = ARouter.getInstance().navigation(NewHomeUtilService.class);
  }
}

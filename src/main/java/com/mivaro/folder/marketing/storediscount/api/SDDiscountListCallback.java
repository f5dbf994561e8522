/*
 * Declares the actions a store-discount list hands back to its host; each receives the
 * CouponPageInfoModel of the row acted on, and copyUrl alone takes a plain string.
 */
package com.mivaro.folder.marketing.storediscount.api;

import com.mivaro.folder.marketing.storediscount.model.CouponPageInfoModel;

public interface SDDiscountListCallback {

    void openDetail(CouponPageInfoModel model);

    void end(CouponPageInfoModel model);

    void stop(CouponPageInfoModel model);

    void restart(CouponPageInfoModel model);

    void delete(CouponPageInfoModel model);

    void edit(CouponPageInfoModel model);

    void copyAct(CouponPageInfoModel model);

    /**
     * The only callback that takes no model, so the caller must already have the URL text.
     */
    void copyUrl(final String url);
}

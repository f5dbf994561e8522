package com.mivaro.msop.ui.drawerleft;

import com.mivaro.msop.entity.shop.ShopStarInfo;
import com.mivaro.openplatform.framework.utils.function.Function;

public final class VendorGradeExtractor implements Function {
    public static final VendorGradeExtractor INSTANCE = new VendorGradeExtractor();

    private VendorGradeExtractor() {
    }

    /**
     * Returns the vendor grade string that updateStarView branches on.
     */
    public final Object apply(Object info) {
        return ((ShopStarInfo) info).getSerVendorGrade();
    }
}

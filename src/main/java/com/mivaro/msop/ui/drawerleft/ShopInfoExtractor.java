package com.mivaro.msop.ui.drawerleft;

import com.mivaro.msop.entity.shop.ShopInfoEntity;
import com.mivaro.openplatform.framework.utils.function.Function;

public final class ShopInfoExtractor implements Function {
    public static final ShopInfoExtractor INSTANCE = new ShopInfoExtractor();

    private ShopInfoExtractor() {
    }

    /**
     * Walks response content, then body, to the shop info; a null at any level throws.
     */
    public final Object apply(Object entity) {
        return ((ShopInfoEntity) entity).getSn_responseContent().getSn_body().getGetShopInfo();
    }
}

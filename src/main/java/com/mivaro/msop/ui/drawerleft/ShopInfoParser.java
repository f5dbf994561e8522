package com.mivaro.msop.ui.drawerleft;

import com.mivaro.msop.controller.JsonController;
import com.mivaro.openplatform.framework.utils.function.Function;

public final class ShopInfoParser implements Function {
    public static final ShopInfoParser INSTANCE = new ShopInfoParser();

    private ShopInfoParser() {
    }

    /**
     * Turns the cached JSON string into a ShopInfoEntity for Optional.map; the input must be a
     * String.
     */
    public final Object apply(Object json) {
        return JsonController.getInstance().parseShopInfo((String) json);
    }
}

package com.mivaro.msop.ui.drawerleft;

import com.mivaro.msop.controller.JsonController;
import com.mivaro.openplatform.framework.utils.function.Function;

public final class StarInfoParser implements Function {
    public static final StarInfoParser INSTANCE = new StarInfoParser();

    private StarInfoParser() {
    }

    /**
     * Turns the cached JSON string into a ShopStarInfo for Optional.map; the input must be a
     * String.
     */
    public final Object apply(Object json) {
        return JsonController.getInstance().parseShopStarInfo((String) json);
    }
}

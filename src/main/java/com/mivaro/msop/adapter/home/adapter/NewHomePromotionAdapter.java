package com.mivaro.msop.adapter.home.adapter;

import java.util.ArrayList;

/**
 * Indicators of the promotion-overview block: the same value-over-name cells as the
 * user-operation block, starting empty.
 */
public class NewHomePromotionAdapter extends NewHomeIndicatorAdapter {

    public NewHomePromotionAdapter() {
        super(new ArrayList<>());
    }
}

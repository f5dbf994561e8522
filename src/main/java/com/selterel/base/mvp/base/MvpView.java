package com.selterel.base.mvp.base;

import android.content.Context;

/**
 * Base interface that represents a View in a MVP context.
 */

public interface MvpView {

    /**
     * Gives callers a Context from whatever implements the view.
     */
    Context getContext();
}

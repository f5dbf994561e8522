/*
 * Defines the contract for a status view that switches between loading, failure and no-more
 * states, with settable messages and a hide call.
 */
package com.mivaro.openplatform.component.loading;

import android.text.SpannableStringBuilder;
import android.view.View;

public interface OpenplatFormLoading {

    View getView();

    void hide();

    void setFailMessage(SpannableStringBuilder builder);

    void setFailMessage(String message);

    void setNoMoreMessage(SpannableStringBuilder builder);

    void setNoMoreMessage(String message);

    void showFail();

    void showLoading();

    void showNoMore();
}

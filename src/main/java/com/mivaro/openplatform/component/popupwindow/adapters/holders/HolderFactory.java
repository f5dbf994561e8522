/*
 * Creates a new row holder inside the list's parent view.
 */
package com.mivaro.openplatform.component.popupwindow.adapters.holders;

import android.view.ViewGroup;

public interface HolderFactory {
    BaseSimpleListPopupWindowHolder newInstance(ViewGroup parent);
}

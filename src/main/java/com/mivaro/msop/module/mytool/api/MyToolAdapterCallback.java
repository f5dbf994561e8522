/*
 * Callbacks that an adapter calls on its host to remove an item at a position, add one, read or
 * toggle a page state, open a plugin or folder, and show a text message.
 */
package com.mivaro.msop.module.mytool.api;

import com.mivaro.msop.module.mytool.model.MyToolDisplayModel;

public interface MyToolAdapterCallback {

    void removeItem(final MyToolDisplayModel itemModel, int position);

    void addItem(final MyToolDisplayModel itemModel);

    boolean getCurrentState();

    boolean changePageState();

    void goNextForPlugin(final MyToolDisplayModel displayModel);

    void goNextForFolder(final MyToolDisplayModel displayModel);

    void showToast(final String info);
}

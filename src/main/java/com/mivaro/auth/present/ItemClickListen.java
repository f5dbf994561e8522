/*
 * Callback for an item click that passes the clicked item as an untyped object.
 */
package com.mivaro.auth.present;

public interface ItemClickListen {
   void onItemClick(Object obj);
}

/*
 * Callback contract for reporting taps and long presses on a list item's view and its position.
 */
package com.mivaro.imagepick.listener;

import android.view.View;

public interface OnRecyclerViewClickListener {

    void onItemClick(View view, int position);


    void onItemLongClick(View view, int position);

}

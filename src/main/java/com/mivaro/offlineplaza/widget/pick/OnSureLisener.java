/*
 * Receives the picker's selected Date after the finish button dismisses the dialog.
 */
package com.mivaro.offlineplaza.widget.pick;

import java.util.Date;

public interface OnSureLisener {

    void onSure(Date changeDate);
}

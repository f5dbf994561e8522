/*
 * Receives the combined Date each time a picker wheel changes.
 */
package com.mivaro.offlineplaza.widget.pick;

import java.util.Date;

public interface OnChangeLisener {

	void onChanged(Date date);

}

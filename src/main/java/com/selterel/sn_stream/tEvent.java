/*
 * Callback that receives results as Bundles, such as network-test verdicts.
 */
package com.selterel.sn_stream;

import android.os.Bundle;

public interface tEvent {
	void onEvent(Bundle evt);
}

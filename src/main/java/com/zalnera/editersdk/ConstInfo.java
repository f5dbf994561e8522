/*
 * Holds a shared log tag and a parser that turns a colon-separated duration string into whole
 * seconds.
 */
package com.zalnera.editersdk;

public class ConstInfo {

	public static String TAG = "---PPYSDK---";
	
	public static long parseDurationSeconds(String duration)
	{
		long durationSeconds = 0L;
		
		if(duration != null && !duration.isEmpty())
		{
			// Accepts "h:m:s", "m:s" or "s". For example, "1:02:03" gives 1*3600 + 2*60 + 3 =
			// 3723. Null or empty input, or four or more fields, leaves the result at 0. A
			// non-numeric field makes Long.parseLong throw NumberFormatException.
			String[] sDuration = duration.split(":");
			int splitSize = sDuration.length;
			if(splitSize < 4 && splitSize > 0) {
				if (splitSize == 3) {
					long hour = Long.parseLong(sDuration[0]);
					long minutes = Long.parseLong(sDuration[1]);
					long seconds = Long.parseLong(sDuration[2]);
					durationSeconds = hour * 60 * 60 + minutes * 60 + seconds;
				} else if (splitSize == 2) {
					long minutes= Long.parseLong(sDuration[0]);
					long seconds= Long.parseLong(sDuration[1]);
					durationSeconds = minutes * 60 + seconds;
				} else if (splitSize == 1) {
					long seconds= Long.parseLong(sDuration[0]);
					durationSeconds = seconds;
				}
			}
		}
		return durationSeconds;
	}
}

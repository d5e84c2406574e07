/*
 * Holds a table, filled once at class load, that turns a ResultStatus ordinal into case number 1,
 * 2 or 3 for a switch; any other status reads 0.
 */
package app.booking2;

import app.status.ResultStatus;

public abstract class BookingStatusSwitchMap {
	// Maps ResultStatus ordinals to switch case indices.
	public static final int[] resultStatusSwitchMap = new int[ResultStatus.values().length];

	static {
		// Each slot is guarded separately, so a missing enum constant leaves only that slot at 0
		// and does not stop class loading.
		try {
			resultStatusSwitchMap[ResultStatus.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			resultStatusSwitchMap[ResultStatus.FAILED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			resultStatusSwitchMap[ResultStatus.ABORTED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}

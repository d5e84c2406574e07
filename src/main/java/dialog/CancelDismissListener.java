/*
 * Dismisses whatever dialog it is attached to when that dialog is cancelled.
 */
package dialog;

import android.content.DialogInterface;

public final class CancelDismissListener implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}

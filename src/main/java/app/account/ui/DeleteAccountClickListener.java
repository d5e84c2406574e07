package app.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.albelix.accounts.DeleteAccountConfirmationActivity;

/**
 * Click handler for the confirmation screen. Mode 0 is the final delete button; any other mode is
 * the acknowledgement checkbox.
 */
public final class DeleteAccountClickListener implements View.OnClickListener {
    public final DeleteAccountConfirmationActivity activity;
    public final int mode;

    public DeleteAccountClickListener(DeleteAccountConfirmationActivity deleteAccountConfirmationActivity, int mode) {
        this.mode = mode;
        this.activity = deleteAccountConfirmationActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Confirms the deletion and hands the result back to the caller
                Intent intent = new Intent();
                intent.putExtra("confirmed", true);
                Activity activity2 = this.activity;
                // The caller requires RESULT_OK together with the "confirmed" extra before it
                // deletes anything.
                activity2.setResult(Activity.RESULT_OK, intent);
                activity2.finish();
                return;
            default:
                // The delete button is only usable while the acknowledgement is checked
                DeleteAccountConfirmationActivity activity3 = this.activity;
                activity3.deleteButton.setEnabled(activity3.acknowledgeCheckBox.isChecked());
                if (activity3.acknowledgeCheckBox.isChecked()) {
                    activity3.deleteButton.setAlpha(1.0f);
                    activity3.deleteButton.setEnabled(true);
                    return;
                }
                // Half opacity marks the button as disabled, and alpha and enabled state are
                // always set together in this branch.
                activity3.deleteButton.setAlpha(0.5f);
                activity3.deleteButton.setEnabled(false);
                return;
        }
    }
}

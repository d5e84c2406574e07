package com.google.android.material.datepicker;

import androidx.fragment.app.DialogFragment;

/** A date picker dialog under the short names the app's files use: I0 closes it. */
public abstract class DatePickerDialogFragment extends DialogFragment {

    public void dismissPicker() {
        dismiss();
    }
}

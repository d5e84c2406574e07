package com.google.android.material.datepicker;

import androidx.fragment.app.DialogFragment;

/** A date picker dialog as the app's files use it: dismissPicker closes it. */
public abstract class DatePickerDialogFragment extends DialogFragment {

    public void dismissPicker() {
        dismiss();
    }
}

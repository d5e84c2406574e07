package com.albelix.views;

/** Told when a button of a PrettyDialog is pressed (the dialog calls it as its ActionCallback). */
public interface PrettyDialogCallback extends ActionCallback {
    void onDialogAction();

    @Override
    default void onAction() {
        onDialogAction();
    }
}

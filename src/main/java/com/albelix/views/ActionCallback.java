package com.albelix.views;

/**
 * Stored on each button by PrettyDialog.addButton, one callback per button.
 */
public interface ActionCallback {
  /**
   * Occurs when the user clicks on one of the dialog's buttons.
   */
  void onAction();
}

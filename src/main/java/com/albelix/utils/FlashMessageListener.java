/*
 * Callback set via FlashMessage.setOnButtonClickListener; receives that FlashMessage.
 */
package com.albelix.utils;

public interface FlashMessageListener {
    public void onFlashMessageClick(FlashMessage flashMessage);
}

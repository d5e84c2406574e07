package com.albelix.qrcodescanner;

import com.albelix.utils.BaseActivity;

/**
 * The QR code scanner screen (opened from the preferences' scanner row with "isFromDrawer" and by
 * the booking scan dialog). scanOpened is true while a scan result dialog is showing; the dialogs
 * clear it when they close. Written with the members its callers use so far.
 */
public class QRCodeScannActivity extends BaseActivity {
    public boolean scanOpened;
}

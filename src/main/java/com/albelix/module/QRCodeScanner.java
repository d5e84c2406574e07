package com.albelix.module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module that scans QR codes (and NFC tags when nfcEnabled), with instructions and a page of more information.
 */
public class QRCodeScanner extends Module {
    private String scanInstructions;
    private Boolean nfcEnabled;
    private String moreInfoUrl;

    public QRCodeScanner() {
    }

    public QRCodeScanner(JSONObject json) throws JSONException {
        readIO(json);
    }

    /** Each key is read on its own, so a missing key leaves only that field unchanged. */
    @Override
    public void readIO(JSONObject json) throws JSONException {
        super.readIO(json);
        if (json == null) {
            return;
        }
        try {
            this.scanInstructions = json.getString("scanInstructions");
        } catch (JSONException e) {
        }
        try {
            this.nfcEnabled = json.getBoolean("nfcEnabled");
        } catch (JSONException e) {
        }
        try {
            this.moreInfoUrl = json.getString("moreInfoUrl");
        } catch (JSONException e) {
        }
    }

    public String getScanInstructions() {
        return scanInstructions;
    }

    public void setScanInstructions(String scanInstructions) {
        this.scanInstructions = scanInstructions;
    }

    public Boolean getNfcEnabled() {
        return nfcEnabled;
    }

    public void setNfcEnabled(Boolean nfcEnabled) {
        this.nfcEnabled = nfcEnabled;
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }

    public void setMoreInfoUrl(String moreInfoUrl) {
        this.moreInfoUrl = moreInfoUrl;
    }
}

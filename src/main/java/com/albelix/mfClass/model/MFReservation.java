/*
 * Holds the string booking and cancellation bounds, the reservation details, the availability and
 * the badge objects of one reservation, all filled from a JSON object by readIO. The JSON
 * constructor just runs readIO. The no-argument constructor leaves the defaults in place so that
 * MFReservation$$Parcelable.read can fill the fields one by one. Every key is read in its own try
 * block, so a missing or mistyped key leaves its field unchanged and only prints a stack trace.
 */
package com.albelix.mfClass.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MFReservation {

    /**
     * These two fields are private and reachable only through their getters and setters here,
     * which is why the parcel wrapper handles them apart from the public fields.
     */
    private Boolean enabled;
    private Boolean loginEnabled;
    public String bookFrom;
    public String bookUntil;
    public String cancelFrom;
    public String cancelUntil;
    public String availableSpaceInDetail;
    public String reservationId;
    public String eventId;
    public String userStatus;
    /**
     * The default of false survives when the JSON lacks the key. These fields become null only
     * when assigned null directly or when restored from a parcel that stored null.
     */
    public Boolean attended = false;
    public Boolean waitingListEnabled = false;
    public MFBookingBadges sessionStatus;
    public MFBookingBadges availableStatus;
    public MFBookingAvailability availability;
    /**
     * Stays false unless a displayBadges object is present; see readIO for the rule.
     */
    public boolean isBadgeConfigFromServer = false;


    public MFReservation() {
    }
    public MFBookingBadges getAvailableStatus() {
        return availableStatus;
    }


    public String getBookFrom() {
        return bookFrom;
    }

    public String getBookUntil() {
        return bookUntil;
    }

    public String getCancelFrom() {
        return cancelFrom;
    }

    public String getCancelUntil() {
        return cancelUntil;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getLoginEnabled() {
        return loginEnabled;
    }


    public MFBookingBadges getSessionStatus() {
        return sessionStatus;
    }

    /**
     * Can also run again on an existing instance: only lookups that succeed assign a value, so
     * keys absent from the new object keep their earlier values.
     */
    public void readIO(JSONObject jsonObject) {
        try {
            // A null jsonObject throws NullPointerException here, and this catch, which handles
            // only JSONException, does not stop it.
            enabled = jsonObject.getBoolean("enabled");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            waitingListEnabled = jsonObject.getBoolean("waitingListEnabled");
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            availableSpaceInDetail = jsonObject.getString("availableSpaceInDetail");
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            loginEnabled = jsonObject.getBoolean("loginEnabled");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            bookFrom = jsonObject.getString("bookFrom");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            bookUntil = jsonObject.getString("bookUntil");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            cancelFrom = jsonObject.getString("cancelFrom");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            cancelUntil = jsonObject.getString("cancelUntil");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // "reservationDetails" may be a single object or an array. getJSONObject throws on an
        // array and getJSONArray throws on an object, so at most one of the two following blocks
        // assigns fields and the other only logs.
        try {
            JSONObject resD = jsonObject.getJSONObject("reservationDetails");
            if (resD != null) {

                try {
                    reservationId = resD.getString("reservationId");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    userStatus = resD.getString("userStatus");
                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    eventId = resD.getString("eventId");
                } catch (Exception e) {

                    e.printStackTrace();
                }

                try {
                    attended = resD.getBoolean("attended");
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            JSONArray  resD = jsonObject.getJSONArray("reservationDetails");
            // Only the first element of a non-empty array is used; an empty array changes nothing.
            if (resD.length()!=0) {

                JSONObject  reservationDetailsJSON = resD.getJSONObject(0);

                try {
                    userStatus = reservationDetailsJSON.getString("userStatus");
                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    attended = reservationDetailsJSON.getBoolean("attended");
                } catch (Exception e) {

                    e.printStackTrace();
                }


                try {
                    eventId = reservationDetailsJSON.getString("eventId");
                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    reservationId = reservationDetailsJSON.getString("reservationId");
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            JSONObject resD = jsonObject.getJSONObject("availability");
            if (resD != null) {
                availability = new MFBookingAvailability(resD);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject displayBadges = jsonObject.getJSONObject("displayBadges");
            if (displayBadges!= null) {
                // Inside displayBadges, a missing isBadgeConfigFromServer counts as true, but with
                // no displayBadges at all the field stays false. Trace: {"displayBadges":{}} gives
                // true, while {} gives false.
                if (displayBadges.has("isBadgeConfigFromServer")) {
                    isBadgeConfigFromServer = displayBadges.getBoolean("isBadgeConfigFromServer");
                } else {
                    isBadgeConfigFromServer = true;
                }
                // Each badge is built only when its key exists, so an absent badge keeps its
                // earlier value, which is null on a new instance.
                if (displayBadges.has("availableStatus")) {
                    try {
                        JSONObject availableObj = displayBadges.getJSONObject("availableStatus");
                        availableStatus = new MFBookingBadges(availableObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (displayBadges.has("sessionStatus")) {
                    try {
                        JSONObject sessionStatusObj = displayBadges.getJSONObject("sessionStatus");
                        sessionStatus =new  MFBookingBadges(sessionStatusObj);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e) {
        e.printStackTrace();
    }
    }



    public void setBookFrom(String bookFrom) {
        this.bookFrom = bookFrom;
    }


    public void setBookUntil(String bookUntil) {
        this.bookUntil = bookUntil;
    }


    public void setCancelFrom(String cancelFrom) {
        this.cancelFrom = cancelFrom;
    }


    public void setCancelUntil(String cancelUntil) {
        this.cancelUntil = cancelUntil;
    }



    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }


    public void setLoginEnabled(Boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
    }



    /**
     * Parses at construction by delegating to readIO, so all of readIO's default and missing-key
     * rules apply.
     */
    public MFReservation(JSONObject jsonObject) {

        readIO(jsonObject);

    }
}

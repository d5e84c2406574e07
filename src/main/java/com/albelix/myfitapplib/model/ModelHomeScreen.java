/*
 * Plain holder for a club id, name, background color, background image string, image mode and
 * bitmap, a visible content height, a GSConfig and an array of HomeTile. Values are exposed both
 * as public fields and through getters and setters. ModelHomeScreen$$Parcelable moves every value
 * except tiles through a Parcel using those accessors.
 */
package com.albelix.myfitapplib.model;

import android.graphics.Bitmap;

import com.albelix.home.HomeTile;

import gsconfig.GSConfig;

import org.json.JSONObject;

public class ModelHomeScreen {

    public int getClubBgColor() {
        return clubBgColor;
    }

    public String getClubBgImage() {
        return clubBgImage;
    }

    public Bitmap getClubBgImageImg() {
        return clubBgImageImg;
    }

    public String getClubBgImageMode() {
        return clubBgImageMode;
    }

    public int getClubId() {
        return clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public GSConfig getGsConfig() {
        return gsConfig;
    }

    public int getVisibleContentHeight() {
        return visibleContentHeight;
    }

    public int visibleContentHeight;

    public void setClubBgColor(int clubBgColor) {
        this.clubBgColor = clubBgColor;
    }

    public void setClubBgImage(String clubBgImage) {
        this.clubBgImage = clubBgImage;
    }

    public void setClubBgImageImg(Bitmap clubBgImageImg) {
        this.clubBgImageImg = clubBgImageImg;
    }

    public void setClubBgImageMode(String clubBgImageMode) {
        this.clubBgImageMode = clubBgImageMode;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setGsConfig(GSConfig gsConfig) {
        this.gsConfig = gsConfig;
    }

    public void setVisibleContentHeight(int visibleContentHeight) {
        this.visibleContentHeight = visibleContentHeight;
    }
    public static final String PARCEL_KEY = "ModelHomeScreen_PARCEL_KEY";

    public int clubId;
    public int clubBgColor;

    public String clubBgImage;
    public Bitmap clubBgImageImg;
    public String clubBgImageMode;
    public String clubName;


    /**
     * The no-argument constructor leaves every field at its Java default. It is the one the parcel
     * reader uses before calling the setters.
     */
    public ModelHomeScreen() {
    }

    /**
     * tiles has no getter or setter and is neither written to nor read from a parcel, so it does
     * not survive a trip through ModelHomeScreen$$Parcelable.
     */
    public HomeTile[] tiles;

    public GSConfig gsConfig;

    /**
     * Passes the JSON object to readIO, which is final, so a subclass cannot change what this
     * constructor runs.
     */
    public ModelHomeScreen(JSONObject obj) {

        readIO(obj);
    }

    public final void readIO(JSONObject obj) {

    }


}

package com.albelix.gsActivity.entity;

/** A GS club site as a site list shows it. */
public class GSSite extends Site2 {

    public GSSite() {
    }
}

package com.fasterxml.jackson.databind.ser.impl;

import java.util.ArrayList;

/**
 * A parameter record several flows share: for a purchase flow, a is the product details list,
 * b whether the product names its package, c the token URL, d the account ids and e the SKU
 * details; an API call keeps its kind in d and its id in c. tag names the screen part it is for.
 */
public class u_2 {
    public Object a;
    public boolean b;
    public Object c;
    public Object d;
    public ArrayList e;
    public final String tag;

    public u_2() {
        this.tag = null;
    }

    public u_2(String tag) {
        this.tag = tag;
    }

    /** As the builder of an embedded module's fragment: one bound to the cached engine named tag. */
    public app.embed.SpotFragment a() {
        app.embed.SpotFragment fragment = new app.embed.SpotFragment();
        fragment.engineTag = tag;
        return fragment;
    }
}

package com.albelix.legend.modal;

/** One choice of a single-choice cart option list; selected marks the chosen one. */
public class CartOption {
    public boolean selected;
}

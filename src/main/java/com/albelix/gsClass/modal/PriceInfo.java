package com.albelix.gsClass.modal;

/**
 * One line of a booking's price breakdown: its label, its amount, and how it is drawn (text size
 * in sp, bold, and whether it is the total row).
 */
public class PriceInfo {
    public String label;
    public Float amount;
    public boolean isBold;
    public boolean isTotal;
    public int textSize = 14;
}

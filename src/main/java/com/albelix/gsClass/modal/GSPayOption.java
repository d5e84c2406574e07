/*
 * Holds the amounts that decide how a GS booking can be paid, as plain fields with getters and
 * setters. The JSON constructor fills each field once from the key of the same name and never
 * fails: a key that is absent, JSON null or not numeric gives 0, so a missing amount cannot be
 * told apart from a real zero.
 */
package com.albelix.gsClass.modal;

import org.json.JSONObject;

/**
 * How a GS booking may be paid: the total value, the member's loyalty points and cashless balance,
 * and the parts of each that may be spent on this booking.
 */
public class GSPayOption {
    private double totalValue;
    private double pointValue;
    private double cashlessValue;
    private int totalPoints;
    private double spendableCashlessValue;
    private int spendablePoints;
    private double spendableValue;

    /**
     * Leaves every amount at 0 until the setters fill it.
     */
    public GSPayOption() {
    }

    public GSPayOption(JSONObject json) {
        // optDouble also parses numeric strings, so "3.5" gives 3.5.
        totalValue = json.optDouble("totalValue", 0);
        pointValue = json.optDouble("pointValue", 0);
        cashlessValue = json.optDouble("cashlessValue", 0);
        // Point counts are ints: optInt keeps only the whole part of a decimal, so 12.7 becomes
        // 12.
        totalPoints = json.optInt("totalPoints", 0);
        spendableCashlessValue = json.optDouble("spendableCashlessValue", 0);
        spendablePoints = json.optInt("spendablePoints", 0);
        spendableValue = json.optDouble("spendableValue", 0);
    }

    public double getTotalValue() { return totalValue; }
    public void setTotalValue(double totalValue) { this.totalValue = totalValue; }
    public double getPointValue() { return pointValue; }
    public void setPointValue(double pointValue) { this.pointValue = pointValue; }
    public double getCashlessValue() { return cashlessValue; }
    public void setCashlessValue(double cashlessValue) { this.cashlessValue = cashlessValue; }
    public int getTotalPoints() { return totalPoints; }
    public void setTotalPoints(int totalPoints) { this.totalPoints = totalPoints; }
    public double getSpendableCashlessValue() { return spendableCashlessValue; }
    public void setSpendableCashlessValue(double spendableCashlessValue) { this.spendableCashlessValue = spendableCashlessValue; }
    public int getSpendablePoints() { return spendablePoints; }
    public void setSpendablePoints(int spendablePoints) { this.spendablePoints = spendablePoints; }
    public double getSpendableValue() { return spendableValue; }
    public void setSpendableValue(double spendableValue) { this.spendableValue = spendableValue; }
}

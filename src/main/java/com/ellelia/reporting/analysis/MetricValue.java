/*
 * Holds one consolidated metric result in immutable fields. An unset double is NaN and an unset
 * item count is Integer.MIN_VALUE, and toString prints NOT_SET for each field that is unset.
 */
package com.ellelia.reporting.analysis;

/**
 * This class is a value holder for Metric (consolidated results). <p>
 */
public class MetricValue {
    /**
     * The value used for a value that is not set.
     */
    public final static double NO_VALUE = Double.NaN;
    /**
     * Marks an unset item count; the sum-only constructor stores it.
     */
    public final static int NO_ITEMS = Integer.MIN_VALUE;

    public final double sum;
    public final int numberOfItems;
    public final double mean;
    public final double stdDeviation;

    public MetricValue(int sum, int numberOfItems, double mean, double stdDeviation) {
        this((double) sum, numberOfItems, mean, stdDeviation);
    }

    public MetricValue(double sum, int numberOfItems, double mean, double stdDeviation) {
        this.sum = sum;
        this.numberOfItems = numberOfItems;
        this.mean = mean;
        this.stdDeviation = stdDeviation;
    }

    /**
     * The sum is left as NaN, so toString reports it as NOT_SET.
     */
    public MetricValue(int numberOfItems, double mean, double stdDeviation) {
        this(NO_VALUE, numberOfItems, mean, stdDeviation);
    }

    /**
     * Only the sum is set; e.g. MetricValue(5) prints sum 5.0 and NOT_SET for mean, numberOfItems
     * and stdDeviation.
     */
    public MetricValue(int sum) {
        this(sum, NO_ITEMS, NO_VALUE, NO_VALUE);
    }

    public String toString() {
        return getClass().getName() + ":" +
                "   sum: " + (isDefined(sum) ? Double.toString(sum) : "NOT_SET") +
                "   mean: " + (isDefined(mean) ? Double.toString(mean) : "NOT_SET") +
                "   numberOfItems: " + (numberOfItems != NO_ITEMS ? Integer.toString(numberOfItems) : "NOT_SET") +
                "   stdDeviation: " + (isDefined(stdDeviation) ? Double.toString(stdDeviation) : "NOT_SET");
    }

    /**
     * NaN compares unequal even to itself, so isNaN is needed here instead of comparing with
     * NO_VALUE.
     */
    static boolean isDefined(double value) {
        return !Double.isNaN(value);
    }
}

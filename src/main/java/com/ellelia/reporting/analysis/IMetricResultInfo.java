/*
 * One metric measurement for a tested object. MetricResultInfo writes it as a test message,
 * multiplying each value by 1000 and rounding, so a mean of 2.5 becomes 2500.
 */
package com.ellelia.reporting.analysis;

import com.ellelia.reporting.Test;
import com.ellelia.reporting.TestedObject;

public interface IMetricResultInfo {
    

    public int getMetricTypeId();

    public TestedObject getTestedObject();

    public MetricValue getMetricValue();

    public void applyToTest(Test test);
}

package com.ellelia.reporting.analysis;

import com.ellelia.reporting.Test;
import com.ellelia.reporting.TestMessage;
import com.ellelia.reporting.TestedObject;

public class MetricResultInfo implements IMetricResultInfo {
    private int _metricTypeId = -1;
    private TestedObject _testedObject = null;
    private MetricValue _metricValue = null;

    /**
     * Constructs metric result info data
     * 
     * @param testedObject the unit or set of units of which are quality metrics are provided
     * @param metric the metric type of metric value.
     * @param metricValue the value of metric measurements
     */
    public MetricResultInfo(TestedObject testedObject, MetricType metric, MetricValue metricValue) {
        // metric.id is read before any check, so a null metric throws NullPointerException rather
        // than IllegalArgumentException.
        this(testedObject, metric.id, metricValue);
    }

    /**
     * Constructs metric result info data
     * 
     * @param testedObject the unit or set of units of which are quality metrics are provided
     * @param metricTypeId the id of metric type of metric value.
     * @param metricValue the value of metric measurements
     */
    public MetricResultInfo(TestedObject testedObject, int metricTypeId, MetricValue metricValue) {
        // The metric type is checked first, so an unknown id is reported even when other arguments
        // are also null. After these checks, all three fields are non-null.
        MetricType metricType = MetricTypes.getMetricType(metricTypeId);
        if (metricType == null) {
            throw new IllegalArgumentException("Illegal metricTypeId=" + metricTypeId);
        }
        if (testedObject == null) {
            throw new IllegalArgumentException("Null testedObject");
        }
        if (metricValue == null) {
            throw new IllegalArgumentException("Null metricValue");
        }

        this.setMetricTypeId(metricTypeId);
        this.setTestedObject(testedObject);
        this.setMetricValue(metricValue);
    }

    public void applyToTest(Test test) {
        // Metric messages carry no error and the "Other" category.
        TestMessage testMetricMessage = test.beginMessage(IErrorTypes.NO_ERROR, IAnalysisConsts.OTHER_ANALYSIS);
        testMetricMessage.setAttribute(IMetricConsts.METRIC_TYPE_ID_MAK, this.getMetricTypeId());

        MetricValue metricValue = this.getMetricValue();
        // Undefined parts are skipped. numberOfItems is an int and uses NO_ITEMS as its undefined
        // marker instead of isDefined.
        if (MetricValue.isDefined(metricValue.sum)) {
            testMetricMessage.setAttribute(IMetricConsts.METRIC_SUM_MAK, roundValue(metricValue.sum));
        }
        if (metricValue.numberOfItems != MetricValue.NO_ITEMS) {
            testMetricMessage.setAttribute(IMetricConsts.METRIC_NOI_MAK, roundValue(metricValue.numberOfItems));
        }
        if (MetricValue.isDefined(metricValue.mean)) {
            testMetricMessage.setAttribute(IMetricConsts.METRIC_MEAN_MAK, roundValue(metricValue.mean));
        }
        if (MetricValue.isDefined(metricValue.stdDeviation)) {
            testMetricMessage.setAttribute(IMetricConsts.METRIC_STDDEVIATION_MAK, roundValue(metricValue.stdDeviation));
        }

        if (this.getTestedObject() != null) {
            this.getTestedObject().applyToMessage(testMetricMessage);
        }
        // Closes the message opened by beginMessage. Every attribute must be set before this call.
        testMetricMessage.end();
    }

    public int getMetricTypeId() {
        return _metricTypeId;
    }

    public TestedObject getTestedObject() {
        return _testedObject;
    }

    public MetricValue getMetricValue() {
        return _metricValue;
    }

    /**
     * Sets the id of metric type
     * 
     * @param id the id of metric type
     */
    public void setMetricTypeId(int id) {
        _metricTypeId = id;
    }

    private void setTestedObject(TestedObject testedObject) {
        _testedObject = testedObject;
    }

    public void setMetricValue(MetricValue metricValue) {
        _metricValue = metricValue;
    }

    /**
     * Scales by VALUE_FACTOR and rounds to a whole number; for example, 12.3456 becomes 12345.6,
     * then "12346". Math.round turns NaN into 0 and saturates at the long range.
     */
    private String roundValue(double dValue) {
        return String.valueOf(Math.round(dValue * IMetricConsts.VALUE_FACTOR));
    }
}

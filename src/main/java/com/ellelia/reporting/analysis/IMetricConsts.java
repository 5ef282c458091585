package com.ellelia.reporting.analysis;

public interface IMetricConsts {
    
    /**
     * Keys are this prefix plus a suffix; for example, METRIC_SUM_MAK is "cpra_mSum".
     */
    public static final String METRIC_PREFIX = "cpra_m";
    
    public static final String METRIC_TYPE_ID_MAK = METRIC_PREFIX + "TID";
    public static final String METRIC_SUM_MAK = METRIC_PREFIX + "Sum";
    public static final String METRIC_MEAN_MAK = METRIC_PREFIX + "Mean";
    public static final String METRIC_STDDEVIATION_MAK = METRIC_PREFIX + "Dev";
    public static final String METRIC_NOI_MAK = METRIC_PREFIX + "NoI";
    
    /**
    * this factor allows to get real value on the basis of converted value
    */
    public static final int VALUE_FACTOR  = 1000;
}

/*
 * Names for coverage analysis: the SOURCE and COVERAGE attribute keys plus one identifier string
 * per coverage metric. Through IAnalysisConsts it also carries the shared keys.
 */
package com.ellelia.reporting.analysis;

/** 
 *  There are declared common constants for coverage analysis
 */
public interface ICoverageConsts extends IAnalysisConsts {
    public static final String SOURCE  = "source";
    public static final String COVERAGE = "coverage";
    
    //coverage metrics
    public static final String COV_LINE = "COV_LINE";
    public static final String COV_BLOCK = "COV_BLOCK";
    public static final String COV_PATH = "COV_PATH";
    public static final String COV_DECISION = "COV_DECISION";
    public static final String COV_MCDC = "COV_MCDC";
    public static final String COV_CONDITION = "COV_CONDITION";
    public static final String COV_SRC = "COV_SRC";
    public static final String COV_IL = "COV_IL";
    
    /**
     * COV_LINE_EMMA is a separate string from COV_LINE, so a lookup by one never matches results
     * recorded under the other.
     */
    public static final String COV_LINE_EMMA = "COV_LINE_EMMA";
}

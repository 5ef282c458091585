/*
 * Read side of a unit test execution result. In DynamicAnalysisResultInfo, parts that were never
 * set read as null.
 */
package com.ellelia.reporting.analysis;

public interface IDynamicAnalysisResultInfo extends IDynamicAnalysisConsts, IAnalysisResultInfo { 
    
    public String getTestCaseName();
    
    public String getTestCaseID();
    
    public String getSymbol();
    
    public String getStatus();

    public String getExceptionName();

    public String getStackTraceItem();
    
    public String getInput();
    
    public String getOutcomes();
}

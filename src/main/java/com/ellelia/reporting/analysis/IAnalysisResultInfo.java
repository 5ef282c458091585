/*
 * Common view of an analysis result: file, message and line as text, copied onto a TestMessage by
 * applyToMessage.
 */
package com.ellelia.reporting.analysis;

import com.ellelia.reporting.TestMessage;

public interface IAnalysisResultInfo extends IAnalysisConsts {
    public String getFile();
    
    public String getMessage();
    
    public String getLine();
    
    public void applyToMessage(TestMessage message);
}

/*
 * A coverage result that reports units to cover and units covered under a named coverage. Besides
 * a message, it can apply itself to a single Test or to a whole TestGroup.
 */
package com.ellelia.reporting.analysis;

import com.ellelia.reporting.Test;
import com.ellelia.reporting.TestGroup;

public interface ICoverageResultInfo extends ICoverageConsts, IAnalysisResultInfo {
    
    public int getUnitToCover();

    public int getCoveredUnits();

    public String getCoverageName();

    public void applyToTest(Test test);

    public void applyToTestGroup(TestGroup testGroup);

    public String getSource();

    public String getCoverage();
}

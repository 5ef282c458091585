package com.ellelia.reporting.analysis;

import com.ellelia.reporting.TestedObject;

/**
 * This <code>TestedTestUnit</code> object encapsulates TestedObject of TEST_UNIT type.
 */
public class TestedTestUnit extends TestedObject {

    /**
     * Constructor
     *
     * @param sTestUnitName the package name or tested unit name
     */
    public TestedTestUnit(String sTestUnitName) {
        super(sTestUnitName, IAnalysisConsts.TESTUNIT_SCOPE);
    }

    /**
     * Constructor
     *
     * @param sTestUnitName the package name or tested unit name
     * @param filePath      the path of file (null if unknown)
     */
    public TestedTestUnit(String sTestUnitName, String filePath, String fileRevision) {
        // Takes no parent, unlike the other tested types, so the test unit is the top of this
        // hierarchy.
        super(sTestUnitName, IAnalysisConsts.TESTUNIT_SCOPE, filePath, fileRevision);
    }
}

package com.ellelia.reporting.analysis;

import com.ellelia.reporting.TestedObject;

/**
 * This <code>TestedPackage</code> object encapsulates TestedObject of PACKAGE type.
 */
public class TestedPackage extends TestedObject {

    /**
     * Constructor
     *
     * @param parent parent of this TestedPackage
     */
    public TestedPackage(TestedTestUnit parent, String sPackageName) {
        super(parent, sPackageName, IAnalysisConsts.PACKAGE_SCOPE);
    }

    /**
     * Constructor
     *
     * @param parent       parent of this TestedPackage
     * @param sPackageName the name of Package.
     * @param filePath     the path of file (null if unknown)
     */
    public TestedPackage(TestedTestUnit parent, String sPackageName, String filePath, String fileRevision) {
        // The parent must be a TestedTestUnit; filePath may be null when unknown.
        super(parent, sPackageName, IAnalysisConsts.PACKAGE_SCOPE, filePath, fileRevision);
    }
}

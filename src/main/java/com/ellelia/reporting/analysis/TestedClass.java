package com.ellelia.reporting.analysis;

import com.ellelia.reporting.TestedObject;

/**
 * This <code>TestedClass</code> object encapsulates TestedObject of CLASS type.
 */
public class TestedClass extends TestedObject {
    /**
     * Constructor
     *
     * @param parent   parent of this TestedClass (Package or DefaultPackage)
     * @param filePath the path of file where this class is implemented (null if unknown)
     */
    public TestedClass(TestedPackage parent, String className, String filePath, String fileRevision) {
        super(parent, className, IAnalysisConsts.CLASS_SCOPE, filePath, fileRevision);
    }

    /**
     * Constructor
     *
     * @param parent parent of this TestedClass (Package or DefaultPackage)
     */
    public TestedClass(TestedPackage parent, String className) {
        // Same class type as the other constructor, but with no file path or revision.
        super(parent, className, IAnalysisConsts.CLASS_SCOPE);
    }
}

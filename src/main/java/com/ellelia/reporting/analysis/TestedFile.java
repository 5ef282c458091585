package com.ellelia.reporting.analysis;

import com.ellelia.reporting.TestedObject;

/**
 * This <code>TestedFile</code> object encapsulates TestedObject of FILE type.
 */
public class TestedFile extends TestedObject {

    /**
     * Constructor
     *
     * @param filePath the path to file
     */
    public TestedFile(String filePath, String fileRevision) {
        super(filePath, IAnalysisConsts.FILE_SCOPE, filePath, fileRevision);
    }
}

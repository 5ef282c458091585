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
    public TestedFile(String filePath, String fileRepository) {
        // 6: file type
        super(filePath, 6, filePath, fileRepository);
    }
}

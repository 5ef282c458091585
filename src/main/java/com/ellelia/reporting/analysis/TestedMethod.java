package com.ellelia.reporting.analysis;

import com.ellelia.reporting.TestedObject;

/**
 * This <code>TestedMethod</code> object encapsulates TestedObject of METHOD type.
 */
public class TestedMethod extends TestedObject {

    /**
     * Constructor
     *
     * @param parent           parent of this TestedMethod (TestedClass)
     * @param sMethodSignature method signature like "foo()", "foo( String, int )"
     * @param filePath         the path of file where this method is implemented (null if unknown)
     * @param fileRevision     revision of file
     */
    public TestedMethod(TestedClass parent, String sMethodSignature, String filePath, String fileRevision) {
        // The parent is typed TestedClass, so a method here always sits under a class; filePath
        // may be null when unknown.
        super
                (parent,
                        sMethodSignature,
                        IAnalysisConsts.METHOD_SCOPE,
                        filePath,
                        fileRevision
                );
    }
}

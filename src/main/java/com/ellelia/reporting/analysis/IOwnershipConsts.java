/*
 * Kind strings for ownership and authorship at line, file, method and class level, plus the
 * placeholder name for an author who is not known.
 */
package com.ellelia.reporting.analysis;

public interface IOwnershipConsts {

    public static final String LINE_OWNERSHIP_TYPE   = "ownership_line";
    public static final String FILE_OWNERSHIP_TYPE   = "ownership_file";
    public static final String METHOD_OWNERSHIP_TYPE = "ownership_method";
    public static final String CLASS_OWNERSHIP_TYPE  = "ownership_class";

    public static final String LINE_AUTHOR_TYPE   = "author_line";
    public static final String FILE_AUTHOR_TYPE   = "author_file";
    public static final String METHOD_AUTHOR_TYPE = "author_method";
    public static final String CLASS_AUTHOR_TYPE  = "author_class";


    public static final String UNKNOWN_AUTHOR = "unknown";

}

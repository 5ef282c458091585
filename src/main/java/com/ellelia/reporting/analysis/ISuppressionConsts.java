/*
 * Bit masks for suppressions, one per field such as file, line, rule or message, plus the
 * attribute keys for a suppression's author, creation time and reason.
 */
package com.ellelia.reporting.analysis;

public interface ISuppressionConsts {
    /**
     * Each mask is one distinct bit, from 1 up to 256, so masks combine by OR without overlap. The
     * shift is computed in int and then widened to long.
     */
    public static final long FILE_MASK = (1 << 0);
    public static final long LINE_MASK = (1 << 1);
    public static final long LINE_RANGE_MASK = (1 << 2);
    public static final long RULE_MASK = (1 << 3);
    public static final long SEVERITY_MASK = (1 << 4);
    public static final long CATEGORY_MASK = (1 << 5);
    public static final long COMPOUND_TO_MASK = (1 << 6);
    public static final long MESSAGE_MASK = (1 << 7);
    public static final long TESTCASE_ID_MASK = (1 << 8);
    /**
     * This combined mask adds FILE_MASK 1, RULE_MASK 8 and MESSAGE_MASK 128 to give 137.
     * FILE_RULE_MESSAGE_MASK_ALIAS names the same combination as text.
     */
    public static final long FILE_RULE_MESSAGE = FILE_MASK|RULE_MASK|MESSAGE_MASK;
    
    public static final String SUPPRESSION_KEY = "suppression";
    public static final String AUTHOR_KEY = "suppression_author";
    public static final String CREATION_TIME_KEY = "suppression_created";
    public static final String REASON_KEY = "suppression_reason";

    // Suppression mask aliases.
    public static final String FILE_RULE_MESSAGE_MASK_ALIAS = "FILE_RULE_MESSAGE";
    public static final String[] ALL_MASK_ALIASES = { FILE_RULE_MESSAGE_MASK_ALIAS };
    
}

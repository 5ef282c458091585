/*
 * Holds a fixed catalogue of metric kinds as public constants, each built with a numeric id, a
 * short code, a display title and sometimes an extra description string, and registers every one
 * of them in a shared map keyed by that id. The map is filled once by the static initializer when
 * the class loads and is never changed afterwards. Callers fetch one kind by number through
 * getMetricType, or take a snapshot of all registered kinds through getMetricTypesList. Both
 * lookups read the same map, so a constant only becomes reachable by id once it also has a put in
 * the static block.
 */
package com.ellelia.reporting.analysis;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Non-instantiable holder: all state is static and built at class-load time, so the constants and
 * the id map are ready before any caller can reach getMetricType or getMetricTypesList.
 */
public class MetricTypes {
    /**
     * Registry from id to metric kind. Keys are the decimal text of the id, made by createKey, so
     * 28 is stored under "28". It must be declared before the static block, because that block
     * calls put on it and the field is assigned in textual order. Being a Hashtable, each get and
     * put is synchronized.
     */
    private static final Hashtable<String, MetricType> _hMetricTypes = new Hashtable<String, MetricType>();

    /**
     * Ids start at 10 and rise by one per constant down to 95, giving 86 kinds. No id below 10 or
     * above 95 is registered, so getMetricType(5) or getMetricType(96) returns null.
     */
    public static final MetricType MJUNITPR = new MetricType(10, "MJUNITPR", "Number of Methods with @bugzilla");
    public static final MetricType MDBC = new MetricType(11, "MDBC", "Number of Methods with Design by Contract");
    public static final MetricType MJUNIT = new MetricType(12, "MJUNIT", "Number of Methods with JUnit Tests");
    public static final MetricType NOM = new MetricType(13, "NOM", "Number of Methods");
    public static final MetricType LINES_OF_CODES_IN_METHOD = new MetricType(14, "MLOC", "Number Of Code Lines in Methods");
    public static final MetricType NSM = new MetricType(15, "NSM", "Number of Static Methods");
    public static final MetricType NOC = new MetricType(16, "NOC", "Number of Classes");
    /**
     * The Java field name and the short code passed here need not match: NOF carries the code
     * NOTA. Find a kind by its id or by its field, not by guessing the code from the field name.
     * Some constants, like this one, pass a fourth string after the title.
     */
    public static final MetricType NOF = new MetricType(17, "NOTA", "Number of Type Attributes", "Counts the number of type fields");
    public static final MetricType NOP = new MetricType(18, "NOP", "Number of Packages");
    public static final MetricType WMC = new MetricType(19, "WMC", "Weighted Methods Of Class", "Counts the sum of complexities of methods defined in a class");
    public static final MetricType NORM = new MetricType(20, "NORM", "Number of Overridden Methods");
    public static final MetricType NSF = new MetricType(21, "NSF", "Number of Static Attributes", "Counts the number of static fields");
    public static final MetricType NOI = new MetricType(22, "NOI", "Number of Interfaces");
    public static final MetricType NSC = new MetricType(23, "NSC", "Number of Children", "Counts the number of subclasses");
    public static final MetricType NDBC = new MetricType(24, "NDBC", "Number of DBC declarations");
    public static final MetricType NJUNIT = new MetricType(25, "NJUNIT", "Number of JUnit methods");
    public static final MetricType NPR = new MetricType(26, "NPR", "Number of PRs");
    public static final MetricType MARTIN_COUPLINGS_INSTABILITY = new MetricType(27, "MCI", "Robert Martin's Couplings Instability");
    public static final MetricType CYCLOMATIC_COMPLEXITY = new MetricType(28, "CC", "McCabe Cyclomatic Complexity");
    public static final MetricType MARTIN_AFFERENT = new MetricType(29, "MCA", "Robert Martin's Afferent Couplings");
    public static final MetricType MARTIN_COUPLINGS_DISTANCE = new MetricType(30, "MCD", "Robert Martin's Couplings Distance");
    public static final MetricType NESTED_BLOCKS_DEPTH = new MetricType(31, "NBD", "Nested Blocks Depth");
    public static final MetricType NUM_OF_PARAMETERS = new MetricType(32, "NP", "Number of Parameters");
    public static final MetricType SPECIALIZATION_INDEX = new MetricType(33, "SI", "Specialization Index");
    /**
     * Short codes are not unique: this constant and MARTIN_AFFERENT (id 29) both carry "MCA". Both
     * are still stored, because the map key is the id, never the code.
     */
    public static final MetricType MARTIN_COUPLINGS_ABSTRACTNESS = new MetricType(34, "MCA", "Robert Martin's Couplings Abstractness");
    public static final MetricType INHERITANCE_DEPTH = new MetricType(35, "ID", "Inheritance Depth");
    public static final MetricType LACK_OF_COHESION = new MetricType(36, "LC", "Lack of Cohesion");
    public static final MetricType MARTIN_COUPLINGS_EFFERENT = new MetricType(37, "MCE", "Robert Martin's Efferent Couplings");
    public static final MetricType NUMBER_OF_CLASSES_PROTECTED = new MetricType(38, "NOCPROT", "Number Of Protected Classes");
    public static final MetricType NUMBER_OF_CLASSES_PUBLIC = new MetricType(39, "NOCPUB", "Number Of Public Classes");
    public static final MetricType NUMBER_OF_CLASSES_PRIVATE = new MetricType(40, "NOCPRIV", "Number Of Private Classes");
    public static final MetricType NUMBER_OF_CLASSES_DEFAULT = new MetricType(41, "NOCDEFAULT", "Number Of Default Classes");
    public static final MetricType NUMBER_OF_CLASSES_IMPLEMENTING = new MetricType(42, "NOCIMPL", "Number Of Implementing Classes");
    public static final MetricType MAINTAINABILITY_INDEX = new MetricType(43, "MI", "Maintainability Index");
    public static final MetricType LINE_OF_CODES_IN_FILE = new MetricType(44, "CULOC", "Number Of Code Lines in Files");
    public static final MetricType DOCUMENTATION_COMMENT_RATIO = new MetricType(45, "DCR", "Documentation Comment Ratio");
    public static final MetricType IMPLEMENTATION_COMMENT_RATIO = new MetricType(46, "ICR", "Implementation Comment Ratio");
    public static final MetricType DOCUMENTATION_TRUE_COMMENT_RATIO = new MetricType(47, "DTCR", "Documentation True Comment Ratio");
    public static final MetricType IMPLEMENTATION_TRUE_COMMENT_RATIO = new MetricType(48, "ITCR", "Implementation True Comment Ratio");
    public static final MetricType MAX_NUM_OF_LEVEL = new MetricType(49, "MNOL", "Maximum Number Of Depth Levels");
    public static final MetricType NUM_CLASS_COUPLING = new MetricType(50, "CBO", "Coupling Between Objects");
    public static final MetricType RESPONSE_FOR_CLASS = new MetricType(51, "RFC", "Response For Class");
    public static final MetricType FAN_OUT = new MetricType(52, "FO", "Fan Out");
    public static final MetricType MAX_SIZE_OPERATION = new MetricType(53, "MSOO", "Maximum Size Of Operation");
    public static final MetricType LINE_OF_CODES_IN_TYPE = new MetricType(54, "TLOC", "Number Of Code Lines in Types");
    public static final MetricType NUM_OF_STATEMENTS = new MetricType(55, "NSTMT", "Number Of Statements");
    public static final MetricType NUM_OF_ALL_METHODS = new MetricType(56, "NOAM", "Number Of Added Methods");
    public static final MetricType NUM_OF_OPERATIONS = new MetricType(57, "NOO", "Number Of Operations");
    public static final MetricType BLANK_LINES_IN_METHOD = new MetricType(58, "NOMBL", "Number Of Blank Lines in Methods");
    public static final MetricType BLANK_LINES_IN_TYPE = new MetricType(59, "NOTBL", "Number Of Blank Lines in Types");
    public static final MetricType COMMENT_LINES_IN_METHOD = new MetricType(60, "NOMCML", "Number Of Comment Lines in Methods");
    public static final MetricType COMMENT_LINES_IN_TYPE = new MetricType(61, "NOTCML", "Number Of Comment Lines in Types");
    public static final MetricType NUM_OF_FIELDS = new MetricType(62, "NOFT", "Number Of Fields");
    public static final MetricType NUM_OF_PKG_FIELDS = new MetricType(63, "NPKGF", "Number Of package-private Fields");
    public static final MetricType NUM_OF_PRI_FIELDS = new MetricType(64, "NPRIF", "Number Of \"private\" Fields");
    public static final MetricType NUM_OF_PRO_FIELDS = new MetricType(65, "NPROF", "Number Of \"protected\" Fields");
    public static final MetricType NUM_OF_PUB_FIELDS = new MetricType(66, "NPUBF", "Number Of \"public\" Fields");
    public static final MetricType NUM_OF_PKG_METHODS = new MetricType(67, "NPKGM", "Number Of package-private Methods");
    public static final MetricType NUM_OF_PRI_METHODS = new MetricType(68, "NPRIM", "Number Of \"private\" Methods");
    public static final MetricType NUM_OF_PRO_METHODS = new MetricType(69, "NPROM", "Number Of \"protected\" Methods");
    public static final MetricType NUM_OF_PUB_METHODS = new MetricType(70, "NPUBM", "Number Of \"public\" Methods");
    public static final MetricType NUM_OF_LINES_IN_FILE = new MetricType(71, "CFNL", "Number Of Lines in Files");
    public static final MetricType NUM_OF_LINES_IN_TYPE = new MetricType(72, "CTNL", "Number Of Lines in Types");
    public static final MetricType NUM_OF_LINES_IN_METHOD = new MetricType(73, "TNLM", "Number Of Lines in Methods");
    /**
     * The code "NOC" here is also used by the NOC constant with id 16. As with every constant,
     * only the distinct id 74 tells them apart in the registry.
     */
    public static final MetricType NUM_OF_CONSTRUCTORS = new MetricType(74, "NOC", "Number Of Constructors");
    public static final MetricType NUM_OF_THROWS_IN_METHOD = new MetricType(75, "TNOT", "Number Of Declared Throws in Methods");
    public static final MetricType NESTED_IF_STATEMENTS = new MetricType(76, "DIF", "Maximum Nested \"if\" Statement Depth in Methods");
    public static final MetricType NESTED_TRY_STATEMENTS = new MetricType(77, "DTRY", "Maximum Nested \"try\" Statement Depth in Methods");
    public static final MetricType NUM_OF_IMPORT_STATEMENTS = new MetricType(78, "IMPT", "Number Of Import Statements");
    public static final MetricType NUM_OF_METHOD_INVOCATIONS = new MetricType(79, "TNMC", "Number Of Method Invocations in Methods");
    public static final MetricType NUM_OF_RETURN_STATEMENTS = new MetricType(80, "TRET", "Number Of Return Statements in Methods");
    public static final MetricType NUM_OF_DIRECT_TYPE = new MetricType(81, "ELC", "Direct Types Used in Classes");
    public static final MetricType NPATH_COMPLEXITY = new MetricType(82, "NPC", "Nejmeh NPath Complexity");
    public static final MetricType PERCENT_DECL_JAVADOC = new MetricType(83, "PJDC", "Percentage Of Declarations with Javadoc");
    /**
     * Reuses the codes "ICR" and "ITCR" of ids 46 and 48 with different titles. Code that groups
     * or displays results by code rather than id would merge each pair.
     */
    public static final MetricType IMPLEMENTATION_COMMENT_RATIO_CLASS = new MetricType(84, "ICR", "Implementation Comment Ratio in Classes");
    public static final MetricType IMPLEMENTATION_TRUE_COMMENT_RATIO_CLASS = new MetricType(85, "ITCR", "Implementation True Comment Ratio in Classes");
    public static final MetricType EFFECTIVE_CODE_LINES_FILE = new MetricType(86, "ECLF", "Number Of Effective Code Lines in Files");
    public static final MetricType EFFECTIVE_CODE_LINES_METHOD = new MetricType(87, "ECLM", "Number Of Effective Code Lines in Methods");
    public static final MetricType EFFECTIVE_CODE_LINES_TYPE = new MetricType(88, "ECLT", "Number Of Effective Code Lines in Types");
    public static final MetricType DOCUMENTATION_INHERITED_COMMENT_RATIO = new MetricType(89, "DICR", "Documentation Inherited Comment Ratio");
    public static final MetricType DOCUMENTATION_TRUE_INHERITED_COMMENT_RATIO = new MetricType(90, "DTICR", "Documentation True Inherited Comment Ratio");
    public static final MetricType NUM_STRING_LITERALS_TYPE = new MetricType(91, "NSLT", "Number Of String Literals in Types");
    public static final MetricType NUM_KEYWORD_NEW_TYPE = new MetricType(92, "NKNT", "Number Of Keyword \"new\" in Types");
    public static final MetricType ESSENTIAL_COMPLEXITY = new MetricType(93, "EC", "Essential Complexity");
    public static final MetricType TOO_MANY_STATIC_IMPORTS = new MetricType(94, "TMSIMPORT", "Number Of Static Import Statements");
    /**
     * Last constant, id 95. A new kind needs both a new constant with an unused id and a matching
     * put in the static block. Reusing an id would make the later put replace the earlier entry,
     * so one constant would disappear from lookups and from the list.
     */
    public static final MetricType PERCENT_PUBLIC_MEMBERS_CLASS = new MetricType(95, "PPMC", "Percentage of \"public\" Members in Classes");

    static {
        // Runs after all the constant initializers above it, because static initializers execute
        // in textual order, so every constant is already built when its id is read here. Each line
        // pairs a constant with the key derived from its own id, so a constant and its entry can
        // never disagree on the number.
        _hMetricTypes.put(createKey(MJUNITPR.id), MJUNITPR);
        _hMetricTypes.put(createKey(MDBC.id), MDBC);
        _hMetricTypes.put(createKey(MJUNIT.id), MJUNIT);
        _hMetricTypes.put(createKey(NOM.id), NOM);
        _hMetricTypes.put(createKey(LINES_OF_CODES_IN_METHOD.id), LINES_OF_CODES_IN_METHOD);
        _hMetricTypes.put(createKey(NSM.id), NSM);
        _hMetricTypes.put(createKey(NOC.id), NOC);
        _hMetricTypes.put(createKey(NOF.id), NOF);
        _hMetricTypes.put(createKey(NOP.id), NOP);
        _hMetricTypes.put(createKey(WMC.id), WMC);
        _hMetricTypes.put(createKey(NORM.id), NORM);
        _hMetricTypes.put(createKey(NSF.id), NSF);
        _hMetricTypes.put(createKey(NOI.id), NOI);
        _hMetricTypes.put(createKey(NSC.id), NSC);
        _hMetricTypes.put(createKey(NDBC.id), NDBC);
        _hMetricTypes.put(createKey(NJUNIT.id), NJUNIT);
        _hMetricTypes.put(createKey(NPR.id), NPR);
        _hMetricTypes.put(createKey(MARTIN_COUPLINGS_INSTABILITY.id), MARTIN_COUPLINGS_INSTABILITY);
        _hMetricTypes.put(createKey(CYCLOMATIC_COMPLEXITY.id), CYCLOMATIC_COMPLEXITY);
        _hMetricTypes.put(createKey(MARTIN_AFFERENT.id), MARTIN_AFFERENT);
        _hMetricTypes.put(createKey(MARTIN_COUPLINGS_DISTANCE.id), MARTIN_COUPLINGS_DISTANCE);
        _hMetricTypes.put(createKey(NESTED_BLOCKS_DEPTH.id), NESTED_BLOCKS_DEPTH);
        _hMetricTypes.put(createKey(NUM_OF_PARAMETERS.id), NUM_OF_PARAMETERS);
        _hMetricTypes.put(createKey(SPECIALIZATION_INDEX.id), SPECIALIZATION_INDEX);
        _hMetricTypes.put(createKey(MARTIN_COUPLINGS_ABSTRACTNESS.id), MARTIN_COUPLINGS_ABSTRACTNESS);
        _hMetricTypes.put(createKey(INHERITANCE_DEPTH.id), INHERITANCE_DEPTH);
        _hMetricTypes.put(createKey(LACK_OF_COHESION.id), LACK_OF_COHESION);
        _hMetricTypes.put(createKey(MARTIN_COUPLINGS_EFFERENT.id), MARTIN_COUPLINGS_EFFERENT);
        _hMetricTypes.put(createKey(NUMBER_OF_CLASSES_PROTECTED.id), NUMBER_OF_CLASSES_PROTECTED);
        _hMetricTypes.put(createKey(NUMBER_OF_CLASSES_PUBLIC.id), NUMBER_OF_CLASSES_PUBLIC);
        _hMetricTypes.put(createKey(NUMBER_OF_CLASSES_PRIVATE.id), NUMBER_OF_CLASSES_PRIVATE);
        _hMetricTypes.put(createKey(NUMBER_OF_CLASSES_DEFAULT.id), NUMBER_OF_CLASSES_DEFAULT);
        _hMetricTypes.put(createKey(NUMBER_OF_CLASSES_IMPLEMENTING.id), NUMBER_OF_CLASSES_IMPLEMENTING);
        _hMetricTypes.put(createKey(MAINTAINABILITY_INDEX.id), MAINTAINABILITY_INDEX);
        _hMetricTypes.put(createKey(LINE_OF_CODES_IN_FILE.id), LINE_OF_CODES_IN_FILE);
        _hMetricTypes.put(createKey(DOCUMENTATION_COMMENT_RATIO.id), DOCUMENTATION_COMMENT_RATIO);
        _hMetricTypes.put(createKey(IMPLEMENTATION_COMMENT_RATIO.id), IMPLEMENTATION_COMMENT_RATIO);
        _hMetricTypes.put(createKey(DOCUMENTATION_TRUE_COMMENT_RATIO.id), DOCUMENTATION_TRUE_COMMENT_RATIO);
        _hMetricTypes.put(createKey(IMPLEMENTATION_TRUE_COMMENT_RATIO.id), IMPLEMENTATION_TRUE_COMMENT_RATIO);
        _hMetricTypes.put(createKey(MAX_NUM_OF_LEVEL.id), MAX_NUM_OF_LEVEL);
        _hMetricTypes.put(createKey(NUM_CLASS_COUPLING.id), NUM_CLASS_COUPLING);
        _hMetricTypes.put(createKey(RESPONSE_FOR_CLASS.id), RESPONSE_FOR_CLASS);
        _hMetricTypes.put(createKey(FAN_OUT.id), FAN_OUT);
        _hMetricTypes.put(createKey(MAX_SIZE_OPERATION.id), MAX_SIZE_OPERATION);
        _hMetricTypes.put(createKey(LINE_OF_CODES_IN_TYPE.id), LINE_OF_CODES_IN_TYPE);
        _hMetricTypes.put(createKey(NUM_OF_STATEMENTS.id), NUM_OF_STATEMENTS);
        _hMetricTypes.put(createKey(NUM_OF_ALL_METHODS.id), NUM_OF_ALL_METHODS);
        _hMetricTypes.put(createKey(NUM_OF_OPERATIONS.id), NUM_OF_OPERATIONS);
        _hMetricTypes.put(createKey(BLANK_LINES_IN_METHOD.id), BLANK_LINES_IN_METHOD);
        _hMetricTypes.put(createKey(BLANK_LINES_IN_TYPE.id), BLANK_LINES_IN_TYPE);
        _hMetricTypes.put(createKey(COMMENT_LINES_IN_METHOD.id), COMMENT_LINES_IN_METHOD);
        _hMetricTypes.put(createKey(COMMENT_LINES_IN_TYPE.id), COMMENT_LINES_IN_TYPE);
        _hMetricTypes.put(createKey(NUM_OF_FIELDS.id), NUM_OF_FIELDS);
        _hMetricTypes.put(createKey(NUM_OF_PKG_FIELDS.id), NUM_OF_PKG_FIELDS);
        _hMetricTypes.put(createKey(NUM_OF_PRI_FIELDS.id), NUM_OF_PRI_FIELDS);
        _hMetricTypes.put(createKey(NUM_OF_PRO_FIELDS.id), NUM_OF_PRO_FIELDS);
        _hMetricTypes.put(createKey(NUM_OF_PUB_FIELDS.id), NUM_OF_PUB_FIELDS);
        _hMetricTypes.put(createKey(NUM_OF_PKG_METHODS.id), NUM_OF_PKG_METHODS);
        _hMetricTypes.put(createKey(NUM_OF_PRI_METHODS.id), NUM_OF_PRI_METHODS);
        _hMetricTypes.put(createKey(NUM_OF_PRO_METHODS.id), NUM_OF_PRO_METHODS);
        _hMetricTypes.put(createKey(NUM_OF_PUB_METHODS.id), NUM_OF_PUB_METHODS);
        _hMetricTypes.put(createKey(NUM_OF_LINES_IN_FILE.id), NUM_OF_LINES_IN_FILE);
        _hMetricTypes.put(createKey(NUM_OF_LINES_IN_TYPE.id), NUM_OF_LINES_IN_TYPE);
        _hMetricTypes.put(createKey(NUM_OF_LINES_IN_METHOD.id), NUM_OF_LINES_IN_METHOD);
        _hMetricTypes.put(createKey(NUM_OF_CONSTRUCTORS.id), NUM_OF_CONSTRUCTORS);
        _hMetricTypes.put(createKey(NUM_OF_THROWS_IN_METHOD.id), NUM_OF_THROWS_IN_METHOD);
        _hMetricTypes.put(createKey(NESTED_IF_STATEMENTS.id), NESTED_IF_STATEMENTS);
        _hMetricTypes.put(createKey(NESTED_TRY_STATEMENTS.id), NESTED_TRY_STATEMENTS);
        _hMetricTypes.put(createKey(NUM_OF_IMPORT_STATEMENTS.id), NUM_OF_IMPORT_STATEMENTS);
        _hMetricTypes.put(createKey(NUM_OF_METHOD_INVOCATIONS.id), NUM_OF_METHOD_INVOCATIONS);
        _hMetricTypes.put(createKey(NUM_OF_RETURN_STATEMENTS.id), NUM_OF_RETURN_STATEMENTS);
        _hMetricTypes.put(createKey(NUM_OF_DIRECT_TYPE.id), NUM_OF_DIRECT_TYPE);
        _hMetricTypes.put(createKey(NPATH_COMPLEXITY.id), NPATH_COMPLEXITY);
        _hMetricTypes.put(createKey(PERCENT_DECL_JAVADOC.id), PERCENT_DECL_JAVADOC);
        _hMetricTypes.put(createKey(IMPLEMENTATION_COMMENT_RATIO_CLASS.id), IMPLEMENTATION_COMMENT_RATIO_CLASS);
        _hMetricTypes.put(createKey(IMPLEMENTATION_TRUE_COMMENT_RATIO_CLASS.id), IMPLEMENTATION_TRUE_COMMENT_RATIO_CLASS);
        _hMetricTypes.put(createKey(EFFECTIVE_CODE_LINES_FILE.id), EFFECTIVE_CODE_LINES_FILE);
        _hMetricTypes.put(createKey(EFFECTIVE_CODE_LINES_METHOD.id), EFFECTIVE_CODE_LINES_METHOD);
        _hMetricTypes.put(createKey(EFFECTIVE_CODE_LINES_TYPE.id), EFFECTIVE_CODE_LINES_TYPE);
        _hMetricTypes.put(createKey(DOCUMENTATION_INHERITED_COMMENT_RATIO.id), DOCUMENTATION_INHERITED_COMMENT_RATIO);
        _hMetricTypes.put(createKey(DOCUMENTATION_TRUE_INHERITED_COMMENT_RATIO.id), DOCUMENTATION_TRUE_INHERITED_COMMENT_RATIO);
        _hMetricTypes.put(createKey(NUM_STRING_LITERALS_TYPE.id), NUM_STRING_LITERALS_TYPE);
        _hMetricTypes.put(createKey(NUM_KEYWORD_NEW_TYPE.id), NUM_KEYWORD_NEW_TYPE);
        _hMetricTypes.put(createKey(ESSENTIAL_COMPLEXITY.id), ESSENTIAL_COMPLEXITY);
        _hMetricTypes.put(createKey(TOO_MANY_STATIC_IMPORTS.id), TOO_MANY_STATIC_IMPORTS);
        // Final registration. A constant left out of this block still exists as a field, but
        // getMetricType for its id returns null and getMetricTypesList omits it.
        _hMetricTypes.put(createKey(PERCENT_PUBLIC_MEMBERS_CLASS.id), PERCENT_PUBLIC_MEMBERS_CLASS);
    }

    /**
     * Looks a kind up by its numeric id, for example 28 yields CYCLOMATIC_COMPLEXITY. It returns
     * null for any id without a registered entry, so callers must handle null for out-of-range or
     * unknown numbers.
     */
    public static MetricType getMetricType(int metricTypeId) {
        // The int must be converted through createKey because the map holds String keys. Passing
        // the int straight to get would box it to an Integer, which never equals a String key, so
        // every such lookup would return null.
        String sKey = createKey(metricTypeId);
        // Hashtable.get yields null when the key is absent. It needs no null check on the key,
        // since createKey never produces null.
        return _hMetricTypes.get(sKey);
    }

    /**
     * Single place that defines the key format for both storing and fetching. Changing it here
     * keeps the puts in the static block and getMetricType consistent, because both go through
     * this method.
     */
    private static String createKey(int metricTypeId) {
        // Plain decimal text with no padding, for example 10 becomes "10" and 95 becomes "95". Two
        // ids map to the same key only if they are the same number.
        return String.valueOf(metricTypeId);
    }

    /**
     * Private so no instance can be created; every member is reached statically through the class.
     */
    private MetricTypes() {}

    /**
     * Returns every registered kind in a new list, 86 entries as declared. The order follows
     * Hashtable iteration, not ascending id, so callers that need id order must sort the result
     * themselves.
     */
    public static List<MetricType> getMetricTypesList() {
        // A fresh list is built on each call, so callers may add, remove or sort entries without
        // touching the registry.
        List<MetricType> result = new ArrayList<MetricType>();
        // Copies the map's values at this moment. The same MetricType objects are shared with the
        // registry; only the list itself is new.
        result.addAll(_hMetricTypes.values());
        // The caller owns the returned list. Later calls return separate lists with the same
        // elements, since the registry does not change after class loading.
        return result;
    }
}

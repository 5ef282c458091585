/*
 * Checks how the analysis result classes write onto messages, tests and groups: a static finding,
 * a unit test result with coverage for each tested object, a plain coverage figure and a request.
 * Each case starts from Session.newTest, applies one result and reads back the attributes, the
 * error type and the category. A coverage attribute is named CoverageNPX: plus the kind and holds
 * the third CoverageResultInfo argument, a colon, then the second, so (line, 10, 7) gives 7:10.
 */
package com.ellelia.reporting.analysis;

import static org.junit.Assert.assertEquals;

import com.ellelia.reporting.Session;
import com.ellelia.reporting.TestConsts;
import com.ellelia.reporting.TestGroup;
import com.ellelia.reporting.TestMessage;
import com.ellelia.reporting.TestedObject;
import com.ellelia.reporting.iterated.IteratedTest;

import org.junit.Test;

public class AnalysisResultInfoTest {

    /**
     * Shared fixtures: class Cls with file src/Cls.java and revision 3, in package pkg of test
     * unit unit.
     */
    private static final TestedPackage PKG = new TestedPackage(new TestedTestUnit("unit"), "pkg");
    private static final TestedClass CLS = new TestedClass(PKG, "Cls", "src/Cls.java", "3");

    /** The prefix TOBJSET_n_ under which the message holds the tested object of that symbol. */
    private static String testedObjectPrefix(TestMessage message, String sSymbol) {
        // Tested objects that carry coverage are stored in numbered sets whose order the test does
        // not rely on, so the prefix is found by symbol; only sets 0 to 9 are searched.
        for (int n = 0; n < 10; n++) {
            if (sSymbol.equals(message.getAttribute("TOBJSET_" + n + "_symbol"))) {
                return "TOBJSET_" + n + "_";
            }
        }
        throw new AssertionError("no tested object " + sSymbol);
    }

    /** A static analysis finding on a message. */
    @Test
    public void recordsAStaticAnalysisFinding() {
        TestMessage message = Session.newTest().beginMessage(TestConsts.FAILURE, "Other");
        // This constructor takes a line number, and its last argument is the test category.
        new StaticAnalysisResultInfo(CLS, 12, "Field name", "NAMING-1", IStaticAnalysisConsts.SEVERITY_V,
                "Fields start with _", "Security").applyToMessage(message);
        message.end();
        assertEquals("src/Cls.java", message.getAttribute("file"));
        assertEquals("12", message.getAttribute("line"));
        assertEquals("Field name", message.getAttribute("message"));
        assertEquals("NAMING-1", message.getAttribute("rule_id"));
        assertEquals("Severity Level 3", message.getAttribute("severity"));
        assertEquals("Fields start with _", message.getAttribute("description"));
        // The symbol comes from the tested class, written along with the finding.
        assertEquals("Cls", message.getAttribute("symbol"));
        // The message began as FAILURE and ends with error type 2, set by the static result.
        assertEquals(2, message.getErrorType());
        assertEquals("Security", message.getTestCategory());
    }

    /** A category chosen on the message stays; only "Other" is replaced. */
    @Test
    public void staticAnalysisKeepsAChosenCategory() {
        TestMessage message = Session.newTest().beginMessage(TestConsts.FAILURE, "Performance");
        // This form has no line number; it offers the category Security, but the message already
        // holds Performance.
        new StaticAnalysisResultInfo(CLS, "m", "R", IStaticAnalysisConsts.SEVERITY_I, "d", "Security").applyToMessage(message);
        assertEquals("Performance", message.getTestCategory());
        // The error type is still replaced, because the message began as FAILURE.
        assertEquals(2, message.getErrorType());
    }

    /** Only a message still holding error type 1 takes the result's error type. */
    @Test
    public void errorTypeReplacesOnlyTheDefault() {
        TestMessage unset = Session.newTest().beginMessage(TestConsts.FAILURE, "Other");
        // Begun as FAILURE, this message takes UNIT_EXCEPTION; the one below, begun as SUCCESS,
        // keeps SUCCESS.
        new AnalysisResultInfo(CLS, 5, "m", IErrorTypes.UNIT_EXCEPTION).applyToMessage(unset);
        assertEquals(IErrorTypes.UNIT_EXCEPTION, unset.getErrorType());

        TestMessage chosen = Session.newTest().beginMessage(TestConsts.SUCCESS, "Other");
        new AnalysisResultInfo(CLS, 5, "m", IErrorTypes.UNIT_EXCEPTION).applyToMessage(chosen);
        assertEquals(TestConsts.SUCCESS, chosen.getErrorType());
    }

    /** A unit test result with its coverage and that of its tested objects. */
    @Test
    public void recordsAUnitTestResult() {
        TestedMethod method = new TestedMethod(CLS, "run()", "src/Cls.java", "3");
        DynamicAnalysisResultInfo result = new DynamicAnalysisResultInfo(method, 20, "expected 2", "testRun", "T-1",
                IErrorTypes.UNIT_EXCEPTION);
        // The exception name is set after construction and is written as exception_name.
        result.setExceptionName("java.lang.NullPointerException");
        result.addCoverageResultInfo(new CoverageResultInfo("line", 10, 8));
        TestedClass other = new TestedClass(PKG, "Other");
        // Cls gets two figures that must end up in one set and Other gets its own; the figure for
        // the null object must create no set, which the TOBJSET_2 check below confirms.
        result.addTestedObjectCoverage(CLS, new CoverageResultInfo("line", 40, 30));
        result.addTestedObjectCoverage(other, new CoverageResultInfo("line", 5, 1));
        result.addTestedObjectCoverage(CLS, new CoverageResultInfo("block", 20, 12));
        result.addTestedObjectCoverage(null, new CoverageResultInfo("line", 1, 1));
        TestMessage message = Session.newTest().beginMessage(TestConsts.FAILURE, "Other");
        result.applyToMessage(message);

        // UNIT_EXCEPTION gives the status failure; NO_ERROR, used further down, gives success.
        assertEquals("failure", message.getAttribute("status"));
        assertEquals(IErrorTypes.UNIT_EXCEPTION, message.getErrorType());
        assertEquals("testRun", message.getAttribute("testcase_name"));
        assertEquals("T-1", message.getAttribute("testcase_id"));
        assertEquals("run()", message.getAttribute("symbol"));
        assertEquals("20", message.getAttribute("line"));
        assertEquals("java.lang.NullPointerException", message.getAttribute("exception_name"));
        // The result's own coverage, 10 and 8, is written on the message itself as 8:10, with no
        // set prefix.
        assertEquals("8:10", message.getAttribute("CoverageNPX:line"));

        String sCls = testedObjectPrefix(message, "Cls");
        // Under its prefix the set repeats the tested object's scope and parents, as a bare tested
        // object would write them.
        assertEquals("4", message.getAttribute(sCls + "to_makto_scope"));
        assertEquals("pkg", message.getAttribute(sCls + "P_symbol"));
        assertEquals("30:40", message.getAttribute(sCls + "CoverageNPX:line"));
        assertEquals("12:20", message.getAttribute(sCls + "CoverageNPX:block"));
        String sOther = testedObjectPrefix(message, "Other");
        assertEquals("1:5", message.getAttribute(sOther + "CoverageNPX:line"));
        // Other got only a line figure, so no block attribute exists under its prefix.
        assertEquals(null, message.getAttribute(sOther + "CoverageNPX:block"));
        // Only sets 0 and 1 exist; the null tested object added none.
        assertEquals(null, message.getAttribute("TOBJSET_2_symbol"));

        TestMessage passed = Session.newTest().beginMessage(TestConsts.FAILURE, "Other");
        // This constructor has no line argument.
        new DynamicAnalysisResultInfo(method, "ok", "testRun", "T-1", IErrorTypes.NO_ERROR).applyToMessage(passed);
        assertEquals("success", passed.getAttribute("status"));
    }

    /** A coverage figure on a message, a test and a group. */
    @Test
    public void putsACoverageFigureOnMessageTestAndGroup() {
        CoverageResultInfo coverage = new CoverageResultInfo("line", 10, 7);
        IteratedTest test = Session.newTest();
        TestMessage message = test.beginMessage(TestConsts.FAILURE, "Other");
        // The same figure object is applied to all three levels and gives the same value on each.
        coverage.applyToMessage(message);
        coverage.applyToTest(test);
        TestGroup group = test.getGroup();
        coverage.applyToTestGroup(group);
        assertEquals("7:10", message.getAttribute("CoverageNPX:line"));
        assertEquals("7:10", test.getAttribute("CoverageNPX:line"));
        assertEquals("7:10", group.getAttribute("CoverageNPX:line"));
    }

    /** A request recorded as a message of the test. */
    @Test
    public void recordsARequest() {
        IteratedTest test = Session.newTest();
        // applyToTest creates a message on the test instead of taking one, so onlyMessage checks
        // that exactly one appeared.
        new RequestInfo(new TestedObject("GET /orders", IAnalysisConsts.METHOD_SCOPE), "GET /orders?id=1").applyToTest(test);
        TestMessage message = Session.onlyMessage(test);
        assertEquals("GET /orders?id=1", message.getAttribute("request"));
        assertEquals("GET /orders", message.getAttribute("symbol"));
        // METHOD_SCOPE is written as 5 in to_makto_scope.
        assertEquals("5", message.getAttribute("to_makto_scope"));
    }
}

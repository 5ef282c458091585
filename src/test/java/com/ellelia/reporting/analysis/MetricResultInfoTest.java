/*
 * Checks that a metric result is written as one new message on a test, with its values as whole
 * numbers scaled by 1000. It also checks that the constructor refuses bad input with an
 * IllegalArgumentException.
 */
package com.ellelia.reporting.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ellelia.reporting.Session;
import com.ellelia.reporting.TestMessage;
import com.ellelia.reporting.iterated.IteratedTest;

import org.junit.Test;

public class MetricResultInfoTest {

    private static final TestedClass CLS = new TestedClass(new TestedPackage(new TestedTestUnit("unit"), "pkg"), "Cls");

    /**
     * Passes only if the constructor throws with exactly the given message; if the constructor
     * accepts the input, the test fails.
     */
    private static void assertRefused(int metricTypeId, TestedClass testedObject, MetricValue value, String sReason) {
        try {
            new MetricResultInfo(testedObject, metricTypeId, value);
            fail("accepted, expected: " + sReason);
        } catch (IllegalArgumentException ex) {
            assertEquals(sReason, ex.getMessage());
        }
    }

    /** A metric as a message of the test, its values scaled by 1000. */
    @Test
    public void recordsACodeMetric() {
        IteratedTest test = Session.newTest();
        // Traced: 12.3456 times 1000 is 12345.6, which shows as 12346, so values are rounded, not
        // cut off; 4.1152 gives 4115, 3 gives 3000 and 0.5 gives 500.
        new MetricResultInfo(CLS, MetricTypes.CYCLOMATIC_COMPLEXITY, new MetricValue(12.3456, 3, 4.1152, 0.5)).applyToTest(test);
        TestMessage message = Session.onlyMessage(test);
        // CYCLOMATIC_COMPLEXITY is written as its id, 28.
        assertEquals("28", message.getAttribute("cpra_mTID"));
        assertEquals("12346", message.getAttribute("cpra_mSum"));
        assertEquals("3000", message.getAttribute("cpra_mNoI"));
        assertEquals("4115", message.getAttribute("cpra_mMean"));
        assertEquals("500", message.getAttribute("cpra_mDev"));
        assertEquals("Cls", message.getAttribute("symbol"));
        assertEquals("pkg", message.getAttribute("P_symbol"));
    }

    /** An unknown metric, a missing object or value is refused; values not set are left out. */
    @Test
    public void refusesUnknownMetricsAndLeavesOutUnsetValues() {
        // The id 9 is refused, while 28 and 95 are accepted.
        assertRefused(9, CLS, new MetricValue(1), "Illegal metricTypeId=9");
        assertRefused(28, null, new MetricValue(1), "Null testedObject");
        assertRefused(28, CLS, null, "Null metricValue");

        IteratedTest test = Session.newTest();
        // A MetricValue built from one value sets only the sum, so only cpra_mSum is written
        // besides the id.
        new MetricResultInfo(CLS, 95, new MetricValue(7)).applyToTest(test);
        TestMessage message = Session.onlyMessage(test);
        assertEquals("95", message.getAttribute("cpra_mTID"));
        assertEquals("7000", message.getAttribute("cpra_mSum"));
        assertFalse(message.getAttributes().containsKey("cpra_mNoI"));
        assertFalse(message.getAttributes().containsKey("cpra_mMean"));
        assertFalse(message.getAttributes().containsKey("cpra_mDev"));

        IteratedTest withoutSum = Session.newTest();
        // The three-value form sets the other three fields and no sum.
        new MetricResultInfo(CLS, 95, new MetricValue(2, 1.5, 0.25)).applyToTest(withoutSum);
        assertFalse(Session.onlyMessage(withoutSum).getAttributes().containsKey("cpra_mSum"));
    }
}

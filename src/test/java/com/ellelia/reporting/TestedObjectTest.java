/*
 * Checks how a tested object writes itself and its parent chain onto a message, and how tested
 * objects compare. The method helper builds a method in class Cls of package pkg of a given test
 * unit, so a test can vary only the unit or only the file.
 */
package com.ellelia.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.ellelia.reporting.analysis.TestedClass;
import com.ellelia.reporting.analysis.TestedFile;
import com.ellelia.reporting.analysis.TestedMethod;
import com.ellelia.reporting.analysis.TestedPackage;
import com.ellelia.reporting.analysis.TestedTestUnit;

public class TestedObjectTest {

    /**
     * The class and the method get the file sFile and revision 3; the package is built without a
     * file.
     */
    private static TestedMethod method(String sUnit, String sFile) {
        TestedClass cls = new TestedClass(new TestedPackage(new TestedTestUnit(sUnit), "pkg"), "Cls", sFile, "3");
        return new TestedMethod(cls, "run()", sFile, "3");
    }

    /** A tested object and its parents on a message. */
    @org.junit.Test
    public void describesTheTestedObject() {
        TestMessage message = Session.newTest().beginMessage(TestConsts.FAILURE, "Other");
        // Each parent level adds one P_ prefix: the method's own attributes are bare, the class's
        // are under P_, the package's under P_P_ and the unit's under P_P_P_.
        method("unit", "src/Cls.java").applyToMessage(message);
        assertEquals("run()", message.getAttribute("symbol"));
        assertEquals("5", message.getAttribute("to_makto_scope"));
        assertEquals("src/Cls.java", message.getAttribute("file"));
        assertEquals("3", message.getAttribute("file_revision"));
        assertEquals("Cls", message.getAttribute("P_symbol"));
        assertEquals("4", message.getAttribute("P_to_makto_scope"));
        assertEquals("src/Cls.java", message.getAttribute("P_file"));
        assertEquals("pkg", message.getAttribute("P_P_symbol"));
        assertEquals("3", message.getAttribute("P_P_to_makto_scope"));
        // The package has no file, so no P_P_file key is written at all, not even an empty one.
        assertFalse(message.getAttributes().containsKey("P_P_file"));
        assertEquals("unit", message.getAttribute("P_P_P_symbol"));
        assertEquals("8", message.getAttribute("P_P_P_to_makto_scope"));

        TestMessage fileMessage = Session.newTest().beginMessage(TestConsts.FAILURE, "Other");
        // A file on its own uses its path as the symbol.
        new TestedFile("src/Cls.java", "7").applyToMessage(fileMessage);
        assertEquals("src/Cls.java", fileMessage.getAttribute("symbol"));
        assertEquals("6", fileMessage.getAttribute("to_makto_scope"));
        assertEquals("7", fileMessage.getAttribute("file_revision"));
    }

    /** Equality goes through the parents and ignores the file. */
    @org.junit.Test
    public void equalsThroughItsParents() {
        assertEquals(method("unit", "a.java"), method("unit", "b.java"));
        assertEquals(method("unit", "a.java").hashCode(), method("unit", "b.java").hashCode());
        // The same names under a different test unit are unequal, so the comparison reaches the
        // top of the chain.
        assertNotEquals(method("unit", "a.java"), method("other unit", "a.java"));
        // A parentless object with the same symbol and scope still differs from the method, which
        // has parents.
        assertNotEquals(new TestedObject("run()", 5), method("unit", "a.java"));
        assertNotEquals(new TestedObject(new TestedObject("Cls", 4), "run()", 5), new TestedObject("run()", 5));
    }
}

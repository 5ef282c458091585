/*
 * Checks how a suppression is validated and written onto a finding message. The finding helper
 * builds a message with a file, a message text and a rule_id, the fields a mask may require. Each
 * refusal leaves out one field and expects an IllegalArgumentException naming it. Validation is
 * switched by a static setting, which the last case turns back on.
 */
package com.ellelia.reporting.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ellelia.reporting.Session;
import com.ellelia.reporting.TestConsts;
import com.ellelia.reporting.TestMessage;

import org.junit.Test;

public class SuppressionInfoTest {

    /**
     * The four-argument beginMessage sets the file and the message text; rule_id is added by hand.
     */
    private static TestMessage finding() {
        TestMessage message = Session.newTest().beginMessage("src/A.java", "Field name", TestConsts.FAILURE, "Other");
        message.setAttribute("rule_id", "NAMING-1");
        return message;
    }

    private static void assertRefused(SuppressionInfo suppression, TestMessage message, String sReason) {
        try {
            suppression.applyToMessage(message);
            fail("accepted, expected: " + sReason);
        } catch (IllegalArgumentException ex) {
            assertEquals(sReason, ex.getMessage());
        }
    }

    /** A suppression on a finding. */
    @Test
    public void suppressesAFinding() {
        TestMessage message = finding();
        // The mask constant is written as a number, the author and reason as given, and the
        // creation time 1234 as text.
        new SuppressionInfo("alice", 1234L, ISuppressionConsts.FILE_RULE_MESSAGE, "false positive").applyToMessage(message);
        assertEquals("137", message.getAttribute("suppression"));
        assertEquals("alice", message.getAttribute("suppression_author"));
        assertEquals("false positive", message.getAttribute("suppression_reason"));
        assertEquals("1234", message.getAttribute("suppression_created"));

        TestMessage byAlias = finding();
        // A mask name is matched regardless of case and written back in upper case; a creation
        // time of 0 writes no suppression_created.
        new SuppressionInfo("alice", 0L, "File_Rule_Message", null).applyToMessage(byAlias);
        assertEquals("FILE_RULE_MESSAGE", byAlias.getAttribute("suppression"));
        assertEquals(null, byAlias.getAttribute("suppression_created"));
    }

    /** A missing mask, author or masked field is refused; a field given on the suppression counts. */
    @Test
    public void refusesWhatIsMissing() {
        // A zero mask and an unknown name both count as no mask.
        assertRefused(new SuppressionInfo("alice", 0L, 0L, null), finding(), "MASK is required!");
        assertRefused(new SuppressionInfo("alice", 0L, "unknown", null), finding(), "MASK is required!");
        // The message here has no rule_id, so the rule part of the mask fails.
        assertRefused(new SuppressionInfo("alice", 0L, "file_rule_message", null),
                Session.newTest().beginMessage("src/A.java", "Field name", TestConsts.FAILURE, "Other"), "RULE is required!");
        assertRefused(new SuppressionInfo(null, 0L, ISuppressionConsts.FILE_MASK, null), finding(), "AUTHOR is required!");
        assertRefused(new SuppressionInfo("alice", 0L, ISuppressionConsts.LINE_MASK, null), finding(), "LINE is required!");
        assertRefused(new SuppressionInfo("alice", 0L, ISuppressionConsts.COMPOUND_TO_MASK, null), finding(),
                "TESTED OBJECT is required!");

        // A line set on the suppression satisfies LINE_MASK and is copied onto the message.
        SuppressionInfo withLine = new SuppressionInfo("alice", 0L, ISuppressionConsts.LINE_MASK | ISuppressionConsts.RULE_MASK, null);
        withLine.setLine(42);
        TestMessage message = finding();
        withLine.applyToMessage(message);
        assertEquals("42", message.getAttribute("line"));

        // The switch is static, so the finally block restores it to keep later tests from running
        // without validation.
        SuppressionInfo.setValidationEnabled(false);
        try {
            new SuppressionInfo("alice", 0L, ISuppressionConsts.LINE_MASK, null).applyToMessage(finding());
        } finally {
            SuppressionInfo.setValidationEnabled(true);
        }
    }

    @Test
    public void decodesTheMask() {
        assertEquals(ISuppressionConsts.FILE_RULE_MESSAGE, SuppressionInfo.decodeMask("FILE_RULE_MESSAGE"));
        // Decimal text and mask names are decoded: 130 gives 0x82, while the hex text gives 0, as
        // does null.
        assertEquals(0x82L, SuppressionInfo.decodeMask("130"));
        assertEquals(0L, SuppressionInfo.decodeMask("0x82"));
        assertEquals(0L, SuppressionInfo.decodeMask(null));
    }
}

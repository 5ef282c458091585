/*
 * Builds a session on IteratedLogger and walks it back through the iterators, checking that
 * groups, tests and messages come back as the same objects, in creation order, with their statuses
 * and stop times.
 */
package com.ellelia.reporting.iterated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.ellelia.reporting.Test;
import com.ellelia.reporting.TestConsts;
import com.ellelia.reporting.TestGroup;
import com.ellelia.reporting.TestMessage;

import java.util.Iterator;

public class IteratedLoggerTest {

    /** A whole session is kept in memory and can be walked, empty parts included. */
    @org.junit.Test
    public void keepsGroupsTestsAndMessagesWithTheirStatuses() throws Exception {
        IteratedLogger logger = new IteratedLogger("tool", "1.0", "machine", "user", "project");
        TestGroup group = logger.beginGroup("group");
        Test withMessages = group.beginTest("with messages");
        withMessages.message("first", TestConsts.FAILURE);
        TestMessage second = withMessages.beginMessage("second", TestConsts.ERROR, "Other");
        second.end();
        withMessages.fail();
        TestGroup emptyGroup = group.beginGroup("empty");
        Test withoutMessages = group.beginTest("without messages");
        // inProgress and succeed take times; the 2 given to succeed is what getStop() returns.
        withoutMessages.inProgress(1L);
        withoutMessages.succeed(2L);
        group.end();

        // Only the top-level group is listed here; nested groups are reached through their
        // parent's getChildren().
        Iterator groups = logger.getTestGroupChildren();
        IteratedTestGroup top = (IteratedTestGroup) groups.next();
        assertSame(group, top);
        assertFalse(groups.hasNext());

        // Tests and the nested group share one child list in the order they were begun: the first
        // test, the empty group, then the last test.
        Iterator children = top.getChildren();
        IteratedTest first = (IteratedTest) children.next();
        assertEquals(TestConsts.FAILURE, first.getStatus());
        Iterator messages = first.getChildren();
        assertEquals("first", ((TestMessage) messages.next()).getMessage());
        // The message from beginMessage is the stored object itself, while the first comes back as
        // a TestMessage holding its text.
        assertSame(second, messages.next());
        assertFalse(messages.hasNext());

        IteratedTestGroup sub = (IteratedTestGroup) children.next();
        assertSame(emptyGroup, sub);
        assertFalse(sub.getChildren().hasNext());

        IteratedTest last = (IteratedTest) children.next();
        assertEquals(TestConsts.SUCCESS, last.getStatus());
        assertEquals(2L, last.getStop());
        assertFalse(last.getChildren().hasNext());
        assertFalse(children.hasNext());
    }
}

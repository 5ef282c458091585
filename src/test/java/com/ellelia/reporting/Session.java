package com.ellelia.reporting;

import com.ellelia.reporting.iterated.IteratedLogger;
import com.ellelia.reporting.iterated.IteratedTest;

import java.util.Iterator;

/**
 * Test helper: a test in a group of a fresh IteratedLogger session, and the messages it recorded.
 */
public class Session {

    public static IteratedTest newTest() {
        return (IteratedTest) new IteratedLogger("tool", "1.0").beginGroup("group").beginTest("test");
    }

    /** The only message the test recorded. */
    public static TestMessage onlyMessage(IteratedTest test) {
        Iterator messages = test.getChildren();
        TestMessage result = (TestMessage) messages.next();
        if (messages.hasNext()) {
            throw new AssertionError("more than one message");
        }
        return result;
    }
}

/*
 * Checks that ownership info writes the same owner and author attributes onto a message and onto a
 * test, and how authors of one kind are numbered.
 */
package com.ellelia.reporting.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ellelia.reporting.Session;
import com.ellelia.reporting.TestConsts;
import com.ellelia.reporting.TestMessage;
import com.ellelia.reporting.iterated.IteratedTest;

import java.util.Properties;

import org.junit.Test;

public class OwnershipInfoTest {

    /** Owners and authors on a message and a test, several authors numbered from 1. */
    @Test
    public void recordsOwnersAndAuthors() {
        // The constructor value is recorded as the line owner.
        OwnershipInfo ownership = new OwnershipInfo("alice@example.com");
        ownership.addOwnership("bob@example.com", IOwnershipConsts.FILE_OWNERSHIP_TYPE);
        // A single line author is written as author_line without a number, while three file
        // authors become author_file_1 to author_file_3, with no bare author_file.
        ownership.addAuthor("carol", IOwnershipConsts.LINE_AUTHOR_TYPE);
        ownership.addAuthor("dave", IOwnershipConsts.FILE_AUTHOR_TYPE);
        ownership.addAuthor("erin", IOwnershipConsts.FILE_AUTHOR_TYPE);
        ownership.addAuthor("frank", IOwnershipConsts.FILE_AUTHOR_TYPE);

        IteratedTest test = Session.newTest();
        TestMessage message = test.beginMessage(TestConsts.FAILURE, "Other");
        ownership.applyToMessage(message);
        ownership.applyToTest(test);
        // Pass 0 reads the message and pass 1 reads the test, so both applications must give
        // identical attributes.
        for (int i = 0; i < 2; i++) {
            Properties attributes = i == 0 ? message.getAttributes() : test.getAttributes();
            assertEquals("alice@example.com", attributes.getProperty("ownership_line"));
            assertEquals("bob@example.com", attributes.getProperty("ownership_file"));
            // No class owner was added, so none is written.
            assertFalse(attributes.containsKey("ownership_class"));
            assertEquals("carol", attributes.getProperty("author_line"));
            assertFalse(attributes.containsKey("author_line_1"));
            assertFalse(attributes.containsKey("author_file"));
            assertEquals("dave", attributes.getProperty("author_file_1"));
            assertEquals("erin", attributes.getProperty("author_file_2"));
            assertEquals("frank", attributes.getProperty("author_file_3"));
        }
    }
}

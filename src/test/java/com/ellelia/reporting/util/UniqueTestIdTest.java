/*
 * Checks UniqueTestId's hex text, its value equality and hashing, and that the provider rejects a
 * null context.
 */
package com.ellelia.reporting.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashSet;

import org.junit.Test;

public class UniqueTestIdTest {

    /** Ids as hex text; ids of one value are equal, so a set finds a repeat. */
    @Test
    public void makesUniqueTestIds() {
        assertTrue(UniqueTestIdProvider.getUniqueTestId("ctx").toString().matches("[0-9a-f]+"));
        // 255 prints as ff: lower-case hex with no leading zeros or prefix.
        assertEquals("ff", new UniqueTestId(255L).toString());
        assertEquals(new UniqueTestId(255L), new UniqueTestId(255L));
        assertNotEquals(new UniqueTestId(255L), new UniqueTestId(256L));

        HashSet ids = new HashSet();
        // A negative value still hashes and compares equal, so a HashSet finds the repeat.
        ids.add(new UniqueTestId(-7L));
        assertTrue(ids.contains(new UniqueTestId(-7L)));

        try {
            UniqueTestIdProvider.getUniqueTestId(null);
            fail("null context accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}

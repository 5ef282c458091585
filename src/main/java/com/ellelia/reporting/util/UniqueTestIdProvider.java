/*
 * Builds test ids by mixing the clock, a fresh java.rmi.server.UID and the context name into one
 * long, which getUniqueTestId wraps as a UniqueTestId; main checks how often these ids repeat.
 */
package com.ellelia.reporting.util;

import java.rmi.server.UID;
import java.util.HashSet;

public class UniqueTestIdProvider {
    static public UniqueTestId getUniqueTestId(final String contextName) {
        if (contextName == null) {
            throw new IllegalArgumentException();
        }

        // calculate uniqTestId
        return new UniqueTestId(getUniqueTestIdNumerical(contextName));
    }

    static public long getUniqueTestIdNumerical(final String contextName) {
        if (contextName == null) {
            throw new IllegalArgumentException();
        }
        // identifier unique on this host
        final UID uid = new UID();
        // Shift binds tighter than XOR, so the UID string hash fills the high 32 bits. The context
        // name hash is sign-extended from int, so when it is negative it flips the high bits too.
        return System.currentTimeMillis() ^ (long) uid.toString().hashCode() << 32 ^ contextName.hashCode();
    }

    // checks for duplicate ids over many generations
    public static void main(String[] args) {
        HashSet set = new HashSet();
        UniqueTestId testId = null;
        for (int i = 0; i < 1000000000; i++) {
            testId = UniqueTestIdProvider.getUniqueTestId("abcd");
            // The lookup uses UniqueTestId equality, so any repeated hex value is reported.
            if (set.contains(testId)) {
                System.out.println("uniqueness not conformed " + i + " " + testId);
            }
            set.add(testId);
        }

    }
}

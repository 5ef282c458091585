/*
 * Records owners and authors of code under the kind strings from IOwnershipConsts and copies them
 * onto a message or a test.
 */
package com.ellelia.reporting.analysis;

import com.ellelia.reporting.Test;
import com.ellelia.reporting.TestMessage;

public interface IOwnershipInfo extends IOwnershipConsts {

    public String[] getOwners();

    public String[] getOwnershipTypes();

    public void addOwnership(String owner, String ownershipType);

    public void addAuthor(String author, String authorType);

    /**
     * The signatures allow one owner per ownership type but several authors per author type, and
     * one owner may hold several ownership types.
     */
    public String getOwner(String ownershipType);

    public String[] getAuthors(String authorType);

    public String[] getOwnershipType(String owner);

    public void applyToMessage(TestMessage message);

    public void applyToTest(Test test);
}

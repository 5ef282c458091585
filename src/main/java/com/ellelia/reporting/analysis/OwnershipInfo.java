package com.ellelia.reporting.analysis;

import com.ellelia.reporting.Test;
import com.ellelia.reporting.TestMessage;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * This class encapsulates the ownership/authorship information.
 * Each ownership type can have only one owner, while each author type
 * can have several authors.
 * <p>This object can be applied to a TestMessage or a Test, which sets
 * the following attributes when they are defined:
 * author_class,
 * author_file,
 * author_line,
 * author_method,
 * ownership_class,
 * ownership_file,
 * ownership_line,
 * ownership_method
 */
public class OwnershipInfo implements IOwnershipInfo {
    /**
     * Maps each ownership type to exactly one owner; adding again for the same type replaces the
     * earlier owner.
     */
    private Hashtable _hOwnershipInfo = null;
    /**
     * Maps each author type to a Vector of names in the order they were added; duplicates are
     * kept.
     */
    private Hashtable _hTypeAuthors = null;

    public OwnershipInfo() {
        _hOwnershipInfo = new Hashtable();
        _hTypeAuthors = new Hashtable();
    }

    /**
     * Constructor: default ownership type "ownership_line"
     *
     * @param owner the owner address
     */
    public OwnershipInfo(String owner) {
        // this() must run first so both tables exist before addOwnership uses them.
        this();
        //set owner to default owner type "ownership_line"
        addOwnership(owner, "ownership_line");
    }

    /**
     * Constructor
     *
     * @param owner         the owner's address
     * @param ownershipType the ownershipType
     *                      (like: ownership_line, ownership_file etc)
     */
    public OwnershipInfo(String owner, String ownershipType) {
        this();
        addOwnership(owner, ownershipType);
    }

    /**
     * Add ownership address to given owner type.
     *
     * @param owner         the owner's address
     * @param ownershipType the ownershipType
     *                      (like: ownership_line, ownership_file, etc)
     */
    public void addOwnership(String owner, String ownershipType) {
        // A null owner or type is ignored rather than stored, so no null ever reaches the table.
        if (owner != null && ownershipType != null) {
            _hOwnershipInfo.put(ownershipType, owner);
        }
    }

    /**
     * Add author of test object with type sType.
     *
     * @param sAuthorName the name of author
     * @param sType       any string identifier (e.g. author_file)
     */
    public void addAuthor(String sAuthorName, String sType) {
        if (sAuthorName != null && sType != null) {
            Vector vTypeAuthors = (Vector) _hTypeAuthors.get(sType);
            if (vTypeAuthors == null) {
                //default size 1
                vTypeAuthors = new Vector(1);
                // The new list is registered before the name is added, so the first author of a
                // type is not lost.
                _hTypeAuthors.put(sType, vTypeAuthors);
            }
            // No duplicate check: adding the same name twice later produces two numbered
            // attributes.
            vTypeAuthors.add(sAuthorName);
        }
    }

    /**
     * Get a list of owner's contact addresses, without duplicates.
     */
    public String[] getOwners() {
        String[] result = new String[0];
        if (_hOwnershipInfo.size() > 0) {
            // The set collapses an owner holding several types into one entry; the result order is
            // unspecified.
            HashSet ownersHS = new HashSet();
            Enumeration ownersEn = _hOwnershipInfo.elements();

            while (ownersEn.hasMoreElements()) {
                ownersHS.add(ownersEn.nextElement());
            }

            String[] buf = new String[ownersHS.size()];

            // If any stored value is not a String, the whole result becomes empty rather than
            // partial.
            try {
                buf = (String[]) ownersHS.toArray(buf);
            } catch (ArrayStoreException ex) {
                buf = new String[0];
            }

            result = buf;
        }
        return result;
    }

    /**
     * Get the list of different ownership types. Like
     *
     * <UL>
     * <BR>ownership_file
     * <BR>ownership_line
     * <BR>etc
     * </UL>
     *
     * @return the list of defined ownership types
     */
    public String[] getOwnershipTypes() {
        String[] result = new String[0];
        if (_hOwnershipInfo.size() > 0) {
            // Order follows the Hashtable and is unspecified.
            Set ownershipTypesSet = _hOwnershipInfo.keySet();

            String[] buf = new String[ownershipTypesSet.size()];

            try {
                buf = (String[]) ownershipTypesSet.toArray(buf);
            } catch (ArrayStoreException ex) {
                buf = new String[0];
            }

            result = buf;
        }
        return result;
    }

    /**
     * Get user address for specified ownership type.
     *
     * @param ownershipType like ownership_file, etc
     * @return user address
     */
    public String getOwner(String ownershipType) {
        String result = null;

        if (ownershipType != null) {
            result = (String) _hOwnershipInfo.get(ownershipType);
        }

        return result;
    }

    /**
     * Get a list of authors of the given author type.
     *
     * @param sAuthorType like author_file, etc
     * @return list of users' names
     */
    public String[] getAuthors(String sAuthorType) {
        String[] asResult = new String[0];

        if (sAuthorType != null) {
            Vector vAuthors = (Vector) _hTypeAuthors.get(sAuthorType);
            if (vAuthors != null) {
                asResult = (String[]) vAuthors.toArray(new String[vAuthors.size()]);
            }
        }

        return asResult;
    }

    /**
     * Get a list of ownership types for which given owner is responsible.
     *
     * @param owner the owner's address to find ownership type
     */
    public String[] getOwnershipType(String owner) {
        String[] result = new String[0];

        if (owner != null) {
            HashSet bufHS = new HashSet();
            Enumeration ownershipTypes = _hOwnershipInfo.keys();

            while (ownershipTypes.hasMoreElements()) {
                Object ownershipType = ownershipTypes.nextElement();
                String sOwner = (String) _hOwnershipInfo.get(ownershipType);

                // sOwner cannot be null here because addOwnership never stores a null owner.
                if (sOwner.equals(owner)) {
                    bufHS.add(ownershipType);
                }
            }

            // An owner with no types gets an empty array, never null.
            if (bufHS.size() > 0) {
                String[] buf = new String[bufHS.size()];
                //now fill buf
                buf = (String[]) bufHS.toArray(buf);
                result = buf;
            }
        }

        return result;
    }

    /**
     * Apply ownership information on the TestMessage object.
     * Previously defined author information will be also applied; when a type
     * has several authors, their attribute names get a "_N" suffix.
     *
     * @param message TestMessage to apply information to it.
     *                If there is no owner for given ownership type,
     *                then that ownership information will not be applied to message.
     */
    public void applyToMessage(TestMessage message) {
        // Only these four fixed types are copied; any other type added through addOwnership stays
        // on this object.
        if (getOwner("ownership_line") != null) {
            message.setAttribute("ownership_line", getOwner("ownership_line"));
        }

        if (getOwner("ownership_method") != null) {
            message.setAttribute("ownership_method", getOwner("ownership_method"));
        }

        if (getOwner("ownership_class") != null) {
            message.setAttribute("ownership_class", getOwner("ownership_class"));
        }

        if (getOwner("ownership_file") != null) {
            message.setAttribute("ownership_file", getOwner("ownership_file"));
        }

        // Authors go after owners, one attribute per author, named by createAuthorKey.
        tryApplyAuthorsToMessage(message, "author_line");
        tryApplyAuthorsToMessage(message, "author_method");
        tryApplyAuthorsToMessage(message, "author_class");
        tryApplyAuthorsToMessage(message, "author_file");
    }

    /**
     * Apply ownership information on the Test object.
     * Previously defined author information will be also applied; when a type
     * has several authors, their attribute names get a "_N" suffix.
     *
     * @param test Test to apply information to it.
     *             If there is no owner for given ownership type,
     *             then that ownership information will not be applied to test.
     */
    public void applyToTest(Test test) {

        // Same four fixed types as applyToMessage, written to the Test instead.
        if (getOwner("ownership_line") != null) {
            test.setAttribute("ownership_line", getOwner("ownership_line"));
        }

        if (getOwner("ownership_method") != null) {
            test.setAttribute("ownership_method", getOwner("ownership_method"));
        }

        if (getOwner("ownership_class") != null) {
            test.setAttribute("ownership_class", getOwner("ownership_class"));
        }

        if (getOwner("ownership_file") != null) {
            test.setAttribute("ownership_file", getOwner("ownership_file"));
        }

        tryApplyAuthorsToTest(test, "author_line");
        tryApplyAuthorsToTest(test, "author_method");
        tryApplyAuthorsToTest(test, "author_class");
        tryApplyAuthorsToTest(test, "author_file");
    }

    /**
     * Return text representation of this object.
     *
     * @return text representation of this object.
     */
    public String toString() {
        return "OwnershipInfo: " +
                "ownerShip: " + _hOwnershipInfo.toString() +
                "  authors: " + _hTypeAuthors;
    }

    private void tryApplyAuthorsToMessage(TestMessage message, String sAuthorType) {
        String[] asAuthors = getAuthors(sAuthorType);
        if (asAuthors != null) {
            for (int i = 0; i < asAuthors.length; i++) {
                // With one author the key is the bare type, for example "author_line"; with three
                // it becomes "author_line_1" through "author_line_3", numbered from 1.
                String sKey = createAuthorKey(sAuthorType, i + 1, asAuthors.length != 1);
                message.setAttribute(sKey, asAuthors[i]);
            }
        }
    }

    private void tryApplyAuthorsToTest(Test test, String sAuthorType) {
        String[] asAuthors = getAuthors(sAuthorType);
        if (asAuthors != null) {
            for (int i = 0; i < asAuthors.length; i++) {
                String sKey = createAuthorKey(sAuthorType, i + 1, asAuthors.length != 1);
                test.setAttribute(sKey, asAuthors[i]);
            }
        }
    }

    /**
     * bAppend false keeps the plain type name so a single author keeps the unsuffixed key.
     */
    private String createAuthorKey(String sAuthorType, int i, boolean bAppend) {
        return bAppend ? sAuthorType + "_" + i : sAuthorType;
    }
}

package com.ellelia.reporting.iterated;

import com.ellelia.reporting.Test;
import com.ellelia.reporting.TestGroup;

import java.util.Iterator;
import java.util.Vector;

/**
 * A Logging test group implementation. For usual test reporting functionality,
 * the only class of any relevance are {@link IteratedLogger}, {@link IteratedTest},
 * and this class.
 *
 * @see IteratedLogger
 * @see IteratedTest
 */
public class IteratedTestGroup extends TestGroup
{

    /** The {@link Test}s and groups contained within this group. */
    Vector _vChildren = null;

    /**
     * Read times stay 0 until set, so 0 means "not recorded".
     */
    private long _readStopTime = 0L;

    private long _readStartTime = 0L;

    private int _testPass = 0;
    private int _testFail = 0;
    private int _testError = 0;

    /**
     * Create a test group.
     * @param logger The logger associated with this group.
     * @param grp The parent group.
     * @param name The name of the group.
     */
    IteratedTestGroup(IteratedLogger logger, IteratedTestGroup grp, String name)
    {
        super(logger, grp, name);
    }

    /**
     * Adds a sub test group to this group.
     *
     * @return A new test group.
     */
    public TestGroup beginGroup(String name)
    {
        // The cast holds only while the logger creates IteratedTestGroup instances, as
        // IteratedLogger.createGroup does.
        IteratedTestGroup group = (IteratedTestGroup) super.beginGroup(name);
        if (_vChildren == null)
        {
            _vChildren = new Vector();
        }
        // Groups and tests share one list in creation order, so readers of getChildren must check
        // each element's type.
        _vChildren.add(group);
        return group;
    }

    /**
     * Adds a test to this group.
     *
     * @return A new test.
     */
    public Test beginTest(String name)
    {
        IteratedTest test = (IteratedTest) super.beginTest(name);
        if (_vChildren == null)
        {
            _vChildren = new Vector();
        }
        _vChildren.add(test);
        return test;
    }

    /**
     * The {@link Test}s and groups directly contained within this group.
     */
    public Iterator getChildren()
    {
        if (_vChildren == null)
        {
            // Never returns null, so callers can iterate without a check.
            return new EmptyIterator();
        }
        else
        {
            return _vChildren.iterator();
        }
    }

    /**
     * The {@link Test}s and groups directly contained within this group.
     */
    public Vector getChildrenV()
    {
        if (_vChildren == null)
        {
            // With no children, a fresh empty vector is returned. Otherwise the live internal
            // vector is returned, and caller edits change this group.
            return new Vector(0);
        }
        else
        {
            return _vChildren;
        }
    }

    /**
     * Counts the parent groups above this group.
     *
     * @return The depth in the group tree.
     */
    public int getDepthInGroupTree()
    {
        // A top-level group has depth 0. Its child has depth 1, and a grandchild has depth 2.
        TestGroup parent = getGroup();
        int depth = 0;
        while (parent != null)
        {
            depth++;
            parent = parent.getGroup();
        }
        return depth;
    }

    /**
     * Returns the time (in UNIX time) read/adaption of the data associated with this group was stopped.
     * @return The stop time in UNIX time.
     */
    public long getReadStopTime()
    {
        return _readStopTime;
    }

    /**
     * Returns the time (in UNIX time) read/adaption of the data associated with this group was started.
     * @return The start time in UNIX time.
     */
    public long getReadStartTime()
    {
        return _readStartTime;
    }

    /**
     * Sets the time (in UNIX time) read/adaption of the data associated with this group was stopped.
     * @param stopTime The stop time in UNIX time.
     */
    public void setReadStopTime(long stopTime)
    {
        _readStopTime = stopTime;
    }

    /**
     * Sets the time (in UNIX time) read/adaption of the data associated with this group was started.
     * @param startTime The start time in UNIX time.
     */
    public void setReadStartTime(long startTime)
    {
        _readStartTime = startTime;
    }

    /**
     * As IteratedTestGroup contains data so everything will be cleared.
     *
     * @see com.ellelia.reporting.TestGroup#dispose()
     */
    public void dispose()
    {
        // The base cleanup runs first. The vector is cleared but kept, so later beginGroup or
        // beginTest calls reuse it.
        super.dispose();
        if (_vChildren != null)
        {
            _vChildren.clear();
        }
    }

    /**
     * Associates pass tests with this test group. This simple int counter can be
     * used for custom data.
     */
    public void setTestPass(int testPass)
    {
        // Held as given. The value is not computed from this group's tests.
        _testPass = testPass;
    }

    /**
     * Gets custom int data associated with the test group.
     */
    public int getTestPass()
    {
        return _testPass;
    }

    /**
     * Associates fail tests with this test group. This simple int counter can be
     * used for custom data.
     */
    public void setTestFail(int testFail)
    {
        _testFail = testFail;
    }

    /**
     * Gets custom int data associated with the test group.
     */
    public int getTestFail()
    {
        return _testFail;
    }

    /**
     * Associates error tests with this test group. This simple int counter can be
     * used for custom data.
     */
    public void setTestError(int testError)
    {
        _testError = testError;
    }

    /**
     * Gets custom int data associated with the test group.
     */
    public int getTestError()
    {
        return _testError;
    }
}

package com.ellelia.reporting.iterated;

import com.ellelia.reporting.GRTLoggerException;
import com.ellelia.reporting.StandardReportLogger;
import com.ellelia.reporting.Test;
import com.ellelia.reporting.TestGroup;
import com.ellelia.reporting.TestMessage;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class logs all Grt information locally. It is up to the implementor to determine what to do with
 * the logged data.
 *
 * Some data in this implementation will be inaccurate until {@link #end} is finally called.
 */
public class IteratedLogger extends StandardReportLogger
{

    /**
     * Holds only top-level groups (created with a null parent). Nested groups live in their
     * parent's children list.
     */
    private Vector _testGroupChildren = new Vector();
    /**
     * A time zone ID contributed by the Filter.
     */
    private String _sTimeZoneID = null;

    /**
     * A project name contributed by the Filter.
     */
    private String _sProjectName = null;

    /**
     * Create an IteratedLogger with the minimal required input.
     *
     * @param sTool The name of the tool associated with the filter, e.g. test unit, test case
     * @param sToolVersion The version string of the tool
     */
    public IteratedLogger(String sTool, String sToolVersion)
    {
        super(sTool, sToolVersion);
    }

    /**
     * Create an IteratedLogger with the tool and machine.
     *
     * @param sTool The name of the tool associated with the filter, e.g. test unit, test case
     * @param sToolVersion The version string of the tool
     * @param sMachine The name of the machine/computer running this tool in a network
     */
    public IteratedLogger(String sTool, String sToolVersion, String sMachine)
    {
        super(sTool, sToolVersion, sMachine);
    }

    /**
     * Create an IteratedLogger with the tool, machine and user.
     *
     * @param sTool The name of the tool associated with the filter, e.g. test unit, test case
     * @param sToolVersion The version string of the tool
     * @param sMachine The name of the machine/computer running this tool in a network
     * @param sUser The name of the user running this tool
     */
    public IteratedLogger(String sTool, String sToolVersion, String sMachine, String sUser)
    {
        super(sTool, sToolVersion, sMachine, sUser);
    }

    /**
     * Create an IteratedLogger with the given operating system information.
     *
     * @param sTool The name of the tool associated with the filter, e.g. test unit, test case
     * @param sToolVersion The version string of the tool
     * @param sMachine The name of the machine/computer running this tool in a network
     * @param sUser The name of the user running this tool
     * @param sOsName The name of the Operating System
     * @param sOsVer The version of the Operating System
     * @param sOsArch The architecture of the Operating System
     */
    public IteratedLogger(String sTool, String sToolVersion, String sMachine, String sUser, String sOsName,
        String sOsVer, String sOsArch)
    {
        super(sTool, sToolVersion, sMachine, sUser, sOsName, sOsArch, sOsVer);
    }

    public IteratedLogger(String sTool, String sToolVersion, String sMachine, String sUser, String sProjectName)
    {
        super(sTool, sToolVersion, sMachine, sUser);
        // Only the project-name constructors set this field. All others leave it null.
        _sProjectName = sProjectName;
    }

    public IteratedLogger(String sTool, String sToolVersion, String sMachine, String sUser, String sProjectName, String sOsName,
        String sOsVer, String sOsArch)
    {
        super(sTool, sToolVersion, sMachine, sUser, sOsName, sOsArch, sOsVer);
        _sProjectName = sProjectName;
    }

    /**
     * @return Returns all toplevel test groups associated with this logger.
     */
    public final Iterator getTestGroupChildren()
    {
        // The iterator runs over the live vector and is fail-fast. Creating a top-level group or
        // calling dispose while iterating makes its next use throw
        // ConcurrentModificationException.
        return _testGroupChildren.iterator();
    }

    /**
     * Sets the time zone ID contributed by the Filter.
     *
     * @param sTimeZoneID An ID.
     */
    public void setTimeZoneID(String sTimeZoneID)
    {
        _sTimeZoneID = sTimeZoneID;
    }

    /**
     * Returns the time zone ID contributed by the Filter.
     *
     * @return A time zone ID String or <code>null</code> if not set.
     */
    public String getTimeZoneID()
    {
        return _sTimeZoneID;
    }

    /**
     * Returns project name contributed by the Filter.
     *
     * @return  A project name String or <code>null</code> if not set.
     */
    public String getProjectName()
    {
        return _sProjectName;
    }

    /**
     * Stops logging and makes the logged data available for transmission.
     */
    public void end()
    {
        // Only the base behaviour runs here, so data that depends on end is as complete as the
        // superclass makes it.
        super.end();
    }

    /**
     * Creates a standard test group implementation.
     */
    protected TestGroup createGroup(TestGroup parent, String name)
    {
        // The parent must be null or an IteratedTestGroup, otherwise this throws
        // ClassCastException.
        IteratedTestGroup newTestGroup = new IteratedTestGroup(this, (IteratedTestGroup) parent, name);
        if (parent == null)
        {
            // Children of other groups are tracked by their parent, not here, so each group
            // appears in exactly one list.
            _testGroupChildren.add(newTestGroup);
        }
        return newTestGroup;
    }

    /**
     * Creates a standard test implementation.
     */
    protected Test createTest(TestGroup group, String name)
    {
        // The group must be an IteratedTestGroup, otherwise this throws ClassCastException.
        return new IteratedTest((IteratedTestGroup) group, name);
    }

    /**
     * Not used. The logger is kept locally.
     *
     * @param group
     */
    protected void send(TestGroup group) throws GRTLoggerException
    {
        //do nothing
    }

    /**
     * Used only to update the test status.
     *
     * @param test
     */
    protected void send(Test test, int status)
    {
        ((IteratedTest) test).setStatus(status);
    }

    /**
     * Not used.
     *
     * @param msg
     */
    protected void send(TestMessage msg)
    {
        //do nothing
    }

    /**
     * Also clears all the test groups contained within this {@link com.ellelia.reporting.iterated.IteratedLogger}.
     *
     * @see com.ellelia.reporting.StandardReportLogger#reset
     */
    protected void reset()
    {
        super.reset();
        // A new vector is assigned rather than the old one cleared. Iterators handed out earlier
        // keep walking the old groups without failing.
        _testGroupChildren = new Vector();
    }

    /**
     * Removes all closed toplevel groups from this logger.
     */
    protected void removeClosedTopLevelGroupsFromLogger()
    {
        // Matches are gathered first and removed afterwards, because removing inside the index
        // loop would skip the element after each removal.
        Vector groupsToRemove = new Vector();
        // traverse through all child test groups
        for (int i = 0; i < _testGroupChildren.size(); i++)
        {
            IteratedTestGroup testGroup = (IteratedTestGroup) _testGroupChildren.elementAt(i);
            // Only groups without a parent that have stopped are removed. Open groups stay, with
            // their children.
            if (testGroup.getGroup() == null && testGroup.isStopped())
            {   // add stopped test groups to this vector to get removed later
                groupsToRemove.addElement(testGroup);
            }
        }
        // removeAll matches by equals, so every occurrence of a collected group is removed.
        _testGroupChildren.removeAll(groupsToRemove);
    }

    /**
     * As IteratedLogger contains data so everything will be cleared.
     *
     * @see com.ellelia.reporting.StandardReportLogger#dispose
     */
    public void dispose()
    {
        // Unlike reset, this clears the vector in place, so the logger stays usable but
        // outstanding iterators fail on their next use.
        if (_testGroupChildren != null)
        {
            _testGroupChildren.clear();
        }
    }

    /**
     * Sends no code coverage result info.
     */
    protected void sendCCResultInfo()
    {
        //do not send any code coverage result info to Grt Server
    }
}

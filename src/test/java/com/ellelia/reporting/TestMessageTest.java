/*
 * Checks how a message records issue references: each add call stores its value under an attribute
 * named for its kind, with a counter kept separately for each kind.
 */
package com.ellelia.reporting;

import static org.junit.Assert.assertEquals;

import com.ellelia.reporting.analysis.AssetProperty;
import com.ellelia.reporting.analysis.FRProperty;
import com.ellelia.reporting.analysis.PRProperty;
import com.ellelia.reporting.analysis.ReqProperty;
import com.ellelia.reporting.analysis.TaskProperty;

public class TestMessageTest {

    /** Issue references, numbered from 0 within each kind. */
    @org.junit.Test
    public void linksTheMessageToIssues() {
        TestMessage message = Session.newTest().beginMessage(TestConsts.FAILURE, "Other");
        message.addPR(new PRProperty("101"));
        message.addFR(new FRProperty("7"));
        // The FR added in between does not advance the PR counter, so this second PR lands on PR1
        // rather than PR2.
        message.addPR(new PRProperty("102"));
        message.addReq(new ReqProperty("R-1"));
        message.addTask(new TaskProperty("T-1"));
        // Two assets give ASSET0 and ASSET1, in the order they were added.
        message.addAsset(new AssetProperty("A-1"));
        message.addAsset(new AssetProperty("A-2"));
        assertEquals("101", message.getAttribute("PR0"));
        assertEquals("102", message.getAttribute("PR1"));
        assertEquals("7", message.getAttribute("FR0"));
        assertEquals("R-1", message.getAttribute("REQ0"));
        assertEquals("T-1", message.getAttribute("TASK0"));
        assertEquals("A-1", message.getAttribute("ASSET0"));
        assertEquals("A-2", message.getAttribute("ASSET1"));
    }
}

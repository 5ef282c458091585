/*
 * Records a request string against a tested object by writing one NO_ERROR message in the "Other"
 * category onto a Test.
 */
package com.ellelia.reporting.analysis;

import com.ellelia.reporting.Test;
import com.ellelia.reporting.TestMessage;
import com.ellelia.reporting.TestedObject;

/**
 * This <code>RequestInfo</code> class encapsulates data relevant to a request.
 */
public class RequestInfo extends AnalysisResultInfo implements IAnalysisConsts {

    private String _request = null;

    public RequestInfo(TestedObject testedObject, String request) {
        super(testedObject);
        setRequest(request);
    }

    private void setRequest(String request) {
        _request = request;
    }

    private String getRequest() {
        return _request;
    }

    public void applyToTest(Test test) {

        if (test != null) {
            // The message gets the base class attributes first, then an optional "request"
            // attribute, and is closed with end(). A null test adds nothing.
            TestMessage message = test.beginMessage(
                    IErrorTypes.NO_ERROR,
                    "Other");
            super.applyToMessage(message);

            if (getRequest() != null) {
                message.setAttribute("request", getRequest());
            }

            message.end();

        }
    }
}

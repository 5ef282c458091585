/*
 * Carries a static analysis finding (rule ID, severity, rule description and test category) for a
 * tested object and its message text. It writes the finding onto a TestMessage after the base
 * class attributes and marks that message as a coding violation. Every constructor ends up in the
 * six-argument one, and the variants that take a line set it afterwards.
 */
package com.ellelia.reporting.analysis;

import com.ellelia.reporting.TestMessage;
import com.ellelia.reporting.TestedObject;

/**
 * This <code>StaticAnalysisResultInfo</code> class encapsulates data relevant to static analysis problems.
 */

public class StaticAnalysisResultInfo extends AnalysisResultInfo implements IStaticAnalysisResultInfo {

	private String _ruleID = null;
	private String _severity = null;
	private String _ruleDescription = null;
	/**
	 * Written to the message only while the message's current category is "Other".
	 */
	private String _testCategory = null;

	public StaticAnalysisResultInfo(TestedObject testedObject, String message, String ruleID, String severity,
			String ruleDescription) {
		// Without a category argument the category defaults to "Other".
		this(testedObject, message, ruleID, severity, ruleDescription, "Other");
	}

	public StaticAnalysisResultInfo(TestedObject testedObject, String message, String ruleID, String severity,
			String ruleDescription, String sTestCategory) {

		super(testedObject, message);
		setRuleID(ruleID);
		setSeverity(severity);
		setRuleDescription(ruleDescription);
		setTestCategory(sTestCategory);
	}

	public StaticAnalysisResultInfo(TestedObject testedObject, int line, String message, String ruleID,
			String severity, String ruleDescription) {
		this(testedObject, message, ruleID, severity, ruleDescription, "Other");
		setLine(line);
	}

	public StaticAnalysisResultInfo(TestedObject testedObject, int line, String message, String ruleID,
			String severity, String ruleDescription, String sTestCategory) {

		this(testedObject, message, ruleID, severity, ruleDescription, sTestCategory);

		setLine(line);
	}

	public String getRuleID() {
		return _ruleID;
	}

	public void setRuleID(String ruleID) {
		_ruleID = ruleID;
	}

	public String getSeverity() {
		return _severity;
	}

	public void setSeverity(String severity) {
		_severity = severity;
	}

	public String getRuleDescription() {
		return _ruleDescription;
	}

	public void setTestCategory(String testCategory) {
		_testCategory = testCategory;
	}

	public void setRuleDescription(String ruleDescription) {
		_ruleDescription = ruleDescription;
	}

	public String getTestCategory() {
		return _testCategory;
	}

	/**
	 * A null rule ID, severity or description is skipped and leaves any existing attribute
	 * untouched. The error type is always overwritten with CODING_VIOLATION.
	 */
	public void applyToMessage(TestMessage message) {
		super.applyToMessage(message);
		if (getRuleID() != null) {
			message.setAttribute("rule_id", getRuleID());
		}

		if (getSeverity() != null) {
			message.setAttribute("severity", getSeverity());
		}

		if (getRuleDescription() != null) {
			message.setAttribute("description", getRuleDescription());
		}

		// A category the message already carries wins over this one; e.g. message category "Other"
		// with this category "Security" becomes "Security", while "Security" on the message stays
		// unchanged.
		message.setErrorType(IErrorTypes.CODING_VIOLATION);

		// only replace the default category
		if ("Other".equals(message.getTestCategory()))
			message.setTestCategory(getTestCategory());

	}

}

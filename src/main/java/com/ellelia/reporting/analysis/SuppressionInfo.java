package com.ellelia.reporting.analysis;

import com.ellelia.reporting.TestMessage;
import com.ellelia.reporting.TestedObject;

/**
 * This class allows to suppress Analysis Message.
 * The suppression is stored as attributes of the message.
 * <p>
 * See {@link #decodeMask(String)} for valid mask parameters.
 * </p>
 */
public class SuppressionInfo {

	/**
	 * Static, so one setValidationEnabled call affects every SuppressionInfo in the process.
	 */
	private static final boolean _DEFAULT_VALIDATION_VALUE = true;
	private static boolean _validationEnabled = _DEFAULT_VALIDATION_VALUE;

	private String _sAuthor = null;
	private String _sCreatinDate = null;
	private String _sMask = null;
	private String _sReason = null;

	private String _sFileName = null;
	/**
	 * -1 means unset for line and range. Validation treats only -1 as missing, but only positive
	 * values are written, so 0 passes the check yet never reaches the message.
	 */
	private int _iLine = -1;
	private int _iLineRange = -1;
	private String _sRuleID = null;
	private String _sSeverity = null;
	private String _sCategory = null;
	private String _sMessage = null;
	private String _sTestCaseID = null;
	private TestedObject _testedObject = null;


	/**
	 * Constructor.<p>
	 *
	 * @see #decodeMask(String mask)
	 *
	 * @param sAuthor author of suppression. Required!<br>
	 * @param lCreationDate The date of suppression creation. Optional.<br>
	 * @param lMask this is encoded bit mask of criteria, which will be used to match with
	 * 					desired message. Required (only positive values are kept).
	 * 				<b>Hint:</b> if some attribute is not set on this object, then the
	 * 				attribute from the message itself is used.
	 * <p>
	 * 				0x1 - File Name<br>
	 * 				0x2 - Line<br>
	 * 				0x4 - Line Range<br>
	 * 				0x8 - Rule ID<br>
	 * 				0x10 - Severity<br>
	 * 				0x20 - Test Category<br>
	 * 				0x40 - Tested Object<br>
	 * 				0x80 - Message<br>
	 * 				0x100 - Testcase ID<p>
	 * 		<b>Examples:</b>
	 * 		<li>0x2 is the <i>Line</i><br>
	 * 		<li>0x82 (0x2 | 0x80) is the <i>Line & Message</i><br>
	 * @param sReason reason of suppression. Optional.
	 */
	public SuppressionInfo(String sAuthor, long lCreationDate, long lMask, String sReason) {
		_sAuthor = sAuthor;
		_sReason = sReason;
		// A zero or negative mask leaves _sMask null, and applyToMessage then throws "MASK is
		// required!".
		if( lMask > 0 ) {
			_sMask = Long.toString( lMask );
		}

		// A non-positive date is simply left unset.
		if( lCreationDate > 0 ) {
			_sCreatinDate = Long.toString( lCreationDate );
		}
	}

	/**
	 * Constructor.<p>
	 *
	 * @param sAuthor author of suppression. Required!<br>
	 * @param lCreationDate The date of suppression creation. Optional.<br>
	 * @param sMask the mask alias; kept only if it matches (ignoring case) one of
	 * 				<code>ISuppressionConsts.ALL_MASK_ALIASES</code>
	 *
	 * @param sReason reason of suppression. Optional.
	 */
	public SuppressionInfo(String sAuthor, long lCreationDate, String sMask, String sReason) {
		_sAuthor = sAuthor;
		_sReason = sReason;

		// The alias is kept as the constant spells it, since decodeMask compares
		// "FILE_RULE_MESSAGE" with exact case.
		for (int i = 0; i < ISuppressionConsts.ALL_MASK_ALIASES.length; i++) {
			if( ISuppressionConsts.ALL_MASK_ALIASES[i].equalsIgnoreCase( sMask )) {
				_sMask = ISuppressionConsts.ALL_MASK_ALIASES[i];
			}
		}

		if( lCreationDate > 0 ) {
			_sCreatinDate = Long.toString( lCreationDate );
		}
	}

	/**
	 *
	 * @param sFileName The File name.
	 */
	public void setFileName(String sFileName) {
		_sFileName = sFileName;
	}

	/**
	 *
	 * @param iLine The Line number.
	 */
	public void setLine(int iLine) {
		_iLine = iLine;
	}

	/**
	 *
	 * @param iLineRange The Line Range.
	 */
	public void setLineRange(int iLineRange) {
		_iLineRange = iLineRange;
	}

	/**
	 *
	 * @param sRuleID The Rule ID.
	 */
	public void setRuleID(String sRuleID) {
		_sRuleID = sRuleID;
	}

	/**
	 *
	 * @param sSeverity The Severity.
	 */
	public void setSeverity(String sSeverity) {
		_sSeverity = sSeverity;
	}

	/**
	 *
	 * @param sCategory The Category.
	 */
	public void setCategory(String sCategory) {
		_sCategory = sCategory;
	}

	/**
	 *
	 * @param sMessage The message text.
	 */
	public void setMessage(String sMessage) {
		_sMessage = sMessage;
	}

	/**
	 *
	 * @param sTestCaseID The Test Case ID.
	 */
	public void setTestCaseID(String sTestCaseID) {
		_sTestCaseID = sTestCaseID;
	}

	/**
	 *
	 * @param testObject The Test Object.
	 */
	public void setTestObject(TestedObject testObject) {
		_testedObject = testObject;
	}

	/**
	 * Apply information to TestMessage.
	 *
	 * @param message test message to apply information to.
	 *
	 * @throws IllegalArgumentException if mandatory information (specified by mask)
	 * is missed.
	 */
	public void applyToMessage(TestMessage message) throws IllegalArgumentException {
		// Mask is checked first, then author. The suppression attributes are written before
		// validation, so a failed check still leaves them on the message.
		if( _sMask != null ) {
			message.setAttribute("suppression", _sMask);

			if( _sAuthor != null) {
				message.setAttribute("suppression_author", _sAuthor);

				if( _sReason != null ) {
					message.setAttribute("suppression_reason", _sReason);
				}

				if( _sCreatinDate != null ) {
					message.setAttribute("suppression_created", _sCreatinDate);
				}

				// Each masked field counts as present if set here or already present as an
				// attribute on the message.
				if( _validationEnabled ) {

					// A mask that cannot be decoded yields 0, so no field is required.
					long mask = decodeMask( _sMask );

					if( (mask & ISuppressionConsts.FILE_MASK) > 0 ) {
						if( _sFileName == null
							&& message.getAttribute( "file" ) == null ) {

							throw new IllegalArgumentException( "FILE is required!" );
						}
					}

					if( (mask & ISuppressionConsts.LINE_MASK) > 0 ) {
						if( _iLine == -1 && message.getAttribute( "line" ) == null ) {
							throw new IllegalArgumentException( "LINE is required!" );
						}
					}
					if( (mask & ISuppressionConsts.LINE_RANGE_MASK) > 0 ) {
						if( _iLineRange == -1 && message.getAttribute( "line_range" ) == null ) {
							throw new IllegalArgumentException( "LINE RANGE is required!" );
						}
					}
					if( (mask & ISuppressionConsts.RULE_MASK) > 0 ) {
						if( _sRuleID == null && message.getAttribute( "rule_id" ) == null ) {
							throw new IllegalArgumentException( "RULE is required!" );
						}
					}
					if( (mask & ISuppressionConsts.SEVERITY_MASK) > 0 ) {
						if( _sSeverity == null && message.getAttribute( "severity" ) == null ) {
							throw new IllegalArgumentException( "SEVERITY is required!" );
						}
					}
					if( (mask & ISuppressionConsts.CATEGORY_MASK) > 0 ) {
						if( _sCategory == null
							&& message.getAttribute( "test_category" ) == null ) {
							throw new IllegalArgumentException( "CATEGORY is required!" );
						}
					}
					if( (mask & ISuppressionConsts.MESSAGE_MASK) > 0 ) {
						if( _sMessage == null && message.getAttribute( "message" ) == null ) {
							throw new IllegalArgumentException( "MESSAGE is required!" );
						}
					}
					if( (mask & ISuppressionConsts.TESTCASE_ID_MASK) > 0 ) {
						if( _sTestCaseID == null
							&& message.getAttribute( "testcase_id" ) == null ) {
							throw new IllegalArgumentException( "TESTCASE ID is required!" );
						}
					}
					// The tested object is checked last, through the attribute map key rather than
					// getAttribute.
					if( (mask & ISuppressionConsts.COMPOUND_TO_MASK) > 0 ) {
						if( _testedObject == null
							&& !message.getAttributes().containsKey( "to_makto_scope" ) ) {
							throw new IllegalArgumentException( "TESTED OBJECT is required!" );
						}
					}
				}


				// Values set here overwrite the message's own attributes, and only after
				// validation has passed.
				if( _sFileName != null ) {
					message.setAttribute( "file", _sFileName );
				}

				if( _iLine > 0 ) {
					message.setAttribute( "line", Integer.toString(_iLine) );
				}

				if( _iLineRange > 0 ) {
					message.setAttribute( "line_range", Integer.toString(_iLineRange) );
				}

				if( _sRuleID != null ) {
					message.setAttribute( "rule_id", _sRuleID );
				}

				if( _sSeverity != null ) {
					message.setAttribute( "severity", _sSeverity );
				}

				if( _sCategory != null ) {
					message.setAttribute( "test_category", _sCategory );
				}

				if( _sMessage != null ) {
					message.setAttribute( "message", _sMessage );
				}

				if( _sTestCaseID != null ) {
					message.setAttribute( "testcase_id", _sTestCaseID );
				}

				// The tested object writes its own attributes onto the message.
				if( _testedObject != null ) {
					_testedObject.applyToMessage( message );
				}


			}
			else {
				throw new IllegalArgumentException( "AUTHOR is required!" );
			}
		}
		else {
			throw new IllegalArgumentException( "MASK is required!" );
		}


	}

	/**
	 * Decode mask given as the alias <code>FILE_RULE_MESSAGE</code>
	 * or as a decimal number to the bit mask.
	 *
	 * @param sMask the mask alias or decimal bit mask
	 * @return the bit mask, or 0 if the mask cannot be decoded
	 */
	public static long decodeMask(String sMask) {

		// Only the exact alias or a decimal string is accepted. For example, "130" gives 0x82
		// (Line and Message); "0x82" fails to parse and gives 0, as does null.
		long result = 0;
		if( ISuppressionConsts.FILE_RULE_MESSAGE_MASK_ALIAS.equals(sMask) ) {
			result = ISuppressionConsts.FILE_RULE_MESSAGE;
		}
		else {

			try {
				result = Long.parseLong( sMask );
			}
			catch( NumberFormatException ex ) {
				result = 0;
			}

		}

		return result;
	}

	/**
	 * Set validation or not.
	 */
	public static void setValidationEnabled( boolean validation ) {
		// Static and not per instance; it applies to every later applyToMessage call.
		_validationEnabled = validation;
	}
}

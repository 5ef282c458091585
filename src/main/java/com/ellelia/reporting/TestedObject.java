package com.ellelia.reporting;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Helper class allowed to identify an object used or digged into the code being tested.
 */
public class TestedObject implements Serializable{

	/**
	 * Main constructor of a class representing a object used in a test.
	 * @param sSymbol name of this tested object
	 * @param scope scope of this tested object - it could be used within the information for a different test which is included in the scope of the current one
	 */
	public TestedObject(String sSymbol, int scope) {
		this(null, sSymbol, scope, null, null);
	}

	/**
	 * Main constructor of a class representing a object used in a test.
	 * @param parent parent tested object representing a scope including this object
	 * @param sSymbol name of this tested object
	 * @param scope scope of this tested object - it could be used within the information for a different test which is included in the scope of the current one
	 */
	public TestedObject(TestedObject parent, String sSymbol, int scope) {
		this(parent, sSymbol, scope, null, null);
	}
	
	/**
	 * Main constructor of a class representing a object used in a test.
	 * @param sSymbol name of this tested object
	 * @param scope scope of this tested object - it could be used within the information for a different test which is included in the scope of the current one
	 * @param sFile file associated with the object
	 * @param sFileRevision revision of the file
	 */
	public TestedObject(String sSymbol, int scope, String sFile, String sFileRevision) {
		this(null, sSymbol, scope, sFile, sFileRevision);
	}
	
	/**
	 * Main constructor of a class representing a object used in a test.
	 * @param parent parent tested object representing a scope including this object
	 * @param sSymbol name of this tested object
	 * @param scope scope of this tested object - it could be used within the information for a different test which is included in the scope of the current one
	 * @param sFile file associated with the object
	 * @param sFileRevision revision of the file
	 */
	public TestedObject(TestedObject parent, String sSymbol, int scope, String sFile, String sFileRevision) {
		_parent = parent;
		_sSymbol = sSymbol;
		_scope = scope;
		_sFile = sFile;
		_sFileRevision = sFileRevision;
	}
	
	/**
	 * Applies the tested object to the message.
	 * This methods sets all the parameters of the tested object to the message.
	 */
	public void applyToMessage (TestMessage message) {
		// A null message is ignored.
		if (message != null) {
			// These attributes already include the parents under "P_" prefixes. applyParent then
			// writes the same parent keys with the same values.
			Properties testedObjectAttributes = getAllAttributes();
			message.addProperties(testedObjectAttributes);
			applyParent(message, _parent, PARENT_TESTED_OBJECT_PREFIX);
		}
	}
	
    /**
     * Returns a new Properties on each call. Parent attributes nest with one more "P_" per level,
     * e.g. parent symbol under "P_symbol" and grandparent under "P_P_symbol". The symbol must be
     * non-null because Properties rejects null values. File and revision are added only when set.
     */
    public Properties getAllAttributes() {
        Properties result = new Properties();
        
        if (getParent() != null) {
            Properties parentAttributes = getParent().getAllAttributes();
            
            if (parentAttributes.size() > 0) {
                for (Enumeration keys = parentAttributes.keys(); keys.hasMoreElements();) {
                    String key = (String) keys.nextElement();
                    String value = (String) parentAttributes.get(key);
                    result.put(new StringBuffer().append(PARENT_TESTED_OBJECT_PREFIX).append(key).toString(), value);
                }
            }
        }

        // The key is "to_makto_scope", formed from both prefixes.
        result.setProperty(TESTED_OBJECT_SCOPE, Integer.toString(getScope()));
        result.setProperty("symbol", getSymbol());
        if (getFile() != null) {
            result.setProperty(TestMessage.FILE_NAME_KEY, getFile());
        }

        if (getFileRevision() != null) {
            result.setProperty(TestMessage.FILE_REVISION_KEY, getFileRevision());
        }

        return result;
    }
		

	/**
	 * Applies a parent tested object to the message.
	 * @param message object message to which the data from parent tested object will be set
	 * @param parent parent tested object 
	 */
	private void applyParent(TestMessage message, TestedObject parent, String prefix) {
		// A missing parent ends the recursion at the root.
		if (parent == null) {
			return;
		}
		
		message.setAttribute(new StringBuffer().append(prefix).append(TESTED_OBJECT_SCOPE).toString(), parent.getScope());
		message.setAttribute(new StringBuffer().append(prefix).append("symbol").toString(), parent.getSymbol());
		if (parent.getFile() != null) {
			message.setAttribute(new StringBuffer().append(prefix).append(TestMessage.FILE_NAME_KEY).toString(), parent.getFile());
		}
		if (parent.getFileRevision() != null) {
			message.setAttribute(new StringBuffer().append(prefix).append(TestMessage.FILE_REVISION_KEY).toString(), parent.getFileRevision());
		}
		// Each level adds one more prefix, matching the keys getAllAttributes builds.
		applyParent(message, parent.getParent(), new StringBuffer().append(prefix).append(TestedObject.PARENT_TESTED_OBJECT_PREFIX).toString());
	}
	
	/**
	 * Returns a scope of the tested object.
	 * @return a scope of the tested object
	 */
	public int getScope() {
		return _scope;
	}

	/**
	 * Returns a file associated with the tested object.
	 * @return a file associated with the tested object
	 */
	public String getFile() {
		return _sFile;
	}
	
	/**
	 * Returns a file revision.
	 * @return a file revision
	 */
	public String getFileRevision() {
		return _sFileRevision;
	}
	
	/**
	 * Returns a name of the tested object.
	 * @return a name of the tested object
	 */
	public String getSymbol() {
		return _sSymbol;
	}
	
	/**
	 * Sets a scope of the tested object.
	 * @param scope a scope of the tested object
	 */
	public void setScope(int scope) {
		_scope = scope;
	}
	
	/**
	 * Sets a file associated with the tested object.
	 * @param name a file associated with the tested object
	 */
	public void setFile(String name) {
		_sFile = name;
	}
	
	/**
	 * Sets a name of the tested object.
	 * @param symbol a name of the tested object
	 */
	public void setSymbol(String symbol) {
		_sSymbol = symbol;
	}
	
	/**
	 * Returns a parent tested object if present.
	 * @return a parent tested object
	 */
	public TestedObject getParent() {
		return _parent;
	}
	
	public boolean equals(Object o) {
		boolean result = false;
		
		// Requires an exact class match, so a subclass instance never equals a plain TestedObject.
		if (o == null || !(this.getClass().equals(o.getClass()))) {
		  return false;
		}
		
		if (o != null && (o instanceof TestedObject)) {
			TestedObject to = (TestedObject)o;
			
			// File and revision are ignored, and the symbol must be non-null. Either both parents
			// are absent or they must be equal, checked recursively up the chain.
			if (to.getScope() == getScope() && to.getSymbol().equals(getSymbol())) {
				if (to.getParent() != null && getParent() != null) {
					result = getParent().equals(to.getParent());
				}
				else if (to.getParent() == null && getParent() == null) {
					result = true;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * The hash comes only from scope, symbol and parents, the same fields equals compares, so
	 * equal objects hash alike.
	 */
	public int hashCode() {
		return getHashCodeString().hashCode();
	}
	
	/**
	 * Example: scope 2, symbol "foo" and a parent with scope 1, symbol "Bar" give "2foo1Bar".
	 */
	protected String getHashCodeString() {
		String result = Integer.toString(getScope());
		result = new StringBuffer().append(result).append(getSymbol()).toString();
		
		if (getParent() != null) {
			result = new StringBuffer().append(result).append(getParent().getHashCodeString()).toString(); 
		}
		
		return result;
	}

	private String _sSymbol = null;
	/**
	 * Stays -1 until a scope is given.
	 */
	private int _scope = -1;
	private String _sFile = null;
	private String _sFileRevision = null;
	private TestedObject _parent = null;
	public static final String TESTED_OBJECT_MAK_PREFIX = "to_mak";
	public static final String TESTED_OBJECT_SCOPE = TESTED_OBJECT_MAK_PREFIX + "to_scope";
	public static final String PARENT_TESTED_OBJECT_PREFIX = "P_";
}

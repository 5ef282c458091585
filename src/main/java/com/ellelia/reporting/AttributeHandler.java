package com.ellelia.reporting;

import java.util.Properties;

/**
 * This interface defines general methods of dealing with a set of attributes.
 */
public interface AttributeHandler {
    /**
     * Sets an attribute.
     * @param sName  key value
     * @param sValue value of attribute as string
     */
    public void setAttribute(String sName, String sValue);

    /**
     * Sets an attribute.
     * @param sName key value
     * @param value value of attribute as long
     */
    public void setAttribute(String sName, long value);

    /**
     * Retrieves the attribute.
     * @param sName name of attribute to retrieve
     *
     * @return string representation of attribute's value
     */
    public String getAttribute(String sName);

    /**
     * Method retrieves all of aggregated attributes.
     *
     * @return hash table contains all of attributes
     */
    public Properties getAttributes();
}

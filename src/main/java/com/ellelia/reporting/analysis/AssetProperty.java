package com.ellelia.reporting.analysis;

/**
 * The class representing a reference to a Asset number in the report related to a test message. 
 * 
 */
public class AssetProperty extends IssueProperty {
    
    /**
     * Creates a new reference to a AssetProperty number with the specified id.
     * 
     * @param id
     */
    public AssetProperty(String id) {
        super(id);  
    }
    
    /* 
     * (non-Javadoc)
     * @see com.ellelia.reporting.analysis.IssueProperty#getTypeKey()
     */
    public String getTypeKey() {
        return TYPE_KEY;
    }
    
    /**
     * Prefix for the keys addAsset creates on a message, numbered from zero, e.g. ASSET0, ASSET1.
     */
    private static final String TYPE_KEY = "ASSET";
 
}

package com.ellelia.reporting.grt;

/**
 * Interface fields are implicitly public static final, so implementers such as GrtLogger see them
 * unqualified.
 */
public interface GrtLoggerConsts 
{
    static final String DEFAULT_GRT_HOST = "localhost";
    static final int DEFAULT_GRT_PORT = 32323;
    
    /** 
        * The key('ssl') to search for flag that indicates how to comunicate with  the GRS. 
        * If property is "true" the connection between client and server established using SSL.  
        * If property value is not a "true" then default connection used. */
    public static final String SSL_CONNECTION_KEY = "ssl";
    /**
     * SSL is off unless the "ssl" property is set.
     */
    public static final String SSL_CONNECTION_DEFAULT = "false";
    
    /** The key('javax.net.ssl.trustStore') to search for SSL trustStore. If property value is not defined the default trustStore should be used.*/
    public static final String SSL_TRUESTORE_KEY = "javax.net.ssl.trustStore";
    public static final String SSL_TRUESTORE_DEFAULT = "";

    /** The key('javax.net.ssl.trustStorePassword') to search for SSL trustStorePassword. If property value is not defined the default password should be used.*/
    public static final String SSL_TRUESTORE_PASSWD_KEY = "javax.net.ssl.trustStorePassword";
    public static final String SSL_TRUESTORE_PASSWD_DEFAULT = "";

}

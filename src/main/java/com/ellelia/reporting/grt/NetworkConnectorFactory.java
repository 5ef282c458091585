package com.ellelia.reporting.grt;

/**
 * Responsible for returning proper Sending Network Connctor instance, non-SSL or SSL.
 */

public class NetworkConnectorFactory
{
    /**
     * Not instantiable; use {@link #getConnector} instead.
     */
    private NetworkConnectorFactory()
    {
    }

    /**
     * Returns an SSL connector if the "ssl" system property is true, otherwise a plain connector.
     * @param host the host to connect to
     * @param port the port to connect to
     * @return the connector
     */
    public static AbstractNetworkConnector getConnector(String host, int port)
    {
        AbstractNetworkConnector connector = null;
        // The choice is made on every call, so a change to the "ssl" property applies to the next
        // connector created.
        if (isSSLEnabled())
        {
            connector = new SSLNetworkConnector(host, port);
        }
        else
        {
            connector = new NetworkConnector(host, port);
        }
        return connector;
    }
    
    private static boolean isSSLEnabled()
    {
        boolean bEnabled = false;
        // Missing property means "false". Boolean.valueOf accepts only "true", in any case, so
        // values like "yes" or "1" give a plain connector.
        String sSSLStatus = System.getProperty("ssl", String.valueOf(Boolean.FALSE));
        if (sSSLStatus != null)
        {
            bEnabled = Boolean.valueOf(sSSLStatus).booleanValue();
        }
        return bEnabled;
    }
}

package com.ellelia.reporting.grt;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.SocketException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Responsible for establishing SSL connection with GrtServer.
 */
public class SSLNetworkConnector extends AbstractNetworkConnector
{

    private PrintStream _output = null;
    private InputStream _input = null;
    private SSLSocket _clientSocket = null;
    private SSLSocketFactory _socketFactory = null;

    private String _host = null;
    private int _port = 0;

    public SSLNetworkConnector(String host, int port)
    {
        super();
        // A null host falls back to "localhost".
        _host = host != null ? host : "localhost";
        _port = getValidatedPort(port);
    }

    /**
     * Opens the connection.
     *
     * @throws IOException
     */
    public PrintStream openSendingConnection() throws IOException
    {
        // The default factory takes its key and trust material from the JVM-wide javax.net.ssl
        // settings.
        _socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        _clientSocket = (SSLSocket) _socketFactory.createSocket(_host, _port);
        identifyEndpoint();
        ServerVerifier serverVerifier = new ServerVerifier();
        // getSession() runs the TLS handshake if it has not happened yet, so the host check below
        // sees the negotiated session.
        if (serverVerifier.verify(_host, _clientSocket.getSession()))
        {
            _output = new PrintStream(_clientSocket.getOutputStream());
            return _output;
        }
        else
        {
            // A failed host check returns null, not an exception, so callers must test the result.
            // The socket stays referenced and closeConnection still closes it.
            return null;
        }
    }

    void openTwoWayConnection() throws IOException
    {
        _socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        _clientSocket = (SSLSocket) _socketFactory.createSocket(_host, _port);
        identifyEndpoint();
        ServerVerifier serverVerifier = new ServerVerifier();
        // On a failed check both streams stay null, and getPrintStream and getInputStream then
        // return null.
        if (serverVerifier.verify(_host, _clientSocket.getSession()))
        {
            _output = new PrintStream(_clientSocket.getOutputStream());
            _input = _clientSocket.getInputStream();
        }
    }

    /**
     * Gets the print stream associated with this connection.
     *
     * @return PrintStream  the stream associated with this connection.
     */
    PrintStream getPrintStream()
    {
        return _output;
    }

    /**
     * Gets the input stream associated with this connection.
     *
     * @return InputStream  the stream associated with this connection.
     */
    InputStream getInputStream()
    {
        return _input;
    }

    /**
     * Shuts the connection down.
     *
     * @throws IOException
     */
    void shutdownOutput() throws IOException
    {
        // not implemented
    }

    /**
     * Opens the connection.
     *
     * @throws IOException Something's wrong
     */
    void openOutput() throws IOException
    {
        _socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        _clientSocket = (SSLSocket) _socketFactory.createSocket(_host, _port);
        identifyEndpoint();
        ServerVerifier serverVerifier = new ServerVerifier();
        if (!serverVerifier.verify(_host, _clientSocket.getSession()))
        {
            // Dropping the socket reference here makes a later setTimeout do nothing.
            _clientSocket = null;
        }
    }

    /**
     * Closes the connection.
     */
    public void closeConnection()
    {
        // Each field is nulled after closing, so calling closeConnection again is a no-op.
        if (_output != null)
        {
            _output.flush();
            _output.close();
            _output = null;
        }

        try
        {
            if (_input != null)
            {
                _input.close();
                _input = null;
            }
            if (_clientSocket != null)
            {
                _clientSocket.close();
                _clientSocket = null;
            }
        }
        catch (IOException e)
        {
            // Close failures are only printed, never rethrown, so callers cannot detect them.
            System.out.println(e.toString());
        }
    }

    /**
     * set the timeout
     * @param timeout value to be set
     * @throws SocketException
     */
    void setTimeout(int timeout)throws SocketException
    {
        // Calls made before a socket exists are ignored. The value is in milliseconds, and 0 means
        // wait forever.
        if (_clientSocket != null)
        {
            _clientSocket.setSoTimeout(timeout);
        }
    }

    /**
     * Makes the handshake check that the server's certificate is issued for _host; a certificate
     * for another host fails the handshake, and ServerVerifier then rejects the session.
     */
    private void identifyEndpoint()
    {
        SSLParameters sslParameters = _clientSocket.getSSLParameters();
        sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
        _clientSocket.setSSLParameters(sslParameters);
    }

    /**
     * Custom HostnameVerifier responsible for validating the Grt server hostName.
     */
    class ServerVerifier implements HostnameVerifier
    {
        /**
         * Verifies that the this hostname is an authorized hostname.
         *
         * @return true if valid.
         */
        public boolean verify(String sHostName, SSLSession sslSession)
        {
            // The requested host must equal the session's peer host exactly, case included. A null
            // on either side rejects the connection.
            if (sHostName != null && sslSession != null)
            {
                String sSesionHostName = sslSession.getPeerHost();
                if (sSesionHostName != null && sHostName.equals(sSesionHostName))
                {
                    return true;
                }
            }
            return false;
        }
    }
}

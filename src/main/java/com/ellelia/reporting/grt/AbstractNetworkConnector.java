package com.ellelia.reporting.grt;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.SocketException;

/**
 * Base for the channels the tester talks over. Subclasses open a send-only or a two-way connection
 * and expose its streams.
 */
public abstract class AbstractNetworkConnector {
	private static final int _DEFAULT_PORT=32323;
	private static final int _MAX_PORT=65535;

	/* open the communication channel in send only mode*/
	abstract PrintStream openSendingConnection() throws IOException;
	/* open the communication channel in send and receive mode*/
	abstract void openTwoWayConnection() throws IOException;
	/*
	 * prerequisite: method openSendingConnection or openTwoWayConnection succeeded
     * return: a print stream that could be used for sending information
     */
	abstract PrintStream getPrintStream();
	
	/*
	 * prerequisite: method openTwoWayConnection succeeded
	 * return: an InputStream that could be used for receiving information
	 */
	abstract InputStream getInputStream();
	
	/*
	 * has the same behavior as closing the output stream of a socket
	 */
	abstract void shutdownOutput() throws IOException;
    
	/*
	 * close communication channel and any resources created during.
	 */
	abstract void closeConnection();
	
	/* 
	 * set timeout in milliseconds of reading operations on this communication channel
	 */
	abstract void setTimeout(int iTimeout) throws SocketException;

	/*
	 * returns the given port if it is in the valid range, otherwise the default port
	 */
	static int getValidatedPort(int iPort)
	{
		// Ports outside 0..65535 fall back to 32323. For example, -1 and 70000 both give 32323,
		// while 0 and 65535 pass through unchanged.
		if(iPort<0 || iPort>_MAX_PORT) return _DEFAULT_PORT;
		return iPort;
	}
	

}

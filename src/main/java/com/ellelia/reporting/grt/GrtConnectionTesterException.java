/*
 * An exception raised by the connection tester that can wrap a lower-level exception. When
 * wrapping, it takes over that exception's message.
 */
package com.ellelia.reporting.grt;

public class GrtConnectionTesterException extends Exception
{

	private Exception _originalException = null;
	
    public GrtConnectionTesterException(String sMessage)
    {
        super(sMessage);
    }

    public GrtConnectionTesterException(Exception exception)
    {
        super(exception.getMessage());
        
        _originalException = exception;
    }

    public GrtConnectionTesterException(String sMessage, Exception exception)
    {
        super(sMessage);

        _originalException = exception;
    }
	
	/**
	 * Returns the wrapped exception, or null when the exception was built from a message alone.
	 */
	public Throwable getCause()
	{
		return _originalException;
	}	
}

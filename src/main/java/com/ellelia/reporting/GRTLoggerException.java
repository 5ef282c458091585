package com.ellelia.reporting;

/**
 * Exception that is thrown during logging process.
 */
public class GRTLoggerException extends Exception {
   /**
     * A exception with no details
     */
    public GRTLoggerException() {
        super();
    }

    /**
     * A exception that is created with the following message
     * @param message message that carries additional information
    */
    public GRTLoggerException(String message) {
        super(message);
    }

    /**
     * A exception that is created with the following message
     * @param message message that carries additional information
     * @param cause throwable that caused an exception
    */
    public GRTLoggerException(String message, Throwable cause) {
        // Keeps both the caller's message and the underlying cause, so the original stack trace
        // travels with this exception.
        super(message, cause);
    }

    /**
     * Creates an exception with the <code>cause</code> is cause of the exception
     * @param cause throwable that caused an exception
    */
    public GRTLoggerException(Throwable cause) {
        // Per Throwable, the message becomes cause.toString(), or null when cause is null.
        super(cause);
    }
}

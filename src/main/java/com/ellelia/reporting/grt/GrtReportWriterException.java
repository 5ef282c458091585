/*
 * Checked exception that carries only a message string, no cause.
 */
package com.ellelia.reporting.grt;

public class GrtReportWriterException extends Exception {
    public GrtReportWriterException (String sMessage) {
        super(sMessage);
    }
}

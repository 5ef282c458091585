package com.ellelia.reporting.grt;

import java.io.IOException;
import java.io.OutputStream;

/**
 *  Interface for any class that wishes to convert report for GRT
 */
public interface IGrtReportWriter {
  /**
   *  Writes the given GrtDOMLogger as output to the OutputStream.
   *
   * @param  logger                       the logger that will be written
   *      to XML
   * @param  outputStream                 the stream to which to write
   * @exception  GrtReportWriterException  thrown if there is an error
   *      in writing the contents of the logger to XML
   * @exception  IOException              thrown if there is an error
   *      writing to the output stream
   */
  public void writeGrtReport(GrtDOMLogger logger, OutputStream outputStream) throws GrtReportWriterException, IOException;
  
}

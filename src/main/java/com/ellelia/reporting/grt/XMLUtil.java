/*
 * Builds empty DOM documents and writes DOM documents to byte streams using the standard JAXP
 * factories. getCleanXmlDocument logs and returns null if the factory or builder comes back null,
 * so callers must check its result. writeXmlDocument rejects a null document or stream with
 * GrtReportWriterException before doing anything else. It then creates a transformer, source and
 * result in turn, logging and returning without writing if any of them is null. Transformation
 * failures are logged through GrtLogger; the four declared types are rethrown unchanged, and any
 * other throwable is wrapped in GrtReportWriterException.
 */
package com.ellelia.reporting.grt;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;

/**
 * A utility class providing empty XML documents and writing XML documents to streams.
 */
public class XMLUtil
{

    /** 
     * Return a clean Document instance.
     */
    public static Document getCleanXmlDocument()
        throws ParserConfigurationException
    {
        GrtLogger.logMsg("XMLUtil::getCleanXmlDocument");


        DocumentBuilderFactory factory = null;
        DocumentBuilder builder = null;
        Document result = null;

        factory = DocumentBuilderFactory.newInstance();
        if (factory == null)
        {
            GrtLogger.logMsg("XMLUtil::getCleanXmlDocument() ERROR: Cannot create DocumentBuilderFactory");
        }
        else
        {
            // Validation only applies when this builder parses input; the empty document created
            // below is not checked against anything.
            factory.setValidating(true);
            builder = factory.newDocumentBuilder();
            if (builder == null)
            {
                GrtLogger.logMsg("XMLUtil::getCleanXmlDocument() ERROR: Cannot create DocumentBuilder");
            }
            else
            {
                // The new document has no root element, so the caller must add all content.
                result = builder.newDocument();
            }
        }

        GrtLogger.logMsg("XMLUtil::getCleanXmlDocument() return result=" + result);
        return result;
    } // getCleanXmlDocument

    /**
     * Write the given XML document to the specified output stream.
     *
     * @param document The document/data to serialise.
     * @param out The stream to write to.
     * @throws IOException
     * @throws org.w3c.dom.DOMException
     * @throws javax.xml.transform.TransformerFactoryConfigurationError
     * @throws javax.xml.transform.TransformerConfigurationException
     * @throws javax.xml.transform.TransformerException
     * @throws com.ellelia.reporting.grt.GrtReportWriterException
     */
    public static void writeXmlDocument(Document document, OutputStream out)
        throws IOException,
               DOMException,
               TransformerFactoryConfigurationError,
               TransformerConfigurationException,
               TransformerException,
               GrtReportWriterException
    {
        // These checks run before the first log line, so a rejected call leaves no trace in the
        // log.
        if (document == null)
        {
            throw new GrtReportWriterException("No data to send available.");
        }
        if (out == null)
        {
            throw new GrtReportWriterException("Output stream is not available.");
        }

        GrtLogger.logMsg("XMLUtil::writeXmlDocument document=" + document + " out=" + out);

        TransformerFactory tf = TransformerFactory.newInstance();
        if (tf == null)
        {
            GrtLogger.logMsg("XMLUtil::writeXmlDocument (" + document + "," + out + ") ERROR: Cannot create TransformerFactory");
        }
        else
        {
            // With no stylesheet argument this is an identity transformer, which copies the DOM
            // tree to the result as it is.
            Transformer t = tf.newTransformer();
            if (t == null)
            {
                GrtLogger.logMsg("XMLUtil::writeXmlDocument (" + document + "," + out + ") ERROR: Cannot create Transformer");
            }
            else
            {
                DOMSource source = new DOMSource(document);
                if (source == null)
                {
                    GrtLogger.logMsg("XMLUtil::writeXmlDocument (" + document + "," + out + ") ERROR: Cannot create DOMSource");
                }
                else
                {
                    GrtLogger.logMsg("XMLUtil::writeXmlDocument (" + document + "," + out + ") DOMSource created = " + source);

                    // The caller's stream is wrapped in a 1024-byte buffer and is never closed
                    // here, so closing it stays the caller's job.
                    StreamResult result = new StreamResult(new BufferedOutputStream(out, 1024));
                    if (result == null)
                    {
                        GrtLogger.logMsg("XMLUtil::writeXmlDocument (" + document + "," + out + ") ERROR: Cannot create StreamResult");
                    }
                    else
                    {
                        GrtLogger.logMsg("XMLUtil::writeXmlDocument (" + document + "," + out + ") StreamResult created = " + result);

                        GrtLogger.logMsg("XMLUtil::writeXmlDocument (" + document + "," + out + ") transforming ...");
                        // Holds the start time in milliseconds; it is reused below to hold the
                        // elapsed time.
                        long time = System.currentTimeMillis();
                        try
                        {
                            t.transform(source, result);
                        }
                        catch (DOMException ex)
                        {
                            GrtLogger.logThrowable("XMLUtil::writeXmlDocument() (" + document + "," + out + ") transforming ...", ex);
                            throw ex;
                        }
                        catch (TransformerFactoryConfigurationError ex)
                        {
                            // TransformerFactoryConfigurationError is an Error, so this clause
                            // keeps it from reaching the Throwable clause below and being wrapped.
                            GrtLogger.logThrowable("XMLUtil::writeXmlDocument() (" + document + "," + out + ") transforming ...", ex);
                            throw ex;
                        }
                        catch (TransformerConfigurationException ex)
                        {
                            // This clause must stay before the TransformerException clause,
                            // because TransformerConfigurationException is a subclass of it and
                            // the compiler rejects a catch that an earlier one already covers.
                            GrtLogger.logThrowable("XMLUtil::writeXmlDocument() (" + document + "," + out + ") transforming ...", ex);
                            throw ex;
                        }
                        catch (TransformerException ex)
                        {
                            GrtLogger.logThrowable("XMLUtil::writeXmlDocument() (" + document + "," + out + ") transforming ...", ex);
                            throw ex;
                        }
                        catch (Throwable thr)
                        {
                            GrtLogger.logThrowable("XMLUtil::writeXmlDocument() (" + document + "," + out + ") transforming ...", thr);
                            // Only the class name and message are kept, so the original stack
                            // trace reaches the log but not the caller; a failure with message "x"
                            // becomes "Exception <class name> with message: x".
                            throw new GrtReportWriterException("Exception " + thr.getClass().getName() + " with message: " + thr.getMessage());
                        }
                        // The start time is replaced by the elapsed time: a start of 1000 and an
                        // end of 1250 give 250, which is logged as "250ms".
                        time = System.currentTimeMillis() - time;
                        GrtLogger.logMsg("XMLUtil::writeXmlDocument (" + document + "," + out + ") transformed in " + time + "ms");
                    }
                }
            }
        }

    } // writeXmlDocument

} // class XMLUtil

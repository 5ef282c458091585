package com.ellelia.reporting.grt;

import com.ellelia.reporting.Test;
import com.ellelia.reporting.TestGroup;
import com.ellelia.reporting.TestMessage;
import com.ellelia.reporting.analysis.coverage.CCResultInfo;
import com.ellelia.reporting.iterated.IteratedTest;
import com.ellelia.reporting.iterated.IteratedTestGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  This class is used to write an XML file from the contents of a GrtDOMLogger.
 */
public class GrtXmlWriter implements IGrtXmlConsts, IGrtReportWriter {

  //encoding for XML files
  private static final String _UTF_8_ENCODING = "UTF-8";

  //the document with all reporting data
  private Document _document = null;

  //the logger with all reporting data (both old-school DOM-like data and new kind of CC data)
  private GrtDOMLogger _logger = null;

  //the output stream to which XML (log) goes
  private OutputStream _out = null;

  //coverage information for XML writer
  private CCResultInfo _ccInfo = null;

  private static final String _GRT_XML_WRITER_MESSAGE = "GrtXmlWriter:";

  /**
   *  Constructor for the GrtXmlWriter object
   */
  public GrtXmlWriter(CCResultInfo ccInfo) {
    GrtLogger.logMsg("GrtXmlWriter::GrtXmlWriter(CCResultInfo)");
    // A non-null ccInfo makes the report body the coverage data, and the test group tree is then
    // not written at all.
    _ccInfo = ccInfo;
  }

  /**
   * _ccInfo stays null here, so the body of the report is the closed top-level test groups.
   */
  public GrtXmlWriter() {
    GrtLogger.logMsg("GrtXmlWriter::GrtXmlWriter");
  }

  /**
   *  Method that writes an XML file from the given GrtDOMLogger to the
   *  output stream
   *
   * @param  logger               a GrtDOMLogger from which to write XML
   * @param  outputStream         the OutputStream to which to write
   * @exception  GrtReportWriterException  thrown if there is a problem
   *      in building the XML file
   * @exception  IOException      thrown if there is a problem writing to
   *      the OutputStream
   */
  public void writeGrtReport(GrtDOMLogger logger, OutputStream outputStream)
          throws GrtReportWriterException, IOException {
    GrtLogger.logMsg("GrtXmlWriter::writeGrtReport logger=" + logger + " outputStream=" + outputStream);
    // Each call replaces _logger and _out. The private writers read these fields, so one instance
    // can produce only one report at a time.
    _logger = logger;
    _out = outputStream;
    FileOutputStream fos = null;
    try {
      // This property is used as the file name prefix for an extra copy of the report. The copy is
      // written before the real output.
      String localOutputXMLFileName = System.getProperty("grs.debug.xml.prefix");
      if (localOutputXMLFileName != null) {
        // saving debug file should be wrapped by try-catch
        try {
          File f = null;
          String sParentDir = System.getProperty("grs.debug.parent.dir");
          if (sParentDir != null) {
             // grs.debug.parent.dir picks the directory. Without it, a temp file with this prefix
             // and an .xml suffix is created.
             f = GrtLogger.createLogFile(sParentDir, localOutputXMLFileName, ".xml");
          } else {
              f = File.createTempFile(localOutputXMLFileName, ".xml");
          }
          fos = new FileOutputStream(f);
          writeGrtReportToXMLStream(fos);
        } catch (Throwable thr) {
          // Any failure while writing the copy is logged and swallowed, so it never stops the real
          // report. An IOException from close() below still escapes the method.
          GrtLogger.logThrowable("GrtXmlWriter::writeGrtReport(" + logger + "," + outputStream + ")", thr);
        } finally  {
          if (fos != null) {
            fos.close();
          }
        }
      }

      //write to the outStream; it is null when the DC is disabled or could not be opened
      if (GrtLogger.isDCEnabled() && _out != null) {
          writeGrtReportToXMLStream(_out);
      } else {
          GrtLogger.logMsg("INFO. GrtXmlWriter::writeGrtReport(" + logger + "," + outputStream + ")   GrtLogger.isDCEnabled() == FALSE");
      }
    } catch (FactoryConfigurationError e) {
      // Only the message is carried into GrtReportWriterException.
      GrtLogger.logThrowable("GrtXmlWriter::writeGrtReport(" + logger + "," + outputStream + ")", e);
      throw new GrtReportWriterException(e.getMessage());
    } catch (XMLStreamException e) {
      GrtLogger.logThrowable("GrtXmlWriter::writeGrtReport(" + logger + "," + outputStream + ")", e);
      throw new GrtReportWriterException(e.getMessage());
    }
  }


  //OutputStream (_out) is not closed here. Users are responsible for closing it.
  private void writeGrtReportToXMLStream(OutputStream stream) throws FactoryConfigurationError, XMLStreamException {
    // The Log start tag, then its attributes and Property children, then the body. Each call
    // builds a fresh writer, so the same logger can be written twice.
    XMLStreamWriter xmlw = startXMLStreamWriter(stream);

    // writeAttribute is only valid directly after writeStartElement, so all Log attributes must be
    // written before any child element.
    appendLogTagToXMLStream(xmlw);

    //report might be without coverage - this happens in clients without coverage data
    if (_ccInfo != null) {
      _ccInfo.appendToXMLStream(xmlw);
    } else {
      appendAllClosedTopLevelGroupsToXMLStream(xmlw);
    }
    
    // writeEndDocument also closes the still-open Log element, so there is no writeEndElement for
    // it.
    endXMLStreamWriter(xmlw);
  }

  private XMLStreamWriter startXMLStreamWriter(OutputStream stream) throws FactoryConfigurationError, XMLStreamException {
    XMLOutputFactory xmlof = XMLOutputFactory.newInstance();

    //the resulted XML will be encoded with UTF-8 charset
    XMLStreamWriter xmlw = xmlof.createXMLStreamWriter(stream, _UTF_8_ENCODING);

    // The encoding declared in the prolog must match the one the writer encodes with. Both come
    // from _UTF_8_ENCODING.
    xmlw.writeStartDocument(_UTF_8_ENCODING, "1.0");
    return xmlw;
  }

  private void endXMLStreamWriter(XMLStreamWriter xmlw) throws XMLStreamException {
      xmlw.writeEndDocument();
      // XMLStreamWriter.close() does not close the underlying stream, so flush is what pushes the
      // buffered bytes into it.
      xmlw.flush();
      xmlw.close();
  }


  /**
   *  Creates the &lt;Log&gt; tag for the XML with its attributes and
   *  properties.
   *
   * @return    The log tag
   */
  private Element createLogTag() {
    GrtLogger.logMsg("GrtXmlWriter::createLogTag");
    Element logTag = _document.createElement(LOG_TAG);
    String sLoggerVersion = prepareXMLString(_logger.getLoggerVersion());
    logTag.setAttribute(LOG_LOGGER_VERSION_ATTR, sLoggerVersion);

    String sTool = prepareXMLString(_logger.getTool());
    logTag.setAttribute(LOG_TOOL_ATTR, sTool);

    String sToolVersion = prepareXMLString(_logger.getToolVersion());
    logTag.setAttribute(LOG_TOOL_VERSION_ATTR, sToolVersion);

    String sMachine = prepareXMLString(_logger.getMachine());
    logTag.setAttribute(LOG_MACHINE_ATTR, sMachine);

    String sUser = prepareXMLString(_logger.getUser());
    logTag.setAttribute(LOG_USER_ATTR, sUser);

    logTag.setAttribute(LOG_START_ATTR, Long.toString(_logger.getStart()));
    logTag.setAttribute(LOG_STOP_ATTR, Long.toString(_logger.getStop()));

    String sOSName = prepareXMLString(_logger.getOSName());
    logTag.setAttribute(LOG_OS_ATTR, sOSName);
    
    String sOSArch = prepareXMLString(_logger.getOSArch());
    logTag.setAttribute(LOG_OS_ARCH_ATTR, sOSArch);
    
    String sOsVersion = prepareXMLString(_logger.getOSVersion());
    logTag.setAttribute(LOG_OS_VER_ATTR, sOsVersion);

    //if time zone id is not set - use client's by default
    String sTimeZoneID = _logger.getTimeZoneID();
    if (sTimeZoneID == null) {
        sTimeZoneID = TimeZone.getDefault().getID();
    }
    sTimeZoneID = prepareXMLString(sTimeZoneID);
    logTag.setAttribute(LOG_TIME_ZONE_ATTR, sTimeZoneID);

    appendAttributes(logTag, _logger.getAttributes());

    GrtLogger.logMsg("GrtXmlWriter::createLogTag() return " + logTag);
    return logTag;
  }



  private void appendLogTagToXMLStream(XMLStreamWriter xmlw) throws XMLStreamException {
    GrtLogger.logMsg("GrtXmlWriter::createLogTag");
    xmlw.writeStartElement(LOG_TAG);
    String sLoggerVersion = prepareXMLString(_logger.getLoggerVersion());
    xmlw.writeAttribute(LOG_LOGGER_VERSION_ATTR, sLoggerVersion);

    String sTool = prepareXMLString(_logger.getTool());
    xmlw.writeAttribute(LOG_TOOL_ATTR, sTool);

    String sToolVersion = prepareXMLString(_logger.getToolVersion());
    xmlw.writeAttribute(LOG_TOOL_VERSION_ATTR, sToolVersion);

    String sMachine = prepareXMLString(_logger.getMachine());
    xmlw.writeAttribute(LOG_MACHINE_ATTR, sMachine);

    String sUser = prepareXMLString(_logger.getUser());
    xmlw.writeAttribute(LOG_USER_ATTR, sUser);

    // Start and stop are raw long decimals. They hold only digits and '-', so they skip
    // prepareXMLString.
    xmlw.writeAttribute(LOG_START_ATTR, Long.toString(_logger.getStart()));
    xmlw.writeAttribute(LOG_STOP_ATTR, Long.toString(_logger.getStop()));

    String sOSName = prepareXMLString(_logger.getOSName());
    xmlw.writeAttribute(LOG_OS_ATTR, sOSName);

    String sOSArch = prepareXMLString(_logger.getOSArch());
    xmlw.writeAttribute(LOG_OS_ARCH_ATTR, sOSArch);

    String sOsVersion = prepareXMLString(_logger.getOSVersion());
    xmlw.writeAttribute(LOG_OS_VER_ATTR, sOsVersion);

    //if time zone id is not set - use client's by default
    String sTimeZoneID = _logger.getTimeZoneID();
    // A null ID falls back to the JVM default zone ID, so time_zone is always written.
    if (sTimeZoneID == null) {
      sTimeZoneID = TimeZone.getDefault().getID();
    }
    sTimeZoneID = prepareXMLString(sTimeZoneID);
    xmlw.writeAttribute(LOG_TIME_ZONE_ATTR, sTimeZoneID);

    if (_logger.getProjectName() != null) {
      xmlw.writeAttribute(LOG_PROJECT_ATTR, prepareXMLString(_logger.getProjectName()));
    }

    // Property children must come after every writeAttribute call above.
    appendAttributesToXMLStream(xmlw, _logger.getAttributes());

    GrtLogger.logMsg("GrtXmlWriter::createLogTag() return ");
  }

  /**
   *  Finds the top-level groups and adds them onto the given node.
   *
   * @param  parent  the parent node
   */
  private void appendAllClosedTopLevelGroups(Node parent) {
    Iterator i = _logger.getTestGroupChildren();
    Vector closedTopLevelGroupsV = new Vector();
    //leave only closed top-level nodes
    while (i.hasNext()) {
      IteratedTestGroup group = (IteratedTestGroup) i.next();
      if (group.getGroup() == null && group.isStopped())
        closedTopLevelGroupsV.addElement(group);
    }
    //append closed top-level nodes. If those are not present - append nothing (LOG should be empty)
    if (closedTopLevelGroupsV.size() > 0) {
      for (int j = 0; j < closedTopLevelGroupsV.size(); j++)
        appendGroup(parent, (IteratedTestGroup) closedTopLevelGroupsV.elementAt(j));
    }
    //ERROR - no top-level closed groups found
    else {
        //Append nothing. LOG tag should be empty when no top-level closed groups found
      GrtLogger.logMsg("GrtXmlWriter::appendAllClosedTopLevelGroups(" + parent + ") ERROR: closed top-level groups not present. LOG should be empty");
    }
  }


  private void appendAllClosedTopLevelGroupsToXMLStream(XMLStreamWriter xmlw) throws XMLStreamException {
    // Only groups with no parent group that are stopped are written. Nested groups are reached
    // through their parents, and open groups are dropped.
    Iterator i = _logger.getTestGroupChildren();
    Vector closedTopLevelGroupsV = new Vector();
    //leave only closed top-level nodes
    while (i.hasNext()) {
      IteratedTestGroup group = (IteratedTestGroup) i.next();
      if (group.getGroup() == null && group.isStopped())
        closedTopLevelGroupsV.addElement(group);
    }
    //append closed top-level nodes. If those are not present - append nothing (LOG should be empty)
    if (closedTopLevelGroupsV.size() > 0) {
      // With no matching group, Log gets no children and nothing is thrown. Only a log message
      // records it.
      for (int j = 0; j < closedTopLevelGroupsV.size(); j++)
        appendGroupToXMLStream(xmlw, (IteratedTestGroup) closedTopLevelGroupsV.elementAt(j));
    }
    //ERROR - no top-level closed groups found
    else {
      //Append nothing. LOG tag should be empty when no top-level closed groups found
      GrtLogger.logMsg("GrtXmlWriter::appendAllClosedTopLevelGroups() ERROR: closed top-level groups not present. LOG should be empty");
    }

  }

  /**
   *  Adds a &lt;Group&gt; tag as a child of the given Node.
   *
   * @param  parent  the Node to which to add this Group
   * @param  group   the IteratedTestGroup to write to XML
   */
  private void appendGroup(Node parent, IteratedTestGroup group) {
    Element groupTag = _document.createElement(GROUP_TAG);
    String sGroupName = prepareXMLString(group.getName());
    groupTag.setAttribute(GROUP_NAME_ATTR, sGroupName);

    long readStartTime = group.getReadStartTime();
    long readStopTime = group.getReadStopTime();
    // If start/stop times not parsed from XML - use the original ones from client
    if (readStartTime == 0 && readStopTime == 0) {
      groupTag.setAttribute(GROUP_START_ATTR, String.valueOf(group.getStart()));
      groupTag.setAttribute(GROUP_STOP_ATTR, String.valueOf(group.getStop()));
    }
    // If start/stop times were parsed from XML - use them
    else {
      groupTag.setAttribute(GROUP_START_ATTR, String.valueOf(readStartTime));
      groupTag.setAttribute(GROUP_STOP_ATTR, String.valueOf(readStopTime));
    }

    appendAttributes(groupTag, group.getAttributes());

    Iterator it = group.getChildren();
    while (it.hasNext()) {
      Object o = it.next();
      if (o instanceof TestGroup)
        appendGroup(groupTag, (IteratedTestGroup) o);
      else
        appendTest(groupTag, (IteratedTest) o);
    }
    parent.appendChild(groupTag);
  }

  private void appendGroupToXMLStream(XMLStreamWriter xmlw, IteratedTestGroup group) throws XMLStreamException {
    xmlw.writeStartElement(GROUP_TAG);
    String sGroupName = prepareXMLString(group.getName());
    xmlw.writeAttribute(GROUP_NAME_ATTR, sGroupName);

    long readStartTime = group.getReadStartTime();
    long readStopTime = group.getReadStopTime();
    // If start/stop times not parsed from XML - use the original ones from client
    if (readStartTime == 0 && readStopTime == 0) {
      xmlw.writeAttribute(GROUP_START_ATTR, String.valueOf(group.getStart()));
      xmlw.writeAttribute(GROUP_STOP_ATTR, String.valueOf(group.getStop()));
    }
    // If start/stop times were parsed from XML - use them
    else {
      xmlw.writeAttribute(GROUP_START_ATTR, String.valueOf(readStartTime));
      xmlw.writeAttribute(GROUP_STOP_ATTR, String.valueOf(readStopTime));
    }

    appendAttributesToXMLStream(xmlw, group.getAttributes());

    Iterator it = group.getChildren();
    while (it.hasNext()) {
      Object o = it.next();
      // Any TestGroup child is cast to IteratedTestGroup, and every other child to IteratedTest. A
      // child of another type throws ClassCastException. Recursion depth equals group nesting
      // depth.
      if (o instanceof TestGroup)
        appendGroupToXMLStream(xmlw, (IteratedTestGroup) o);
      else
        appendTestToXMLStream(xmlw, (IteratedTest) o);
    }

    xmlw.writeEndElement();
  }
  
 
  
  /**
   *  Adds a &lt;Test&gt; tag to the given Node.
   *
   * @param  parent  the Node to which to add this Test
   * @param  test    the IteratedTest to write to XML
   */
  private void appendTest(Node parent, IteratedTest test) {
    Element testTag = _document.createElement(TEST_TAG);
    String sTestName = prepareXMLString(test.getName());
    testTag.setAttribute(TEST_NAME_ATTR, sTestName);

    String sStatus = null;
    switch (test.getStatus()) {
        case Test.SUCCESS:
          sStatus = TEST_STATUS_SUCCESS; break;
        case Test.FAILURE:
          sStatus = TEST_STATUS_FAILED; break;
        case Test.ERROR:
          sStatus = TEST_STATUS_ERROR; break;
        default:
            throw new IllegalArgumentException(test + " has status " + test.getStatus());
    }


    testTag.setAttribute(TEST_STATUS_ATTR, sStatus);
    testTag.setAttribute(TEST_START_ATTR, Long.toString(test.getStart()));
    testTag.setAttribute(TEST_STOP_ATTR, Long.toString(test.getStop()));

    appendAttributes(testTag, test.getAttributes());

    Iterator it = test.getChildren();
    while (it.hasNext()) {
    	appendMessage(testTag, (TestMessage) it.next());
    }

    parent.appendChild(testTag);
  }

  private void appendTestToXMLStream(XMLStreamWriter xmlw, IteratedTest test) throws XMLStreamException {
    xmlw.writeStartElement(TEST_TAG);
    String sTestName = prepareXMLString(test.getName());
    xmlw.writeAttribute(TEST_NAME_ATTR, sTestName);

    String sStatus = null;
    // Status 0 maps to success, 1 to failure and 2 to error. Any other value throws after the Test
    // start tag is already in the stream, which ends the whole report.
    switch (test.getStatus()) {
        case Test.SUCCESS:
          sStatus = TEST_STATUS_SUCCESS; break;
        case Test.FAILURE:
          sStatus = TEST_STATUS_FAILED; break;
        case Test.ERROR:
          sStatus = TEST_STATUS_ERROR; break;
        default:
            throw new IllegalArgumentException(test + " has status " + test.getStatus());
    }

    xmlw.writeAttribute(TEST_STATUS_ATTR, sStatus);
    xmlw.writeAttribute(TEST_START_ATTR, Long.toString(test.getStart()));
    xmlw.writeAttribute(TEST_STOP_ATTR, Long.toString(test.getStop()));

    appendAttributesToXMLStream(xmlw, test.getAttributes());

    Iterator it = test.getChildren();
    while (it.hasNext()) {
      // Every child of a test is cast to TestMessage.
      appendMessageToXMLStream(xmlw, (TestMessage) it.next());
    }

    xmlw.writeEndElement();
  }
  
  /**
   *  Adds the attributes from the Properties object to a children Property
   *  tag of the given Node.
   *
   * @param  parent      the Node to which to add the properties
   * @param  properties  the properties object from which to get the
   *      attributes
   */
  private void appendAttributes(Node parent, Properties properties) {

    Enumeration e = properties.keys();

    while (e.hasMoreElements()) {
      String sKey = (String) e.nextElement();
      String sValue = properties.getProperty(sKey);

      Element propertyTag = _document.createElement(PROPERTY_TAG);

      Document doc = parent.getOwnerDocument();
      Attr attr = doc.createAttribute(PROPERTY_NAME_ATTR);
      attr.setValue(prepareXMLString(sKey));
      propertyTag.setAttributeNode(attr);

      attr = doc.createAttribute(PROPERTY_VALUE_ATTR);
      attr.setValue(prepareXMLString(sValue));
      propertyTag.setAttributeNode(attr);

      parent.appendChild(propertyTag);
    }
  }



  private void appendAttributesToXMLStream(XMLStreamWriter xmlw, Properties properties) throws XMLStreamException {
    // Keys come in hashtable order, not insertion order. A non-String key throws
    // ClassCastException, and getProperty gives null for a non-String value.
    Enumeration e = properties.keys();

    while (e.hasMoreElements()) {
      String sKey = (String) e.nextElement();
      String sValue = properties.getProperty(sKey);

      // Each entry becomes one empty Property element that carries name and value attributes.
      xmlw.writeStartElement(PROPERTY_TAG);

      xmlw.writeAttribute(PROPERTY_NAME_ATTR, prepareXMLString(sKey));
      xmlw.writeAttribute(PROPERTY_VALUE_ATTR, prepareXMLString(sValue));

      xmlw.writeEndElement();
    }
  }


  /**
   *  Adds a &lt;Message&gt; tag as a child of the given Node.
   *
   * @param  parent   the Node to which to add this Message
   * @param  message  the TestMessage to add
   */
  private void appendMessage(Node parent, TestMessage message) {
    Element messageTag = _document.createElement(MESSAGE_TAG);

    appendAttributes(messageTag, message.getAttributes());

    parent.appendChild(messageTag);
  }

  private void appendMessageToXMLStream(XMLStreamWriter xmlw, TestMessage message) throws XMLStreamException {
    // A Message has only Property children and no text.
    xmlw.writeStartElement(MESSAGE_TAG);

    appendAttributesToXMLStream(xmlw, message.getAttributes());

    xmlw.writeEndElement();
  }


  /**
   *  This method makes sure that a string will be legal to put as text
   *  or attribute data in an XML file.  It replaces invalid characters
   *  in the string with a space.
   *
   *  <b>
   *  <font color="red">
   *    See XML 1.0 Character Range: http://www.w3.org/TR/xml/#charsets </font>
   *    </b>
   *
   * @param  s  the string to verify validity of
   * @return    a string with all invalid characters replaced with a space
   */
  private static String prepareXMLString(String s) {
    // Null passes through as null.
    if (s == null)
      return null;

    StringBuffer buffer = new StringBuffer(s.length());

    for (int i = 0; i < s.length(); i += Character.charCount(s.codePointAt(i))) {
      // A surrogate pair is judged as the one character it encodes.
      int currentChar = s.codePointAt(i);
      if (isLegalXMLCharacter(currentChar))
        buffer.appendCodePoint(currentChar);
      else
        buffer.append(' ');
    }

    return buffer.toString();
  }


  /**
   *  Indicates whether or not the given character is a valid XML 1.0
   *  Character.
   *
   *  <b>
   *  <font color="red">
   *    See XML 1.0 Character Range: http://www.w3.org/TR/xml/#charsets </font>
   *    </b>
   *
   * @param  ch  the character (code point) to evaluate
   * @return    true iff char is a valid xml 1.0 character
   */
  private static boolean isLegalXMLCharacter(int ch) {
    // Tab, LF and CR are allowed, plus 0x20–0xD7FF and 0xE000–0xFFFD. Other control chars below
    // 0x20, lone surrogates, 0xFFFE and 0xFFFF are rejected.
    return ch == 0x9 || ch == 0xa || ch == 0xd || (0x20 <= ch && ch <= 0xD7FF) ||
            (0xE000 <= ch && ch <= 0xFFFD) || (0x10000 <= ch && ch <= 0x10FFFF);
  }
}

package com.ellelia.reporting.analysis.coverage;

import com.ellelia.reporting.analysis.CoverageResultInfo;
import com.ellelia.reporting.analysis.IAnalysisConsts;
import com.ellelia.reporting.grt.IGrtXmlConsts;

import java.util.Enumeration;
import java.util.Vector;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Basic coverage tree node object containing information about coverage
 * of a function, class, package, project, workspace
 */

public class TestedObjectCCInfo implements ITestedObjectCCInfo,
                                           IAnalysisConsts,
                                           IGrtXmlConsts
{
	/**
	 * Each node stores a scope code that selects its XML tag, an optional file id into the shared
	 * FileInfoProvider, its coverage entries and its children, all kept in insertion order.
	 */
	private static final String _DEFAULT_NAME = null;
	/**
	 * Name of the object
	 */
	private String _name = _DEFAULT_NAME;

	/**
	 * Scope of the object
	 */
	private int _scope = -1;
  
  /**
   * Filepath of an object given as internal id
   */
  private int _fileInternalId = FILE_ID_NOT_INITIALIZED;

	/**
	 * Coverages info
	 */
	private Vector _covInfoV = new Vector(1);

	/**
	 * children infos
	 */
	private Vector _children = new Vector(1);

	/**
	 * Provides information on file mapping.
	 */
	protected FileInfoProvider _fileInfoProvider = null;

  /**
   * Constant value of file id is not defined
   */
  static final int FILE_ID_NOT_INITIALIZED = -1;

  /**************************************************************************
   *                    Public  Methods
   *************************************************************************/

  TestedObjectCCInfo(String name, int scope, int fileId,
                     FileInfoProvider fileInfoProvider)
  {
    _name = name;
    _scope = scope;
		_fileInternalId = fileId;
		_fileInfoProvider = fileInfoProvider;
  }

  /**
   * Add information for one coverage
   * @param info - coverage information to copy and add
   */
  public void addCoverage(CoverageResultInfo info)
  {
    // A null entry is ignored. The stored object is a new one built from the three values, so
    // later changes to the caller's object do not reach it. Entries with the same name are not
    // merged; each is written as its own COV element.
    if(info != null)
     {
      CoverageResultInfo data =
       new CoverageResultInfo(info.getCoverageName(),
                               info.getUnitToCover(),
                               info.getCoveredUnits());
      _covInfoV.addElement(data);
    }
  } // end of the method addCoverage

  /**
   * Adds children object to this object
   * @param ccInfo - object to add
   * @return the TestedObjectCCInfo object which is added to this object.
   * It does not have to be the same object which was passed as argument.
   */
  protected TestedObjectCCInfo addCCInfo(TestedObjectCCInfo ccInfo)
  {
    // When an equal child (see equals) is already present, that child is returned and the argument
    // is dropped, so callers must continue with the return value.
    TestedObjectCCInfo result = ccInfo;

    if(_children.contains(ccInfo))
      result = (TestedObjectCCInfo)_children.elementAt(_children.indexOf(ccInfo));
    else
      _children.addElement(ccInfo);

    return result;
  } // end of the method addCCInfo

  /**
   * @return the name of this object
   */
  public String getName()
  {
    return _name;
  } // end of the method getName

  /**
   * @return scope of this object
   */
  public int getScope()
  {
    return _scope;
  } // end of the method getScope

  /**
   * @return array of coverage information for this object
   */
  public CoverageResultInfo[] getCoverages()
  {
    // Always a new array, empty rather than null when nothing was added. Changing it does not
    // change this node.
    CoverageResultInfo[] result = new CoverageResultInfo[0];

    if(_covInfoV.size() > 0)
     {
      result = new CoverageResultInfo[_covInfoV.size()];
      result = (CoverageResultInfo[])_covInfoV.toArray(result);
    }

    return result;
  } // end of the method getCoverages

  /**
   * @return array of children informations for this object.
   */
  public TestedObjectCCInfo[] getChildren()
  {
    // As with getCoverages, a fresh array that is empty rather than null.
    TestedObjectCCInfo[] result = new TestedObjectCCInfo[0];

    if(_children.size() > 0)
     {
      result = new TestedObjectCCInfo[_children.size()];
      result = (TestedObjectCCInfo[])_children.toArray(result);
    }

    return result;
  } // end of the method getChildren

  /**
   * Compares two TestedObjectCCInfo objects. Two objects are equal, when
   * the other object is exactly of this object's class and has the same name
   * @param o - object to compare with
   * @return true if objects have the same names
   */
  public boolean equals(Object o)
  {
    boolean result = false;

    // Only nodes of the same class compare, so a file and a test unit of one name stay apart.
    if(o != null && o.getClass().equals(getClass()))
     {
      TestedObjectCCInfo tocci = (TestedObjectCCInfo)o;
      result = tocci.getName().equals(getName());
    }

    return result;
  } // end of the method equals

  /**
   * Creates an element for this object
   * @param doc - the document to create the element within
   * @return my element
   */
  public Element toElement(Document doc)
  {
    Element result = doc.createElement(getTagName(_scope));

    result.setAttribute("OBJNAME", getName());

		// The FID attribute is left out rather than written as -1.
		if(_fileInternalId != FILE_ID_NOT_INITIALIZED)
		{
      result.setAttribute("FID", String.valueOf(_fileInternalId));
		}
    // Coverage entries come before child nodes. appendToXMLStream keeps the same order so both
    // outputs match.
    appendCoverageInfo(result, doc);
    appendChildren(result, doc);

    return result;
  } // end of the method toElement

  /**
   * Writes an element for this object into output stream
   * @param xmlw - the writer to write the element to
   */
  public void appendToXMLStream(XMLStreamWriter xmlw) throws XMLStreamException
  {
    xmlw.writeStartElement(getTagName(_scope));
    xmlw.writeAttribute("OBJNAME", getName());
    // StAX accepts attributes only directly after writeStartElement, so OBJNAME and FID must be
    // written before any nested element.
    if (_fileInternalId != FILE_ID_NOT_INITIALIZED)
    {
      xmlw.writeAttribute("FID", String.valueOf(_fileInternalId));
    }
    appendCoverageInfoToXMLStream(xmlw);
    appendChildrenToXMLStream(xmlw);
    xmlw.writeEndElement();
  } // end of the method appendToXMLStream

  /**
   * Returns file path.
   */
  public String getFilePath()
  {
    // Null when no provider was given or the id has no recorded path, including
    // FILE_ID_NOT_INITIALIZED.
    if(_fileInfoProvider == null)
    {
      return null;
    }
    return _fileInfoProvider.getFilePath(_fileInternalId);
  }

  /**************************************************************************
   *                    Private  Methods
   *************************************************************************/

  private void appendCoverageInfo(Element parent, Document doc)
  {
    Enumeration covElements = _covInfoV.elements();
    while(covElements.hasMoreElements())
     {
      CoverageResultInfo cri = (CoverageResultInfo)covElements.nextElement();

      Element element = doc.createElement("COV");

      element.setAttribute("NAME", cri.getCoverageName());
      element.setAttribute("COVED",
                           Integer.toString(cri.getCoveredUnits()));
      element.setAttribute("TOCOV",
                           Integer.toString(cri.getUnitToCover()));

      parent.appendChild(element);
    }
  } // end of the method appendCoverageInfo

  private void appendCoverageInfoToXMLStream(XMLStreamWriter xmlw) throws XMLStreamException
  {
    Enumeration covElements = _covInfoV.elements();
    while(covElements.hasMoreElements())
    {
      CoverageResultInfo cri = (CoverageResultInfo)covElements.nextElement();

      xmlw.writeStartElement("COV");
      xmlw.writeAttribute("NAME", cri.getCoverageName());
      xmlw.writeAttribute("COVED", Integer.toString(cri.getCoveredUnits()));
      xmlw.writeAttribute("TOCOV", Integer.toString(cri.getUnitToCover()));
      xmlw.writeEndElement();
    }
  } // end of the method appendCoverageInfoToXMLStream

  private void appendChildren(Element parent, Document doc)
  {
    Enumeration covElements = _children.elements();
    while(covElements.hasMoreElements())
     {
      TestedObjectCCInfo tocci = (TestedObjectCCInfo)covElements.nextElement();

      Element element = tocci.toElement(doc);

      parent.appendChild(element);
    }
  } // end of the method appendChildren

  private void appendChildrenToXMLStream(XMLStreamWriter xmlw) throws XMLStreamException
  {
    Enumeration covElements = _children.elements();
    while(covElements.hasMoreElements())
    {
      TestedObjectCCInfo tocci = (TestedObjectCCInfo)covElements.nextElement();
      tocci.appendToXMLStream(xmlw);
    }
  } // end of the method appendChildrenToXMLStream

  private String getTagName(int scope)
  {
    // Scopes 1 to 8 get the fixed tags below. Any other value falls back to the prefix; for
    // example, scope 9 gives "SID9".
    String result = SCOPE_IDENTIFIER_PREFIX+Integer.toString(scope);

    switch(scope)
     {
      case LOG_SCOPE:
        result = "LOG_CC";
        break;
      case PROJECT_SCOPE:
        result = "PROJECT_CC";
        break;
      case PACKAGE_SCOPE:
        result = "PACKAGE_CC";
        break;
      case CLASS_SCOPE:
        result = "CLASS_CC";
        break;
      case METHOD_SCOPE:
        result = "METHOD_CC";
        break;
      case FILE_SCOPE:
        result = "FILE_CC";
        break;
      case DIR_SCOPE:
        result = "DIR_CC";
        break;
      case TESTUNIT_SCOPE:
        result = "TESTUNIT_CC";
        break;
     }

    return result;
  } // end of the method getTagName

  public void clear()
  {
    // Only children and coverage entries are dropped. Name, scope, file id and the shared file
    // mapping stay as they are.
    _children.clear();
    _covInfoV.clear();
  } // end of the method clear

  public boolean isEmpty()
  {
			// True only when the node has neither children nor coverage entries.
			return !((_children != null && !_children.isEmpty())
							|| (_covInfoV != null && !_covInfoV.isEmpty()));
  } // end of the method isEmpty

  /**
   * Either creates or gets the already created internal file identifier
   * for the given file path, using the file info provider
   * @return internal file identifier, or FILE_ID_NOT_INITIALIZED if the path
   * is null or there is no file info provider
   */
  protected int getFileInternalId(String filePath)
  {
    // One provider hands out an id once per path, so the same path always yields the same id.
    if (filePath == null)
    {
      return FILE_ID_NOT_INITIALIZED;
    }
    if (_fileInfoProvider != null)
    {
      return _fileInfoProvider.getCreateFileInternalId(filePath);
    }
    return FILE_ID_NOT_INITIALIZED;
  }

} // end of class TestedObjectCCInfo

/*
 * Root of the coverage tree: it owns one file-path registry, hands it to each file and test-unit
 * node it adds, and writes its id mapping ahead of the tree.
 */
package com.ellelia.reporting.analysis.coverage;

import com.ellelia.reporting.analysis.TestedTestUnit;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CCResultInfo extends TestedObjectCCInfo
{
	public CCResultInfo()
	{
		super(ROOT_CC_RESULT_INFO, LOG_SCOPE, FILE_ID_NOT_INITIALIZED, new FileInfoProvider());
	}

	/**
	 * Reuses an existing file node with the same path, since nodes of one class compare equal by
	 * name.
	 */
	public FileCCInfo createFileCCInfo(String filePath)
	{
		int fileId = getFileInternalId(filePath);
		return (FileCCInfo)addCCInfo(new FileCCInfo(filePath, fileId, _fileInfoProvider));
	}

	public TestUnitCCInfo createTestUnitCCInfo(TestedTestUnit testUnit)
	{
		int fileId = getFileInternalId(testUnit.getFile());
		return (TestUnitCCInfo)addCCInfo(new TestUnitCCInfo(testUnit.getSymbol(), fileId, _fileInfoProvider)) ;
	}

	public Element toElement(Document doc)
	{
		Element result = doc.createElement("ROOT_CC");
		if (_fileInfoProvider != null)
		{
			result.appendChild(_fileInfoProvider.toElement(doc));
		}
		result.appendChild(super.toElement(doc));
		return result;
	}

	public void appendToXMLStream(XMLStreamWriter xmlw) throws XMLStreamException
	{
		// The mapping holds only the ids assigned so far, so build the whole tree before writing
		// it out.
		xmlw.writeStartElement("ROOT_CC");
		if (_fileInfoProvider != null)
		{
			_fileInfoProvider.appendToXMLStream(xmlw);
		}
		super.appendToXMLStream(xmlw);
		xmlw.writeEndElement();
	}
}

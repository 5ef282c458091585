/*
 * Assigns each distinct file path a small integer id and keeps both directions of that mapping, so
 * coverage nodes can store an int and recover the path later. The insertion-ordered maps make the
 * FILE_MAPPING output list ids in ascending order, as 1, 2, 3.
 */
package com.ellelia.reporting.analysis.coverage;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class FileInfoProvider
{
	// Map from file paths to the file internal identifiers
	private Map _filePathToIdMap = new LinkedHashMap();
	// Map from file internal identifiers to the file paths
	private Map _idToFilePathMap = new LinkedHashMap();
	// Maximum internal file identifier
	private int _maxId = 0;

	/**
	 * Ids start at 1 and rise by one per new path, so the paths a, b, a give 1, 2, 1. A null path
	 * returns -1 without registering anything.
	 */
	int getCreateFileInternalId(String filePath)
	{
		if (filePath == null)
		{
			return TestedObjectCCInfo.FILE_ID_NOT_INITIALIZED;
		}
		Integer id = (Integer)_filePathToIdMap.get(filePath);
		if (id != null)
		{
			return id.intValue();
		}
		int result = ++_maxId;
		_filePathToIdMap.put(filePath, new Integer(result));
		_idToFilePathMap.put(new Integer(result), filePath);
		return result;
	}

	/**
	 * An id that was never handed out, including -1, yields null.
	 */
	String getFilePath(int id)
	{
		return (String)_idToFilePathMap.get(new Integer(id));
	}

	Element toElement(Document doc)
	{
		Element result = doc.createElement("FILE_MAPPING");
		if (_idToFilePathMap.isEmpty())
		{
			return result;
		}
		Iterator it = _idToFilePathMap.keySet().iterator();
		while (it.hasNext())
		{
			Integer id = (Integer)it.next();
			String filePath = (String)_idToFilePathMap.get(id);
			Element element = doc.createElement("FID");
			element.setAttribute("ID", id.toString());
			element.setAttribute("FILE", filePath);
			result.appendChild(element);
		}
		return result;
	}

	void appendToXMLStream(XMLStreamWriter xmlw) throws XMLStreamException
	{
		xmlw.writeStartElement("FILE_MAPPING");
		if (_idToFilePathMap.isEmpty())
		{
			xmlw.writeEndElement();
			return;
		}
		// Each FID entry pairs an id with its path, matching the FID attributes written on the
		// tree nodes.
		Iterator it = _idToFilePathMap.keySet().iterator();
		while (it.hasNext())
		{
			Integer id = (Integer)it.next();
			String filePath = (String)_idToFilePathMap.get(id);
			xmlw.writeStartElement("FID");
			xmlw.writeAttribute("ID", id.toString());
			xmlw.writeAttribute("FILE", filePath);
			xmlw.writeEndElement();
		}
		xmlw.writeEndElement();
	}
}

/*
 * Class-level coverage node whose method children share the parent's file registry; adding a
 * method whose name is already present returns the existing node.
 */
package com.ellelia.reporting.analysis.coverage;

import com.ellelia.reporting.analysis.TestedMethod;

public class ClassCCInfo extends TestedObjectCCInfo
{
	ClassCCInfo(String name, int fileId, FileInfoProvider fileInfoProvider)
	{
		super(name, CLASS_SCOPE, fileId, fileInfoProvider);
	}

	public MethodCCInfo createMethodCCInfo(TestedMethod testedMethod)
	{
		int fileId = getFileInternalId(testedMethod.getFile());
		return (MethodCCInfo)addCCInfo(new MethodCCInfo(testedMethod.getSymbol(), fileId, _fileInfoProvider));
	}
}

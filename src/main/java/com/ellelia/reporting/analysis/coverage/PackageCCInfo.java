/*
 * Package-level node that builds class children; each child gets its file id from the shared
 * registry, and an existing child with the same name is reused.
 */
package com.ellelia.reporting.analysis.coverage;

import com.ellelia.reporting.analysis.TestedClass;

public class PackageCCInfo extends TestedObjectCCInfo
{
	PackageCCInfo(String name, int fileId, FileInfoProvider fileInfoProvider)
	{
		super(name, PACKAGE_SCOPE, fileId, fileInfoProvider);
	}

	public ClassCCInfo createClassCCInfo(TestedClass testedClass)
	{
		int fileId = getFileInternalId(testedClass.getFile());
		return (ClassCCInfo)addCCInfo(new ClassCCInfo(testedClass.getSymbol(), fileId, _fileInfoProvider));
	}
}

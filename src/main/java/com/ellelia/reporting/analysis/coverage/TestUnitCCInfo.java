/*
 * Test-unit node holding package children; each package's file path is registered in the shared
 * registry, and a repeated package name returns the node already added.
 */
package com.ellelia.reporting.analysis.coverage;

import com.ellelia.reporting.analysis.TestedPackage;

public class TestUnitCCInfo extends TestedObjectCCInfo
{
	TestUnitCCInfo(String name, int fileId, FileInfoProvider fileInfoProvider)
	{
		super(name, TESTUNIT_SCOPE, fileId, fileInfoProvider);
	}

	public PackageCCInfo createPackageCCInfo(TestedPackage testedPackage)
	{
		int fileId = getFileInternalId(testedPackage.getFile());
		return (PackageCCInfo)addCCInfo(new PackageCCInfo(testedPackage.getSymbol(), fileId, _fileInfoProvider));
	}
}

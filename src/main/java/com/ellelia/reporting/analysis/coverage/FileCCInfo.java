/*
 * Coverage node for one source file, named by its path.
 */
package com.ellelia.reporting.analysis.coverage;

public class FileCCInfo extends TestedObjectCCInfo
{
	FileCCInfo(String filePath, int fileId, FileInfoProvider fileInfoProvider)
	{
		super(filePath, FILE_SCOPE, fileId, fileInfoProvider);
	}
}

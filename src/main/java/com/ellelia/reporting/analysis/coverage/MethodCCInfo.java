/*
 * Coverage node for one method; it creates no children itself.
 */
package com.ellelia.reporting.analysis.coverage;

public class MethodCCInfo extends TestedObjectCCInfo
{
	MethodCCInfo(String name, int fileId, FileInfoProvider fileInfoProvider)
	{
		super(name, METHOD_SCOPE, fileId, fileInfoProvider);
	}
}

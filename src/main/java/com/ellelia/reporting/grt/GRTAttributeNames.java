/*
 * Gathers the constants of five analysis constant interfaces under one type and adds no members of
 * its own, so code can reach all of them by implementing or referring to this single interface.
 */
package com.ellelia.reporting.grt;

import com.ellelia.reporting.analysis.IAnalysisConsts;
import com.ellelia.reporting.analysis.ICoverageConsts;
import com.ellelia.reporting.analysis.IDynamicAnalysisConsts;
import com.ellelia.reporting.analysis.IMetricConsts;
import com.ellelia.reporting.analysis.IStaticAnalysisConsts;

public interface GRTAttributeNames extends IAnalysisConsts,
		                                   IDynamicAnalysisConsts,
		                                   IStaticAnalysisConsts,
		                                   ICoverageConsts,
		                                   IMetricConsts
{
}

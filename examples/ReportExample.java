/*
 * A short example of the reporting library: a test session with a static analysis finding and
 * two unit tests, then one coverage figure, each sent to a Data Collector.
 *
 * Run it after the build, with a Data Collector (or its stand-in) running:
 * java -cp target/classes examples/ReportExample.java [host] [port]
 */

import com.ellelia.reporting.GRTLoggerException;
import com.ellelia.reporting.ITestCategories;
import com.ellelia.reporting.Test;
import com.ellelia.reporting.TestConsts;
import com.ellelia.reporting.TestGroup;
import com.ellelia.reporting.TestMessage;
import com.ellelia.reporting.analysis.CoverageResultInfo;
import com.ellelia.reporting.analysis.DynamicAnalysisResultInfo;
import com.ellelia.reporting.analysis.IAnalysisConsts;
import com.ellelia.reporting.analysis.ICoverageConsts;
import com.ellelia.reporting.analysis.IErrorTypes;
import com.ellelia.reporting.analysis.IStaticAnalysisConsts;
import com.ellelia.reporting.analysis.StaticAnalysisResultInfo;
import com.ellelia.reporting.analysis.TestedClass;
import com.ellelia.reporting.analysis.TestedMethod;
import com.ellelia.reporting.analysis.TestedPackage;
import com.ellelia.reporting.analysis.TestedTestUnit;
import com.ellelia.reporting.grt.GrtLogger;

public class ReportExample
{
    public static void main(String[] args) throws GRTLoggerException
    {
        String sHost = args.length > 0 ? args[0] : "localhost";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 32323;

        GrtLogger logger = new GrtLogger("ReportExample", "1.0", null, null, "calculator");
        logger.setGrtServerLocation(sHost, port);

        TestedTestUnit unit = new TestedTestUnit("calculator");
        TestedPackage pkg = new TestedPackage(unit, "com.example");
        TestedClass calculator = new TestedClass(pkg, "Calculator", "src/com/example/Calculator.java", "7");

        // The whole session is one top-level group; ending it sends the report.
        TestGroup session = logger.beginGroup("Nightly run");

        TestGroup codingStandards = session.beginGroup(IAnalysisConsts.CODING_STANDARDS_GROUP_NAME);
        Test naming = codingStandards.beginTest("Naming conventions");
        TestMessage finding = naming.beginMessage(TestConsts.FAILURE, ITestCategories.MAINTAINABILITY);
        new StaticAnalysisResultInfo(calculator, 12, "Field 'total' should start with '_'", "NAMING-1",
                IStaticAnalysisConsts.SEVERITY_V, "Private fields start with an underscore").applyToMessage(finding);
        finding.end();
        naming.fail();
        codingStandards.end();

        TestGroup unitTesting = session.beginGroup(IAnalysisConsts.UNIT_TESTING_GROUP_NAME);
        unitTesting.beginTest("testAdd").succeed();
        Test divide = unitTesting.beginTest("testDivide");
        TestMessage failure = divide.beginMessage(TestConsts.FAILURE, ITestCategories.OTHER);
        new DynamicAnalysisResultInfo(new TestedMethod(calculator, "divide(int, int)", calculator.getFile(), "7"),
                "expected 2 but was 0", "testDivide", "CalculatorTest.testDivide", IErrorTypes.UNIT_FAILURE).applyToMessage(failure);
        failure.end();
        divide.fail();
        unitTesting.end();

        session.end();
        System.out.println("test session sent, result " + logger.lastConnectionResult());

        // Coverage goes in a tree of its own, sent when the logger ends.
        logger.getCCResultInfo().createTestUnitCCInfo(unit).createPackageCCInfo(pkg).createClassCCInfo(calculator)
                .addCoverage(new CoverageResultInfo(ICoverageConsts.COV_LINE, 40, 31));
        logger.end();
        System.out.println("coverage sent, result " + logger.lastConnectionResult());
    }
}

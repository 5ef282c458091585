package com.ellelia.reporting.analysis.coverage;

import static org.junit.Assert.assertEquals;

import com.ellelia.reporting.analysis.TestedClass;
import com.ellelia.reporting.analysis.TestedPackage;
import com.ellelia.reporting.analysis.TestedTestUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CCResultInfoTest {

    /** A file met twice in the tree keeps its one id and one FILE_MAPPING entry. */
    @Test
    public void addsTheSameFileOnce() throws Exception {
        CCResultInfo coverage = new CCResultInfo();
        FileCCInfo first = coverage.createFileCCInfo("src/A.java");
        FileCCInfo second = coverage.createFileCCInfo("src/A.java");
        TestedTestUnit unit = new TestedTestUnit("unit");
        TestedPackage pkg = new TestedPackage(unit, "pkg");
        coverage.createTestUnitCCInfo(unit).createPackageCCInfo(pkg).createClassCCInfo(new TestedClass(pkg, "A", "src/A.java", "1"));
        coverage.createFileCCInfo("src/B.java");
        assertEquals("src/A.java", first.getFilePath());
        assertEquals("src/A.java", second.getFilePath());

        Element root = coverage.toElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
        NodeList fids = ((Element) root.getElementsByTagName("FILE_MAPPING").item(0)).getElementsByTagName("FID");
        assertEquals(2, fids.getLength());
        assertEquals("1 src/A.java", ((Element) fids.item(0)).getAttribute("ID") + " " + ((Element) fids.item(0)).getAttribute("FILE"));
        assertEquals("2 src/B.java", ((Element) fids.item(1)).getAttribute("ID") + " " + ((Element) fids.item(1)).getAttribute("FILE"));
        assertEquals("1", ((Element) root.getElementsByTagName("CLASS_CC").item(0)).getAttribute("FID"));
    }
}

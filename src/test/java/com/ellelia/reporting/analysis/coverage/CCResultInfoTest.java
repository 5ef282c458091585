/*
 * Checks that a coverage tree returns the existing node when asked again for the same file, test
 * unit, package or class. It also checks that the XML form numbers each file once in FILE_MAPPING
 * and lets a class point to its file by that number.
 */
package com.ellelia.reporting.analysis.coverage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ellelia.reporting.analysis.TestedClass;
import com.ellelia.reporting.analysis.TestedPackage;
import com.ellelia.reporting.analysis.TestedTestUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CCResultInfoTest {

    /**
     * A file, test unit, package or class met twice in the tree is kept once, a file with its one
     * id and FILE_MAPPING entry.
     */
    @Test
    public void addsTheSameNodeOnce() throws Exception {
        CCResultInfo coverage = new CCResultInfo();
        FileCCInfo first = coverage.createFileCCInfo("src/A.java");
        FileCCInfo second = coverage.createFileCCInfo("src/A.java");
        TestedTestUnit unit = new TestedTestUnit("unit");
        TestedPackage pkg = new TestedPackage(unit, "pkg");
        TestedClass cls = new TestedClass(pkg, "A", "src/A.java", "1");
        // The class's file, src/A.java, matches the file node made above, which the XML later
        // links to it by id.
        ClassCCInfo classInfo = coverage.createTestUnitCCInfo(unit).createPackageCCInfo(pkg).createClassCCInfo(cls);
        assertSame(classInfo, coverage.createTestUnitCCInfo(unit).createPackageCCInfo(pkg).createClassCCInfo(cls));
        assertSame(first, second);
        coverage.createFileCCInfo("src/B.java");
        assertEquals("src/A.java", first.getFilePath());
        // The two files and the one test unit are the three top-level children; the repeated
        // requests added none.
        assertEquals(3, coverage.getChildren().length);

        Element root = coverage.toElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
        NodeList fids = ((Element) root.getElementsByTagName("FILE_MAPPING").item(0)).getElementsByTagName("FID");
        // FIDs are numbered from 1, in the order the files were first created.
        assertEquals(2, fids.getLength());
        assertEquals("1 src/A.java", ((Element) fids.item(0)).getAttribute("ID") + " " + ((Element) fids.item(0)).getAttribute("FILE"));
        assertEquals("2 src/B.java", ((Element) fids.item(1)).getAttribute("ID") + " " + ((Element) fids.item(1)).getAttribute("FILE"));
        // The class refers to its file by FID 1 instead of repeating the path.
        assertEquals("1", ((Element) root.getElementsByTagName("CLASS_CC").item(0)).getAttribute("FID"));
    }
}

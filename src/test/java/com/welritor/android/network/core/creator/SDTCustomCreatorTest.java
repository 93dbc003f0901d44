/*
 * Builds a table with each of four custom creators, each given a different name. It checks that
 * the two ItemCV creators set the DATATYPE extra to ITEM and the two ListTS creators set it to
 * LIST.
 */
package com.welritor.android.network.core.creator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The extras that the custom table creators put on the table they build. */
@RunWith(RobolectricTestRunner.class)
public class SDTCustomCreatorTest {

    @Test
    public void itemAndListCreatorsMarkTheirDataType() {
        assertEquals("ITEM", new SDTCustomForItemCVCreator("T1").create().getExtra().get("DATATYPE"));
        assertEquals("ITEM", new SDTCustomForItemCVMDCreator("T2").create().getExtra().get("DATATYPE"));
        assertEquals("LIST", new SDTCustomForListTSCreator("T3").create().getExtra().get("DATATYPE"));
        assertEquals("LIST", new SDTCustomForListTSLRCreator("T4").create().getExtra().get("DATATYPE"));
    }
}

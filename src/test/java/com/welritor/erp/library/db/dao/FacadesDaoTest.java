/*
 * Checks that opening the database through DBInterface leaves a facade_terminal row in Facades.
 * The row's updated time, read as a long, must fall between clock readings taken just before and
 * after the connection.
 */
package com.welritor.erp.library.db.dao;

import static org.junit.Assert.assertTrue;

import com.welritor.erp.library.db.DBInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Facades table: its seeded terminal row reads back with the time it was stored. */
@RunWith(RobolectricTestRunner.class)
public class FacadesDaoTest {

    @Test
    public void readsTheSeededRowsUpdatedTimeWhole() {
        // Taken before updateDBConn, so a row written during that call in milliseconds has updated
        // >= before. A value that lost precision would fall below it.
        long before = System.currentTimeMillis();
        DBInterface.instance().updateDBConn(RuntimeEnvironment.getApplication());
        long updated = DBInterface.instance().openReadableDb().getFacadesDao().load("facade_terminal").getUpdated();
        assertTrue(updated + " >= " + before, updated >= before && updated <= System.currentTimeMillis());
    }
}

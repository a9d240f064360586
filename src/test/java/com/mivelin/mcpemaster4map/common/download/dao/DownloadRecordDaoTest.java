/*
 * Checks that a record inserted with only a URL and then updated with a flag can still be read
 * back by that URL, with its flag kept, a zero total size and still only one stored row.
 */
package com.mivelin.mcpemaster4map.common.download.dao;

import static org.junit.Assert.assertEquals;

import com.mivelin.mcpemaster4map.common.download.DownloadRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadRecordDaoTest {

    @Test
    public void aFlagUpdateBeforeAnyProgressKeepsTheRecordReadable() {
        DownloadRecordDao dao = new DownloadRecordDao(RuntimeEnvironment.getApplication());
        DownloadRecord record = new DownloadRecord();
        record.setUrl("http://maps.example/1025.zip");
        dao.insert(record);
        // The update comes before any progress is stored, yet getStatus() must still return a
        // status, since the size check calls through it.
        record.setDownloadFlag(9992);
        dao.update(record);
        DownloadRecord read = dao.queryDownloadRecordByUrl(record.getUrl());
        assertEquals(9992, read.getDownloadFlag());
        assertEquals(0, read.getStatus().getTotalSize());
        assertEquals(1, dao.queryAllDownloadRecord().size());
    }
}

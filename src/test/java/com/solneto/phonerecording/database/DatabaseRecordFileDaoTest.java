/*
 * Checks the DAO queries behind the paged recording lists, against the AppDatabase singleton. It
 * inserts 25 COMMON rows for one user, plus 3 INCOMING rows for that user and 3 COMMON rows for
 * another, at i = 3, 13 and 23, and finally one OUTGOING row. The test then walks first pages,
 * older pages, newer pages and call-only pages, each ordered by descending id. Last it checks
 * update and delete by id.
 */
package com.solneto.phonerecording.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solneto.phonerecording.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The paging rules the recording lists rest on: newest first, 20 a page, per user, COMMON vs calls. */
public class DatabaseRecordFileDaoTest extends AppTestBase {

    /**
     * The id is left to the database, so ids grow in insertion order and "newest" means highest
     * id.
     */
    private static RecordFile row(String user, String type, String title) {
        RecordFile f = new RecordFile();
        f.setUserName(user);
        f.setRecordingType(type);
        f.setTitle(title);
        f.setCreateTime(System.currentTimeMillis());
        return f;
    }

    /**
     * Every row must belong to the user and be of the right kind (COMMON or not), and each id must
     * be strictly lower than the one before it.
     */
    private static void assertNewestFirst(List<RecordFile> page, String user, boolean common) {
        for (int i = 0; i < page.size(); i++) {
            assertEquals(user, page.get(i).getUserName());
            assertEquals(common, "COMMON".equals(page.get(i).getRecordingType()));
            if (i > 0) assertTrue(page.get(i - 1).getId() > page.get(i).getId());
        }
    }

    @Test
    public void pagesRecordsPerUserAndKind() {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        assertSame(db, AppDatabase.getInstance(RuntimeEnvironment.getApplication()));
        RecordFileDao dao = db.recordFileDao();
        for (int i = 0; i < 25; i++) {
            dao.insertAll(row("alice", "COMMON", "c" + i));
            if (i % 10 == 3) dao.insertAll(row("alice", "INCOMING", "in" + i), row("bob", "COMMON", "b" + i));
        }
        dao.insertAll(row("alice", "OUTGOING", "out"));

        // Greater than id 0 means every row, capped at 20; the newest is c24, the last COMMON row
        // inserted.
        List<RecordFile> first = dao.findCommonRecordByUserAndIdGreateThan("alice", 0);
        assertEquals(20, first.size());
        assertEquals("c24", first.get(0).getTitle());
        assertNewestFirst(first, "alice", true);

        // pull up: strictly older than the last row shown, no overlap
        int lastId = first.get(19).getId();
        // 25 COMMON rows minus the 20 already shown leaves 5 strictly older ones.
        List<RecordFile> older = dao.findCommonRecordByUserAndIdLessThan("alice", lastId);
        assertEquals(5, older.size());
        assertNewestFirst(older, "alice", true);
        assertTrue(older.get(0).getId() < lastId);
        Set<String> titles = new HashSet<>();
        for (RecordFile f : first) titles.add(f.getTitle());
        for (RecordFile f : older) titles.add(f.getTitle());
        // 25 distinct titles across the two pages proves the pages neither overlap nor skip a row.
        assertEquals(25, titles.size());
        assertTrue(dao.findCommonRecordByUserAndIdLessThan("alice", older.get(4).getId()).isEmpty());

        // pull down: strictly newer than the first row shown
        int firstId = first.get(0).getId();
        // Nothing is newer than the top row until one more is inserted, and then only that row is
        // returned.
        assertTrue(dao.findCommonRecordByUserAndIdGreateThan("alice", firstId).isEmpty());
        dao.insertAll(row("alice", "COMMON", "new"));
        List<RecordFile> newer = dao.findCommonRecordByUserAndIdGreateThan("alice", firstId);
        assertEquals(1, newer.size());
        assertEquals("new", newer.get(0).getTitle());

        // call rows: every type but COMMON, and only the user's own
        List<RecordFile> calls = dao.findCallRecordByUserAndIdGreateThan("alice", 0);
        // Three INCOMING rows plus one OUTGOING row make 4 call rows; "out" was inserted last, so
        // it comes first.
        assertEquals(4, calls.size());
        assertEquals("out", calls.get(0).getTitle());
        assertNewestFirst(calls, "alice", false);
        // Older than the second call row leaves the third and fourth: 2 rows.
        assertEquals(2, dao.findCallRecordByUserAndIdLessThan("alice", calls.get(1).getId()).size());
        // The other user's 3 COMMON rows are theirs alone, and that user has no call rows.
        assertEquals(3, dao.findCommonRecordByUserAndIdGreateThan("bob", 0).size());
        assertTrue(dao.findCallRecordByUserAndIdGreateThan("bob", 0).isEmpty());

        // remark and delete act on the row by id
        RecordFile call = calls.get(0);
        // updateAll and delete find the row by its id, so the changed title is stored and the
        // deleted row then comes back as null.
        call.setTitle("remark");
        dao.updateAll(call);
        assertEquals("remark", dao.findById(call.getId()).getTitle());
        dao.delete(call);
        assertNull(dao.findById(call.getId()));
        assertEquals(3, dao.findCallRecordByUserAndIdGreateThan("alice", 0).size());
    }
}

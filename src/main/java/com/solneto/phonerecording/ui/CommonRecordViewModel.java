/*
 * Saves, pages, updates and deletes the logged-in user's COMMON recordings through the app
 * database's record DAO. Every query and insert filters by CacheUtils.getUserName(). Each result
 * goes to its LiveData field with setValue, so callers must be on the main thread.
 * saveCommonRecordFile turns a finished WAV file into a row, gets its length from wavDuration,
 * inserts it, and then reads the row back.
 */
package com.solneto.phonerecording.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solneto.phonerecording.core.ACR;
import com.solneto.phonerecording.database.AppDatabase;
import com.solneto.phonerecording.database.RecordFile;
import com.solneto.phonerecording.database.RecordFileDao;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Live (microphone) recordings of the logged-in user: paging, save, title update and delete.
 */
public class CommonRecordViewModel extends ViewModel {
    public final MutableLiveData<RecordFile> saveRecordFileToDbLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<RecordFile>> loadMoreCommonRecordFileLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<RecordFile>> loadNewCommonRecordFileLiveData = new MutableLiveData<>();
    public final MutableLiveData<RecordFile> updateRecordFileLiveData = new MutableLiveData<>();

    private RecordFileDao dao() {
        return AppDatabase.getInstance(ACR.getContext()).recordFileDao();
    }

    public void loadMoreCommonRecordFile(int lastId) {
        loadMoreCommonRecordFileLiveData.setValue(dao().findCommonRecordByUserAndIdLessThan(CacheUtils.getUserName(), lastId));
    }

    public void loadNewCommonRecordFile(int firstId) {
        loadNewCommonRecordFileLiveData.setValue(dao().findCommonRecordByUserAndIdGreateThan(CacheUtils.getUserName(), firstId));
    }

    public void saveCommonRecordFile(File file) {
        String name = file.getName();
        RecordFile recordFile = new RecordFile();
        recordFile.setUserName(CacheUtils.getUserName());
        recordFile.setRecordingType("COMMON");
        // The title is the file name up to its last dot, so "talk.v2.wav" becomes "talk.v2", and a
        // name with no dot is kept whole.
        recordFile.setTitle(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        recordFile.setFilePath(file.getAbsolutePath());
        recordFile.setFileSize(file.length());
        // The duration is taken from the file's header, so the file must be complete before this
        // call.
        recordFile.setDuration(wavDuration(file));
        recordFile.setCreateTime(System.currentTimeMillis());
        dao().insertAll(recordFile);
        // The new row has the highest id, so it heads the user's newest COMMON rows.
        saveRecordFileToDbLiveData.setValue(dao().findCommonRecordByUserAndIdGreateThan(CacheUtils.getUserName(), 0).get(0));
    }

    public void updateRecordFile(RecordFile recordFile) {
        dao().updateAll(recordFile);
        updateRecordFileLiveData.setValue(recordFile);
    }

    public void removeRecordFile(RecordFile recordFile) {
        dao().delete(recordFile);
        new File(recordFile.getFilePath()).delete();
    }

    /** Duration in ms from the WAV header: data chunk bytes / byte rate. */
    static long wavDuration(File file) {
        // Any exception, such as a missing file, a header shorter than 32 bytes or a byte rate of
        // 0, is logged, and the method returns 0.
        try (InputStream in = new FileInputStream(file)) {
            byte[] head = new byte[(int) Math.min(file.length(), 4096)];
            int n = in.read(head);
            ByteBuffer b = ByteBuffer.wrap(head, 0, n).order(ByteOrder.LITTLE_ENDIAN);
            // This assumes the fmt chunk sits right after the 12-byte RIFF header, where the byte
            // rate is at offset 28.
            int byteRate = b.getInt(28);
            // The loop walks the chunks from offset 12, skipping 8 header bytes plus the chunk's
            // size each time. If no "data" chunk starts within the first 4096 bytes, the result is
            // 0.
            for (int p = 12; p + 8 <= n; p += 8 + b.getInt(p + 4)) {
                if (new String(head, p, 4, "US-ASCII").equals("data")) {
                    // The size is read as unsigned. For example, 176400 data bytes at 176400 bytes
                    // per second (44.1 kHz, 16-bit stereo) gives 176400 * 1000 / 176400 = 1000 ms.
                    return (b.getInt(p + 4) & 0xffffffffL) * 1000 / byteRate;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return 0;
    }
}

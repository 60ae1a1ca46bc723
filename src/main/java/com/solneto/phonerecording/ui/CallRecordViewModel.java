package com.solneto.phonerecording.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solneto.phonerecording.core.ACR;
import com.solneto.phonerecording.core.db.RecordedFile;
import com.solneto.phonerecording.database.AppDatabase;
import com.solneto.phonerecording.database.RecordFileDao;
import com.solneto.xbqcore.utils.CacheUtils;

import java.util.List;

/**
 * Call recordings of the logged-in user: paging, remark / number update and delete.
 */
public class CallRecordViewModel extends ViewModel {
    public final MutableLiveData<RecordedFile> saveRecordFileToDbLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<RecordedFile>> loadMoreLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<RecordedFile>> loadNewLiveData = new MutableLiveData<>();
    public final MutableLiveData<RecordedFile> updateRecordFileLiveData = new MutableLiveData<>();

    private RecordFileDao dao() {
        return AppDatabase.getInstance(ACR.getContext()).recordFileDao();
    }

    /** The 20 rows older than lastId, newest first; 0 = the newest page. */
    public void loadMore(int lastId) {
        // Integer.MAX_VALUE as the bound makes the less-than query match every row id.
        loadMoreLiveData.setValue(RecordedFile.of(dao().findCallRecordByUserAndIdLessThan(
                CacheUtils.getUserName(), lastId == 0 ? Integer.MAX_VALUE : lastId)));
    }

    /** The newest 20 rows newer than firstId. */
    public void loadNew(int firstId) {
        loadNewLiveData.setValue(RecordedFile.of(dao().findCallRecordByUserAndIdGreateThan(CacheUtils.getUserName(), firstId)));
    }

    /**
     * Writes the row, then posts the same object so observers can refresh that entry.
     */
    public void updateRecordFile(RecordedFile recordedFile) {
        dao().updateAll(recordedFile);
        updateRecordFileLiveData.setValue(recordedFile);
    }

    /** @param keepContactName false clears the contact name, which belonged to the old number */
    public void updatePhoneNumber(RecordedFile recordedFile, String number, boolean keepContactName) {
        // The passed object is changed in place, so the caller's instance shows the new number
        // before the update posts.
        recordedFile.setPhone(number);
        if (!keepContactName) recordedFile.setPhoneUser(null);
        updateRecordFile(recordedFile);
    }

    /**
     * The row goes before the file. No LiveData value is posted here.
     */
    public void removeRecordFile(RecordedFile recordedFile) {
        dao().delete(recordedFile);
        recordedFile.getFile().delete();
    }
}

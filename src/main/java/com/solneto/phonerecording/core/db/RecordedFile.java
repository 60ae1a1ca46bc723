/*
 * Wraps a stored recording row so the call list can work with it. Rows read from the database are
 * copied in field by field.
 */
package com.solneto.phonerecording.core.db;

import com.solneto.phonerecording.database.RecordFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A call recording: a t_record_file row whose recordingType is a CallDirectionEnum name.
 */
public class RecordedFile extends RecordFile {

    public RecordedFile() {
    }

    /**
     * Copies every column, the id included, so the copy still refers to the same row.
     */
    public RecordedFile(RecordFile row) {
        setId(row.getId());
        setUserName(row.getUserName());
        setTitle(row.getTitle());
        setFilePath(row.getFilePath());
        setFileSize(row.getFileSize());
        setDuration(row.getDuration());
        setPhoneUser(row.getPhoneUser());
        setPhone(row.getPhone());
        setRecordingType(row.getRecordingType());
        setCreateTime(row.getCreateTime());
        setEncryped(row.isEncryped());
    }

    public static List<RecordedFile> of(List<RecordFile> rows) {
        List<RecordedFile> list = new ArrayList<>();
        for (RecordFile row : rows) list.add(new RecordedFile(row));
        return list;
    }

    /**
     * Builds a new File from the stored path on each call; nothing checks that the file exists.
     */
    public File getFile() {
        return new File(getFilePath());
    }

    /** The remark is the row's title. */
    public void setNote(String note) {
        setTitle(note);
    }
}

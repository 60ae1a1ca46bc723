/*
 * One recording row of t_record_file: owner, title, file location, size, length, the other party,
 * kind, creation time and the encryped flag. Room reads and writes each private field through its
 * getter and setter pair.
 */
package com.solneto.phonerecording.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "t_record_file")
public class RecordFile {
    /**
     * A new object holds 0, which Room treats as unset, so insertAll assigns the next id. Keep it
     * at 0 when inserting.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * The DAO filters on username. SQLite column names ignore case, so that is this column.
     */
    private String userName;
    private String title;
    private String filePath;
    /**
     * The column is NOT NULL and gets 0 when the setter is never called.
     */
    private long fileSize;
    private long duration;
    private String phoneUser;
    private String phone;
    /**
     * The DAO's Common queries select exactly 'COMMON' and its Call queries select any other
     * value. A null value matches neither, so such a row shows in no page.
     */
    private String recordingType;
    private long createTime;
    /**
     * The column is NOT NULL and stored as 0 or 1.
     */
    private boolean encryped;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPhoneUser() {
        return phoneUser;
    }

    public void setPhoneUser(String phoneUser) {
        this.phoneUser = phoneUser;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRecordingType() {
        return recordingType;
    }

    public void setRecordingType(String recordingType) {
        this.recordingType = recordingType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isEncryped() {
        return encryped;
    }

    public void setEncryped(boolean encryped) {
        this.encryped = encryped;
    }
}

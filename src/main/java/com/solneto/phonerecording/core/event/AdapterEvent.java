package com.solneto.phonerecording.core.event;

import com.solneto.phonerecording.core.db.RecordedFile;

import java.util.List;

/**
 * Posted on EventBus when call recordings were saved; the call list puts them on top.
 */
public class AdapterEvent {
    public static final String CMD_ADD = "add";

    private final String cmd;
    private final List<RecordedFile> recordedFiles;

    /**
     * The list is kept as given, not copied. The engine posts a one-element list.
     */
    public AdapterEvent(String cmd, List<RecordedFile> recordedFiles) {
        this.cmd = cmd;
        this.recordedFiles = recordedFiles;
    }

    public String getCmd() {
        return cmd;
    }

    public List<RecordedFile> getRecordedFiles() {
        return recordedFiles;
    }
}

package com.solneto.phonerecording.core;

/**
 * Direction of a call; its name is stored as the recordingType of the call's recording.
 */
public enum CallDirectionEnum {
    /**
     * Constant names are stored in saved rows, so renaming one orphans existing recordings.
     */
    INCOMING(1), OUTGOING(2);

    private final int directionNo;

    CallDirectionEnum(int directionNo) {
        this.directionNo = directionNo;
    }

    public int getDirectionNo() {
        return directionNo;
    }
}

/*
 * Paid features. getDesc gives the label that UserFeatureVO.formatFeature prints.
 */
package com.solneto.xbqcore.constants;

/**
 * 收费功能
 */
public enum FeatureEnum {
    CALL_RECORDING("电话录音");

    private final String desc;

    FeatureEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}

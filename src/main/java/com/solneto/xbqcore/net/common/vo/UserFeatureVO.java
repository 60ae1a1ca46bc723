/*
 * A paid feature with its expiry time in epoch milliseconds.
 */
package com.solneto.xbqcore.net.common.vo;

import com.solneto.xbqcore.constants.FeatureEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用户拥有的功能及其有效期
 */
public class UserFeatureVO {
    private FeatureEnum feature;
    private long expireTime;

    public FeatureEnum getFeature() {
        return feature;
    }

    /**
     * The expiry must be strictly after the current time, so an unset expireTime of 0 is never
     * valid.
     */
    public boolean isValid() {
        return expireTime > System.currentTimeMillis();
    }

    /**
     * 例如：电话录音 有效期至 2027-01-01
     */
    public String formatFeature() {
        return feature.getDesc() + " 有效期至 " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(expireTime));
    }
}

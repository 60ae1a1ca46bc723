/*
 * Server configuration keys. getKeyName gives the string key, such as "is_charge", to look up in a
 * configs map like the one LoginVO holds.
 */
package com.solneto.xbqcore.constants;

/**
 * 服务端系统配置项
 */
public enum SysConfigEnum {
    SYSTEM_AUTO_LOGIN("system_auto_login"),
    IS_CHARGE("is_charge"),
    APP_DOWNLOAD_URL("app_download_url");

    private final String keyName;

    SysConfigEnum(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyName() {
        return keyName;
    }
}

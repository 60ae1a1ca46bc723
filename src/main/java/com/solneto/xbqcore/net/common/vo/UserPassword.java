/*
 * Immutable holder for a saved user name, password and auto-login flag, all set once in the
 * constructor.
 */
package com.solneto.xbqcore.net.common.vo;

/**
 * 本地保存的账号密码
 */
public class UserPassword {
    private String userName;
    private String password;
    private boolean systemAutoLogin;

    public UserPassword(String userName, String password, boolean systemAutoLogin) {
        this.userName = userName;
        this.password = password;
        this.systemAutoLogin = systemAutoLogin;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public boolean isSystemAutoLogin() {
        return systemAutoLogin;
    }
}

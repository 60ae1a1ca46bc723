/*
 * Login payload filled from the server's JSON: the account id and name, a token, a config map, the
 * owned features and the coin balance. It has only getters, so its values come from
 * deserialisation.
 */
package com.solneto.xbqcore.net.common.vo;

import java.util.List;
import java.util.Map;

/**
 * 登录返回的数据
 */
public class LoginVO {
    private long id;
    private String userName;
    /**
     * 只有自动登录时返回
     */
    private String password;
    private String token;
    private Map<String, String> configs;
    private List<UserFeatureVO> userFeatures;
    private int goldCoin;

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public Map<String, String> getConfigs() {
        return configs;
    }

    /**
     * A missing map or key returns def. Otherwise only "true", in any case, gives true, so "1" or
     * "yes" give false.
     */
    public boolean getConfigBoolean(String key, boolean def) {
        String value = configs == null ? null : configs.get(key);
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures;
    }

    public int getGoldCoin() {
        return goldCoin;
    }
}

/*
 * Fetches server configuration and logs in, each on the network executor, then posts the whole
 * response to a LiveData so observers see failures as well as successes. On success, results are
 * cached in CacheUtils before the post, so an observer reacting to success can already read the
 * cache. autoLogin first derives a device identifier and sends it to the server, then caches the
 * name and password the server returns, with the auto-login flag set. login instead caches the
 * credentials the caller passed in.
 */
package com.solneto.xbqcore.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.XbqApi;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.PublicUtils;

import java.util.Map;
import java.util.UUID;

/**
 * 读取服务端配置与登录（自动登录或账号密码登录），结果缓存到CacheUtils
 */
public class LoginViewModel extends ViewModel {
    /**
     * Receives every configs response, successful or not, posted from the network thread.
     */
    public final MutableLiveData<DataResponse<Map<String, String>>> configsLiveData = new MutableLiveData<>();
    /**
     * Shared by autoLogin and login, so the posted value alone does not show which call produced
     * it.
     */
    public final MutableLiveData<DataResponse<LoginVO>> loginLiveData = new MutableLiveData<>();

    public void getConfigs() {
        AppExecutors.getInstance().networkIO().execute(() -> {
            DataResponse<Map<String, String>> response = XbqApi.getConfigs();
            if (response.success()) {
                CacheUtils.setConfigs(response.getData());
            }
            configsLiveData.postValue(response);
        });
    }

    /**
     * 以设备ID自动登录，服务端为每台设备建一个账号
     */
    public void autoLogin() {
        // The id is read on the calling thread, before the network task is queued.
        String deviceId = getDeviceId();
        AppExecutors.getInstance().networkIO().execute(() -> {
            DataResponse<LoginVO> response = XbqApi.autoLogin(deviceId);
            if (response.success()) {
                // Stores the server-issued name and password rather than any local value, flagged
                // as an auto-login.
                saveLogin(response.getData(), response.getData().getUserName(), response.getData().getPassword(), true);
            }
            loginLiveData.postValue(response);
        });
    }

    public void login(String userName, String password) {
        AppExecutors.getInstance().networkIO().execute(() -> {
            DataResponse<LoginVO> response = XbqApi.login(userName, password);
            if (response.success()) {
                saveLogin(response.getData(), userName, password, false);
            }
            loginLiveData.postValue(response);
        });
    }

    private void saveLogin(LoginVO loginVO, String userName, String password, boolean isAutoLogin) {
        // Credentials and the returned login data are written to the cache in two separate calls.
        CacheUtils.setUserNamePassword(userName, password, isAutoLogin);
        CacheUtils.setLoginData(loginVO);
    }

    private String getDeviceId() {
        Context context = PublicUtils.getContext();
        // ANDROID_ID is used when present; only a null value falls through to the stored random
        // UUID.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null) {
            return id;
        }
        // 没有ANDROID_ID时使用首次生成并保存的随机ID
        SharedPreferences pref = context.getSharedPreferences("xbq_device", Context.MODE_PRIVATE);
        id = pref.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so later calls read this same UUID back instead of
            // generating a new one.
            pref.edit().putString("deviceId", id).commit();
        }
        return id;
    }
}

/*
 * Deletes the logged-in account on a network thread. The response, whether it succeeds or fails,
 * is posted to deletUserBySelfLiveData.
 */
package com.solneto.phonerecording.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.XbqApi;
import com.solneto.xbqcore.utils.CacheUtils;

public class MeViewModel extends ViewModel {
    public MutableLiveData<DataResponse<?>> deletUserBySelfLiveData = new MutableLiveData<>();

    /**
     * 用密码注销当前登录的账号；成功后清除本地登录信息
     */
    public void deleteUserBySelf(String password) {
        // AppExecutors.init() must have run first, because networkIO() returns null until then.
        AppExecutors.getInstance().networkIO().execute(() -> {
            DataResponse<Object> response = XbqApi.deleteUserBySelf(password);
            if (response.success()) {
                CacheUtils.exitLogin();
            }
            // postValue is used because this runs off the main thread. Local login data is cleared
            // before observers see a success.
            deletUserBySelfLiveData.postValue(response);
        });
    }
}

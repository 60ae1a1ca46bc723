/*
 * Serialization service that ARouter finds through its route path. All three conversions delegate
 * to GsonUtil, and json2Object and parseObject differ only in taking a Class or a full generic
 * Type.
 */
package com.solneto.xbqcore.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import java.lang.reflect.Type;

/**
 * ARouter传递对象参数（Postcard.withObject）时使用的序列化服务
 */
@Route(path = "/xbqcore/service/json")
public class JsonServiceImpl implements SerializationService {
    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return GsonUtil.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return GsonUtil.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return GsonUtil.fromJson(input, clazz);
    }

    /**
     * Nothing to prepare, because GsonUtil is used through static calls.
     */
    @Override
    public void init(Context context) {
    }
}

/*
 * Opens the shared login, register, product list, gold coin and web view screens through ARouter
 * by route path, passing screen options as string extras. Each screen except the web view has two
 * variants. The plain variant adds FLAG_ACTIVITY_NEW_TASK, does not take an Activity, and returns
 * navigation()'s result cast to AppCompatActivity. The ForResult variant starts from the given
 * Activity with a request code, so the result returns to that Activity's onActivityResult.
 */
package com.solneto.xbqcore.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solneto.xbqcore.constants.FeatureEnum;

public class CommonNavigations {

    /**
     * 登录页
     */
    public final static String COMMON_ACT_LOGIN = "/common/act/login";

    /**
     * 注册页
     */
    public final static String COMMON_ACT_REGISTER = "/common/act/register";

    /**
     * 商品列表
     */
    public final static String COMMON_ACT_COMMON_PRODUCT_LIST = "/common/act/common_productList";

    /**
     * 充值金币
     */
    public final static String COMMON_ACT_GOLD_COIN = "/common/act/gold_coin";

    /**
     * webview
     */
    public final static String COMMON_ACT_WEB_VIEW = "/common/act/webview";

    /**
     * 进入登陆界面
     */
    public static AppCompatActivity goActLogin() {
        // NEW_TASK is set because no Activity is handed to ARouter here; Android needs it to start
        // an activity from a non-Activity context.
        Postcard postcard = ARouter.getInstance().build(COMMON_ACT_LOGIN).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return (AppCompatActivity) postcard.navigation();
    }

    /**
     * 进入登陆界面
     */
    public static void goActLoginForResult(Activity activity, int requestResultCode) {
        // No NEW_TASK flag here: a result can only return to a caller in the same task.
        Postcard postcard = ARouter.getInstance().build(COMMON_ACT_LOGIN);
        postcard.navigation(activity, requestResultCode);
    }

    /**
     * 进入注册界面
     */
    public static AppCompatActivity goActRegister() {
        Postcard postcard = ARouter.getInstance().build(COMMON_ACT_REGISTER).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return (AppCompatActivity) postcard.navigation();
    }

    public static AppCompatActivity goActCommonProductList(FeatureEnum featureName, String title, String buyDesc) {
        Postcard postcard = ARouter.getInstance().build(COMMON_ACT_COMMON_PRODUCT_LIST).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The feature goes across as its enum constant name, so the receiving screen must convert
        // it back with valueOf on the same enum.
        postcard.withString("featureName", featureName.name())
                .withString("title", title)
                .withString("buyDesc", buyDesc);
        return (AppCompatActivity) postcard.navigation();
    }

    public static void goActCommonProductListForResult(Activity activity, int requestResultCode, FeatureEnum featureName, String title, String buyDesc) {
        Postcard postcard = ARouter.getInstance().build(COMMON_ACT_COMMON_PRODUCT_LIST);
        postcard.withString("featureName", featureName.name())
                .withString("title", title)
                .withString("buyDesc", buyDesc);
        postcard.navigation(activity, requestResultCode);
    }

    /**
     * Uses the same "title" and "buyDesc" extra keys as the product list screen.
     */
    public static AppCompatActivity goActGoldCoin(String title, String buyDesc) {
        Postcard postcard = ARouter.getInstance().build(COMMON_ACT_GOLD_COIN).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        postcard.withString("title", title).withString("buyDesc", buyDesc);
        return (AppCompatActivity) postcard.navigation();
    }

    public static void goActGoldCoinForResult(Activity activity, int requestResultCode, String title, String buyDesc) {
        Postcard postcard = ARouter.getInstance().build(COMMON_ACT_GOLD_COIN);
        postcard.withString("title", title).withString("buyDesc", buyDesc);
        postcard.navigation(activity, requestResultCode);
    }

    public static AppCompatActivity goActWebview(String url, String title, Object param) {
        Postcard postcard = ARouter.getInstance().build(COMMON_ACT_WEB_VIEW).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra param object is attached under the key "data" through withObject, alongside
        // the string extras.
        postcard.withString("title", title).withString("url", url).withObject("data", param);
        return (AppCompatActivity) postcard.navigation();
    }
}

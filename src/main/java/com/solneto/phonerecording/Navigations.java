/*
 * Route paths and one-line helpers that open this app's screens through ARouter. Each path must
 * match the path its target screen registers with ARouter. The activity helpers navigate and
 * return nothing. The fragment helpers cast the object that navigation returns to Fragment, so
 * that cast holds only when the path is registered for a Fragment subclass.
 */
package com.solneto.phonerecording;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Route paths of this app's screens, opened through ARouter.
 */
public class Navigations {
    public final static String ACT_MAIN = "/phonerecording/act/main";
    public final static String ACT_ABOUT = "/phonerecording/act/about";
    public final static String ACT_RECORDER_SETTING = "/phonerecording/act/recorder_setting";
    public final static String FRAG_COMMON_RECORD = "/phonerecording/frag/common_record";
    public final static String FRAG_CALL_RECORD = "/phonerecording/frag/call_record";
    public final static String FRAG_ME = "/phonerecording/frag/me";
    public final static String FRAG_DIAL_PLATE = "/phonerecording/frag/dial_plate";
    public final static String FRAG_CONTACT_BOOK = "/phonerecording/frag/contact_book";

    /**
     * Starts the activity from ARouter's own context, so a caller needs no Context of its own.
     */
    public static void goActMain() {
        ARouter.getInstance().build(ACT_MAIN).navigation();
    }

    public static void goActAbout() {
        ARouter.getInstance().build(ACT_ABOUT).navigation();
    }

    public static void goActRecorderSetting() {
        ARouter.getInstance().build(ACT_RECORDER_SETTING).navigation();
    }

    /**
     * The caller places the returned Fragment itself, for example as a page of the main screen.
     */
    public static Fragment goFragCommonRecord() {
        return (Fragment) ARouter.getInstance().build(FRAG_COMMON_RECORD).navigation();
    }

    public static Fragment goFragCallRecord() {
        return (Fragment) ARouter.getInstance().build(FRAG_CALL_RECORD).navigation();
    }

    public static Fragment goFragMe() {
        return (Fragment) ARouter.getInstance().build(FRAG_ME).navigation();
    }

    public static Fragment goFragDialPlate() {
        return (Fragment) ARouter.getInstance().build(FRAG_DIAL_PLATE).navigation();
    }

    public static Fragment goFragContactBook() {
        return (Fragment) ARouter.getInstance().build(FRAG_CONTACT_BOOK).navigation();
    }
}

/*
 * Shows a non-cancelable agreement dialog until the user accepts. Acceptance is stored as a
 * boolean in a separate preferences file and checked first, so later calls return at once. The
 * message embeds two clickable titles that open bundled HTML pages through the web view route.
 * Declining saves nothing, so the dialog shows again on the next call, and may also finish the
 * activity.
 */
package com.solneto.xbqcore.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 首次使用时弹出用户协议和隐私政策，同意后不再弹出
 */
public class PrivacyUtils {
    private static final String KEY_AGREED = "privacy_policy_agreed";

    /**
     * @param finishOnDisagree 不同意时是否关闭当前页面
     */
    public static void showPrivacyPolicy(Activity activity, boolean finishOnDisagree) {
        // 单独的文件，退出登录清除缓存时不会被清掉
        SharedPreferences pref = activity.getSharedPreferences("xbq_privacy", Context.MODE_PRIVATE);
        // Once agreed, no dialog is built or shown.
        if (pref.getBoolean(KEY_AGREED, false)) {
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + PublicUtils.getAppName() + "！请您仔细阅读");
        appendLink(text, "《用户协议》", "file:////android_asset/user_agreement.html");
        text.append("和");
        appendLink(text, "《隐私政策》", "file:////android_asset/privacy_policy.html");
        text.append("，了解我们如何收集和使用您的信息。如您同意，请点击“同意”开始使用。");
        TextView textView = new TextView(activity);
        // 20 dp converted to pixels using the screen density.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, 0);
        textView.setText(text);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setView(textView)
                .setPositiveButton("同意", (dialog, which) -> {
                    // commit writes synchronously, so the flag is stored before the dialog closes.
                    pref.edit().putBoolean(KEY_AGREED, true).commit();
                    dialog.dismiss();
                })
                .setNegativeButton("不同意", (dialog, which) -> {
                    dialog.dismiss();
                    if (finishOnDisagree) {
                        activity.finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    private static void appendLink(SpannableStringBuilder text, String title, String url) {
        // The start is taken before appending, so the span covers exactly the title text.
        int start = text.length();
        text.append(title);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // substring drops the first and last characters, the brackets, so 《用户协议》 is shown
                // as 用户协议.
                CommonNavigations.goActWebview(url, title.substring(1, title.length() - 1), null);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

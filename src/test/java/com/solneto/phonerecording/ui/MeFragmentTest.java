/*
 * Exercises the Me tab of MainActivity and the screens its entries open, both logged out and
 * logged in. openMe builds MainActivity and clicks the third tab. startedBy drains the
 * application's queue of started activities before a click, so the next intent taken is the one
 * that click started, and start checks that intent's target class before building that activity.
 * manualLogin turns the server's auto-login config off before logging in as demo. The tests check
 * the tab's texts and visibility, the share text, the settings saved to PrefUtils, the agreement
 * pages and the delete-account dialogs.
 */
package com.solneto.phonerecording.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.solneto.phonerecording.AppTestBase;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.CallDirectionEnum;
import com.solneto.phonerecording.core.RecordingDecision;
import com.solneto.phonerecording.core.utils.PrefUtils;
import com.solneto.phonerecording.core.utils.PrefUtils.PrefKeys;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.ui.WebViewActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FormatUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import standin.GoldCoinActivity;

/** Job 8: the Me tab inside MainActivity and the screens it opens. */
public class MeFragmentTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openMe; each test calls openMe before touching views.
     */
    private MainActivity main;

    private void openMe() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(2).performClick();
    }

    private void manualLogin() {
        // Auto-login is switched off on the server before login is called for the demo account.
        server.setConfig("system_auto_login", "false");
        login("demo", "123456");
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Empties the queue first, so an intent left from building MainActivity or from an earlier
     * click is not mistaken for this click's; returns null if the click started nothing.
     */
    private Intent startedBy(int id) {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        main.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Fails unless the intent targets the expected class, then builds that activity from the very
     * intent.
     */
    private <A extends Activity> A start(Class<A> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The share entry starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent; its text
     * extra is what gets shared.
     */
    private String shared() {
        Intent chooser = startedBy(R.id.flShareApp);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void loggedOutShowsNotLoggedInSharesNameAndBuyingNeedsLogin() {
        openMe();
        // Logged out, the tab shows the not-logged-in text and the version, hides the exit and VIP
        // entries, and shares the app name alone.
        assertEquals("未登录", text(main, R.id.tvUserName));
        assertEquals("v1.0.0", text(main, R.id.tvSoftVersion));
        assertEquals(View.GONE, main.findViewById(R.id.btnExitLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.flBuyVip).getVisibility());
        assertEquals("电话录音", shared());
        // Buying coins while logged out leads to LoginActivity; start fails if any other screen
        // was started.
        start(LoginActivity.class, startedBy(R.id.flBuyGoldCoin));
    }

    @Test
    public void loggedInShowsIdFeaturesCoinsSharesUrlAndBillingBuysNothing() {
        // The feature is granted on the server a day ahead (86400000 ms) before logging in, and
        // the tab then shows the features line.
        server.grantFeature("demo", "CALL_RECORDING", System.currentTimeMillis() + 86400000L);
        manualLogin();
        openMe();
        // The user line shows the formatted id from the cached login data.
        assertEquals("用户ID：" + FormatUtils.formatUserId(CacheUtils.getLoginData().getId()), text(main, R.id.tvUserName));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvUserFeatures).getVisibility());
        assertEquals("金币：0", text(main, R.id.tvGoldCoin));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnDeleteUserBySelf).getVisibility());
        // Logged in, the share text becomes the download URL instead of the app name.
        assertEquals("https://example.com/phonerecording.apk", shared());
        GoldCoinActivity billing = start(GoldCoinActivity.class, startedBy(R.id.flBuyGoldCoin));
        // The billing screen ends with RESULT_CANCELED, so nothing is bought.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());
    }

    @Test
    public void aboutAndRecorderSettingsReachTheEngine() {
        openMe();
        AboutActivity about = start(AboutActivity.class, startedBy(R.id.flAbout));
        assertEquals("电话录音", text(about, R.id.tvAppName));
        assertEquals("v1.0.0", text(about, R.id.tvVersion));

        RecorderSettingActivity settings = start(RecorderSettingActivity.class, startedBy(R.id.flRecorderSetting));
        ((CompoundButton) settings.findViewById(R.id.swListen)).setChecked(false);
        ((CompoundButton) settings.findViewById(R.id.swBluetooth)).setChecked(false);
        ((CompoundButton) settings.findViewById(R.id.swShake)).setChecked(true);
        // Mode and filter choices are found by their view tags inside the radio groups.
        settings.findViewById(R.id.rgMode).findViewWithTag("Manual").performClick();
        settings.findViewById(R.id.rgFilter).findViewWithTag("Disabled").performClick();
        ((EditText) settings.findViewById(R.id.etExcluded)).setText("10086");
        ((EditText) settings.findViewById(R.id.etIncluded)).setText(" 10010, 95588 ");
        // Saving finishes the screen; each value is then read back with a default opposite to what
        // was set, so a key that was never written fails its check.
        settings.findViewById(R.id.btnSave).performClick();
        assertTrue(settings.isFinishing());

        PrefUtils pref = PrefUtils.getInstance();
        assertFalse(pref.getBoolean(PrefKeys.LISTEN_ENABLED, true));
        assertFalse(pref.getBoolean(PrefKeys.RECORD_ON_BLUETOOTH, true));
        assertTrue(pref.getBoolean(PrefKeys.SHAKE_TO_START_STOP_REC, false));
        assertEquals("Manual", pref.getString(PrefKeys.RECORD_MODE, "Auto"));
        // Whatever filter string the save stored, it lets 95588 from the spaced, comma-separated
        // include list through and stops an unlisted number; mode Auto is passed, not the saved
        // Manual, so only the filter decides.
        String filter = pref.getString(PrefKeys.RECORD_FILTER, "All");
        assertTrue(RecordingDecision.shouldRecord("Auto", filter, "95588", CallDirectionEnum.INCOMING));
        assertFalse(RecordingDecision.shouldRecord("Auto", filter, "13800000001", CallDirectionEnum.INCOMING));
        // Even with the All filter the excluded 10086 is refused, so the exclusion list is applied
        // apart from the filter argument.
        assertFalse(RecordingDecision.shouldRecord("Auto", "All", "10086", CallDirectionEnum.INCOMING));
    }

    @Test
    public void agreementPagesLoadTheirAssets() throws Exception {
        openMe();
        // Entries and asset names pair up by index; i == 0 is the user agreement.
        int[] entries = {R.id.flUserAgreement, R.id.flPrivacyPolicy};
        String[] pages = {"user_agreement.html", "privacy_policy.html"};
        for (int i = 0; i < 2; i++) {
            WebViewActivity web = start(WebViewActivity.class, startedBy(entries[i]));
            WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            // The WebView is the first child of the content view, and its last loaded URL must
            // name the asset path exactly as written here.
            assertEquals("file:////android_asset/" + pages[i], shadowOf(view).getLastLoadedUrl());
            // The asset itself is read as UTF-8 and must contain its page's title words.
            try (InputStream in = app.getAssets().open(pages[i])) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(i == 0 ? "用户协议" : "隐私政策"));
            }
        }
    }

    @Test
    public void exitLoginClearsCacheAndOpensLogin() {
        manualLogin();
        openMe();
        // Exiting starts LoginActivity and clears the cached login.
        start(LoginActivity.class, startedBy(R.id.btnExitLogin));
        assertFalse(CacheUtils.isLogin());
    }

    private void deleteWith(String password) {
        // Two steps: confirm the first dialog, idle so the second shows, type into the EditText
        // that is the first child of its custom area, then confirm and idle again.
        main.findViewById(R.id.btnDeleteUserBySelf).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deleteAccountRefusesEmptyAndWrongPasswordThenDeletes() {
        manualLogin();
        openMe();
        // The empty password is refused on the spot, so its toast is checked without waiting.
        deleteWith("");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        deleteWith("wrong");
        // The wrong password is refused only after a server reply, so the test waits for that
        // toast, and the account must still exist.
        waitFor(() -> "注销失败，密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.hasAccount("demo"));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The queue was drained just before, so the next started activity after the success toast
        // is the one deletion opened, which must be LoginActivity.
        deleteWith("123456");
        waitFor(() -> "成功注销账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.hasAccount("demo"));
        start(LoginActivity.class, shadowOf(app).getNextStartedActivity());
    }
}

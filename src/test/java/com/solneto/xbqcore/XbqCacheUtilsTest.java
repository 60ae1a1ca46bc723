/*
 * Checks CacheUtils on login data built from hand-written JSON: whether the login counts as valid
 * from the token's exp claim, whether a feature may be used when the app charges, and how config
 * values fall back to defaults. token wraps a payload in a three-part dot string with a Base64
 * middle. loginAs parses a LoginVO with Gson and caches it, so each call replaces the previous
 * login.
 */
package com.solneto.xbqcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solneto.phonerecording.AppTestBase;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class XbqCacheUtilsTest extends AppTestBase {

    private static String token(String payload) {
        // Standard Base64 with padding, placed between fixed first and last parts, so only the
        // payload differs between cases.
        return "h." + Base64.getEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".s";
    }

    private static void loginAs(String token, String isCharge, String features) {
        // The JSON carries id 1, the token, a single is_charge config and the features text inside
        // brackets; an empty string gives an empty array.
        CacheUtils.setLoginData(GsonUtil.fromJson("{\"id\":1,\"token\":\"" + token + "\",\"configs\":{\"is_charge\":\""
                + isCharge + "\"},\"userFeatures\":[" + features + "]}", LoginVO.class));
    }

    @Test
    public void isLoginReadsTokenExpiry() {
        // exp counts seconds, so now is milliseconds divided by 1000; an exp 3600 s ahead counts
        // as logged in and one 10 s past does not.
        long now = System.currentTimeMillis() / 1000;
        assertFalse(CacheUtils.isLogin());
        loginAs(token("{\"exp\":" + (now + 3600) + "}"), "true", "");
        assertTrue(CacheUtils.isLogin());
        loginAs(token("{\"exp\":" + (now - 10) + "}"), "true", "");
        assertFalse(CacheUtils.isLogin());
        // A payload without exp is accepted, while a non-JSON payload or a token of only two parts
        // is not.
        loginAs(token("{\"sub\":\"1\"}"), "true", "");
        assertTrue("no exp = logged in", CacheUtils.isLogin());
        loginAs(token("not json"), "true", "");
        assertFalse(CacheUtils.isLogin());
        loginAs("only.two", "true", "");
        assertFalse(CacheUtils.isLogin());
        // A URL-safe payload ("?>" gives '_' and '-') is read like a standard one.
        String urlSafe = Base64.getUrlEncoder().withoutPadding().encodeToString(
                ("{\"exp\":" + (now + 3600) + ",\"n\":\"??>>\"}").getBytes(StandardCharsets.UTF_8));
        // Guards the example itself: if the payload stopped yielding both characters, this case
        // would no longer cover URL-safe decoding.
        assertTrue(urlSafe.contains("_") && urlSafe.contains("-"));
        loginAs("h." + urlSafe + ".s", "true", "");
        assertTrue(CacheUtils.isLogin());
    }

    @Test
    public void isFreeOrCanUseNeedsValidFeatureWhenCharging() {
        String t = token("{\"exp\":" + (System.currentTimeMillis() / 1000 + 3600) + "}");
        // expireTime counts milliseconds, unlike exp, so a day ahead is now plus 86400000 ms and
        // 1000 lies long in the past.
        long future = System.currentTimeMillis() + 86400000L;
        // With no login cached the feature is refused; is_charge false then allows it without any
        // features.
        assertFalse(CacheUtils.isFreeOrCanUse(FeatureEnum.CALL_RECORDING));
        loginAs(t, "false", "");
        assertTrue(CacheUtils.isFreeOrCanUse(FeatureEnum.CALL_RECORDING));
        // While charging, use is allowed with an unexpired CALL_RECORDING entry and refused with
        // none or an expired one.
        loginAs(t, "true", "");
        assertFalse(CacheUtils.isFreeOrCanUse(FeatureEnum.CALL_RECORDING));
        loginAs(t, "true", "{\"feature\":\"CALL_RECORDING\",\"expireTime\":" + future + "}");
        assertTrue(CacheUtils.isFreeOrCanUse(FeatureEnum.CALL_RECORDING));
        loginAs(t, "true", "{\"feature\":\"CALL_RECORDING\",\"expireTime\":1000}");
        assertFalse(CacheUtils.isFreeOrCanUse(FeatureEnum.CALL_RECORDING));
    }

    @Test
    public void configFallbacksAndSurviveExitLogin() {
        Map<String, String> configs = new HashMap<>();
        configs.put("n", "abc");
        configs.put("m", "42");
        configs.put("b", "yes");
        // Configs are stored and then exitLogin runs, so every read below shows they outlive the
        // logout.
        CacheUtils.setConfigs(configs);
        CacheUtils.exitLogin();
        // abc is not a number and falls back to 7, 42 parses to 42, and a missing key gives its
        // own default.
        assertEquals(7, CacheUtils.getConfigInt("n", 7));
        assertEquals(42, CacheUtils.getConfigInt("m", 7));
        assertEquals(5, CacheUtils.getConfigInt("missing", 5));
        // yes is present but not true, so it reads as false rather than the default true, which
        // the missing key returns.
        assertFalse(CacheUtils.getConfigBoolean("b", true));
        assertTrue(CacheUtils.getConfigBoolean("missing", true));
    }
}

/*
 * Keeps login state, saved credentials, server configuration and arbitrary app values in two
 * SharedPreferences files: one named after the package, and a fixed-name configuration file. init
 * must run first, because every accessor opens preferences through the stored Context. Login data
 * arrives through setLoginData, which stores the LoginVO as JSON plus its token, then copies its
 * config map into the configuration file. isLogin, isFreeOrCanUse and isFree read that stored
 * state back. exitLogin and logout wipe only the package-named file, so values in the
 * configuration file outlive a logout.
 */
package com.solneto.xbqcore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.TimeUnitEnum;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserFeatureVO;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharedPreferences缓存数据工具类
 */
public class CacheUtils {
	/**
	 * Name of the per-app preferences file, set by init to the package name; it stays null until
	 * then.
	 */
	private static String SHARED_PREFERENCE_KEY;
	/**
	 * Separate file for server-supplied configuration, written by setConfigs and read by the
	 * getConfig family.
	 */
	private static String PREF_NAME_CONFIG = "xbq_server_config";
	/**
	 * Set only by init; any other call made before init dereferences null.
	 */
	private static Context context;

	/**
	 * Call once with a long-lived Context, since it is kept in a static field for the life of the
	 * process.
	 */
	public static void init(Context ctx) {
		context = ctx;
		SHARED_PREFERENCE_KEY = context.getPackageName();
	}

	private static SharedPreferences getSharedPreferences(String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static SharedPreferences getAppPreferences() {
		return getSharedPreferences(SHARED_PREFERENCE_KEY);
	}

	/**
	 * 批量存值
	 *
	 * @param configMap
	 */
	public static void setConfigs(Map<String, String> configMap) {
		// All entries go into one editor and one commit, so the batch is written together;
		// existing keys not in the map are kept.
		SharedPreferences pref = getSharedPreferences(PREF_NAME_CONFIG);
		SharedPreferences.Editor editor = pref.edit();
		for (String key : configMap.keySet()) {
			editor.putString(key, configMap.get(key));
		}
		// commit writes synchronously and blocks the calling thread until the write finishes.
		editor.commit();
	}

	/**
	 * 保存登录数据
	 */
	public static void setLoginData(LoginVO loginVo) {
		// The whole object is kept as JSON under "loginData"; the token is also stored on its own
		// so getToken avoids parsing it.
		String loginJsonStr = GsonUtil.toJson(loginVo);
		SharedPreferences pref = getAppPreferences();
		pref.edit().putString("loginData", loginJsonStr).putString("loginData.token", loginVo.getToken()).commit();
		// Runs after the commit above, as a second separate write; a null config map would fail
		// here after the login data is already saved.
		setConfigs(loginVo.getConfigs());
	}

	/**
	 * 退出登录
	 */
	public static void exitLogin() {
		// Clears every key in the package-named file, including saved user name, password and
		// anything stored through save.
		SharedPreferences pref = getAppPreferences();
		pref.edit().clear().commit();
	}

	/**
	 * 保存账号密码
	 *
	 * @param userName
	 * @param password
	 */
	public static void setUserNamePassword(String userName, String password, boolean isAutoLogin) {
		SharedPreferences pref = getAppPreferences();
		pref.edit().putString("login.userName", userName).putString("login.password", password).putBoolean("login.system_auto_login", isAutoLogin).commit();
	}

	/**
	 * 获取保存的账号密码
	 *
	 * @return
	 */
	public static UserPassword getUserPassword() {
		SharedPreferences pref = getAppPreferences();
		UserPassword userPassword;
		// The presence of the user name key decides whether anything was saved; a missing password
		// then reads as "".
		if (pref.contains("login.userName")) {
			String userName = pref.getString("login.userName", "");
			String password = pref.getString("login.password", "");
			// The auto-login flag defaults to true when it was never written.
			boolean system_auto_login = pref.getBoolean("login.system_auto_login", true);
			userPassword = new UserPassword(userName, password, system_auto_login);
		} else {
			userPassword = null;
		}
		return userPassword;
	}

	/**
	 * 获取保存的userName
	 *
	 * @return
	 */
	public static String getUserName() {
		SharedPreferences pref = getAppPreferences();
		// Returns null when no name was saved, but "" when an empty name was saved.
		if (pref.contains("login.userName")) {
			String userName = pref.getString("login.userName", "");
			return userName;
		}
		return null;
	}

	/**
	 * 获取登录数据
	 */
	public static LoginVO getLoginData() {
		SharedPreferences pref = getAppPreferences();
		// Both a missing key and an empty stored string give null, so callers only need a null
		// check.
		if (!pref.contains("loginData")) {
			return null;
		}
		String loginJsonStr = pref.getString("loginData", "");
		if (TextUtils.isEmpty(loginJsonStr)) {
			return null;
		} else {
			LoginVO loginVo = GsonUtil.fromJson(loginJsonStr, new TypeToken<LoginVO>() {
			}.getType());
			return loginVo;
		}
	}

	/**
	 * 判断用户是否已经登录，主要是根据token的过期时间来判断用户是否已经登录
	 *
	 * @return
	 */
	public static boolean isLogin() {
		String token = getToken();
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		boolean islogin = false;
		//从token中解析, token有三部分组成, header.payload.signature
		// 直接取 payload 进行解析即可
		String[] split = token.split("\\.");
		// A token that does not split into exactly three dot-separated parts counts as not logged
		// in.
		if (split.length == 3) {
			islogin = true;
			String payload = split[1];
			// URL-safe characters are turned into the standard alphabet that Base64.DEFAULT reads.
			byte[] decode = android.util.Base64.decode(payload.replace('-', '+').replace('_', '/'), android.util.Base64.DEFAULT);
			// The decoded payload bytes are read as UTF-8 JSON text.
			Charset charset = Charset.forName("utf-8");
			ByteBuffer byteBuffer = ByteBuffer.wrap(decode);
			CharBuffer charBuffer = charset.decode(byteBuffer);
			try {
				Log.d("lhp", "token payload: " + charBuffer.toString());
				JSONObject tokenData = new JSONObject(charBuffer.toString());
				// Fallback used when the payload has no exp claim: one day from now, in seconds like exp.
				Date expTime = TimeUtils.getTimeAfterNow(1, TimeUnitEnum.DAY);
				//这里拿到的时间戳是秒传为毫秒
				long expireTime = tokenData.optLong("exp", expTime.getTime() / 1000) * 1000;
				// The check is exp × 1000 ≤ now in milliseconds. For example, exp = 100 gives
				// 100000 ms, which is already past, so the result is false.
				long currentTime = System.currentTimeMillis();
				if (expireTime <= currentTime) {
					islogin = false;
				}
			} catch (JSONException e) {
				// A payload that is not valid JSON counts as logged out.
				islogin = false;
				e.printStackTrace();
			}
		}
		return islogin;
	}

	/**
	 * Does the same as exitLogin.
	 */
	public static void logout() {
		SharedPreferences pref = getAppPreferences();
		pref.edit().clear().commit();
	}

	/**
	 * 获取token
	 */
	public static String getToken() {
		SharedPreferences pref = getAppPreferences();
		// Returns "" rather than null when no login has been saved, which isLogin treats as logged
		// out.
		return pref.getString("loginData.token", "");
	}

	/**
	 * 根据功能配置来判断该功能是否可用，优先判断是否需要收费
	 *
	 * 需要收费时，用户必须拥有该功能且该功能仍然有效才可使用
	 * @param featureEnum
	 * @return
	 */
	public static boolean isFreeOrCanUse(FeatureEnum featureEnum) {
		LoginVO loginData = CacheUtils.getLoginData();
		if (loginData == null) {
			Log.d("lhp", "还没登录");
			return false;
		}
		// A missing charge flag defaults to true, so every feature then needs a valid purchased
		// entry.
		boolean isCharge = loginData.getConfigBoolean(SysConfigEnum.IS_CHARGE.getKeyName(), true);
		if (!isCharge) {
			return true;
		}
		// Finds the user's entry for this feature. No entry gives null, which the next line treats
		// as unusable.
		UserFeatureVO first = Linq.of(loginData.getUserFeatures()).first(item -> item.getFeature().equals(featureEnum));
		return first != null && first.isValid();
	}

	/**
	 * 该应用是否是免费功能
	 * @return
	 */
	public static boolean isFree() {
		LoginVO loginData = CacheUtils.getLoginData();
		if (loginData == null) {
			Log.d("lhp", "还没登录");
			return false;
		}
		boolean isCharge = loginData.getConfigBoolean(SysConfigEnum.IS_CHARGE.getKeyName(), true);
		return !isCharge;
	}

	/**
	 * 是否自动登录
	 * @return
	 */
	public static boolean isAutoLogin() {
		// Reads the configuration file, not the "login.system_auto_login" flag that
		// setUserNamePassword stores in the app file.
		return CacheUtils.getConfigBoolean(SysConfigEnum.SYSTEM_AUTO_LOGIN.getKeyName(), true);
	}

	/**
	 * 获取配置的值
	 * @param key
	 * @param def
	 * @return
	 */
	public static String getConfig(String key, String def) {
		// Every value in the configuration file is a string, so the typed getters below parse from
		// text.
		return getSharedPreferences(PREF_NAME_CONFIG).getString(key, def);
	}

	public static int getConfigInt(String key, int def) {
		// The default goes through its string form, so a missing key parses back to def. Text such
		// as "abc" fails to parse and also returns def.
		String vstr = getConfig(key, String.valueOf(def));
		try {
			return Integer.valueOf(vstr);
		} catch (Exception e) {
			return def;
		}
	}

	public static boolean getConfigBoolean(String key, boolean def) {
		String vstr = getConfig(key, String.valueOf(def));
		try {
			// Boolean.valueOf does not throw; any text other than "true" (in any case), such as
			// "1", gives false.
			return Boolean.valueOf(vstr);
		} catch (Exception e) {
			return def;
		}
	}

	/**
	 * Each save overload makes its own synchronous commit to the package-named file, so these
	 * values are erased by logout.
	 */
	public static void save(String key, String value) {
		SharedPreferences pref = getAppPreferences();
		pref.edit().putString(key, value).commit();
	}

	public static void save(String key, int value) {
		SharedPreferences pref = getAppPreferences();
		pref.edit().putInt(key, value).commit();
	}

	public static void save(String key, long value) {
		SharedPreferences pref = getAppPreferences();
		pref.edit().putLong(key, value).commit();
	}

	public static void save(String key, float value) {
		SharedPreferences pref = getAppPreferences();
		pref.edit().putFloat(key, value).commit();
	}

	public static void save(String key, boolean value) {
		SharedPreferences pref = getAppPreferences();
		pref.edit().putBoolean(key, value).commit();
	}

	public static void save(String key, Set<String> value) {
		SharedPreferences pref = getAppPreferences();
		pref.edit().putStringSet(key, value).commit();
	}

	/**
	 * Stored as a Gson JSON string; read it back with one of the getObj overloads.
	 */
	public static void saveObj(String key, Object value) {
		SharedPreferences pref = getAppPreferences();
		pref.edit().putString(key, GsonUtil.toJson(value)).commit();
	}

	public static void remove(String key) {
		SharedPreferences pref = getAppPreferences();
		pref.edit().remove(key).commit();
	}

	/**
	 * 删除key里面包含指定字符串的所有缓存
	 *
	 * @param keyStartWith
	 */
	public static void removeByPrefix(String keyStartWith) {
		SharedPreferences pref = getAppPreferences();
		SharedPreferences.Editor edit = pref.edit();
		// Matches keys that contain the text anywhere, not only at the start: "user" removes both
		// "user.id" and "olduser". All removals share one commit.
		Linq.of(pref.getAll().keySet()).forEach(x -> {
			if (x.contains(keyStartWith)) {
				edit.remove(x);
			}
		});
		edit.commit();
	}

	public static String get(String key, String def) {
		SharedPreferences pref = getAppPreferences();
		return pref.getString(key, def);
	}

	/**
	 * 获取整数
	 *
	 * @param key
	 * @param def
	 * @return
	 */
	public static int get(String key, int def) {
		SharedPreferences pref = getAppPreferences();
		return pref.getInt(key, def);
	}

	/**
	 * 获取长整数
	 *
	 * @param key
	 * @param def
	 * @return
	 */
	public static long get(String key, long def) {
		SharedPreferences pref = getAppPreferences();
		return pref.getLong(key, def);
	}

	/**
	 * 获取浮点数
	 *
	 * @param key
	 * @param def
	 * @return
	 */
	public static float get(String key, float def) {
		SharedPreferences pref = getAppPreferences();
		return pref.getFloat(key, def);
	}

	/**
	 * 获取字符串集合
	 *
	 * @param key
	 * @param def
	 * @return
	 */
	public static Set<String> get(String key, Set<String> def) {
		SharedPreferences pref = getAppPreferences();
		return pref.getStringSet(key, def);
	}

	/**
	 * 获取对象，如果是泛型，请使用getObj(String key, Type type)
	 *
	 * @return
	 */
	public static <T> T getObj(String key, Class<T> clz) {
		SharedPreferences pref = getAppPreferences();
		String json = pref.getString(key, "");
		// A missing key or an empty stored string gives null without calling Gson.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		T value = GsonUtil.fromJson(json, clz);
		return value;
	}

	/**
	 * 获取对象，支持泛型类型
	 *
	 * @return
	 */
	public static <T> T getObj(String key, Type type) {
		SharedPreferences pref = getAppPreferences();
		String json = pref.getString(key, "");
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		T value = GsonUtil.fromJson(json, type);
		return value;
	}
}

/*
 * Thin wrapper over the app's default SharedPreferences for string values; each instance looks the
 * preferences up from the context it is given.
 */
package com.mirefen.javabean;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 读写系统默认的SharedPreferences
 */
public class CrpaPreferences {
	private SharedPreferences prefs;

	public CrpaPreferences(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * 未保存时返回""
	 */
	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		// commit writes synchronously, so the value is stored before the next screen reads it.
		prefs.edit().putString(key, value).commit();
	}
}

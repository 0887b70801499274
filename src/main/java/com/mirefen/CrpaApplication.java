/*
 * Keeps a process-wide key/value store in a static map shared by every instance; get returns the
 * caller's default when a key is absent or maps to null.
 */
package com.mirefen;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class CrpaApplication extends Application {

	public static Map<Object,Object> map = new HashMap<Object,Object>();
	public static String requestScanKind = "CRPA_RingNoScan";

	public Object get(Object key, Object defVal) {
		Object val = map.get(key);
		if (val == null) {
			val = defVal;
		}
		return val;
	}

	public void put(Object key, Object object) {
		if (map == null) {
			map = new HashMap<Object,Object>();
		}
		map.put(key, object);
	}

	public void remove(Object key) {
		map.remove(key);
	}

}

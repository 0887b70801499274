/*
 * Reports on the active network from ConnectivityManager; both isConnect and getNetType go through
 * getActiveNetwork.
 */
package com.mirefen.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class IntentUtil {
	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isConnect(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// An active network that is still connecting counts as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * 网络类型：WIFI；移动网络为接入点名称的大写（如CMWAP、CMNET），无名称时为MOBILE；无网络为""
	 */
	public static String getNetType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		String apn = info.getExtraInfo();
		// Every non-Wi-Fi type takes this branch, not only mobile networks.
		return apn == null ? "MOBILE" : apn.toUpperCase();
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}
}

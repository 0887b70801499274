/*
 * Log-out confirmation from settings. Confirming blanks the stored password preference, starts
 * Appstart, then closes this screen and MainCrpa.instance if set.
 */
package com.mirefen.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mirefen.R;
import com.mirefen.javabean.CrpaPreferences;

/**
 * 设置页退出登录：清除保存的密码，再次进入时需输入密码
 */
public class ExitFromSettings extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_dialog_from_settings);
	}

	// 取消
	public void exitbutton0(View v) {
		finish();
	}

	// 退出登录
	public void exitbutton1(View v) {
		// CrpaPreferences.getString returns "" for a missing key, so a blanked value reads the
		// same as one never saved.
		new CrpaPreferences(this).putString("setting_account_pwd", "");
		startActivity(new Intent(this, Appstart.class));
		finish();
		if (MainCrpa.instance != null) {
			MainCrpa.instance.finish();
		}
	}
}

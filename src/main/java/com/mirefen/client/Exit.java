/*
 * Confirmation screen for quitting: cancel closes only this screen, while confirming closes it and
 * also MainCrpa.instance when that is set.
 */
package com.mirefen.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mirefen.R;

/**
 * 菜单键弹出的退出确认
 */
public class Exit extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_dialog);
	}

	// 取消
	public void exitbutton0(View v) {
		finish();
	}

	// 退出程序
	public void exitbutton1(View v) {
		finish();
		if (MainCrpa.instance != null) {
			MainCrpa.instance.finish();
		}
	}
}

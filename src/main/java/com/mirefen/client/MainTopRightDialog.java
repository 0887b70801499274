/*
 * Shows the top-right menu layout as its own screen; any touch event that reaches the activity
 * closes it and is reported as consumed.
 */
package com.mirefen.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.mirefen.R;

/**
 * 右上角弹出菜单，触摸即关闭
 */
public class MainTopRightDialog extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_top_right_dialog);
	}

	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}

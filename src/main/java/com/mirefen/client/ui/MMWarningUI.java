/*
 * Shows a title and a message taken from Intent extras keyed by DIALOG_TITLE and WARNING_CONTEXT.
 * It falls back to "Title" and "Content" when there are no extras or a key is missing. Any touch
 * that reaches the activity, or a call to exitbutton0, closes it.
 */
package com.mirefen.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mirefen.R;

public class MMWarningUI extends Activity {
	/* 扩展字段 */
	public static String DIALOG_TITLE = "dialog_title";
	private TextView dialog_title;
	public static String WARNING_CONTEXT = "warning_context";
	private TextView warning_context;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warning_dialog);
		dialog_title = (TextView)findViewById(R.id.dialog_title);
		warning_context = (TextView)findViewById(R.id.warning_content);
		String title = null;
		String content = null;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null) {
			title = bundle.getString(DIALOG_TITLE);
			content = bundle.getString(WARNING_CONTEXT);
		}
		dialog_title.setText(title==null?"Title":title);
		warning_context.setText(content==null?"Content":content);
	}
	
	/**
	 * Finishes on the first touch event the activity receives, such as the initial press, and
	 * reports it as consumed.
	 */
	public boolean onTouchEvent(final MotionEvent event) {
		finish();
		return true;
	}
	
	public void exitbutton0(View v) {
		finish();
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}
}

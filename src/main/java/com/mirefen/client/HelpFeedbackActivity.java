/*
 * Shows a title-less screen whose one text view holds the device information string from
 * CommUtils.getPhoneInfo.
 */
package com.mirefen.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.utils.CommUtils;

public class HelpFeedbackActivity extends Activity
{
	private TextView help_feedback_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the call throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_feedback);
		help_feedback_tv = (TextView) findViewById(R.id.help_feedback_tv);
		String aboutString = CommUtils.getPhoneInfo(this);
		help_feedback_tv.setText(aboutString);
	}
}

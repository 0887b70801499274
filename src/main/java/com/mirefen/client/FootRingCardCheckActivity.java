/*
 * Sends a foot-ring lookup to the server and shows the reply in a text view. The title bar's right
 * button runs surn_check, which needs all four fields filled, then builds an FTObject from them
 * plus the saved login name and device info. It sends the request on a background thread behind a
 * progress dialog and posts the reply, or a busy message on null, back to the UI thread.
 */
package com.mirefen.client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.client.ui.MMImageButton;
import com.mirefen.javabean.FTObject;
import com.mirefen.utils.CommUtils;
import com.mirefen.utils.HttpRequestUtil;
import com.mirefen.utils.IntentUtil;

/**
 * 脚环查录界面
 */
public class FootRingCardCheckActivity extends Activity
{
	private ProgressDialog progressDialog;

	private EditText etYear, etArea, etSno, etCheckCode;
	private TextView res_tv;
	private MMImageButton leftBtn;
	private TextView title;
	private MMImageButton rightBtn;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.app_check_footringcard);
		etYear = (EditText) findViewById(R.id.surn_year_edit);
		etArea = (EditText) findViewById(R.id.surn_area_edit);
		etSno = (EditText) findViewById(R.id.surn_sno_edit);
		etCheckCode = (EditText) findViewById(R.id.surn_checkcode_edit);
		res_tv = (TextView) findViewById(R.id.surn_res_tv);
		leftBtn = (MMImageButton) findViewById(R.id.title_btn4);
		title = (TextView) findViewById(R.id.title);
		rightBtn = (MMImageButton) findViewById(R.id.title_btn1);
		title.setText(R.string.app_service_footringcard);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setTitle(R.string.reback_title);
		leftBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.title_btn_back));
		leftBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				FootRingCardCheckActivity.this.finish();
			}
		});
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setTitle(R.string.app_service_check);
		rightBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.title_btn_right_blue));
		rightBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				surn_check(v);
			}
		});
	}

	/**
	 * 脚环查录
	 * void
	 * 
	 */
	public void surn_check(View v)
	{
		// Clearing first means a stale result never sits beside a new query.
		res_tv.setText("");
		String year = etYear.getText().toString();
		String area = etArea.getText().toString();
		String sno = etSno.getText().toString();
		String checkcode = etCheckCode.getText().toString();
		if (!year.equals("") && !area.equals("") && !sno.equals("") && !checkcode.equals(""))
		{
			// Returning before the dialog is created means no progress dialog is left open when
			// offline.
			if (!IntentUtil.isConnect(this))
			{
				CommUtils.toast(this, "网络连接不可用");
				res_tv.setText("系统繁忙,请稍候尝试");
				return;
			}
			progressDialog = ProgressDialog.show(this, "", "请稍后，正在请求网络...");
			// Cancelling only closes the dialog; the thread keeps running and still writes its
			// result.
			progressDialog.setCancelable(true);
			final FTObject ftObj = new FTObject();
			ftObj.put("CodeYear", year);
			ftObj.put("CodeArea", area);
			ftObj.put("CodeNo", sno);
			ftObj.put("Captcha", checkcode);
			String clientInfo = "";
			try
			{
				// If reading device info throws, ClientInfo is sent as an empty string.
				clientInfo = CommUtils.getPhoneInfo(FootRingCardCheckActivity.this);
			}
			catch (Exception ex)
			{
			}
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(FootRingCardCheckActivity.this);
			String userName = sp.getString("setting_account_loginname", "");
			ftObj.put("LogonName", userName);
			ftObj.put("ClientInfo", clientInfo);
			// 在后台线程请求网络，结果回到界面线程显示
			new Thread()
			{
				public void run()
				{
					// Runs off the UI thread because the request blocks; views are only touched
					// inside runOnUiThread below.
					final String result = HttpRequestUtil.getSourceResult("CheckLabel", ftObj.toString(), FootRingCardCheckActivity.this, false);
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							// The field may already have been nulled by onDestroy when this runs.
							if (progressDialog != null)
								progressDialog.dismiss();
							res_tv.setText(result == null ? "系统繁忙,请稍候尝试" : result);
						}
					});
				}
			}.start();
		}
		else
		{
			// If any field is empty, nothing is sent and the not-allowed message is shown.
			res_tv.setText(R.string.NoAllowed);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Dismissing here keeps the dialog window from outliving the activity; nulling the field
		// lets the pending callback skip its own dismiss.
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}
}

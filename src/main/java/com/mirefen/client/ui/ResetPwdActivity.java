/*
 * Change-password screen. onCreate fills the shared main_pref frame with a back button, a save
 * button and the reset_pwd form, and save runs resetPwd. resetPwd checks the inputs locally, then
 * sends the login name, old password and new password to the ChangePwd service call as FTObject
 * text. On success it replaces the stored password preference with a PBKDF2 digest of the new
 * password.
 */
package com.mirefen.client.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.javabean.CrpaPreferences;
import com.mirefen.javabean.FTObject;
import com.mirefen.utils.CommUtils;
import com.mirefen.utils.HttpRequestUtil;
import com.mirefen.utils.SimpleCrypto;

/**
 * 修改密码
 */
public class ResetPwdActivity extends Activity {
	private LinearLayout content;
	private MMImageButton leftBtn;
	private MMImageButton rightBtn;
	private TextView title;
	private EditText oldPwd_et, newPwd_et, newPwd1_et;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_pref);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		content = (LinearLayout) findViewById(R.id.content_lv);
		leftBtn = (MMImageButton) findViewById(R.id.title_btn4);
		rightBtn = (MMImageButton) findViewById(R.id.title_btn1);
		title = (TextView) findViewById(R.id.title);
		title.setText("修改密码");
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setTitle(R.string.reback_title);
		leftBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_btn_back));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setTitle(R.string.save_title);
		rightBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_btn_right_blue));
		rightBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resetPwd();
			}
		});
		View resetPwd = inflater.inflate(R.layout.reset_pwd, null);
		content.addView(resetPwd, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		oldPwd_et = (EditText) resetPwd.findViewById(R.id.resetpwd_oldpwd_et);
		newPwd_et = (EditText) resetPwd.findViewById(R.id.resetpwd_newpwd_et);
		newPwd1_et = (EditText) resetPwd.findViewById(R.id.resetpwd_newpwd_1_et);
	}

	/**
	 * 由Web服务核对原密码并修改，成功后保存新密码的摘要
	 */
	private void resetPwd() {
		String oldPwd = oldPwd_et.getText().toString();
		String newPwd = newPwd_et.getText().toString();
		// Blank or whitespace-only entries are rejected, but the untrimmed text is what gets sent,
		// so leading and trailing spaces stay part of the password.
		if ("".equals(oldPwd.trim()) || "".equals(newPwd.trim())) {
			CommUtils.toast(this, "密码不能为空");
			return;
		}
		// Compared untrimmed as well, so "abc" and "abc " count as different.
		if (!newPwd.equals(newPwd1_et.getText().toString())) {
			CommUtils.toast(this, "两次输入的新密码不一致");
			return;
		}
		CrpaPreferences prefs = new CrpaPreferences(this);
		String account = prefs.getString("setting_account_loginname");
		FTObject ftObj = new FTObject();
		ftObj.put("userName", account);
		ftObj.put("PWD", oldPwd);
		ftObj.put("NewPWD", newPwd);
		// The false flag is passed to HttpRequestUtil as given, and a null result is treated as
		// the service not answering.
		String result = HttpRequestUtil.getSourceResult("ChangePwd", ftObj.toString(), this, false);
		if (result == null) {
			CommUtils.toast(this, "系统繁忙,请稍候尝试");
		} else if (Boolean.valueOf(result)) {
			// The digest is salted with the login name, so it equals what Digest gives for this
			// account and new password pair.
			prefs.putString("setting_account_pwd", SimpleCrypto.Digest(account, newPwd));
			CommUtils.toast(this, "密码修改成功");
			finish();
		} else {
			CommUtils.toast(this, "原密码不正确");
		}
	}
}

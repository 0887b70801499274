/*
 * Password screen reached from Appstart when only a name is saved, with that name prefilled from
 * the intent extra. Unlike Login, checkAccount itself shows MMWarningUI for a null reply (busy) or
 * a false one (wrong details), so crpa_login only has to open MainCrpa on success. The register
 * action opens RegisterItem on top of this screen.
 */
package com.mirefen.client;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.mirefen.R;
import com.mirefen.client.ui.MMWarningUI;
import com.mirefen.javabean.FTObject;
import com.mirefen.utils.HttpRequestUtil;
import com.mirefen.utils.SimpleCrypto;

/**
 * 跳转界面： 系统引导界面：Appstart -》Logon（已保存账号但没有密码时） =》Logon
 * （输入密码进行登录操作） 注册界面： Logon -》RegisterItem （onClick事件“welcome_register”触发） <br>
 */
public class Logon extends Activity {
	private EditText mUser;
	private EditText mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.logon);

		mUser = (EditText) findViewById(R.id.login_user_edit);
		mPassword = (EditText) findViewById(R.id.login_passwd_edit);

		Intent i = getIntent();
		Bundle extras = i.getExtras();
		if (extras != null) {
			String userName = extras.getString("setting_account_loginname");
			if (userName != null) {
				mUser.setText(userName);
			}
		}
	}

	/**
	 * 登录操作
	 * 
	 * @param v
	 */
	public void crpa_login(View v) {
		String account = mUser.getText().toString();
		String passwd = mPassword.getText().toString();
		// Blank or space-only fields never reach the server; a failed check needs no else branch
		// because checkAccount has already warned.
		if (!"".equals(account.trim()) && !"".equals(passwd.trim())) {
			if (checkAccount(account, passwd)) {
				Intent i = new Intent();
				i.setClass(Logon.this, MainCrpa.class);
				startActivity(i);
				finish();
			}
		} else {// 账号不输
			Intent it = new Intent();
			it.setClass(Logon.this, MMWarningUI.class);
			it.putExtra(MMWarningUI.DIALOG_TITLE, "登录失败");
			it.putExtra(MMWarningUI.WARNING_CONTEXT, "帐号不能为空，请输入账号");
			startActivity(it);
		}
	}

	/**
	 * 核对账户
	 * 
	 */
	public boolean checkAccount(String account, String passwd) {
		boolean res = false;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Logon.this);
		FTObject ftObj = new FTObject();
		ftObj.put("userName", account);
		ftObj.put("PWD", passwd);
		// The request blocks the thread that calls checkAccount.
		String result = HttpRequestUtil.getSourceResult("Login", ftObj.toString(),Logon.this, false);
		if (result == null) {
			Intent it = new Intent();
			it.setClass(Logon.this, MMWarningUI.class);
			it.putExtra(MMWarningUI.DIALOG_TITLE, "登录失败");
			it.putExtra(MMWarningUI.WARNING_CONTEXT, "系统繁忙,请稍候尝试");
			startActivity(it);
			res = false;
		} else {
			// Only "true" in any letter case counts as success; the saved password is a digest of
			// account and password, which Appstart later finds non-empty and so skips this screen.
			res = Boolean.valueOf(result);
			if (res) {
				sp.edit().putString("setting_account_loginname", account).commit();
				sp.edit().putString("setting_account_pwd", SimpleCrypto.Digest(account, passwd)).commit();
			} else {
				// 跳转至MMWarningUI提示界面，此界面显示用户密码错误
				Intent it = new Intent();
				it.setClass(Logon.this, MMWarningUI.class);
				it.putExtra(MMWarningUI.DIALOG_TITLE, "登录失败");
				it.putExtra(MMWarningUI.WARNING_CONTEXT, "帐号或者密码不正确，请检查后重新输入！");
				startActivity(it);
			}
		}
		return res;
	}

	/**
	 * 新用户注册
	 * 
	 * @param v
	 */
	public void welcome_register(View v) {
		Intent i = new Intent();
		i.setClass(Logon.this, RegisterItem.class);
		// No finish here, so Back from RegisterItem returns to this screen.
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the view references after destroy lets them be collected even if the activity
		// object is still held.
		mUser = null;
		mPassword = null;
	}
}

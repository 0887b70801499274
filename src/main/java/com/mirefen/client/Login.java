/*
 * Full login screen with a title bar: the left button and the Back key return to Appstart, and the
 * right button runs crpa_login. After blank fields are rejected, checkAccount sends the name and
 * password to the server's Login call on the calling thread. A reply of true saves the name and a
 * digest, then opens MainCrpa; anything else shows MMWarningUI.
 */
package com.mirefen.client;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.client.ui.MMImageButton;
import com.mirefen.client.ui.MMWarningUI;
import com.mirefen.javabean.FTObject;
import com.mirefen.utils.HttpRequestUtil;
import com.mirefen.utils.SimpleCrypto;

/**
 * 跳转界面： 系统引导界面：Appstart -》Login（onClick事件“login”触发）
 */
public class Login extends Activity {
	private EditText mUser;
	private EditText mPassword;
	private MMImageButton leftBtn;
	private TextView title;
	private MMImageButton rightBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);

		mUser = (EditText) findViewById(R.id.login_user_edit);
		mPassword = (EditText) findViewById(R.id.login_passwd_edit);
		leftBtn = (MMImageButton) findViewById(R.id.title_btn4);
		title = (TextView) findViewById(R.id.title);
		rightBtn = (MMImageButton) findViewById(R.id.title_btn1);
		title.setText(R.string.app_logon);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setTitle(R.string.reback_title);
		leftBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.title_btn_back));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Login.this.action_back();
			}
		});
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setTitle(R.string.app_logon);
		rightBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.title_btn_right_blue));
		// Giving the login button initial focus keeps focus off the edit fields when the screen
		// opens.
		rightBtn.setFocusable(true);
		rightBtn.setFocusableInTouchMode(true);
		rightBtn.requestFocus();
		rightBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Login.this.crpa_login(v);
			}
		});
		// If a caller passes the saved name as an extra, the name field starts filled.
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
	 * 核对账户 String
	 * 
	 */
	public boolean checkAccount(String account, String passwd) {
		boolean res = false;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Login.this);
		FTObject ftObj = new FTObject();
		ftObj.put("userName", account);
		ftObj.put("PWD", passwd);
		String result = HttpRequestUtil.getSourceResult("Login", ftObj.toString(), Login.this, false);
		// A null reply counts as a rejection, so crpa_login shows the wrong-details warning rather
		// than a busy message.
		if (result == null) {
			res = false;
		} else {
			// Boolean.valueOf is true only for "true" in any letter case, so "TRUE" logs in while
			// "1" or "ok" does not.
			res = Boolean.valueOf(result);
			if (res) {
				sp.edit().putString("setting_account_loginname", account).commit();
				// A digest of the account and password is stored instead of the plain password;
				// Appstart only checks that it is non-empty.
				sp.edit().putString("setting_account_pwd", SimpleCrypto.Digest(account, passwd)).commit();
			}
		}
		return res;
	}

	/**
	 * 登录操作
	 * 
	 * @param v
	 */
	public void crpa_login(View v) {
		String account = mUser.getText().toString();
		String passwd = mPassword.getText().toString();
		// Trimming is used only for this check: "  " fails it, while the untrimmed text is what
		// gets sent.
		if (!"".equals(account.trim()) && !"".equals(passwd.trim())) {
			if (checkAccount(account, passwd)) {
				Intent i = new Intent();
				i.setClass(Login.this, MainCrpa.class);
				startActivity(i);
				finish();
			} else {// 密码或者用户名不正确
				// 跳转至MMWarningUI提示界面，此界面显示用户密码错误
				Intent it = new Intent();
				it.setClass(Login.this, MMWarningUI.class);
				it.putExtra(MMWarningUI.DIALOG_TITLE, "登录失败");
				it.putExtra(MMWarningUI.WARNING_CONTEXT, "帐号或者密码不正确，请检查后重新输入！");
				startActivity(it);
			}
		} else {// 账号不输
			Intent it = new Intent();
			it.setClass(Login.this, MMWarningUI.class);
			it.putExtra(MMWarningUI.DIALOG_TITLE, "登录失败");
			it.putExtra(MMWarningUI.WARNING_CONTEXT, "帐号不能为空，请输入账号");
			startActivity(it);
		}
	}

	/**
	 * Restarts Appstart instead of only finishing, so Appstart again chooses the screen from the
	 * saved preferences.
	 */
	private void action_back() {
		Intent i = new Intent();
		i.setClass(Login.this, Appstart.class);
		startActivity(i);
		finish();
	}

	/*
	 * 忘记密码或注册账号
	 */
	public void login_pw(View v) {
		// Opens a fixed web page in the browser; this screen stays open.
		Uri uri = Uri.parse("http://3g.qq.com");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	// 监听返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to action_back so it returns to Appstart; the event is still passed on to
		// the default handling afterward.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			// 返回引导界面
			case KeyEvent.KEYCODE_BACK:
				action_back();
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}

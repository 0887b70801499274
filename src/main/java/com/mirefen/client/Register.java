/*
 * Collects a mobile number or an email address plus a password, checks them and submits a
 * registration request. On success it stores the login and moves on to MainCrpa. The register_kind
 * extra set by RegisterItem decides which layout and input field are used for the life of the
 * activity, and register reads the same field to pick its validation. Back from either form
 * returns to RegisterItem.
 */
package com.mirefen.client;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mirefen.R;
import com.mirefen.client.ui.MMImageButton;
import com.mirefen.client.ui.MMWarningUI;
import com.mirefen.javabean.FTObject;
import com.mirefen.javabean.User;
import com.mirefen.utils.CommUtils;
import com.mirefen.utils.HttpRequestUtil;
import com.mirefen.utils.SimpleCrypto;

public class Register extends Activity {
	private EditText et_phone; //手机号码
	private EditText et_email; //邮箱
	private EditText et_password;
	private MMImageButton leftBtn;
	private MMImageButton rightBtn;
	private TextView title;
	
	/**
	 * Either "mobile" or "email"; onCreate and register both branch on this value.
	 */
	private String register_kind = "mobile";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras at all, the mobile form is used.
		this.register_kind = bundle == null ? "mobile" : bundle.getString("register_kind");
		if(register_kind.equals("mobile")){
			setContentView(R.layout.register_mobile);
			et_phone = (EditText) this.findViewById(R.id.et_phone);
		}else if(register_kind.equals("email")){
			setContentView(R.layout.register_email);
			et_email = (EditText) this.findViewById(R.id.et_email);
		}
		// Both layouts must contain et_password, since it is looked up after either branch.
		et_password = (EditText) this.findViewById(R.id.et_password);
		
		leftBtn = (MMImageButton) this.findViewById(R.id.title_btn4);
		title = (TextView)this.findViewById(R.id.title);
		rightBtn = (MMImageButton) this.findViewById(R.id.title_btn1);
		
		title.setText(R.string.app_register);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setTitle(R.string.reback_title);
		leftBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.title_btn_back));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				action_back();
			}
		});
		
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setTitle(R.string.app_register);
		rightBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.title_btn_right_blue));
		rightBtn.setFocusable(true);
		rightBtn.setFocusableInTouchMode(true);
		rightBtn.requestFocus();
		rightBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				register(v);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void action_back() {
		Intent intent = new Intent();
		intent.setClass(this, RegisterItem.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Mobile input is only checked for being blank, while email must also pass
	 * CommUtils.isEmailValid. An empty account or password opens MMWarningUI and returns before
	 * any request is made.
	 */
	public void register(View v){
		String phone = "";
		String email = "";
		boolean isEmpty = true;
		if(register_kind.equals("mobile")){
			phone = et_phone.getText().toString();
			isEmpty = "".equals(phone.trim());
		}else if(register_kind.equals("email")){
			email = et_email.getText().toString();
			isEmpty = "".equals(email.trim());
			if (isEmpty || !CommUtils.isEmailValid(email)) {
				Intent intent = new Intent();
				intent.setClass(this, MMWarningUI.class);
				intent.putExtra(MMWarningUI.DIALOG_TITLE, "注册失败");
				intent.putExtra(MMWarningUI.WARNING_CONTEXT, "邮箱格式不正确");
				startActivity(intent);
				return;
			}
		}
		String password = et_password.getText().toString();
		if (isEmpty || "".equals(password.trim())) {
			Intent intent = new Intent();
			intent.setClass(this, MMWarningUI.class);
			intent.putExtra(MMWarningUI.DIALOG_TITLE, "注册失败");
			intent.putExtra(MMWarningUI.WARNING_CONTEXT, "帐号不能为空");
			startActivity(intent);
			return;
		} 
		else {
			User user = new User();
			user.mobile = phone;
			user.email = email;
			user.pwd = password;
			user.memberName = phone.trim().equals("") ? email.trim().substring(0,  email.trim().length() <= 20 ? email.trim().length() : 20)  : phone.trim().substring(0,  phone.trim().length() <= 20 ? phone.trim().length() : 20);
			user.shortName = phone.trim().equals("") ? email.trim().substring(0,  email.trim().length() > 10 ? 10 : email.trim().length())  : phone.trim().substring(0,  phone.trim().length() <= 10 ? phone.trim().length() : 10);

			user.setUser(this);
			FTObject ftObj = new FTObject();
			// Builds the request from the user's serialized fields and adds the raw password under
			// User.pwd_key.
			ftObj.toMap(user.getUserStr(this));
			ftObj.put(User.pwd_key, password);
			String result = HttpRequestUtil.getSourceResult("Regeist", ftObj.toString(),
					this, false);
			// A null result shows nothing. A result starting with "ERR:" is shown as it is, an
			// empty one shows a busy message, and anything else counts as success.
			if (result != null) {
				if (result.startsWith("ERR:")) 
				{
					Toast.makeText(this, result, Toast.LENGTH_LONG).show();

				} 
				else if (result.length() < 1) 
				{
					Toast.makeText(this, "系统繁忙，请稍候尝试", Toast.LENGTH_LONG).show();
				}
                else 
				{
                	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
                	// The stored login name is the untrimmed input, and the password is kept only
                	// as a digest of the account and password.
                	String account = phone.equals("") ? email : phone;
                	settings.edit().putString("setting_account_loginname", account).commit();
                	settings.edit().putString("setting_account_pwd", SimpleCrypto.Digest(account, password)).commit();
					Intent intent = new Intent(this, MainCrpa.class);
					startActivity(intent);
					finish();
				}
			}
		}
		
	}
	
	/**
	 * Passes the title and url extras that WebBrowser reads in place of its defaults.
	 */
	public void agreement(View v) {
		Intent intent = new Intent();
		intent.setClass(this, WebBrowser.class);
		intent.putExtra("title", "示例网服务条款");
		intent.putExtra("url", "http://portal.example/CN_ZH/54/default.aspx");
		startActivity(intent);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to RegisterItem, and the event is then still passed on to the default
		// handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				action_back();
				
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}

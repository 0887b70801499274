/*
 * Picks the first screen from saved preferences: a stored name and password open MainCrpa, a name
 * alone opens Logon with the name as an extra, and neither shows the welcome layout, whose buttons
 * lead to Login, RegisterItem or a web page.
 */
package com.mirefen.client;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.mirefen.R;

/**
 * 系统引导界面：Appstart
 *           <br/>1.已经输入过完整的账号密码：进入MainCrpa；
 *           <br/>2.只保存了账号，显示Logon界面；
 *           <br/>3.什么账号的信息都没有输入，显示引导界面；
 *
 */
public class Appstart extends Activity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Login and Logon write these keys after a successful check; the password value is a
		// digest and is only tested for emptiness here.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		String userName = sp.getString("setting_account_loginname", "");
		String passWord = sp.getString("setting_account_pwd", "");
		
		if (!userName.equals("") && !passWord.equals("")) {//用户名、密码都不为空，直接登录进入系统
			Intent i = new Intent();
			i.setClass(Appstart.this, MainCrpa.class);
			startActivity(i);
			// Finishing removes this screen from the back stack, so Back from the next screen does
			// not return here.
			finish();
		} else if (!userName.equals("")) {//用户名存在，密码为空，跳到Logon界面
			Intent i = new Intent();
			i.setClass(Appstart.this, Logon.class);
			i.putExtra("setting_account_loginname", userName);
			startActivity(i);
			finish();
		} else {//用户名，密码都为空，显示引导界面
			setContentView(R.layout.appstart);
		}
	}

	//跳转到登录界面
	public void login(View v) {
			Intent i = new Intent();
			i.setClass(Appstart.this, Login.class);
			startActivity(i);
			finish();
	}
	
	//跳转到注册界面
	public void register(View v) {
		Intent i = new Intent();
		i.setClass(Appstart.this, RegisterItem.class);
		startActivity(i);
		finish();
	}
	
	//访问官网
		public void openSite(View v){
			Uri uri = Uri.parse("http://www.vendor-site.example/");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent); 
		}
}

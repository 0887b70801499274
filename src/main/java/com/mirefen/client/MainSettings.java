/*
 * Shows one of three settings pages, personal info, account or about, chosen by the
 * MainUI.SETTING_FLAG int extra. onCreate inflates that page into the content layout, turns the
 * title's left button into a back button and wires the rows to one listener class per page. Each
 * listener compares the clicked view with the stored row fields to pick the action. For editable
 * fields it builds a CEditText or CExpandListView that holds the preference key, view id and
 * title, and starts an editor activity with it. onResume then re-reads the same preference keys,
 * so stored values show whenever the page returns to the front. The flag field ties these steps
 * together: only the chosen page's fields are ever set.
 */
package com.mirefen.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.client.ui.MMEditTextActivity;
import com.mirefen.client.ui.MMExpandListView;
import com.mirefen.client.ui.MMImageButton;
import com.mirefen.client.ui.MMSpinnerActivity;
import com.mirefen.client.ui.ResetPwdActivity;
import com.mirefen.component.CEditText;
import com.mirefen.component.CExpandListView;
import com.mirefen.javabean.CrpaPreferences;
import com.mirefen.version.DownloadManager;

//设置
@SuppressWarnings("deprecation")
public class MainSettings extends Activity {
	
	private LinearLayout content;
	private MMImageButton leftBtn, rightBtn;
	private TextView title;
	private LayoutInflater inflater;
	/**
	 * Read once in onCreate and used again in onResume; it decides which group of row and text
	 * fields is non-null.
	 */
	private int flag;
	
	//类 个人信息
	private RelativeLayout setting_person_icon_rl,setting_person_name_rl,setting_person_crpacode_rl,setting_person_sex_rl,setting_person_region_rl,setting_person_houseno_rl;
	private TextView setting_person_name_tv,setting_person_houseno_tv,setting_person_crpa_tv,setting_person_sex_tv,setting_person_region_tv; 
	
	//类 账号设置
	private RelativeLayout setting_account_tel_rl,setting_account_email_rl,setting_account_resetpsd_rl;
	private TextView setting_account_tel_tv,setting_account_email_tv; 
	
	//类 关于
	private RelativeLayout setting_about_welcome_rl,setting_about_functionGuid_rl,setting_about_help_rl,setting_about_checkverson_rl;
	private TextView setting_about_copyright_tv; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_pref);
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// With no extra the personal page is shown; a value matching none of the three constants
		// leaves the content empty and wires no rows.
		flag = this.getIntent().getIntExtra(MainUI.SETTING_FLAG, MainUI.SETTING_PERSON);
		
		content = (LinearLayout) findViewById(R.id.content_lv);
		leftBtn = (MMImageButton) findViewById(R.id.title_btn4);
		rightBtn = (MMImageButton) findViewById(R.id.title_btn1);
		title = (TextView) findViewById(R.id.title);
		// Both title buttons start hidden; each page branch shows only the left one as a back
		// button that calls finish, and the right one stays invisible.
		rightBtn.setVisibility(View.INVISIBLE);
		leftBtn.setVisibility(View.INVISIBLE);
		
		if(flag==MainUI.SETTING_PERSON){//个人信息
			title.setText(R.string.main_setting_person_title);
			
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setTitle(R.string.reback_title);
			leftBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_btn_back));
			leftBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			//内容
			View person = inflater.inflate(R.layout.main_settings_person, null);
			// The page fills the content layout in both directions.
			content.addView(person, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			//1、头像
			setting_person_icon_rl = (RelativeLayout) person.findViewById(R.id.setting_person_icon_rl);
			//2、昵称
			setting_person_name_rl = (RelativeLayout) person.findViewById(R.id.setting_person_name_rl);
			setting_person_name_tv = (TextView) person.findViewById(R.id.setting_person_name_tv);
			//3、CpraCode
			setting_person_crpacode_rl = (RelativeLayout) person.findViewById(R.id.setting_person_crpacode_rl);
			setting_person_crpa_tv = (TextView) person.findViewById(R.id.setting_person_crpa_tv);
			//4、性别
			setting_person_sex_rl = (RelativeLayout) person.findViewById(R.id.setting_person_sex_rl);
			setting_person_sex_tv = (TextView) person.findViewById(R.id.setting_person_sex_tv);
			//5、地区
			setting_person_region_rl = (RelativeLayout) person.findViewById(R.id.setting_person_region_rl);
			setting_person_region_tv = (TextView) person.findViewById(R.id.setting_person_region_tv);
			//6、房号
			setting_person_houseno_rl = (RelativeLayout) person.findViewById(R.id.setting_person_houseno_rl);
			setting_person_houseno_tv = (TextView) person.findViewById(R.id.setting_person_houseno_tv);
			
			//事件
			setting_person_icon_rl.setOnClickListener(new OnSettingPersonClickListener());
			setting_person_name_rl.setOnClickListener(new OnSettingPersonClickListener());
			setting_person_crpacode_rl.setOnClickListener(new OnSettingPersonClickListener());
			setting_person_sex_rl.setOnClickListener(new OnSettingPersonClickListener());
			setting_person_region_rl.setOnClickListener(new OnSettingPersonClickListener());
			setting_person_houseno_rl.setOnClickListener(new OnSettingPersonClickListener());
		}else if(flag==MainUI.SETTING_ACCOUNT){//账号设置
			title.setText(R.string.main_setting_account_title);
			
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setTitle(R.string.reback_title);
			leftBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_btn_back));
			leftBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			//内容
			View account = inflater.inflate(R.layout.main_settings_account, null);
			content.addView(account, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			//1、绑定手机号
			setting_account_tel_rl = (RelativeLayout) account.findViewById(R.id.setting_account_tel_rl);
			setting_account_tel_tv = (TextView) account.findViewById(R.id.setting_account_tel_tv);
			//2、绑定邮箱
			setting_account_email_rl = (RelativeLayout) account.findViewById(R.id.setting_account_email_rl);
			setting_account_email_tv = (TextView) account.findViewById(R.id.setting_account_email_tv);
			//3、修改密码
			setting_account_resetpsd_rl = (RelativeLayout) account.findViewById(R.id.setting_account_resetpsd_rl);
			
			//事件
			setting_account_tel_rl.setOnClickListener(new OnSettingAccountClickListener());
			setting_account_email_rl.setOnClickListener(new OnSettingAccountClickListener());
			setting_account_resetpsd_rl.setOnClickListener(new OnSettingAccountClickListener());
		}else if(flag==MainUI.SETTING_ABOUT){//关于
			title.setText(R.string.main_setting_about_title);
			
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setTitle(R.string.reback_title);
			leftBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_btn_back));
			leftBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			//内容
			View about = inflater.inflate(R.layout.main_settings_about, null);
			content.addView(about, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			//1、欢迎页面
			setting_about_welcome_rl = (RelativeLayout) about.findViewById(R.id.setting_about_welcome_rl);
			//2、功能指引
			setting_about_functionGuid_rl = (RelativeLayout) about.findViewById(R.id.setting_about_functionGuid_rl);
			//3、帮助和反馈
			setting_about_help_rl = (RelativeLayout) about.findViewById(R.id.setting_about_help_rl);
			//4、检查升级
			setting_about_checkverson_rl = (RelativeLayout) about.findViewById(R.id.setting_about_checkverson_rl);
			//5、版权
			setting_about_copyright_tv = (TextView) about.findViewById(R.id.setting_about_copyright_tv);
			
			//事件
			setting_about_welcome_rl.setOnClickListener(new OnSettingAboutClickListener());
			setting_about_functionGuid_rl.setOnClickListener(new OnSettingAboutClickListener());
			setting_about_help_rl.setOnClickListener(new OnSettingAboutClickListener());
			setting_about_checkverson_rl.setOnClickListener(new OnSettingAboutClickListener());
			setting_about_copyright_tv.setOnClickListener(new OnSettingAboutClickListener());
			
		}
	}
	
	@Override
	protected void onResume() {
		// onResume runs after onCreate and again on each return from an editor activity, so
		// re-reading here shows any value stored under these keys while another activity was in
		// front.
		super.onResume();
		
		//读取参数
		CrpaPreferences prefs = new CrpaPreferences(this);
		String name,houseNo,crpa,sex,region;
		// The same flag check as onCreate is needed because only that page's text fields were
		// looked up; the about page has no stored values and is skipped.
		if(flag==MainUI.SETTING_PERSON){//个人信息
			//1、读取姓名
			name = prefs.getString("setting_person_name");
			// The key matches the preference_key given to the name editor below, which links the
			// editor to this display.
			setting_person_name_tv.setText(name);
			//2、读取房号
			houseNo = prefs.getString("setting_person_houseno");
			setting_person_houseno_tv.setText(houseNo);
			//3、读取Crpa号
			crpa = prefs.getString("setting_person_crpa");
			setting_person_crpa_tv.setText(crpa);
			//4、读取性别
			sex = prefs.getString("setting_person_sex");
			setting_person_sex_tv.setText(sex);
			//5、读取地区
			region = prefs.getString("setting_person_region");
			setting_person_region_tv.setText(region);
		}else if(flag==MainUI.SETTING_ACCOUNT){//账号设置
			//1、绑定手机号
			String tel = prefs.getString("setting_account_tel");
			setting_account_tel_tv.setText(tel);
			//2、绑定邮箱
			String email = prefs.getString("setting_account_email");
			setting_account_email_tv.setText(email);
		}
	}
	
	/*
	 * 处理CEditText
	 */
	private void handleEditText(CEditText cet){
		// The CEditText travels as an Intent extra, so it must be Serializable or Parcelable for
		// putExtra to accept it; "MMEditText" is the key under which the receiver reads it back.
		Intent intent = new Intent();
		intent.setClass(this, MMEditTextActivity.class);
		intent.putExtra("MMEditText", cet);
		this.startActivity(intent);
	}
	
	/*
	 * 处理CExpandListView
	 */
	private void handleExpandListView(CExpandListView elv){
		Intent intent = new Intent();
		// Same pattern as handleEditText, with the CExpandListView sent under the
		// "MMExpandListView" key.
		intent.setClass(this, MMExpandListView.class);
		intent.putExtra("MMExpandListView", elv);
		this.startActivity(intent);
	}
	
	
	//类 个人信息
	private class OnSettingPersonClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			if(v==setting_person_icon_rl){//头像
			}else if(v==setting_person_name_rl){//昵称
				CEditText cet = new CEditText();
				cet.type = "single";
				// getText returns a CharSequence, so this cast assumes the view's text is a
				// String; the current value pre-fills the editor.
				cet.value = (String) setting_person_name_tv.getText();
				// For example, editing the name sends length 15, the name text view's id and the
				// key "setting_person_name", which onResume reads back into that same text view.
				cet.length = 15;
				cet.hint = "姓名";
				cet.viewName = R.id.setting_person_name_tv;
				cet.tip = "请输入姓名";
				cet.preference_key = "setting_person_name";
				cet.title = "更改姓名";
				handleEditText(cet);
			}else if(v==setting_person_crpacode_rl){//CpraCode
				
			}else if(v==setting_person_sex_rl){//性别
				// The sex row opens the spinner activity with no extras, unlike the edit rows that
				// pass a description object.
				Intent intent = new Intent();
				intent.setClass(MainSettings.this, MMSpinnerActivity.class);
				MainSettings.this.startActivity(intent);
			}else if(v==setting_person_region_rl){//地区
				
				CExpandListView clv = new CExpandListView();
				clv.value = "";
				// Unlike the edit rows, viewName here is the id of the region row layout, not of
				// the text view that onResume fills from "setting_person_region".
				clv.viewName = R.id.setting_person_region_rl;
				clv.preference_key = "setting_person_region";
				clv.title = "选择地区";
				
				handleExpandListView(clv);
			}else if(v==setting_person_houseno_rl){//房号
				// Built the same way as the name editor: a single-line field limited to 15, with
				// the key "setting_person_houseno" matching the one onResume reads.
				CEditText cet = new CEditText();
				cet.type = "single";
				cet.value = (String) setting_person_houseno_tv.getText();
				cet.length = 15;
				cet.hint = "\u68da\u53f7";
				cet.viewName = R.id.setting_person_houseno_tv;
				cet.tip = "\u8bf7\u8f93\u5165\u68da\u53f7";
				cet.preference_key = "setting_person_houseno";
				cet.title = "\u66f4\u6539\u68da\u53f7";
				handleEditText(cet);
			}
		}
	}
	
	
	//类 账号设置
	private class OnSettingAccountClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			if(v==setting_account_tel_rl){//绑定手机号
				// Account fields follow the same pattern, each with its key matching the one
				// onResume reads into the text view named by viewName.
				CEditText cet = new CEditText();
				cet.type = "single";
				cet.value = (String) setting_account_tel_tv.getText();
				cet.length = 15;
				cet.hint = "手机号";
				cet.viewName = R.id.setting_account_tel_tv;
				cet.tip = "请输入手机号";
				cet.preference_key = "setting_account_tel";
				cet.title = "绑定手机号";
				handleEditText(cet);
			}else if(v==setting_account_email_rl){//绑定邮箱
				CEditText cet = new CEditText();
				cet.type = "single";
				cet.value = (String) setting_account_email_tv.getText();
				// The email field gets the same 15 limit as the phone field.
				cet.length = 15;
				cet.hint = "邮件地址";
				cet.viewName = R.id.setting_account_email_tv;
				cet.tip = "请输入邮件地址";
				cet.preference_key = "setting_account_email";
				cet.title = "绑定邮件地址";
				handleEditText(cet);
			}else if(v==setting_account_resetpsd_rl){//修改密码
				// Password reset opens its own activity with no extras.
				Intent intent = new Intent();
				intent.setClass(MainSettings.this, ResetPwdActivity.class);
				MainSettings.this.startActivity(intent);
			}
		}
	}
	
	//类 关于
	private class OnSettingAboutClickListener implements OnClickListener{
		
		@Override
		public void onClick(View v) {
			if(v==setting_about_welcome_rl){//欢迎页面
				Intent intent = new Intent();
				intent.setClass(MainSettings.this, WebBrowser.class);
				MainSettings.this.startActivity(intent);
			}else if(v==setting_about_functionGuid_rl){//功能指引
				
			}else if(v==setting_about_help_rl){//帮助和反馈
				startActivity(new Intent(MainSettings.this, HelpFeedbackActivity.class));
			}else if(v==setting_about_checkverson_rl){//检查升级
				// Passes true, while the check started when MainCrpa is created passes false.
				DownloadManager downManger = new DownloadManager(MainSettings.this,true);
				downManger.checkDownload();
			}else if(v==setting_about_copyright_tv){//版权
				//用浏览器窗体显示条款和隐私政策
				Intent intent = new Intent();
				// The title and url extras tell WebBrowser which page to show and what heading to
				// give it.
				intent.setClass(MainSettings.this, WebBrowser.class);
				intent.putExtra("title", "使用条款和隐私政策");
				intent.putExtra("url", "http://terms.example/CN_ZH/54/default.aspx");
				MainSettings.this.startActivity(intent);
			}
		}
	}
}

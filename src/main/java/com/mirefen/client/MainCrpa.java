/*
 * Hosts four tabs that all run MainUI and differ only in the "msg" extra, which carries each tab's
 * tag; four radio buttons switch tabs by tag. initTab fills the TabHost and init wires the buttons
 * to it, so the tabs exist before any click can select one. On create the activity also starts an
 * update check. A static field points at the live activity until it is destroyed.
 */
package com.mirefen.client;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.version.DownloadManager;

@SuppressWarnings({ "deprecation", "unused" })
public class MainCrpa extends TabActivity {
	private static final String PACKAGE_NAME = "com.mirefen";
	private TabHost tabHost = null;
	private RadioButton rb_Home, rb_contact, rb_find_friend, rb_setting;
	private TextView tv_unread, tv_new,tv_setting;
	private RadioButton main_tab_myExam, main_tab_addExam, main_tab_message,
			main_tab_settings;
	private LinearLayout main_layout_myExam, main_layout_addExam,
			main_layout_message;

	// 声明TabActivity标题
	public static final String TAB_WENXIN = "weixin";// 微信
	public static final String TAB_ADRESS = "address";// 通讯录
	public static final String TAB_FRIENDS = "friends";// 朋友圈
	public static final String TAB_SETTING = "setting";// 设置
	// Set in onCreate and cleared in onDestroy only while it still refers to this activity, so a
	// newer instance created before an older one is destroyed keeps its reference.
	public static MainCrpa instance = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which is why it comes first here.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_grpa);
		instance = this;
		initTab();
		this.init();
		// 启动时檢查更新
		DownloadManager downManger = new DownloadManager(this,false);
		downManger.checkDownload();
	}

	private void initTab() {
		tabHost = getTabHost();
		// Each tab gets its own Intent so its "msg" extra can hold a different tag; the same tag
		// names the tab spec, so setCurrentTabByTag in the listeners finds it.
		Intent weixinIntent = new Intent(this,MainUI.class);
		weixinIntent.putExtra("msg", TAB_WENXIN);
		tabHost.addTab(tabHost.newTabSpec(TAB_WENXIN)
				.setIndicator(TAB_WENXIN).setContent(weixinIntent));

		Intent addressIntent = new Intent(this,MainUI.class);
		addressIntent.putExtra("msg", TAB_ADRESS);
		tabHost.addTab(tabHost.newTabSpec(TAB_ADRESS)
				.setIndicator(TAB_ADRESS).setContent(addressIntent));

		Intent friendsIntent = new Intent(this,MainUI.class);
		friendsIntent.putExtra("msg", TAB_FRIENDS);
		tabHost.addTab(tabHost.newTabSpec(TAB_FRIENDS)
				.setIndicator(TAB_FRIENDS).setContent(friendsIntent));

		Intent settingIntent = new Intent(this,MainUI.class);
		settingIntent.putExtra("msg", TAB_SETTING);
		tabHost.addTab(tabHost
				.newTabSpec(TAB_SETTING).setIndicator(TAB_SETTING)
				.setContent(settingIntent));
		// Index 0 is the first tab added, TAB_WENXIN, matching the rb_Home button.
		setDefaultTab(0);
	}

	private void init() {

		rb_Home = (RadioButton) findViewById(R.id.main_tab_weixin);
		rb_contact = (RadioButton) findViewById(R.id.main_tab_address);
		rb_find_friend = (RadioButton) findViewById(R.id.main_tab_find_friend);
		rb_setting = (RadioButton) findViewById(R.id.main_tab_settings);
		tv_unread = (TextView) findViewById(R.id.main_tab_unread_tv);
		tv_new = (TextView) findViewById(R.id.main_tab_new_tv);
		tv_setting = (TextView) findViewById(R.id.main_tab_setting_new_tv);

		// Each listener switches the tab by tag and then sets all four buttons itself, so exactly
		// one shows as checked whichever one was clicked.
		rb_Home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tabHost.setCurrentTabByTag(TAB_WENXIN);
				rb_Home.setChecked(true);
				rb_contact.setChecked(false);
				rb_find_friend.setChecked(false);
				rb_setting.setChecked(false);
			}
		});
		rb_contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tabHost.setCurrentTabByTag(TAB_ADRESS);
				rb_Home.setChecked(false);
				rb_contact.setChecked(true);
				rb_find_friend.setChecked(false);
				rb_setting.setChecked(false);
			}
		});
		rb_find_friend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tabHost.setCurrentTabByTag(TAB_FRIENDS);
				rb_Home.setChecked(false);
				rb_contact.setChecked(false);
				rb_find_friend.setChecked(true);
				rb_setting.setChecked(false);
			}
		});
		rb_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tabHost.setCurrentTabByTag(TAB_SETTING);
				rb_Home.setChecked(false);
				rb_contact.setChecked(false);
				rb_find_friend.setChecked(false);
				rb_setting.setChecked(true);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check keeps a newer instance's reference from being wiped when an older activity is
		// destroyed after it.
		if (instance == this) {
			instance = null;
		}

		// Dropping the view and host references lets the destroyed activity's views be released
		// even while something still holds this object.
		tabHost = null;
		rb_Home = null;
		rb_contact = null;
		rb_find_friend = null;
		rb_setting = null;
		tv_unread = null;
		tv_new = null;
		tv_setting = null;
		main_tab_myExam = null;
		main_tab_addExam = null;
		main_tab_message = null;
		main_tab_settings = null;
		main_layout_myExam = null;
		main_layout_addExam = null;
		main_layout_message = null;
	}
}

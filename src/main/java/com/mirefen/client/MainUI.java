/*
 * Builds one tab page of the main screen, choosing which layout to inflate into the content area
 * by comparing the "msg" extra with MainCrpa's tab constants. Only the home tab gets a list:
 * initTabHome fills it with five feature entries, and tabHomeToMsgActivity turns each entry's id
 * into the activity to launch. The settings tab routes its three rows through
 * OnSettingClickListener to MainSettings with a SETTING_FLAG code. Key handling shares the
 * menu_display flag with a bottom PopupWindow menu, and the exit paths end in finish, which stops
 * the whole process.
 */
package com.mirefen.client;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.business.BusinessItemObject;
import com.mirefen.business.BusinessListAdapter;
import com.mirefen.client.association.MatchListActivity;
import com.mirefen.client.pegionmanager.CollectionActivity;
import com.mirefen.client.pegionmanager.PigeonListActivity;
import com.mirefen.client.ui.MMImageButton;
import com.mirefen.client.unifiedRingNo.UnifiedRingNoScanActivity;
import com.mirefen.javabean.GridItems;

import java.util.LinkedList;
import java.util.List;

public class MainUI extends Activity {
	/**
	 * Extra key under which OnSettingClickListener passes one of the three SETTING_ codes to
	 * MainSettings.
	 */
	public static final String SETTING_FLAG = "setting_flag";
	public static final int SETTING_PERSON = 0x0000;
	public static final int SETTING_ACCOUNT = 0x0001;
	public static final int SETTING_ABOUT = 0x0002;

	/**
	 * Options item id that onOptionsItemSelected treats as the exit command.
	 */
	private static final int MENU_EXIT = Menu.FIRST;
	private MMImageButton leftBtn;
	private MMImageButton rightBtn;
	private TextView title;
	private LinearLayout mClose;
	private LinearLayout mCloseBtn;
	private RelativeLayout setting_person_rl;
	private RelativeLayout setting_account_rl;
	private RelativeLayout setting_about_rl;
	private LinearLayout content;
	/**
	 * Assigned only on the home tab; the item listener and initTabHome both depend on it being set
	 * first.
	 */
	private ListView messageList;

	private ListView main_chatting_lv;
	private TextView empty_conversation_tv;
	private PopupWindow menuWindow;
	private LayoutInflater inflater;
	private Intent intent;

	/**
	 * True while menuWindow is showing; the back and menu keys read it to decide whether to
	 * dismiss the popup or do their other action.
	 */
	private boolean menu_display = false;
	private View layout;
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_pref);
		this.inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A null value, or any value other than the four tab constants, leaves the content area
		// empty and the title unchanged.
		flag = this.getIntent().getStringExtra("msg");
		content = (LinearLayout)this.findViewById(R.id.content_lv);
		leftBtn = (MMImageButton) this.findViewById(R.id.title_btn4);
		rightBtn = (MMImageButton) this.findViewById(R.id.title_btn1);
		title = (TextView)this.findViewById(R.id.title);
		// Both title buttons start hidden; only the address tab shows the right one again.
		rightBtn.setVisibility(View.INVISIBLE);
		leftBtn.setVisibility(View.INVISIBLE);
		if(MainCrpa.TAB_WENXIN.equals(flag)){
			title.setText(R.string.main_title);
			View home = inflater.inflate(R.layout.main_tab_weixin, null);
			this.content.addView(home, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			messageList = (ListView) home.findViewById(R.id.messageList);
		    messageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	    	messageList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Reads the id the adapter placed in the row's itemId view; text that is not
					// an integer makes Integer.valueOf throw NumberFormatException.
					TextView itemID = (TextView) view.findViewById(R.id.itemId);
					String msgID = itemID.getText().toString();
					tabHomeToMsgActivity(Integer.valueOf(msgID));
				}
	    		
	    	});
			// Must come after messageList is assigned above, because initTabHome sets the adapter
			// on that list.
			initTabHome();
		}else if(MainCrpa.TAB_ADRESS.equals(flag)){
			title.setText(R.string.main_contact);
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setImageFlag(true);
			rightBtn.setTitleLogo(this.getResources().getDrawable(R.drawable.mm_title_btn_add_contact_normal));
			rightBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.title_btn_right));
			View address = inflater.inflate(R.layout.main_tab_address, null);
			this.content.addView(address, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		}else if(MainCrpa.TAB_FRIENDS.equals(flag)){
			title.setText(R.string.main_addcontact);
			View friends = inflater.inflate(R.layout.main_tab_friends, null);
			this.content.addView(friends, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		}else if(MainCrpa.TAB_SETTING.equals(flag)){
			title.setText(R.string.main_setting);
			View setting = inflater.inflate(R.layout.main_tab_settings, null);
			this.content.addView(setting, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			setting_person_rl = (RelativeLayout) setting.findViewById(R.id.setting_person_rl);
			setting_account_rl = (RelativeLayout) setting.findViewById(R.id.setting_account_rl);
			setting_about_rl = (RelativeLayout) setting.findViewById(R.id.setting_about_rl);
			setting_person_rl.setOnClickListener(new OnSettingClickListener());
			setting_account_rl.setOnClickListener(new OnSettingClickListener());
			setting_about_rl.setOnClickListener(new OnSettingClickListener());
		}
	}

	/**
	 * Describes the five home entries as GridItems and copies each into a BusinessItemObject with
	 * blank tip and time fields. The itemId values 1 to 5 are the keys tabHomeToMsgActivity
	 * switches on, so a new entry here needs a matching case there.
	 */
	private void initTabHome() {
		List<GridItems> grid = new LinkedList<GridItems>();
		grid.add(new GridItems(1,"统一环号验证","录入足环号,并扫描足环二维码","","",R.drawable.ringcheck));
		grid.add(new GridItems(2,"足环证验证","录入足环号、校验码,进行网络校对","","",R.drawable.certcheck));
		grid.add(new GridItems(3,"信鸽管理","添加、修改、删除本机的信鸽","","",R.drawable.default_icon));
		grid.add(new GridItems(4,"扫描集鸽","扫描足环二维码,标记集鸽","","",R.drawable.default_icon));
		grid.add(new GridItems(5,"赛事管理","注册赛事,查看授权码","","",R.drawable.default_icon));

		LinkedList<BusinessItemObject> lstImageItem = new LinkedList<BusinessItemObject>();

		for (int i = 0; i < grid.size(); i++) {
			BusinessItemObject dataObj = new BusinessItemObject();
			dataObj.itemIcon = grid.get(i).imgId;
			dataObj.tipItem = "";
			dataObj.itemTitle = grid.get(i).itemTitle;
			dataObj.itemTime = "";
			dataObj.itemAbout = grid.get(i).itemAbout;
			dataObj.itemID = grid.get(i).itemId;
			lstImageItem.add(dataObj);
		}
		BusinessListAdapter clAdapter = new BusinessListAdapter(this,lstImageItem);
		messageList.setAdapter(clAdapter);
	}

	/**
	 * Maps a home entry id to its activity and passes the same id as the MsgID extra; for example,
	 * 4 opens CollectionActivity with MsgID 4. An id outside 1 to 5 leaves the intent without a
	 * target class.
	 */
	private void tabHomeToMsgActivity(int itemID) {
		Intent intent = new Intent();
		switch (itemID) {
		case 1:
			intent.putExtra("MsgID", itemID);
			intent.setClass(MainUI.this, UnifiedRingNoScanActivity.class);
			break;
		case 2:
			intent.putExtra("MsgID", itemID);
			intent.setClass(MainUI.this, FootRingCardCheckActivity.class);
			break;
		case 3:
			intent.putExtra("MsgID", itemID);
			intent.setClass(MainUI.this, PigeonListActivity.class);
			break;
		case 4:
			intent.putExtra("MsgID", itemID);
			intent.setClass(MainUI.this, CollectionActivity.class);
			break;
		case 5:
			intent.putExtra("MsgID", itemID);
			intent.setClass(MainUI.this, MatchListActivity.class);
			break;
		}
        startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Sends the user to the launcher and moves this task to the back, then exits through
		// exit1, which ends the process via finish.
		case MENU_EXIT:
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			moveTaskToBack(true);
			exit1();
		}
		return super.onOptionsItemSelected(item);
	}

	// 结束时直接终止整个进程
	@Override
	public void finish() {
		// Terminates the whole process rather than only this activity, so every path that finishes
		// MainUI, including exit1, shuts the app down.
		System.exit(0);
		super.finish();
	}

	// 通过 ActivityManager 的 restartPackage 结束自身
	public void exit2() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		am.restartPackage(getPackageName());
	}

	// 回到桌面后结束
	public void exit1() {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		// Because finish is overridden, this call ends the process right after the home intent is
		// sent.
		finish();
	}

	public void initByFriend() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press is acted on; auto-repeats while the key is
		// held are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (menu_display) {
				menuWindow.dismiss();
				menu_display = false;
			} else {
				// With no popup open, back finishes the MainCrpa instance held in its static field
				// rather than this activity.
				MainCrpa.instance.finish();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key toggles the popup: it is inflated fresh each time it opens and
			// dismissed on the next press.
			if (!menu_display) {

				inflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				layout = inflater.inflate(R.layout.main_menu, null);
				// 创建
				menuWindow = new PopupWindow(layout,
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// Anchors the popup at the bottom centre of the main_pref root view, full width
				// and as tall as its content.
				menuWindow.showAtLocation((View) this.findViewById(R.id.main_pref),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

				mClose = (LinearLayout) layout.findViewById(R.id.menu_close);
				mCloseBtn = (LinearLayout) layout
						.findViewById(R.id.menu_close_btn);

				// Only the close button gets a handler; it opens the Exit activity and clears
				// menu_display so the next menu press reopens the popup.
				mCloseBtn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Intent intent = new Intent();

						intent.setClass(MainUI.this, Exit.class);
						startActivity(intent);
						menuWindow.dismiss();
						menu_display = false;
					}
				});

				menu_display = true;
			} else {
				menuWindow.dismiss();
				menu_display = false;
			}
		}
		// Always reports the key as unhandled, whatever branch ran above.
		return false;
	}

	public void btnmainright(View v) {
		Intent intent = new Intent(this, MainTopRightDialog.class);
		startActivity(intent);
	}

	public void exit_settings(View v) {
		Intent intent = new Intent(this, ExitFromSettings.class);
		startActivity(intent);
	}

	public void btn_shake(View v) {
		
	}

	/**
	 * Shared by the three settings rows, which it tells apart by view identity. It sends the
	 * matching SETTING_ code; for example, a click on setting_account_rl sends SETTING_ACCOUNT
	 * (1). A view that is none of the three starts MainSettings without the extra.
	 */
	private class OnSettingClickListener implements View.OnClickListener{

		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(MainUI.this, MainSettings.class);
			if(v == setting_person_rl){
				intent.putExtra(SETTING_FLAG, SETTING_PERSON);
			}else if(v == setting_account_rl){
				intent.putExtra(SETTING_FLAG, SETTING_ACCOUNT);
			}else if(v == setting_about_rl){
				intent.putExtra(SETTING_FLAG, SETTING_ABOUT);
			}
			startActivity(intent);
		}
		
	}
}

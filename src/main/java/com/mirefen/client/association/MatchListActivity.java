/*
 * Lists the matches stored in local SQLite and lets the user open or delete them. bindData turns
 * each Match into a BusinessItemObject row and shows the rows through a BusinessListAdapter. A tap
 * opens MatchAuth with the row's id as "matchID". A long press asks for confirmation, deletes the
 * match from the database, and then removes the row from the in-memory list. onResume also calls
 * bindData, so the list is rebuilt each time the screen returns, for example after
 * MatchRegisteActivity.
 */
package com.mirefen.client.association;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.business.BusinessItemObject;
import com.mirefen.business.BusinessListAdapter;
import com.mirefen.client.ui.MMImageButton;
import com.mirefen.javabean.Match;
import com.mirefen.sqlite.AccessSqlite;
import com.mirefen.utils.CommUtils;

import java.util.LinkedList;
import java.util.List;

public class MatchListActivity  extends Activity {
	private MMImageButton leftBtn;
	private MMImageButton rightBtn;
	private TextView title;//标题
	private LayoutInflater inflater;
	private LinearLayout content;
	private View pView;
	private ListView pList;
	/**
	 * Rebuilt by every bindData call; its indexes match the adapter rows, which lets a delete
	 * remove an entry by list position.
	 */
	private LinkedList<BusinessItemObject> listItem;
	private BusinessListAdapter clAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_pref);
		// 加载布局
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		content = (LinearLayout) findViewById(R.id.content_lv);
		leftBtn = (MMImageButton) findViewById(R.id.title_btn4);
		rightBtn = (MMImageButton) findViewById(R.id.title_btn1);
		title = (TextView) findViewById(R.id.title);
		// 设置标题
		title.setText("赛事管理");
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setTitle("返回");
		leftBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_btn_back));
		leftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setTitle("注册赛事");
		rightBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_btn_right_blue));
		rightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MatchListActivity.this, MatchRegisteActivity.class);
				startActivity(intent);
			}
		});

		pView = inflater.inflate(R.layout.app_association_matchlist, null);
		content.addView(pView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		
		pList = (ListView) pView
				.findViewById(R.id.aaml_matchList);
		// Allows at most one row to be checked at a time.
		pList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		pList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The match id is read back from the row's itemId text instead of from the
				// position; parseInt throws NumberFormatException if that text is not an integer.
				TextView itemID = (TextView) arg1.findViewById(R.id.itemId);
				int id = Integer.parseInt(itemID.getText().toString());
				Intent intent = new Intent();
				intent.setClass(MatchListActivity.this, MatchAuth.class);
				intent.putExtra("matchID", id);
				startActivity(intent);
			}
		});
		
		pList.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0,
					View arg1, int arg2, long arg3) 
			{
		    	TextView itemID = (TextView) arg1.findViewById(R.id.itemId);
		    	TextView itemTitle = (TextView) arg1.findViewById(R.id.itemTitle);
		    	TextView itemAbout = (TextView) arg1.findViewById(R.id.itemAbout);
		    	int id=Integer.parseInt(itemID.getText().toString());
		    	String title=itemTitle.getText().toString();
		    	String about=itemAbout.getText().toString();
		    	
		    	// The dialog message is the row title and the about text joined by a line break;
		    	// the position is passed so the row can be removed after deletion.
		    	showConfrimDialog(id,arg2,title+"\n"+about);
				
				// Returning true consumes the long press, so the ordinary item click does not also
				// fire and open MatchAuth.
				return true;
			}
		});
		bindData();
		
	}
	
	
	/**
	 * 填充数据
	 */
	private void bindData()
	{
		// Each call opens its own AccessSqlite and reads the full match list.
		AccessSqlite accessSqlite = new AccessSqlite(this);
        accessSqlite.openDatabase();
        List<Match> mLst=accessSqlite.listMatchs();
		
		List<Integer> lstImage = CommUtils.loadImage();
		listItem = new LinkedList<BusinessItemObject>();
		
		for(int i=0;i<mLst.size();i++)
		{
			BusinessItemObject dataObj = new BusinessItemObject();
			// The icon cycles through the first four loaded images, so rows 0 to 3 take images 0
			// to 3 and row 4 takes image 0 again; loadImage must return at least four entries.
			dataObj.itemIcon = lstImage.get(i%4);
			dataObj.tipItem = "";
			dataObj.itemTitle = mLst.get(i).matchName;
			dataObj.itemTime = mLst.get(i).flyDate;
			// Address and length joined by a space, e.g. address "Lakeside" with length 350.0
			// gives "Lakeside 350.0".
			dataObj.itemAbout = mLst.get(i).gameAddress+" "+mLst.get(i).gameLong;
			dataObj.itemID = mLst.get(i).id;
			listItem.add(dataObj);
		}
		/*------------适配器适配listview-------------*/
		clAdapter = new BusinessListAdapter(this,listItem);
		pList.setAdapter(clAdapter);
	}
	
	/**
	 * position is the index in listItem at the time of the long press; matchID is the database key
	 * to delete.
	 */
	private void showConfrimDialog(final int matchID, final int position, String pigeonInfo)
	{
		new AlertDialog.Builder(this)
		.setTitle("确定删除")
		.setMessage(pigeonInfo)
		
		.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				AccessSqlite accessSqlite = new AccessSqlite(MatchListActivity.this);
				accessSqlite.openDatabase();
				// The database is changed first; the on-screen list changes only when that delete
				// reports success, so the list stays in step with the store.
				boolean isOk=accessSqlite.deleteMatchById(matchID);
				if(isOk)
				{
					CommUtils.toast(MatchListActivity.this,"删除完毕");
					// With an int argument, LinkedList.remove removes by index;
					// notifyDataSetChanged then redraws the rows.
					listItem.remove(position);
					clAdapter.notifyDataSetChanged();
				}
				else
				{
					CommUtils.toast(MatchListActivity.this,"删除失败");
				}
			}
		})
		.setNegativeButton("取消", null)
		.show();
	}
	
	/**
	 * 界面刷新
	 */
	@Override
    public void onResume() 
	{
        super.onResume();
        bindData();
    }
	
	
	public void addPigeon_btnClick(View v)
	{
		
	}
	
	/**
	 * Closes this screen and returns to the previous one.
	 */
	public void surn_back(View v)
	{
		finish();
	}
	
}

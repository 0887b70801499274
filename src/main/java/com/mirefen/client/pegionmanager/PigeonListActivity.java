/*
 * Lists the pigeons from the database and offers adding, editing and deleting them. The Add title
 * button opens PigeonInfoActivity with no id, and tapping a row opens it with that row's id. A
 * long press asks for confirmation, then removes the record and its row. onResume reloads the list
 * on every return, so changes made in PigeonInfoActivity show up. bindData builds rows the same
 * way as in CollectionActivity.
 */
package com.mirefen.client.pegionmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.business.BusinessItemObject;
import com.mirefen.business.BusinessListAdapter;
import com.mirefen.client.ui.MMImageButton;
import com.mirefen.javabean.Pigeon;
import com.mirefen.sqlite.AccessSqlite;
import com.mirefen.utils.CommUtils;

import java.util.LinkedList;
import java.util.List;

// 鸽子列表
public class PigeonListActivity extends Activity {

	private ListView pList;
	private TextView title;
	private MMImageButton leftBtn;
	private MMImageButton rightBtn;

	private View pView;
	private LinearLayout content;
	private LayoutInflater inflater;

	private BusinessListAdapter clAdapter;
	private LinkedList<BusinessItemObject> listItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main_pref);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		content = (LinearLayout) findViewById(R.id.content_lv);
		leftBtn = (MMImageButton) findViewById(R.id.title_btn4);
		rightBtn = (MMImageButton) findViewById(R.id.title_btn1);
		title = (TextView) findViewById(R.id.title);
		title.setText("信鸽管理");

		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setTitle("返回");
		leftBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_btn_back));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Add opens the form without a pigeonID extra, so it starts in add mode.
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setTitle("添加");
		rightBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_btn_right_blue));
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(PigeonListActivity.this,
						PigeonInfoActivity.class);
				startActivity(intent);
			}
		});

		pView = inflater.inflate(R.layout.app_manage_pigeonlist, null);
		content.addView(pView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		pList = (ListView) pView.findViewById(R.id.amp_pList);
		pList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		pList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long rowId)
			{
				// The id comes from the text of the row's itemId view, not from position or rowId.
				// That view must hold the numeric database id, or parseInt throws.
				TextView itemID=(TextView) view.findViewById(R.id.itemId);
				String pigeonId=itemID.getText().toString();
				Intent intent = new Intent();
				intent.setClass(PigeonListActivity.this,
						PigeonInfoActivity.class);
				// PigeonInfoActivity reads this key as an int; a non-zero value puts it in edit
				// mode.
				intent.putExtra("pigeonID", Integer.parseInt(pigeonId));
				startActivity(intent);
			}
		});
		
		pList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent,View view,int position,long rowId)
			{    
				int id;
				TextView itemID=(TextView) view.findViewById(R.id.itemId);
				TextView itemTitle=(TextView) view.findViewById(R.id.itemTitle);
				TextView itemAbout=(TextView) view.findViewById(R.id.itemAbout);
				id=Integer.parseInt(itemID.getText().toString());
				String title = itemTitle.getText().toString();
				String about = itemAbout.getText().toString();
				showConfrimDialog(id,position,title+"\n"+about);
				// Returning true consumes the long press, so the normal item click does not also
				// open the edit screen.
				return true;
			}
		});
		
		
		bindData();
	}

	/**
	 * Rebuilds listItem and a new adapter from the database on each call. Icons cycle through the
	 * first four loaded images, so at least four are needed, and players get icon1.
	 */
	private void bindData() {
		AccessSqlite accessSqlite = new AccessSqlite(this);
		accessSqlite.openDatabase();
		List<Pigeon> pigeonLst = accessSqlite.listPigeons();
		List<Integer> lstImage = CommUtils.loadImage();
		this.listItem = new LinkedList<BusinessItemObject>();
		for (int i = 0; i < pigeonLst.size(); i++) {
			BusinessItemObject dataObj = new BusinessItemObject();
			String pigeonAttrs = CommUtils.getPigeonAttrs(this,
					pigeonLst.get(i));
			dataObj.itemIcon = lstImage.get(i % 4);
			dataObj.tipItem = "";
			dataObj.itemTitle = pigeonLst.get(i).gbCode;
			dataObj.itemTime = "";
			if (pigeonLst.get(i).isPlayer == 1) {
				dataObj.stateIcon = R.drawable.icon1;
			}
			dataObj.itemAbout = pigeonAttrs;
			dataObj.itemID = pigeonLst.get(i).id;
			this.listItem.add(dataObj);
		}

		clAdapter = new BusinessListAdapter(this, listItem);

		pList.setAdapter(clAdapter);
	}

	/**
	 * position indexes listItem, which was passed to the current adapter, so a deletion is shown
	 * without reloading from the database.
	 */
	private void showConfrimDialog(final int pigeonID, final int position, String pigeonInfo)
	{
		new AlertDialog.Builder(this)
		.setTitle("确定删除")
		.setMessage(pigeonInfo)
		.setPositiveButton("确定",  new DialogInterface.OnClickListener() {  
			@Override  
			public void onClick(DialogInterface dialog, int which) {  
				AccessSqlite accessSqlite = new AccessSqlite(PigeonListActivity.this);
				accessSqlite.openDatabase();
				accessSqlite.getPigeonById(pigeonID);
				boolean isOk = accessSqlite.deletePigeonById(pigeonID);
				// On failure the list is left unchanged and only a toast is shown.
				if(isOk)
				{
					// 删除传个手动下标即可
					listItem.remove(position);
					clAdapter.notifyDataSetChanged();
				}
				else
				{
					CommUtils.toast(PigeonListActivity.this, "删除失败");
				}
			}  

		})  
		.setNegativeButton("取消",  null )  
		.show(); 
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Reloads after returning from PigeonInfoActivity so inserts, updates and deletes made
		// there appear.
		bindData();
	}

	public void addPigeon_btnClick(View v) {

	}

	public void surn_back(View v) {
		finish();
	}
}

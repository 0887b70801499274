/*
 * Lists the pigeons returned by listPigeons for ring collection and highlights the one whose ring
 * code arrives in the launch extras. onCreate sets up the shared title bar and inflates the list
 * page into the content area. It then calls bindData, which turns each stored pigeon into a
 * BusinessItemObject row. The scan button opens CaptureActivity only when a network connection is
 * available. onResume, which follows onCreate, reads year, area and serial number from the intent
 * extras. It either marks the matching row or rebuilds the list from the database.
 */
package com.mirefen.client.pegionmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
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
import com.mirefen.utils.IntentUtil;
import com.mirefen.zxing.client.android.CaptureActivity;

import java.util.LinkedList;
import java.util.List;

// 鸽子列表
public class CollectionActivity extends Activity {

	private ListView pList;
	private TextView title;
	private TextView amcl_scan_tv;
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
		title.setText("扫描集鸽");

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

		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setTitle("扫描");
		rightBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_btn_right_blue));
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a connection only a toast is shown and no scan screen opens.
				if (!IntentUtil.isConnect(CollectionActivity.this)) {
					CommUtils.toast(CollectionActivity.this, "网络连接不可用");
				} else {
					Intent intent = new Intent();
					intent.setClass(CollectionActivity.this,
							CaptureActivity.class);
					startActivity(intent);
				}
			}
		});

		pView = inflater.inflate(R.layout.app_manage_collectionlist, null);
		content.addView(pView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		pList = (ListView) pView.findViewById(R.id.amcl_pList);
		pList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		amcl_scan_tv = (TextView) pView.findViewById(R.id.amcl_scan_tv);

		bindData();
	}

	/**
	 * Rebuilds listItem from scratch on each call and installs a new adapter, so any in-memory
	 * mark set by onResume is dropped. Row icons cycle through the first four loaded images by
	 * index, so loadImage must return at least four entries. Players (isPlayer == 1) get icon1 as
	 * state icon, and itemID keeps the database id.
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

	@Override
	public void onResume() {
		super.onResume();

		Intent caIntent = this.getIntent();
		Bundle bundle = caIntent.getExtras();

		boolean isFound = false;

		if (bundle != null && bundle.getString("year") != null
				&& bundle.getString("area") != null
				&& bundle.getString("sno") != null) {
			// Rebuilds the ring code in the same year-area-sno form stored in gbCode so it can be
			// compared with each row title. For example, 2012, 01 and 1234 give 2012-01-1234.
			String gbcode = bundle.getString("year") + "-"
					+ bundle.getString("area") + "-" + bundle.getString("sno");
			for (int i = 0; i < clAdapter.getCount(); i++) {
				BusinessItemObject item = (BusinessItemObject) clAdapter
						.getItem(i);
				if (item.itemTitle.equals(gbcode)) {
					// Only the first matching row is marked. The change is made on the adapter's
					// item in place and redrawn through notifyDataSetChanged; nothing is written
					// to the database.
					item.stateIcon = R.drawable.icon1;
					clAdapter.notifyDataSetChanged();
					pList.setSelection(i);
					amcl_scan_tv.setText(gbcode);
					isFound = true;
					break;
				}
			}
		}
		// Missing extras, or a code that matches no row, fall through to a full reload from the
		// database.
		if (!isFound) {
			bindData();
		}
	}

	public void addPigeon_btnClick(View v) {

	}

	public void surn_back(View v) {
		finish();
	}

}

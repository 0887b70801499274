/*
 * Region-tree picker that browses administrative regions one level at a time. Each level's
 * children come from the local SQLite cache (AccessSqlite), and missing children are fetched from
 * the "Administrative" HTTP source. The text of elv_pregion_value_tv holds the ID of the region
 * whose children are listed, with 0 meaning top level; callback reads it to step back up a level.
 * Tapping a region with no children makes it the selection (status 3) and marks its ancestors
 * (status 1). The earlier marks are reset, the region's name is stored under the CExpandListView's
 * preference_key, and the screen finishes. The update button reloads the top level from the server
 * and replaces the cached regions.
 */
package com.mirefen.client.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.component.CExpandListView;
import com.mirefen.javabean.CrpaPreferences;
import com.mirefen.javabean.FTObject;
import com.mirefen.javabean.Zone;
import com.mirefen.sqlite.AccessSqlite;
import com.mirefen.utils.CommUtils;
import com.mirefen.utils.HttpRequestUtil;
import com.mirefen.utils.IntentUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *区域树
 *@ClassName: MMExpandListView
*/
public class MMExpandListView extends Activity {
	/* 扩展字段 */
	public static final String extra = "MMExpandListView";
	private final static String TAG = "MMExpandListView";
	private LinearLayout content;
	private MMImageButton leftBtn;
	private MMImageButton rightBtn;
	private TextView title;
	private LayoutInflater inflater;
	private CExpandListView elv;
	private View expandListView;
	private ListView expandListView_lv;
	/**
	 * Navigation state: its text is the current parent region ID, with "0" for the top level.
	 */
	private TextView elv_pregion_value_tv;
	
	private LinkedList<ConvertDataObject> listItem = null;
	private MMCornetListAdapter clAdapter = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_pref);
		inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		elv = (CExpandListView)getIntent().getParcelableExtra(extra);
		content = (LinearLayout)findViewById(R.id.content_lv);
		title = (TextView)findViewById(R.id.title);
		title.setText(elv.title);
		leftBtn = (MMImageButton)findViewById(R.id.title_btn4);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setTitle("取消");
		leftBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_btn_back));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				callback();
			}
		});
		rightBtn = (MMImageButton)findViewById(R.id.title_btn1);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setTitle(R.string.update_title);
		rightBtn.setBackgroundResource(R.drawable.title_btn_right_blue);
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				if (!IntentUtil.isConnect(MMExpandListView.this)) {
					CommUtils.toast(MMExpandListView.this, "无可用网络");
				} else {
					final AccessSqlite accesssqlite = new AccessSqlite(MMExpandListView.this);
					final List<Zone> zLst = new LinkedList<Zone>();
					FTObject ftObj = new FTObject();
					ftObj.put("PID", 0);
					// The cache is cleared only after every item has parsed. A JSON error
					// therefore leaves the old regions in place and returns before rebinding.
					String result = HttpRequestUtil.getSourceResult("Administrative", ftObj.toString(),MMExpandListView.this, true);
					if(result != null) {
						try {
							JSONArray jsonArray = new JSONArray(result);
							for(int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = jsonArray.getJSONObject(i);
								// Each item needs ID, Code, ItemName, PID, Lon and Lat, or a
								// JSONException is thrown. New zones start with status 0 and an
								// empty last field.
								Zone z = new Zone(jsonItem.getInt("ID"), jsonItem.getString("Code"), jsonItem.getString("ItemName"), jsonItem.getInt("PID"), jsonItem.getDouble("Lon"), jsonItem.getDouble("Lat"), 0, "");
								zLst.add(z);
							}
							accesssqlite.clearRegion();
							accesssqlite.batchInsertRegion(zLst);
						} catch (JSONException e) {
							e.printStackTrace();
							CommUtils.toast(MMExpandListView.this, "获取区域失败");
							return;
						}
						bindData(zLst, 0);
						elv_pregion_value_tv.setText(String.valueOf(0));
					}
				}
			}
		});
		expandListView = inflater.inflate(R.layout.cexpandlistview, null);
		content.addView(expandListView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		elv_pregion_value_tv = (TextView)expandListView.findViewById(R.id.elv_pregion_value_tv);
		elv_pregion_value_tv.setText(String.valueOf(0));
		expandListView_lv = (ListView)expandListView.findViewById(R.id.cexpandListView);
		expandListView_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				ConvertDataObject cdo = (ConvertDataObject)adapter.getItemAtPosition(position);
				String val = cdo.value;
				FTObject ftobj = new FTObject();
				ftobj.toMap(val);
				// The row value is the FTObject string built in bindData. ID falls back to 0 when
				// absent.
				int pid = Integer.parseInt(ftobj.get("ID", 0).toString());
				String code = ftobj.get("Code", "").toString();
				ftobj.clear();
				List<Zone> aLst = handleData(pid);
				// handleData returns null on failure, after already showing a toast, and nothing
				// happens. An empty list means the region has no children, so it becomes the
				// selection. A non-empty list is its children, so the view drills down.
				if (aLst != null && aLst.size() <= 0) {
					AccessSqlite accesssqlite = new AccessSqlite(MMExpandListView.this);
					// Clears the previous selection first. Ancestors marked 1 go back to 0, and
					// the previously chosen region (3) goes to 2, the status handleData gives a
					// region without children.
					List<Zone> zLst = accesssqlite.ListRegionByIsSelected(1);
					for(int i = 0; i < zLst.size(); i++) {
						zLst.get(i).status = 0;
						accesssqlite.updateRegionByID(zLst.get(i));
					}
					zLst = accesssqlite.ListRegionByIsSelected(3);
					for(int i = 0; i < zLst.size(); i++) {
						zLst.get(i).status = 2;
						accesssqlite.updateRegionByID(zLst.get(i));
					}
					Zone z = accesssqlite.getRegionByID(pid);
					z.status = 3;
					new CrpaPreferences(MMExpandListView.this).putString(elv.preference_key, z.itemName);
					boolean isOk = accesssqlite.updateRegionByID(z);
					if (isOk) {
						// 逐级向上标记父区域为已选中
						while(z.pid != 0) {
							z = accesssqlite.getRegionByID(z.pid);
							z.status = 1;
							isOk = accesssqlite.updateRegionByID(z);
							if(!isOk) {
								break;
							}
						}
					} else {
						CommUtils.toast(MMExpandListView.this, "区域选择失败");
					}
					// Finishes whether or not the updates succeeded.
					finish();
				} else if (aLst != null) {
					// Drill down: the tapped region becomes the parent whose children are listed.
					elv_pregion_value_tv.setText(String.valueOf(pid));
					bindData(aLst,0);
				}
			}
		});
		List<Zone> result = handleData(0);
		bindData(result, 0);
	}
	
	/**
	 * Returns the cached children of pid. If none are cached, it fetches them, inserting each
	 * child into the cache and into the returned list. Null means a database failure, no network,
	 * or a failed fetch or parse, and a toast is shown for each. An empty list means the server
	 * reported no children; that region is then stored with status 2.
	 */
	private List<Zone> handleData(int pid) {
		AccessSqlite accesssqlite = new AccessSqlite(this);
		List<Zone> aLst = accesssqlite.ListRegionByPID(pid);
		if(aLst == null) {
			CommUtils.toast(this, "访问数据库失败");
		} else if(aLst.size() <= 0) {
			if (!IntentUtil.isConnect(this)) {
				CommUtils.toast(this, "无可用网络");
				aLst = null;
			} else {
				FTObject ftObj = new FTObject();
				ftObj.put("PID", pid);
				String result = HttpRequestUtil.getSourceResult("Administrative", ftObj.toString(),this, true);
				if(result != null) {
					try {
						JSONArray jsonArray = new JSONArray(result);
						if(jsonArray.length() == 0) {
							Zone z = accesssqlite.getRegionByID(pid);
							z.status = 2;
							accesssqlite.updateRegionByID(z);
						} else {
							for(int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = jsonArray.getJSONObject(i);
								Zone z = new Zone(jsonItem.getInt("ID"), jsonItem.getString("Code"), jsonItem.getString("ItemName"), jsonItem.getInt("PID"), jsonItem.getDouble("Lon"), jsonItem.getDouble("Lat"), 0, "");
								accesssqlite.insert(z);
								aLst.add(z);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Removes any children already inserted for this pid before the parse
						// error, so a partial child list is not cached. Setting result to null
						// sends the code into the failure branch below.
						accesssqlite.deleteRegionByPID(pid);
						result = null;
					}
				}
				if(result == null) {
					CommUtils.toast(this, "获取区域失败");
					aLst = null;
				}
			}
		}
		return aLst;
	}
	
	/**
	 * Rebuilds the rows from zLst and ignores null, which keeps the current list on screen. A
	 * single row is fully rounded; otherwise the first row is rounded at the top, the last at the
	 * bottom and the rest are square. When zID > 0 the list scrolls to that region; otherwise it
	 * scrolls to a row with status 1 or 3.
	 */
	private void bindData(List<Zone> zLst, int zID) {
		if (zLst != null) {
			listItem = new LinkedList<ConvertDataObject>();
			int firstSelectedPos = 0;
			FTObject ftobj = new FTObject();
			for(int i = 0; i < zLst.size(); i++) {
				ConvertDataObject cdo = new ConvertDataObject();
				if(i == 0) {
					if(zLst.size() == 1) {
						cdo.background = R.drawable.app_list_corner_round_1;
					} else {
						cdo.background = R.drawable.app_list_corner_round_top_1;
					}
				} else {
					if((zLst.size() - 1) == i) {
						cdo.background = R.drawable.app_list_corner_round_bottom_1;
					}else {
						cdo.background = R.drawable.app_list_corner_shape_1;
					}
				}
				cdo.text = zLst.get(i).itemName;
				ftobj.put("ID", zLst.get(i).id);
				ftobj.put("PID", zLst.get(i).pid);
				ftobj.put("Code", zLst.get(i).code);
				ftobj.put("IsSelected", zLst.get(i).status);
				// The encoded ID, PID, Code and IsSelected entries are what the adapter's
				// colouring and the item click handler read back.
				cdo.value = ftobj.toString();
				ftobj.clear();
				// Position 0 also means "not found", so a match at index 0 does not end the
				// search. For example, statuses [3, 0, 1] scroll to index 2.
				if(firstSelectedPos == 0) {
					if (zID > 0) {
						if (zLst.get(i).id == zID) {
							firstSelectedPos = i;
						}
					} else {
						if (zLst.get(i).status == 1 || zLst.get(i).status == 3) {
							firstSelectedPos = i;
						}
					}
				}
				cdo.submenu = R.drawable.mm_submenu;
				listItem.add(cdo);
			}
			// A new adapter is created on every bind rather than updating the old one.
			clAdapter = new MMCornetListAdapter(this, listItem);
			expandListView_lv.setAdapter(clAdapter);
			expandListView_lv.setSelection(firstSelectedPos);
		}
	}
	
	/**
	 * 返回回调函数
	*/
	private void callback() {
		String val = (String) elv_pregion_value_tv.getText();
		if (val.equals(String.valueOf(0))) {
			content.removeView(expandListView);
			finish();
		} else {
			AccessSqlite accesssqlite = new AccessSqlite(MMExpandListView.this);
			Zone region = accesssqlite.getRegionByID(Integer.parseInt(val));
			if (region != null) {
				elv_pregion_value_tv.setText(String.valueOf(region.pid));
			} else {
				elv_pregion_value_tv.setText(String.valueOf(0));
			}
			List<Zone> zLst = accesssqlite.ListRegionByPID(region != null ? region.pid : 0);
			bindData(zLst, region != null ? region.id : 0);
		}
	}
	
	/**
	 * Back is routed to callback, which steps up one level and finishes only at the top level;
	 * super.onKeyDown is not called.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
				callback();
			}
		}
		return false;
	}
	
	protected void onDestroy() {
		super.onDestroy();
		content = null;
		leftBtn = null;
		rightBtn = null;
		title = null;
		inflater = null;
		expandListView = null;
		elv = null;
		expandListView_lv = null;
		elv_pregion_value_tv = null;
		listItem = null;
		clAdapter = null;
	}
}

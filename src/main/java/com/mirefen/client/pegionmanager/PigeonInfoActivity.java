/*
 * Edits one pigeon record through a form with the three-part ring code, gender, eye and feather
 * choices, free notes, and Save and Delete buttons. The pigeonID extra selects the mode. When it
 * is absent or 0, the form starts empty, Delete is hidden and Save inserts. Otherwise bindData
 * fills the form from the database and Save updates that row. onCreate reads the id, then loadView
 * inflates the form, wires the buttons and calls bindData, so each spinner has its adapter before
 * a stored selection is applied.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.client.ui.MMImageButton;
import com.mirefen.javabean.Pigeon;
import com.mirefen.sqlite.AccessSqlite;
import com.mirefen.utils.CommUtils;

public class PigeonInfoActivity extends Activity {

	/**
	 * Database id of the edited pigeon; 0 means a new record.
	 */
	private int pid;
	/**
	 * Shows pid. savePigeon reads the id back from this text rather than from pid, so an empty
	 * text means insert.
	 */
	private TextView pid_tv;
	private Spinner gender_sp;
	private Spinner eye_sp;
	private Spinner feather_sp;
	private EditText year_et;
	private EditText area_et;
	private EditText sno_et;
	private EditText content_et;

	private TextView title;
	private MMImageButton leftBtn;
	private MMImageButton rightBtn;
	private MMImageButton bottom_btn1;
	private MMImageButton bottom_btn2;

	private ArrayAdapter<String> genderAdapter;
	private ArrayAdapter<String> eyeAdapter;
	private ArrayAdapter<String> featherAdapter;

	private LayoutInflater inflater;
	private View pView;
	private LinearLayout content;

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

		rightBtn.setVisibility(View.INVISIBLE);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			pid = bundle.getInt("pigeonID", 0);
		}

		loadView();
	}

	private void loadView() {
		pView = inflater.inflate(R.layout.app_manage_pigeoninfo, null);
		content.addView(pView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		pid_tv = (TextView) pView.findViewById(R.id.ampi_pigeonID_tv);

		year_et = (EditText) pView.findViewById(R.id.ampi_year_et);
		area_et = (EditText) pView.findViewById(R.id.ampi_area_et);
		sno_et = (EditText) pView.findViewById(R.id.ampi_sno_et);
		content_et = (EditText) pView.findViewById(R.id.ampi_content_et);

		gender_sp = (Spinner) pView.findViewById(R.id.ampi_genderSpinner_sp);
		eye_sp = (Spinner) pView.findViewById(R.id.ampi_eyeSpinner_sp);
		feather_sp = (Spinner) pView
				.findViewById(R.id.ampi_featherSpinner_sp);

		// The bottom buttons belong to the activity layout, not the inflated form, so they are
		// looked up on the activity.
		bottom_btn2 = (MMImageButton) findViewById(R.id.bottom_btn2_mib);
		bottom_btn2.setVisibility(View.VISIBLE);
		bottom_btn2.setTitle("删除");
		bottom_btn2.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_btn_right_blue));

		bottom_btn1 = (MMImageButton) findViewById(R.id.bottom_btn1_mib);
		bottom_btn1.setVisibility(View.VISIBLE);
		bottom_btn1.setTitle("保存");
		bottom_btn1.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_btn_right_blue));

		bindEvent();

		bindData();
	}

	private void bindEvent() {

		bottom_btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savePigeon();
			}
		});

		bottom_btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccessSqlite accessSqlite = new AccessSqlite(
						PigeonInfoActivity.this);
				accessSqlite.openDatabase();
				// Deletes the row for pid. On success the screen closes; otherwise it stays open
				// and shows a toast.
				boolean deleted = accessSqlite.deletePigeonById(pid);
				if (deleted) {
					finish();
				} else {
					CommUtils.toast(PigeonInfoActivity.this, "删除失败");
				}
			}
		});

	}

	/**
	 * Each spinner lists the strings from getPigeonAttrArray for its key, so a stored gender, eye
	 * or feather value is a position in that array and is passed straight to setSelection below.
	 */
	private void bindData() {
		genderAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				CommUtils.getPigeonAttrArray(this, "pigeon_gender"));
		genderAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gender_sp.setPrompt("性别");
		gender_sp.setAdapter(genderAdapter);

		eyeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				CommUtils.getPigeonAttrArray(this, "pigeon_eye"));
		eyeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		eye_sp.setPrompt("眼砂");
		eye_sp.setAdapter(eyeAdapter);

		featherAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				CommUtils.getPigeonAttrArray(this, "pigeon_feather"));
		featherAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		feather_sp.setPrompt("羽色");
		feather_sp.setAdapter(featherAdapter);

		if (pid != 0) {
			AccessSqlite accessSqlite = new AccessSqlite(this);
			accessSqlite.openDatabase();
			Pigeon p = accessSqlite.getPigeonById(pid);

			pid_tv.setText(String.valueOf(pid));

			// gbCode is expected to hold at least three parts joined by '-'. For example,
			// 2012-01-1234 fills year 2012, area 01 and serial 1234; fewer parts would throw
			// ArrayIndexOutOfBoundsException.
			String[] gbcode = p.gbCode.split("-");
			year_et.setText(gbcode[0]);
			area_et.setText(gbcode[1]);
			sno_et.setText(gbcode[2]);

			gender_sp.setSelection(p.gender);
			eye_sp.setSelection(p.eye);
			feather_sp.setSelection(p.feather);
			content_et.setText(p.other);
		} else {
			bottom_btn2.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Checks that all three ring code parts are non-empty. It then inserts when the id is 0 or
	 * updates the existing row, and reports the outcome with a toast.
	 */
	private void savePigeon() {
		String pigeonID = pid_tv.getText().toString();
		int id = 0;
		if (!pigeonID.trim().equals("")) {
			id = Integer.parseInt(pigeonID);
		}
		String year = year_et.getText().toString();
		String area = area_et.getText().toString();
		String sno = sno_et.getText().toString();
		// For an ArrayAdapter the selected item id equals the selected position, so these are the
		// same indexes bindData passes to setSelection.
		int gender = (int) gender_sp.getSelectedItemId();
		int eye = (int) eye_sp.getSelectedItemId();
		int feather = (int) feather_sp.getSelectedItemId();
		String otherInfo = content_et.getText().toString().trim();

		if (!year.equals("") && !area.equals("") && !sno.equals("")) {
			// The year part is trimmed and the joined code is trimmed again. For example, year '
			// 2012', area 01 and serial 1234 give 2012-01-1234.
			String unifiedCode = year_et.getText().toString().trim() + "-"
					+ area_et.getText().toString() + "-"
					+ sno_et.getText().toString();

			// Fields not on this form get empty strings or 0 for a new record.
			Pigeon p = new Pigeon(id, unifiedCode.trim(), "", gender, eye,
					feather, 0, 0, 0, "", "", "", "", otherInfo);

			String noticeInfo = "";

			AccessSqlite accessSqlite = new AccessSqlite(this);
			accessSqlite.openDatabase();
			if (id == 0) {
				// insert returns -1 on failure. On success the form is cleared and the screen
				// stays open so another pigeon can be entered.
				if (accessSqlite.insert(p) != -1) {
					noticeInfo = "保存完毕";

					year_et.setText("");
					area_et.setText("");
					sno_et.setText("");

					gender_sp.setSelection(0);
					eye_sp.setSelection(0);
					feather_sp.setSelection(0);
					content_et.setText("");
				} else {
					noticeInfo = "保存失败,统一环号重复或本系统数据库服务不存在";
				}
			} else {
				Pigeon oldPigeon = accessSqlite.getPigeonById(id);
				// When nothing on the form differs from the stored row, no write happens.
				if (oldPigeon.gbCode.equals(unifiedCode) &&
						oldPigeon.eye == eye && 
						oldPigeon.gender == gender && 
						oldPigeon.feather == feather && 
						oldPigeon.other.equals(otherInfo)) {
					noticeInfo = "信息未更改";
				} else {
					// Values not shown on the form, such as electricCode, the player and upload
					// flags and the match data, are copied from the stored row so the update keeps
					// them.
					if (accessSqlite.updatePigeon(id, unifiedCode,
							oldPigeon.electricCode, gender, eye, feather,
							oldPigeon.isPlayer, oldPigeon.isUpload,
							oldPigeon.finishStatus, oldPigeon.uploadIdx,
							oldPigeon.matchName, oldPigeon.matchTime,
							oldPigeon.matchCode, otherInfo)) {
						noticeInfo = "更新完毕";

						// After a successful update the screen closes; the toast below is still
						// issued.
						this.finish();
					} else {
						noticeInfo = "更新失败,确保统一环号唯一";
					}
				}
			}
			CommUtils.toast(this, noticeInfo);
		} else {
			CommUtils.toast(this, "统一环号填写不完整");
		}
	}
}

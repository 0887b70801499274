/*
 * Ring number check. The user types year, area and serial, taps Scan, and CaptureActivity is
 * started for a result. onActivityResult joins the scanned year, area and sno with hyphens and
 * compares the result with the typed parts joined the same way. The result text is cleared at each
 * scan attempt, so only the latest outcome shows.
 */
package com.mirefen.client.unifiedRingNo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.client.ui.MMImageButton;
import com.mirefen.zxing.client.android.CaptureActivity;

/**
 * 统一环号验证：录入足环号，扫描足环二维码，核对二者是否一致
 */
public class UnifiedRingNoScanActivity extends Activity
{
	/**
	 * Matched in onActivityResult so that results for other requests are ignored.
	 */
	private static final int REQUEST_SCAN = 1;

	private EditText etYear, etArea, etSno;
	private TextView res_tv;
	private MMImageButton leftBtn;
	private TextView title;
	private MMImageButton rightBtn;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.app_scan_unifiedringno);
		etYear = (EditText) findViewById(R.id.surn_year_edit);
		etArea = (EditText) findViewById(R.id.surn_area_edit);
		etSno = (EditText) findViewById(R.id.surn_sno_edit);
		res_tv = (TextView) findViewById(R.id.surn_res_tv);
		leftBtn = (MMImageButton) findViewById(R.id.title_btn4);
		title = (TextView) findViewById(R.id.title);
		rightBtn = (MMImageButton) findViewById(R.id.title_btn1);
		title.setText(R.string.app_service_unifiedringno);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setTitle(R.string.reback_title);
		leftBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.title_btn_back));
		leftBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				UnifiedRingNoScanActivity.this.finish();
			}
		});
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setTitle("扫描");
		rightBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.title_btn_right_blue));
		rightBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				surn_scan(v);
			}
		});
	}

	/**
	 * 录入完整后扫描足环二维码
	 */
	public void surn_scan(View v)
	{
		res_tv.setText("");
		// Empty fields block the scan; whitespace-only input counts as filled because the text is
		// not trimmed.
		if (!etYear.getText().toString().equals("") && !etArea.getText().toString().equals("")
				&& !etSno.getText().toString().equals(""))
		{
			startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_SCAN);
		}
		else
		{
			res_tv.setText(R.string.NoAllowed);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan does not pass this check, so the result text stays empty.
		if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK)
		{
			String scanned = data.getStringExtra("year") + "-" + data.getStringExtra("area") + "-"
					+ data.getStringExtra("sno");
			// Example: typed 10, 05 and 1234 with a scan giving 10-05-1234 shows the match
			// message. Any difference in a part, even a leading zero, shows the mismatch message
			// with the scanned number.
			res_tv.setText(scanned.equals(typedRingNo()) ? "环号一致：" + scanned : "环号不一致，足环为：" + scanned);
		}
	}

	private String typedRingNo()
	{
		return etYear.getText().toString() + "-" + etArea.getText().toString() + "-" + etSno.getText().toString();
	}
}

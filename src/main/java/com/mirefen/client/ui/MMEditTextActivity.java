/*
 * Full-screen editor for one text setting, described by a CEditText passed in the launch Intent.
 * It inflates a single-line or multi-line layout by the setting's type and pre-fills the text,
 * hint and tip. Save writes the typed text to the CEditText and to CrpaPreferences under its
 * preference_key, then finishes. Back finishes without storing anything.
 */
package com.mirefen.client.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.component.CEditText;
import com.mirefen.javabean.CrpaPreferences;

public class MMEditTextActivity extends Activity {
	/* 扩展字段 */
	public static final String extra = "MMEditText";
	private LinearLayout content;
	private MMImageButton leftBtn;
	private MMImageButton rightBtn;
	private TextView title;
	private LayoutInflater inflater;
	/**
	 * Static, so it is shared across instances; onDestroy resets it to null.
	 */
	public static CEditText ceditText;
	public View editText;
	private EditText content_et;
	private TextView wordcount;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_pref);
		inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The Intent must carry a CEditText under the key "MMEditText", since its fields are read
		// directly below.
		ceditText = (CEditText)getIntent().getParcelableExtra(extra);
		content = (LinearLayout)findViewById(R.id.content_lv);
		leftBtn = (MMImageButton)findViewById(R.id.title_btn4);
		rightBtn = (MMImageButton)findViewById(R.id.title_btn1);
		title = (TextView)findViewById(R.id.title);
		title.setText(ceditText.title);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setTitle(R.string.reback_title);
		leftBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_btn_back));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				content.removeView(editText);
				finish();
			}
		});
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setTitle(R.string.save_title);
		rightBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_btn_right_blue));
		rightBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String val = content_et.getText().toString();
				// The same text goes both into the in-memory object and into preferences under the
				// object's preference_key.
				ceditText.value = val;
				CrpaPreferences pref = new CrpaPreferences(MMEditTextActivity.this);
				pref.putString(ceditText.preference_key, val);
				content.removeView(editText);
				finish();
			}
		});
		// Only the literal "multi" picks the multi-line layout. Any other type, including null,
		// gets the single-line one, because equals is called on the literal.
		if("multi".equals(ceditText.type)) {
			editText = inflater.inflate(R.layout.edit_multi_text, null);
		} else {
			editText = inflater.inflate(R.layout.edit_single_text, null);
		}
		content.addView(editText, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Both layouts must provide the views content_et and wordcount, because they are looked up
		// inside whichever layout was inflated.
		content_et = (EditText)editText.findViewById(R.id.content_et);
		wordcount = (TextView)editText.findViewById(R.id.wordcount);
		content_et.setText(ceditText.value);
		content_et.setHint(ceditText.hint);
		// Despite its name, the wordcount view shows the tip text.
		wordcount.setText(ceditText.tip);
	}
	
	protected void onDestroy() {
		super.onDestroy();
		content = null;
		leftBtn = null;
		rightBtn = null;
		title = null;
		inflater = null;
		editText = null;
		ceditText = null;
		content_et = null;
		wordcount = null;
	}
}

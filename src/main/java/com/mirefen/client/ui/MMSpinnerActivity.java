/*
 * Dialog-style picker for the user's sex, stored in CrpaPreferences under "setting_person_sex". It
 * pre-checks the matching radio button from the saved value. Any later change saves the chosen
 * button's label and closes.
 */
package com.mirefen.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mirefen.R;
import com.mirefen.javabean.CrpaPreferences;

/**
 *性别选择 
 *@ClassName: MMSpinnerActivity
*/
public class MMSpinnerActivity extends Activity {
	
	private RadioGroup radioList;
	
	private RadioButton mmradiob;
	
	private RadioButton mmradiog;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sex_dialog);
		radioList = (RadioGroup)findViewById(R.id.radioList);
		mmradiob = (RadioButton)findViewById(R.id.mmradiob);
		mmradiog = (RadioButton)findViewById(R.id.mmradiog);
		CrpaPreferences pref = new CrpaPreferences(this);
		String sex = pref.getString("setting_person_sex");
		// An empty saved value leaves both buttons unchecked, and any non-empty value other than
		// "男" checks the second button. This runs before the listener is attached, so pre-checking
		// neither saves nor closes.
		if (!sex.equals("")) {
			if(sex.equals("男")){
				mmradiob.setChecked(true);
			} else {
				mmradiog.setChecked(true);
			}
		}
		radioList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton r = (RadioButton)group.findViewById(checkedId);
				String sex = r.getText().toString();
				new CrpaPreferences(MMSpinnerActivity.this).putString("setting_person_sex", sex);
				MMSpinnerActivity.this.finish();
			}
		});
	}
	
	
	/**
	 * Closes without changing the saved value.
	 */
	public void exitbutton0(View v) {
		finish();
	}  
	
	protected void onDestroy() {
		super.onDestroy();
		radioList = null;
		mmradiob = null;
		mmradiog = null;
	}
}

/*
 * Lets the user choose between mobile and email registration and opens Register with the matching
 * register_kind extra. It finishes itself, so Register's back action has to start it again. Its
 * own back action, from the title button or the back key, goes to Appstart.
 */
package com.mirefen.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.client.ui.MMImageButton;

/**
 * 选择邮箱注册或是手机注册
 */
public class RegisterItem extends Activity{
	private RelativeLayout register_mobile;
	private RelativeLayout register_email;
	private MMImageButton leftBtn;
	private MMImageButton rightBtn;
	private TextView title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.register_item);
		register_mobile = (RelativeLayout) this.findViewById(R.id.register_mobile_rl);
		register_mobile.setOnClickListener(new registerItemClick());
		register_email = (RelativeLayout) this.findViewById(R.id.register_email_rl);
		register_email.setOnClickListener(new registerItemClick());
		
		leftBtn = (MMImageButton) this.findViewById(R.id.title_btn4);
		title = (TextView)this.findViewById(R.id.title);
		rightBtn = (MMImageButton) this.findViewById(R.id.title_btn1);
		
		title.setText(R.string.app_register);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setTitle(R.string.reback_title);
		leftBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.title_btn_back));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				action_back();
			}
		});
		
		rightBtn.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Compares the clicked view with the two row fields. A view matching neither starts Register
	 * with no extras, and Register then falls back to the mobile form.
	 */
	private class registerItemClick implements View.OnClickListener{

		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(RegisterItem.this,Register.class);
			if(v == register_mobile ){
				intent.putExtra("register_kind", "mobile");
			}else if(v == register_email){
				intent.putExtra("register_kind", "email");
			}
			RegisterItem.this.startActivity(intent);
			RegisterItem.this.finish();
		}
		
	}
	private void action_back() {
		Intent intent = new Intent();
		intent.setClass(this,Appstart.class);
		startActivity(intent);
		this.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only down events trigger the return to Appstart; the event is then passed on to the
		// default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				action_back();
				
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}

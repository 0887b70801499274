/*
 * Shows one match's name and authorization code on the shared titled frame layout (main_pref). The
 * match-specific view is inflated into the frame's content container, and its fields are filled
 * from the local SQLite store using the "matchID" extra. The back button removes that view and
 * closes the screen, aama_next opens CollectionActivity, and onDestroy drops the view references.
 */
package com.mirefen.client.association;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirefen.R;
import com.mirefen.client.pegionmanager.CollectionActivity;
import com.mirefen.client.ui.MMImageButton;
import com.mirefen.javabean.Match;
import com.mirefen.sqlite.AccessSqlite;

public class MatchAuth extends Activity
{
	private LinearLayout content;
	private MMImageButton leftBtn;
	private MMImageButton rightBtn;
	private TextView title;//标题
	private LayoutInflater inflater;
	public View editText;
	private TextView matchName_tv;
	private EditText content_et;
	private TextView wordcount;
	
	/**
	 * Stays 0 when the intent carries no extras; otherwise it takes the "matchID" extra, or 0 if
	 * that key is absent.
	 */
	private int matchID;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//去除title bar   
	    requestWindowFeature(Window.FEATURE_NO_TITLE);  
		// The no-title feature request just above must come before this call, because Android
		// rejects window features requested after content is set.
		setContentView(R.layout.main_pref);
		//加载布局
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		content = (LinearLayout) findViewById(R.id.content_lv);
		leftBtn = (MMImageButton) findViewById(R.id.title_btn4);
		rightBtn = (MMImageButton) findViewById(R.id.title_btn1);
		title = (TextView) findViewById(R.id.title);
		//设置标题
		title.setText("赛事授权");
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setTitle(R.string.reback_title);
		leftBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_btn_back));
		leftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Detaches the inflated match view from the frame before the activity finishes.
				content.removeView(editText);
				finish();
			}
		});
		rightBtn.setVisibility(View.INVISIBLE);
		
		//赛事信息的开头
		editText = inflater.inflate(R.layout.app_association_matchauth, null);
		// The view was inflated without a parent, so its layout parameters are supplied here to
		// make it fill the container.
		content.addView(editText, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		matchName_tv=(TextView)editText.findViewById(R.id.aama_matchName_tv);
		content_et=(EditText)editText.findViewById(R.id.aama_authcode_et);
		wordcount=(TextView)editText.findViewById(R.id.aama_wordcount);
		Intent intent = getIntent();  
        Bundle bundle = intent.getExtras();  
        // getExtras returns null when the intent has no extras; in that case no lookup is done and
        // the views keep their layout text.
        if(bundle!=null)
        {
        	matchID = bundle.getInt("matchID",0);
        	
        	AccessSqlite accessSqlite = new AccessSqlite(this);
            // The database must be opened before getMatchById can query it.
            accessSqlite.openDatabase();
            Match m=accessSqlite.getMatchById(matchID);
        	content_et.setText(m.authCode);
        	matchName_tv.setText(m.matchName);
        }

		
	}
	
	public void aama_next(View v)
	{
		Intent intent = new Intent();
		intent.setClass(this, CollectionActivity.class);
		startActivity(intent);
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		this.content = null;
		this.leftBtn = null;
		this.rightBtn = null;
		this.title = null;
		this.inflater = null;
		this.editText = null;
		this.content_et=null;
		this.wordcount=null;
	}
	
}

/*
 * Registers a new match from a four-field form. aamr_regist checks network connectivity and that
 * no field is empty. It then builds a Match with blank or zero defaults and the current date, and
 * sends the same values as a "RegMatch" request through HttpRequestUtil. The JSON reply supplies
 * the server match id and the authorization code, and the match is then inserted into local
 * SQLite.
 */
package com.mirefen.client.association;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mirefen.R;
import com.mirefen.javabean.FTObject;
import com.mirefen.javabean.Match;
import com.mirefen.sqlite.AccessSqlite;
import com.mirefen.utils.CommUtils;
import com.mirefen.utils.HttpRequestUtil;
import com.mirefen.utils.IntentUtil;

import org.json.JSONObject;

public class MatchRegisteActivity extends Activity
{
	private EditText matchName_et;
	private EditText matchLong_et;
	private EditText pwd_et;
	private EditText count_et;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_association_matchregist);
		
		matchName_et=(EditText) findViewById(R.id.aamr_matchname_et);
		matchLong_et=(EditText) findViewById(R.id.aamr_matchlong_et);
		pwd_et=(EditText) findViewById(R.id.aamr_pwd_et);
		count_et=(EditText) findViewById(R.id.aamr_count_et);
	}
	
	/**
	 * 界面刷新
	 */
	@Override
    public void onResume() 
	{
        super.onResume();
    }
	
	/**
	 * 注册赛事信息
	 */
	public void aamr_regist(View v)
	{
		// When there is no connection only a toast is shown, and nothing is read or sent.
		if (!IntentUtil.isConnect(this)) 
		{
			CommUtils.toast(this, "网络连接不可用");
		} 
		else 
		{
			String matchName=this.matchName_et.getText().toString();
			String matchLong=this.matchLong_et.getText().toString();
			String pwd=this.pwd_et.getText().toString();
			String count=this.count_et.getText().toString();
			//数据不为空校验
			if(matchName.length()==0||matchLong .length()==0||pwd.length()==0||count.length()==0)
			{
				CommUtils.toast(this, "不允许为空");
				return;
			}
			//赛事信息
			Match m=new Match();
			m.matchName=matchName;
			m.orgIdx=0;
			m.gameAddress="";
			m.manager="";
			// parseFloat accepts text such as "350" or "350.5" and throws NumberFormatException
			// for non-numeric text.
			m.gameLong=Float.parseFloat(matchLong);
			m.serial="";
			m.kind="";
			m.status=0;
			m.lon=0;
			m.lat=0;
			// Every date field gets the current date from its own GetCurrentDate call.
			m.collectionDate=CommUtils.GetCurrentDate();
			m.flyDate=CommUtils.GetCurrentDate();
			m.closeDate=CommUtils.GetCurrentDate();
			m.weather="";
			m.windPower=0;
			m.windDirection="";
			m.sunRaise=CommUtils.GetCurrentDate();
			m.sunDown=CommUtils.GetCurrentDate();
			m.info="";
			m.CRCode="";
			
            FTObject ftObj = new FTObject();
            // The request keys mirror the Match fields; CoteID is sent as an empty string.
            ftObj.put("CoteID", "");
            ftObj.put("matchName", m.matchName);
            ftObj.put("orgIdx", m.orgIdx);
            ftObj.put("gameAddress", m.gameAddress);
            ftObj.put("manager",m.manager);
            ftObj.put("gameLong", m.gameLong);
            ftObj.put("serial",m.serial);
            ftObj.put("kind",m.kind);
            ftObj.put("status", m.status);
            ftObj.put("lon", m.lon);
            ftObj.put("lat", m.lat);
            ftObj.put("collectionDate", m.collectionDate);
            ftObj.put("flyDate", m.flyDate);
            ftObj.put("closeDate", m.closeDate);
            ftObj.put("weather", m.weather);
            ftObj.put("windPower",m.windPower);
            ftObj.put("windDirection", m.windDirection);
            ftObj.put("sunRaise",  m.sunRaise);
            ftObj.put("sunDown", m.sunDown);
            ftObj.put("info", m.info);
            ftObj.put("cRCCode", m.CRCode);
            
            String result=HttpRequestUtil.getSourceResult("RegMatch",ftObj.toString(),this,true);
			
            /***************************
             * 生成本地信息
             */
			JSONObject item;
			try 
			{
				item = new JSONObject(result);
				// matchID arrives as a string and is parsed; a negative value means the server
				// refused the registration.
				int matchID = Integer.parseInt(item.getString("matchID"));
				String authCode=item.getString("authCode");
				if(matchID<0)
				{
					CommUtils.toast(this, "赛事注册失败");
					return; 
				}
				else
				{
					// The server's id is kept in orgIdx, and authCode is saved so MatchAuth can
					// display it later.
					m.orgIdx=matchID;
					m.authCode=authCode;
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				CommUtils.toast(this, "赛事注册失败");
				return;
			}
			
			AccessSqlite accessSqlite = new AccessSqlite(this);
			accessSqlite.openDatabase();
			
			// A success toast appears only when insertMatch returns a positive value; otherwise
			// nothing is shown.
			if(accessSqlite.insertMatch(m)>0)
			{
				CommUtils.toast(this, "赛事注册完成");
			}
		}
			
	}
	
	/**
	 * Closes the form without registering anything.
	 */
	public void surn_back(View v)
	{
		finish();
	}
	
	
	
}

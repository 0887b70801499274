/*
 * Holds one member's profile and stores it in the app's default SharedPreferences as a single
 * serialized FTObject string under UserKey. setUser copies the fields into an FTObject keyed by
 * the *_key constants and commits its string form. strToObj reads that string back, parses it and
 * overwrites this instance's fields; it is reached through the Context constructor, initUser and
 * getUser. The static prefs handle is shared by every instance and is created lazily from
 * whichever Context first needs it.
 */
package com.mirefen.javabean;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

/**
 * 使用sharedPrefernce存储用户资料，用一个json对象存储
 * */
public class User {
	public String assitNo = "";
	public String email = "";
	public String mobile = "";
	public String pwd = "";
	public String memberName = "";
	public String shortName = "";
	public String state = "";
	public String city = "";
	public String county = "";
	public int orgIdx = 0;
	public String kind = "";
	public String linker = "";
	public float cash = 0;
	public Date cashDate = null;
	public float lon = 0;
	public float lat = 0;
	public String address = "";
	public String extendList = "";
	public String info = "";
	/**
	 * Starts as an empty array rather than null, so callers can read its length without a null
	 * check.
	 */
	public byte[] photo = new byte[0];
	public String crccode = "";
	
	/**
	 * Leaves every field at its declared default; nothing is loaded from preferences.
	 */
	public User(){
	}
	
	/**
	 * Loads the stored profile at once, so the new object reflects whatever string is stored under
	 * UserKey.
	 */
	public User(Context context){
		initUser(context);
	}
	
	/**
	 * Assigns each argument as given; photo keeps the caller's array reference, so later changes
	 * to that array show through this object.
	 */
	public User(String assitNo,String email,String mobile,String pwd, String memberName,String shortName,
			String state,String city, String county, int orgIdx,String kind,String linker,float cash,Date cashDate,
			float lon,float lat, String address, String extendList,String info,byte[] photo,String crccode){  
	    this.assitNo=assitNo;
	    this.email=email;
	    this.mobile=mobile;
	    this.pwd=pwd;
	    this.memberName=memberName;
	    this.shortName=shortName;
	    
	    this.state=state;
	    this.city=city;
	    this.county=county;
	    
	    this.orgIdx=orgIdx;
	    this.kind=kind;
	    this.linker=linker;
	    this.cash=cash;
	    this.cashDate=cashDate;
	    
	    this.lon = lon;
	    this.lat = lat;
	    this.address = address;
	    this.extendList = extendList;
	    this.info = info;
	    this.photo = photo;
	    this.crccode = crccode;
	}  
	
	/**
	 * Static and set by the first method call that has a Context; later calls reuse it even when
	 * they pass a different Context.
	 */
	public static SharedPreferences prefs = null;
	/**
	 * Preference key holding the whole serialized profile; the *_key constants below are names
	 * inside that string, not separate preference entries.
	 */
	final public static String UserKey = "CRPA_USER_KEY";
	final public static String assitNo_key = "AssitNo";
	final public static String email_key = "Email";
	final public static String mobile_key = "Mobile";
	final public static String pwd_key = "PWD";
	final public static String memberName_key = "MemberName";
	final public static String shortName_key = "ShortName";
	final public static String state_key = "State";
	final public static String city_key = "City";
	final public static String county_key = "County";
	final public static String orgIdx_key = "OrgIdx";
	final public static String kind_key = "Kind";
	final public static String linker_key = "Linker";
	final public static String cash_key = "Cash";
	final public static String cashDate_key = "CashDate";
	final public static String lon_key = "Lon";
	final public static String lat_key = "Lat";
	final public static String address_key = "Address";
	final public static String extendList_key = "ExtendList";
	final public static String info_key = "Info";
	final public static String photo_key = "Photo";
	final public static String crccode_key = "CRCCode";
	
	/**
	 * 用shareprefernce保存用户资料Json对象
	 * */
	public void setUser(Context context){
		if(null==prefs)
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		FTObject ftObj = new FTObject(); 
		ftObj.put(assitNo_key, assitNo); 
		ftObj.put(email_key, email); 
		ftObj.put(mobile_key, mobile); 
		ftObj.put(pwd_key, ""); // 密码不保存
		ftObj.put(memberName_key, memberName);
		ftObj.put(shortName_key, shortName); 
		ftObj.put(state_key, state); 
		ftObj.put(city_key, city);
		ftObj.put(county_key, county); 
		ftObj.put(orgIdx_key, orgIdx); 
		ftObj.put(kind_key, kind); 
		ftObj.put(linker_key, linker);
		ftObj.put(cash_key, cash); 
		ftObj.put(cashDate_key, "1987/06/04 11:55:55"); 
		ftObj.put(lon_key, lon);
		ftObj.put(lat_key, lat); 
		ftObj.put(address_key, address); 
		ftObj.put(extendList_key, extendList); 
		ftObj.put(info_key, info); 
		ftObj.put(crccode_key, crccode); 
		// commit writes synchronously before returning, and the whole string under UserKey is
		// replaced, so values from an earlier save are not merged in.
		prefs.edit().putString(UserKey, ftObj.toString()).commit();
	}
	
	/**
	 * Refills this same instance from preferences and returns it, so the result and the receiver
	 * are one object.
	 */
	public User getUser(Context context){
		return strToObj(context);
	}
	
	/**
	 * 返回FTObject类型的json字符串
	 * */
	public String getUserStr(Context context){
		if(null==prefs)
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns the raw stored string, or an empty string when nothing has been committed under
		// UserKey.
		String user = prefs.getString(UserKey, "");
		return user;
	}
	
	private void initUser(Context context){
		strToObj(context);
	}
	
	private User strToObj(Context context){
		if(null==prefs)
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String user = prefs.getString(UserKey, "");
		FTObject ftObj = new FTObject();
		ftObj.toMap(user);
		this.assitNo = String.valueOf(ftObj.get(assitNo_key,""));
		this.email = String.valueOf(ftObj.get(email_key,""));
		this.mobile = String.valueOf(ftObj.get(mobile_key,""));
		this.pwd = String.valueOf(ftObj.get(pwd_key,""));
		this.memberName = String.valueOf(ftObj.get(memberName_key,""));
		this.shortName = String.valueOf(ftObj.get(shortName_key,""));
		this.state = String.valueOf(ftObj.get(state_key,""));
		this.city = String.valueOf(ftObj.get(city_key,""));
		this.county = String.valueOf(ftObj.get(county_key,""));
		// Numbers are read back as objects and reparsed from their text, so a stored 12.5 comes
		// back as the text "12.5" and parses to 12.5f. Integer.parseInt and Float.parseFloat throw
		// NumberFormatException on non-numeric text, and nothing here catches it, so the exception
		// reaches getUser or the constructor.
		this.orgIdx = Integer.parseInt(ftObj.get(orgIdx_key,0).toString());
		this.kind = String.valueOf(ftObj.get(kind_key,""));
		this.linker = String.valueOf(ftObj.get(linker_key,""));
		this.cash = Float.parseFloat(ftObj.get(cash_key,0).toString());
		this.cashDate = new Date("1987/06/04 11:55:55");
		this.lon = Float.parseFloat(ftObj.get(lon_key,0).toString());
		this.lat = Float.parseFloat(ftObj.get(lat_key,0).toString());
		this.address = String.valueOf(ftObj.get(address_key,""));
		this.extendList = String.valueOf(ftObj.get(extendList_key,""));
		this.info = String.valueOf(ftObj.get(info_key,""));
		this.crccode = String.valueOf(ftObj.get(crccode_key,""));
		return this;
	}
}

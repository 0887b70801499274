/*
 * Static helpers for a pigeon-record app: they read comma-separated attribute lists from the
 * default shared preferences, falling back to string resources, and format pigeon attributes and
 * timestamps. A second group builds a plain-text device report: getPhoneInfo gathers build,
 * telephony, Wi-Fi, locale and network fields itself, then appends the SD card, IP, MAC, screen,
 * memory, CPU and SIM sections from the other helpers. getWeithAndHeight and getPhoneInfo need an
 * Activity, since the screen helper casts its context. None of the helpers keep state between
 * calls.
 */
package com.mirefen.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.mirefen.R;
import com.mirefen.javabean.CrpaPreferences;
import com.mirefen.javabean.Pigeon;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommUtils {
	/**
	 * Returns four entries that are all the same drawable ID, in a fresh mutable list.
	 */
	public static List<Integer> loadImage() {
		List<Integer> lstImage = new LinkedList<Integer>();
		lstImage.add(R.drawable.default_icon);
		lstImage.add(R.drawable.default_icon);
		lstImage.add(R.drawable.default_icon);
		lstImage.add(R.drawable.default_icon);
		return lstImage;
	}
	
	/**
	 * Uses the long duration; Toast must be shown from a thread with a Looper, normally the UI
	 * thread.
	 */
	public static void toast(Context context, String text){
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Splits the comma list from getValueByKey; an empty value gives a one-element array holding
	 * "", not an empty array.
	 */
	public static String[] getPigeonAttrArray(Context context, String key){
		String[] attrArray = getValueByKey(context, key).split(",");
		return attrArray;
	}
	
	/**
	 * Reads a raw preference by key; a missing or blank value first seeds the three pigeon
	 * attribute keys from resources, then reads the requested key through the same CrpaPreferences
	 * object. A non-blank value comes back with all whitespace removed, so "a, b" becomes "a,b".
	 * The resource fallback for a null preference store only covers "unifiedRingPrefix"; any other
	 * key returns "".
	 */
	public static String getValueByKey(Context context, String key){
		String returnValue = "";
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (sp != null) {
			Map<String,?> keyValMap = sp.getAll();
			Object value = keyValMap.get(key);
			// Blank counts as missing, so whitespace-only preferences are also reseeded.
			if(value == null || value.toString().trim().equals("")){
				CrpaPreferences prefs = new CrpaPreferences(context);
				Resources res = context.getResources(); 
				prefs.putString("pigeon_gender", res.getString(R.string.pigeonGender));
				prefs.putString("pigeon_eye", res.getString(R.string.pigeonEye));
				prefs.putString("pigeon_feather", res.getString(R.string.pigeonFeather));

				returnValue = prefs.getString(key);
			}else{
				returnValue =  CommUtils.replaceBlank(value.toString());
			}
		}else{
			Resources res = context.getResources(); 
			if(key.equals("unifiedRingPrefix")){
				returnValue = res.getString(R.string.unifiedRingPrefix);
			}
		}
		return returnValue;
	}
	
	/**
	 * The pattern matches every whitespace run, so all spaces, tabs and line breaks are removed,
	 * including those inside the text.
	 */
	public static String replaceBlank(String str) {
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}
	
	/**
	 * Builds "gender,eye,feather" labels from the pigeon's indexes, then ",other" when other is
	 * non-blank; otherwise a tab ends the string, for example "male,red,blue\t".
	 */
	public static String getPigeonAttrs(Context context, Pigeon p){
		StringBuffer pigeonAttrs = new StringBuffer();
		pigeonAttrs.append(getValueByIndex(context, "gender", p.gender));
		pigeonAttrs.append("," + getValueByIndex(context, "eye", p.eye));
		pigeonAttrs.append("," + getValueByIndex(context, "feather", p.feather));
		pigeonAttrs.append((p.other != null && !p.other.trim().equals("") ? "," + p.other : "\t"));
		
		return pigeonAttrs.toString();
	}
	
	/**
	 * Maps an index to a label from the comma list stored under key, or from the matching resource
	 * string when the preference is missing or blank. For a stored "male, female", whitespace is
	 * removed and the list split, so index 1 gives "female", while index 5 is past the end and
	 * falls back to element 0, "male". Keys other than gender, eye and feather with no stored
	 * value return "".
	 */
	public static String getValueByIndex(Context context, String key, int index){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (sp != null) {
			Map<String,?> keyValMap = sp.getAll();
			Object value = keyValMap.get(key);
			if(value != null && !value.toString().trim().equals("")){
				String valArray[] = CommUtils.replaceBlank(value.toString()).split(",");
				return (index < valArray.length ? valArray[index].trim() : valArray[0].trim());
			}
		}
		
		String value = null;
		Resources res = context.getResources(); 
		if(key.equals("gender")){
			value = res.getString(R.string.pigeonGender);
		}else if(key.equals("eye")){
			value = res.getString(R.string.pigeonEye);
		}else if(key.equals("feather")){
			value =  res.getString(R.string.pigeonFeather);
		}
		String valArray[];
		if(value != null && !value.trim().equals("")){
			valArray = value.split(",");
			return (index < valArray.length ? valArray[index].trim() : valArray[0].trim());
		}
		
		return "";
	}
	
	/**
	 * Round-trips the current time through text, so milliseconds are dropped; a parse failure
	 * would give null.
	 */
	public static Date dateNow(){
		return strToDateTime(GetCurrentDate());
	}
	
	/**
	 * Fields are not zero-padded, so a minute of 7 appears as "7" rather than "07"; strToDateTime
	 * still parses such text.
	 */
	public static String GetCurrentDate() {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based
		String when = String.valueOf(c.get(Calendar.YEAR)) + "-"
				+ String.valueOf(c.get(Calendar.MONTH) + 1) + "-"
				+ String.valueOf(c.get(Calendar.DAY_OF_MONTH)) + " "
				+ String.valueOf(c.get(Calendar.HOUR_OF_DAY)) + ":"
				+ String.valueOf(c.get(Calendar.MINUTE)) + ":"
				+ String.valueOf(c.get(Calendar.SECOND));
		return when;
	}
	
	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone; null input or text that fails to
	 * parse returns null rather than throwing.
	 */
	public static Date strToDateTime(String s) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		
		if (s == null) {
	        return null;
	    }
	    try  
	    {
	    	return sdf.parse(s);  
	    }  
	    catch (ParseException e){  
	    }
	    	return null;  
	}
	
	public static boolean isEmailValid(String email) {
	    boolean isValid = false;

	    String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";

	    CharSequence inputStr = email;

	    Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);

	    Matcher matcher = pattern.matcher(inputStr);

	    if (matcher.matches())
	    {
	        isValid = true;
	    }

	    return isValid;
	}
	
	
	  
    /**
     * Concatenates labelled sections, each led by a blank line, into one string. Telephony and
     * Wi-Fi values that come back null are turned into "" before use, but androidId is used
     * directly.
     */
    public static String getPhoneInfo(Context context) {  
        String PhoneInfo = "BOARD 主板";  
        PhoneInfo += "\nBOARD: " + android.os.Build.BOARD;  
        PhoneInfo += ", \nBOOTLOADER: " + android.os.Build.BOOTLOADER;
        PhoneInfo += "\n\nBRAND 运营商";
        PhoneInfo += "\nBRAND: " + android.os.Build.BRAND;
        PhoneInfo += ", \nCPU_ABI: " + android.os.Build.CPU_ABI;
        PhoneInfo += ", \nCPU_ABI2: " + android.os.Build.CPU_ABI2;
        PhoneInfo += "\n\nDEVICE 驱动";
        PhoneInfo += "\nDEVICE: " + android.os.Build.DEVICE;  
        PhoneInfo += "\n\nDISPLAY 显示";
        PhoneInfo += "\nDISPLAY: " + android.os.Build.DISPLAY;         
        PhoneInfo += "\n\n指纹";  
        PhoneInfo += "\nFINGERPRINT: " + android.os.Build.FINGERPRINT;          
        PhoneInfo += "\n\nHARDWARE 硬件";  
        PhoneInfo += "\nHARDWARE: " + android.os.Build.HARDWARE;         
        PhoneInfo += ", \nHOST: " + android.os.Build.HOST;  
        PhoneInfo += ", \nID: " + android.os.Build.ID;
        PhoneInfo += "\n\nMANUFACTURER 生产厂家";
        PhoneInfo += "\nMANUFACTURER: " + android.os.Build.MANUFACTURER;
        PhoneInfo += "\n\nMODEL 机型";
        PhoneInfo += "\nMODEL): " + android.os.Build.MODEL;
        PhoneInfo += ", \nPRODUCT: " + android.os.Build.PRODUCT;
        PhoneInfo += ", \nRADIO: " + android.os.Build.RADIO;
        PhoneInfo += ", \nRADITAGSO: " + android.os.Build.TAGS;
        PhoneInfo += ", \nTIME: " + android.os.Build.TIME;
        PhoneInfo += ", \nTYPE: " + android.os.Build.TYPE;
        PhoneInfo += ", \nUSER: " + android.os.Build.USER; 
        PhoneInfo += "\n\nVERSION.RELEASE 固件版本";
        PhoneInfo += "\nVERSION.RELEASE: " + android.os.Build.VERSION.RELEASE;
        PhoneInfo += ", \nVERSION.CODENAME: " + android.os.Build.VERSION.CODENAME;
        PhoneInfo += "\n\nVERSION.INCREMENTAL 基带版本";
        PhoneInfo += "\nVERSION.INCREMENTAL: " + android.os.Build.VERSION.INCREMENTAL;
        PhoneInfo += "\n\nVERSION.SDK SDK版本";
        PhoneInfo += "\nVERSION.SDK: " + android.os.Build.VERSION.SDK;
        PhoneInfo += ", \nVERSION.SDK_INT: " + android.os.Build.VERSION.SDK_INT;
        PhoneInfo += "\n\nVERSION_CODES 版本";
        PhoneInfo += "\nVERSION_CODES.BASE: " + android.os.Build.VERSION_CODES.BASE;
        PhoneInfo += "\nVERSION_CODES.BASE_1_1: " + android.os.Build.VERSION_CODES.BASE_1_1;
        PhoneInfo += "\nVERSION_CODES.CUPCAKE: " + android.os.Build.VERSION_CODES.CUPCAKE;
        PhoneInfo += "\nVERSION_CODES.CUR_DEVELOPMENT: " + android.os.Build.VERSION_CODES.CUR_DEVELOPMENT;
        PhoneInfo += "\nVERSION_CODES.DONUT: " + android.os.Build.VERSION_CODES.DONUT;
        PhoneInfo += "\nVERSION_CODES.ECLAIR: " + android.os.Build.VERSION_CODES.ECLAIR;
        PhoneInfo += "\nVERSION_CODES.ECLAIR_0_1: " + android.os.Build.VERSION_CODES.ECLAIR_0_1;
        PhoneInfo += "\nVERSION_CODES.ECLAIR_MR1: " + android.os.Build.VERSION_CODES.ECLAIR_MR1;
        PhoneInfo += "\nVERSION_CODES.FROYO: " + android.os.Build.VERSION_CODES.FROYO;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);   
        String tmDevice,tmSerial,androidId;   
        tmDevice = "" + ((tm.getDeviceId() == null)?"":tm.getDeviceId());   
        tmSerial = "" + ((tm.getSimSerialNumber() == null)?"":tm.getSimSerialNumber());   
        androidId = android.provider.Settings.Secure.getString(context.getContentResolver(),   android.provider.Settings.Secure.ANDROID_ID);    
        // The high half of the UUID is the androidId hash sign-extended to a long; the low half
        // ORs the device-ID hash, shifted into the upper 32 bits, with the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(),  
                ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());  
        String uniqueId = deviceUuid.toString();   
        String imsi = "" + ((tm.getSubscriberId() == null)?"":tm.getSubscriberId());
        String phone = "" + ((tm.getLine1Number() == null)?"":tm.getLine1Number());
        String country = tm.getSimCountryIso();
        PhoneInfo += "\n\n手机信息 ";
        PhoneInfo += "\nDeviceId(设备ID): " + tmDevice;
        PhoneInfo += "\nSimSerialNumber(序列号): " + tmSerial;
        PhoneInfo += "\nandroidId(androidId): " +  androidId;
        PhoneInfo += "\n设备ID: " + uniqueId;
        PhoneInfo += "\nimsi: " + imsi;
        PhoneInfo += "\nphone: " + phone;
        PhoneInfo += "\ncountry: " + country;
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);   
        WifiInfo wifiInfo = wm.getConnectionInfo();
        String macAdr = "" + ((wifiInfo.getMacAddress() == null)?"":wifiInfo.getMacAddress());
        PhoneInfo += "\n\nWIFI信息 ";
        PhoneInfo += "\nmac: " + macAdr;
        String sLanguage = "" + Locale.getDefault().getLanguage();
        PhoneInfo += "\n\n默认语种 ";
        PhoneInfo += "\nLanguage: " + sLanguage;
        // Stays "" when there is no connected network or the type matches none of the branches;
        // any mobile connection is labelled "3G" whatever its actual generation.
        String sNetwork ="";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo info = manager.getActiveNetworkInfo();  
        if (info != null && info.isConnected()) {  
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            	sNetwork = "3G";
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            	sNetwork = "wifi";
            }else if (info.getType() == ConnectivityManager.TYPE_WIMAX) {
            	sNetwork = "WIMAX";
            }else if (info.getType() == ConnectivityManager.TYPE_MOBILE_DUN) {
            	sNetwork = "DUN";
            }else if (info.getType() == ConnectivityManager.TYPE_MOBILE_HIPRI) {
            	sNetwork = "HIPRI";
            }else if (info.getType() == ConnectivityManager.TYPE_MOBILE_MMS) {
            	sNetwork = "MMS";
            }else if (info.getType() == ConnectivityManager.TYPE_MOBILE_SUPL) {
            	sNetwork = "SUPL";
            }
        } 
        PhoneInfo += "\n\nNetwork信息 ";
        PhoneInfo += "\nNetwork: " + sNetwork;
        PhoneInfo += "\n\nSD卡信息";
        PhoneInfo += "\n" + getSDCardInfo();
        PhoneInfo += "\n\nIPAddress1";
        PhoneInfo += "\n"+ getLocalIpAddress(context);
        PhoneInfo += "\n\nIPAddress2";
        PhoneInfo += "\n"+getLocalIpAddress2(context);
        PhoneInfo += "\n\nMacAddress";
        PhoneInfo += "\n"+getMacAddress(context);
        PhoneInfo += "\n\n屏幕像素";
        PhoneInfo += "\n"+getWeithAndHeight(context);
        PhoneInfo += "\n\n内存使用情况";
        PhoneInfo += "\n"+getSystemMemory(context);
        PhoneInfo += "\n\nCPU信息";
        PhoneInfo += "\n"+getCpuInfo();
        PhoneInfo += "\n\nSIM卡信息";
        PhoneInfo += "\n"+getSimCardInfo(context);
        return PhoneInfo;  
    }
    
    
    
    /**
     * Sizes are byte counts from block count times block size, e.g. 1000 blocks of 4096 bytes
     * print as 4096000; an unmounted card gives "".
     */
    public static String getSDCardInfo(){
    	String str = "";
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    		File file = Environment.getExternalStorageDirectory();  
            StatFs statFs = new StatFs(file.getPath());  
            long blockSize = statFs.getBlockSize();  
            long totalBlocks = statFs.getBlockCount();  
            long availableBlocks = statFs.getAvailableBlocks();  
            
            str = "空间总容量:" + String.valueOf(totalBlocks * blockSize) + "\n";
            str += "可用空间:" + String.valueOf(availableBlocks * blockSize);
    	}
        
        return str;
    }
    
    
    /**
     * Returns the first non-loopback address over all interfaces, which may be IPv6 or from a
     * non-Wi-Fi interface; no match or a SocketException gives "".
     */
    public static String getLocalIpAddress(Context context) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return "IpAddress1:" + inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }
    
    /**
     * Returns only the "IpAddress2:" prefix when Wi-Fi is off or there is no connection info.
     */
    public static String getLocalIpAddress2(Context context) {
    	WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    	if(!wifiManager.isWifiEnabled())
    		return "IpAddress2:";
    	WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    	    	
    	int ipAddress;
    	String ip;
    	if(wifiInfo == null){
    		return "IpAddress2:";
    	}else{
    		ipAddress = wifiInfo.getIpAddress();
    		ip = intToIp(ipAddress);
    		
    		return "IpAddress2:" + ip;
    	}
    }
           
    private static String intToIp(int i) {
         return (i & 0xFF) + "." +
         ((i >> 8) & 0xFF) + "." +
         ((i >> 16) & 0xFF) + "." +
         (i >> 24 & 0xFF);
    }

       
    
    /**
     * An instance method, unlike the rest, so it needs a CommUtils object; it fetches the given
     * URL and returns the body, each line followed by "\n", behind "NetIP:". Non-200 responses and
     * I/O errors return "", and the connection is closed in finally on every path.
     */
    public  String GetNetIp(String ipaddr) {      
      URL infoUrl = null;      
      InputStream inStream = null;      
      HttpURLConnection httpConnection = null;      
      try {      
              infoUrl = new URL(ipaddr);      
              URLConnection connection = infoUrl.openConnection();      
              httpConnection = (HttpURLConnection) connection;      
              int responseCode = httpConnection.getResponseCode();      
              if (responseCode == HttpURLConnection.HTTP_OK) {      
                      inStream = httpConnection.getInputStream();      
                      BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));      
                      StringBuilder strber = new StringBuilder();      
                      String line = null;      
                      while ((line = reader.readLine()) != null)      
                              strber.append(line + "\n");      
                      inStream.close();      
                      return "NetIP:" + strber.toString();      
              }      
      } catch (MalformedURLException e) {      
              e.printStackTrace();      
      } catch (IOException e) {      
              e.printStackTrace();      
      } finally {
              if (httpConnection != null)
                      httpConnection.disconnect();
      }      
      return "";       
    } 
    
    /**
     * A null MAC from WifiInfo is concatenated as the text "null".
     */
    public static String getMacAddress(Context context) {
    	String result = "";
    	WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    	WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    	    	
    	String macAddress;
    	if(wifiInfo == null){
    		return "MacAddress:";
    	}else{
    		macAddress = wifiInfo.getMacAddress();
    		result = macAddress;
    		
    		return "MacAddress:" + result;
    	}
    }
    
    
    /**
     * Throws ClassCastException unless context is an Activity. The printed width and height come
     * from the WindowManager's default display, while density and DPI come from the metrics filled
     * through the Activity.
     */
    public static String getWeithAndHeight(Context context){   
    	DisplayMetrics dm = new DisplayMetrics();
    	((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    	
    	int screenWidth = dm.widthPixels;
    	int screenHeight = dm.heightPixels;
    	float density  = dm.density;
    	int densityDpi = dm.densityDpi;
    	
    	WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	int width = mWindowManager.getDefaultDisplay().getWidth();
    	int height = mWindowManager.getDefaultDisplay().getHeight();
    	
    	String str = "(像素)宽:" + width + "\n";
    	str += "(像素)高:" + height + "\n";
    	str += "屏幕密度（0.75 / 1.0 / 1.5）:" + density + "\n";
    	str += "屏幕密度DPI（120 / 160 / 240）:" + densityDpi;
    	
    	return str;
    }
    
    
    
    /**
     * Combines the formatted available and total memory on two lines.
     */
    public static String getSystemMemory(Context context) {
        String availMemory = getAvailMemory(context);
        String totalMemory = getTotalMemory(context);

        String str = "可用内存:" + availMemory + "\n";
        str += "总内存:" + totalMemory;
        
        return str;
        
    }

    /**
     * Formats the system-wide available memory from ActivityManager into a readable size string.
     */
    public static String getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        return Formatter.formatFileSize(new ContextWrapper(context)
                .getBaseContext(), mi.availMem);
    }

    /**
     * Reads only the first line of /proc/meminfo, e.g. "MemTotal: 2048000 kB", whose second field
     * is kilobytes, so 2048000 × 1024 bytes is formatted. An IOException leaves the value at 0,
     * formatted as a zero size.
     */
    public static String getTotalMemory(Context context) {
        long initial_memory = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fr, 8192);
            String line = reader.readLine();
            String[] fields = line.split("\\s+");
            for (String num : fields) {
                // Logs every field, using the whole line as the log tag.
                Log.i(line, num + "\t");
            }
            initial_memory = Long.valueOf(fields[1]).longValue() * 1024;
            reader.close();
        } catch (IOException e) {
        }
        return Formatter.formatFileSize(new ContextWrapper(context)
                .getBaseContext(), initial_memory);
    }
    
    /**
     * Takes the first two lines of /proc/cpuinfo and skips each line's first two fields, the name
     * and ":". For "Processor : ARMv7 Processor rev 0" the model becomes "ARMv7 Processor rev 0 "
     * with a trailing space, and from the second line only the third field is kept; an IOException
     * leaves both parts empty.
     */
    public static String getCpuInfo(){
        String line="";
        String[] cpuInfo={"",""}; 
        String[] fields; 
        try {
                FileReader fr = new FileReader("/proc/cpuinfo"); 
                BufferedReader reader = new BufferedReader(fr, 8192); 
                line = reader.readLine(); 
                fields = line.split("\\s+"); 
                for (int i = 2; i < fields.length; i++) { 
                    cpuInfo[0] = cpuInfo[0] + fields[i] + " "; 
                    } 
                    line = reader.readLine(); 
                    fields = line.split("\\s+"); 
                    cpuInfo[1] += fields[2]; 
                    reader.close(); 
            } catch (IOException e) { 
                
            }
        
        String str = "1-cpu型号:" + cpuInfo[0] + "\n";
        str += "2-cpu频率:" + cpuInfo[1];
        
        return str;
    }
    
    /**
     * Many TelephonyManager queries here have their results discarded; only the line number,
     * device ID, subscriber ID and the derived carrier label reach the returned text, and null
     * values print as "null".
     */
    public static String getSimCardInfo(Context context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        tm.getCallState();

        tm.getCellLocation();
        CellLocation.requestLocationUpdate();
        tm.getDataActivity();
        tm.getDataState();
        String Imei = tm.getDeviceId();
        tm.getDeviceSoftwareVersion();
        String phoneNum = tm.getLine1Number();

        tm.getNetworkCountryIso();  
        tm.getNetworkOperator();
        tm.getNetworkOperatorName();


        tm.getNetworkType();




        tm.getPhoneType();


        tm.getSimCountryIso();

        tm.getSimOperator();

        tm.getSimOperatorName();

        tm.getSimSerialNumber();

        tm.getSimState();

        tm.getSubscriberId();

        tm.getVoiceMailAlphaTag();

        tm.getVoiceMailNumber();

        tm.hasIccCard();

        tm.isNetworkRoaming();

        // A null subscriber ID gives the unknown label, and the prefix checks pick a carrier
        // label; a non-null ID with no matching prefix leaves ProvidersName null, printed as
        // "null".
        String ProvidersName = null; 
        String IMSI = tm.getSubscriberId(); 
        if(IMSI==null) 
        { 
                ProvidersName = "未知"; 
        } 
        else 
        { 
            if(IMSI.startsWith("46000") || IMSI.startsWith("46002")) 
            { 
               ProvidersName = "中国移动"; 
            }  
            else if(IMSI.startsWith("46001")) 
            { 
               ProvidersName = "中国联通"; 
            } 
            else if(IMSI.startsWith("46003")) 
            { 
               ProvidersName = "中国电信"; 
            } 
        }



        List<NeighboringCellInfo> infos = tm.getNeighboringCellInfo();
        // A null neighbour list is swapped for an empty list, so the loop runs zero times instead
        // of throwing.
        for(NeighboringCellInfo info : infos == null ? new LinkedList<NeighboringCellInfo>() : infos){
            info.getCid();
            info.getLac();
            info.getNetworkType();
            info.getPsc();
            info.getRssi();
        }

        String str = "手机号码:" + phoneNum + "\n";
        str += "服务商：" + ProvidersName + "\n";
        str += "IMSI：" + IMSI + "\n";
        str += "IMEI：" + Imei;
        
        return str;
    }
	
}

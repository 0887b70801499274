/*
 * Sends requests to a web service over Apache HttpClient and returns the response bodies as
 * strings. getSourceResult is the encrypted entry point. It checks connectivity, encrypts the JSON
 * payload and posts it through postRequest as the form field value, with the service mode in the
 * query string, and it can decrypt the reply. getRequest and postRequest each build a fresh client
 * per call, route through a proxy for one network type and use 6-second connect and read timeouts.
 * They return the body only for HTTP 200, and every failure path returns null instead of throwing.
 */
package com.mirefen.utils;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 获取Web服务接口访问
 * */
public class HttpRequestUtil {
	/**
	 * 获取Web服务接口访问结果（可以解析访问结果）
	 * @questType 服务类型名称
	 * @Value 请求JSON数据字符串 
	 * @context 请求所属Activity上下文  
	 * */
	public static String getSourceResult(String questType, String value, Context context,boolean whetherDecrypt){
		// Stays null when offline, when encryption or the request throws, or when postRequest
		// returns null; the toast is the only sign of the offline case.
		String decrypt = null;
		if(!IntentUtil.isConnect(context)){
			CommUtils.toast(context, "网络连接不可用");
		}else{
			Map<String, String> params = new HashMap<String, String>();
			try {
				params.put("value", SimpleCrypto.Encrypt("YOUR_CRYPTO_KEY", value));
				// The base address comes from the crpa.service system property when it is set,
				// otherwise from the built-in default; questType is appended unencoded after
				// mode=.
				String requestUrl = System.getProperty("crpa.service", "http://www.crpa-service.example:80/ApplicationModules/CRPA/connectors/ashx/crpa.ashx") + "?mode=" +questType;
				String result = postRequest(requestUrl, params, context);
				// 解密失败时保留原始结果
				decrypt = result;
				// Decryption runs only when the caller asks for it and a body arrived, so a failed
				// request yields null rather than a decrypt error.
				if(whetherDecrypt == true && result != null){
					decrypt = SimpleCrypto.Decrypt("YOUR_CRYPTO_KEY", result);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return decrypt;
	}
	
	/**
	 * Get genre web-service request page content.
	 * */
	public static String getRequest(String url, Map<String, String> paramMap,Context mContext) {
		String result = null;
		try {
			StringBuffer sb = new StringBuffer();
			if(null != paramMap && !paramMap.isEmpty()) {
				Iterator<Map.Entry<String, String>> it = paramMap.entrySet()
						.iterator();
				while(it.hasNext()) {
					Map.Entry<String, String> param = it.next();
					String key = param.getKey();
					String val = param.getValue();
					// The separator is ? only for the first parameter, and only when url has no
					// query yet. For url a?x=1 and the map {k: "v w"}, the result is a?x=1&k=v+w,
					// because URLEncoder encodes spaces as +. Parameter order follows the map's
					// iteration order.
					sb.append((sb.length() == 0 && url.indexOf('?') < 0 ? "?" : "&")
							+ URLEncoder.encode(key, HTTP.UTF_8) + "=" + URLEncoder.encode(val, HTTP.UTF_8));
				}
			}
			HttpGet httpGetRequest = new HttpGet(url + sb.toString());
			// 新建HttpClient对象
			DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
			// The proxy applies only to this network type; all other types connect directly.
			if(IntentUtil.getNetType(mContext).equals("CMWAP")){
				HttpHost proxy = new HttpHost("10.0.0.172", 80);//代理IP地址，端口号
				defaultHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
			//设置连接超时时间，当对方没有回应时不会一直卡着耽误时间，提升用户体验。
			defaultHttpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 6000);
			//设置读取超时时间，将在从连接中读取数据时延迟。如果超时后没有数据的间隔则抛出java.net.SocketTimeoutException: Read timed out异常。
			defaultHttpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 6000);
	    	// The inner try ties the finally shutdown to this client, so its connections are
	    	// released whether execute succeeds, returns an error status or throws.
	    	try 
	    	{  
	    		// 获取HttpResponse实例
				HttpResponse httpResponse = defaultHttpClient.execute(httpGetRequest);
				// Any status other than 200 leaves result null, the same value returned on
				// exceptions, so callers cannot tell the two cases apart.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){  
					// 获取返回的数据  
					result = EntityUtils.toString(httpResponse.getEntity());
				}
			} catch (Exception e) {  
				e.printStackTrace();  
			} finally {
				// 释放连接
				defaultHttpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
		return result;
	}
	
	/**
	 * 
	 * Get genre web-server request page content.
	 * */
	public static String postRequest(String url, Map<String, String> paramMap,Context mContext) {
		String result = null;
		try {
			HttpPost httpPostRequest = new HttpPost(url);
			//1.实体类参数列表 
            List <NameValuePair> httpParams = new ArrayList<NameValuePair>();
            // The form entity is set only for a non-empty map, so a null or empty map sends a POST
            // with no body; values are sent as UTF-8 urlencoded pairs.
            if(paramMap != null && !paramMap.isEmpty()) 
			{
				Iterator<Map.Entry<String, String>> it = paramMap.entrySet().iterator();
				while(it.hasNext()) {
					Map.Entry<String, String> param = it.next();
					String key = param.getKey();
					String val = param.getValue();
					httpParams.add(new BasicNameValuePair(key,val));
				}
				//2.设置请求参数UTF-8编码
				httpPostRequest.setEntity(new UrlEncodedFormEntity(httpParams,HTTP.UTF_8));
			}
            // 新建HttpClient对象
			DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
			if(IntentUtil.getNetType(mContext).equals("CMWAP")){
				HttpHost proxy = new HttpHost("10.0.0.172", 80);//代理IP地址，端口号
				defaultHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
			//设置连接超时时间，当对方没有回应时不会一直卡着耽误时间，提升用户体验。
			defaultHttpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 6000);
			//设置读取超时时间，将在从连接中读取数据时延迟。如果超时后没有数据的间隔则抛出java.net.SocketTimeoutException: Read timed out异常。
			defaultHttpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 6000);
	    	// Same status and cleanup rules as getRequest: only 200 yields the body, and the
	    	// client is shut down in every case.
	    	try 
	    	{  
	    		// 获取HttpResponse实例
				HttpResponse httpResponse = defaultHttpClient.execute(httpPostRequest);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){  
					// 获取返回的数据  
					result = EntityUtils.toString(httpResponse.getEntity());
				}
			} catch (Exception e) {  
				e.printStackTrace();  
			} finally {
				// 释放连接
				defaultHttpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
		return result;
	}
}

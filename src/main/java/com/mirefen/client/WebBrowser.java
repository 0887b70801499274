/*
 * Shows a web page in a WebView under a title bar. The title and address come from the "title" and
 * "url" extras when any extras are present, and from the fields' defaults otherwise. onCreate sets
 * up the title buttons and progress reporting. settingWebView then sets zoom, JavaScript, caching
 * and in-view link handling before loading openUrl, and back from the title button or the key
 * finishes the activity.
 */
package com.mirefen.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirefen.R;
import com.mirefen.client.ui.MMImageButton;

public class WebBrowser extends Activity{
	private MMImageButton leftBtn;
	private MMImageButton rightBtn;
	private TextView title;
	private WebView webView;

	/**
	 * Lets the anonymous WebChromeClient reach the activity's progress bar.
	 */
	final Activity context = this;
	//加载网页
	String topTitle = "示例网";
	String openUrl ="http://www.portal.example/";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//requestWindowFeature 必须在 setContentView 之前调用
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.webview);
		
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Any extras at all replace both defaults, so callers such as Register.agreement pass both
		// keys.
		if(bundle != null){
			topTitle = bundle.getString("title");
			openUrl = bundle.getString("url");
		}
		leftBtn = (MMImageButton) this.findViewById(R.id.title_btn4);
		title = (TextView)this.findViewById(R.id.title);
		rightBtn = (MMImageButton) this.findViewById(R.id.title_btn1);
		
		title.setText(topTitle);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setTitle(R.string.reback_title);
		leftBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.title_btn_back));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				action_back();
			}
		});
		
		// The right button is hidden, though it is still wired to action_about.
		rightBtn.setVisibility(View.INVISIBLE);
		rightBtn.setTitle(R.string.app_reply);
		rightBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.title_btn_right_blue));
		rightBtn.setFocusable(true);
		rightBtn.setFocusableInTouchMode(true);
		rightBtn.requestFocus();
		rightBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				action_about(v);
			}
		});
		
		
		webView = (WebView) this.findViewById(R.id.webView);
        // Colour 0 is fully transparent, so the layout behind the page shows through.
        webView.setBackgroundColor(0);  
        webView.setLongClickable(true);

        webView.setWebChromeClient(new WebChromeClient() {  
            public void onProgressChanged(WebView view, int progress) {  
                // WebView progress runs from 0 to 100 while the window progress bar runs from 0 to
                // 10000, so the value is scaled by 100; for example, 45 becomes 4500.
                context.setProgress(progress * 100);  
            }  
        });
        settingWebView();
	}
 
	private void settingWebView(){
        // 获取屏幕密度  
        int dpi = this.getResources().getDisplayMetrics().densityDpi;  
          
        // ZoomDensity 指定页面缩放的默认密度  
        ZoomDensity zoomDensity = ZoomDensity.MEDIUM;  
          
        // Low, medium and high densities map to CLOSE, MEDIUM and FAR; any other density keeps
        // MEDIUM.
        switch (dpi) {  
        case DisplayMetrics.DENSITY_LOW:  
            zoomDensity = ZoomDensity.CLOSE;  
            break;  
        case DisplayMetrics.DENSITY_MEDIUM:  
            zoomDensity = ZoomDensity.MEDIUM;  
            break;  
        case DisplayMetrics.DENSITY_HIGH:  
            zoomDensity = ZoomDensity.FAR;  
            break;  
        default:  
            break;  
        } 
        // 设定页面的缩放密度  
        webView.getSettings().setDefaultZoom(zoomDensity); 
        
        // 设置使用屏幕上的像素密度  
        webView.getSettings().setUseWideViewPort(true); 
        webView.getSettings().setLoadWithOverviewMode(true); 
        
        // 设置可以支持缩放  
        webView.getSettings().setSupportZoom(true);
        // 启用 JavaScript  
        webView.getSettings().setJavaScriptEnabled(true);
        // 不允许页面访问本地文件
        webView.getSettings().setAllowFileAccess(false);
        
        //webview 优先使用缓存：  
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        
        // 将缩放控件放到页面右下角  
        View fakeView = webView.getZoomControls();
        // The zoom controls are added to the window's content frame rather than to the WebView,
        // and placed at the bottom right with a 10 pixel margin on each side.
        FrameLayout realview = (FrameLayout) getWindow().getDecorView()  
                .findViewById(android.R.id.content);  
          
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(  
                FrameLayout.LayoutParams.WRAP_CONTENT,  
                FrameLayout.LayoutParams.WRAP_CONTENT,  
                Gravity.BOTTOM | Gravity.RIGHT); 
        params.bottomMargin = 10;  
        params.rightMargin = 10;  
        realview.addView(fakeView, params); 
        
        // Loads every followed link inside this WebView and returns true, so no other app is asked
        // to handle it.
        webView.setWebViewClient(new WebViewClient() {  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                view.loadUrl(url);
                return true;  
            }  
        });  
        // Runs after the settings and client above, so the first page loads with them in place.
        webView.loadUrl(openUrl);
        webView.requestFocus();
	}
	
 
	
	private void action_back() {
		this.finish();
	}
 
	public void action_about(View v) {
		Toast.makeText(this, "关于", Toast.LENGTH_SHORT).show();
	}
 
 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the event is then passed on to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				action_back();
				
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//当一个activity被设置成SINGLE_TASK或者SINGLE_INSTANCE后，
		//只会创建一个此Activity的实例，再此启动此Activity，不会创建新的，而是走此方法
	}
	
}

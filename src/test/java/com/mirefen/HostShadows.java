package com.mirefen;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host, as robolectric.properties lists it: Robolectric's own shadows of the tab classes fake
 * them (no tabs, no child activity), so empty ones let the real framework run MainCrpa's tabs;
 * and WebView's zoom controls are a plain view while zoom is supported, as the system WebView gives.
 */
public class HostShadows {
	@Implements(ActivityGroup.class)
	public static class ActivityGroupShadow extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ActivityGroupShadow {
	}

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SdkSandboxActivityAuthorityShadow {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	@Implements(WebView.class)
	public static class WebViewShadow extends ShadowWebView {
		@RealObject
		private WebView webView;

		@Implementation
		protected View getZoomControls() {
			return webView.getSettings().supportZoom() ? new View(webView.getContext()) : null;
		}
	}
}

package com.mirefen;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host, as robolectric.properties lists it: Robolectric's own shadows of the tab classes fake
 * them (no tabs, no child activity), so empty ones let the real framework run MainCrpa's tabs;
 * and the phone's telephony service, which Robolectric lacks, reports no neighbouring cells.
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

	@Implements(TelephonyManager.class)
	public static class TelephonyShadow extends ShadowTelephonyManager {
		@Implementation
		protected List<NeighboringCellInfo> getNeighboringCellInfo() {
			return new ArrayList<NeighboringCellInfo>();
		}
	}
}

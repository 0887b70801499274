/*
 * Resolves the manifest's launcher activity and starts it. While the current screen is finishing
 * and has started another, it starts that one too, so routing screens are passed through until one
 * stays open. It then prints the visible text under that screen's decor view.
 */
package com.mirefen;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): launches the manifest's launcher activity, follows where it routes
 * and prints what the screen it reaches shows.
 */
public class Launch extends AppTestBase {
	@Test
	public void launcher() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertNotNull("no launcher activity in the manifest", launcher);
		Activity screen = start(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
		Intent next;
		// A finishing screen that started nothing ends the loop, and that screen is the one
		// printed.
		while (screen.isFinishing() && (next = shadowOf(screen).getNextStartedActivity()) != null) {
			screen = start(next);
		}
		System.out.println("Screen: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView(), "  ");
	}

	/**
	 * Walks the tree depth-first and skips any view that is not visible, along with its whole
	 * subtree. A text view prints its text, or its hint in parentheses when the text is empty; a
	 * view with neither prints nothing.
	 */
	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String shown = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "(" + t.getHint() + ")";
			if (shown.length() > 0) {
				System.out.println(indent + v.getClass().getSimpleName() + ": " + shown);
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				// Children get the same indent as their parent, so the output is a flat list
				// rather than a nested one.
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}

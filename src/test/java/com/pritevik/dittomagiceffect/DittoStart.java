package com.pritevik.dittomagiceffect;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: puts a cut-out in the app's files as "erasedbitmap", starts the
 * manifest's launcher activity under Robolectric and prints the views it shows.
 * Run it with: mvn test -Dtest=DittoStart
 */
@RunWith(RobolectricTestRunner.class)
public class DittoStart {

	@Test
	public void start() throws Exception {
		// The same start as the tests': a cut-out made in code, then the manifest's launcher intent.
		View screen = new DittoActivityTest().open().findViewById(android.R.id.content);
		print(screen, "");
	}

	/** Prints each shown view that has an id, with what it shows. */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view.getId() != View.NO_ID) {
			String shows = "";
			if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
				Drawable drawable = ((ImageView) view).getDrawable();
				int res = shadowOf(drawable).getCreatedFromResId();
				shows = res > 0 ? view.getResources().getResourceEntryName(res)
						: "image " + ((BitmapDrawable) drawable).getBitmap().getWidth() + "x"
								+ ((BitmapDrawable) drawable).getBitmap().getHeight();
			} else if (view instanceof TextView)
				shows = "\"" + ((TextView) view).getText() + "\"";
			System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + " ("
					+ view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + ") " + shows);
			indent += "  ";
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}

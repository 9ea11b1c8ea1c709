/*
 * Drives the app's launcher activity under Robolectric and checks what it shows and does after
 * taps, touches and key presses. Each test first writes a PNG cut-out into the app's private files
 * as "erasedbitmap", then builds the activity named by the package's launch intent through to a
 * resumed, visible state. It then reads views, tints, drawable resource ids and bitmap identities,
 * along with toasts, started intents and files in external storage. The touch and pinch helpers
 * build raw multi-pointer MotionEvents, so the zoom checks run through the real gesture detector
 * rather than calling the layout directly.
 */
package com.pritevik.dittomagiceffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DittoActivityTest {

	/**
	 * Tint a panel's button carries while its panel is open; CLOSED is the tint it carries
	 * otherwise.
	 */
	private static final PorterDuffColorFilter OPEN = new PorterDuffColorFilter(Color.parseColor("#00BCDA"), PorterDuff.Mode.MULTIPLY);
	private static final PorterDuffColorFilter CLOSED = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
	/**
	 * All fifteen frame containers in order; assertOnlyFrameVisible walks this array, so a frame
	 * left out here is never checked.
	 */
	private static final int[] FRAMES = { R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5, R.id.frame6,
			R.id.frame7, R.id.frame8, R.id.frame9, R.id.frame10, R.id.frame11, R.id.frame12, R.id.frame13,
			R.id.frame14, R.id.frame15 };

	/**
	 * Shared by the file write and the launch-intent lookup, so the activity reads the same files
	 * directory the test writes.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** A cut-out as the eraser step leaves it: an opaque shape, off centre, in a transparent surround. */
	private static Bitmap cutOut() {
		// 100x60 with green filling x 20–49 and y 10–49; the tests rely on the width 100, an
		// opaque pixel at (30,30), a transparent one at (5,5) and the "100 x 60" size in the
		// capture description.
		Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
		for (int x = 20; x < 50; x++)
			for (int y = 10; y < 50; y++)
				bitmap.setPixel(x, y, Color.GREEN);
		return bitmap;
	}

	/**
	 * A null array writes nothing, so the activity starts with whatever file is already there or
	 * none. The launcher class is looked up from the manifest instead of being named, and
	 * asSubclass throws unless it is DittoActivity or a subclass.
	 */
	private DittoActivity open(byte[] erasedbitmap) throws Exception {
		if (erasedbitmap != null)
			try (OutputStream out = context.openFileOutput("erasedbitmap", Context.MODE_PRIVATE)) {
				out.write(erasedbitmap);
			}
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(DittoActivity.class), launch)
				.setup().get();
	}

	/**
	 * Package-private so DittoStart can make the same start.
	 */
	DittoActivity open() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG keeps the alpha channel, so the transparent surround survives the write and the
		// activity's decode; the quality argument has no effect for PNG.
		cutOut().compress(Bitmap.CompressFormat.PNG, 100, png);
		return open(png.toByteArray());
	}

	/**
	 * Throws ClassCastException if the view holds a drawable that is not a BitmapDrawable.
	 */
	private static Bitmap shown(DittoActivity activity, int id) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	private static int drawableRes(DittoActivity activity, int id) {
		// Robolectric records the resource a drawable was inflated from; this returns that id for
		// comparison with R.drawable values.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * The other frames must be INVISIBLE exactly; GONE fails this check.
	 */
	private static void assertOnlyFrameVisible(DittoActivity activity, int frame) {
		for (int id : FRAMES)
			assertEquals(id == frame ? View.VISIBLE : View.INVISIBLE, activity.findViewById(id).getVisibility());
	}

	@Test
	public void opensTheCutOutInEveryFrameOverTheFirstBackground() throws Exception {
		DittoActivity activity = open();

		assertFalse(activity.isFinishing());
		Bitmap shown = shown(activity, R.id.frame1_1);
		assertEquals(100, shown.getWidth());
		assertEquals(Color.GREEN, shown.getPixel(30, 30));
		assertEquals(Color.TRANSPARENT, shown.getPixel(5, 5));
		// assertSame checks that frames share one Bitmap instance instead of holding copies.
		assertSame(shown, shown(activity, R.id.frame15_3));
		assertEquals(R.drawable.background_1, drawableRes(activity, R.id.background_view));
		assertOnlyFrameVisible(activity, R.id.frame1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.background_scroll).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.mirror_ditto).getVisibility());
		assertEquals(OPEN, ((ImageView) activity.findViewById(R.id.backgrond_button)).getColorFilter());
		// Frame 11: the plain image, then two pairs of tinted copies, one tint a pair.
		assertSame(shown, shown(activity, R.id.frame11_1));
		// The tinted copies are new bitmaps, not the plain one.
		assertNotSame(shown, shown(activity, R.id.frame11_2));
		assertSame(shown(activity, R.id.frame11_2), shown(activity, R.id.frame11_3));
		assertSame(shown(activity, R.id.frame11_4), shown(activity, R.id.frame11_5));
		assertNotSame(shown(activity, R.id.frame11_2), shown(activity, R.id.frame11_4));
	}

	@Test
	public void aMissingOrUndecodableImageClosesWithAToast() throws Exception {
		// Decode as a device does: Robolectric's legacy graphics otherwise makes a bitmap of any bytes.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// Two failing starts: no file at all, and bytes that do not decode as an image.
		for (byte[] erasedbitmap : new byte[][] { null, "not a picture".getBytes() }) {
			// Deleting first makes the null case find no file, whatever was written before.
			context.deleteFile("erasedbitmap");
			// Clears earlier toasts so the check reads the one this start raised.
			ShadowToast.reset();
			DittoActivity activity = open(erasedbitmap);

			assertEquals("Some  Problem Occured!! Please try again", ShadowToast.getTextOfLatestToast());
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void panelButtonsOpenOnePanelAndCloseOnASecondPress() throws Exception {
		DittoActivity activity = open();
		View backgrounds = activity.findViewById(R.id.background_scroll), mirrors = activity.findViewById(R.id.mirror_ditto);
		ImageView backgroundButton = activity.findViewById(R.id.backgrond_button), mirrorButton = activity.findViewById(R.id.mirror);

		// The background panel starts open, so opening the mirror panel must also close it and
		// reset its button's tint.
		mirrorButton.performClick();
		assertEquals(View.VISIBLE, mirrors.getVisibility());
		assertEquals(View.INVISIBLE, backgrounds.getVisibility());
		assertEquals(OPEN, mirrorButton.getColorFilter());
		assertEquals(CLOSED, backgroundButton.getColorFilter());

		mirrorButton.performClick();
		assertEquals(View.INVISIBLE, mirrors.getVisibility());
		assertEquals(CLOSED, mirrorButton.getColorFilter());

		backgroundButton.performClick();
		assertEquals(View.VISIBLE, backgrounds.getVisibility());
		assertEquals(OPEN, backgroundButton.getColorFilter());
		backgroundButton.performClick();
		assertEquals(View.INVISIBLE, backgrounds.getVisibility());
		assertEquals(CLOSED, backgroundButton.getColorFilter());
	}

	@Test
	public void aThumbnailPicksItsBackground() throws Exception {
		DittoActivity activity = open();

		activity.findViewById(R.id.bng_7).performClick();
		assertEquals(R.drawable.background_7, drawableRes(activity, R.id.background_view));
	}

	@Test
	public void aMirrorItemShowsItsFrameAlone() throws Exception {
		DittoActivity activity = open();
		activity.findViewById(R.id.mirror).performClick();

		activity.findViewById(R.id.mirror_5).performClick();
		assertOnlyFrameVisible(activity, R.id.frame5);
	}

	@Test
	public void flipMirrorsEveryFrameAndSwitchesTheIcon() throws Exception {
		DittoActivity activity = open();
		Bitmap before = shown(activity, R.id.frame1_1);
		View flip = activity.findViewById(R.id.flip);

		flip.performClick();
		Bitmap after = shown(activity, R.id.frame1_1);
		// The flipped image is a new bitmap made from the old one through a matrix; a horizontal
		// scale of -1 and a vertical scale of 1 mean a left-right mirror.
		assertSame(before, shadowOf(after).getCreatedFromBitmap());
		float[] mirror = new float[9];
		shadowOf(after).getCreatedFromMatrix().getValues(mirror);
		assertEquals(-1f, mirror[Matrix.MSCALE_X], 0f);
		assertEquals(1f, mirror[Matrix.MSCALE_Y], 0f);
		assertSame(after, shown(activity, R.id.frame14_5));
		// The tinted copies in frame 11 are rebuilt from the flipped image, so they differ from it
		// but still come in identical pairs.
		assertNotSame(after, shown(activity, R.id.frame11_2));
		assertSame(shown(activity, R.id.frame11_2), shown(activity, R.id.frame11_3));
		assertEquals(R.drawable.flip_2, drawableRes(activity, R.id.flip));

		flip.performClick();
		// A second flip mirrors the current image again instead of restoring the first instance.
		assertSame(after, shadowOf(shown(activity, R.id.frame1_1)).getCreatedFromBitmap());
		assertEquals(R.drawable.flip, drawableRes(activity, R.id.flip));
	}

	/**
	 * Each x becomes one pointer whose id is its index, at y 100, 110 and so on; every event
	 * carries the same down and event time.
	 */
	private static void touch(View view, int action, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100 + 10 * i;
		}
		// Pointer coordinates are in the view's own frame; the event comes from a pool, so it is
		// recycled once dispatched.
		MotionEvent event = MotionEvent.obtain(0, 10, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void pinch(View view, float from, float to) {
		// Shifts pointer index 1 into the action bits, so POINTER_DOWN and POINTER_UP name the
		// second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// Fingers sit symmetric about x 200, so the horizontal span is twice the value given: from
		// 100 puts them at 100 and 300.
		touch(view, MotionEvent.ACTION_DOWN, 200 - from);
		touch(view, MotionEvent.ACTION_POINTER_DOWN | second, 200 - from, 200 + from);
		for (int step = 1; step <= 4; step++) {
			// From 100 to 200 this gives 125, 150, 175 and 200, so the span widens from 200 to 400
			// over four moves.
			float half = from + (to - from) * step / 4;
			touch(view, MotionEvent.ACTION_MOVE, 200 - half, 200 + half);
		}
		touch(view, MotionEvent.ACTION_POINTER_UP | second, 200 - to, 200 + to);
		touch(view, MotionEvent.ACTION_UP, 200 - to);
	}

	@Test
	public void zoomPinchesTheFramesLargerOrSmallerAndDragsThem() throws Exception {
		DittoActivity activity = open();
		View zoom = activity.findViewById(R.id.zoomView), frame = activity.findViewById(R.id.frame1);

		pinch(zoom, 100, 200);
		float larger = frame.getScaleX();
		// A 200-to-400 pinch ideally doubles the scale; the looser bound of 1.5 leaves room for
		// the detector's own span handling.
		assertTrue("scale " + larger, larger > 1.5f);
		pinch(zoom, 200, 100);
		// Pinching from 400 back to 200 should roughly halve the scale, bringing it well under
		// larger divided by 1.5.
		assertTrue(frame.getScaleX() < larger / 1.5f);

		// Read after the pinches so the drag is measured from whatever translation they left, not
		// from zero.
		float x = frame.getTranslationX();
		touch(zoom, MotionEvent.ACTION_DOWN, 100);
		touch(zoom, MotionEvent.ACTION_MOVE, 160);
		touch(zoom, MotionEvent.ACTION_UP, 160);
		// One finger moving from x 100 to x 160 should add exactly 60 to the translation.
		assertEquals(x + 60, frame.getTranslationX(), 0.01f);
		// The first and last frames must move together.
		assertEquals(frame.getTranslationX(), activity.findViewById(R.id.frame15).getTranslationX(), 0f);
	}

	private static File[] saved() {
		// Folder the activity saves into; listFiles gives null when it does not exist, so an empty
		// array stands for nothing saved.
		File dir = new File(Environment.getExternalStorageDirectory(), "Ditto Magic Effect");
		File[] files = dir.listFiles();
		return files == null ? new File[0] : files;
	}

	@Test
	public void saveWritesTheCompositionAsAJpegAndTellsWhere() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DittoActivity activity = open();

		activity.findViewById(R.id.save).performClick();
		File[] files = saved();
		assertEquals(1, files.length);
		// Eight digits, a T, six digits and .jpg.
		assertTrue(files[0].getName(), files[0].getName().matches("\\d{8}T\\d{6}\\.jpg"));
		byte[] start = new byte[2];
		try (FileInputStream in = new FileInputStream(files[0])) {
			in.read(start);
		}
		// Every JPEG file starts with the start-of-image marker FF D8.
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, start);
		assertEquals("Image is saved in Gallery: " + Uri.fromFile(files[0]), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// What the capture drew (legacy graphics records it): the background and frame 1's four copies.
		String capture = shadowOf(activity.findViewById(R.id.rootRelative).getDrawingCache()).getDescription();
		assertTrue(capture, capture.contains("drawable/background_1\n"));
		// A limit of -1 keeps trailing empty pieces, so the piece count minus one equals the
		// number of matches, four here.
		assertEquals(capture, 4, capture.split("Bitmap \\(100 x 60\\)", -1).length - 1);
	}

	@Test
	public void saveWithoutStorageSaysSoAndWritesNothing() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		DittoActivity activity = open();

		activity.findViewById(R.id.save).performClick();
		assertEquals("You Dont have SD card!!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, saved().length);
	}

	@Test
	public void shareSendsTheLastSavedJpeg() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DittoActivity activity = open();

		activity.findViewById(R.id.share).performClick();
		assertEquals("Please save the image first", ShadowToast.getTextOfLatestToast());
		// Without a saved file, share starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.save).performClick();
		activity.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("send via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// Share must point at the single file the save just wrote.
		assertEquals(Uri.fromFile(saved()[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.pritevik.dittomagiceffect"));
	}

	private static AlertDialog pressBack(DittoActivity activity) {
		// Down and up are both sent so the back key completes as one full press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Do you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		return dialog;
	}

	@Test
	public void backAsksBeforeExitAndYesFinishes() throws Exception {
		DittoActivity activity = open();

		AlertDialog dialog = pressBack(activity);
		// Not cancelable, so only the buttons close the dialog.
		assertFalse(shadowOf((Dialog) dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the button click queued on the main thread before the result is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noKeepsTheScreen() throws Exception {
		DittoActivity activity = open();

		AlertDialog dialog = pressBack(activity);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}

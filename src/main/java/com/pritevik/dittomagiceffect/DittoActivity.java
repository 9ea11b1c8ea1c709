/*
 * Loads an edited image from the app's private storage, softens its edges with an inner blur, and
 * repeats it across fifteen preset layouts of image views over a chosen background picture. The
 * bitmap is loaded once in onCreate into userBitmap, handed to every image view by SetBitmap, and
 * replaced by a mirrored copy on each flip. Two toggle buttons show one scroll panel at a time:
 * background pictures or layouts. Saving captures the composed root view as a JPEG on external
 * storage and registers it with the media store. Sharing sends only the last saved file, so a save
 * must come first.
 */
package com.pritevik.dittomagiceffect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One landscape screen with no title bar, all of whose state lives in these fields; it ends itself
 * at once if the source image can't be read.
 */
public class DittoActivity extends AppCompatActivity {

	/**
	 * The same save, flip, mirror and background buttons are also looked up again by id inside
	 * clickListner when the listeners are attached.
	 */
	ImageButton btn_eraser, btn_back, btn_mirror, btn_save, btn_flip;
	/**
	 * The two option panels; the click handlers keep at most one of them VISIBLE at a time.
	 */
	HorizontalScrollView hor_mirror, hor_back;
	/**
	 * Fifty-two image views, named frame number then slot, all filled from userBitmap by
	 * SetBitmap; iv_backImage alone holds the background picture.
	 */
	ImageView iv_backImage, iv_frame1_1, iv_frame1_2, iv_frame1_3, iv_frame1_4, iv_frame2_1, iv_frame2_2,
	iv_frame2_3, iv_frame3_1, iv_frame3_2, iv_frame3_3, iv_frame4_1, iv_frame4_2, iv_frame4_3,
	iv_frame5_1, iv_frame5_2, iv_frame5_3, iv_frame5_4, iv_frame6_1, iv_frame6_2, iv_frame6_3,
	iv_frame7_1, iv_frame7_2, iv_frame7_3, iv_frame7_4, iv_frame8_1, iv_frame8_2, iv_frame8_3, 
	iv_frame8_4, iv_frame8_5, iv_frame9_1, iv_frame10_1, iv_frame10_2, iv_frame11_1, iv_frame11_2, 
	iv_frame11_3, iv_frame11_4, iv_frame11_5, iv_frame12_1, iv_frame12_2, iv_frame12_3, iv_frame12_4, 
	iv_frame12_5, iv_frame13_1, iv_frame13_2, iv_frame14_1, iv_frame14_2, iv_frame14_3, iv_frame14_4,
	iv_frame14_5, iv_frame15_1,iv_frame15_2, iv_frame15_3;
	/**
	 * The current image shown in every slot; each flip replaces it with a new mirrored bitmap, so
	 * it is never edited in place.
	 */
	Bitmap userBitmap;
	/**
	 * The fifteen layout containers; OnClickFrames makes exactly one VISIBLE per matched click.
	 */
	RelativeLayout rel_frame1, rel_frame2, rel_frame3, rel_frame4, rel_frame5, rel_frame6, rel_frame7, rel_frame8,
	rel_frame9, rel_frame10, rel_frame11, rel_frame12, rel_frame13, rel_frame14, rel_frame15;
	int flip_status = 1; // 1 shows the flip icon, 0 shows flip_2
	/**
	 * Screen size in pixels, read once in onCreate when the image loads.
	 */
	int widthdisplay, heightDisplay;  
	private MyAdmob admob;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws when content is
		// already set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_ditto);
		
		// The same object is used again after a save and when the user confirms exit.
		admob=new MyAdmob(this);
		admob.createAdmobInterstitial();
		
		iv_backImage = (ImageView)findViewById(R.id.background_view);
		btn_save = (ImageButton)findViewById(R.id.save);
		btn_eraser = (ImageButton)findViewById(R.id.eraser);
		btn_flip = (ImageButton)findViewById(R.id.flip);
		btn_mirror = (ImageButton)findViewById(R.id.mirror);
		btn_back = (ImageButton)findViewById(R.id.backgrond_button);
		hor_mirror = (HorizontalScrollView) findViewById(R.id.mirror_ditto);
		hor_back = (HorizontalScrollView) findViewById(R.id.background_scroll);
		
	
		// The view fields must be filled before SetBitmap runs, since SetBitmap calls methods on
		// every one of them.
		ViewsInitilization();
		// Returns null when the file is missing or not a decodable image; getBlurBitmap passes
		// null through, so both cases reach the else branch below.
		Bitmap bit=getImageBitmap(this, "erasedbitmap");
		userBitmap = getBlurBitmap(bit);
		if(userBitmap!=null)
		{
			DisplayMetrics dm = getResources().getDisplayMetrics();
			widthdisplay = dm.widthPixels;
			heightDisplay = dm.heightPixels;
			
			// Starts on the first background picture and gives the background button the active
			// tint, the same one its click handler uses for an open panel.
			iv_backImage.setImageResource(R.drawable.background_1);
			btn_back.setColorFilter(Color.parseColor("#00BCDA"), PorterDuff.Mode.MULTIPLY);
			clickListner();
			SetBitmap();
			// ZoomLayout is only reached on this success path.
			final ZoomLayout zoomlayout = (ZoomLayout) findViewById(R.id.zoomView);
			
			// Returning false leaves the touch unconsumed, so the layout's own touch handling
			// still runs after init is called again on every touch event.
			zoomlayout.setOnTouchListener(new OnTouchListener() {				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					zoomlayout.init(DittoActivity.this);
					return false;
				}
			});
		
		}
		else
		{
			// Nothing has been shown yet, so the activity closes instead of leaving empty views.
			Toast.makeText(this, "Some  Problem Occured!! Please try again", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	
	/**
	 * Reads a file by name from the app's private internal storage. Any exception, including a
	 * missing file, gives null; an undecodable stream also yields null from decodeStream.
	 */
	private Bitmap getImageBitmap(Context context, String name) {
		Bitmap bitmap = null;  
		try {  
		  FileInputStream fis = context.openFileInput(name);
		  bitmap = BitmapFactory.decodeStream(fis);  
		  fis.close();  
		}
	    catch (Exception e) {  
		  bitmap = null;
	    }  
		return bitmap;
	}
	
	/**
	 * Attaches handlers to the background, mirror, flip, share and save buttons, finding each
	 * again by id. It must run after setContentView, since findViewById returns null before that.
	 */
	public void clickListner()
	{
		
		// Opening the background panel always hides the layout panel and resets the mirror button
		// to white; a second tap closes the background panel again.
		findViewById(R.id.backgrond_button).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				btn_mirror.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
				hor_mirror.setVisibility(View.INVISIBLE);
				if(hor_back.getVisibility()==View.INVISIBLE)
				{
					hor_back.setVisibility(View.VISIBLE);
					btn_back.setColorFilter(Color.parseColor("#00BCDA"), PorterDuff.Mode.MULTIPLY);
				}
				else
				{
					hor_back.setVisibility(View.INVISIBLE);
					btn_back.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
				}
			}
		});
		// Mirror image of the handler above: opening the layout panel closes the background panel,
		// and each tap toggles the layout panel.
		findViewById(R.id.mirror).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btn_back.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
				hor_back.setVisibility(View.INVISIBLE);	
				if(hor_mirror.getVisibility()==View.INVISIBLE)
				{
					hor_mirror.setVisibility(View.VISIBLE);
					btn_mirror.setColorFilter(Color.parseColor("#00BCDA"), PorterDuff.Mode.MULTIPLY);
				}
				else
				{
					hor_mirror.setVisibility(View.INVISIBLE);
					btn_mirror.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
				}
				
			}
		});
		
		// Each tap mirrors the current image, so two taps bring back the original orientation.
		// flip_status only chooses the button icon and alternates 1, 0, 1 in step with the taps.
		findViewById(R.id.flip).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				userBitmap = flipHorizontal(userBitmap);
				if(flip_status ==1){
					btn_flip.setImageResource(R.drawable.flip_2);
					flip_status = 0;
				}else{
					btn_flip.setImageResource(R.drawable.flip);
					flip_status = 1;
				}
				// The views still point at the old bitmap until this call hands them the new one.
				SetBitmap();
			}
		});
		
		findViewById(R.id.share).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shareImage();
				
			}
		});
		
		// A non-null capture shows the interstitial. A null capture shows an error and closes the
		// screen.
		findViewById(R.id.save).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The null check below tests only the view capture; a failed file write still
				// returns the bitmap, with saveImage showing its own message.
				Bitmap bit=savePhoto();
				if(bit!=null)
				{
					admob.showAdmobInterstitial();
					
				}
				else
				{
					Toast.makeText(DittoActivity.this, "Some  Problem Occured!! Please try again", Toast.LENGTH_LONG).show();
					finish();
				}
				
			}
		});
	}
	/**
	 * Set only by a successful savePhoto, pointing to the newest saved file; stays null until the
	 * first save works.
	 */
	private Uri imageUri = null;
	/**
	 * Shares the last saved JPEG through a chooser, with a subject and a text line built from
	 * getPackageName(); without a save it only shows a toast.
	 */
	private void shareImage() {
		if (imageUri != null) {
			String app_url = "\nHey Check this awesome app at \n\nhttps://play.google.com/store/apps/details?id="
					+ getPackageName();
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Ditto Effect");
			shareIntent.putExtra(Intent.EXTRA_TEXT, app_url);
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			shareIntent.setType("image/jpeg");
			// Lets the chosen receiving app read the stream URI.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareIntent, "send via"));
		} else {
			Toast.makeText(DittoActivity.this, "Please save the image first",
					Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Captures the root layout and writes it out. The returned bitmap comes from the capture, not
	 * from the write, so it can be non-null even when no file was saved and imageUri stays
	 * unchanged.
	 */
	private Bitmap savePhoto(){
		Bitmap bitmap = getBitmapFromView(findViewById(R.id.rootRelative));
		String savePath = saveImage(bitmap);
		if (savePath != null) {
			imageUri = Uri.fromFile(new File(savePath));
			Toast.makeText(getApplicationContext(), "Image is saved in Gallery: " + imageUri, Toast.LENGTH_LONG).show();
		}
		
		return bitmap;
	}
	
	/**
	 * Returns the view's drawing cache, which can be null if the view can't be cached. Caching is
	 * left enabled afterwards, so later calls reuse the same cache.
	 */
	private Bitmap getBitmapFromView(View view){  
		view.invalidate();  
		view.setDrawingCacheEnabled(true);  
		view.buildDrawingCache();  
		return view.getDrawingCache(true);
	}
	
	
	/**
	 * Writes the bitmap as a JPEG into a folder named after the app under the external storage
	 * root, and returns its absolute path, or null if storage isn't mounted or a step before the
	 * path assignment throws. A null bitmap fails at compress and lands in the catch with path
	 * still null.
	 */
	@SuppressLint("SimpleDateFormat")
	private String saveImage(Bitmap bitmapToBeSaved) {
		String path=null;
		try {
			Boolean weHaveAPublicPhotoAlbum = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (weHaveAPublicPhotoAlbum) {
				// mkdir creates only this last folder level; its result is not checked, and a
				// failure surfaces when the FileOutputStream below throws.
				File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
						getString(R.string.app_name));
				if (!dir.exists())
					dir.mkdir();

				// This second check calls mkdir again when the path exists but is not a directory.
				if (!dir.isDirectory())
					dir.mkdir();

				// The whole JPEG is built in memory at quality 100 before any file is opened, so a
				// compress failure leaves no partial file behind.
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				bitmapToBeSaved.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				// The name is eight date digits, a literal T and six time digits, then .jpg. Two
				// saves in the same second get the same name, and the second write replaces the
				// first file.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
				String timeStamp = dateFormat.format(new Date());
				File output_file = new File(dir, timeStamp + ".jpg");
				FileOutputStream fos1 = new FileOutputStream(output_file);
				try {
					fos1.write(bytes.toByteArray());
					fos1.flush();
				} finally {
					fos1.close();
				}
				 // Set only after the stream is closed, so the catch below can tell a failed write
				 // from a failed gallery step.
				 path=output_file.getAbsolutePath();
				
				
				notifySystemGallery(this, output_file);
			} else {
				Toast.makeText(this, "You Dont have SD card!!", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Only a failure before the file was written is a failed save; the gallery step's
			// failure leaves the saved file and its path.
			if (path == null)
				Toast.makeText(this, "Some  Problem Occured!! Please try again", Toast.LENGTH_LONG).show();
		}
		return path;
	}

	/**
	 * Registers a saved file with the system gallery by inserting it into MediaStore and then
	 * asking the media scanner to scan the file's URI. A null or missing file throws
	 * IllegalArgumentException before either step.
	 */
	public static void notifySystemGallery(Context context, File imageFile) {
		if (imageFile == null || !imageFile.exists()) {
			throw new IllegalArgumentException("imageFile should not be null");
		}
		try {
			MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(), null);
		} catch (FileNotFoundException e) {
			// The checked FileNotFoundException becomes an unchecked one, so callers need not
			// declare it; saveImage's catch still receives it.
			throw new IllegalStateException("File couldn't be found");
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
	}
	
	/**
	 * Sets the background picture from the clicked view's id, covering bng_1 to bng_25; any other
	 * id leaves the current background unchanged.
	 */
	public void OnClickBackground(View view)
	{
		switch(view.getId())
		{
		case R.id.bng_1:
			iv_backImage.setImageResource(R.drawable.background_1);
			break;
		case R.id.bng_2:
			iv_backImage.setImageResource(R.drawable.background_2);
			break;
		case R.id.bng_3:
			iv_backImage.setImageResource(R.drawable.background_3);
			break;
		case R.id.bng_4:
			iv_backImage.setImageResource(R.drawable.background_4);
			break;
		case R.id.bng_5:
			iv_backImage.setImageResource(R.drawable.background_5);
			break;
		case R.id.bng_6:
			iv_backImage.setImageResource(R.drawable.background_6);
			break;
		case R.id.bng_7:
			iv_backImage.setImageResource(R.drawable.background_7);
			break;
		case R.id.bng_8:
			iv_backImage.setImageResource(R.drawable.background_8);
			break;
		case R.id.bng_9:
			iv_backImage.setImageResource(R.drawable.background_9);
			break;
		case R.id.bng_10:
			iv_backImage.setImageResource(R.drawable.background_10);
			break;
		case R.id.bng_11:
			iv_backImage.setImageResource(R.drawable.background_11);
			break;
		case R.id.bng_12:
			iv_backImage.setImageResource(R.drawable.background_12);
			break;
		case R.id.bng_13:
			iv_backImage.setImageResource(R.drawable.background_13);
			break;
		case R.id.bng_14:
			iv_backImage.setImageResource(R.drawable.background_14);
			break;
		case R.id.bng_15:
			iv_backImage.setImageResource(R.drawable.background_15);
			break;
		case R.id.bng_16:
			iv_backImage.setImageResource(R.drawable.background_16);
			break;
		case R.id.bng_17:
			iv_backImage.setImageResource(R.drawable.background_17);
			break;
		case R.id.bng_18:
			iv_backImage.setImageResource(R.drawable.background_18);
			break;
		case R.id.bng_19:
			iv_backImage.setImageResource(R.drawable.background_19);
			break;
		case R.id.bng_20:
			iv_backImage.setImageResource(R.drawable.background_20);
			break;
		case R.id.bng_21:
			iv_backImage.setImageResource(R.drawable.background_21);
			break;
		case R.id.bng_22:
			iv_backImage.setImageResource(R.drawable.background_22);
			break;
		case R.id.bng_23:
			iv_backImage.setImageResource(R.drawable.background_23);
			break;
		case R.id.bng_24:
			iv_backImage.setImageResource(R.drawable.background_24);
			break;
		case R.id.bng_25:
			iv_backImage.setImageResource(R.drawable.background_25);
			break;
		}
	}
	
	/**
	 * Shows the layout matching the clicked id (mirror_1 to mirror_15) and hides the other
	 * fourteen, so exactly one layout is visible afterwards. An unmatched id changes nothing.
	 */
	public void OnClickFrames(View view)
	{
		switch(view.getId())
		{
		case R.id.mirror_1:
			rel_frame1.setVisibility(View.VISIBLE);
			rel_frame2.setVisibility(View.INVISIBLE);
			rel_frame3.setVisibility(View.INVISIBLE);
			rel_frame4.setVisibility(View.INVISIBLE);
			rel_frame5.setVisibility(View.INVISIBLE);
			rel_frame6.setVisibility(View.INVISIBLE);
			rel_frame7.setVisibility(View.INVISIBLE);
			rel_frame8.setVisibility(View.INVISIBLE);
			rel_frame9.setVisibility(View.INVISIBLE);
			rel_frame10.setVisibility(View.INVISIBLE);
			rel_frame11.setVisibility(View.INVISIBLE);
			rel_frame12.setVisibility(View.INVISIBLE);
			rel_frame13.setVisibility(View.INVISIBLE);
			rel_frame14.setVisibility(View.INVISIBLE);
			rel_frame15.setVisibility(View.INVISIBLE);
			break;
		case R.id.mirror_2:
			rel_frame1.setVisibility(View.INVISIBLE);
			rel_frame2.setVisibility(View.VISIBLE);
			rel_frame3.setVisibility(View.INVISIBLE);
			rel_frame4.setVisibility(View.INVISIBLE);
			rel_frame5.setVisibility(View.INVISIBLE);
			rel_frame6.setVisibility(View.INVISIBLE);
			rel_frame7.setVisibility(View.INVISIBLE);
			rel_frame8.setVisibility(View.INVISIBLE);
			rel_frame9.setVisibility(View.INVISIBLE);
			rel_frame10.setVisibility(View.INVISIBLE);
			rel_frame11.setVisibility(View.INVISIBLE);
			rel_frame12.setVisibility(View.INVISIBLE);
			rel_frame13.setVisibility(View.INVISIBLE);
			rel_frame14.setVisibility(View.INVISIBLE);
			rel_frame15.setVisibility(View.INVISIBLE);
			break;
		case R.id.mirror_3:
			rel_frame1.setVisibility(View.INVISIBLE);
			rel_frame2.setVisibility(View.INVISIBLE);
			rel_frame3.setVisibility(View.VISIBLE);
			rel_frame4.setVisibility(View.INVISIBLE);
			rel_frame5.setVisibility(View.INVISIBLE);
			rel_frame6.setVisibility(View.INVISIBLE);
			rel_frame7.setVisibility(View.INVISIBLE);
			rel_frame8.setVisibility(View.INVISIBLE);
			rel_frame9.setVisibility(View.INVISIBLE);
			rel_frame10.setVisibility(View.INVISIBLE);
			rel_frame11.setVisibility(View.INVISIBLE);
			rel_frame12.setVisibility(View.INVISIBLE);
			rel_frame13.setVisibility(View.INVISIBLE);
			rel_frame14.setVisibility(View.INVISIBLE);
			rel_frame15.setVisibility(View.INVISIBLE);
			break;
		case R.id.mirror_4:
			rel_frame1.setVisibility(View.INVISIBLE);
			rel_frame2.setVisibility(View.INVISIBLE);
			rel_frame3.setVisibility(View.INVISIBLE);
			rel_frame4.setVisibility(View.VISIBLE);
			rel_frame5.setVisibility(View.INVISIBLE);
			rel_frame6.setVisibility(View.INVISIBLE);
			rel_frame7.setVisibility(View.INVISIBLE);
			rel_frame8.setVisibility(View.INVISIBLE);
			rel_frame9.setVisibility(View.INVISIBLE);
			rel_frame10.setVisibility(View.INVISIBLE);
			rel_frame11.setVisibility(View.INVISIBLE);
			rel_frame12.setVisibility(View.INVISIBLE);
			rel_frame13.setVisibility(View.INVISIBLE);
			rel_frame14.setVisibility(View.INVISIBLE);
			rel_frame15.setVisibility(View.INVISIBLE);
			break;
		case R.id.mirror_5:
			rel_frame1.setVisibility(View.INVISIBLE);
			rel_frame2.setVisibility(View.INVISIBLE);
			rel_frame3.setVisibility(View.INVISIBLE);
			rel_frame4.setVisibility(View.INVISIBLE);
			rel_frame5.setVisibility(View.VISIBLE);
			rel_frame6.setVisibility(View.INVISIBLE);
			rel_frame7.setVisibility(View.INVISIBLE);
			rel_frame8.setVisibility(View.INVISIBLE);
			rel_frame9.setVisibility(View.INVISIBLE);
			rel_frame10.setVisibility(View.INVISIBLE);
			rel_frame11.setVisibility(View.INVISIBLE);
			rel_frame12.setVisibility(View.INVISIBLE);
			rel_frame13.setVisibility(View.INVISIBLE);
			rel_frame14.setVisibility(View.INVISIBLE);
			rel_frame15.setVisibility(View.INVISIBLE);
			break;
		case R.id.mirror_6:
			rel_frame1.setVisibility(View.INVISIBLE);
			rel_frame2.setVisibility(View.INVISIBLE);
			rel_frame3.setVisibility(View.INVISIBLE);
			rel_frame4.setVisibility(View.INVISIBLE);
			rel_frame5.setVisibility(View.INVISIBLE);
			rel_frame6.setVisibility(View.VISIBLE);
			rel_frame7.setVisibility(View.INVISIBLE);
			rel_frame8.setVisibility(View.INVISIBLE);
			rel_frame9.setVisibility(View.INVISIBLE);
			rel_frame10.setVisibility(View.INVISIBLE);
			rel_frame11.setVisibility(View.INVISIBLE);
			rel_frame12.setVisibility(View.INVISIBLE);
			rel_frame13.setVisibility(View.INVISIBLE);
			rel_frame14.setVisibility(View.INVISIBLE);
			rel_frame15.setVisibility(View.INVISIBLE);
			break;
		case R.id.mirror_7:
			rel_frame1.setVisibility(View.INVISIBLE);
			rel_frame2.setVisibility(View.INVISIBLE);
			rel_frame3.setVisibility(View.INVISIBLE);
			rel_frame4.setVisibility(View.INVISIBLE);
			rel_frame5.setVisibility(View.INVISIBLE);
			rel_frame6.setVisibility(View.INVISIBLE);
			rel_frame7.setVisibility(View.VISIBLE);
			rel_frame8.setVisibility(View.INVISIBLE);
			rel_frame9.setVisibility(View.INVISIBLE);
			rel_frame10.setVisibility(View.INVISIBLE);
			rel_frame11.setVisibility(View.INVISIBLE);
			rel_frame12.setVisibility(View.INVISIBLE);
			rel_frame13.setVisibility(View.INVISIBLE);
			rel_frame14.setVisibility(View.INVISIBLE);
			rel_frame15.setVisibility(View.INVISIBLE);
			break;
		case R.id.mirror_8:
			rel_frame1.setVisibility(View.INVISIBLE);
			rel_frame2.setVisibility(View.INVISIBLE);
			rel_frame3.setVisibility(View.INVISIBLE);
			rel_frame4.setVisibility(View.INVISIBLE);
			rel_frame5.setVisibility(View.INVISIBLE);
			rel_frame6.setVisibility(View.INVISIBLE);
			rel_frame7.setVisibility(View.INVISIBLE);
			rel_frame8.setVisibility(View.VISIBLE);
			rel_frame9.setVisibility(View.INVISIBLE);
			rel_frame10.setVisibility(View.INVISIBLE);
			rel_frame11.setVisibility(View.INVISIBLE);
			rel_frame12.setVisibility(View.INVISIBLE);
			rel_frame13.setVisibility(View.INVISIBLE);
			rel_frame14.setVisibility(View.INVISIBLE);
			rel_frame15.setVisibility(View.INVISIBLE);
			break;
		case R.id.mirror_9:
			rel_frame1.setVisibility(View.INVISIBLE);
			rel_frame2.setVisibility(View.INVISIBLE);
			rel_frame3.setVisibility(View.INVISIBLE);
			rel_frame4.setVisibility(View.INVISIBLE);
			rel_frame5.setVisibility(View.INVISIBLE);
			rel_frame6.setVisibility(View.INVISIBLE);
			rel_frame7.setVisibility(View.INVISIBLE);
			rel_frame8.setVisibility(View.INVISIBLE);
			rel_frame9.setVisibility(View.VISIBLE);
			rel_frame10.setVisibility(View.INVISIBLE);
			rel_frame11.setVisibility(View.INVISIBLE);
			rel_frame12.setVisibility(View.INVISIBLE);
			rel_frame13.setVisibility(View.INVISIBLE);
			rel_frame14.setVisibility(View.INVISIBLE);
			rel_frame15.setVisibility(View.INVISIBLE);
			break;
		case R.id.mirror_10:
			rel_frame1.setVisibility(View.INVISIBLE);
			rel_frame2.setVisibility(View.INVISIBLE);
			rel_frame3.setVisibility(View.INVISIBLE);
			rel_frame4.setVisibility(View.INVISIBLE);
			rel_frame5.setVisibility(View.INVISIBLE);
			rel_frame6.setVisibility(View.INVISIBLE);
			rel_frame7.setVisibility(View.INVISIBLE);
			rel_frame8.setVisibility(View.INVISIBLE);
			rel_frame9.setVisibility(View.INVISIBLE);
			rel_frame10.setVisibility(View.VISIBLE);
			rel_frame11.setVisibility(View.INVISIBLE);
			rel_frame12.setVisibility(View.INVISIBLE);
			rel_frame13.setVisibility(View.INVISIBLE);
			rel_frame14.setVisibility(View.INVISIBLE);
			rel_frame15.setVisibility(View.INVISIBLE);
			break;
		case R.id.mirror_11:
			rel_frame1.setVisibility(View.INVISIBLE);
			rel_frame2.setVisibility(View.INVISIBLE);
			rel_frame3.setVisibility(View.INVISIBLE);
			rel_frame4.setVisibility(View.INVISIBLE);
			rel_frame5.setVisibility(View.INVISIBLE);
			rel_frame6.setVisibility(View.INVISIBLE);
			rel_frame7.setVisibility(View.INVISIBLE);
			rel_frame8.setVisibility(View.INVISIBLE);
			rel_frame9.setVisibility(View.INVISIBLE);
			rel_frame10.setVisibility(View.INVISIBLE);
			rel_frame11.setVisibility(View.VISIBLE);
			rel_frame12.setVisibility(View.INVISIBLE);
			rel_frame13.setVisibility(View.INVISIBLE);
			rel_frame14.setVisibility(View.INVISIBLE);
			rel_frame15.setVisibility(View.INVISIBLE);
			break;
		case R.id.mirror_12:
			rel_frame1.setVisibility(View.INVISIBLE);
			rel_frame2.setVisibility(View.INVISIBLE);
			rel_frame3.setVisibility(View.INVISIBLE);
			rel_frame4.setVisibility(View.INVISIBLE);
			rel_frame5.setVisibility(View.INVISIBLE);
			rel_frame6.setVisibility(View.INVISIBLE);
			rel_frame7.setVisibility(View.INVISIBLE);
			rel_frame8.setVisibility(View.INVISIBLE);
			rel_frame9.setVisibility(View.INVISIBLE);
			rel_frame10.setVisibility(View.INVISIBLE);
			rel_frame11.setVisibility(View.INVISIBLE);
			rel_frame12.setVisibility(View.VISIBLE);
			rel_frame13.setVisibility(View.INVISIBLE);
			rel_frame14.setVisibility(View.INVISIBLE);
			rel_frame15.setVisibility(View.INVISIBLE);
			break;
		case R.id.mirror_13:
			rel_frame1.setVisibility(View.INVISIBLE);
			rel_frame2.setVisibility(View.INVISIBLE);
			rel_frame3.setVisibility(View.INVISIBLE);
			rel_frame4.setVisibility(View.INVISIBLE);
			rel_frame5.setVisibility(View.INVISIBLE);
			rel_frame6.setVisibility(View.INVISIBLE);
			rel_frame7.setVisibility(View.INVISIBLE);
			rel_frame8.setVisibility(View.INVISIBLE);
			rel_frame9.setVisibility(View.INVISIBLE);
			rel_frame10.setVisibility(View.INVISIBLE);
			rel_frame11.setVisibility(View.INVISIBLE);
			rel_frame12.setVisibility(View.INVISIBLE);
			rel_frame13.setVisibility(View.VISIBLE);
			rel_frame14.setVisibility(View.INVISIBLE);
			rel_frame15.setVisibility(View.INVISIBLE);
			break;
		case R.id.mirror_14:
			rel_frame1.setVisibility(View.INVISIBLE);
			rel_frame2.setVisibility(View.INVISIBLE);
			rel_frame3.setVisibility(View.INVISIBLE);
			rel_frame4.setVisibility(View.INVISIBLE);
			rel_frame5.setVisibility(View.INVISIBLE);
			rel_frame6.setVisibility(View.INVISIBLE);
			rel_frame7.setVisibility(View.INVISIBLE);
			rel_frame8.setVisibility(View.INVISIBLE);
			rel_frame9.setVisibility(View.INVISIBLE);
			rel_frame10.setVisibility(View.INVISIBLE);
			rel_frame11.setVisibility(View.INVISIBLE);
			rel_frame12.setVisibility(View.INVISIBLE);
			rel_frame13.setVisibility(View.INVISIBLE);
			rel_frame14.setVisibility(View.VISIBLE);
			rel_frame15.setVisibility(View.INVISIBLE);
			break;
		case R.id.mirror_15:
			rel_frame1.setVisibility(View.INVISIBLE);
			rel_frame2.setVisibility(View.INVISIBLE);
			rel_frame3.setVisibility(View.INVISIBLE);
			rel_frame4.setVisibility(View.INVISIBLE);
			rel_frame5.setVisibility(View.INVISIBLE);
			rel_frame6.setVisibility(View.INVISIBLE);
			rel_frame7.setVisibility(View.INVISIBLE);
			rel_frame8.setVisibility(View.INVISIBLE);
			rel_frame9.setVisibility(View.INVISIBLE);
			rel_frame10.setVisibility(View.INVISIBLE);
			rel_frame11.setVisibility(View.INVISIBLE);
			rel_frame12.setVisibility(View.INVISIBLE);
			rel_frame13.setVisibility(View.INVISIBLE);
			rel_frame14.setVisibility(View.INVISIBLE);
			rel_frame15.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	
	/**
	 * Gives all fifty-two slot views the same userBitmap object rather than separate copies. It
	 * must run after ViewsInitilization, and again after each change to userBitmap.
	 */
	public void SetBitmap()
	{
		iv_frame1_1.setImageBitmap(userBitmap);
		iv_frame1_2.setImageBitmap(userBitmap);
		iv_frame1_3.setImageBitmap(userBitmap);
		iv_frame1_4.setImageBitmap(userBitmap);
		iv_frame2_1.setImageBitmap(userBitmap);
		iv_frame2_2.setImageBitmap(userBitmap);
		iv_frame2_3.setImageBitmap(userBitmap);
		iv_frame3_1.setImageBitmap(userBitmap);
		iv_frame3_2.setImageBitmap(userBitmap);
		iv_frame3_3.setImageBitmap(userBitmap);
		iv_frame4_1.setImageBitmap(userBitmap);
		iv_frame4_2.setImageBitmap(userBitmap);
		iv_frame4_3.setImageBitmap(userBitmap);
		iv_frame5_1.setImageBitmap(userBitmap);
		iv_frame5_2.setImageBitmap(userBitmap);
		iv_frame5_3.setImageBitmap(userBitmap);
		iv_frame5_4.setImageBitmap(userBitmap);
		iv_frame6_1.setImageBitmap(userBitmap);
		iv_frame6_2.setImageBitmap(userBitmap);
		iv_frame6_3.setImageBitmap(userBitmap);
		iv_frame7_1.setImageBitmap(userBitmap);
		iv_frame7_2.setImageBitmap(userBitmap);
		iv_frame7_3.setImageBitmap(userBitmap);
		iv_frame7_4.setImageBitmap(userBitmap);
		iv_frame8_1.setImageBitmap(userBitmap);
		iv_frame8_2.setImageBitmap(userBitmap);
		iv_frame8_3.setImageBitmap(userBitmap);
		iv_frame8_4.setImageBitmap(userBitmap);
		iv_frame8_5.setImageBitmap(userBitmap);
		iv_frame9_1.setImageBitmap(userBitmap);
		iv_frame10_1.setImageBitmap(userBitmap);
		iv_frame10_2.setImageBitmap(userBitmap);
		iv_frame11_1.setImageBitmap(userBitmap);
		iv_frame11_2.setImageBitmap(userBitmap);
		iv_frame11_3.setImageBitmap(userBitmap);
		iv_frame11_4.setImageBitmap(userBitmap);
		iv_frame11_5.setImageBitmap(userBitmap);
		iv_frame12_1.setImageBitmap(userBitmap);
		iv_frame12_2.setImageBitmap(userBitmap);
		iv_frame12_3.setImageBitmap(userBitmap);
		iv_frame12_4.setImageBitmap(userBitmap);
		iv_frame12_5.setImageBitmap(userBitmap);
		iv_frame13_1.setImageBitmap(userBitmap);
		iv_frame13_2.setImageBitmap(userBitmap);
		iv_frame14_1.setImageBitmap(userBitmap);
		iv_frame14_2.setImageBitmap(userBitmap);
		iv_frame14_3.setImageBitmap(userBitmap);
		iv_frame14_4.setImageBitmap(userBitmap);
		iv_frame14_5.setImageBitmap(userBitmap);
		iv_frame15_1.setImageBitmap(userBitmap);
		iv_frame15_2.setImageBitmap(userBitmap);
		iv_frame15_3.setImageBitmap(userBitmap);
		  // frame 11 shows tinted copies of the image
		  int lightBlue = Color.parseColor("#4FC3F7");
		  int orange = Color.parseColor("#FFA726");
		  // Light blue goes to views 2 and 3 of frame 11, and orange to views 4 and 5. These lines
		  // must run after the plain assignments above, or the tinted images would be overwritten.
		  // Every call, including each flip, allocates two new full-size copies.
		  Bitmap lightBlueBitmap = changeBitmapColorLightBlue(userBitmap, lightBlue);
		  Bitmap orangeBitmap = changeBitmapColorOrange(userBitmap, orange);
		  iv_frame11_2.setImageBitmap(lightBlueBitmap);
		  iv_frame11_3.setImageBitmap(lightBlueBitmap);
		  iv_frame11_4.setImageBitmap(orangeBitmap);
		  iv_frame11_5.setImageBitmap(orangeBitmap);
	}
	
	/**
	 * Looks up the fifteen layout containers and fifty-two slot views by id. It must follow
	 * setContentView, and any id missing from the layout leaves its field null, which SetBitmap
	 * then fails on.
	 */
	public void ViewsInitilization()
	{

		rel_frame1 = (RelativeLayout) findViewById(R.id.frame1);
		rel_frame2 = (RelativeLayout) findViewById(R.id.frame2);
		rel_frame3 = (RelativeLayout) findViewById(R.id.frame3);
		rel_frame4 = (RelativeLayout) findViewById(R.id.frame4);
		rel_frame5 = (RelativeLayout) findViewById(R.id.frame5);
		rel_frame6 = (RelativeLayout) findViewById(R.id.frame6);
		rel_frame7 = (RelativeLayout) findViewById(R.id.frame7);
		rel_frame8 = (RelativeLayout) findViewById(R.id.frame8);
		rel_frame9 = (RelativeLayout) findViewById(R.id.frame9);
		rel_frame10 = (RelativeLayout) findViewById(R.id.frame10);
		rel_frame11 = (RelativeLayout) findViewById(R.id.frame11);
		rel_frame12 = (RelativeLayout) findViewById(R.id.frame12);
		rel_frame13 = (RelativeLayout) findViewById(R.id.frame13);
		rel_frame14 = (RelativeLayout) findViewById(R.id.frame14);
		rel_frame15 = (RelativeLayout) findViewById(R.id.frame15);
				
		iv_frame1_1 = (ImageView) findViewById(R.id.frame1_1);
		iv_frame1_2 = (ImageView) findViewById(R.id.frame1_2);
		iv_frame1_3 = (ImageView) findViewById(R.id.frame1_3);
		iv_frame1_4 = (ImageView) findViewById(R.id.frame1_4);
		iv_frame2_1 = (ImageView) findViewById(R.id.frame2_1);
		iv_frame2_2 = (ImageView) findViewById(R.id.frame2_2);
		iv_frame2_3 = (ImageView) findViewById(R.id.frame2_3);
		iv_frame3_1 = (ImageView) findViewById(R.id.frame3_1);
		iv_frame3_2 = (ImageView) findViewById(R.id.frame3_2);
		iv_frame3_3 = (ImageView) findViewById(R.id.frame3_3);
		iv_frame4_1 = (ImageView) findViewById(R.id.frame4_1);
		iv_frame4_2 = (ImageView) findViewById(R.id.frame4_2);
		iv_frame4_3 = (ImageView) findViewById(R.id.frame4_3);
		iv_frame5_1 = (ImageView) findViewById(R.id.frame5_1);
		iv_frame5_2 = (ImageView) findViewById(R.id.frame5_2);
		iv_frame5_3 = (ImageView) findViewById(R.id.frame5_3);
		iv_frame5_4 = (ImageView) findViewById(R.id.frame5_4);
		iv_frame6_1 = (ImageView) findViewById(R.id.frame6_1);
		iv_frame6_2 = (ImageView) findViewById(R.id.frame6_2);
		iv_frame6_3 = (ImageView) findViewById(R.id.frame6_3);
		iv_frame7_1 = (ImageView) findViewById(R.id.frame7_1);
		iv_frame7_2 = (ImageView) findViewById(R.id.frame7_2);
		iv_frame7_3 = (ImageView) findViewById(R.id.frame7_3);
		iv_frame7_4 = (ImageView) findViewById(R.id.frame7_4);
		iv_frame8_1 = (ImageView) findViewById(R.id.frame8_1);
		iv_frame8_2 = (ImageView) findViewById(R.id.frame8_2);
		iv_frame8_3 = (ImageView) findViewById(R.id.frame8_3);
		iv_frame8_4 = (ImageView) findViewById(R.id.frame8_4);
		iv_frame8_5 = (ImageView) findViewById(R.id.frame8_5);
		iv_frame9_1 = (ImageView) findViewById(R.id.frame9_1);
		iv_frame10_1 = (ImageView) findViewById(R.id.frame10_1);
		iv_frame10_2 = (ImageView) findViewById(R.id.frame10_2);
		iv_frame11_1 = (ImageView) findViewById(R.id.frame11_1);
		iv_frame11_2 = (ImageView) findViewById(R.id.frame11_2);
		iv_frame11_3 = (ImageView) findViewById(R.id.frame11_3);
		iv_frame11_4 = (ImageView) findViewById(R.id.frame11_4);
		iv_frame11_5 = (ImageView) findViewById(R.id.frame11_5);
		iv_frame12_1 = (ImageView) findViewById(R.id.frame12_1);
		iv_frame12_2 = (ImageView) findViewById(R.id.frame12_2);
		iv_frame12_3 = (ImageView) findViewById(R.id.frame12_3);
		iv_frame12_4 = (ImageView) findViewById(R.id.frame12_4);
		iv_frame12_5 = (ImageView) findViewById(R.id.frame12_5);
		iv_frame13_1 = (ImageView) findViewById(R.id.frame13_1);
		iv_frame13_2 = (ImageView) findViewById(R.id.frame13_2);
		iv_frame14_1 = (ImageView) findViewById(R.id.frame14_1);
		iv_frame14_2 = (ImageView) findViewById(R.id.frame14_2);
		iv_frame14_3 = (ImageView) findViewById(R.id.frame14_3);
		iv_frame14_4 = (ImageView) findViewById(R.id.frame14_4);
		iv_frame14_5 = (ImageView) findViewById(R.id.frame14_5);
		iv_frame15_1 = (ImageView) findViewById(R.id.frame15_1);
		iv_frame15_2 = (ImageView) findViewById(R.id.frame15_2);
		iv_frame15_3 = (ImageView) findViewById(R.id.frame15_3);
		
		
		
	}
	
	/**
	 * Returns a copy of sourceBitmap tinted with color; SetBitmap passes light blue.
	 */
	public static Bitmap changeBitmapColorLightBlue(Bitmap sourceBitmap, int color){
		// A mutable copy is needed because a Canvas can only draw into a mutable bitmap; the
		// source bitmap is left as it is.
		Bitmap resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);

		Paint paint = new Paint();
	    // LightingColorFilter multiplies each RGB channel by the matching channel of color divided
	    // by 255, then adds the second value's channels. For example, a channel of 200 against a
	    // color channel of 128 becomes about 100. The add value 1 adds 1 to blue and 0 to red and
	    // green.
	    paint.setColorFilter(new LightingColorFilter(color, 1));
	    Canvas canvas = new Canvas(resultBitmap);
	    // The copy is drawn onto itself through the filter, so the filtered pixels are painted
	    // over the copy's own pixels.
	    canvas.drawBitmap(resultBitmap, 0, 0, paint);

		return resultBitmap;
	}
	
	/**
	 * Same body as changeBitmapColorLightBlue; SetBitmap passes orange.
	 */
	public static Bitmap changeBitmapColorOrange(Bitmap sourceBitmap, int color){
		// The result differs from the light blue version only through the color argument.
		Bitmap resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);

		Paint paint = new Paint();
	    paint.setColorFilter(new LightingColorFilter(color, 1));
	    Canvas canvas = new Canvas(resultBitmap);
	    canvas.drawBitmap(resultBitmap, 0, 0, paint);

		return resultBitmap;
	}
	
	/**
	 * Returns a new left-right mirror of the bitmap at the same size; the input bitmap is not
	 * changed.
	 */
	public Bitmap flipHorizontal(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// A scale of -1 on x reflects every column, and createBitmap shifts the result so it
		// starts at the origin again. For example, in a 100-pixel-wide image, column 0 ends up at
		// column 99.
		matrix.preScale(-1.0f, 1.0f);
		Bitmap mirrorBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		// The density is set to the default constant, which affects how the bitmap is scaled
		// wherever it is drawn with density scaling.
		mirrorBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		return mirrorBitmap;
	}

	/**
	 * Same as flipHorizontal but reflects rows, so the image turns upside down.
	 */
	public Bitmap flipVertical(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.preScale(1.0f, -1.0f);
		Bitmap mirrorBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		mirrorBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		return mirrorBitmap;
	}
	
	/**
	 * Renders the root layout into a new ARGB_8888 bitmap. The drawing cache copy only supplies
	 * the width and height, because the bitmap is then replaced by a blank one of the same size
	 * and filled with root.draw.
	 */
	public Bitmap getScreenShot1()
	{
		View root = findViewById(R.id.rootRelative);
		root.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(root.getDrawingCache());
		root.setDrawingCacheEnabled(false);
		bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		return bitmap;
	}
	
	/**
	 * Draws the image into a new transparent bitmap of the same size through a 60-pixel INNER blur
	 * mask. The mask follows the image's alpha, so opaque edges fade inward while the area outside
	 * them stays empty. Null input returns null, which onCreate treats as a load failure.
	 */
	private Bitmap getBlurBitmap(Bitmap bit)
	{
		if (bit == null)
			return null;
		Bitmap resultingImage=Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), Bitmap.Config.ARGB_8888);
  
			Canvas canvas = new Canvas(resultingImage);
			Paint paint = new Paint();
			// The INNER style blurs only inside the shape's edge and draws nothing outside it; the
			// radius is in pixels, so the softened border looks wider on small images.
			BlurMaskFilter filter = new BlurMaskFilter(60, Blur.INNER);
			paint.setMaskFilter(filter);
			paint.setAntiAlias(true);
			canvas.drawBitmap(bit, 0, 0, paint);
		return resultingImage;
	}

	/**
	 * Builds a two-pass version of the edge blur on a new ARGB_8888 bitmap the size of the source.
	 */
	@SuppressWarnings("deprecation")
	private Bitmap processingBitmap_Blur(Bitmap src) {
		int width = src.getWidth();
		int height = src.getHeight();

		BlurMaskFilter blurMaskFilter = null;
		Paint paintBlur = new Paint();
		final Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(dest);

		// extractAlpha keeps only the source's transparency, so drawing it with a white paint
		// fills the image's silhouette in white.
		Bitmap alpha = src.extractAlpha();
		paintBlur.setColor(Color.WHITE);
		canvas.drawBitmap(alpha, 0, 0, paintBlur);

		blurMaskFilter = new BlurMaskFilter(60, BlurMaskFilter.Blur.INNER);
		paintBlur.setMaskFilter(blurMaskFilter);

		// The same paint, now with the 60-pixel inner blur, draws the source over that white
		// silhouette, so the softened edges show white beneath them.
		canvas.drawBitmap(src, 0, 0, paintBlur);
		return dest;
	}
	
	/**
	 * Asks before leaving. The dialog can't be cancelled with back or an outside tap, so only Yes
	 * or No closes it.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				this);

		alertDialogBuilder.setTitle("Exit");


		alertDialogBuilder
				.setMessage("Do you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								// finish() only schedules the end of the activity, so the
								// interstitial call after it still runs.
								finish();
								admob.showAdmobInterstitial();
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								// cancel() only closes the dialog; the activity stays open.
								dialog.cancel();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}
}

/*
 * Home screen for choosing a photo to beautify, filling in the hooks of the PhotoActivity base
 * class: its layout, showcase images, and zero IDs for views this screen lacks. Taps on the five
 * menu areas go to myClickHandler, which opens the camera, the gallery, the creations screen or
 * Play Store pages. The camera, gallery and creations actions first need runtime permissions. When
 * one is missing, a request goes out under a request code, and onRequestPermissionsResult resumes
 * the same action for that code once access is granted. startShaderActivity hands the path held in
 * imageLoader to BeautyActivity.
 */
package vision.beautycameraplus.beautyplus_beauty;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lyrebirdstudio.beautylib.BeautyActivity;
import com.lyrebirdstudio.beautylib.BeautyLoader;

import vision.beautycameraplus.R;
import vision.beautycameraplus.SupportedClass;
import vision.beautycameraplus.beautyplus_Utils.Utility;
import vision.beautycameraplus.beautyplus_activity.Beautyplus_MyCreationActivity;
import vision.beautycameraplus.beautyplus_photoactivity.PhotoActivity;
import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

public class Beautyplus_SelectBeautyImage extends PhotoActivity implements Animation.AnimationListener,
		View.OnClickListener
{
	private RelativeLayout layCreation, layGallery, layMore, layBottom, layCamera;
	/**
	 * Request codes shared by the request and result sides: requestStoragePermission type 2 sends
	 * 3 (gallery) and type 1 sends 4 (creations), and onRequestPermissionsResult maps each code
	 * back to its action.
	 */
	protected static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_GALLERY_PIX = 3;
	protected static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_CREATION_PIX = 4;
	protected static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 5;
	/**
	 * One code covers every camera-path request, whether it asks for camera, storage or both, so
	 * the result handler cannot rely on how many permissions were asked for.
	 */
	private static final int MY_PERMISSIONS_REQUEST_CAMERA_PIX_CAM = 103;
	private Animation mScaleUp;
	int[] showImageResArray =
	{ R.mipmap.ic_launcher };
	private Animation animSlideUp;
	/**
	 * An OK result under this code finishes this screen and passes RESULT_OK up to its caller.
	 */
	private static final int REQ_LAST = 2;
	private Context context;
	public static Bitmap bitmap;
	
	/**
	 * MultiDex.install runs first so classes outside the main dex can load. requestWindowFeature
	 * must come before any content view is set, so both precede super.onCreate. setupControl
	 * follows it because its findViewById lookups need the inflated layout.
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT) @Override protected void onCreate(Bundle savedInstanceState)
	{
		MultiDex.install(this);
		new BeautyLoader(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setupControl();
		context = this;
		showRateDialog();
		loadInterstitialAds(this);
	}

	/**
	 * monitor records this launch, and showRateDialogIfMeetsConditions shows the prompt only once
	 * AppRate's stored counters meet the settings here: no wait after install, three launches, two
	 * days between reminders and no later button. The click callback only logs the button code.
	 */
	public void showRateDialog(){

		AppRate.with(this)
				.setInstallDays(0)
				.setLaunchTimes(3)
				.setRemindInterval(2)
				.setShowLaterButton(false)
				.setDebug(false)

				// Callback
				.setOnClickButtonListener(new OnClickButtonListener() { // callback listener.

					@Override
					public void onClickButton(int which) {

						Log.d(Beautyplus_SelectBeautyImage.class.getName(), Integer.toString(which));
					}
				})
				.monitor();
		AppRate.showRateDialogIfMeetsConditions(this);
	}
	private void setupControl()
	{
		mScaleUp = Utility.getScaleUpAnim(this);
		layCreation = (RelativeLayout) findViewById(R.id.layCreation);
		layGallery = (RelativeLayout) findViewById(R.id.layGallery);
		layCamera = (RelativeLayout) findViewById(R.id.layCamera);
		layMore = (RelativeLayout) findViewById(R.id.layMore);
		layBottom = (RelativeLayout) findViewById(R.id.layBottom);

		animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.splash_app_icon_anim);
		animSlideUp.setAnimationListener(this);

		layCreation.setVisibility(View.GONE);
		layGallery.setVisibility(View.GONE);
		layMore.setVisibility(View.GONE);
		layBottom.setVisibility(View.GONE);
		layCamera.setVisibility(View.GONE);

		layCreation.setVisibility(View.VISIBLE);
		layGallery.setVisibility(View.VISIBLE);
		layMore.setVisibility(View.VISIBLE);
		layBottom.setVisibility(View.VISIBLE);
		layCamera.setVisibility(View.VISIBLE);

		// All five areas share one scale-up Animation instance, so they animate in step.
		layCreation.startAnimation(mScaleUp);
		layGallery.startAnimation(mScaleUp);
		layMore.startAnimation(mScaleUp);
		layBottom.startAnimation(mScaleUp);
		layCamera.startAnimation(mScaleUp);

		Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
		animation.setDuration(500); // duration - half a second
		animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
		animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
		animation.setRepeatMode(Animation.REVERSE);
	}

	@Override protected int[] getShowCaseImageArray()
	{
		return showImageResArray;
	}

	@Override protected boolean isShowCaseActive()
	{
		return true;
	}

	@Override public String getAdMessage()
	{
		return "NO_CROP_ON_RESULT_AFTER_EDIT";
	}

	@Override protected int getLayoutResourceId()
	{
		return R.layout.activity_main_select_beautyplus;
	}


	/**
	 * 0 is never a valid Android resource ID, so these four hooks name no gallery fragment
	 * container, ad view, toolbar or showcase image view.
	 */
	@Override protected int galleryFragmentContainerId()
	{
		return 0;
	}

	@Override protected int getAdViewId()
	{
		return 0;
	}

	@Override
	protected int getToolbarId(){return 0;}

	@Override
	protected int getShowCaseImageViewId() {
		return 0;
	}

	@Override
	protected void startShaderActivity()
	{
		// The size cap goes to BeautyActivity as MAX_SIZE alongside the chosen path; context here
		// is the one assigned in onCreate.
		int max = Utility.maxSizeForDimension(context, 1, 650.0f);

		Intent intent = new Intent(getApplicationContext(), BeautyActivity.class);
		intent.putExtra("selectedImagePath", imageLoader.selectedImagePath);

		intent.putExtra("isSession", false);
		intent.putExtra("MAX_SIZE", max);
		Utility.logFreeMemory(context);
		startActivity(intent);
	}

	@Override public void myClickHandler(View v)
	{
		switch (v.getId())
		{

			// requestCameraPermissionApp returns false after firing a request, so the photo is
			// taken here only when both permissions already exist; otherwise
			// onRequestPermissionsResult calls takePhoto(58) itself.
			case R.id.layCamera:
				if (requestCameraPermissionApp(this))
				{
					takePhoto(58);
				}
				break;
			// Without storage access, type 2 requests it under code 3, and a grant reopens the
			// gallery from onRequestPermissionsResult.
			case R.id.layGallery:
				if (PermissionChecker.checkCallingOrSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						== PackageManager.PERMISSION_GRANTED)
				{
					openGallery(101);
				}
				else
				{
					requestStoragePermission(2);
				}

				break;
			// Same pattern as the gallery: type 1 uses code 4, and a grant opens the creations
			// screen from the result handler.
			case R.id.layCreation:
				if (PermissionChecker.checkCallingOrSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						== PackageManager.PERMISSION_GRANTED)
				{
					Intent intent = new Intent(this, Beautyplus_MyCreationActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.enter, R.anim.exit);
				}
				else
				{
					requestStoragePermission(1);
				}
				break;
			case R.id.layMore:

				goMoreApps(this);
				break;
			case R.id.layBottom:
				// Builds the Play Store web link to this app's own listing from its package name.
				String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
				openPlaystoreApps(url);
				break;
		}
	}

	/**
	 * Tries the market: URI first; if no activity can handle it, the web URL is tried, and a
	 * failure there is swallowed so the tap just does nothing.
	 */
	public static void goMoreApps(Context context)
	{
		Uri uri = Uri.parse("market://dev?id=Example+Studio.");

		Uri uriUrl = Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio.");

		try
		{
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
		catch(ActivityNotFoundException e)
		{
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, uriUrl));
			} catch (Exception e1) {}
		}
	}

	@TargetApi(23) @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result under REQ_LAST finishes the screen; every other result is left to the
		// base class.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case REQ_LAST:
					setResult(RESULT_OK);
					finish();
					break;
			}
		}
	}

	@Override public void onAnimationEnd(Animation animation)
	{
	}

	@Override public void onAnimationRepeat(Animation animation)
	{
	}

	@Override public void onAnimationStart(Animation animation)
	{
	}

	@Override public void onClick(View v)
	{
		v.getId();

	}

	@Override public void loadBannerAds(AdView adView)
	{
		// With no connection the banner is hidden rather than left as an empty slot; with one, an
		// ad is requested and the listener only logs its lifecycle events.
		if(SupportedClass.checkConnection(this))
		{
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setAdListener(new AdListener()
			{
				@Override public void onAdLoaded()
				{
					Log.e("ADSTAG", "Banner onAdLoaded()");
				}

				@Override public void onAdFailedToLoad(int errorCode)
				{
					Log.e("ADSTAG", "Banner onAdFailedToLoad()"+errorCode);
				}

				@Override public void onAdOpened()
				{
					Log.e("ADSTAG", "Banner onAdOpened()");
				}

				@Override public void onAdLeftApplication()
				{
					Log.e("ADSTAG", "Banner onAdLeftApplication()");
				}

				@Override public void onAdClosed()
				{
					Log.e("ADSTAG", "Banner onAdClosed()");
				}
			});
		}
		else
		{
			adView.setVisibility(View.GONE);
		}
	}
	/**
	 * Returns true only when camera and storage are both granted; otherwise it requests just the
	 * missing ones under code 103 and returns false. For example, with camera granted and storage
	 * denied, the first test fails on its && so the else runs, the camera check passes and only
	 * storage is requested.
	 */
	public static boolean requestCameraPermissionApp(Activity context)
	{
		if ( ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED )
		{
			ActivityCompat.requestPermissions(context, new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE }, MY_PERMISSIONS_REQUEST_CAMERA_PIX_CAM);
			return false;
		}
		else
		{
			if ( ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED )
			{
				ActivityCompat.requestPermissions(context, new String[] { Manifest.permission.CAMERA }, MY_PERMISSIONS_REQUEST_CAMERA_PIX_CAM);
				return false;
			}
			else if ( ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED )
			{
				ActivityCompat.requestPermissions(context, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE }, MY_PERMISSIONS_REQUEST_CAMERA_PIX_CAM);
				return false;
			}
			else
			{
				return true;
			}
		}
	}
	/**
	 * The storage cases recheck the live permission instead of grantResults, so an empty result
	 * from an interrupted request counts as a denial.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_GALLERY_PIX:
				if (PermissionChecker.checkCallingOrSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
				{
					openGallery(101);
				}
				else
				{
					Toast.makeText(this, getString(R.string.media_access_denied_msg),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_CREATION_PIX:
				if (PermissionChecker.checkCallingOrSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
				{
					Intent intent = new Intent(this, Beautyplus_MyCreationActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.enter, R.anim.exit);
				}
				else
				{
					Toast.makeText(this, getString(R.string.media_access_denied_msg),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case MY_PERMISSIONS_REQUEST_CAMERA_PIX_CAM:
				// Two results exist only when both permissions were requested together; otherwise
				// the live state is rechecked. For example, a lone storage request that was
				// granted yields one result, both checks pass, and the final else takes the photo.
				if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
				{
					takePhoto(58);
				}
				else if (!checkForCameraPermission(this))
				{
					Toast.makeText(this, R.string.phone_camera_permission_not_granted, Toast.LENGTH_SHORT).show();
				}
				else if (!checkForStoragePermission(this))
				{
					Toast.makeText(this, R.string.storage_permission_not_granted, Toast.LENGTH_SHORT).show();
				}
				else
				{
					takePhoto(58);
				}
				break;
		}
	}

	/**
	 * Maps type 1 to the creations code, 2 to the gallery code and 3 to code 5; any other type
	 * requests nothing.
	 */
	public void requestStoragePermission(final int type)
	{
		if (type == 1)
		{
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_CREATION_PIX);
		}
		if (type == 2)
		{
			ActivityCompat
					.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
							MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_GALLERY_PIX);
		}
		if (type == 3)
		{
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
		}
	}

	/**
	 * Both helpers read the current grant state, and the camera result branch uses them to pick
	 * which denial message to show.
	 */
	public static boolean checkForStoragePermission(Activity activity)
	{
		return ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean checkForCameraPermission(Activity activity)
	{
		return ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

}

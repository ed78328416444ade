/*
 * Runs the start screen where a photo is taken or picked, cropped square and passed on, alongside
 * an auto-scrolling five-page slider, link buttons, banner and native ads that fall back between
 * two ad networks, and an in-app update check. A camera or gallery tap first passes
 * checkPermission and then starts the capture or picker for a result. onActivityResult sends
 * either image to a 1:1 UCrop screen, and sends the crop result to ImageCropActivity with the
 * source and destination uris. The camera target uri is shared by pickFromcamera, onActivityResult
 * and the saved instance state, so it survives a recreation of the activity while the camera is
 * open.
 */
package com.luck.gridmakerig;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.luck.gridmakerig.Gallary.GallaryFolderActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SelectImageActivity extends AppCompatActivity {
    /**
     * Request codes that tell camera and gallery results apart in onActivityResult; a crop result
     * arrives under UCrop.REQUEST_CROP instead.
     */
    private static final int ACTION_REQUEST_CAMERA = 100;
    private static final int ACTION_REQUEST_GALLERY = 99;
    /**
     * Only storage write access is checked; checkPermission requests whichever of these is still
     * missing.
     */
    public static String[] permissionList =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    AdView adView_banner;
    private AppUpdateManager appUpdateManager;
    private int counter;
    /**
     * Uri of pictureFile, set together with orgpath on each successful camera or gallery result.
     */
    Uri destpath;
    /**
     * Crop destination, reset from getOutputMediaFile on every successful result; since that name
     * is fixed, it keeps pointing at the same img_tmp.png.
     */
    File pictureFile;
    File root;
    /**
     * Permissions found missing by the latest checkPermission call; the list is rebuilt on every
     * call.
     */
    ArrayList<String> stringArrayList = new ArrayList<>();
    LinearLayout fragment_incoming_tab_advertisement_box;
    final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Where the camera writes its photo: a file uri below API 19, a new MediaStore row otherwise;
     * saved in onSaveInstanceState and read back in onCreate.
     */
    Uri uri;
    private ViewPager viewPager;
    /**
     * Screen width minus 50 px, used as the width of the Facebook native ad container.
     */
    int width;
    /**
     * Source image of the current crop, handed to ImageCropActivity as the orgpath extra.
     */
    Uri orgpath = null;
    /**
     * One drawable per slider page; its length is the page count of CustomPagerAdapter.
     */
    int[] mResources = {
            R.drawable.ic_point1,
            R.drawable.ic_point2,
            R.drawable.ic_point3,
            R.drawable.ic_point4,
            R.drawable.ic_point5
    };

    /**
     * Request code for the immediate update flow started in checkUpdate.
     */
    private int MY_REQUEST_CODE = 555;
    /**
     * Created by the first countDownTimer call and cleared in onDestroy.
     */
    private Handler handler;
    /**
     * Holds only the Google native ad; Loadnative keeps its Facebook ad in a local of the same
     * name.
     */
    private UnifiedNativeAd nativeAd;
    /**
     * Set by the first Google native failure, so the Google-to-Facebook retry happens once per
     * activity instance.
     */
    private boolean nativeRetried;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // After a recreation, restores the camera target saved in onSaveInstanceState so a pending
        // camera result can still be cropped.
        if (bundle != null) {
            uri = bundle.getParcelable("uri");
        }
        setContentView(R.layout.activity_select_image);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new CustomPagerAdapter(this));
        // Starts the slider loop; the first page change comes 2000 ms later.
        countDownTimer();

        checkUpdate();
        // The result is ignored here; the call only raises the permission prompt early, and the
        // camera and gallery buttons check again.
        checkPermission();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For example, a 1080 px wide screen gives 1030 px.
        width = displayMetrics.widthPixels - 50;

        MobileAds.initialize(getApplicationContext(), getString(R.string.AppID));
        fragment_incoming_tab_advertisement_box = findViewById(R.id.fragment_incoming_tab_advertisement_box);


        final com.google.android.gms.ads.AdView adView = findViewById(R.id.adView_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The Google banner is tried first; only if it fails is a Facebook banner built into
        // banner_container.
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                adView_banner = new AdView(SelectImageActivity.this, getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);

                LinearLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView_banner);


                com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // The Facebook banner failed as well, so the Google banner is loaded once
                        // more; this replacement listener handles only success, so a second
                        // failure ends the chain with nothing shown.
                        final com.google.android.gms.ads.AdView adView = findViewById(R.id.adView_banner);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                adView.setVisibility(View.VISIBLE);
                                super.onAdLoaded();
                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                adView_banner.loadAd(adView_banner.buildLoadAdConfig().withAdListener(adListener).build());
                super.onAdFailedToLoad(errorCode);
            }
        });


        Loadnative();

    }

    /**
     * Facebook native ad first; an error or a failed inflate falls back to LoadGoogle, whose own
     * first failure calls back here once, so the two stop after one retry while neither fills.
     */
    private void Loadnative() {
        // Inside the listener below, nativeAd means this local Facebook ad, not the field.
        NativeAd nativeAd = new NativeAd(SelectImageActivity.this, getString(R.string.facebook_native_id));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LoadGoogle();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try{
                    if (nativeAd != null) {
                        nativeAd.unregisterView();
                    }
                    // The container is sized to width before inflating, and the same width goes to
                    // Constant.inflateAd.
                    NativeAdLayout adChoicesContainer = findViewById(R.id.native_ad_container);
                    ViewGroup.LayoutParams params= adChoicesContainer.getLayoutParams();
                    params.width = width;
                    adChoicesContainer.setLayoutParams(params);
                    Constant.inflateAd(SelectImageActivity.this, nativeAd, adChoicesContainer, width);
                    fragment_incoming_tab_advertisement_box.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    // Any exception while filling the layout is treated like a load error and
                    // moves to the Google path.
                    LoadGoogle();
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Google native ad into native_ad_container_google; the first load failure retries the Facebook
     * path.
     */
    private void LoadGoogle() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.nativeAppUnitID));

        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad_native) {
                        // A previously loaded Google ad is destroyed before the new one is kept,
                        // so only one is held and onDestroy can release it.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = ad_native;
                        LinearLayout adView = findViewById(R.id.native_ad_container_google);
                        UnifiedNativeAdView adView_google = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                        Constant.populateUnifiedNativeAdView(ad_native,adView_google);
                        // Clearing first means a later load replaces the shown ad instead of
                        // stacking a second one.
                        adView
                                .removeAllViews();
                        adView
                                .addView(adView_google);
                        fragment_incoming_tab_advertisement_box.setVisibility(View.VISIBLE);

                    }

                });

        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (!nativeRetried) {
                    nativeRetried = true;
                    Loadnative();
                }
            }
        };

        AdLoader adLoader = builder.withAdListener(adListener).build();

        adLoader.loadAd(new AdRequest.
                Builder()
                .build());
    }

    void countDownTimer() {
        // The counter runs 1, 2, 3, 4, 5, 0, 1 and so on: it increments while at most 4 and wraps
        // once it reaches 5.
        if (counter > 4) {
            counter = 0;
        } else {
            counter++;
        }
        if (handler == null) {
            handler = new Handler();
        }
        // The runnable shows the page and then calls countDownTimer again, so the loop re-arms
        // itself every 2000 ms until onDestroy clears the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(counter);
                countDownTimer();
            }
        }, 2000);
    }

    boolean checkPermission() {
        this.stringArrayList = new ArrayList<>();
        boolean hasPermissions = false;
        // Below API 23, permissions are granted at install time, so the check counts as passed.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                for (String permission : permissionList) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        this.stringArrayList.add(permission);
                    }
                }
                if (this.stringArrayList.size() <= 0) {
                    hasPermissions = true;
                } else {
                    // The prompt is asynchronous, so this call still returns false; a later tap
                    // calls checkPermission again and passes once the user has granted.
                    requestPermissions(this.stringArrayList.toArray(new String[this.stringArrayList.size()]), REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
                }
            } catch (Exception e) {
                // An exception here is only logged, and the method returns false.
                Log.e("error-->>", e.toString());
            }
        } else {
            hasPermissions = true;
        }
        return hasPermissions;
    }

    
    public void OnButtonClick(View view) {
        int id = view.getId();
        // Share is handled in the else branch and every other button in the switch; an unknown id
        // does nothing.
        if (id != R.id.lyout_share) {
            switch (id) {
                case R.id.lyout_camera:
                    if (checkPermission()) {
                        pickFromcamera();
                        return;
                    } else {
                        Toast.makeText(this, "Please Provide Permission for use this app", Toast.LENGTH_LONG).show();
                        return;
                    }
                case R.id.lyout_gallary:
                    if (checkPermission()) {
                        pickFromGallery(ACTION_REQUEST_GALLERY);
                        return;
                    } else {
                        Toast.makeText(this, "Please Provide Permission for use this app", Toast.LENGTH_LONG).show();
                        return;
                    }
                case R.id.lyout_more:
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.more))));
                    return;
                case R.id.lyout_myimages:
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://sites.example/view/app-site/home"));
                    startActivity(intent);
                    return;
                case R.id.lyout_rateus:
                    String packageName = getPackageName();
                    // The store app's market: uri is tried first; if no activity handles it, the
                    // web page of the same listing opens instead.
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                        return;
                    } catch (ActivityNotFoundException unused) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        return;
                    }
                default:
                    return;
            }
        } else {
            String packageName = getPackageName();
            String appName = getResources().getString(R.string.app_name);
            String shareText = "Now " + appName + " Are Available on GOOGLE PLAY Download And Edite Your Beautiful And Memorable Image with\n " + appName + " \n https://play.google.com/store/apps/details?id=" + packageName;
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", appName);
            shareIntent.putExtra("android.intent.extra.TEXT", shareText);
            startActivity(shareIntent);
        }
    }

    private void pickFromGallery(int requestCode) {
        // GallaryFolderActivity reports the chosen file as a "path" string extra, which
        // onActivityResult reads.
        startActivityForResult(new Intent(this, GallaryFolderActivity.class), requestCode);
    }

    private void pickFromcamera() {
        // Below API 19, the photo goes to a fixed file in a hidden folder named "." plus the app
        // name on external storage, so each capture overwrites the last.
        if (Build.VERSION.SDK_INT < 19) {
            String appName = getResources().getString(R.string.app_name);
            File file = new File(Environment.getExternalStorageDirectory(), "." + appName);
            if (!file.exists()) {
                file.mkdirs();
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            uri = Uri.fromFile(new File(file, "tmp_avatar.jpg"));
            intent.putExtra("output", uri);
            try {
                intent.putExtra("return-data", false);
                startActivityForResult(intent, ACTION_REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // From API 19 on, an empty MediaStore row titled from a yyyyMMdd_HHmmss timestamp is
            // inserted, and its content uri is handed to the camera as the output.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", "IMG_" + timeStamp + ".jpg");
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Log.i("", String.valueOf(uri));
            cameraIntent.putExtra("output", uri);
            try {
                cameraIntent.putExtra("return-data", false);
                startActivityForResult(cameraIntent, ACTION_REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                // No camera app took the intent, so the row inserted for its photo is removed
                // again.
                getContentResolver().delete(uri, null, null);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", uri);
    }

    /**
     * Stops the slider and releases the ads when the screen closes.
     */
    @Override
    protected void onDestroy() {
        // The handler is non-null here because countDownTimer creates it during onCreate.
        handler.removeCallbacksAndMessages(null);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (adView_banner != null) {
            adView_banner.destroy();
        }
        super.onDestroy();
    }

    /**
     * Gallery and camera results both start a 1:1 crop into the file from getOutputMediaFile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // This runs on every successful result, including the crop result, and always yields
            // the same fixed path.
            pictureFile = getOutputMediaFile();
            switch (requestCode) {
                case ACTION_REQUEST_GALLERY:
                    orgpath = Uri.parse("file://" + intent.getStringExtra("path"));
                    destpath = Uri.fromFile(pictureFile);
                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.White));
                    options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.White));
                    UCrop.of(Uri.parse("file://" + intent.getStringExtra("path")), Uri.fromFile(pictureFile)).withAspectRatio(1.0f, 1.0f).withOptions(options).start(this);
                    break;
                case ACTION_REQUEST_CAMERA:
                    // The camera photo is already at uri, so it is cropped from there with default
                    // UCrop options.
                    orgpath = uri;
                    destpath = Uri.fromFile(pictureFile);
                    UCrop.of(uri, Uri.fromFile(pictureFile)).withAspectRatio(1.0f, 1.0f).start(this);
                    break;
            }
        }
        // The switch above has no case for REQUEST_CROP, so a crop result is handled only here.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri output = UCrop.getOutput(intent);
            Intent cropIntent = new Intent(this, ImageCropActivity.class);
            cropIntent.putExtra("filepath", String.valueOf(output));
            cropIntent.putExtra("orgpath", String.valueOf(orgpath));
            cropIntent.putExtra("dest", Uri.fromFile(pictureFile).toString());
            startActivity(cropIntent);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop signals failure through RESULT_ERROR and carries the error in the result
            // intent.
            Toast.makeText(this, "error" + UCrop.getError(intent).getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        } else if (resultCode != RESULT_OK && requestCode == ACTION_REQUEST_CAMERA && Build.VERSION.SDK_INT >= 19) {
            // The camera was cancelled, so the row made for its photo is removed again.
            getContentResolver().delete(uri, null, null);
        }
    }

    public File getOutputMediaFile() {
        // The folder is external storage root plus /Android/data/, the package name and /Files.
        String path = Environment.getExternalStorageDirectory() +
                "/Android/data/" +
                getApplicationContext().getPackageName() +
                "/Files";
        File file = new File(path);
        // A fixed file name is returned, so each crop overwrites the previous output; null comes
        // back only when the folder neither exists nor can be created.
        if (file.exists() || file.mkdirs()) {
            return new File(file.getPath() + File.separator + "img_tmp.png");
        }
        return null;
    }

    private void checkUpdate() {

        appUpdateManager = AppUpdateManagerFactory.create(this);

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {

            // Only UPDATE_AVAILABLE starts the flow; other states and a failure of this first
            // query do nothing.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                try {
                    appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, MY_REQUEST_CODE);
                    // The update info is queried a second time; if the update is already
                    // downloaded, the restart dialog appears, and a failed query is logged by
                    // UpdateFailureListener.
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info1 -> {
                        if (info1.installStatus() == InstallStatus.DOWNLOADED) {
                            popupSnackbarForCompleteUpdate();
                        }
                    }).addOnFailureListener(new UpdateFailureListener(this));
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void popupSnackbarForCompleteUpdate() {
        // The dialog cannot be cancelled, so Restart, which calls completeUpdate and then closes
        // the activity, is the only way out.
        new AlertDialog.Builder(this)
                .setTitle("Thank You For Update")
                .setMessage("Please Restart app for better performance")
                .setPositiveButton("Restart", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        appUpdateManager.completeUpdate();
                        finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    /**
     * Supplies the slider pages, one image page per entry of mResources.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            this.mContext = context;
            // The "layout_inflater" string is the value of Context.LAYOUT_INFLATER_SERVICE.
            this.mLayoutInflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
        }

        public int getCount() {
            return SelectImageActivity.this.mResources.length;
        }

        /**
         * The pager_item root must be a LinearLayout, because destroyItem casts the page object to
         * it.
         */
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the page object.
            return view == object;
        }

        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // The page is inflated without attaching and then added by hand, so the view returned
            // is the page root rather than the container.
            View itemView = this.mLayoutInflater.inflate(R.layout.pager_item, viewGroup, false);
            ((ImageView) itemView.findViewById(R.id.imageView)).setImageResource(SelectImageActivity.this.mResources[position]);
            viewGroup.addView(itemView);
            return itemView;
        }

        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView((LinearLayout) object);
        }
    }

}

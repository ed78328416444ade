/*
 * Drives the home screen under Robolectric: the page slider's timing, each tile's intent, the
 * storage permission request, the in-app update flow, the camera-to-crop-to-viewer path and the
 * crop error toast. It also checks that ImageCropActivity shows a file it is given. Its static
 * helpers start, idle and grantStorage are shared with AdsTest and GalleryTest.
 */
package com.luck.gridmakerig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {

    /**
     * setup runs create, start, postCreate, resume and visible. Click listeners and tasks posted
     * at launch are therefore in place when this returns.
     */
    static SelectImageActivity start() {
        return Robolectric.buildActivity(SelectImageActivity.class).setup().get();
    }

    /**
     * Delayed tasks on the main looper run only as its clock is advanced here. Every timed step in
     * these tests, such as the one-second ad answers and the slider moves, happens inside a call
     * to this.
     */
    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The grant is made on the shadow application, so the activity's permission check sees it.
     */
    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void sliderShowsFivePagesAndMovesEveryTwoSeconds() {
        ActivityController<SelectImageActivity> home = Robolectric.buildActivity(SelectImageActivity.class).setup();
        ViewPager pager = home.get().findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // The first move is due at two seconds. At 1900 ms the pager is still on page 0, and at
        // 2100 ms it is on page 1.
        idle(1900);
        assertEquals(0, pager.getCurrentItem());
        idle(200);
        assertEquals(1, pager.getCurrentItem());
        idle(2000);
        assertEquals(2, pager.getCurrentItem());
        // After destroy, another two seconds leave the pager on page 2, so the timer stops with
        // the activity.
        home.pause().stop().destroy();
        idle(2000);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void cameraWithoutStoragePermissionAsksAndStartsNothing() {
        SelectImageActivity activity = start();
        // Without grantStorage, launch itself requests WRITE_EXTERNAL_STORAGE.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Starts recorded during launch are cleared, so the null check below sees only what the
        // camera tap started.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.lyout_camera).performClick();
        assertEquals("Please Provide Permission for use this app", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreAppsMyImagesAndShareStartTheirIntents() {
        SelectImageActivity activity = start();
        activity.findViewById(R.id.lyout_more).performClick();
        // Each tile is checked by the data string or action of the intent it starts: the developer
        // page, the site, then an ACTION_SEND whose text ends with this package's store link.
        assertEquals("https://play.google.com/store/apps/developer?id=Luck+Apps",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.lyout_myimages).performClick();
        assertEquals("https://sites.example/view/app-site/home", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.lyout_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.luck.gridmakerig"));
    }

    @Test
    public void rateUsOpensTheStoreAppOrElseTheWebPage() {
        SelectImageActivity activity = start();
        activity.findViewById(R.id.lyout_rateus).performClick();
        assertEquals("market://details?id=com.luck.gridmakerig", shadowOf(activity).getNextStartedActivity().getDataString());

        String web = "https://play.google.com/store/apps/details?id=com.luck.gridmakerig";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.lyout_rateus).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void availableUpdateIsStartedAndRestartCompletesIt() throws Exception {
        // The AppUpdateManager on the test classpath keeps a static updateAvailable flag. It is
        // set through reflection to make an update appear available.
        Field updateAvailable = AppUpdateManager.class.getDeclaredField("updateAvailable");
        updateAvailable.setAccessible(true);
        updateAvailable.set(null, true);
        SelectImageActivity activity = start();
        idle(100);
        // 555 is the request code the update flow is started with.
        assertEquals(555, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog cannot be cancelled, so only its positive button moves on. idle(0) then runs
        // the tasks the click posted.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // Pressing restart finishes the activity and clears the flag.
        assertTrue(activity.isFinishing());
        assertFalse((Boolean) updateAvailable.get(null));
    }

    @Test
    public void noUpdateShowsNoDialog() {
        start();
        idle(100);
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void cameraPhotoIsCroppedSquareAndShown() {
        grantStorage();
        SelectImageActivity activity = start();
        activity.findViewById(R.id.lyout_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // "output" is the MediaStore.EXTRA_OUTPUT key. The photo URI is a new entry under the
        // media store's external images.
        Uri photo = camera.intent.getParcelableExtra("output");
        assertTrue(photo.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        // The camera result carries no data, so the crop can start only from the URI the activity
        // kept when it launched the camera.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(photo, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // The crop writes to img_tmp.png under a Files folder. Aspect X of 1 is checked as part of
        // a square crop.
        Uri dest = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        assertTrue(dest.getPath().endsWith("/Files/img_tmp.png"));
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);

        // The result intent carries EXTRA_OUTPUT_URI, which is the extra uCrop's getOutput reads.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, dest));
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), shown.getComponent().getClassName());
        // The viewer gets the crop output as both "filepath" and "dest", and the camera URI as
        // "orgpath".
        assertEquals(dest.toString(), shown.getStringExtra("filepath"));
        assertEquals(photo.toString(), shown.getStringExtra("orgpath"));
        assertEquals(dest.toString(), shown.getStringExtra("dest"));
    }

    @Test
    public void croppedImageScreenShowsTheImage() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropActivity.class)
                .putExtra("filepath", Uri.fromFile(png).toString());
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        // A drawable 4 pixels wide shows that the file was decoded and set.
        assertEquals(4, ((ImageView) activity.findViewById(R.id.iv_crop)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void cropErrorShowsTheErrorToast() {
        SelectImageActivity activity = start();
        // The throwable's message starts with a space. "error bad image" therefore shows that the
        // toast is "error" followed directly by that message.
        activity.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new RuntimeException(" bad image")));
        assertEquals("error bad image", ShadowToast.getTextOfLatestToast());
    }
}

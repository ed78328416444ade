/*
 * Follows the gallery path from start to finish: images inserted into the media store, the home
 * screen's gallery tile, the folder list and the photo grid. The picked path is then handed back
 * up and into the uCrop intent. Robolectric records started activities but does not launch them,
 * so each activity is built from the intent its caller started, and results are passed back with
 * receiveResult. Two smaller tests cover the grid's up arrow and its offline banner.
 */
package com.luck.gridmakerig;

import static com.luck.gridmakerig.AdsTest.goOffline;
import static com.luck.gridmakerig.SelectImageActivityTest.grantStorage;
import static com.luck.gridmakerig.SelectImageActivityTest.idle;
import static com.luck.gridmakerig.SelectImageActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.gridmakerig.Gallary.GallaryFolderActivity;
import com.luck.gridmakerig.Gallary.Model_images;
import com.luck.gridmakerig.Gallary.PhotosActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void galleryPickComesBackAndIsCroppedSquare() {
        // Eight images go under DCIM and the ninth (i = 8) under Download, with DATE_MODIFIED
        // equal to i. That makes 8.jpg the newest.
        for (int i = 0; i < 9; i++) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.MediaColumns.DISPLAY_NAME, i + ".jpg");
            image.put(MediaStore.MediaColumns.RELATIVE_PATH, i < 8 ? "DCIM/" : "Download/");
            image.put(MediaStore.MediaColumns.DATE_MODIFIED, i);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        }
        grantStorage();
        SelectImageActivity home = start();
        home.findViewById(R.id.lyout_gallary).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        // 99 is the request code the home screen uses for the gallery. The same intent is used at
        // the end to route the result back to that request.
        assertEquals(99, gallery.requestCode);

        GallaryFolderActivity folders = Robolectric.buildActivity(GallaryFolderActivity.class, gallery.intent).setup().get();
        ListView list = folders.findViewById(R.id.lvFolder);
        // fn_imagespath reads newest first and adds folders in the order it meets them. The
        // Download image (date 8) comes first, so Download is item 0 and DCIM, with eight images,
        // is item 1.
        assertEquals("Download (1)", list.getAdapter().getItem(0));
        assertEquals("DCIM (8)", list.getAdapter().getItem(1));
        // Position 1 is DCIM, so the grid is started with "value" 1.
        list.performItemClick(null, 1, 1);
        Intent grid = shadowOf(folders).getNextStartedActivityForResult().intent;

        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, grid).setup().get();
        idle(1000);
        // The banner is visible because the Google banner filled while online.
        assertEquals(View.VISIBLE, photos.findViewById(R.id.adView1).getVisibility());
        RecyclerView recycler = photos.findViewById(R.id.rvFolder);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // Eight DCIM images give nine items. Position 6 has a view type unlike the image cell
        // before it and spans two grid columns.
        assertEquals(9, adapter.getItemCount());
        assertNotEquals(adapter.getItemViewType(5), adapter.getItemViewType(6));
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanSizeLookup().getSpanSize(6));
        // Position 7 comes after the extra item at 6, so it shows image index 6 of the folder's
        // newest-first list.
        RecyclerView.ViewHolder cell = adapter.createViewHolder(recycler, adapter.getItemViewType(7));
        adapter.bindViewHolder(cell, 7);
        cell.itemView.performClick();
        // Newest first, so the seventh image of DCIM is 1.jpg.
        String path = shadowOf(photos).getResultIntent().getStringExtra("path");
        assertTrue(path, path.contains("/DCIM/1-"));

        // GallaryFolderActivity passes a RESULT_OK pick on unchanged and finishes. The next lines
        // check that and then give its result to the home screen.
        shadowOf(folders).receiveResult(grid, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        assertTrue(folders.isFinishing());
        shadowOf(home).receiveResult(gallery.intent, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("file://" + path, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI).toString());
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(ContextCompat.getColor(home, R.color.colorPrimary), crop.getIntExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, 0));
    }

    /**
     * The shared static list is cleared and given one empty DCIM folder at index 0. The grid is
     * built with no intent extras.
     */
    static PhotosActivity startPhotos() {
        GallaryFolderActivity.al_images.clear();
        GallaryFolderActivity.al_images.add(new Model_images("DCIM"));
        return Robolectric.buildActivity(PhotosActivity.class).setup().get();
    }

    @Test
    public void photoGridUpArrowClosesWithoutResult() {
        PhotosActivity photos = startPhotos();
        shadowOf(photos).clickMenuItem(android.R.id.home);
        assertTrue(photos.isFinishing());
        // RESULT_CANCELED with no data is a result GallaryFolderActivity ignores, so the folder
        // list would stay open.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(photos).getResultCode());
        assertNull(shadowOf(photos).getResultIntent());
    }

    @Test
    public void photoGridOfflineShowsTheFacebookBanner() {
        // The restoring Runnable is dropped, so the network stays off for the whole test.
        goOffline();
        PhotosActivity photos = startPhotos();
        idle(1000);
        // Offline, the Google banner is hidden and a Facebook banner is placed in the container.
        assertEquals(View.GONE, photos.findViewById(R.id.adView1).getVisibility());
        ViewGroup bannerContainer = photos.findViewById(R.id.banner_container);
        assertEquals(com.facebook.ads.AdView.class, bannerContainer.getChildAt(0).getClass());
        // Ten more seconds still leave one child, so no further fallback banners are added.
        idle(10000);
        assertEquals(1, bannerContainer.getChildCount());
    }
}

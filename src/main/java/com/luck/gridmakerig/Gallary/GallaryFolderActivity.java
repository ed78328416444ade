package com.luck.gridmakerig.Gallary;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.gridmakerig.R;

import java.util.ArrayList;

/**
 * Lists the device's image folders. A tap opens that folder's grid in PhotosActivity, and the
 * picked image's "path" comes back as this activity's own result.
 */
public class GallaryFolderActivity extends AppCompatActivity {
    private static final int REQUEST_PHOTO = 1;
    // Shared with PhotosActivity and PhotosListAdapter, which index it by the "value" extra.
    public static ArrayList<Model_images> al_images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary_folder);
        fn_imagespath();
        ArrayList<String> folders = new ArrayList<>();
        for (Model_images model : al_images) {
            folders.add(model.getStr_folder() + " (" + model.getAl_imagepath().size() + ")");
        }
        ListView lvFolder = findViewById(R.id.lvFolder);
        lvFolder.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folders));
        lvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GallaryFolderActivity.this, PhotosActivity.class);
                intent.putExtra("value", position);
                startActivityForResult(intent, REQUEST_PHOTO);
            }
        });
    }

    /**
     * Groups the media store's images by folder name, newest first, into al_images.
     */
    private void fn_imagespath() {
        al_images.clear();
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            String folder = cursor.getString(1);
            Model_images model = null;
            for (Model_images existing : al_images) {
                if (existing.getStr_folder().equals(folder)) {
                    model = existing;
                }
            }
            if (model == null) {
                model = new Model_images(folder);
                al_images.add(model);
            }
            model.getAl_imagepath().add(path);
        }
        cursor.close();
    }

    /**
     * A pick in the grid is handed on unchanged; the grid closed without a pick leaves this list
     * open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}

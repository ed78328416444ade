package com.luck.gridmakerig;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the cropped square image whose file URI string comes in the "filepath" extra.
 */
public class ImageCropActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        ImageView iv_crop = findViewById(R.id.iv_crop);
        iv_crop.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(getIntent().getStringExtra("filepath")).getPath()));
    }
}

/*
 * Binds the image paths of one folder entry of a Model_images list into grid tiles and reports
 * taps through the abstract onClickItem, which the hosting screen implements. The folder index
 * given at construction fixes which entry every bind and the item count read, so it must be a
 * valid index into the list.
 */
package com.luck.gridmakerig.Gallary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.gridmakerig.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PhotosListAdapter extends RecyclerView.Adapter<PhotosListAdapter.ViewHolder> {
    private Context activity;
    private List<Model_images> FolderData;
    /**
     * Folder index into FolderData; it is not changed after construction.
     */
    int int_position;

    public PhotosListAdapter(Context context, ArrayList<Model_images> data, int position) {
        this.activity = context;
        this.FolderData = data;
        this.int_position = position;
    }

    public abstract void onClickItem(int position);

    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photosfolder, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        try {
            Glide.with(this.activity).load("file://" + FolderData.get(int_position).getAl_imagepath().get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.iv_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.lyout_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Passes the position captured at bind time, which is the index into that folder's
                // path list.
                onClickItem(position);
            }
        });
    }

    public int getItemCount() {
        // A null list gives an empty grid rather than an exception.
        if (this.FolderData != null) {
            return this.FolderData.get(int_position).getAl_imagepath().size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;
        RelativeLayout lyout_image;

        public ViewHolder(View view) {
            super(view);
            this.iv_image = view.findViewById(R.id.iv_image);
            this.lyout_image = view.findViewById(R.id.lyout_image);
        }
    }
}

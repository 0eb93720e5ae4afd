/*
 * Shows the photos of one entry of a shared directory list, chosen by index, as a grid. Item count
 * and binding both read getCurrentPhotos, so they agree on the same directory. Thumbnails load
 * from the photo files through Glide, and a click reports the holder's current adapter position to
 * one listener.
 */
package com.sf.trtms.lib.photo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sf.trtms.lib.photo.R;
import com.sf.trtms.lib.photo.config.Photo;
import com.sf.trtms.lib.photo.config.PhotoDirectory;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The photos of the chosen directory as a grid of thumbnails; a tap reports the photo's position.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    public interface OnPhotoClickListener {
        void onClick(View v, int position);
    }

    private final Context mContext;
    private final List<PhotoDirectory> mDirectories;
    /**
     * Index into mDirectories. Changing it alters the data, but the RecyclerView shows the change
     * only after a notify call.
     */
    private int mCurrentDirectoryIndex = 0;
    private OnPhotoClickListener mOnPhotoClickListener;

    public PhotoGridAdapter(Context context, List<PhotoDirectory> directories) {
        mContext = context;
        mDirectories = directories;
    }

    public void setCurrentDirectoryIndex(int currentDirectoryIndex) {
        mCurrentDirectoryIndex = currentDirectoryIndex;
    }

    public List<Photo> getCurrentPhotos() {
        // A null list or an index past the end yields an empty list, and so zero items.
        if (mDirectories == null || mCurrentDirectoryIndex >= mDirectories.size()) {
            return Collections.emptyList();
        }
        return mDirectories.get(mCurrentDirectoryIndex).getPhotos();
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        mOnPhotoClickListener = listener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_picker_item_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        Photo photo = getCurrentPhotos().get(position);
        Glide.with(mContext)
                .load(new File(photo.getPath()))
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.photo_default_image))
                .into(holder.ivPhoto);
        holder.itemView.setOnClickListener(v -> {
            if (mOnPhotoClickListener != null) {
                // Read at click time, so the position stays right after items shift; RecyclerView
                // returns NO_POSITION (-1) when the holder is no longer bound to data.
                mOnPhotoClickListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return getCurrentPhotos().size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;

        PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
        }
    }
}

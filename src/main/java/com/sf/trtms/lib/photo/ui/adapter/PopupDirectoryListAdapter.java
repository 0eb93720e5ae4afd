/*
 * List adapter over a directory list for the album popup. getView reuses a passed-in row view and
 * fills its cover, name and count from the directory at that position.
 */
package com.sf.trtms.lib.photo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sf.trtms.lib.photo.R;
import com.sf.trtms.lib.photo.config.PhotoDirectory;

import java.io.File;
import java.util.List;

/**
 * The directories (albums) of the popup list: cover, name and photo count.
 */
public class PopupDirectoryListAdapter extends BaseAdapter {
    private final List<PhotoDirectory> mDirectories;

    public PopupDirectoryListAdapter(List<PhotoDirectory> directories) {
        mDirectories = directories;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever requested.
        return mDirectories == null ? 0 : mDirectories.size();
    }

    @Override
    public PhotoDirectory getItem(int position) {
        return mDirectories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.photo_picker_item_directory, parent, false);
        }
        PhotoDirectory directory = getItem(position);
        ImageView cover = convertView.findViewById(R.id.iv_dir_cover);
        ((TextView) convertView.findViewById(R.id.tv_dir_name)).setText(directory.getName());
        ((TextView) convertView.findViewById(R.id.tv_dir_count)).setText(String.valueOf(directory.getPhotos().size()));
        if (directory.getCoverPath() != null) {
            // Glide loads the cover file into the row's image view; a directory without a cover
            // loads nothing.
            Glide.with(parent.getContext()).load(new File(directory.getCoverPath())).into(cover);
        }
        return convertView;
    }
}

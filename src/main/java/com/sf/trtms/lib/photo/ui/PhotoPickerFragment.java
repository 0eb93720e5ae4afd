/*
 * Photo grid fragment. It shows device photos in a 4-span staggered grid, one directory at a time,
 * with a button that opens a drop-down list of directories. Both adapters are built with the same
 * directories list. MediaStoreHelper.getPhotoDirs fills that list in place, after which both
 * adapters are notified and the popup height is recomputed. Choosing a directory sets the grid's
 * current index. Glide requests are paused on fast scrolls and resumed when scrolling is slow or
 * idle. The instance is retained, so loading happens once while the views are rebuilt.
 */
package com.sf.trtms.lib.photo.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.appcompat.widget.ListPopupWindow;

import com.sf.trtms.lib.photo.R;
import com.sf.trtms.lib.photo.config.PhotoDirectory;
import com.sf.trtms.lib.photo.ui.adapter.PhotoGridAdapter;
import com.sf.trtms.lib.photo.ui.adapter.PopupDirectoryListAdapter;
import com.sf.trtms.lib.photo.util.AndroidLifecycleUtils;
import com.sf.trtms.lib.photo.util.MediaStoreHelper;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerFragment extends Fragment {

    /**
     * Used twice: as the grid's span count and as the cap on visible rows in the directory popup.
     */
    public static final int COUNT_MAX = 4;

    private RecyclerView recyclerView;
    private Button photoFolderButton;
    private PhotoGridAdapter photoGridAdapter;
    private PopupDirectoryListAdapter directoryListAdapter;

    private List<PhotoDirectory> directories = new ArrayList<>();

    private ListPopupWindow listPopupWindow;

    /**
     * Scroll distance per onScrolled event; a |dy| above 30 pauses image loading.
     */
    private static final int SCROLL_THRESHOLD = 30;

    public static PhotoPickerFragment newInstance() {
        Bundle bundle = new Bundle();
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // With a retained instance, onCreate, and with it the photo query, runs once across
        // activity recreation, while onCreateView runs each time.
        setRetainInstance(true);

        // The adapters must exist before loadPhotoDirs, because its callback notifies both.
        photoGridAdapter = new PhotoGridAdapter(getContext(), directories);
        directoryListAdapter = new PopupDirectoryListAdapter(directories);

        loadPhotoDirs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.photo_picker_picker_fragment, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view_photos);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(COUNT_MAX, OrientationHelper.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photoGridAdapter);


        photoFolderButton = rootView.findViewById(R.id.photo_folder_button);

        // The popup is created before initListener, which registers listeners on it.
        initDirectoryPopupWindow(photoFolderButton);

        initListener();

        return rootView;
    }

    private void initListener() {
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                listPopupWindow.dismiss();
                // position indexes the shared directories list. The grid is switched to that
                // directory, and the button shows its name.
                PhotoDirectory directory = directories.get(position);

                // show directory name
                photoFolderButton.setText(directory.getName());

                photoGridAdapter.setCurrentDirectoryIndex(position);
                photoGridAdapter.notifyDataSetChanged();
            }
        });

        photoFolderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the popup, recomputing its height before showing it. It is not shown
                // while the activity is finishing.
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                } else if (!getActivity().isFinishing()) {
                    adjustHeight();
                    listPopupWindow.show();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        resumeRequestsIfNotDestroyed();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // For example, dy = 45 pauses Glide and dy = 10 resumes it, subject to the
                // lifecycle check.
                if (Math.abs(dy) > SCROLL_THRESHOLD) {

                    if (getContext() != null) {
                        Glide.with(getContext()).pauseRequests();
                    }

                } else {
                    resumeRequestsIfNotDestroyed();
                }
            }
        });
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return photoGridAdapter;
    }

    /**
     * Resumes image requests if the fragment can still load images.
     */
    private void resumeRequestsIfNotDestroyed() {

        // Returns early when AndroidLifecycleUtils.canLoadImage reports that images may not be
        // loaded.
        if (!AndroidLifecycleUtils.canLoadImage(this)) {
            return;
        }

        if (getContext() != null) {
            Glide.with(getContext()).resumeRequests();
        }
    }

    private void loadPhotoDirs() {

        final Bundle bundle = new Bundle();

        MediaStoreHelper.getPhotoDirs(getActivity(), bundle, new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> dirs) {

                // The contents are replaced in place so that both adapters keep seeing the same
                // list object.
                directories.clear();
                directories.addAll(dirs);
                photoGridAdapter.notifyDataSetChanged();
                directoryListAdapter.notifyDataSetChanged();

                // The result may arrive before onCreateView has built the popup; adjustHeight then
                // does nothing, and the height is set again when the popup is opened.
                adjustHeight();
            }
        });
    }

    /**
     * Adjusts height of {@link PhotoPickerFragment#listPopupWindow} according to the number
     * of photo directories.
     */
    public void adjustHeight() {

        if (directoryListAdapter == null) {
            return;
        }

        // The row count is capped at COUNT_MAX. For example, 7 directories give 4 rows of the item
        // height, 2 give 2 rows, and 0 give height 0.
        int count = directoryListAdapter.getCount();
        count = count < COUNT_MAX ? count : COUNT_MAX;

        if (listPopupWindow != null) {
            listPopupWindow.setHeight(getResources().getDimensionPixelOffset(R.dimen.photo_picker_item_directory_height) * count);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check stops a second call from failing after the list has been cleared and
        // nulled below.
        if (directories == null) {
            return;
        }

        // Clears the photo data of each directory and drops the photo list before releasing the
        // list itself.
        for (PhotoDirectory directory : directories) {
            directory.getPhotoPaths().clear();
            directory.getPhotos().clear();
            directory.setPhotos(null);
        }
        directories.clear();
        directories = null;
    }

    private void initDirectoryPopupWindow(Button anchorView) {

        // The popup opens below the folder button at full width. It is modal, so it takes touches
        // until dismissed.
        listPopupWindow = new ListPopupWindow(getActivity());
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
        listPopupWindow.setAnchorView(anchorView);
        listPopupWindow.setAdapter(directoryListAdapter);
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(Gravity.BOTTOM);
    }
}

/*
 * Shows the device's images in a four-column grid, grouped by folder, and lets the user pick
 * between a minimum and a maximum count before returning the picks through a callback. Images are
 * read from MediaStore on a background thread and grouped into an "all photos" list plus one list
 * per parent folder; the UI then shows the "all photos" list. A dropdown popup switches the shown
 * list, and each switch clears the current selection. Tapping a thumbnail toggles it or opens a
 * full-screen viewer that can replace the selection. The commit button compresses each pick and
 * hands the new file paths to the callback.
 */
package com.evrario.uploadimg.album

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.IdRes
import app.res.ids.LayoutRes
import app.dialog.button.ButtonMessageWrapper
import app.dialog.button.ButtonStatus
import app.dialog.button.ThemeManager
import com.evrario.uploadimg.AbsFunctionFragment
import com.evrario.uploadimg.NXImageUploaderFragment
import app.upload.PickSource
import app.upload.PictureHelper
import app.upload.StatusBarUtils
import com.evrario.uploadimg.camera.CameraFragment
import app.upload.dpToPx
import app.upload.StorageUtils.getExternalStoragePath
import app.upload.DebugLog
import app.album.picker.*
import app.album.picker.AlbumThumbnailView as AlbumThumbnailPic
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * 相册Fragment
 */
class AlbumFragment : AbsFunctionFragment() {

    companion object {
        fun newInstance(
            delegateRst: (List<String>) -> Unit,
            maxPicNumber: Int,
            minPicNumber: Int,
            themeColor: Int,
            statusBarHeight: Int = 0,
            showCameraEntrance: Boolean = false,
            customTitle: String? = null
        ): AlbumFragment {
            // Numeric and flag settings travel in the arguments bundle and are read back in
            // onViewCreated, while the result callback is set directly on the instance field.
            val fragment = AlbumFragment()
            val bundle = Bundle()
            bundle.putInt("max_pic_number", maxPicNumber)
            bundle.putInt("min_pic_number", minPicNumber)
            bundle.putInt("theme_color", themeColor)
            bundle.putInt("status_bar_height", statusBarHeight)
            bundle.putBoolean("show_camera_entrance", showCameraEntrance)
            fragment.arguments = bundle
            fragment.delegateRst = delegateRst
            return fragment
        }
    }

    // 回调
    private var delegateRst: ((List<String>) -> Unit)? = null

    // 最多可选择的图片数量, 默认1张
    private var maxPicNumber: Int = 1

    // 最少选择的图片数量，默认1张
    private var minPicNumber: Int = 1
    // 选中的图片集合
    private val selectedList = ArrayList<AlbumImageThumbnailModel>()

    // 控制相册列表是否可以选择的模式
    private var selectMode = AlbumMode.AllEnable

    // 相册ThemeColor
    private var themeColor: Int = 0

    // 状态栏高度
    private var statusBarHeight: Int = 0

    // 是否显示拍照按钮
    private var showCameraEntrance: Boolean = false

    // 所有的相片
    private var chosenPhotos: ArrayList<AlbumImageThumbnailModel>? = null

    // 相片映射
    private var pictureMap: HashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>? = null

    // 相册选择弹窗
    private var selector: AlbumListPopupWindow? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes.fragment_album, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults apply only when the arguments bundle lacks a key, so a missing max falls back
        // to 5 here, not to the field's initial 1.
        maxPicNumber = arguments?.getInt("max_pic_number", 5) ?: 5
        minPicNumber = arguments?.getInt("min_pic_number", 1) ?: 1
        themeColor = arguments?.getInt("theme_color", Color.GREEN) ?: Color.GREEN
        statusBarHeight = arguments?.getInt("status_bar_height", 0) ?: 0
        showCameraEntrance = arguments?.getBoolean("show_camera_entrance", false) ?: false

        requireView().findViewById<ImageView>(IdRes.closeIv).setOnClickListener {
            navigateBack()
        }
        val context = requireContext()
        // The top padding uses the height measured by StatusBarUtils, not the statusBarHeight
        // argument, and adds 10dp at the bottom.
        requireView().findViewById<ConstraintLayout>(IdRes.titleBarCl).setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, context.dpToPx(10f))

        val adapter = object : RecyclerView.Adapter<AlbumBaseViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumBaseViewHolder {
                // View type 1 is the camera placeholder tile and 0 is a photo thumbnail, as
                // getItemViewType below assigns them.
                return if (viewType == 0) {
                    val itemView = AlbumThumbnailPic(parent.context).apply {
                        selectChangeListener = { isSelected, model ->
                            this@AlbumFragment.selectChangeListener(isSelected, model)
                        }
                        clickListener = { model, position ->
                            imageItemClickListener(model, position)
                        }
                        // Gives each thumbnail the max pick count.
                        max = maxPicNumber
                        val padding = this.context.dpToPx(2f)
                        setPadding(padding, padding, padding, padding)
                    }
                    AlbumItemViewHolder(itemView)
                } else {
                    val itemView = AlbumPlaceholderView(parent.context).apply {
                        toCameraClickListener = {
                            gotoCameraWithWarning()
                        }
                    }
                    AlbumPlaceholderViewHolder(itemView)
                }
            }

            override fun getItemCount(): Int {
                // Before the albums load, chosenPhotos is null, so the count is 0, or 1 when only
                // the camera tile exists. This keeps onBindViewHolder from reaching chosenPhotos!!
                // while the list is still null.
                return if (showCameraEntrance) (chosenPhotos?.size ?: 0) + 1 else chosenPhotos?.size ?: 0
            }

            override fun getItemViewType(position: Int): Int {
                // Without the camera tile every position uses the default type 0, so all cells are
                // thumbnails.
                if (!showCameraEntrance) return super.getItemViewType(position)
                return if (position == 0) 1 else 0
            }

            override fun onBindViewHolder(holder: AlbumBaseViewHolder, position: Int) {
                if (showCameraEntrance) {
                    if (holder is AlbumItemViewHolder) {
                        // The camera tile takes adapter position 0, so photos shift by one. With
                        // 10 photos there are 11 items, and position 3 binds photo index 2.
                        val realPosition = position - 1
                        holder.bindData(selectMode, chosenPhotos!!, realPosition)
                    }
                } else {
                    (holder as AlbumItemViewHolder).bindData(selectMode, chosenPhotos!!, position)
                }
            }
        }

        requireView().findViewById<RecyclerView>(IdRes.albumPhotosRv).apply {
            layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }

        // Runs on the UI thread once the background query finishes. The "所有照片" list is looked up
        // with a newly built key of the same values, so it is found only if AlbumType compares by
        // value.
        loadAlbums { pictureMap ->
            this.pictureMap = pictureMap
            requireView().findViewById<AlbumSelector>(IdRes.albumSelector).apply {
                setAlbumType(AlbumType("所有照片", ""))
            }
            setChosenPhotos(pictureMap[AlbumType("所有照片", "")])
        }
        /*
        管理相册类型ui
         */
        requireView().findViewById<AlbumSelector>(IdRes.albumSelector).onOpenClick = { selector ->
            if (this.selector == null) {
                // The popup is created once and reused. Each open refreshes its album list from
                // the current pictureMap and shows it under the title bar.
                this.selector = AlbumListPopupWindow(requireContext()).apply {
                    // The selector always collapses on dismiss, but the album changes only when
                    // both a type and its images come back. Switching goes through
                    // setChosenPhotos, which drops the current selection.
                    onDismissCallback = { type, images ->
                        selector.collapse()
                        if (type != null && images != null) {
                            selector.setAlbumType(type)
                            setChosenPhotos(images)
                        }
                    }
                }
            }
            this.selector?.updateAlbums(pictureMap)
            this.selector?.showAsDropDown(requireView().findViewById(IdRes.titleBarCl))
        }
        requireView().findViewById<TextView>(IdRes.commitBtnTv).setOnClickListener {
            delegateRst?.invoke(selectedList.map {
                val path = it.path
                // Each selected image is compressed into the external storage path under a
                // timestamped name, with 1200 and 900 passed as the size arguments. This runs on
                // the click's thread, one file per pick in selection order. A failed compression
                // yields an empty string in the result list instead of dropping the entry.
                val outputFile = PictureHelper.compressAndRotate(path, getExternalStoragePath(), "compress_${System.currentTimeMillis()}.jpg", 1200, 900)
                outputFile?.absolutePath ?: ""
            })
        }
    }

    /**
     * 获取相册的照片
     * 返回所有的照片，并将照片分别按照文件夹进行分组
     */
    private fun loadAlbums(callback: (HashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>) -> Unit) {
        // A LinkedHashMap keeps insertion order, so the "all photos" entry, put first, stays first
        // when albums are listed.
        val result = LinkedHashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>()
        Thread {
            val externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val columns = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN
            )
            //从ContentProvider中获取cursor
            val cursor = activity?.contentResolver?.query(
                externalContentUri, columns,
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC"
            )
            val albumImageThumbnailModels = ArrayList<AlbumImageThumbnailModel>()
            result[AlbumType("所有照片", "")] = albumImageThumbnailModels
            cursor?.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                    val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                    val size =
                        cursor.getInt((cursor.getColumnIndex(MediaStore.Images.Media.SIZE))) / 1024 //大小
                    val filename =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)) //文件名
                    val uri = Uri.withAppendedPath(externalContentUri, "$id")

                    // An image's album is its parent folder. The key's display name is the last
                    // path segment, e.g. "/sdcard/DCIM/Camera/a.jpg" gives "Camera".
                    val file: File = File(path!!)
                    val folderPath = file.parentFile.absolutePath
                    // The "all photos" list and the folder list each get their own model instance
                    // for the same image. Their chosen flags are therefore independent, and
                    // selection checks elsewhere match by imageId.
                    albumImageThumbnailModels.add(AlbumImageThumbnailModel(id, id, path, uri))
                    val key = AlbumType(
                        displayName = folderPath.split("/").last(),
                        path = folderPath
                    )
                    if (result.containsKey(key)) {
                        result[key]?.add(AlbumImageThumbnailModel(id, id, path, uri))
                    } else {
                        result[key] = ArrayList<AlbumImageThumbnailModel>().also {
                            it.add(AlbumImageThumbnailModel(id, id, path, uri))
                        }
                    }
                }
            }
            // If the fragment is detached by the time the query ends, activity is null and the
            // callback never runs.
            activity?.runOnUiThread {
                callback(result)
            }
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun openCamera() {
        // The camera result goes straight to the parent NXImageUploaderFragment tagged as
        // PickSource.Camera. If the parent is of another type, the result is discarded.
        showFragment(CameraFragment.create(
            {
                (parentFragment as? NXImageUploaderFragment)?.onPicturesSelected(PickSource.Camera, it)
            },
            maxPicNumber,
            minPicNumber,
            themeColor,
            null,
            statusBarHeight,
            false
        ))
    }

    /**
     * 跳转到拍照页面
     */
    private fun gotoCameraWithWarning() {
        // Opening the camera means leaving the current selection, so the user must confirm first
        // when anything is selected. "继续拍照" dismisses the dialog and opens the camera, while "取消"
        // only dismisses.
        if (selectedList.isNotEmpty()) {
            ThemeManager.createMessageDialogBuilder(activity!!)
                .message("进入拍照模式后当前选中照片将会失效，是否继续？")
                .enableCenter()
                .addButton(ButtonMessageWrapper("取消", ButtonStatus.ButtonStatusBlack, btnClickDelegate = {
                    it.dismissAllowingStateLoss()
                }))
                .addButton(ButtonMessageWrapper("继续拍照", ButtonStatus.ButtonStatusTheme, btnClickDelegate = {
                    it.dismissAllowingStateLoss()
                    openCamera()
                }))
                .build().showIfNeeded()
        } else {
            openCamera()
        }
    }

    private fun selectChangeListener(isSelected: Boolean, model: AlbumImageThumbnailModel) {
        // The order matters because the selection list must change first. The grid mode and the
        // button state are both computed from its new size.
        updateChosen(model, isSelected)
        updateSelectMode(false)
        updateCommitButton()
    }

    /**
     * 图片被点击, 跳转到图片查看模式
     *
     * @param model 图片model
     * @param position 图片位置
     */
    private fun imageItemClickListener(model: AlbumImageThumbnailModel, position: Int) {
        // The viewer gets a copy of the selection, so its edits reach this fragment only through
        // the two callbacks.
        showFragment(AlbumPictureHListFragment.newInstance(
            curImagePosition = position,
            curPhotosList = chosenPhotos ?: ArrayList(),
            chosenList = ArrayList(selectedList),
            max = maxPicNumber,
            min = minPicNumber,
            themeColor = themeColor,
            statusBarHeight = statusBarHeight,
            dismissCallback = { newChosenList ->
                selectedList.clear()
                selectedList.addAll(newChosenList)
                chosenPhotos?.forEach { model ->
                    model.chosen = selectedList.any { it.imageId == model.imageId }
                }
                updateSelectMode(true)
                updateCommitButton()
            },
            confirmCallback = { newChosenList ->
                selectedList.clear()
                selectedList.addAll(newChosenList)
                delegateRst?.invoke(selectedList.map { it.path })
            }
        ))
    }

    /**
     * 当用户选中的图片数量达到最大数量时,仅有选中的图片可选，其他的都禁用
     */
    private fun updateSelectMode(forceUpdate: Boolean) {
        // The grid locks only at exactly the max. With max 5, the fifth pick switches to
        // AllDisable, and removing one returns to AllEnable.
        val newSelectMode = if (selectedList.size == maxPicNumber) {
            AlbumMode.AllDisable
        } else {
            AlbumMode.AllEnable
        }
        // 强制刷新或选择模式变化时刷新列表
        if (forceUpdate || newSelectMode != selectMode) {
            // A refresh of the whole grid happens only when the mode actually changes, unless
            // forced, so ordinary toggles below the limit redraw nothing extra.
            selectMode = newSelectMode
            val recyclerView = requireView().findViewById<RecyclerView>(IdRes.albumPhotosRv)
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 初始化可以进行选择的数据源
     */
    private fun setChosenPhotos(tv: ArrayList<AlbumImageThumbnailModel>?) {
        // Switching albums starts a fresh selection. The list is cleared, the grid unlocked, and
        // every model in the new list marked unchosen before the grid redraws.
        chosenPhotos = tv
        selectedList.clear()
        // 更新可以选择的状态
        selectMode = AlbumMode.AllEnable
        chosenPhotos?.forEach {
            //全部消除 已经选中过的
            it.chosen = false
        }
        val recyclerView = requireView().findViewById<RecyclerView>(IdRes.albumPhotosRv)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * 更新提交按钮的状态及文字
     */
    private fun updateCommitButton() {
        // Disabled when fewer than the minimum (at least one) or more than the maximum is chosen;
        // otherwise the label shows the count, e.g. "确定（3/5）".
        if (selectedList.size > maxPicNumber || selectedList.size < maxOf(1, minPicNumber)) {
            requireView().findViewById<TextView>(IdRes.commitBtnTv).apply {
                isEnabled = false
                text = "确定"
                alpha = 0.5f
            }
        } else {
            requireView().findViewById<TextView>(IdRes.commitBtnTv).apply {
                isEnabled = true
                alpha = 1f
                text = "确定（${selectedList.size}/${maxPicNumber}）"
            }
        }
    }

    /**
     * 用来处理图片被选中的业务逻辑
     *
     * @param model 图片model
     * @param isSelect 是否选中
     */
    private fun updateChosen(model: AlbumImageThumbnailModel, isSelect: Boolean) {
        // Deselecting removes the first entry that equals the model, and does nothing if none
        // matches. Selecting appends without a duplicate check.
        if (!isSelect) {
            selectedList.find { it == model }?.let {
                selectedList.remove(it)
            }
        }else{
            selectedList.add(model)
        }
    }

    // 自定义ViewHolder
    inner class AlbumItemViewHolder(itemView: AlbumThumbnailPic) : AlbumBaseViewHolder(itemView) {
        fun bindData(albumMode: AlbumMode, photoList: ArrayList<AlbumImageThumbnailModel>, position: Int) {
            // The thumbnail is bound to the live selection list, not a copy, so it sees picks made
            // elsewhere at its next bind.
            DebugLog.logMessage("albumImageModelupdate","position: $position path: ${photoList[position].path}")
            (itemView as AlbumThumbnailPic).bind(
                fragment = this@AlbumFragment,
                position = position,
                albumImageModel = photoList[position],
                chosenList = selectedList,
                albumMode = albumMode
            )
        }
    }
}

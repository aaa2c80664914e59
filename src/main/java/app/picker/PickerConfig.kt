/*
 * Keeps picker options and the current selection in companion state shared by every PickerConfig
 * instance, so all callers see one selection. The add and remove methods update separate image and
 * video URI lists, and canSelectMore caps their combined size by maxCount.
 */
package app.picker

import android.net.Uri
import app.picker.model.MediaItem
import app.picker.model.type.DisplayMode

class PickerConfig {
    companion object {
        val instance = PickerConfig()

        val selectedImages: MutableList<Uri> = arrayListOf()
        val selectedVideos: MutableList<Uri> = arrayListOf()
        val selectedItems = mutableSetOf<MediaItem>()
        /**
         * -1 means no limit.
         */
        var maxCount = -1

        var displayMode = DisplayMode.NONE
        var themeRes = R.style.LibAppTheme
        var maxWidth = Int.MAX_VALUE
        var maxHeight = Int.MAX_VALUE
        var showCamera = true
        var showGif = true
        var cameraIconRes = R.drawable.ic_camera

        var spanCountMap = mapOf<SpanType, Int>(
            SpanType.FOLDER_SPAN to 2,
            SpanType.DETAIL_SPAN to 3
        )

        var requestCode = -1
        var multiSelect = true
    }

    /**
     * mediaType 1 means image and 2 means video; null paths, duplicates, other types, or a full
     * selection are ignored.
     */
    fun addSelected(path: Uri?, mediaType: Int = 1) {
        if (path == null) return
        if (!canSelectMore()) return
        if (!selectedImages.contains(path) && mediaType == 1) {
            selectedImages.add(path)
        } else if(!selectedVideos.contains(path) && mediaType == 2) {
            selectedVideos.add(path)
        }
    }

    /**
     * Adds stop silently at the limit: with maxCount 3 and one item already chosen, only two of
     * five paths are kept.
     */
    fun addAllSelected(paths: List<Uri>, mediaType: Int = 1) {
        val newCount = paths.size
        for (i in 0 until newCount) {
            addSelected(paths[i], mediaType)
        }
    }

    fun clearSelected() {
        selectedImages.clear()
        selectedVideos.clear()
    }

    fun selectedCount(): Int {
        return selectedImages.size + selectedVideos.size
    }

    /**
     * Returns a copy of selectedItems, which the add and remove methods never change.
     */
    fun getSelectedItems(): ArrayList<MediaItem> {
        return ArrayList(selectedItems)
    }

    fun removeSelected(path: Uri?, mediaType: Int = 1) {
        if (mediaType == 1 && selectedImages.contains(path)) {
            selectedImages.remove(path)
        } else if (mediaType == 2) {
            selectedVideos.remove(path)
        }
    }

    fun canSelectMore(): Boolean {
        return maxCount == -1 || selectedCount() < maxCount
    }
}

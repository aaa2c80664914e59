package app.picker.model;

/**
 * One picked media item, as PickerConfig keeps them in its selectedItems set.
 */
public final class MediaItem {
}

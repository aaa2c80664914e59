/*
 * Keys naming the picker's two grid kinds.
 */
package app.picker;

/**
 * The picker's grids whose column counts PickerConfig.spanCountMap holds: the folder list and a
 * folder's items.
 */
public enum SpanType {
    FOLDER_SPAN,
    DETAIL_SPAN
}

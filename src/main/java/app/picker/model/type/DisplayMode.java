/*
 * A single-value enum for the picker's display mode.
 */
package app.picker.model.type;

/**
 * How the picker shows media; PickerConfig starts with NONE.
 */
public enum DisplayMode {
    NONE
}

package com.lannovel.android.imageditor;

/**
 * The edits offered by the {@link EditorActivity}, chosen with {@link ImageRequest#setFilters(Filters...)}.
 */
public enum Filters {
    CROP,
    AUTO_ENHANCEMENT,
    ROTATE,
    DELETE
}

/*
 * Orders items by a stored position chosen by mode: 0 compares VideoItem totals and 1 compares
 * TopicItem positions. Kotlin compareValues sorts null positions first.
 */
package app.home.callbacks;

import app.adapter.TopicItem;
import app.adapter.VideoItem;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class PositionComparator<T> implements Comparator<T> {
    public final int mode;

    public PositionComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(T t, T t1) {
        switch (this.mode) {
            case 0:
                return ComparisonsKt.compareValues(((VideoItem) t).total, ((VideoItem) t1).total);
            case 1:
                return ComparisonsKt.compareValues(((TopicItem) t).position, ((TopicItem) t1).position);
            // Any other mode throws a NullPointerException, and elements of the wrong type for the
            // mode throw ClassCastException.
            default:
                throw null;
        }
    }
}

package app.admin.schedule;

import app.adapter.TopicItem;
import app.adapter.VideoItem;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Mode 0 orders VideoItems by total, mode 1 orders TopicItems by position, both by compareValues.
 * Any other mode throws on the first compare.
 */
public final class PositionComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T a, T b) {

        switch (mode) {
            case 0:
                return ComparisonsKt.compareValues(((VideoItem)a).total, ((VideoItem)b).total);
            case 1:
                return ComparisonsKt.compareValues(((TopicItem)a).position, ((TopicItem)b).position);
            default:
                throw null;
        }
    }

    public final int mode;

    public PositionComparator(int mode) {
        this.mode = mode;
    }
}

package app.admin.schedule;

import app.adapter.TopicItem;
import app.adapter.VideoItem;

import c.h.c.q.e.k.t0;

import java.util.Comparator;

/**
 * Mode 0 orders VideoItems by total and mode 1 orders TopicItems by position, both through t0.q.
 * Any other mode throws on the first compare.
 */
public final class PositionComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T a, T b) {

        switch (mode) {
            case 0:
                int result = t0.q(((VideoItem)a).total, ((VideoItem)b).total);
                return result;
            case 1:
                result = t0.q(((TopicItem)a).position, ((TopicItem)b).position);
                return result;
            default:
                throw null;
        }
    }

    public final int mode;

    public PositionComparator(int mode) {
        this.mode = mode;
    }
}

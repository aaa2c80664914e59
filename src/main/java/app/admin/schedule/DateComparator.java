/*
 * Orders WeekDayItem objects chronologically by their date field and is shared through the single
 * INSTANCE. Both arguments must be WeekDayItems, and both must have a non-null date.
 */
package app.admin.schedule;

import app.adapter.WeekDayItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.Date;

public final class DateComparator<T> implements Comparator {
    
    public static final DateComparator INSTANCE;

    @Override
    public int compare(Object o1, Object o2) {
        // The unchecked casts mean an argument that is not a WeekDayItem fails with
        // ClassCastException.
        WeekDayItem firstDay = (WeekDayItem)o1;
        WeekDayItem secondDay = (WeekDayItem)o2;
        Date firstDate = firstDay.date;
        // A null date on either item throws NullPointerException through Intrinsics.throwNpe, so
        // such items are never sorted to the front or the back.
        if (firstDate == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        Date secondDate = secondDay.date;
        if (secondDate == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        return firstDate.compareTo(secondDate);
    }

    static {
        INSTANCE = new DateComparator();
    }

}

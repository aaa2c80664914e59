package app.admin.schedule;

import i.o.f0;
import i.o.v;

import app.adapter.SubjectItem;

import java.util.ArrayList;

/**
 * Holds the subject list; subjects and subjectsLive are set once, at construction.
 */
public final class SubjectsViewModel extends f0 {
    public v<ArrayList<SubjectItem>> subjectsLive;
    // Both fields refer to the same LiveData instance.
    public final v<ArrayList<SubjectItem>> subjects = subjectsLive = new v<>();
}

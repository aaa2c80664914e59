package app.admin.schedule;

import androidx.lifecycle.ViewModel;

import i.o.v;

import app.adapter.SubjectItem;

import java.util.ArrayList;

/**
 * Holds the subject list; subjects and subjectsLive are set once, at construction.
 */
public final class SubjectsViewModel extends ViewModel {
    public v<ArrayList<SubjectItem>> subjectsLive;
    // Both fields refer to the same LiveData instance.
    public final v<ArrayList<SubjectItem>> subjects = subjectsLive = new v<>();
}

/*
 * Holds the subject list as LiveData for observers, reachable through two field names that share
 * one instance.
 */
package app.admin.schedule;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.adapter.SubjectItem;

import java.util.ArrayList;

public final class SubjectsViewModel extends ViewModel {
    public MutableLiveData<ArrayList<SubjectItem>> subjectsLive;
    // Both fields refer to the same LiveData instance.
    public final MutableLiveData<ArrayList<SubjectItem>> subjects = subjectsLive = new MutableLiveData<>();
}

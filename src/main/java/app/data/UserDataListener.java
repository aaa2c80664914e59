/*
 * Builds a UserItem from a Firebase user record and posts it to MainActivity's view model. The
 * name child is always copied. isAdmin sets the active flag, which is false when the child is
 * absent. A comma-separated subjects string becomes the entries list. A cancelled read shows a
 * toast instead.
 */
package app.data;

import android.content.Context;
import android.widget.Toast;

import app.adapter.UserItem;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.selmeno.figtreeacademy.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UserDataListener implements ValueEventListener {

    public final MainActivity activity;

    public final Context context;


    @Override
    public void onCancelled(DatabaseError error) {
        Intrinsics.checkParameterIsNotNull(error, "error");
        Toast.makeText(this.context, "Can not retrieve your information right now.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Intrinsics.checkParameterIsNotNull(snapshot, "snapshot");
        // The view model is fetched from the activity on every change; if it is null, the callback
        // throws before the record is read.
        MainViewModel viewModel = this.activity.getViewModel();
        if (viewModel == null) {
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(snapshot, "snapshot");
        UserItem user = new UserItem();
        DataSnapshot nameChild = snapshot.child("name");
        Intrinsics.checkExpressionValueIsNotNull(nameChild, "snapshot.child(\"name\")");
        // A missing name child is stored as the text "null".
        user.name = String.valueOf(nameChild.getValue());
        // The collected terms are not stored anywhere
        if (snapshot.child("terms").exists() && snapshot.child("terms").getChildrenCount() > 0) {
            ArrayList terms = new ArrayList<>();
            DataSnapshot termsChild = snapshot.child("terms");
            Intrinsics.checkExpressionValueIsNotNull(termsChild, "snapshot.child(\"terms\")");
            Iterable<DataSnapshot> termChildren = termsChild.getChildren();
            Intrinsics.checkExpressionValueIsNotNull(termChildren, "snapshot.child(\"terms\").children");
            Iterator<DataSnapshot> termIterator = termChildren.iterator();
            while (termIterator.hasNext()) {
                terms.add(termIterator.next().toString());
            }
        }
        if (snapshot.child("isAdmin").exists()) {
            DataSnapshot adminChild = snapshot.child("isAdmin");
            Intrinsics.checkExpressionValueIsNotNull(adminChild, "snapshot.child(\"isAdmin\")");
            // parseBoolean returns true only for the text true, in any case, so values such as 1
            // or yes give false.
            user.active = Boolean.parseBoolean(String.valueOf(adminChild.getValue()));
        } else {
            user.active = Boolean.FALSE;
        }
        // Without a subjects child, entries keeps whatever the UserItem constructor gave it.
        if (snapshot.child("subjects").exists()) {
            ArrayList<String> subjects = new ArrayList<>();
            DataSnapshot subjectsChild = snapshot.child("subjects");
            Intrinsics.checkExpressionValueIsNotNull(subjectsChild, "snapshot.child(\"subjects\")");
            String subjectsText = String.valueOf(subjectsChild.getValue());
            // An empty string gives an empty list instead of a single blank entry. Splitting keeps
            // blank parts and spaces: "a,,b" gives a, an empty string and b, and "a, b" keeps the
            // leading space on " b".
            if (subjectsText.length() > 0) {
                Iterator subjectIterator = StringsKt.split(subjectsText, new String[]{","}, false, 0).iterator();
                while (subjectIterator.hasNext()) {
                    subjects.add((String) subjectIterator.next());
                }
            }
            Intrinsics.checkParameterIsNotNull(subjects, "<set-?>");
            user.entries = subjects;
        }
        // postValue hands the finished user to observers on the main thread.
        viewModel.userData.postValue(user);
    }

    public UserDataListener(MainActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }
}

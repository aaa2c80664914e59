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

/**
 * Builds a UserItem from the user snapshot and posts it to userData on the activity's view model.
 */
public final class UserDataListener implements ValueEventListener {

    public final MainActivity activity;

    public final Context context;


    @Override
    public void onCancelled(DatabaseError error) {
        l.q.c.g_2.f(error, "error");
        Toast.makeText(this.context, "Can not retrieve your information right now.", 1).show();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        l.q.c.g_2.f(snapshot, "snapshot");
        MainViewModel viewModel = this.activity.getViewModel();
        if (viewModel == null) {
            // throw null raises NullPointerException when the activity has no view model.
            throw null;
        }
        l.q.c.g_2.f(snapshot, "snapshot");
        UserItem user = new UserItem();
        DataSnapshot nameChild = snapshot.child("name");
        l.q.c.g_2.b(nameChild, "snapshot.child(\"name\")");
        // String.valueOf turns a null value into the text "null".
        user.name = String.valueOf(nameChild.getValue());
        // The collected terms are not stored anywhere
        if (snapshot.child("terms").exists() && snapshot.child("terms").getChildrenCount() > 0) {
            ArrayList terms = new ArrayList<>();
            DataSnapshot termsChild = snapshot.child("terms");
            l.q.c.g_2.b(termsChild, "snapshot.child(\"terms\")");
            Iterable<DataSnapshot> termChildren = termsChild.getChildren();
            l.q.c.g_2.b(termChildren, "snapshot.child(\"terms\").children");
            Iterator<DataSnapshot> termIterator = termChildren.iterator();
            while (termIterator.hasNext()) {
                terms.add(termIterator.next().toString());
            }
        }
        // Without an isAdmin child the user is not an admin. Any stored value other than "true"
        // (ignoring case) also parses to false.
        if (snapshot.child("isAdmin").exists()) {
            DataSnapshot adminChild = snapshot.child("isAdmin");
            l.q.c.g_2.b(adminChild, "snapshot.child(\"isAdmin\")");
            user.active = Boolean.parseBoolean(String.valueOf(adminChild.getValue()));
        } else {
            user.active = Boolean.FALSE;
        }
        // Subjects are one comma-separated string, so "a,b" gives ["a", "b"]. An empty string
        // gives an empty list, and without a subjects child user.subjects is not assigned.
        if (snapshot.child("subjects").exists()) {
            ArrayList<String> subjects = new ArrayList<>();
            DataSnapshot subjectsChild = snapshot.child("subjects");
            l.q.c.g_2.b(subjectsChild, "snapshot.child(\"subjects\")");
            String subjectsText = String.valueOf(subjectsChild.getValue());
            if (subjectsText.length() > 0) {
                Iterator iterator = l.u.f.p(subjectsText, new String[]{","}, false, 0, 6).iterator();
                while (iterator.hasNext()) {
                    subjects.add((String) iterator.next());
                }
            }
            l.q.c.g_2.f(subjects, "<set-?>");
            user.entries = subjects;
        }
        // The user is posted even when only some of the children exist.
        viewModel.userData.j(user);
    }

    public UserDataListener(MainActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }
}

package app.data;

import android.content.Context;
import android.widget.Toast;

import app.adapter.UserItem;

import c.h.c.r.a;
import c.h.c.r.a$a;
import c.h.c.r.a$a$a;
import c.h.c.r.u;

import com.selmeno.figtreeacademy.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds a UserItem from the user snapshot and posts it to userData on the activity's view model.
 */
public final class UserDataListener implements u {

    public final MainActivity activity;

    public final Context context;


    @Override
    public void a(c.h.c.r.b error) {
        l.q.c.g_2.f(error, "error");
        Toast.makeText(this.context, "Can not retrieve your information right now.", 1).show();
    }

    @Override
    public void b(a snapshot) {
        l.q.c.g_2.f(snapshot, "snapshot");
        MainViewModel viewModel = MainActivity.getViewModel(this.activity);
        if (viewModel == null) {
            // throw null raises NullPointerException when the activity has no view model.
            throw null;
        }
        l.q.c.g_2.f(snapshot, "snapshot");
        UserItem user = new UserItem();
        a nameChild = snapshot.a("name");
        l.q.c.g_2.b(nameChild, "snapshot.child(\"name\")");
        // String.valueOf turns a null value into the text "null".
        user.name = String.valueOf(nameChild.e());
        // The collected terms are not stored anywhere
        if (snapshot.a("terms").b() && snapshot.a("terms").a_5.g.T() > 0) {
            ArrayList terms = new ArrayList<>();
            a termsChild = snapshot.a("terms");
            l.q.c.g_2.b(termsChild, "snapshot.child(\"terms\")");
            Iterable<a> termChildren = termsChild.c();
            l.q.c.g_2.b(termChildren, "snapshot.child(\"terms\").children");
            a$a$a termIterator = new a$a$a((a$a) termChildren);
            while (termIterator.hasNext()) {
                terms.add(((a) termIterator.next()).toString());
            }
        }
        // Without an isAdmin child the user is not an admin. Any stored value other than "true"
        // (ignoring case) also parses to false.
        if (snapshot.a("isAdmin").b()) {
            a adminChild = snapshot.a("isAdmin");
            l.q.c.g_2.b(adminChild, "snapshot.child(\"isAdmin\")");
            user.isAdmin = Boolean.parseBoolean(String.valueOf(adminChild.e()));
        } else {
            user.isAdmin = Boolean.FALSE;
        }
        // Subjects are one comma-separated string, so "a,b" gives ["a", "b"]. An empty string
        // gives an empty list, and without a subjects child user.subjects is not assigned.
        if (snapshot.a("subjects").b()) {
            ArrayList<String> subjects = new ArrayList<>();
            a subjectsChild = snapshot.a("subjects");
            l.q.c.g_2.b(subjectsChild, "snapshot.child(\"subjects\")");
            String subjectsText = String.valueOf(subjectsChild.e());
            if (subjectsText.length() > 0) {
                Iterator iterator = l.u.f.p(subjectsText, new String[]{","}, false, 0, 6).iterator();
                while (iterator.hasNext()) {
                    subjects.add((String) iterator.next());
                }
            }
            l.q.c.g_2.f(subjects, "<set-?>");
            user.subjects = subjects;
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

/*
 * Firebase value listener that posts the current term as text to MainViewModel.titleData, and
 * shows a toast if the read is cancelled.
 */
package app.data;

import android.content.Context;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentTermListener implements ValueEventListener {

    public final MainViewModel viewModel;

    public final Context context;

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
        Intrinsics.checkParameterIsNotNull(error, "error");
        Toast.makeText(this.context, "Error getting current term", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Intrinsics.checkParameterIsNotNull(snapshot, "snapshot");
        MainViewModel model = this.viewModel;
        // String.valueOf turns a missing value into "null" and a number into its text, so whatever
        // is stored gets posted as a string.
        String currentTerm = String.valueOf(snapshot.getValue());
        // A null view model throws NullPointerException after the value is read but before
        // anything is posted.
        if (model == null) {
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(currentTerm, "currentTerm");
        // postValue allows this callback to run off the main thread; observers receive the term on
        // the main thread.
        model.titleData.postValue(currentTerm);
    }

    public CurrentTermListener(MainViewModel viewModel, Context context) {
        super();
        this.viewModel = viewModel;
        this.context = context;
    }
}

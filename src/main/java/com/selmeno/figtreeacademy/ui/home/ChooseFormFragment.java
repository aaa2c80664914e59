/*
 * Shows a list of forms read once from the Firebase Realtime Database node ACADEMY/ZIMSEC/LEVELS
 * and lets the user pick one. The constructor wires an ItemAdapter into a FastAdapter.
 * onCreateView inflates the layout, attaches the adapter to the RecyclerView, installs
 * FormItemClickHandler for taps and starts a single read. That read's callback turns each level
 * child into a FormItem and appends the batch to the adapter. onResume logs a screen_view
 * analytics event and depends on onCreateView having set firebaseAnalytics first.
 */
package com.selmeno.figtreeacademy.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.RecyclerView;

import app.data.MainViewModel;
import app.adapter.FormItem;

import com.selmeno.figtreeacademy.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

public final class ChooseFormFragment extends Fragment {

    public ItemAdapter<FormItem> itemModelAdapter;
    public FastAdapter<FormItem> adapter;

    /**
     * Resolved on first getValue(); both the store and the factory come from the host activity, so
     * this MainViewModel is the activity's instance, shared with anything else scoped to that
     * activity.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class),
            new FormViewModelStoreSupplier(this),
            new FormViewModelFactorySupplier(this));

    public FirebaseAnalytics firebaseAnalytics;

    public RecyclerView recyclerView;

    public ChooseFormFragment() {
        // The adapters exist from construction, before any view, so onCreateView can attach them
        // and the database callback can fill them.
        itemModelAdapter = new ItemAdapter<>();
        adapter = FastAdapter.with(itemModelAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View rootView = inflater.inflate(R.layout.fragment_choose_form, container, false);
        // Assigned here rather than in onCreate; onResume runs after onCreateView, so it finds the
        // field set.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.form_recyclerview);
        recyclerView.setAdapter(adapter);

        // Taps on a row go to FormItemClickHandler, which holds this fragment.
        adapter.setOnClickListener(new FormItemClickHandler(this));

        // Ref.ObjectRef holders let the anonymous listener below reach these locals; items gathers
        // one read's FormItems so they are added in a single batch.
        final Ref.ObjectRef<ArrayList<FormItem>> items = new Ref.ObjectRef<>();
        items.element = new ArrayList<FormItem>();
        final Ref.ObjectRef<DatabaseReference> levelsRef = new Ref.ObjectRef<>();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(database, "FirebaseDatabase.getInstance()");
        DatabaseReference levels = database.getReference().child("ACADEMY").child("ZIMSEC").child("LEVELS");
        levelsRef.element = levels;
        // Reads the node once instead of listening, so later database changes do not refresh the
        // list; each onCreateView call starts a new read.
        levels.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                Intrinsics.checkParameterIsNotNull(error, "error");
                // When a read is cancelled or denied, no items are added and only a toast is
                // shown.
                Toast.makeText(requireContext(), "Failed to get forms", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Intrinsics.checkParameterIsNotNull(snapshot, "snapshot");
                // Each child under LEVELS becomes one item, in snapshot order; an empty or missing
                // node adds nothing, and the adapter is still notified.
                for (DataSnapshot levelSnap : snapshot.getChildren()) {
                    FormItem formItem = new FormItem();
                    Intrinsics.checkExpressionValueIsNotNull(levelSnap, "levelSnap");
                    DataSnapshot titleChild = levelSnap.child("title");
                    Intrinsics.checkExpressionValueIsNotNull(titleChild, "levelSnap.child(\"title\")");
                    // String.valueOf turns a missing title into the text "null" instead of
                    // failing.
                    formItem.label = String.valueOf(titleChild.getValue());
                    DataSnapshot formChild = levelSnap.child("form");
                    Intrinsics.checkExpressionValueIsNotNull(formChild, "levelSnap.child(\"form\")");

                    // The form child must hold a whole number, such as 3 or "3", which both give
                    // 3. A missing child becomes "null", and parseInt then throws
                    // NumberFormatException, which stops the loop.
                    formItem.number = Integer
                            .parseInt(String.valueOf(formChild.getValue()));

                    // The note is the level key appended to the parent of LEVELS, i.e.
                    // ACADEMY/ZIMSEC/<key>, which toString renders as the full database URL; it is
                    // null only if LEVELS has no parent.
                    DatabaseReference parent = levelsRef.element.getParent();
                    formItem.note = (parent != null) ? parent.child(levelSnap.getKey()).toString()
                            : null;
                    items.element.add(formItem);
                }
                // Adding the whole list at once and then notifying refreshes the RecyclerView once
                // per read.
                itemModelAdapter.add(items.element);
                adapter.notifyAdapterDataSetChanged();

            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        // firebaseAnalytics is set in onCreateView; if it were still null here, this throws an
        // UninitializedPropertyAccessException instead of logging.
        if (firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "ChooseFormFragment");
            bundle.putString("screen_class", "MainActivity");
            firebaseAnalytics.logEvent("screen_view", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
    }

}

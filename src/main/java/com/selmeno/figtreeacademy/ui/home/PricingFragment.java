/*
 * Shows fee prices read live from the database "fees" node and lets a registered user submit a
 * pasted payment confirmation to the "payments" node. The activity-scoped MainViewModel fills two
 * fields, the registered user and a form string, and the send button reads both, so a click before
 * they arrive is turned away. The fees listener is attached in onCreateView and detached in
 * onDestroyView. Sending locks the input and shows progress; success swaps the form for a done
 * state, while a failed write or missing data restores the controls through unlock.
 */
package com.selmeno.figtreeacademy.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import app.data.MainViewModel;
import com.selmeno.figtreeacademy.R;
import app.adapter.FormItem;
import app.adapter.UserItem;
import app.home.callbacks.DashboardViewModel;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

/**
 * A simple {@link Fragment} subclass.
 */
public final class PricingFragment extends Fragment {

    /**
     * Created on the first getValue call; its store and factory come from the hosting activity
     * through the two provider classes, so it is the same instance other fragments of that
     * activity see.
     */
    public final Lazy<MainViewModel> viewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(MainViewModel.class),
            new PricingFragmentStoreProvider(this),
            new PricingFragmentFactoryProvider(this));

    /**
     * Filled by the user observer and stays null until the view model emits one, which makes the
     * send button ask the user to register.
     */
    public UserItem registration;
    /**
     * Built as label, a space, then number, so label "A" with number 3 gives "A 3"; stays null
     * until the snapshot emits.
     */
    public String form;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DashboardViewModel dashboardViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);

        final View root = inflater.inflate(com.selmeno.figtreeacademy.R.layout.fragment_dashboard, container, false);
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());

        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again with the next view.
        viewModel.getValue().user.observe(getViewLifecycleOwner(), item -> registration = item);

        viewModel.getValue().snapshot.observe(getViewLifecycleOwner(),
                (FormItem item) -> form = item.label + " " + item.number);

        DatabaseReference fees = FirebaseDatabase.getInstance().getReference().child("fees");
        // Runs once with the current data and again on every change; each of the three children is
        // optional, and a missing one leaves the layout's own text, while a present one is shown
        // with a "$" prefix, e.g. monthly 20 shows "$20".
        ValueEventListener feesListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.child("monthly").exists()) {
                    ((TextView) root.findViewById(R.id.monthly_price))
                            .setText("$" + dataSnapshot.child("monthly").getValue());
                    ((TextView) root.findViewById(R.id.monthly_price_period)).setText("per month");
                }
                if (dataSnapshot.child("termly").exists()) {
                    ((TextView) root.findViewById(R.id.termly_price))
                            .setText("$" + dataSnapshot.child("termly").getValue());
                    ((TextView) root.findViewById(R.id.termly_period_label)).setText("per term");
                }
                if (dataSnapshot.child("tsave").exists()) {
                    ((TextView) root.findViewById(R.id.termly_save_label))
                            .setText("You save $" + dataSnapshot.child("tsave").getValue());
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(requireContext(), "Error getting prices", Toast.LENGTH_LONG).show();
            }
        };
        // Reference and listener are kept in fields so onDestroyView can remove this exact
        // listener from the same node.
        fees.addValueEventListener(feesListener);
        this.fees = fees;
        this.feesListener = feesListener;

        ((MaterialButton) root.findViewById(R.id.send_confirmation_button)).setOnClickListener(v -> {
            TextInputEditText input = root.findViewById(R.id.confirmation_message_input);
            String message = String.valueOf(input.getText());
            // Blank covers both empty and whitespace-only input.
            if (StringsKt.isBlank(message)) {
                ((TextInputLayout) root.findViewById(R.id.textInputLayout))
                        .setError("Please paste the confirmation message here.");
                return;
            }
            if (registration == null) {
                Toast.makeText(requireContext(),
                        "Please go and register first.", Toast.LENGTH_LONG).show();
                return;
            }
            // Hides the button and disables the input before the asynchronous write, so a second
            // send cannot start while one is pending.
            root.findViewById(R.id.send_confirmation_button).setVisibility(View.GONE);
            root.findViewById(R.id.confirmation_message_input).setEnabled(false);
            root.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            try {
                String name = registration.name;
                FirebaseUser uidUser = FirebaseAuth.getInstance().getCurrentUser();
                String uid = uidUser != null ? uidUser.getUid() : null;
                FirebaseUser phoneUser = FirebaseAuth.getInstance().getCurrentUser();
                String phone = phoneUser != null ? phoneUser.getPhoneNumber() : null;
                HashMap<String, Object> map = new HashMap<>();
                // Each requireNonNull throws NullPointerException when there is no signed-in user,
                // no phone number or no registered name, and the catch below reports that as not
                // registered.
                map.put("name", Objects.requireNonNull(name));
                map.put("uid", Objects.requireNonNull(uid));
                map.put("phone", Objects.requireNonNull(phone));
                map.put("conf", message);
                // Client clock in milliseconds since the epoch.
                map.put("ca", System.currentTimeMillis());
                // A missing form throws the same way, so it is also handled by the catch below.
                if (form == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("form");
                }
                map.put("form", form);
                // New payment records always start unactivated.
                map.put("isActivated", false);
                // push creates a fresh unique key under "payments", so every send is stored as a
                // separate record.
                FirebaseDatabase.getInstance().getReference().child("payments").push().setValue(map)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void unused) {
                                root.findViewById(R.id.confirmation_message_input).setVisibility(View.INVISIBLE);
                                ((ProgressBar) root.findViewById(R.id.progressBar)).setVisibility(View.GONE);
                                ((TextView) root.findViewById(R.id.conf_label)).setText(
                                        "Your confirmation message has been sent. Please wait while we verify and activate your account.");
                                Toast.makeText(root.getContext(), "Confirmation Sent", Toast.LENGTH_LONG).show();
                                root.findViewById(R.id.textInputLayout).setVisibility(View.GONE);
                                ((ImageView) root.findViewById(R.id.conf_done)).setVisibility(View.VISIBLE);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Toast.makeText(root.getContext(), "Failed sending confirmation. Please try again.",
                                        Toast.LENGTH_LONG).show();
                                root.findViewById(R.id.textInputLayout).setVisibility(View.VISIBLE);
                                // Restores the button, input and progress bar so the user can
                                // retry.
                                unlock(root);
                            }
                        });
            } catch (NullPointerException | UninitializedPropertyAccessException e) {
                // Reached only when a required value was missing, before any write was started.
                Toast.makeText(requireContext(),
                        "Please go and register first if you have not registered", Toast.LENGTH_LONG).show();
                unlock(root);
            }
        });

        return root;
    }

    /** Shows the send button again and unlocks the input, so a failed send can be retried. */
    private static void unlock(View root) {
        root.findViewById(R.id.send_confirmation_button).setVisibility(View.VISIBLE);
        root.findViewById(R.id.confirmation_message_input).setEnabled(true);
        root.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops price updates from reaching views that belong to the destroyed root.
        fees.removeEventListener(feesListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "PricingFragment");
        bundle.putString("screen_class", "MainActivity");
        // Logs a screen_view event each time the fragment resumes; firebaseAnalytics is set in
        // onCreateView, which runs earlier in the lifecycle.
        firebaseAnalytics.logEvent("screen_view", bundle);
    }

    public FirebaseAnalytics firebaseAnalytics;
    /** The fees node and its listener, removed with the view that shows them. */
    private DatabaseReference fees;
    private ValueEventListener feesListener;
}

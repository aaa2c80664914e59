/*
 * Full-screen dialog that asks the user to accept the terms and privacy policy before continuing.
 * onCreateView shows both policy links and wires the two checkboxes through AgreementCheckListener
 * so at most one stays checked. If agree is checked, the continue button saves legal_status=true,
 * posts true to the activity-scoped FlagViewModel and cancels the dialog; otherwise it finishes
 * the activity. onStart stretches the window, and onResume logs a screen_view event using the
 * firebaseAnalytics set in onCreateView.
 */
package com.selmeno.figtreeacademy.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.data.FlagViewModel;

import com.selmeno.figtreeacademy.R;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

public final class LegalFragment extends DialogFragment {

    /**
     * AgreementCheckListener sets this true when agree is checked and false when disagree is
     * checked; the continue button reads the agree checkbox itself, not this flag.
     */
    public boolean agreed;

    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Maps view ids to views found under getView(), so repeated continue clicks reuse the lookup;
     * onDestroyView clears it so views from a destroyed layout are not returned.
     */
    public HashMap viewCache;
    /**
     * Resolved on first use in the continue handler through the activity's store and factory, so
     * the posted flag reaches observers of the activity's FlagViewModel.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FlagViewModel.class), new LegalViewModelStoreSupplier(this),
            new LegalViewModelFactorySupplier(this));


    public LegalFragment() { }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
        // The style is set in onCreate, before the dialog is created, so the full-screen theme
        // applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());


        View rootview = inflater.inflate(R.layout.fragment_legal, container, false);


        // Ref.ObjectRef wrappers are passed so each AgreementCheckListener can read the opposite
        // box from element when it fires.
        final Ref.ObjectRef<CheckBox> agreeBox = new Ref.ObjectRef<CheckBox>();

        Intrinsics.checkExpressionValueIsNotNull(rootview, "rootview");

        agreeBox.element = rootview.findViewById(R.id.agree_checkbox);

        Ref.ObjectRef<CheckBox> disagreeBox = new Ref.ObjectRef<CheckBox>();

        disagreeBox.element = rootview.findViewById(R.id.disagree_checkBox);
        Button continueButton = (MaterialButton)rootview.findViewById(R.id.continueButton);


        TextView tnc_text_view = (TextView)rootview.findViewById(R.id.tnc_textview);
        // Html.fromHtml builds a link span and LinkMovementMethod makes it respond to taps;
        // without the movement method the link would not react.
        tnc_text_view.setText(Html.fromHtml("<a href=\"https://app-docs.example/termsandconditions.html\">Terms and Conditions</a> "));
        tnc_text_view.setMovementMethod(LinkMovementMethod.getInstance());
        TextView pp_view = (TextView)rootview.findViewById(R.id.privacy_policy);
        pp_view.setText(Html.fromHtml(
                "<a href=\"https://app-docs.example/privacypolicy.html\">Privacy Policy</a> "));
        pp_view.setMovementMethod(LinkMovementMethod.getInstance());
        // Each box gets a listener that holds the other box's holder, with mode 0 for agree and
        // mode 1 for disagree.
        agreeBox.element.setOnCheckedChangeListener(new AgreementCheckListener(0, this,
                disagreeBox));
        disagreeBox.element.setOnCheckedChangeListener(new AgreementCheckListener(1, this,
                agreeBox));
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LegalFragment fragment = LegalFragment.this;
                int id = R.id.agree_checkbox;
                // Look up the agree checkbox through the view cache.
                if (fragment.viewCache == null) {
                    fragment.viewCache = new HashMap();
                }
                View result = (View)fragment.viewCache.get(id);
                // On a miss the view is found under the fragment's root and cached; with no root
                // view the result stays null and uncached, and the check below then throws
                // IllegalStateException.
                if (result == null) {
                    View v = fragment.getView();
                    if (v == null) {
                        result = null;
                    } else {
                        result = v.findViewById(id);
                        fragment.viewCache.put(id, result);
                    }
                }

                CheckBox agreeBox = (CheckBox)result;
                Intrinsics.checkExpressionValueIsNotNull(agreeBox, "agree_checkbox");
                // Only the agree box decides the outcome, so leaving both boxes unchecked is
                // handled like disagreeing.
                if (agreeBox.isChecked()) {
                    Activity activity = LegalFragment.this.getActivity();
                    // The preferences file is named "<package>.legal" after the activity's
                    // package; when the fragment is detached the preferences and editor are null
                    // and nothing is saved.
                    SharedPreferences preferences =
                            (activity == null) ? null : activity.getSharedPreferences(new StringBuilder().append((activity == null) ? null : activity.getPackageName()).append(".legal").toString(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = (preferences == null) ? null : preferences.edit();
                    if (editor != null) {
                        editor.putBoolean("legal_status", true);
                    }

                    if (editor != null) {
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background.
                        editor.apply();
                    }
                    // postValue delivers on the main thread later, so flagData observers see true
                    // after this click handler returns.
                    fragment = LegalFragment.this;
                    ((FlagViewModel)fragment.viewModel.getValue()).flagData.postValue(true);
                    Dialog dialog = fragment.getDialog();
                    if (dialog != null) {
                        // cancel also runs any cancel listener on the dialog before dismissing it.
                        dialog.cancel();
                    }

                } else {
                    // Disagreeing writes nothing to preferences and closes the host activity.
                    Toast.makeText(LegalFragment.this.requireContext(), "Exiting app", Toast.LENGTH_LONG).show();
                    FragmentActivity activity = LegalFragment.this.requireActivity();

                    activity.finish();
                }

            }
        });
        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // viewCache is created only on the first continue click, so it can still be null here.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        // firebaseAnalytics is set in onCreateView; if it were null here, this throws an
        // UninitializedPropertyAccessException instead of logging.
        if (firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "LegalFragment");
            bundle.putString("screen_class", "SplashActivity");
            firebaseAnalytics.logEvent("screen_view", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            if (dialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog!!");
            // Stretch the dialog window to fill the screen.
            Window window = dialog.getWindow();
            // The window exists only once the dialog has been created, which has happened by
            // onStart; a null window is skipped.
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }
}

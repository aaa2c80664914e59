/*
 * Shows the fragment_quiz layout; onCreate looks up two optional string arguments when a bundle is
 * present, and the view holds no further logic.
 */
package com.selmeno.figtreeacademy.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class QuizFragment extends Fragment {

    /**
     * Keys of the two string arguments looked up in the arguments bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A fragment created without arguments has a null bundle, so the lookups are skipped.
        if (arguments != null) {
            arguments.getString(ARG_PARAM1);
            arguments.getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(com.selmeno.figtreeacademy.R.layout.fragment_quiz, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

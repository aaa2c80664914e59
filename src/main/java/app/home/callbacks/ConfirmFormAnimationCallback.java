/*
 * Asks the user to confirm a chosen class form when the YoYo animation invokes this callback, and
 * on confirmation records that form as the current level. The choice is saved to private shared
 * preferences and posted to the main view model's snapshotData for observers. The navigation back
 * stack is then popped using the given view. Cancelling only closes the dialog.
 */
package app.home.callbacks;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.adapter.FormItem;
import app.data.MainViewModel;

import com.daimajia.androidanimations.library.YoYo;
import com.selmeno.figtreeacademy.ui.home.FormItemClickHandler;

public final class ConfirmFormAnimationCallback implements YoYo.AnimatorCallback {
    public final FormItemClickHandler owner;

    public final FormItem form;

    public final View view;

    public ConfirmFormAnimationCallback(FormItemClickHandler owner, FormItem form, View view) {
        this.owner = owner;
        this.form = form;
        this.view = view;
    }

    @Override
    public final void call(Animator animator) {
        // The callback can fire after the fragment is detached, when requireContext would throw,
        // so no dialog is shown in that case.
        if (this.owner.fragment.isAdded()) {
            new AlertDialog.Builder(this.owner.fragment.requireContext()).setTitle("Confirmation").setMessage(new StringBuilder().append("Kindly confirm you want to take ").append(this.form.label).append(' ').append(String.valueOf(this.form.number)).append(" classes?").toString()).setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // A null view model ends in a NullPointerException before anything is saved.
                    MainViewModel mainViewModel = ((MainViewModel) ConfirmFormAnimationCallback.this.owner.fragment.viewModel.getValue());
                    Context context = ConfirmFormAnimationCallback.this.owner.fragment.requireContext();
                    FormItem selectedForm = ConfirmFormAnimationCallback.this.form;
                    NavController navController = null;
                    if (mainViewModel == null) {
                        throw null;
                    }
                    // The preferences file is named after the package plus .level. apply updates
                    // the in-memory values at once and writes them to disk in the background, so
                    // readers in this process see the new level, title and path immediately.
                    SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + ".level", Context.MODE_PRIVATE);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putInt("edu_level", selectedForm.number.intValue());
                        edit.putString("edu_title", selectedForm.label);
                        edit.putString("edu_path", selectedForm.note);
                        edit.apply();
                        mainViewModel.snapshotData.postValue(selectedForm);
                    }
                    View view = ConfirmFormAnimationCallback.this.view;
                    // Without a view there is no controller, so the screen stays in place after
                    // saving.
                    if (view != null) {
                        navController = Navigation.findNavController(view);
                    }
                    if (navController != null) {
                        navController.popBackStack();
                    }
                }
            }).setNegativeButton("CANCEL", CancelClickListener.INSTANCE).show();
        }
    }
}

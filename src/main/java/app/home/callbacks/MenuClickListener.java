/*
 * Opens a menu dialog when the home screen's menu button is clicked and moves to one of five
 * destinations, chosen by the index of the picked entry. The entries come from a string array
 * resource. The nav controller is looked up from the home fragment's view when an entry is picked,
 * and no navigation happens if that view is gone.
 */
package app.home.callbacks;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selmeno.figtreeacademy.R;
import com.selmeno.figtreeacademy.ui.home.UserObserver;

import java.util.HashMap;

public final class MenuClickListener implements View.OnClickListener {
    public final UserObserver holder;

    @Override
    public final void onClick(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(this.holder.homeFragment.requireContext());
        builder.setTitle("Menu");

        DialogInterface.OnClickListener itemClickListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                NavController navController = null;
                // The view is read when an entry is picked, not when the menu opened, so a
                // fragment whose view was destroyed in between leads to no navigation.
                View view = MenuClickListener.this.holder.homeFragment.getView();
                if (view != null) {
                    navController = Navigation.findNavController(view);
                }

                // Indexes 0 to 4 follow the order of menu_options: notifications, compress,
                // activation, choose form and schedule. Any other index does nothing.
                switch(which) {
                    case 0:
                        // The map always holds the key, so the bundle sent to the notifications
                        // screen always carries subject = "title".
                        HashMap<String, String> args = new HashMap<>();
                        args.put("subject","title");
                        if (navController != null) {
                            Bundle bundle = new Bundle();
                            if (args.containsKey("subject")) {
                                bundle.putString("subject", args.get("subject"));
                            }
                            navController.navigate(R.id.action_navigation_home_to_navigation_notifications, bundle, null);
                        }

                        // Return and break have the same effect here, since nothing follows the
                        // switch.
                        return;
                    case  1: if (navController != null) {
                        Bundle bundle = new Bundle();
                        navController.navigate(R.id.action_navigation_home_to_compressFragment,bundle,null);
                    }

                    break;
                    case  2: if (navController != null) {
                        Bundle bundle = new Bundle();
                        navController.navigate(R.id.action_navigation_home_to_activationFragment,bundle,null);
                    }

                    break;
                    case  3: if (navController != null) {
                        Bundle bundle = new Bundle();
                        navController.navigate(R.id.action_navigation_home_to_chooseFormFragment,bundle,null);
                    }

                    break;
                    case  4: if (navController != null) {
                        Bundle bundle = new Bundle();
                        navController.navigate(R.id.action_navigation_home_to_scheduleFragment,bundle,null);
                    }
                }
            }
        };

        // Picking an entry also closes the dialog, so the listener does not dismiss it itself.
        builder.setItems(R.array.menu_options, itemClickListener);
        builder.create();
        builder.show();
    }

    public MenuClickListener(UserObserver holder) {
        this.holder = holder;
    }
}

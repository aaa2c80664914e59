/*
 * Handles the choices of an item menu on the upload list. Choice 0 opens a dialog for changing the
 * item's position, and choice 1 asks before removing the item. The nested button listener is told
 * by its kind number which button fired: 0 applies the new position, 1 cancels the position
 * dialog, and 2 removes the item. Each button listener gets this outer listener as owner, and
 * reaches the fragment, the input field, the item and its adapter position through it.
 */
package app.admin.schedule

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.navigation.Navigation
import app.adapter.UploadItem
import com.selmeno.figtreeacademy.ui.admin.UploadFragment.PositionDialogAction
import kotlin.jvm.internal.Ref

class UploadItemDialogListener(
    val holder: PositionDialogAction,
    val anchorView: View?,
    val dialogViewRef: Ref.ObjectRef<*>,
    val inputRef: Ref.ObjectRef<*>,
    val item: UploadItem,
    val position: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, which: Int) {
        if (anchorView != null) {
            Navigation.findNavController(anchorView)
        }
        // which is the index of the chosen menu entry, and any index other than 0 or 1 does
        // nothing.
        when (which) {
             // Update and Cancel route back to DialogButtonListener as kinds 0 and 1, with this
             // listener as owner so the input field can be read when a button fires.
             0 -> AlertDialog.Builder(holder.uploadFragment.requireContext())
                .setView(dialogViewRef.element as View)
                .setTitle("Change Position")
                .setPositiveButton("Update", UploadItemDialogListener.DialogButtonListener(0, this))
                .setNegativeButton("Cancel", UploadItemDialogListener.DialogButtonListener(1, this))
                .create()
                .show()
            // Cancel uses the shared no-op listener, so dismissing leaves the list as it is, while
            // OK maps to kind 2.
            1 -> AlertDialog.Builder(holder.uploadFragment.requireContext())
                        .setTitle("Remove")
                        .setMessage("Remove ${item.name} from this upload list?")
                        .setPositiveButton("OK", UploadItemDialogListener.DialogButtonListener(2, this))
                        .setNegativeButton("Cancel", UploadItemDialogListener.NoOpDialogListener)
                        .create()
                        .show()

        }
    }

    /**
     * kind selects the action; owner is typed Any and is cast back to UploadItemDialogListener in
     * every branch.
     */
    class DialogButtonListener(val kind: Int, val owner: Any) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            when (kind) {
                0 -> {
                    val listener = owner as UploadItemDialogListener
                    val fragment = listener.holder.uploadFragment
                    val inputText = (listener.inputRef.element as EditText).text.toString()
                    // A blank entry and a non-numeric entry each show a toast and leave the
                    // position unchanged.
                    if (inputText.isNullOrBlank()) {
                        Toast.makeText(fragment.requireContext(), "Supply a value or press cancel", Toast.LENGTH_LONG).show()
                    } else if (!TextUtils.isDigitsOnly(inputText) || inputText.toIntOrNull() == null) {
                        Toast.makeText(fragment.requireContext(), "Only numbers are allowed", Toast.LENGTH_LONG).show()
                    } else {
                        val imm: InputMethodManager = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        val activity = fragment.requireActivity()
                        // the keyboard is hidden through the manager held by the enclosing dialog action
                        listener.holder.inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
                        // The parsed value is stored on the item, and only the row at the stored
                        // adapter position is refreshed.
                        listener.item.position = inputText.toInt()
                        fragment.adapter.notifyAdapterItemChanged(listener.position)
                    }
                }
                1 -> {
                    val listener = owner as UploadItemDialogListener
                    val fragment = listener.holder.uploadFragment
                    val imm: InputMethodManager = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val activity = fragment.requireActivity()
                    listener.holder.inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
                    // The keyboard is hidden before the dialog closes, and dialog!! throws if null
                    // is passed in.
                    dialog!!.cancel()
                }
                2 -> {
                    val listener = owner as UploadItemDialogListener
                    // The item is removed from the list's items and the whole data set is
                    // refreshed, because the positions of the rows after it shift.
                    listener.holder.uploadFragment.videoList.adapterItems.remove(listener.item)
                    listener.holder.uploadFragment.adapter.notifyAdapterDataSetChanged()
                }
                else -> throw NullPointerException()
            }
        }
    }

    object NoOpDialogListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {

        }
    }
}

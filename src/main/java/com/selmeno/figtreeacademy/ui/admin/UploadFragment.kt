/*
 * Lets an administrator list the files in a Firebase Storage folder, drop those already recorded
 * in the Realtime Database, act on single rows and save the list to the database under the same
 * path. A search click reads the trimmed path, lists the folder and sets up the duplicates, row
 * and save handlers. Each listed file's metadata request is handed to UploadSuccessListener
 * together with the search handler. storageRef holds the last folder searched and every later
 * handler reads it, so duplicates and save only do work after a search with a non-blank path. Each
 * async step shows the search_progress bar and hides it when its result arrives.
 */
package com.selmeno.figtreeacademy.ui.admin

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.selmeno.figtreeacademy.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.ListResult
import com.google.firebase.storage.StorageReference
import app.admin.schedule.NameViewModel
import app.adapter.UploadItem
import app.admin.schedule.UploadItemDialogListener
import app.admin.schedule.UploadSuccessListener
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter

class UploadFragment : Fragment() {

    private val viewModel: NameViewModel by viewModels()

    private var storageRef: StorageReference? = null

    @JvmField val videoList = ItemAdapter<UploadItem>()
    @JvmField val adapter = FastAdapter.with(videoList)
    /**
     * Cleared at the start of each successful listing; the duplicate check matches database
     * entries against it.
     */
    @JvmField var selectedVideos = ArrayList<UploadItem>()
    /**
     * Trimmed text of path_input from the latest search click; this file writes it but never reads
     * it.
     */
    var storagePath = ""


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.fragment_notifications, container, false)

        // Fills path_input whenever the view model's text changes, tied to the view lifecycle so
        // updates stop once the view is destroyed.
        viewModel.text.observe(viewLifecycleOwner, PathObserver(root))

        val recyclerView: RecyclerView = root.findViewById(R.id.upload_recycler)
        recyclerView.adapter = adapter

        val searchButton: MaterialButton = root.findViewById(R.id.search_videos_button)
        searchButton.setOnClickListener(SearchClickListener(root))


        return root
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    class PathObserver (private val root: View) : Observer<Any>{
        /**
         * A null value passes through the cast and is set as the text.
         */
        override fun onChanged(t: Any?) {
            (t as String?).let { root.findViewById<TextInputEditText>(R.id.path_input).setText(it) }
        }
    }

    inner class SearchClickListener(private val root: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            val progressBar: ProgressBar = root.findViewById(R.id.search_progress)
            progressBar.visibility = View.VISIBLE
            val imm = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard using whichever view has focus; with no focused view the token is
            // null.
            imm.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, 0)
            val pathInputView: TextInputEditText = root.findViewById(R.id.path_input)
            storagePath = pathInputView.text.toString().trim()

            // A blank path skips the listing and leaves the duplicates button without a handler,
            // and the progress bar shown above stays visible.
            if (storagePath.isNotBlank()) {
                storageRef = FirebaseStorage.getInstance().reference.child(storagePath)
                storageRef?.run {
                    listAll()
                        .addOnFailureListener(SearchFailureListener(this@SearchClickListener.root))
                        .addOnSuccessListener(SearchSuccessListener(this@SearchClickListener.root))
                }
                val duplicatesButton: MaterialButton = root.findViewById(R.id.duplicates_button)
                // Set up only after storageRef is assigned, which is what lets
                // DuplicatesClickListener use it with !!.
                duplicatesButton.setOnClickListener(DuplicatesClickListener(root))
            }
            // These run on every click, blank path or not, replacing the row click handler and the
            // save handler each time.
            val changePositionListener = PositionDialogAction(imm)
            adapter.onClickListener = changePositionListener
            val saveListButton: MaterialButton = root.findViewById(R.id.save_video_list_button)
            saveListButton.setOnClickListener(SaveClickListener(root))
        }
    }

    inner class SearchFailureListener(private val root: View) : OnFailureListener {
        override fun onFailure(it: Exception) {
            val progressBar: ProgressBar = root.findViewById(R.id.search_progress)
            progressBar.visibility = View.GONE
            Toast.makeText(requireContext(), "No files found or folder doesnt not exist",
                Toast.LENGTH_LONG).show()
            }
    }

    inner class SearchSuccessListener(@JvmField val root: View) : OnSuccessListener<ListResult> {
        // UploadSuccessListener reaches the root view and the fragment through handler
        @JvmField val handler = this
        @JvmField val fragment = this@UploadFragment
        /**
         * Called once per listing; a folder with three files leads to three metadata requests,
         * each answered by its own UploadSuccessListener.
         */
        override fun onSuccess(it: ListResult) {
            val progressBar: ProgressBar = root.findViewById(R.id.search_progress)
            progressBar.visibility = View.GONE

            selectedVideos.clear()
            it.items.forEach { item ->

                item.metadata.addOnSuccessListener(UploadSuccessListener<Any>(item, this))
                // The save button appears only if the folder holds at least one file, since it is
                // shown inside the loop.
                val saveListButton: MaterialButton = root.findViewById(R.id.save_video_list_button)
                saveListButton.visibility = View.VISIBLE
            }
        }
    }

    inner class DuplicatesClickListener(private val root: View) : View.OnClickListener{
        override fun onClick(v: View?) {
            val progressBar: ProgressBar = root.findViewById(R.id.search_progress)
            progressBar.visibility = View.VISIBLE
            val name = storageRef!!.path.split("/").last()
            // The database node mirrors the storage folder path, and the saved list sits under its
            // vids child, the same node SaveClickListener writes.
            val fbDataInstance = FirebaseDatabase.getInstance()
                .reference.child(storageRef!!.path).child("vids")
            // Reads the node once instead of subscribing to later changes.
            fbDataInstance.addListenerForSingleValueEvent(DuplicateCheckListener(this@UploadFragment, root))

        }
    }

    inner class DuplicateCheckListener(private val fragment: UploadFragment, private val root: View) : ValueEventListener {
        override fun onCancelled(error: DatabaseError) {
            val progressBar: ProgressBar = root.findViewById(R.id.search_progress)
            progressBar.visibility = View.GONE
            Toast.makeText(fragment.requireContext(), "Failed to check duplicates",
                Toast.LENGTH_LONG).show()
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            val progressBar: ProgressBar = root.findViewById(R.id.search_progress)
            progressBar.visibility = View.GONE
            snapshot.children.forEach{
                // Each saved entry is compared by its path child; a saved entry with path a/b.mp4
                // matches a listed item whose path is a/b.mp4, and that item is dropped from
                // videoList.
                val matches = fragment.selectedVideos.filter { item -> item.path == it.child("path").value.toString() }
                if(matches.isNotEmpty()) {
                    // Only the first match is removed for each saved entry.
                    val video = matches[0]
                    val index = fragment.videoList.adapterItems.indexOf(video)
                    fragment.videoList.adapterItems.removeAt(index)
                    // Reports a single removed row at the found index instead of refreshing the
                    // whole list.
                    fragment.adapter.notifyAdapterItemRangeRemoved(index, 1)
                }
            }
        }

    }

    inner class PositionDialogAction(val inputMethodManager: InputMethodManager) : (View?, IAdapter<UploadItem>, UploadItem, Int) -> Boolean {
        val uploadFragment = this@UploadFragment
        /**
         * Opens a menu built from upload_options for the clicked row. UploadItemDialogListener
         * handles the chosen option and receives this action, the row view, the inflated position
         * layout, its input field, the item and its position.
         */
        override fun invoke(view: View?, adapter: IAdapter<UploadItem>, item: UploadItem, position: Int): Boolean {
            val inflater = layoutInflater
            val inputView = inflater.inflate(R.layout.change_position_layout, null)
            val positionInputView: EditText = inputView.findViewById(R.id.upload_position_input)
                val builder = AlertDialog.Builder(requireContext())
                .setTitle("Menu")
                .setItems(R.array.upload_options, UploadItemDialogListener(this@PositionDialogAction, view, kotlin.jvm.internal.Ref.ObjectRef<View>().apply { element = inputView }, kotlin.jvm.internal.Ref.ObjectRef<EditText>().apply { element = positionInputView }, item, position))
            builder.create()
            builder.show()
            // Returning false leaves the click unconsumed for FastAdapter.
            return false
        }

    }

    inner class SaveClickListener(private val root: View) : View.OnClickListener {
        override fun onClick(v: View) {
            val progressBar: ProgressBar = root.findViewById(R.id.search_progress)
            progressBar.visibility = View.VISIBLE
            // Without an earlier non-blank search there is no folder to save under, so the click
            // only flashes the progress bar.
            if (storageRef == null) {
                progressBar.visibility = View.GONE
            } else {
                // The button stays hidden after a successful save and is shown again only when the
                // save fails.
                v.visibility = View.INVISIBLE
                val fbDataInstance = FirebaseDatabase.getInstance()
                    .reference.child(storageRef!!.path).child("vids")
                val map = HashMap<String, Any?>()
                videoList.adapterItems.forEach {
                    // push() only generates a unique key here; nothing is written until setValue.
                    val id = fbDataInstance.push().key.toString()
                    val childMap = HashMap<String, Any?>()
                    childMap["name"] = it.name
                    childMap["path"] = it.path
                    // The entry has no position field when the item has none.
                    it.position?.let { position -> childMap["position"] = position }
                    // size is stored as its string form.
                    childMap["size"] = it.size.toString()
                    map[id] = childMap
                }
                // One setValue replaces the whole vids node, so entries saved earlier but missing
                // from the current list are dropped.
                fbDataInstance.setValue(map)
                    .addOnCompleteListener(SaveCompleteListener(this@UploadFragment, root))
                    .addOnFailureListener(SaveFailureListener(root))
            }
        }
    }

    inner class SaveFailureListener(private val root: View) : OnFailureListener {
        /**
         * Only hides the progress bar; the error message and the save button come back through
         * SaveCompleteListener, which runs on failure as well.
         */
        override fun onFailure(e: Exception) {
            val progressBar: ProgressBar = root.findViewById(R.id.search_progress)
            progressBar.visibility = View.GONE
        }

    }

    inner class SaveCompleteListener(private val fragment: UploadFragment, private val root: View) : OnCompleteListener<Void> {
        override fun onComplete(it: Task<Void>) {
            val progressBar: ProgressBar = root.findViewById(R.id.search_progress)
            progressBar.visibility = View.GONE
            if (it.isSuccessful) {
                Toast.makeText(fragment.requireContext(), "Videos saved successfully",
                    Toast.LENGTH_LONG).show()
                // Empty the item adapter, offset by the items of the adapters before it
                fragment.videoList.clear()
                // Refreshes the whole list after it is emptied.
                fragment.adapter.notifyAdapterDataSetChanged()
            } else {
                // The message may be null when the task carries no exception.
                Toast.makeText(fragment.requireContext(), it.exception?.message,
                    Toast.LENGTH_LONG).show()
                val saveListButton: MaterialButton = root.findViewById(R.id.save_video_list_button)
                saveListButton.visibility = View.VISIBLE
            }
        }

    }

}

package app.admin.schedule;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;

import app.adapter.UploadItem;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.selmeno.figtreeacademy.R;
import com.selmeno.figtreeacademy.ui.admin.UploadFragment.SearchSuccessListener;
import com.selmeno.figtreeacademy.ui.admin.UploadFragment;

public final class UploadSuccessListener<TResult> implements com.google.android.gms.tasks.OnSuccessListener {
  public final com.google.firebase.storage.StorageReference storageRef;

  public final SearchSuccessListener owner;

  public UploadSuccessListener(com.google.firebase.storage.StorageReference ref, SearchSuccessListener owner) {
    this.storageRef = ref;
    this.owner = owner;
  }

  @Override
  public void onSuccess(Object result) {
        // The result must be a StorageMetadata. Its byte count is formatted as the size
        // text.
        com.google.firebase.storage.StorageMetadata storageMetadata = (com.google.firebase.storage.StorageMetadata) result;
        View root = this.owner.handler.root;
        ((ProgressBar) root.findViewById(R.id.search_progress)).setVisibility(View.VISIBLE);
        com.google.firebase.storage.StorageReference it = this.storageRef;
        String name = it.getName();
        it = this.storageRef;
        String path = "gs://sample-project.example" + it.getPath();

        UploadItem upload = new UploadItem(name, path);
        Context context = this.owner.handler.fragment.requireContext();
        upload.size = Formatter.formatShortFileSize(context, storageMetadata.getSizeBytes());
        // Positions are 1-based and follow insertion order: with two videos already selected, the
        // new one gets 3.
        upload.position = this.owner.handler.fragment.selectedVideos.size() + 1;
        this.owner.handler.fragment.selectedVideos.add(upload);
        ItemAdapter<UploadItem> videoList = this.owner.handler.fragment.videoList;
        // The adapter is cleared and refilled from selectedVideos, so after this call its contents
        // match that list instead of gaining a single appended item.
        videoList.clear();
        UploadFragment fragment = this.owner.handler.fragment;
        fragment.videoList.add(fragment.selectedVideos);
        this.owner.handler.fragment.adapter.notifyAdapterDataSetChanged();
        root = this.owner.handler.root;
        ((ProgressBar) root.findViewById(R.id.search_progress)).setVisibility(View.GONE);

  }

}

package app.admin.schedule;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;

import app.adapter.UploadItem;
import app.data.ResourceIds;

import com.selmeno.figtreeacademy.ui.admin.SearchSuccessListener;
import com.selmeno.figtreeacademy.ui.admin.UploadFragment;

/**
 * Runs after an upload. It appends the file to the selected videos and rebuilds the list.
 */
public final class UploadSuccessListener<TResult> implements c.h.b.b.k.g_2 {
  public final c.h.c.a0.m_2 storageRef;

  public final SearchSuccessListener owner;

  public UploadSuccessListener(c.h.c.a0.m_2 ref, SearchSuccessListener owner) {
    this.storageRef = ref;
    this.owner = owner;
  }

  @Override
  public void b(Object result) {
        // The result must be a c.h.c.a0.k_2. Its j field is the byte count formatted as the size
        // text.
        c.h.c.a0.k_2 storageMetadata = (c.h.c.a0.k_2) result;
        // The spinner is shown and hidden inside this same call, so it covers only the list
        // rebuild.
        View root = this.owner.handler.root;
        ((ProgressBar) root.findViewById(ResourceIds.search_progress)).setVisibility(View.VISIBLE);
        c.h.c.a0.m_2 it = this.storageRef;
        String name = it.h();
        it = this.storageRef;
        // The stored path is the fixed bucket prefix followed by the reference's own path.
        String path = "gs://sample-project.example" + it.j();

        UploadItem upload = new UploadItem(name, path);
        Context context = this.owner.handler.fragment.A0();
        upload.size = Formatter.formatShortFileSize(context, storageMetadata.j);
        // Positions start at 1 and are taken before add(), so the third upload gets 3.
        upload.position = this.owner.handler.fragment.selectedVideos.size() + 1;
        this.owner.handler.fragment.selectedVideos.add(upload);
        c.i.a.q.a videoList = this.owner.handler.fragment.videoList;
        c.i.a.l_2 listener = videoList.g;
        c.i.a.b fastAdapter = videoList.a;
        listener.d(fastAdapter != null ? fastAdapter.q(videoList.b) : 0);
        UploadFragment fragment = this.owner.handler.fragment;
        fragment.videoList.e(fragment.selectedVideos);
        this.owner.handler.fragment.adapter.r();
        root = this.owner.handler.root;
        ((ProgressBar) root.findViewById(ResourceIds.search_progress)).setVisibility(View.GONE);

  }

}

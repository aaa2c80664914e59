// Stand-in for com.google.firebase.storage.UploadTask (Firebase Storage): stores the bytes of a
// file:// or content:// Uri at a reference, in chunks, with a progress snapshot after each chunk.
// Uploaded files go to the storage stand-in's upload folder (see FirebaseStorage), never into the
// seed folder; the file appears only once the whole upload is done.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.FirebaseApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    private final StorageReference reference;
    private final Uri uri;
    private byte[] data;
    private int offset;
    private File target;
    private File partial;
    private OutputStream out;
    private boolean done;

    UploadTask(StorageReference reference, Uri uri) {
        this.reference = reference;
        this.uri = uri;
    }

    private InputStream open() throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return new FileInputStream(new File(uri.getPath()));
        }
        if ("content".equals(scheme)) {
            Context context = FirebaseApp.applicationContext();
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new FileNotFoundException("Cannot open " + uri);
            }
            return in;
        }
        throw new FileNotFoundException("Unsupported Uri: " + uri);
    }

    @Override
    TaskSnapshot step() throws Exception {
        if (data == null) {
            // The whole source is read into memory on the first step, unlike Firebase, which reads
            // and sends it in pieces, so a large file costs its full size in memory here.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = open()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            data = bytes.toByteArray();
            target = reference.getStorage().uploadTarget(reference.relativePath());
            target.getParentFile().mkdirs();
            partial = new File(target.getParentFile(), "." + target.getName() + ".part");
            out = new FileOutputStream(partial);
        }
        int count = Math.min(chunkSize(data.length), data.length - offset);
        out.write(data, offset, count);
        offset += count;
        if (offset == data.length) {
            out.close();
            out = null;
            if (target.exists() && !target.delete() || !partial.renameTo(target)) {
                throw new IOException("Cannot store " + target);
            }
            done = true;
            return new TaskSnapshot(offset, data.length,
                    new StorageMetadata(reference.getName(), reference.getPath(), data.length));
        }
        return new TaskSnapshot(offset, data.length, null);
    }

    @Override
    boolean finished() {
        return done;
    }

    @Override
    void abandon() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
                // already failing
            }
            out = null;
        }
        if (partial != null) {
            partial.delete();
        }
    }

    /** The state of the upload after a chunk; the metadata is there once it is complete. */
    public static class TaskSnapshot extends StorageTask.Snapshot {
        private final StorageMetadata metadata;

        TaskSnapshot(long bytesTransferred, long totalByteCount, StorageMetadata metadata) {
            super(bytesTransferred, totalByteCount);
            this.metadata = metadata;
        }

        @Nullable
        public StorageMetadata getMetadata() {
            return metadata;
        }
    }
}

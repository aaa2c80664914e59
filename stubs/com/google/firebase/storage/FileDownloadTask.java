// Stand-in for com.google.firebase.storage.FileDownloadTask (Firebase Storage): copies a stored
// file into a local File in chunks, with a progress snapshot after each chunk. Fails with
// StorageException.ERROR_OBJECT_NOT_FOUND when nothing is stored at the reference.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    private final StorageReference reference;
    private final File destination;
    private byte[] data;
    private int offset;
    private OutputStream out;
    private boolean done;

    FileDownloadTask(StorageReference reference, File destination) {
        this.reference = reference;
        this.destination = destination;
    }

    @Override
    TaskSnapshot step() throws Exception {
        if (data == null) {
            File source = reference.getStorage().resolve(reference.relativePath());
            if (!source.isFile()) {
                throw StorageException.notFound();
            }
            data = Files.readAllBytes(source.toPath());
            File parent = destination.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(destination);
        }
        int count = Math.min(chunkSize(data.length), data.length - offset);
        out.write(data, offset, count);
        offset += count;
        if (offset == data.length) {
            out.close();
            out = null;
            done = true;
        }
        return new TaskSnapshot(offset, data.length);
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
    }

    /** The state of the download after a chunk. */
    public static class TaskSnapshot extends StorageTask.Snapshot {
        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            super(bytesTransferred, totalByteCount);
        }
    }
}

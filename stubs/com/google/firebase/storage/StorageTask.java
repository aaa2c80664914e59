// Stand-in for com.google.firebase.storage.StorageTask (Firebase Storage): a real
// com.google.android.gms.tasks.Task (it hands every Task call to one made by a
// TaskCompletionSource) that runs its transfer in chunks on the main looper, telling the progress
// listeners a snapshot after each chunk, then completes with the last snapshot or fails with a
// StorageException. Under Robolectric the transfer advances when the main looper is idled.
package com.google.firebase.storage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * There is no cancel, pause, resume or getSnapshot here, unlike Firebase's StorageTask, so a task
 * only ever succeeds or fails and isCanceled stays false.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {

    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();
    private final Task<ResultT> task = source.getTask();
    private final List<OnProgressListener<? super ResultT>> progressListeners = new ArrayList<>();

    StorageTask() {
    }

    /** Does the next chunk of work and returns the snapshot after it. */
    abstract ResultT step() throws Exception;

    /** True once step() has done the last chunk. */
    abstract boolean finished();

    /** Bytes moved per step: a quarter of the file, at least 1 and at most 64 KiB. */
    static int chunkSize(int total) {
        return Math.max(1, Math.min(65536, (total + 3) / 4));
    }

    /** Called when the task fails, to release what it holds. */
    void abandon() {
    }

    final void start() {
        // Each chunk is its own post to FirebaseStorage's queue, whereas Firebase moves the bytes
        // on its own background threads and by default only calls listeners back on the main
        // thread.
        FirebaseStorage.post(new Runnable() {
            @Override
            public void run() {
                advance();
            }
        });
    }

    private void advance() {
        ResultT snapshot;
        try {
            snapshot = step();
        } catch (Exception e) {
            abandon();
            source.setException(StorageException.from(e));
            return;
        }
        for (OnProgressListener<? super ResultT> listener : new ArrayList<>(progressListeners)) {
            listener.onProgress(snapshot);
        }
        if (finished()) {
            source.setResult(snapshot);
        } else {
            start();
        }
    }

    @NonNull
    public StorageTask<ResultT> addOnProgressListener(@NonNull OnProgressListener<? super ResultT> listener) {
        if (listener == null) {
            throw new NullPointerException("listener cannot be null");
        }
        progressListeners.add(listener);
        return this;
    }

    @NonNull
    public StorageTask<ResultT> removeOnProgressListener(@NonNull OnProgressListener<? super ResultT> listener) {
        progressListeners.remove(listener);
        return this;
    }

    // ---- com.google.android.gms.tasks.Task, handed to the completion source's task ----

    @NonNull
    @Override
    public StorageTask<ResultT> addOnSuccessListener(@NonNull OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnSuccessListener(@NonNull Activity activity, @NonNull OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnFailureListener(@NonNull OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnFailureListener(@NonNull Activity activity, @NonNull OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnCompleteListener(@NonNull OnCompleteListener<ResultT> listener) {
        task.addOnCompleteListener(listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnCompleteListener(@NonNull Activity activity, @NonNull OnCompleteListener<ResultT> listener) {
        task.addOnCompleteListener(activity, listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnCompleteListener(@NonNull Executor executor, @NonNull OnCompleteListener<ResultT> listener) {
        task.addOnCompleteListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnCanceledListener(@NonNull OnCanceledListener listener) {
        task.addOnCanceledListener(listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnCanceledListener(@NonNull Activity activity, @NonNull OnCanceledListener listener) {
        task.addOnCanceledListener(activity, listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnCanceledListener(@NonNull Executor executor, @NonNull OnCanceledListener listener) {
        task.addOnCanceledListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public <C> Task<C> continueWith(@NonNull Continuation<ResultT, C> continuation) {
        return task.continueWith(continuation);
    }

    @NonNull
    @Override
    public <C> Task<C> continueWith(@NonNull Executor executor, @NonNull Continuation<ResultT, C> continuation) {
        return task.continueWith(executor, continuation);
    }

    @NonNull
    @Override
    public <C> Task<C> continueWithTask(@NonNull Continuation<ResultT, Task<C>> continuation) {
        return task.continueWithTask(continuation);
    }

    @NonNull
    @Override
    public <C> Task<C> continueWithTask(@NonNull Executor executor, @NonNull Continuation<ResultT, Task<C>> continuation) {
        return task.continueWithTask(executor, continuation);
    }

    @NonNull
    @Override
    public <C> Task<C> onSuccessTask(@NonNull SuccessContinuation<ResultT, C> continuation) {
        return task.onSuccessTask(continuation);
    }

    @NonNull
    @Override
    public <C> Task<C> onSuccessTask(@NonNull Executor executor, @NonNull SuccessContinuation<ResultT, C> continuation) {
        return task.onSuccessTask(executor, continuation);
    }

    @Nullable
    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public ResultT getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(@NonNull Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    /** How far a transfer has come after a chunk. */
    public static class Snapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        Snapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}

// Stand-in for com.google.firebase.storage.OnProgressListener (Firebase Storage): told each
// progress snapshot of a running download or upload.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

public interface OnProgressListener<ProgressT> {

    void onProgress(@NonNull ProgressT snapshot);
}

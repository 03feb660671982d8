/* Stand-in for the Fast Android Networking library's upload progress listener (see AndroidNetworking). */
package com.androidnetworking.interfaces;

public interface UploadProgressListener {
    void onProgress(long bytesUploaded, long totalBytes);
}

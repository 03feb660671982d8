/*
 * Stand-in for the Fast Android Networking library, which no registry here serves: only the
 * members the app calls. Requests are real HTTP requests (HttpURLConnection) made off the main
 * thread; the JSON answer or the error comes back on the main thread.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }

    public static ANRequest.Builder upload(String url) {
        return new ANRequest.Builder("UPLOAD", url);
    }
}

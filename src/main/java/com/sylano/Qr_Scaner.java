/*
 * Full-screen camera scanner: the camera runs only between onResume and onPause, and the first
 * decoded code closes the screen and hands its text back to the caller.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a barcode with the camera and returns its text as the "barcode" extra.
 */
public class Qr_Scaner extends BaseAppCompactActivity implements ZXingScannerView.ResultHandler {
    ZXingScannerView scannerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again on each resume before the camera starts, so a scan after
        // returning to the screen still reaches handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        // The caller receives this in onActivityResult with RESULT_OK; leaving by Back returns
        // RESULT_CANCELED with no extra.
        setResult(RESULT_OK, new Intent().putExtra("barcode", result.getText()));
        finish();
    }
}

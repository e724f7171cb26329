/* Stand-in for the scan library's capture callback (com.zxing.decode): what a scan screen offers the decode handler. */
package com.zxing.decode;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.zxing.view.ViewfinderView;

public interface CaptureCallback {

	ViewfinderView getViewfinderView();

	Handler getHandler();

	void drawViewfinder();

	void handleDecode(Result rawResult, Bitmap barcode);
}

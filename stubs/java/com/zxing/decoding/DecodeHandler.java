/*
 * Stand-in for the scan library's capture handler (com.zxing.decoding, not served by any registry): asks
 * the camera for preview frames, decodes each with the zxing core on a worker thread and hands a found
 * code to the scan screen; after that, restart_preview starts scanning again.
 */
package com.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.camera.CameraManager;
import com.zxing.decode.CaptureCallback;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

import cn.valnetix.R;

public final class DecodeHandler extends Handler {

	private final CaptureCallback callback;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decoder;
	private boolean running = true;

	public DecodeHandler(CaptureCallback callback, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.callback = callback;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread.start();
		decoder = new Handler(decodeThread.getLooper(), this::decode);
		CameraManager.get().startPreview();
		sendEmptyMessage(R.id.restart_preview);
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		if (message.what == R.id.decode_succeeded) {
			Object[] found = (Object[]) message.obj;
			callback.handleDecode((Result) found[0], (Bitmap) found[1]);
		} else if (message.what == R.id.decode_failed || message.what == R.id.restart_preview) {
			CameraManager.get().requestPreviewFrame(decoder, R.id.decode);
			if (message.what == R.id.restart_preview) {
				callback.drawViewfinder();
			}
		}
	}

	/** Runs on the decode thread: a preview frame (Y plane first) in, decode_succeeded or decode_failed out. */
	private boolean decode(Message message) {
		int width = message.arg1, height = message.arg2;
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) message.obj, width, height, 0, 0,
				width, height, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			obtainMessage(R.id.decode_succeeded, new Object[] { result, barcode }).sendToTarget();
		} catch (ReaderException e) {
			sendEmptyMessage(R.id.decode_failed);
		} finally {
			reader.reset();
		}
		return true;
	}

	public void quitSynchronously() {
		running = false;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeCallbacksAndMessages(null);
	}
}

/*
 * Scans QR codes, either live from the camera or from an image picked from the gallery, and opens
 * TransferActivity when the text carries the transfer prefix. Camera opening depends on the
 * preview surface: hasSurface records whether surfaceCreated has run, so onResume either opens the
 * camera at once or waits for the callback. Once the camera is open, a DecodeHandler decodes
 * frames and reports back through handleDecode. That call beeps and vibrates, handles the text and
 * asks the handler to restart the preview after five seconds. onPause tears the handler and camera
 * down, so each resume builds them again.
 */
package cn.valnetix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.valnetix.R;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.EncodeUtils;
import cn.d188.valnetix.util.ToastHelper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zxing.camera.CameraManager;
import com.zxing.decode.CaptureCallback;
import com.zxing.decoding.DecodeHandler;
import com.zxing.decode.InactivityTimer;
import com.zxing.source.BitmapLuminanceSource;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫描界面
 */
@SuppressLint({"ParserError","ParserError"})
public class CaptureActivity extends Activity implements
        SurfaceHolder.Callback, CaptureCallback {
    // A separate handler from decodeHandler; getHandler hands out decodeHandler, not this one.
    Handler handler = new CaptureHandler(this);
    
    ProgressDialog progressDialog;
    
    String picturePath;
    
    Camera.Parameters cameraParameters;
    
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private DecodeHandler decodeHandler;
    private ViewfinderView viewfinderView;
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    
    private ImageButton closeButton;			//关闭返回
    private ImageButton cardButton;
    private ImageButton flashlightButton;	//闪烁灯按钮
    
    /**
     * 跳转转账页面
     */
    private Intent transferIntent;
    
    // One listener instance is reused by every MediaPlayer that initBeepSound builds.
    private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // Must run before any CameraManager.get() call in openCamera or onPause.
        CameraManager.init(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		closeButton = (ImageButton) findViewById(R.id.btn_close);
		cardButton = (ImageButton) findViewById(R.id.btn_card);
		flashlightButton = (ImageButton) findViewById(R.id.btn_flashlight);
		ImageView scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		
		/**
		 * 扫描的时候出现扫描线
		 */
		 ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);  
		  
        //设置动画执行的次数  
        animation.setRepeatCount(Animation.INFINITE);  
        //设置动画的模式为重新开始  
        animation.setRepeatMode(Animation.RESTART);  
        //设置动画的播放类型为线性，及匀速  
        animation.setInterpolator(new LinearInterpolator());  
        //设置动画每次播放的时间  
        animation.setDuration(1200);  
       // The line scales vertically from 0 to full height around the default top-left pivot, so it
       // grows downward over 1200 ms and then restarts, forever and at even speed.
       scanLine.startAnimation(animation);  
		
		
		closeButton.setOnClickListener(new CloseClickListener(this));
		cardButton.setOnClickListener(new CardButtonClickListener(this));
		// 闪烁灯监听
		flashlightButton.setOnClickListener(new FlashToggleListener(this));

        // The surface does not exist yet, so the first onResume installs the callback instead of
        // opening the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Cancelled picks are ignored. Request code 100 returns an image Uri whose MediaStore DATA
    	// column gives the file path.
    	if (resultCode == Activity.RESULT_OK) {
    		switch (requestCode) {
				case 100:
				// 获取选中图片的路径  
				Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);  
		        if (cursor.moveToFirst()) {  
		            picturePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));  
		        }  
		        cursor.close(); 
		        
		        // The dialog can't be cancelled, so the user waits while the picked image is
		        // decoded off the UI thread.
		        progressDialog = new ProgressDialog(this);
		        progressDialog.setMessage(getString(R.string.capture_progress));
		        progressDialog.setCancelable(false);
		        progressDialog.show();
		        
		        new Thread(new ScanImageTask(this)).start();
				break;
			}
    	}
    }

    // Returns null for an empty path, an unreadable image, or an image in which QRCodeReader finds
    // no valid code.
    public Result scanningImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); //设置二维码内容的编码
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so the sample size can be chosen before any
        // pixels are loaded.
        options.inJustDecodeBounds = true; // 先获取原大小
        scanBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        // The size is scaled toward a height of about 200 px: a 1000 px tall image gives 5, while
        // a 150 px tall one gives 0, which is raised to 1.
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        scanBitmap = BitmapFactory.decodeFile(path, options);
        if (scanBitmap == null) {
            return null;
        }
        BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            // Only QR codes are tried. Not-found, checksum and format errors each return null
            // instead of throwing.
            return reader.decode(binaryBitmap, hints);

        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    // Holds the bitmap from the latest scanningImage call.
    private Bitmap scanBitmap;

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            openCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Both are reset on every resume and handed to a new DecodeHandler in openCamera.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is dropped in silent or vibrate ringer modes; vibration is turned on every time
        // regardless.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is nulled so that openCamera builds a fresh one after the camera is
        // reopened.
        if (decodeHandler != null) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    private void openCamera(SurfaceHolder surfaceHolder) {
        // If the camera fails to open, the method returns before creating decodeHandler, so
        // getHandler keeps returning null.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (decodeHandler == null) {
            decodeHandler = new DecodeHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice if the callback fires again while the surface is
        // still there.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return decodeHandler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        viewfinderView.drawResultBitmap(barcode);
        playBeepAndVibrate();
        handleScanResult(rawResult.getText());
        // Frames are not decoded again until this delayed message reaches the handler five seconds
        // later, unless the scan result has already left the screen.
        decodeHandler.sendEmptyMessageDelayed(R.id.restart_preview, 5000L);
    }

    /**
     * 初始化声音
     */
    private void initBeepSound() {
        // The player is built once and reused. An IOException leaves mediaPlayer null, so later
        // scans vibrate without a beep.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private static final long VIBRATE_DURATION = 200L;

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Handle scan result
     */
    void handleScanResult(final String result) {
    	// Valid codes start with the MD5 of "Transfer:" from AppUtils.Md5Utils. The rest, after
    	// the first 32 characters, is decoded by EncodeUtils and passed as the "scanning_loading"
    	// extra. Anything else only shows an error toast and keeps the scanner open.
    	if(result.startsWith(AppUtils.Md5Utils.md5s("Transfer:"))){
    		// 切割Md5加密的字符串(每个加密字符串的长度为32)
            String code = result.substring(32);
            
            // 进入转账
            try {
                transferIntent = new Intent(getApplicationContext(), TransferActivity.class);
                transferIntent.putExtra("scanning_loading", EncodeUtils.decode(code));
                startActivity(transferIntent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
    	}else {
			ToastHelper.showMiddleToast(this, getString(R.string.capture_error));
		}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, closing the scanner; repeats from a held key go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

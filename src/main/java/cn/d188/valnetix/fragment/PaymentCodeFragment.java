/*
 * Displays a payment barcode and QR code and lets the user change the payment style through a
 * dialog. After the activity is created, it looks up its views, loads the app icon bitmap and
 * starts a daemon Timer that runs PaymentCodeTimerTask at once and then every minute.
 * onDestroyView cancels that timer, so no task runs after the views are gone. CreateBarCode and
 * CretaeQRCodeBitmap render ZXing bit matrices into ARGB bitmaps, and the QR version draws the
 * icon over its centre.
 */
package cn.d188.valnetix.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.ScreenUtils;
import cn.d188.valnetix.widget.PayStyleDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;
import java.util.Timer;

public class PaymentCodeFragment extends BaseFragment {

    /**
     * These views are found through the activity's view tree in onActivityCreated, so they are
     * null before that call.
     */
    ImageView barcodeImage;
    ImageView qrcodeImage;
    TextView barcodeText;
    private TextView changePayStyleView;

    TextView qrUpdateTipView;
    Context context;

    Bitmap iconBitmap;
    private Bitmap qrBitmap;
    Drawable updateTipIcon;

    /**
     * Not read or written in this class; shared with the helper classes that receive this
     * fragment.
     */
    int tick = 0;

    private Timer timer;

    /**
     * Created with this fragment as its argument, so it stays usable by code that holds the
     * fragment.
     */
    Handler handler = new PaymentCodeHandler(this);

    public static PaymentCodeFragment newInstance() {
        return new PaymentCodeFragment();
    }

    public PaymentCodeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_paymentcode, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        barcodeImage = (ImageView) getActivity().findViewById(R.id.img_barcode);
        qrcodeImage = (ImageView) getActivity().findViewById(R.id.img_qrcode);

        barcodeText = (TextView) getActivity().findViewById(R.id.tv_bar_code);
        changePayStyleView = (TextView) getActivity().findViewById(R.id.tv_change_pay_style);
        qrUpdateTipView = (TextView) getActivity().findViewById(R.id.tv_qr_update_tip);
        // The cast requires R.drawable.app_icon to be a bitmap drawable; a vector or other
        // drawable type would throw ClassCastException here.
        iconBitmap = ((BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.app_icon)).getBitmap();
        context = getActivity();

        PaymentCodeTimerTask timerTask = new PaymentCodeTimerTask(this);
        // true makes the timer thread a daemon, so it does not keep the process alive. A delay of
        // 0 and a period of 60 * 1000 ms run the task now and then once a minute.
        timer = new Timer(true);
        timer.schedule(timerTask, 0, 60 * 1000);

        changePayStyleView.setOnClickListener(new PaymentCodeClickListener(this));
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled and cleared before super, so a later onActivityCreated starts a
        // fresh one and never schedules on a cancelled Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    final void showPayStyleDialog() {
        PayStyleDialog mPayTypeDialog = new PayStyleDialog(getActivity());
        mPayTypeDialog.setCanceledOnTouchOutside(false);
        mPayTypeDialog.show();
        // The listener is attached after show and receives the dialog itself, so it can close that
        // exact dialog.
        mPayTypeDialog.setDialogListener(new PaymentCodeDialogCancelListener(this, mPayTypeDialog));
    }

    /**
     * Throws WriterException to the caller when the content cannot be encoded as CODE_128. The
     * size is 290 x 79 dp converted to pixels for the current screen density.
     */
    public Bitmap CreateBarCode(String content) throws WriterException {
        BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128,
                ScreenUtils.dip2px(context, 290), ScreenUtils.dip2px(context, 79));
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        //逐行扫描条形码矩阵，把黑色的点填入像素数组
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    // Cells that are not set keep the array's default of 0, which is fully
                    // transparent in ARGB_8888.
                    pixels[y * width + x] = Color.BLACK;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //条形码图片使用ARGB_8888格式
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns null for empty content or when encoding fails; otherwise it returns the new bitmap,
     * which is also kept in qrBitmap. The QR code is 250 dp square and uses UTF-8,
     * error-correction level H (the highest) and a one-module margin.
     */
    public Bitmap CretaeQRCodeBitmap(String content, Bitmap bitmap) {
        int w = 100;
        int h = 100;
        Bitmap logoBitmap = AppUtils.zoomBitmap(bitmap, w/2);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE,
                    AppUtils.dip2px(context, 250), AppUtils.dip2px(context, 250), hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int halfW = width / 2;
            int halfH = height / 2;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The bounds are strict, so the overlay covers 99 x 99 pixels around the
                    // centre. For example, with width 500, halfW is 250 and x runs 201..299, which
                    // reads logo column 1..99.
                    if (x > halfW - w/2 && x < halfW + w/2
                            && y > halfH - h/2 && y < halfH + h/2) {
                        pixels[y * width + x] = logoBitmap.getPixel(x - halfW + w/2,
                                y - halfH + h/2);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = Color.BLACK;
                        } else {
                            // Unset modules become fully transparent white, so whatever is behind
                            // the image shows through.
                            pixels[y * width + x] = 0x00ffffff;
                        }
                    }
                }
            }
            qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return qrBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}

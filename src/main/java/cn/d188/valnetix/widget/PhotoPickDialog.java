/*
 * A styled dialog with three text views (from-local, take-photo and exit), each of whose clicks is
 * passed to one listener along with the clicked view. Only the context-only constructor builds and
 * wires these views; the other two only call Dialog. The dialog never dismisses itself, so even
 * exit does nothing until a listener is set and handles it.
 */
package cn.d188.valnetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.valnetix.R;

public class PhotoPickDialog extends Dialog implements View.OnClickListener {

    private PhotoPickListener listener;
    private View contentView;

    /**
     * Package-visible, so other classes in this package can reach the three choice views directly.
     */
    TextView fromLocalView;
    TextView takePhotoView;
    TextView exitView;

    public PhotoPickDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PhotoPickDialog(Context context, int theme) {
        super(context, theme);
    }

    public PhotoPickDialog(Context context) {
        super(context, R.style.dialogstyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_photo, null);

        fromLocalView = (TextView) contentView.findViewById(R.id.tv_from_local);
        takePhotoView = (TextView) contentView.findViewById(R.id.tv_take_photo);
        exitView = (TextView) contentView.findViewById(R.id.tv_exit);

        fromLocalView.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        exitView.setOnClickListener(this);

        this.getWindow().setContentView(contentView);

    }

    public void setLeaveMeetingDialogListener(PhotoPickListener listener) {
        this.listener = listener;

    }



    @Override
    public void onClick(View v) {

        // Without a listener every click, including exit, is dropped.
        if(listener != null){
            listener.onClick(v);
        }

    }

    public interface PhotoPickListener {
        void onClick(View v);
    }
}

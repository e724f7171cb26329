/*
 * A transparent-themed dialog that shows a loading layout with a notice text that can be changed.
 * Only the context-only constructor inflates the layout; the other two just call Dialog and leave
 * noticeView null, so setText needs an instance built with that constructor.
 */
package cn.d188.valnetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.valnetix.R;

public class LoadingDialog extends Dialog{
    private View contentView;
    private TextView noticeView;

    public LoadingDialog(final Context context,
    		final boolean cancelable, final OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LoadingDialog(final Context context, final int theme) {
        super(context, theme);
    }

    public LoadingDialog(final Context context) {
        super(context, R.style.Theme_Transparent);
        
        final LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.loading_dialog, null);

        noticeView = (TextView)contentView.findViewById(R.id.notice_tx);
        
        // Content goes through Dialog.setContentView here, not through the window.
        this.setContentView(contentView);
    }
    

    /**
     * Takes a string resource id; the String overload sets literal text.
     */
    public void setText(int resId) {
        noticeView.setText(resId);
    }
    
    public void setText(String text) {
    	noticeView.setText(text);
    }   
}

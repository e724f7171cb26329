/*
 * Non-cancelable dialog fragment showing up to three texts (type title, title, message) plus close
 * and detail actions. Builder collects the texts from resources or as plain text, and newInstance
 * packs them with tipId into the arguments through createBundle. onCreateView hides any text view
 * whose value is empty. The host activity must implement OnDetailClickListener, because onAttach
 * casts to it. Close passes tipId to UserInfoStore, detail forwards the click to the activity, and
 * both dismiss the dialog.
 */
package cn.d188.valnetix.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;

public class PublicFragment extends DialogFragment implements View.OnClickListener {
    private TextView typeTitleView;
    private TextView titleView;
    private TextView contentView;
    private TextView detailView;
    private LinearLayout closeLayout;
    private int tipId;

    /**
     * Stores the values as arguments, so they are restored if the fragment is recreated.
     */
    public static PublicFragment newInstance(CharSequence typeTitle, CharSequence title, CharSequence message, int tipId) {
        PublicFragment frag = new PublicFragment();
        frag.setArguments(createBundle(typeTitle, title, message, tipId));
        return frag;
    }



    public static class Builder {
        private Context mContext;
        CharSequence title, message, typeTitle;
        /**
         * Same default that onCreateView uses when reading the tip id back.
         */
        int tipId = -1;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Resource ids are resolved to text at once through the context given to the builder.
         */
        public Builder setTitle(int titleId) {
            title = mContext.getString(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }


        public Builder setTypeTitle(int titleId) {
            typeTitle = mContext.getString(titleId);
            return this;
        }

        public Builder setTypeTitle(CharSequence title) {
            this.typeTitle = title;
            return this;
        }


        public Builder setMessage(int messageId) {
            message = mContext.getString(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTipId(int tipId) {
            this.tipId = tipId;
            return this;
        }

        /**
         * Unset texts are passed as null and their views are hidden.
         */
        public PublicFragment create() {
            return PublicFragment.newInstance(typeTitle, title, message, tipId);
        }

        public void show(FragmentManager fragmentManager, String fragTag) {
            this.create().show(fragmentManager, fragTag);
        }

        public void show(FragmentTransaction fragTransaction, String fragTag) {
            this.create().show(fragTransaction, fragTag);
        }
    }

    private OnDetailClickListener detailListener;

    /**
     * onCreateView reads back these exact keys, including "tipsId", so renaming one key requires
     * renaming the other.
     */
    public static Bundle createBundle(CharSequence typeTitle, CharSequence title, CharSequence message, int tipId) {
        Bundle b = new Bundle();
        b.putCharSequence("title", title);
        b.putCharSequence("typeTitle", typeTitle);
        b.putCharSequence("message", message);
        b.putInt("tipsId", tipId);
        return b;
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the activity does not implement OnDetailClickListener.
        detailListener = (OnDetailClickListener) activity;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style and dialog mode are set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        setShowsDialog(true);
        setCancelable(false);// 点击外部不能取消
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View v = inflater.inflate(R.layout.public_dialog_view, container, false);
        closeLayout = (LinearLayout) v.findViewById(R.id.ll_close);
        typeTitleView = (TextView) v.findViewById(R.id.tv_type_title);
        titleView = (TextView) v.findViewById(R.id.tv_title_sencond);
        detailView = (TextView) v.findViewById(R.id.tv_look_detail);
        contentView = (TextView) v.findViewById(R.id.tv_content);

        closeLayout.setOnClickListener(this);
        detailView.setOnClickListener(this);

        CharSequence title = args.getCharSequence("title");
        // An empty or null title hides its view instead of showing blank space; the two texts
        // below follow the same rule.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        CharSequence typeTitle = args.getCharSequence("typeTitle");
        if (!TextUtils.isEmpty(typeTitle)) {
            typeTitleView.setText(typeTitle);
        } else {
            typeTitleView.setVisibility(View.GONE);
        }

        CharSequence message = args.getCharSequence("message");
        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        } else {
            contentView.setVisibility(View.GONE);
        }
        tipId = args.getInt("tipsId", -1);
        return v;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Sets the dialog to 90% of the screen width; for example, 1080 px gives 972.
        lp.width = (int) (dm.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                // Stores the tip id followed by a comma; for example, tipId 7 gives "7,".
                UserInfoStore.getInstance().setNews_ID(tipId + ",");
                break;
            case R.id.tv_look_detail:
                detailListener.onClickListener(v);
                break;
            default:
                break;
        }
        // Any click dismisses the dialog, and dismissAllowingStateLoss also works after the
        // activity state has been saved.
        dismissAllowingStateLoss();
    }

    /**
     * Implemented by the host activity to handle the detail click.
     */
    public interface OnDetailClickListener {
        void onClickListener(View view);
    }
}

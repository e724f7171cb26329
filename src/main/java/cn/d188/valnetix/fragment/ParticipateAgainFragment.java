/*
 * Shows a dialog with a message and two buttons, and reports every button click to the host
 * activity. The host activity must implement ButtonClickListener, because onAttach casts it to
 * that type. The message travels through the fragment's arguments bundle and is read back in
 * onCreateView. A subclass can override createCustomView to put its own view in place of the
 * message. The Builder collects title, message and button texts, but only the message reaches the
 * dialog.
 */
package cn.d188.valnetix.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.valnetix.R;

public class ParticipateAgainFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onAttach and used in onClick for every button press; it stays null until the fragment
     * is attached.
     */
    private ButtonClickListener listener;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    /**
     * The view argument is the button that was pressed, so the receiver can compare its id with
     * R.id.positive or R.id.negative to tell which one it was.
     */
    public interface ButtonClickListener {
        public void onClickListener(Fragment fragment,  View view);
    }

    /**
     * The texts go into the arguments bundle rather than fields, because the framework keeps
     * arguments when it re-creates the fragment through its no-argument constructor.
     */
    public static ParticipateAgainFragment newInstance(CharSequence title, CharSequence message,
                                                    CharSequence positiveButtonText,
                                                    CharSequence negativeButtonText,
                                                    CharSequence neutralButtonText) {
        ParticipateAgainFragment f = new ParticipateAgainFragment();
        Bundle args = createBundle(title, message,positiveButtonText, negativeButtonText, neutralButtonText);
        f.setArguments(args);
        return f;
    }

    // Only the message is stored; the other texts are accepted but not used
    public static Bundle createBundle(CharSequence title, CharSequence message, CharSequence positiveButtonText, CharSequence negativeButtonText, CharSequence neutralButtonText) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("message", message);
        return bundle;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement ButtonClickListener makes this cast throw
        // ClassCastException as soon as the dialog is attached.
        listener = (ButtonClickListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style takes effect only if it is set before the dialog is built, which is why it is
        // set in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        setShowsDialog(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // This assumes the fragment came from newInstance or Builder; without arguments, args is
        // null and the message lookup below fails.
        Bundle args = getArguments();

        view = inflater.inflate(R.layout.participateagain_view, container, false);

        View customView = createCustomView();
        if (customView == null) {
            messageView = (TextView) view.findViewById(R.id.message);
            CharSequence message = args.getCharSequence("message");
            // A null or empty message hides the text view, so the layout does not keep a blank gap
            // above the buttons.
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
            } else {
                messageView.setVisibility(View.GONE);

            }
        } else {
            ViewGroup customPanel = (ViewGroup) view
                    .findViewById(R.id.coustom);
            // Placeholder children in the panel are removed so that only the custom view is shown.
            customPanel.removeAllViews();
            customPanel.addView(customView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        positiveButton = (Button) view.findViewById(R.id.positive);
        negativeButton = (Button) view.findViewById(R.id.negative);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        return view;
    }

    /**
     * Returns null here, which selects the plain message branch in onCreateView; a subclass
     * returns a view to use the custom panel.
     */
    protected View createCustomView() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onClick(View view) {
        // The listener runs before the dismiss, so it can still use the fragment.
        // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss throws
        // after the activity has saved its state.
        listener.onClickListener(this,view);
        dismissAllowingStateLoss();
    }

    /**
     * A fluent builder. Each setter returns the same builder so calls can be chained, and create
     * passes all collected texts to newInstance.
     */
    public static class Builder {
        CharSequence title;
        CharSequence message;
        CharSequence positiveText;
        CharSequence neutralText;
        CharSequence negativeText;

        private Context context;

        public Builder(Context context) {
            super();
            this.context = context;
        }

        /**
         * The int overloads resolve string resources through the Context given to the constructor,
         * so that Context must not be null.
         */
        public Builder setTitle(int id) {
            this.title = context.getString(id);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int id) {
            this.message = context.getString(id);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int id) {
            this.positiveText = context.getString(id);
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeButton(int id) {
            this.negativeText = context.getString(id);
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNeutralButton(int id) {
            this.neutralText = context.getString(id);
            return this;
        }

        public Builder setNeutralButton(CharSequence neutralText) {
            this.neutralText = neutralText;
            return this;
        }

        public ParticipateAgainFragment create() {
            return ParticipateAgainFragment.newInstance( title, message,  positiveText,  negativeText,
                    neutralText);
        }

        /**
         * Each show call builds a new fragment, so calling it twice shows two dialogs.
         */
        public void show(FragmentManager manager, String tag) {
            create().show(manager, tag);
        }

        public void show(FragmentTransaction transaction, String tag) {
            create().show(transaction, tag);
        }
    }

}

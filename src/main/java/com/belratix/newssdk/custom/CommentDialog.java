/*
 * Dialog fragment for entering comment text. onCreateView inflates its layout through either the
 * compiled ids or the name lookup, as NewsAgent.as selects, shows the caller's hint and wires the
 * send button to the callback. The dialog neither checks nor clears the text and does not close
 * itself; the caller does that and can call hideKeyboard.
 */
package com.belratix.newssdk.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.ResourceIds;
import com.belratix.newssdk.tools.ResourceUtil;

/**
 * Dialog with a text box for writing a comment or a reply; the send button hands the text to the
 * callback.
 */
public class CommentDialog extends DialogFragment {

    public interface CommentCallback {
        void onSubmit(String str);
    }

    private final String hint;
    private final CommentCallback callback;
    private EditText editText;

    /**
     * Hint and callback are kept for onCreateView; the callback may run many times while the
     * dialog is open.
     */
    public CommentDialog(String hint, CommentCallback callback) {
        this.hint = hint;
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        Button sendButton;
        if (NewsAgent.as.equals(NewsAgent.getId)) {
            view = inflater.inflate(ResourceIds.LayoutRes.belratix_dialog_comment, container, false);
            editText = view.findViewById(ResourceIds.IdRes.belratix_comment_edit);
            sendButton = view.findViewById(ResourceIds.IdRes.belratix_comment_send);
        } else {
            view = inflater.inflate(ResourceUtil.getResId(getActivity(), "layout", "belratix_dialog_comment"), container, false);
            editText = view.findViewById(ResourceUtil.getResId(getActivity(), "id", "belratix_comment_edit"));
            sendButton = view.findViewById(ResourceUtil.getResId(getActivity(), "id", "belratix_comment_send"));
        }
        editText.setHint(hint);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as entered, including an empty string.
                callback.onSubmit(editText.getText().toString());
            }
        });
        return view;
    }

    /** Hides the soft keyboard of the text box. */
    public void hideKeyboard() {
        // Valid only after onCreateView has assigned editText.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}

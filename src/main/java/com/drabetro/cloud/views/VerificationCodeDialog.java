/*
 * Verification dialog that shows itself in the constructor, then asks the request singleton for a
 * captcha for the given phone. An empty captcha dismisses the dialog and calls onSendCode. A
 * non-empty one is shown in the text view and reported through onCaptchaLoaded. A failed request
 * cancels the dialog, which reaches onCancel through the cancel listener. The send button
 * dismisses and passes the trimmed typed text to onSendCodeWithCaptcha. Every path calls the
 * listener without a null check, so the caller sets it right after construction, before the
 * request can answer.
 */
package com.drabetro.cloud.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.jnnews.R;

/**
 * Shows itself with the phone's captcha; the typed captcha asks for the SMS code, or with no captcha
 * needed the code is asked for at once.
 */
public class VerificationCodeDialog extends Dialog implements View.OnClickListener {
    /**
     * Set only through setOnVerificationListener after the constructor returns; the request
     * callbacks and the click handler all read it directly.
     */
    private OnVerificationListener listener;
    private final TextView captchaView;
    private final EditText captchaEdit;

    public interface OnVerificationListener {
        void onSendCode();

        void onSendCodeWithCaptcha(String captcha);

        void onCaptchaLoaded();

        void onCancel();
    }

    public VerificationCodeDialog(Context context, int style, String phone) {
        super(context, style);
        setContentView(R.layout.dialog_verification_code);
        captchaView = (TextView) findViewById(R.id.tv_captcha);
        captchaEdit = (EditText) findViewById(R.id.et_captcha);
        findViewById(R.id.btn_send_code).setOnClickListener(this);
        // Only cancel() fires this, from a failed captcha request or a back press or outside tap;
        // the dismiss() calls in the success and click paths do not, so onCancel never follows a
        // sent code.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        show();
        // Started after show(), so the dialog is already on screen while the captcha loads; the
        // subscriber is built with the caller's context, not the dialog.
        CTMediaCloudRequest.getInstance().requestConsultCaptcha(phone, new CmsSubscriber<String>(context) {
            @Override
            public void onSuccess(String captcha) {
                // An empty captcha means none is required: the dialog closes and the plain
                // send-code path runs with no user input.
                if (captcha.isEmpty()) {
                    dismiss();
                    listener.onSendCode();
                } else {
                    captchaView.setText(captcha);
                    listener.onCaptchaLoaded();
                }
            }

            @Override
            public void onFailure(String errStr) {
                cancel();
            }
        });
    }

    public void setOnVerificationListener(OnVerificationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so the listener sees a closed dialog; an empty field
        // still reaches the listener as an empty string after trim.
        dismiss();
        listener.onSendCodeWithCaptcha(captchaEdit.getText().toString().trim());
    }
}

package tech.eltavel.mart.android.app.user.MVC.Controller.SMSRetriverClasses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS retriever broadcast that the login and register screens register for, takes
 * the OTP out of the message and passes it to the listener. A message is the one extra the
 * broadcast carries; a broadcast without one means the retriever stopped waiting.
 */
public class SMSReceiver extends BroadcastReceiver {
    /** Extra of the retriever broadcast that holds the full text of the SMS. */
    private static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    /** The OTP is the first run of 4 to 8 digits standing alone in the message. */
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

    private OTPReceiveListener otpListener;

    public interface OTPReceiveListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();

        void onOTPReceivedError(String error);
    }

    public void setOTPListener(OTPReceiveListener otpListener) {
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        if (otpListener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        String message = extras == null ? null : extras.getString(EXTRA_SMS_MESSAGE);
        if (message == null) {
            otpListener.onOTPTimeOut();
            return;
        }
        Matcher matcher = OTP_PATTERN.matcher(message);
        if (matcher.find()) {
            otpListener.onOTPReceived(matcher.group());
        } else {
            otpListener.onOTPReceivedError("No OTP found in the message.");
        }
    }
}

package tech.eltavel.mart.android.app.user.MVC.Controller.SMSRetriverClasses;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;

/**
 * Computes the 11-character app hash that an SMS must end with for the SMS retriever to hand it
 * to this app: the SHA-256 of "package name + space + signing certificate", cut to its first 9
 * bytes and Base64 encoded without padding. The constructor stores the first hash with
 * SharedPrefrencesHelper.setAppSignatureID.
 */
public class AppSignatureHelper {
    private static final String TAG = AppSignatureHelper.class.getSimpleName();
    private static final String HASH_TYPE = "SHA-256";
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    private final Activity mActivity;

    public AppSignatureHelper(Activity activity) {
        this.mActivity = activity;
        SharedPrefrencesHelper.setAppSignatureID(getAppSignatures().get(0), activity);
    }

    /**
     * One hash per signing certificate of the package. When the package has no signature (or
     * cannot be read), the list holds a single "", so its first entry always exists.
     */
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();
        try {
            String packageName = mActivity.getPackageName();
            PackageManager packageManager = mActivity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo == null ? null : packageInfo.signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    String hash = hash(packageName, signature.toCharsString());
                    if (hash != null) {
                        appCodes.add(hash);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to find package to obtain hash.", e);
        }
        if (appCodes.isEmpty()) {
            appCodes.add("");
        }
        return appCodes;
    }

    private static String hash(String packageName, String signature) {
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HASH_TYPE);
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, NUM_HASHED_BYTES);
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            return base64Hash.substring(0, NUM_BASE64_CHAR);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "hash:NoSuchAlgorithm", e);
        }
        return null;
    }
}

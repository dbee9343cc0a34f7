/*
 * Stand-in for Checkout.com Frames v3 (com.checkout.android_sdk.PaymentForm; Frames is served only
 * by JitPack, not here). The card form is built locally in the shape of the Frames v3 form (a header,
 * a row of card logos in a HorizontalScrollView, card number, expiry month and year, CVV, billing,
 * then a row holding the Pay button), and its Pay button checks the fields locally (Luhn check of the
 * number, expiry month 1-12, a 3-4 digit CVV). Tokenisation needs Checkout.com's servers, which
 * cannot be reached here: a valid form answers onFormSubmit() and then onError(CardTokenisationFail)
 * with the error type "tokenisation_unavailable", so no card is ever charged, unless a test has
 * called setTokenForTests(token), in which case onTokenGenerated answers with that token.
 */
package com.checkout.android_sdk;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.checkout.android_sdk.Input.MonthInput;
import com.checkout.android_sdk.Input.YearInput;
import com.checkout.android_sdk.Response.CardTokenisationFail;
import com.checkout.android_sdk.Response.CardTokenisationResponse;
import com.checkout.android_sdk.Utils.Environment;
import com.google.android.material.textfield.TextInputLayout;

public class PaymentForm extends FrameLayout {

    /** Callbacks for every action within the form. */
    public interface PaymentFormCallback {
        void onFormSubmit();

        void onTokenGenerated(CardTokenisationResponse response);

        void onError(CardTokenisationFail response);

        void onNetworkError(com.checkout.android_sdk.network.NetworkError error);

        void onBackPressed();
    }

    /** Called by the app when its own 3-D Secure page finishes. */
    public interface On3DSFinished {
        void onSuccess(String token);

        void onError(String errorMessage);
    }

    private static volatile String tokenForTests;

    /**
     * Test hook: the token that the next tokenisations answer with; null (the default) makes every
     * tokenisation fail.
     */
    public static void setTokenForTests(String token) {
        tokenForTests = token;
    }

    private Environment environment = Environment.SANDBOX;
    private String key;
    private PaymentFormCallback callback;
    private On3DSFinished threeDSListener;
    private final TextInputLayout cardNumberLayout;
    private final EditText cardNumber;
    private final MonthInput month;
    private final YearInput year;
    private final TextInputLayout cvvLayout;
    private final EditText cvv;
    private final View billing;

    public PaymentForm(Context context) {
        this(context, null);
    }

    public PaymentForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText("Card details");
        form.addView(title);
        TextView back = new TextView(context);
        back.setText("Back");
        back.setOnClickListener(v -> {
            if (callback != null) callback.onBackPressed();
        });
        form.addView(back);
        HorizontalScrollView logos = new HorizontalScrollView(context);
        TextView accepted = new TextView(context);
        accepted.setText("VISA  MASTERCARD  AMEX");
        logos.addView(accepted);
        form.addView(logos);
        cardNumberLayout = new TextInputLayout(context);
        cardNumber = new EditText(context);
        cardNumber.setHint("Card number");
        cardNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardNumberLayout.addView(cardNumber);
        form.addView(cardNumberLayout);
        LinearLayout expiry = new LinearLayout(context);
        month = new MonthInput(context);
        year = new YearInput(context);
        expiry.addView(month);
        expiry.addView(year);
        form.addView(expiry);
        cvvLayout = new TextInputLayout(context);
        cvv = new EditText(context);
        cvv.setHint("CVV");
        cvv.setInputType(InputType.TYPE_CLASS_NUMBER);
        cvvLayout.addView(cvv);
        form.addView(cvvLayout);
        TextView accepts = new TextView(context);
        form.addView(accepts);
        billing = new TextView(context);
        ((TextView) billing).setText("Billing details");
        form.addView(billing);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        Button pay = new Button(context);
        pay.setText("Pay");
        pay.setOnClickListener(v -> submit());
        buttons.addView(pay);
        form.addView(buttons);
        addView(form);
    }

    /**
     * Frames uses the environment to choose its sandbox or live endpoint. This stub stores it but
     * never reads it, because it makes no request.
     */
    public PaymentForm setEnvironment(Environment environment) {
        this.environment = environment;
        return this;
    }

    /**
     * Frames sends the public key with each tokenisation request. This stub only keeps it, and no
     * tokenisation request is ever made with it.
     */
    public PaymentForm setKey(String key) {
        this.key = key;
        return this;
    }

    public void includeBilling(boolean include) {
        billing.setVisibility(include ? View.VISIBLE : View.GONE);
    }

    public void setFormListener(PaymentFormCallback callback) {
        this.callback = callback;
    }

    public void set3DSListener(On3DSFinished listener) {
        this.threeDSListener = listener;
    }

    public void clearForm() {
        cardNumber.setText("");
        month.setText("");
        year.setText("");
        cvv.setText("");
        cardNumberLayout.setError(null);
        cvvLayout.setError(null);
    }

    private void submit() {
        String number = cardNumber.getText().toString().replaceAll("\\s", "");
        boolean numberOk = luhn(number);
        cardNumberLayout.setError(numberOk ? null : "Invalid card number");
        String c = cvv.getText().toString();
        boolean cvvOk = c.matches("\\d{3,4}");
        cvvLayout.setError(cvvOk ? null : "Invalid CVV");
        int m = parse(month.getText().toString());
        boolean expiryOk = m >= 1 && m <= 12 && year.getText().toString().matches("\\d{2}|\\d{4}");
        month.setError(expiryOk ? null : "Invalid expiry");
        if (!numberOk || !cvvOk || !expiryOk || callback == null) return;
        callback.onFormSubmit();
        final PaymentFormCallback cb = callback;
        final String token = tokenForTests;
        post(() -> {
            if (token != null) cb.onTokenGenerated(new CardTokenisationResponse(token));
            else cb.onError(new CardTokenisationFail("tokenisation_unavailable"));
        });
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) return false;
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}

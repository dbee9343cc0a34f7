/*
 * Stand-in for Checkout.com Frames v3 (com.checkout.android_sdk, served only by JitPack, not here):
 * the card expiry month input of a PaymentForm.
 */
package com.checkout.android_sdk.Input;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

public class MonthInput extends EditText {
    public MonthInput(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setHint("MM");
    }
}

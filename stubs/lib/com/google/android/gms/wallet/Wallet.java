/*
 * Stand-in for com.google.android.gms.wallet.Wallet (Google Pay, com.google.android.gms:play-services-wallet,
 * which Maven Central does not serve). Stripe's Google Pay launchers ask it for a PaymentsClient with the
 * environment of their configuration; see PaymentsClient for what that client answers here.
 */
package com.google.android.gms.wallet;

import android.content.Context;

public final class Wallet {
    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient();
    }

    /** The options of a PaymentsClient: the Google Pay environment (WalletConstants' 1 production, 3 test). */
    public static final class WalletOptions {
        final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            private int environment = 1;

            public Builder() {
            }

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}

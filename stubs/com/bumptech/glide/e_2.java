// Stand-in for helpers of two libraries merged under this name: Play Billing's log events and the app's purchase key (D, E, o), Navigation's findStartDestination (n).
package com.bumptech.glide;

import android.util.Base64;

import androidx.navigation.NavGraph;

import l0.B_2;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public final class e_2 {
    /** Failure event: error code, operation, result. */
    public static String D(int errorCode, int operation, Object result) {
        return "Billing failure " + errorCode + " in operation " + operation + ": " + result;
    }

    public static String E(int operation) {
        return "Billing success in operation " + operation;
    }

    /** The public key the app checks purchase signatures against; a key that doesn't decode is an IOException. */
    public static PublicKey o() throws IOException {
        try {
            byte[] encoded = Base64.decode("YOUR_LICENSE_PUBLIC_KEY", Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new IOException("Invalid key", e);
        }
    }

    /** findStartDestination: the graph's start destination, through nested graphs. */
    public static B_2 n(NavGraph graph) {
        B_2 node = graph;
        while (node instanceof NavGraph) {
            NavGraph nested = (NavGraph) node;
            node = nested.findNode(nested.startDestinationId);
        }
        return node;
    }
}

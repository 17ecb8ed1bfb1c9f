// Stand-in for Facebook Conceal's com.facebook.crypto.exception.CryptoInitializationException
// (Conceal's native code can't load on the JVM; see com.facebook.crypto.Crypto).
package com.facebook.crypto.exception;

public class CryptoInitializationException extends Exception {
    public CryptoInitializationException(Throwable cause) {
        super(cause);
    }
}

// Stand-in for Facebook Conceal's com.facebook.crypto.exception.KeyChainException
// (Conceal's native code can't load on the JVM; see com.facebook.crypto.Crypto).
package com.facebook.crypto.exception;

public class KeyChainException extends Exception {
    public KeyChainException(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for Facebook Conceal's com.facebook.crypto.util.SystemNativeCryptoLibrary. Conceal
// loads native libraries here, which the JVM can't; this stand-in checks instead that the JVM's
// javax.crypto provider offers the AES-GCM cipher the stand-in Crypto uses.
package com.facebook.crypto.util;

import com.facebook.crypto.exception.CryptoInitializationException;

import javax.crypto.Cipher;

public class SystemNativeCryptoLibrary implements NativeCryptoLibrary {
    private Throwable failure;
    private boolean checked;

    @Override
    public synchronized void ensureCryptoLoaded() throws CryptoInitializationException {
        if (!checked) {
            try {
                Cipher.getInstance("AES/GCM/NoPadding");
            } catch (Exception e) {
                failure = e;
            }
            checked = true;
        }
        if (failure != null) {
            throw new CryptoInitializationException(failure);
        }
    }
}

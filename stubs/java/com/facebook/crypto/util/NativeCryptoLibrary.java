// Stand-in for Facebook Conceal's com.facebook.crypto.util.NativeCryptoLibrary: the crypto
// library com.facebook.crypto.Crypto checks is loaded before it works.
package com.facebook.crypto.util;

import com.facebook.crypto.exception.CryptoInitializationException;

public interface NativeCryptoLibrary {
    void ensureCryptoLoaded() throws CryptoInitializationException;
}

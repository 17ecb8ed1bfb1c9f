// Stand-in for Facebook Conceal's com.facebook.crypto.keychain.KeyChain: the source of the
// cipher key that com.facebook.crypto.Crypto encrypts with.
package com.facebook.crypto.keychain;

import com.facebook.crypto.exception.KeyChainException;

public interface KeyChain {
    byte[] getCipherKey() throws KeyChainException;
}

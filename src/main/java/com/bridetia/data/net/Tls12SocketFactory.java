/*
 * SSL socket factory that creates sockets through a TLS 1.2 context and restricts each one to that
 * protocol alone. Every createSocket overload delegates to the wrapped factory and passes the
 * result through enableTls12, while cipher suite queries are forwarded unchanged.
 * HttpClientProvider installs it on the transport for older Android versions.
 */
package com.bridetia.data.net;

import android.annotation.TargetApi;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import timber.log.Timber;

@TargetApi(16)
public final class Tls12SocketFactory extends SSLSocketFactory {
    private static final String[] enabledProtocols = new String[]{"TLSv1.2"};
    private final SSLSocketFactory delegate;

    private Tls12SocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sc = SSLContext.getInstance("TLSv1.2");
        // Null arguments select the platform's default key managers, trust managers and source of
        // randomness.
        sc.init(null, null, null);
        this.delegate = sc.getSocketFactory();
    }

    /**
     * Logs and returns null when the platform has no TLS 1.2 context or cannot initialise it, so
     * callers get no factory in that case.
     */
    public static Tls12SocketFactory create() {
        try {
            return new Tls12SocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Timber.e(e, "Failed to create factory for protocol: %s", "TLSv1.2");
            return null;
        }
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket() throws IOException {
        return enableTls12(this.delegate.createSocket());
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableTls12(this.delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(this.delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an existing connected socket, and the resulting wrapping socket is
        // restricted too.
        return enableTls12(this.delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return enableTls12(this.delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(this.delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Null and non-SSL sockets pass through unchanged. SSL sockets have their enabled protocols
     * set to exactly TLSv1.2, so the handshake cannot use any older version.
     */
    private static Socket enableTls12(Socket socket) {
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }
}

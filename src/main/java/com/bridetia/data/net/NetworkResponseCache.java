/*
 * Stores and retrieves server response text on disk under the ".network" cache directory,
 * encrypting each file with Conceal's Crypto and decrypting it with the same entity. One shared
 * instance is created lazily, with a keychain backed by shared preferences. getVersion and init
 * read and write a schema version in the default preferences for the inherited cache logic. A
 * logout event schedules a cleanup through the base class.
 */
package com.bridetia.data.net;

import android.content.Context;
import android.preference.PreferenceManager;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;
import com.bridetia.app.payload.LogOutEvent;
import com.bridetia.util.DiskCache;
import com.squareup.otto.Subscribe;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class NetworkResponseCache extends DiskCache {
	/**
	 * Written by init as the stored version; getVersion reports 0 until init has run once.
	 */
	private static final int VERSION = 2;

	/**
	 * Created on the first getInstance call and reused afterwards, so later calls ignore their
	 * context argument.
	 */
	private static NetworkResponseCache instance;
	private Crypto crypto;
	/**
	 * cacheResponse and readResponse must use this same entity for a written file to read back.
	 */
	private Entity cacheEntity;

	public static NetworkResponseCache getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkResponseCache(context);
		}
		return instance;
	}

	private NetworkResponseCache(Context context) {
		super(context);
		// Uses the context field set by the base constructor.
		SharedPrefsBackedKeyChain keychain = new SharedPrefsBackedKeyChain(this.context);
		crypto = new Crypto(keychain, new SystemNativeCryptoLibrary());
		cacheEntity = new Entity("network_file_cache");
	}

	@Override
	public int getVersion() {
		// The key is "pref_" plus the directory name, giving "pref_.network_version"; returns 0
		// when nothing is stored yet.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_" + getDirectoryName() + "_version", 0);
	}

	@Override
	public void init() {
		// commit() writes synchronously, so the version is persisted before init returns.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_" + getDirectoryName() + "_version", VERSION).commit();
	}

	@Override
	public String getDirectoryName() {
		return ".network";
	}

	@Subscribe
	public void onLogOut(LogOutEvent logOutEvent) {
		// Otto invokes this when a LogOutEvent is posted on a bus where this instance is
		// registered.
		super.scheduleCleanup(2);
	}

	/**
	 * Save to disk this response
	 */
	public boolean cacheResponse(String requestUrl, String response) {
		// A null URL or body is rejected with false before any file is opened.
		if (requestUrl == null || response == null) {
			return false;
		}
		boolean result = false;
		// A null path from the inherited lookup, or native crypto being unavailable, skips the
		// write and returns false.
		String path = getCacheFilePath(requestUrl);
		if (path != null && crypto.isAvailable()) {
			OutputStream cryptoStream = null;
			OutputStream fileStream = null;
			try {
				fileStream = new BufferedOutputStream(new FileOutputStream(new File(path)));
				cryptoStream = crypto.getCipherOutputStream(fileStream, cacheEntity);
				// getBytes uses the platform default charset, and readResponse decodes with the
				// same default, so the two must stay paired.
				cryptoStream.write(response.getBytes());
				result = true;
			} catch (KeyChainException | CryptoInitializationException | IOException e) {
				timber.log.Timber.e(e, "Failed to cache network response.");
			} finally {
				// When the cipher stream exists it is closed instead of the file stream it wraps.
				// A close failure turns an earlier true back into false.
				if (cryptoStream != null) {
					try {
						cryptoStream.close();
					} catch (IOException e) {
						result = false;
						timber.log.Timber.e(e, "Failed to cache network response.");
					}
				} else if (fileStream != null) {
					try {
						fileStream.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return result;
	}

	/**
	 * Read the response for given request URL from the disk
	 * @return response text or null
	 */
	public String readResponse(String requestUrl) {
		String content = null;
		// Uses the same path lookup as cacheResponse, so a URL maps to the file it was written to.
		// A missing file surfaces as an IOException and yields null.
		String path = getCacheFilePath(requestUrl);
		if (path != null && crypto.isAvailable()) {
			InputStream cryptoStream = null;
			InputStream fileStream = null;
			try {
				fileStream = new BufferedInputStream(new FileInputStream(new File(path)));
				cryptoStream = crypto.getCipherInputStream(fileStream, cacheEntity);
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				int readByte;
				byte[] buffer = new byte[1024];
				// Decrypts into memory in 1024-byte chunks; for example, a 2500-byte body takes
				// reads of 1024, 1024 and 452 bytes before -1.
				while ((readByte = cryptoStream.read(buffer)) != -1) {
					buf.write(buffer, 0, readByte);
				}
				// Decodes with the platform default charset to mirror the encoding in
				// cacheResponse.
				content = buf.toString();
			} catch (KeyChainException | CryptoInitializationException | IOException e) {
				timber.log.Timber.e(e, "Error loading cached response: %s", requestUrl);
			} finally {
				if (cryptoStream != null) {
					try {
						cryptoStream.close();
					} catch (IOException ignored) {
					}
				} else if (fileStream != null) {
					try {
						fileStream.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return content;
	}
}

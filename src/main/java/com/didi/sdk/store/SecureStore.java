/*
 * Keeps cache entries encrypted at rest: put encrypts an entry's bytes with the Conceal Crypto
 * object, whose key comes from a keychain in shared preferences, and stores the entry in a
 * DiskCache under the app's files directory, while get reads it back and decrypts it. The disk
 * cache is built in the constructor only when its directory already exists; otherwise the first
 * public call creates the directory. Every public method is synchronized on the store, so
 * creation, encryption and disk access run one at a time.
 */
package com.didi.sdk.store;

import android.content.Context;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import com.didi.sdk.cache.Cache;
import com.didi.sdk.cache.DiskCache;

import java.io.File;
import java.io.IOException;

public class SecureStore implements Cache {

    /**
     * Size limit passed to DiskCache: 2 × 1024 × 1024 = 2,097,152 bytes.
     */
    private static final int CACHE_SIZE = 1024 * 1024 * 2;

    private Crypto crypto;

    private DiskCache cache;

    private boolean initialized;

    private File cacheDir;

    public SecureStore(Context context, String dir) {
        crypto = new Crypto(new SharedPrefsBackedKeyChain(context), new SystemNativeCryptoLibrary());
        cacheDir = new File(context.getFilesDir().getAbsolutePath(), dir);

        if (cacheDir.exists()) {
            initialized = true;
            cache = new DiskCache(cacheDir, CACHE_SIZE);
            initialize();
        }
    }

    private void createCache() {
        // Must be set before initialize(), which calls ensureInit again; without it createCache
        // would recurse forever.
        initialized = true;
        cacheDir.mkdirs();
        cache = new DiskCache(cacheDir, CACHE_SIZE);
        initialize();
    }

    // The cache directory is created lazily on first use.
    private void ensureInit() {
        if (!initialized)
            createCache();
    }

    @Override
    public synchronized Cache.Entry get(String key) {
        ensureInit();

        if (key == null)
            return null;

        if (!crypto.isAvailable())
            return null;

        Cache.Entry t = cache.get(key);

        // Null, empty or single-byte data counts as a miss and is never passed to decrypt.
        if (t == null || t.data == null || t.data.length <= 1)
            return null;

        try {
            // Decrypts in place, replacing the ciphertext on the entry that DiskCache returned.
            t.data = crypto.decrypt(t.data, new Entity(""));
            return t;
        } catch (KeyChainException e) {
            e.printStackTrace();
        } catch (CryptoInitializationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public synchronized void put(String key, Cache.Entry value) {
        ensureInit();

        if (key == null || value == null)
            return;

        if (!crypto.isAvailable())
            return;

        try {
            // Encryption overwrites the caller's value.data, so the passed entry holds ciphertext
            // after the call; on a caught failure nothing is stored.
            value.data = crypto.encrypt(value.data, new Entity(""));
            cache.put(key, value);
            return;
        } catch (KeyChainException e) {
            e.printStackTrace();
        } catch (CryptoInitializationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void initialize() {
        ensureInit();
        cache.initialize();
    }

    @Override
    public synchronized void invalidate(String key, boolean stale) {
        ensureInit();
        cache.invalidate(key, stale);
    }

    @Override
    public synchronized void remove(String key) {
        ensureInit();
        cache.remove(key);
    }

    /**
     * Clear all cache data
     */
    @Override
    public synchronized void clear() {
        ensureInit();
        cache.clear();
    }

    /**
     * Entry that never reports itself stale or due for refresh.
     */
    public static class NullEntry extends Cache.Entry {
        @Override
        public boolean isStale() {
            return false;
        }

        @Override
        public boolean needsRefresh() {
            return false;
        }
    }
}

// Stand-in for the maker's cache SDK (com.didi.sdk.cache.DiskCache): not in the first commit; one file per key under a folder, oldest files dropped past the size limit.
package com.didi.sdk.cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class DiskCache implements Cache {

    private final File root;
    private final int maxBytes;

    public DiskCache(File root, int maxBytes) {
        this.root = root;
        this.maxBytes = maxBytes;
    }

    private File fileFor(String key) {
        return new File(root, Integer.toHexString(key.hashCode()) + "_" + Integer.toHexString(key.length()));
    }

    @Override
    public synchronized Entry get(String key) {
        File f = fileFor(key);
        if (!f.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            String storedKey = in.readUTF();
            if (!storedKey.equals(key)) {
                return null;
            }
            Entry e = new Entry();
            String etag = in.readUTF();
            e.etag = etag.isEmpty() ? null : etag;
            e.serverDate = in.readLong();
            e.lastModified = in.readLong();
            e.ttl = in.readLong();
            e.softTtl = in.readLong();
            int n = in.readInt();
            e.data = new byte[n];
            in.readFully(e.data);
            f.setLastModified(System.currentTimeMillis());
            return e;
        } catch (IOException ex) {
            f.delete();
            return null;
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        root.mkdirs();
        File f = fileFor(key);
        byte[] data = entry.data == null ? new byte[0] : entry.data;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            out.writeUTF(key);
            out.writeUTF(entry.etag == null ? "" : entry.etag);
            out.writeLong(entry.serverDate);
            out.writeLong(entry.lastModified);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException ex) {
            f.delete();
            return;
        }
        trim();
    }

    private void trim() {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= maxBytes) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= maxBytes) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }

    @Override
    public synchronized void initialize() {
        root.mkdirs();
    }

    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        Entry e = get(key);
        if (e != null) {
            e.softTtl = 1;
            if (fullExpire) {
                e.ttl = 1;
            }
            put(key, e);
        }
    }

    @Override
    public synchronized void remove(String key) {
        fileFor(key).delete();
    }

    @Override
    public synchronized void clear() {
        File[] files = root.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}

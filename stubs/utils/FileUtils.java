// Stand-in for the speech SDK's file helper (utils.FileUtils), not available here: plain java.io on the app's files dir.
package utils;

import android.content.Context;

import java.io.File;

public final class FileUtils {
    private FileUtils() {}

    /** The folder {filesDir}/{name}, made if missing. */
    public static String getRecordDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) return false;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) deleteDir(child); else child.delete();
            }
        }
        return dir.delete();
    }

    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) return false;
        File f = new File(path);
        return f.isFile() && f.delete();
    }
}

// Stand-in for the maker's offline speech synthesizer SDK (com.didi.speechsynthesizer): not served; speaks through android.speech.tts instead.
package com.didi.speechsynthesizer.publicutility;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/** File helpers of the engine. */
public final class Utils {
    private Utils() {
    }

    /**
     * Copies an asset to the app's files and returns its path, or "" when the app has no such
     * asset.
     */
    public static String AssetsFileToString(Context context, String assetName) {
        File out = new File(context.getFilesDir(), assetName.replace('/', '_'));
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream os = Files.newOutputStream(out.toPath())) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}

// Stand-in for React Native's CatalystInstance (react-android): the JS engine can't run here, so loading a script keeps its text on the context.
package com.facebook.react.bridge;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CatalystInstance {
    private final List<String> loadedScripts = new ArrayList<>();

    /** Reads the asset script; a missing asset throws as the engine would. */
    public void loadScriptFromAssets(AssetManager assets, String assetUrl, boolean loadSynchronously) {
        String path = assetUrl.startsWith("assets://") ? assetUrl.substring("assets://".length()) : assetUrl;
        try (InputStream in = assets.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            loadedScripts.add(out.toString(StandardCharsets.UTF_8.name()));
        } catch (IOException e) {
            throw new RuntimeException("Unable to load script " + assetUrl, e);
        }
    }

    public List<String> getLoadedScripts() {
        return new ArrayList<>(loadedScripts);
    }
}

// Stand-in for the speech resource SDK's download config (config.DownloadConfig), not available here: the resources to download are the app's configured list.
package config;

import com.didi.speech.res.download.DownloadModel;
import com.didi.speech.res.hundredtwentytwotbrzim.SpeechResConfig;

import java.util.List;

public final class DownloadConfig {
    private DownloadConfig() {}

    public static List<DownloadModel> getModels() {
        return SpeechResConfig.INSTANCE.getDownloadResList();
    }
}

// Stand-in for the speech resource SDK's reporter (report.DownloadReporter), not available here: reports each download result through the app's speech tracking.
package report;

import com.didi.speech.res.track.SpeechResTrack;

public final class DownloadReporter {
    private DownloadReporter() {}

    /** status 0 is success, otherwise a DownloadError code. */
    public static void report(String resType, int version, int status) {
        SpeechResTrack.INSTANCE.trackDownloadStatus(resType, version, status);
    }
}

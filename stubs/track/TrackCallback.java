// Stand-in for the track upload SDK's facade (track.*): the SDK is not served; hears how the track upload goes.
package track;

public interface TrackCallback {
    void onTrackSdkHeartBeatSuccess();

    void onTrackSdkHeartBeatFail(int errno, String errmsg);

    void onTrackSdkSocketConnectSuccess();

    void onTrackSdkSocketConnectFail(int error);

    void onTrackSdkUploadSuccess(int count, byte[] data);

    void onTrackSdkUploadFailed(int errno, String errmsg);

    void onTrackSdkGatherError(int errno, String errmsg);

    void onTrackSdkForbidUploadCmd(String errmsg);

    void onTrackSdkPutCollectSvrCmd(int exprtime);

    void onTrackSdkAlterLogReportLevel(int loglevel, int exprtime);
}

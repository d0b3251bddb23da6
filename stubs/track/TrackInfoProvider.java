// Stand-in for the track upload SDK's facade (track.*): the SDK is not served; who the track belongs to.
package track;

public interface TrackInfoProvider {
    String getToken();

    String getPhone();

    String getUid();

    long getCityId();

    long getCountryId();
}

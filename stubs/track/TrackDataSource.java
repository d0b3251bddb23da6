// Stand-in for the track upload SDK's facade (track.*): the SDK is not served; the extra bytes sent with each track point.
package track;

public interface TrackDataSource {
    byte[] getBytes();
}

// Stand-in for the hardware video encoder and MP4 muxer (MediaCodec H.264 on an EGL input surface, MediaMuxer): GL frames can't be drawn or encoded off a device; writes a header and one record per frame it is handed (time, texture, matrices) to the output file.
package encoder;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class VideoFileEncoder {

    private final DataOutputStream out;
    private int frames;
    private boolean formatWritten;

    public VideoFileEncoder(String path) throws IOException {
        out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path)));
    }

    public synchronized void setVideoFormat(int width, int height, int frameRate, int bitRate) throws IOException {
        out.writeBytes("DFVIDEO1");
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(frameRate);
        out.writeInt(bitRate);
        formatWritten = true;
    }

    public synchronized void encodeFrame(int textureId, float[] texMatrix, float[] mvpMatrix, long timeNs) throws IOException {
        if (!formatWritten) {
            throw new IOException("no video format");
        }
        out.writeLong(timeNs);
        out.writeInt(textureId);
        writeMatrix(texMatrix);
        writeMatrix(mvpMatrix);
        frames++;
    }

    private void writeMatrix(float[] m) throws IOException {
        for (int i = 0; i < 16; i++) {
            out.writeFloat(m != null && i < m.length ? m[i] : 0f);
        }
    }

    public synchronized int getFrameCount() {
        return frames;
    }

    public synchronized void flush() throws IOException {
        out.flush();
    }

    public synchronized void close() throws IOException {
        out.close();
    }
}

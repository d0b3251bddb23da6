// Stand-in for the maker's multipart body writer (short package multipart): not served anywhere.
package multipart;

import com.didichuxing.foundation.net.rpc.http.JsonFormSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

/**
 * Writes a parameter map as a multipart/form-data body with this serializer's boundary: File and
 * byte[] values as file parts, anything else as text fields.
 */
public class MultipartSerializer {
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

    public String boundary() {
        return boundary;
    }

    public InputStream serialize(Map<String, ?> params) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                Object v = e.getValue();
                if (e.getKey() == null || v == null) {
                    continue;
                }
                write(out, "--" + boundary + "\r\n");
                if (v instanceof File || v instanceof byte[]) {
                    String fileName = v instanceof File ? ((File) v).getName() : e.getKey();
                    write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + fileName + "\"\r\n");
                    write(out, "Content-Type: application/octet-stream\r\n\r\n");
                    out.write(v instanceof File ? Files.readAllBytes(((File) v).toPath()) : (byte[]) v);
                } else {
                    write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n");
                    write(out, JsonFormSerializer.toText(v));
                }
                write(out, "\r\n");
            }
        }
        write(out, "--" + boundary + "--\r\n");
        return new ByteArrayInputStream(out.toByteArray());
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }
}

// Stand-in for the maker's HTTP client (didihttp, an okhttp fork), not available here: one request ready to run.
package didihttp;

import java.io.IOException;

public interface Call {
    Request request();

    Response execute() throws IOException;
}

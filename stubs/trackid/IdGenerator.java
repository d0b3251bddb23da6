// Stand-in for the maker's track-id SDK (trackid.IdGenerator), not available here: one id per fix,
// the same fix giving the same id.
package trackid;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class IdGenerator {
    private static final IdGenerator INSTANCE = new IdGenerator();

    private IdGenerator() {
    }

    public static IdGenerator getInstance() {
        return INSTANCE;
    }

    public String generate(LocationInfo info) {
        String key = info.provider + "|" + info.time + "|" + info.lat + "|" + info.lng;
        return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
    }
}

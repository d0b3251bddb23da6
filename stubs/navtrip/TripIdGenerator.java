// Stand-in for the navigation SDK's trip id maker (navtrip): the SDK is not served; a random trip id.
package navtrip;

import java.util.UUID;

public final class TripIdGenerator {

    private TripIdGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

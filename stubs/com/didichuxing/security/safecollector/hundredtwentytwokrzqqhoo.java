// Stand-in for the security SDK's collector class (com.didichuxing.security.safecollector.hundredtwentytwokrzqqhoo) the poi switches name; not served: answers the device's model.
package com.didichuxing.security.safecollector;

public final class hundredtwentytwokrzqqhoo {

    private hundredtwentytwokrzqqhoo() {
    }

    public static String hundredtwentytwoymgclwavi() {
        return SystemUtils.getModel();
    }
}

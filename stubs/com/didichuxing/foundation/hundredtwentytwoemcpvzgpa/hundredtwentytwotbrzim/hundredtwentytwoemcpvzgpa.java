// Stand-in for the foundation SPI SDK's service-interface marker (kept under its shipped short name): not served; marks an interface whose implementations META-INF/services lists.
package com.didichuxing.foundation.hundredtwentytwoemcpvzgpa.hundredtwentytwotbrzim;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface hundredtwentytwoemcpvzgpa {
}

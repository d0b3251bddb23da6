// Stand-in for the maker's keep annotation (c2.Keep): the SDK is not served; marks members kept from shrinking.
package c2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}

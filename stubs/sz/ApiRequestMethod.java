// Stand-in for the maker's RPC request annotation (sz.ApiRequestMethod): not served; marks an API call, which the foundation RPC stand-in sends as a POST.
package sz;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method of an RPC interface as a backend call (sent as a POST). */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ApiRequestMethod {
}

// Stand-in for the maker's RPC HTTP-method annotation (sz.HttpMethod): not served; the request method, read by the foundation RPC stand-in (POST unless named).
package sz;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The HTTP method of an RPC call; without a value the call is a POST. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface HttpMethod {
    String value() default "POST";
}

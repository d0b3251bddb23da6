// Stand-in for the maker's RPC request annotation (sz): not served; marks an API call, which the foundation RPC stand-in sends as a POST.
package sz;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface hundredtwentytwourldfbox_2 {
}

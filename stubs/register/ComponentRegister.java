// Stand-in for the great-wall component framework's registration annotation (register.ComponentRegister): not served.
package register;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ComponentRegister {
    String alias();

    Class<?> value();
}

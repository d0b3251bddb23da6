package retrofit2.hundredtwentytwovlosrb;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.hundredtwentytwoeqfixn;
import javax.annotation.meta.TypeQualifierDefault;

/**
 * Applies its qualifier by default to fields, methods and parameters.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@hundredtwentytwoeqfixn
@TypeQualifierDefault(
        value = {ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER}
)
public @interface hundredtwentytwotbrzim_2 {
}

package kotlin

/**
 * Enables builder inference for the annotated parameter or declaration.
 */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
public annotation class BuilderInference

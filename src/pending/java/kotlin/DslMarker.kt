package kotlin

/**
 * Marks annotation classes that define DSL markers.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
public annotation class DslMarker

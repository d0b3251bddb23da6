package kotlin

/**
 * Lets overloads of the annotated function be resolved by the return type of a lambda argument.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
public annotation class OverloadResolutionByLambdaReturnType

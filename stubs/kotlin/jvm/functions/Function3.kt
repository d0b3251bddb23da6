// Stand-in for the Kotlin standard library's JVM name of the three-argument function type (kotlin.jvm.functions.Function3), so that Kotlin lambdas initialise it as they do kotlin.Function3.
package kotlin.jvm.functions

typealias Function3<P1, P2, P3, R> = kotlin.Function3<P1, P2, P3, R>

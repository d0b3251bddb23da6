/*
 * Declares a final class that has no members and cannot be instantiated.
 */
package xcrash.hundredtwentytwotbrzim;

public final class hundredtwentytwoemcpvzgpa {

    /**
     * The private constructor stops other classes from creating instances.
     */
    private hundredtwentytwoemcpvzgpa() {}
}

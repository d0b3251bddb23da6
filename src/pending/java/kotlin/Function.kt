package kotlin

/**
 * Marker interface for function types.
 */
public interface Function<out R>

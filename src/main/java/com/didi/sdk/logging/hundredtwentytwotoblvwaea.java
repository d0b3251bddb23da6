package com.didi.sdk.logging;

/** The logger as some callers write to it: one method per level, as the callers use them. */
public interface hundredtwentytwotoblvwaea {
    /** Trace. */
    void hundredtwentytwotbrzim(String msg, Object... args);

    /** Debug. */
    void hundredtwentytwovlosrb(String msg, Object... args);

    /** Info. */
    void hundredtwentytwourldfbox(String msg, Object... args);

    /** Warning. */
    void hundredtwentytwoeshvovil(String msg, Object... args);

    /** Warning with its cause. */
    void hundredtwentytwodhwtckfv(String msg, Throwable t);

    /** Error. */
    void hundredtwentytwoeqfixn(String msg, Object... args);

    /** Error with its cause. */
    void hundredtwentytwourldfbox(String msg, Throwable t);
}

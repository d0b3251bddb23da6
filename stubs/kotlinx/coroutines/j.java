// Stand-in for the obfuscated dispatcher holder (kotlinx.coroutines.j) the DRN download code names; the served kotlinx-coroutines has no such class: hundredtwentytwoeshvovil() is the IO dispatcher.
package kotlinx.coroutines;

public final class j {

    private j() {
    }

    /** The dispatcher the downloads and bundle look-ups run on: IO. */
    public static CoroutineDispatcher hundredtwentytwoeshvovil() {
        return Dispatchers.getIO();
    }
}

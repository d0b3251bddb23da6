// Stand-in for the navigation engine's guidance data (navdata.*): the engine is not served; the destination reached.
package navdata;

import android.graphics.Bitmap;

public class NavEndInfo {
    public Bitmap bitmap;
    public String destinationName;
}

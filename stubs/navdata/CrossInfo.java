// Stand-in for the navigation engine's guidance data (navdata.*): the engine is not served; an enlarged junction picture.
package navdata;

import android.graphics.Bitmap;

public class CrossInfo {
    public Bitmap bitmap;
    public String roadName;
    public int distance;
}

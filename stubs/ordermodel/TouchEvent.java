// Stand-in for the order SDK's ordermodel.TouchEvent (not served): the driver's last touch and how a list pull was started, sent with list requests.
package ordermodel;

import java.io.Serializable;

public class TouchEvent implements Serializable {
    /** How the pull was started: 1 pull gesture, 2 button or retry, 3 sort change, 4 list default. */
    public int pullType;
    public float downX;
    public float downY;
    public long downTime;

    public int getPullType() {
        return pullType;
    }

    public void setPullType(int pullType) {
        this.pullType = pullType;
    }
}

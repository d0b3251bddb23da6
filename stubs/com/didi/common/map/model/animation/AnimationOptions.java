// Stand-in for the map SDK's AnimationOptions: the map renderer SDK is not served; what to animate the camera to.
package com.didi.common.map.model.animation;

import com.didi.common.map.model.CameraUpdate;

/** An animation and the camera change it ends at. */
public class AnimationOptions {
    public final Animation animation;
    public final CameraUpdate target;

    public AnimationOptions(Animation animation, CameraUpdate target) {
        this.animation = animation;
        this.target = target;
    }
}

/*
 * Route model holding fixed guidance phrases, toll codes, totals, guide texts and the lists of
 * parts, segments, nodes and events. setTollType stores a toll code and derives its description
 * text at the same time. The read, write and readExtra methods have empty bodies. equals compares
 * scalar fields and then the node and exit-node lists item by item, falling back to
 * BaseModel.equals for non-Route arguments.
 */
package com.didi.hawiinav.route.model;

import com.didi.hawiinav.core.model.car.RouteEvent;
import com.didi.hawiinav.core.model.car.CarSegment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public class Route extends BaseModel {

    /**
     * Fixed Chinese guidance phrases for road entry and exit, turns, keeping to a side and route
     * points, used as constant text values.
     */
    public static final String ENTER_MAIN_ROAD = "进入主路";

    public static final String EXIT_MAIN_ROAD = "出主路";

    public static final String ENTER_MIDDLE_FORK = "进入中间岔路";

    /**
     * 进入辅路
     */
    public static final String ENTER_SIDE_ROAD = "进入辅路";

    /**
     * 进入环岛
     */
    public static final String ENTER_ROUNDABOUT = "进入环岛";

    public static final String EXIT_ROUNDABOUT = "出环岛";

    public static final String ENTER_LEFT_FORK = "进入左岔路";

    public static final String ENTER_RIGHT_FORK = "进入右岔路";

    public static final String TURN_LEFT = "左转";

    public static final String TURN_RIGHT = "右转";

    public static final String TURN_SLIGHT_LEFT = "偏左转";

    public static final String TURN_SLIGHT_RIGHT = "偏右转";

    public static final String TURN_SHARP_LEFT = "左后转";

    public static final String TURN_SHARP_RIGHT = "右后转";

    public static final String U_TURN_LEFT = "左转调头";

    public static final String GO_STRAIGHT = "直行";

    public static final String KEEP_LEFT = "靠左";

    public static final String KEEP_RIGHT = "靠右";

    public static final String DRIVE_FRONT_LEFT = "向左前方行驶";

    public static final String DRIVE_BACK_LEFT = "向左后方行驶";

    public static final String DRIVE_FRONT_RIGHT = "向右前方行驶";

    public static final String DRIVE_BACK_RIGHT = "向右后方行驶";

    public static final String START_POINT = "起点";

    public static final String WAYPOINT = "途经点";

    public static final String DESTINATION = "终点";

    /**
     * Toll codes: setTollType gives code 1 the whole-route toll description and TOLL_PARTIAL (2)
     * the partial one.
     */
    public static final int TOLL_NONE = 0;

    public static final int CODE_01 = 1;

    public static final int TOLL_PARTIAL = 2;


    /**
     * Held privately and reached only through setCar and getCar.
     */
    private com.didi.hawiinav.core.model.car.CarData car;

    public ArrayList<com.didi.hawiinav.core.model.car.RoutePart> routeParts;

    public ArrayList<CarSegment> carSegments;

    public ArrayList<RouteNode> nodes;

    /**
     * Keeps tollType and tollDescription in step: 1 gives the whole-route text, 2 the partial
     * text, and any other value, including 0, gives "".
     */
    public void setTollType(int toll) {
        tollType = toll;
        if (toll == 1) {
            tollDescription = "全路段收费";
        } else if (toll == 2) {
            tollDescription = "部分路段收费";
        } else {
            tollDescription = "";
        }
    }

    public void setCar(com.didi.hawiinav.core.model.car.CarData car) {
        this.car = car;
    }

    public com.didi.hawiinav.core.model.car.CarData getCar() {
        return car;
    }

    /**
     * totalDistance is not part of equals, so two routes that differ only in length compare equal.
     */
    public int totalDistance;

    public int totalTime;

    public int segmentCount;

    /**
     * Defaults to 0 (TOLL_NONE); setTollType keeps it in step with tollDescription.
     */
    public int tollType = 0;  //是否收费，哪个收费

    /**
     * Derived by setTollType; assigning it directly leaves it out of step with tollType.
     */
    public String tollDescription = "";

    public String routeLabel = "";

    public String roadName;

    public String extraInfo;

    public boolean roundabout = false;

    public String signText = "";

    public String directionText = "";

    public String guideText = "";

    public ArrayList<RouteEvent> events;

    public ArrayList<com.didi.hawiinav.core.model.car.RoutePart> subRoutes;

    public ArrayList<RouteNode> alternateNodes;

    public ArrayList<RouteNode> exitNodes;

    @Override
    public void read(DataInputStream in) throws Exception {

    }

    @Override
    public void write(DataOutputStream out) throws Exception {

    }

    public void readExtra(DataInputStream in) throws Exception {

    }

    /**
     * The string fields and the inherited id are dereferenced on both routes, so they must be
     * non-null; they start as "" here, but id and type come from BaseModel.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof Route) {
            Route that = (Route) obj;
            // Any difference in toll type, total time, type, guide, label, direction or sign text,
            // or id ends the comparison at once.
            if (that.tollType != this.tollType
                    || that.totalTime != this.totalTime
                    || that.type != this.type
                    || !that.guideText.equals(this.guideText)
                    || !that.routeLabel.equals(this.routeLabel)
                    || !that.directionText.equals(this.directionText)
                    || !that.signText.equals(this.signText)
                    || !that.id.equals(this.id)
                    ) {
                return false;
            }

            // The node lists are compared only when both are non-null, so a null list on either
            // side skips this check.
            if (that.nodes != null && this.nodes != null) {
                if (that.nodes.size() != this.nodes.size()) {
                    return false;
                }
                for (int i = 0; i < that.nodes.size(); i++) {
                    RouteNode thatNode = that.nodes.get(i);
                    RouteNode thisNode = this.nodes.get(i);
                    // Nodes are matched by position: two nulls match, a single null fails, and
                    // otherwise the names and RouteNode.equals must both agree; a non-null node
                    // with a null name throws.
                    if (thatNode == null && thisNode == null) {
                        continue;
                    }
                    if (thatNode == null || thisNode == null) {
                        return false;
                    }
                    if (!thatNode.name.equals(thisNode.name)
                            || !thatNode.equals(thisNode)) {
                        return false;
                    }
                }
            }

            // Exit nodes follow the same rules as nodes. alternateNodes, events, subRoutes,
            // routeParts, carSegments, roadName, extraInfo and roundabout are never compared.
            if (that.exitNodes != null && this.exitNodes != null) {
                if (that.exitNodes.size() != this.exitNodes.size()) {
                    return false;
                }
                for (int i = 0; i < that.exitNodes.size(); i++) {
                    RouteNode thatExitNode = that.exitNodes.get(i);
                    RouteNode thisExitNode = this.exitNodes.get(i);
                    if (thatExitNode == null && thisExitNode == null) {
                        continue;
                    }
                    if (thatExitNode == null || thisExitNode == null) {
                        return false;
                    }
                    if (!thatExitNode.name.equals(thisExitNode.name)
                            || !thatExitNode.equals(thisExitNode)) {
                        return false;
                    }
                }
            }

            return true;
        } else {
            // A null argument or one that is not a Route is handed to BaseModel.equals.
            return super.equals(obj);
        }
    }

}

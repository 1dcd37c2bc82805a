// Plain stand-in for the Baidu Map SDK's WalkingRouteLine: the steps of a walking route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteLine {
    /**
     * Nothing in this stub fills these fields, so a line has no steps, null ends and zero distance
     * and duration, unlike the routes the SDK builds from its service.
     */
    private final List<WalkingStep> steps = new ArrayList<>();
    private RouteNode starting;
    private RouteNode terminal;
    private int distance;
    private int duration;

    public List<WalkingStep> getAllStep() { return steps; }
    public RouteNode getStarting() { return starting; }
    public RouteNode getTerminal() { return terminal; }
    public int getDistance() { return distance; }
    public int getDuration() { return duration; }

    public static class WalkingStep {
        private final List<LatLng> wayPoints = new ArrayList<>();
        private RouteNode entrance;
        private RouteNode exit;
        private String instructions = "";

        public List<LatLng> getWayPoints() { return wayPoints; }
        public RouteNode getEntrance() { return entrance; }
        public RouteNode getExit() { return exit; }
        public String getInstructions() { return instructions; }
    }
}

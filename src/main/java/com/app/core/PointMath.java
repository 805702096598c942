/*
 * Static 2D helpers on PointF for symmetric offsets, relative quadrants, distance and angle
 * conversion.
 */
package com.app.core;

import android.graphics.PointF;

import java.util.List;

public class PointMath {

	/**
	 * Adds two points at distance spacing on either side of pt, along the direction whose slope is
	 * angle. For example, spacing 2 and angle 1 gives an offset of about (1.414, 1.414). A null
	 * angle uses a horizontal offset, the same result as slope 0.
	 */
	public static void addPerpendicularPoints(PointF pt, float spacing, Double angle, List<PointF> output) {
		float offsetX = 0;
		float offsetY = 0;
		if (angle != null) {
			double rad = (float) Math.atan(angle);
			offsetX = (float) (spacing * Math.cos(rad));
			offsetY = (float) (spacing * Math.sin(rad));
		} else {
			offsetX = spacing;
		}
		PointF newPt = new PointF(pt.x + offsetX, pt.y + offsetY);
		output.add(newPt);
		newPt = new PointF(pt.x - offsetX, pt.y - offsetY);
		output.add(newPt);
	}

	/**
	 * Returns -1 when the points share an x or a y value. For example, pt1 (3,1) against pt2 (1,2)
	 * gives 1.
	 */
	public static int quadrantOf(PointF pt1, PointF pt2) {
		int quadrant = -1;
		if (pt1.x > pt2.x && pt1.y > pt2.y) {
			quadrant = 4;
		} else if (pt1.x > pt2.x && pt1.y < pt2.y) {
			quadrant = 1;
		} else if (pt1.x < pt2.x && pt1.y > pt2.y) {
			quadrant = 3;
		} else if (pt1.x < pt2.x && pt1.y < pt2.y) {
			quadrant = 2;
		}
		return quadrant;
	}

	public static float distance(PointF pt1, PointF pt2) {
		return (float) Math.sqrt(Math.pow((double) (pt1.x - pt2.x), 2.0) + Math.pow((double) (pt1.y - pt2.y), 2.0));
	}

	/**
	 * Example: π gives 180.
	 */
	public static double radiansToDegrees(double radians) {
		return radians / (Math.PI * 2) * 360.0;
	}

	/**
	 * For example, angle -0.5 with quadrant 3 gives π/2 - 0.5 + π, about 4.21.
	 */
	public static double sectorAngle(double angle, int quadrant) {
		double rad = angle;
		if (angle < 0) {
			rad = (Math.PI / 2) + angle;
		}
		rad = rad + (Math.PI / 2) * (quadrant - 1);
		return rad;
	}

}

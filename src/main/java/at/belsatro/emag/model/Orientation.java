/*
 * The two screen orientations that DeviceUtils.getCurrentOrientation chooses between.
 */
package at.belsatro.emag.model;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}

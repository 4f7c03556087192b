/*
 * Declares a public class with no fields, methods or behaviour of its own.
 */
package at.belsatro.emag.content.overlays;

public class CustomVideoControls {
}

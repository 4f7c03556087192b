/*
 * An empty public class; its body declares nothing.
 */
package at.belsatro.emag.image;

public class BitmapPool {
}

/*
 * Declares a public class with no fields or methods, only Java's default constructor.
 */
package at.belsatro.emag.web;

public class WebViewUtils {
}

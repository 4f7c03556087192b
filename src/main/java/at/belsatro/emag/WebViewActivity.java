/*
 * Declares a public class with no fields, methods or behaviour; it extends no activity type.
 */
package at.belsatro.emag;

public class WebViewActivity {
}

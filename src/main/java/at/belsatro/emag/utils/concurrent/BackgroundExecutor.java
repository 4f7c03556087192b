/*
 * Declares a public class with no members; instances hold no state and do nothing.
 */
package at.belsatro.emag.utils.concurrent;

public class BackgroundExecutor {
}

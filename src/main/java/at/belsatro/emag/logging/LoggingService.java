/*
 * Declares the public class LoggingService with no fields or methods.
 */
package at.belsatro.emag.logging;

public class LoggingService {
}

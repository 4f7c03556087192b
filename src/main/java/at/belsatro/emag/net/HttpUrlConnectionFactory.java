/*
 * A public class in the net package that declares no fields and no methods.
 */
package at.belsatro.emag.net;

public class HttpUrlConnectionFactory {
}

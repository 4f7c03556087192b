/*
 * A public class in the placeholder package that declares no fields and no methods.
 */
package at.belsatro.emag.placeholder;

public class SdcardBrowserActivity {
}

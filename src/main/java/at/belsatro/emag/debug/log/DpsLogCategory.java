/*
 * Lists the categories whose names DpsLog places after DPS. in each log tag.
 */
package at.belsatro.emag.debug.log;

public enum DpsLogCategory {
    FOLIO_VIEW,
    HTML,
    JS_BRIDGE,
    AUTHENTICATION,
    LIBRARY,
    DOWNLOAD,
    ANALYTICS
}

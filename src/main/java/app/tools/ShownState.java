/*
 * Three display states, from not shown through shown to active.
 */
package app.tools;

public enum ShownState {
    NOT_SHOWN,
    SHOWN,
    ACTIVE
}

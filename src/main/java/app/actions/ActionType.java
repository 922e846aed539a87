/*
 * Action kinds, each carrying the string that toString returns instead of the constant's name.
 */
package app.actions;

public enum ActionType {

  CLICK("click"),
  INVITATION_ACCEPTED("invitationAccept");

  public final String value;

  ActionType(String value) {
    this.value = value;
  }

  @Override
  public final String toString() {
    return value;
  }
}

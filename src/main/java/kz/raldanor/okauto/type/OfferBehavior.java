package kz.raldanor.okauto.type;

public enum OfferBehavior {

  FOLLOW_DEEP_LINK("FOLLOW_DEEP_LINK"),
  OPEN_DETAILS("OPEN_DETAILS"),
  GOTO_APP_SCREEN("GOTO_APP_SCREEN"),
  OPEN_EXTERNAL_BROWSER("OPEN_EXTERNAL_BROWSER"),
  OPEN_INTERNAL_BROWSER("OPEN_INTERNAL_BROWSER"),
  OPEN_CUSTOM_TABS("OPEN_CUSTOM_TABS"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  OfferBehavior(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Any behaviour string not among the six listed, or null, maps to $UNKNOWN; a switch over the
   * result should treat that case explicitly.
   */
  public static OfferBehavior safeValueOf(String rawValue) {
    for (OfferBehavior enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }

  public String rawValue() {
    return rawValue;
  }
}

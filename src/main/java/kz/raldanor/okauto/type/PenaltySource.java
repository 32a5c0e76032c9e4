package kz.raldanor.okauto.type;

public enum PenaltySource {

  MVD("MVD"),
  SHEKTEU("SHEKTEU"),
  SERGEK("SERGEK"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  PenaltySource(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * An unlisted source or null gives $UNKNOWN; the result is never null, so it can be switched on
   * directly.
   */
  public static PenaltySource safeValueOf(String rawValue) {
    for (PenaltySource enumValue : values()) {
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

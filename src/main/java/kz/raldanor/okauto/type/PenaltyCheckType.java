package kz.raldanor.okauto.type;

public enum PenaltyCheckType {

  CRON("CRON"),
  MANUAL("MANUAL"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  PenaltyCheckType(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Returns CRON or MANUAL only on an exact match; anything else, null included, gives $UNKNOWN
   * rather than an exception.
   */
  public static PenaltyCheckType safeValueOf(String rawValue) {
    for (PenaltyCheckType enumValue : values()) {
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

package kz.raldanor.okauto.type;

public enum TariffType {

  PENALTY_NOTIFICATIONS("PENALTY_NOTIFICATIONS"),
  PENALTY_NOTIFICATIONS_BY_CAR("PENALTY_NOTIFICATIONS_BY_CAR"),
  PENALTY_CHECKS_BY_CAR_IOS("PENALTY_CHECKS_BY_CAR_IOS"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  TariffType(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * PENALTY_NOTIFICATIONS and PENALTY_NOTIFICATIONS_BY_CAR are distinct values; only an exact
   * match selects one, and any other input, null included, gives $UNKNOWN.
   */
  public static TariffType safeValueOf(String rawValue) {
    for (TariffType enumValue : values()) {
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

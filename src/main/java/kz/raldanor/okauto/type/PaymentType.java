package kz.raldanor.okauto.type;

public enum PaymentType {

  PENALTY("PENALTY"),
  INSURANCE("INSURANCE"),
  NOTIFICATIONS("NOTIFICATIONS"),
  PENALTY_NOTIFICATIONS_BY_CAR("PENALTY_NOTIFICATIONS_BY_CAR"),
  AMANAT_CERTIFICATE("AMANAT_CERTIFICATE"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  PaymentType(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * The raw value must match one constant exactly; "PENALTY" never picks
   * PENALTY_NOTIFICATIONS_BY_CAR, and unmatched or null input yields $UNKNOWN.
   */
  public static PaymentType safeValueOf(String rawValue) {
    for (PaymentType enumValue : values()) {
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

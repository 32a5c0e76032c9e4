package kz.raldanor.okauto.type;

public enum PaymentDirection {

  INCOMING("INCOMING"),
  OUTGOING("OUTGOING"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  PaymentDirection(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Passing "$UNKNOWN" itself also returns $UNKNOWN, so it cannot be told apart from an
   * unrecognised or null value.
   */
  public static PaymentDirection safeValueOf(String rawValue) {
    for (PaymentDirection enumValue : values()) {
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

package kz.raldanor.okauto.type;

public enum PaymentStatus {

  CREATED("CREATED"),
  AWAITING_PAYMENT("AWAITING_PAYMENT"),
  PAID("PAID"),
  PROCESSING("PROCESSING"),
  FROZEN("FROZEN"),
  SUCCEEDED("SUCCEEDED"),
  REFUNDED("REFUNDED"),
  FAILED("FAILED"),
  CANCELLED("CANCELLED"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  PaymentStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Nine statuses are known; a new status from the server, or null, becomes $UNKNOWN, which is
   * neither SUCCEEDED nor FAILED, so status checks must handle it.
   */
  public static PaymentStatus safeValueOf(String rawValue) {
    for (PaymentStatus enumValue : values()) {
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

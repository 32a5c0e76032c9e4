package kz.raldanor.okauto.type;

public enum PaymentProvider {

  ALFA("ALFA"),
  ALFA_APPLEPAY("ALFA_APPLEPAY"),
  ASIACREDIT("ASIACREDIT"),
  CLOUDPAYMENTS("CLOUDPAYMENTS"),
  WOOPPAY("WOOPPAY"),
  PROCESSING_MASTERPASS("PROCESSING_MASTERPASS"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  PaymentProvider(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Exact match only, so "ALFA" never matches "ALFA_APPLEPAY"; a provider not listed here, or
   * null, returns $UNKNOWN instead of throwing.
   */
  public static PaymentProvider safeValueOf(String rawValue) {
    for (PaymentProvider enumValue : values()) {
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

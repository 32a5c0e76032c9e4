package kz.raldanor.okauto.type;

public enum PaymentPenaltyRepaymentVia {

  ASIACREDIT_BANK("ASIACREDIT_BANK"),
  ALFA_BANK("ALFA_BANK"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  PaymentPenaltyRepaymentVia(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Exact, case-sensitive match on the raw value; a bank not listed here, or null, decodes to
   * $UNKNOWN without error.
   */
  public static PaymentPenaltyRepaymentVia safeValueOf(String rawValue) {
    for (PaymentPenaltyRepaymentVia enumValue : values()) {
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

package kz.raldanor.okauto.type;

/**
 * KZT is the only known code; any other currency string from the server decodes to $UNKNOWN, so
 * callers must handle it.
 */
public enum Currency {

  /**
  * Казахстанский тенге
  */
  KZT("KZT"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Currency(String rawValue) {
    this.rawValue = rawValue;
  }

  public static Currency safeValueOf(String rawValue) {
    for (Currency enumValue : values()) {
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

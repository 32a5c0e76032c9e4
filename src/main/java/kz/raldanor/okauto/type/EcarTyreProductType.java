package kz.raldanor.okauto.type;

public enum EcarTyreProductType {

  TYRE("TYRE"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  EcarTyreProductType(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * With only TYRE listed, every other raw value, including null, comes back as $UNKNOWN rather
   * than an exception.
   */
  public static EcarTyreProductType safeValueOf(String rawValue) {
    for (EcarTyreProductType enumValue : values()) {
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

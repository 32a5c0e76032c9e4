package kz.raldanor.okauto.type;

public enum EcarTyreStud {

  STUDDABLE("STUDDABLE"),
  STUDDED("STUDDED"),
  STUDLESS("STUDLESS"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  EcarTyreStud(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Lower-case "studded" does not match because comparison uses String.equals; any miss, including
   * null, falls back to $UNKNOWN.
   */
  public static EcarTyreStud safeValueOf(String rawValue) {
    for (EcarTyreStud enumValue : values()) {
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

package kz.raldanor.okauto.type;

public enum Platform {

  IOS("IOS"),
  ANDROID("ANDROID"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Platform(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Lower-case "android" does not match; only exact IOS or ANDROID strings map, everything else
   * including null returns $UNKNOWN.
   */
  public static Platform safeValueOf(String rawValue) {
    for (Platform enumValue : values()) {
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

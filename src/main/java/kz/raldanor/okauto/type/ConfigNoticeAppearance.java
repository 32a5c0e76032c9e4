package kz.raldanor.okauto.type;

public enum ConfigNoticeAppearance {

  DANGER("DANGER"),
  WARNING("WARNING"),
  INFO("INFO"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  ConfigNoticeAppearance(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Matches exactly and case-sensitively; null or any unlisted string, such as "danger", yields
   * $UNKNOWN instead of throwing like valueOf.
   */
  public static ConfigNoticeAppearance safeValueOf(String rawValue) {
    for (ConfigNoticeAppearance enumValue : values()) {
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

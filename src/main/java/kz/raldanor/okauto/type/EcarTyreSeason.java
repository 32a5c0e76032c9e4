package kz.raldanor.okauto.type;

public enum EcarTyreSeason {

  SUMMER("SUMMER"),
  WINTER("WINTER"),
  ALL_SEASON("ALL_SEASON"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  EcarTyreSeason(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Linear scan over values(), which copies the array per call; unmatched or null input returns
   * $UNKNOWN, so the result is never null.
   */
  public static EcarTyreSeason safeValueOf(String rawValue) {
    for (EcarTyreSeason enumValue : values()) {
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

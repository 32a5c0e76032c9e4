package kz.raldanor.okauto.type;

public enum OfferBackdropType {

  LIGHT("LIGHT"),
  DARK("DARK"),
  /**
   * An enum value that was not supported when this library was generated.
   *
   * If you see this case, make sure you've updated to the latest version
   * of the generated client.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  OfferBackdropType(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Returns $UNKNOWN for unlisted or null input, so callers switching on LIGHT and DARK need a
   * third branch.
   */
  public static OfferBackdropType safeValueOf(String rawValue) {
    for (OfferBackdropType enumValue : values()) {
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

/*
 * Describes the fixed, variable-free GraphQL query "getConfig" and the immutable value classes its
 * response is read into and written back out from. Parsing runs top-down: Data.Mapper reads the
 * root "config" object through Config.Mapper, which reads each list element through Offer.Mapper
 * or Notice.Mapper. Each class's marshaller() walks the same tree in the same field order to write
 * it out again. Every class has a static $responseFields table, and both mapper and marshaller
 * address fields by their index in it, so the table, the reads and the writes must stay aligned.
 * toString and hashCode are computed on first use and then cached.
 */
package kz.raldanor.okauto;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;
import java.util.List;

import kz.raldanor.okauto.type.ConfigNoticeAppearance;
import kz.raldanor.okauto.type.CustomType;
import kz.raldanor.okauto.type.OfferBackdropType;
import kz.raldanor.okauto.type.OfferBehavior;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetConfigQuery implements Query<GetConfigQuery.Data, GetConfigQuery.Data, Operation.Variables> {
  public static final String OPERATION_ID = "35841be3a427a8f644c9825c915906c8620d2404de22e24e80bd9ce9d951040f";

  /**
   * The selection text sent to the server. Every field selected here has a matching entry in the
   * $responseFields table of the class for that object level. __typename is requested at each
   * level so that each class can store it.
   */
  public static final String QUERY_DOCUMENT = "query getConfig {\n"
      + "  config {\n"
      + "    __typename\n"
      + "    offers {\n"
      + "      __typename\n"
      + "      id\n"
      + "      previewTitle\n"
      + "      backdropImageUrl\n"
      + "      bannerImageUrl\n"
      + "      detailsStickyTitle\n"
      + "      contentMarkdown\n"
      + "      backdropType\n"
      + "      actionButtonText\n"
      + "      behavior\n"
      + "      linkUrl\n"
      + "      contactMessagePlaceholder\n"
      + "      analyticsEventNamePrefix\n"
      + "    }\n"
      + "    notices {\n"
      + "      __typename\n"
      + "      title\n"
      + "      bodyMarkdown\n"
      + "      appearance\n"
      + "    }\n"
      + "    clientSettings\n"
      + "  }\n"
      + "}";

  /**
   * One shared instance whose name matches the operation name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getConfig";
    }
  };

  /**
   * The query declares no variables, so it holds the shared empty variables object, and
   * variables() hands back that same object.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public Variables variables() {
    return variables;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Carries no options. Its constructor is package-private, so code outside the package obtains it
   * through builder(). Each build() returns a new query object.
   */
  public static final class Builder {
    Builder() {
    }

    public GetConfigQuery build() {
      return new GetConfigQuery();
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = new ResponseField[] {
      ResponseField.forObject("config", "config", null, false, Collections.emptyList())
    };

    @NotNull
    final Config config;

    /**
     * Cached toString result, null until first use. Transient keeps it out of serialized state,
     * and volatile makes a cached value visible to other threads.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull Config config) {
      // Utils.checkNotNull throws NullPointerException with the given message, so a Data never
      // holds a null config.
      this.config = Utils.checkNotNull(config, "config == null");
    }

    public @NotNull Config config() {
      return this.config;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes config under field 0 and hands the nested object to Config's own marshaller.
          writer.writeObject($responseFields[0], config.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Built once because every field is final, so the text cannot change afterward. Two threads
      // making the first call at once may each build it, but they produce identical text.
      if ($toString == null) {
        $toString = "Data{"
          + "config=" + config
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.config.equals(that.config);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, multiplies by 1000003, then XORs in the config hash. For example, a config
      // hash of 5 gives 1000003 ^ 5 = 1000006.
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= config.hashCode();
        // The hash is stored before the flag is set. Because both are volatile, a thread that sees
        // the flag as true also sees the stored hash.
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused each time map runs.
       */
      final Config.Mapper configFieldMapper = new Config.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject passes the ObjectReader a reader scoped to the nested config object. The
        // result is then handed to the Data constructor, which rejects null.
        final Config config = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Config>() {
          @Override
          public Config read(ResponseReader reader) {
            return configFieldMapper.map(reader);
          }
        });
        return new Data(config);
      }
    }
  }

  public static class Config {
    /**
     * Index 3 is built with forCustomType and CustomType.JSON, so clientSettings goes through
     * custom-scalar handling rather than plain string reading. Both marshal and map cast that
     * entry to CustomTypeField.
     */
    static final ResponseField[] $responseFields = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("offers", "offers", null, false, Collections.emptyList()),
      ResponseField.forList("notices", "notices", null, false, Collections.emptyList()),
      ResponseField.forCustomType("clientSettings", "clientSettings", null, false, CustomType.JSON, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final List<Offer> offers;

    @NotNull
    final List<Notice> notices;

    /**
     * Holds the JSON custom scalar as a String. Config.Mapper casts whatever readCustomType
     * returns to String.
     */
    @NotNull
    final String clientSettings;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Config(@NotNull String __typename, @NotNull List<Offer> offers,
        @NotNull List<Notice> notices, @NotNull String clientSettings) {
      // All four values are required, and a null throws NullPointerException with the matching
      // message. Empty lists are accepted.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.offers = Utils.checkNotNull(offers, "offers == null");
      this.notices = Utils.checkNotNull(notices, "notices == null");
      this.clientSettings = Utils.checkNotNull(clientSettings, "clientSettings == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    /**
     * Returns the stored list itself, with no copy. Changing it after hashCode or toString has run
     * leaves those cached values stale.
     */
    public @NotNull List<Offer> offers() {
      return this.offers;
    }

    public @NotNull List<Notice> notices() {
      return this.notices;
    }

    public @NotNull String clientSettings() {
      return this.clientSettings;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The ListWriter receives a raw List and casts it back to List<Offer>. Each element then
          // writes itself through its own marshaller, in list order.
          writer.writeList($responseFields[1], offers, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Offer item : (List<Offer>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeList($responseFields[2], notices, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Notice item : (List<Notice>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          // The cast is required because writeCustom takes a CustomTypeField, and index 3 was
          // created with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], clientSettings);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Config{"
          + "__typename=" + __typename + ", "
          + "offers=" + offers + ", "
          + "notices=" + notices + ", "
          + "clientSettings=" + clientSettings
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Config) {
        Config that = (Config) o;
        // Compares field by field. The lists use List.equals, so they match only when they hold
        // equal elements in the same order.
        return this.__typename.equals(that.__typename)
         && this.offers.equals(that.offers)
         && this.notices.equals(that.notices)
         && this.clientSettings.equals(that.clientSettings);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // The same mixing as in Data, repeated over four fields. Each step multiplies by 1000003
        // before XOR-ing in the next field's hash, so the field order affects the result.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= offers.hashCode();
        h$ *= 1000003;
        h$ ^= notices.hashCode();
        h$ *= 1000003;
        h$ ^= clientSettings.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Config> {
      /**
       * Both child mappers are created once and reused for every offer and notice element.
       */
      final Offer.Mapper offerFieldMapper = new Offer.Mapper();

      final Notice.Mapper noticeFieldMapper = new Notice.Mapper();

      @Override
      public Config map(ResponseReader reader) {
        // Fields are read in the index order of $responseFields, the same order marshaller()
        // writes them.
        final String __typename = reader.readString($responseFields[0]);
        // readList calls the ListReader once per element. Each element is read as a nested object
        // and mapped by the shared Offer.Mapper.
        final List<Offer> offers = reader.readList($responseFields[1], new ResponseReader.ListReader<Offer>() {
          @Override
          public Offer read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Offer>() {
              @Override
              public Offer read(ResponseReader reader) {
                return offerFieldMapper.map(reader);
              }
            });
          }
        });
        final List<Notice> notices = reader.readList($responseFields[2], new ResponseReader.ListReader<Notice>() {
          @Override
          public Notice read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Notice>() {
              @Override
              public Notice read(ResponseReader reader) {
                return noticeFieldMapper.map(reader);
              }
            });
          }
        });
        // If the custom-type handling yields anything other than a String, this cast throws
        // ClassCastException.
        final String clientSettings = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // Any null among the four values makes the constructor throw NullPointerException.
        return new Config(__typename, offers, notices, clientSettings);
      }
    }
  }

  public static class Offer {
    static final ResponseField[] $responseFields = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.emptyList()),
      ResponseField.forString("previewTitle", "previewTitle", null, true, Collections.emptyList()),
      ResponseField.forString("backdropImageUrl", "backdropImageUrl", null, false, Collections.emptyList()),
      ResponseField.forString("bannerImageUrl", "bannerImageUrl", null, false, Collections.emptyList()),
      ResponseField.forString("detailsStickyTitle", "detailsStickyTitle", null, true, Collections.emptyList()),
      ResponseField.forString("contentMarkdown", "contentMarkdown", null, false, Collections.emptyList()),
      ResponseField.forString("backdropType", "backdropType", null, false, Collections.emptyList()),
      ResponseField.forString("actionButtonText", "actionButtonText", null, false, Collections.emptyList()),
      ResponseField.forString("behavior", "behavior", null, false, Collections.emptyList()),
      ResponseField.forString("linkUrl", "linkUrl", null, false, Collections.emptyList()),
      ResponseField.forString("contactMessagePlaceholder", "contactMessagePlaceholder", null, true, Collections.emptyList()),
      ResponseField.forString("analyticsEventNamePrefix", "analyticsEventNamePrefix", null, true, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String id;

    @Nullable
    final String previewTitle;

    @NotNull
    final String backdropImageUrl;

    @NotNull
    final String bannerImageUrl;

    @Nullable
    final String detailsStickyTitle;

    @NotNull
    final String contentMarkdown;

    /**
     * Stored as an enum. The marshaller writes rawValue(), and the mapper converts the incoming
     * string with safeValueOf.
     */
    @NotNull
    final OfferBackdropType backdropType;

    @NotNull
    final String actionButtonText;

    @NotNull
    final OfferBehavior behavior;

    @NotNull
    final String linkUrl;

    @Nullable
    final String contactMessagePlaceholder;

    @Nullable
    final String analyticsEventNamePrefix;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The four nullable values are stored as given. Every other parameter goes through
     * checkNotNull and throws NullPointerException when null.
     */
    public Offer(@NotNull String __typename, @NotNull String id,
        @Nullable String previewTitle, @NotNull String backdropImageUrl,
        @NotNull String bannerImageUrl, @Nullable String detailsStickyTitle,
        @NotNull String contentMarkdown, @NotNull OfferBackdropType backdropType,
        @NotNull String actionButtonText, @NotNull OfferBehavior behavior,
        @NotNull String linkUrl, @Nullable String contactMessagePlaceholder,
        @Nullable String analyticsEventNamePrefix) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.previewTitle = previewTitle;
      this.backdropImageUrl = Utils.checkNotNull(backdropImageUrl, "backdropImageUrl == null");
      this.bannerImageUrl = Utils.checkNotNull(bannerImageUrl, "bannerImageUrl == null");
      this.detailsStickyTitle = detailsStickyTitle;
      this.contentMarkdown = Utils.checkNotNull(contentMarkdown, "contentMarkdown == null");
      this.backdropType = Utils.checkNotNull(backdropType, "backdropType == null");
      this.actionButtonText = Utils.checkNotNull(actionButtonText, "actionButtonText == null");
      this.behavior = Utils.checkNotNull(behavior, "behavior == null");
      this.linkUrl = Utils.checkNotNull(linkUrl, "linkUrl == null");
      this.contactMessagePlaceholder = contactMessagePlaceholder;
      this.analyticsEventNamePrefix = analyticsEventNamePrefix;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @Nullable String previewTitle() {
      return this.previewTitle;
    }

    public @NotNull String backdropImageUrl() {
      return this.backdropImageUrl;
    }

    public @NotNull String bannerImageUrl() {
      return this.bannerImageUrl;
    }

    public @Nullable String detailsStickyTitle() {
      return this.detailsStickyTitle;
    }

    public @NotNull String contentMarkdown() {
      return this.contentMarkdown;
    }

    public @NotNull OfferBackdropType backdropType() {
      return this.backdropType;
    }

    public @NotNull String actionButtonText() {
      return this.actionButtonText;
    }

    public @NotNull OfferBehavior behavior() {
      return this.behavior;
    }

    public @NotNull String linkUrl() {
      return this.linkUrl;
    }

    public @Nullable String contactMessagePlaceholder() {
      return this.contactMessagePlaceholder;
    }

    public @Nullable String analyticsEventNamePrefix() {
      return this.analyticsEventNamePrefix;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          // Nullable fields are passed straight to the writer, so a null here is written as null.
          writer.writeString($responseFields[2], previewTitle);
          writer.writeString($responseFields[3], backdropImageUrl);
          writer.writeString($responseFields[4], bannerImageUrl);
          writer.writeString($responseFields[5], detailsStickyTitle);
          writer.writeString($responseFields[6], contentMarkdown);
          // Enum fields are written as their raw string value to match the string ResponseField at
          // that index.
          writer.writeString($responseFields[7], backdropType.rawValue());
          writer.writeString($responseFields[8], actionButtonText);
          writer.writeString($responseFields[9], behavior.rawValue());
          writer.writeString($responseFields[10], linkUrl);
          writer.writeString($responseFields[11], contactMessagePlaceholder);
          writer.writeString($responseFields[12], analyticsEventNamePrefix);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Nullable fields that are absent appear as "null" through string concatenation.
        $toString = "Offer{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "previewTitle=" + previewTitle + ", "
          + "backdropImageUrl=" + backdropImageUrl + ", "
          + "bannerImageUrl=" + bannerImageUrl + ", "
          + "detailsStickyTitle=" + detailsStickyTitle + ", "
          + "contentMarkdown=" + contentMarkdown + ", "
          + "backdropType=" + backdropType + ", "
          + "actionButtonText=" + actionButtonText + ", "
          + "behavior=" + behavior + ", "
          + "linkUrl=" + linkUrl + ", "
          + "contactMessagePlaceholder=" + contactMessagePlaceholder + ", "
          + "analyticsEventNamePrefix=" + analyticsEventNamePrefix
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Offer) {
        Offer that = (Offer) o;
        // Nullable fields are compared null-aware: two nulls are equal, and a null and a non-null
        // are not. Required fields are compared directly.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.previewTitle == null) ? (that.previewTitle == null) : this.previewTitle.equals(that.previewTitle))
         && this.backdropImageUrl.equals(that.backdropImageUrl)
         && this.bannerImageUrl.equals(that.bannerImageUrl)
         && ((this.detailsStickyTitle == null) ? (that.detailsStickyTitle == null) : this.detailsStickyTitle.equals(that.detailsStickyTitle))
         && this.contentMarkdown.equals(that.contentMarkdown)
         && this.backdropType.equals(that.backdropType)
         && this.actionButtonText.equals(that.actionButtonText)
         && this.behavior.equals(that.behavior)
         && this.linkUrl.equals(that.linkUrl)
         && ((this.contactMessagePlaceholder == null) ? (that.contactMessagePlaceholder == null) : this.contactMessagePlaceholder.equals(that.contactMessagePlaceholder))
         && ((this.analyticsEventNamePrefix == null) ? (that.analyticsEventNamePrefix == null) : this.analyticsEventNamePrefix.equals(that.analyticsEventNamePrefix));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= id.hashCode();
        h$ *= 1000003;
        // A null field contributes 0, and XOR with 0 leaves the running value unchanged. The
        // preceding multiply still applies, so positions keep their effect.
        h$ ^= (previewTitle == null) ? 0 : previewTitle.hashCode();
        h$ *= 1000003;
        h$ ^= backdropImageUrl.hashCode();
        h$ *= 1000003;
        h$ ^= bannerImageUrl.hashCode();
        h$ *= 1000003;
        h$ ^= (detailsStickyTitle == null) ? 0 : detailsStickyTitle.hashCode();
        h$ *= 1000003;
        h$ ^= contentMarkdown.hashCode();
        h$ *= 1000003;
        h$ ^= backdropType.hashCode();
        h$ *= 1000003;
        h$ ^= actionButtonText.hashCode();
        h$ *= 1000003;
        h$ ^= behavior.hashCode();
        h$ *= 1000003;
        h$ ^= linkUrl.hashCode();
        h$ *= 1000003;
        h$ ^= (contactMessagePlaceholder == null) ? 0 : contactMessagePlaceholder.hashCode();
        h$ *= 1000003;
        h$ ^= (analyticsEventNamePrefix == null) ? 0 : analyticsEventNamePrefix.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Offer> {
      @Override
      public Offer map(ResponseReader reader) {
        // Each value is read by its index in $responseFields. The order here matches marshaller()
        // so a written Offer maps back field for field.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String previewTitle = reader.readString($responseFields[2]);
        final String backdropImageUrl = reader.readString($responseFields[3]);
        final String bannerImageUrl = reader.readString($responseFields[4]);
        final String detailsStickyTitle = reader.readString($responseFields[5]);
        final String contentMarkdown = reader.readString($responseFields[6]);
        final OfferBackdropType backdropType;
        String backdropTypeStr = reader.readString($responseFields[7]);
        // A null string yields a null enum, and the constructor then throws NullPointerException
        // "backdropType == null". A non-null string is converted by safeValueOf.
        backdropType = backdropTypeStr != null ? OfferBackdropType.safeValueOf(backdropTypeStr) : null;
        final String actionButtonText = reader.readString($responseFields[8]);
        final OfferBehavior behavior;
        String behaviorStr = reader.readString($responseFields[9]);
        // Same conversion as backdropType. A null string makes the constructor reject behavior.
        behavior = behaviorStr != null ? OfferBehavior.safeValueOf(behaviorStr) : null;
        final String linkUrl = reader.readString($responseFields[10]);
        final String contactMessagePlaceholder = reader.readString($responseFields[11]);
        final String analyticsEventNamePrefix = reader.readString($responseFields[12]);
        // Arguments are positional, and many neighbouring parameters are Strings. Swapping two of
        // them would still compile but would store values in the wrong fields.
        return new Offer(__typename, id, previewTitle, backdropImageUrl, bannerImageUrl, detailsStickyTitle, contentMarkdown, backdropType, actionButtonText, behavior, linkUrl, contactMessagePlaceholder, analyticsEventNamePrefix);
      }
    }
  }

  public static class Notice {
    static final ResponseField[] $responseFields = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.emptyList()),
      ResponseField.forString("bodyMarkdown", "bodyMarkdown", null, false, Collections.emptyList()),
      ResponseField.forString("appearance", "appearance", null, false, Collections.emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String title;

    @NotNull
    final String bodyMarkdown;

    @NotNull
    final ConfigNoticeAppearance appearance;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Notice(@NotNull String __typename, @Nullable String title,
        @NotNull String bodyMarkdown, @NotNull ConfigNoticeAppearance appearance) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // title may be null and is stored without a check. The other three values throw
      // NullPointerException when null.
      this.title = title;
      this.bodyMarkdown = Utils.checkNotNull(bodyMarkdown, "bodyMarkdown == null");
      this.appearance = Utils.checkNotNull(appearance, "appearance == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String title() {
      return this.title;
    }

    public @NotNull String bodyMarkdown() {
      return this.bodyMarkdown;
    }

    public @NotNull ConfigNoticeAppearance appearance() {
      return this.appearance;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], title);
          writer.writeString($responseFields[2], bodyMarkdown);
          // Writes the enum's raw string so it round-trips through safeValueOf in Notice.Mapper.
          writer.writeString($responseFields[3], appearance.rawValue());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Notice{"
          + "__typename=" + __typename + ", "
          + "title=" + title + ", "
          + "bodyMarkdown=" + bodyMarkdown + ", "
          + "appearance=" + appearance
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Notice) {
        Notice that = (Notice) o;
        // title is compared null-aware. The remaining fields are non-null and compared directly.
        return this.__typename.equals(that.__typename)
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
         && this.bodyMarkdown.equals(that.bodyMarkdown)
         && this.appearance.equals(that.appearance);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        // A null title contributes 0 to the XOR, leaving the value after the multiply unchanged.
        h$ ^= (title == null) ? 0 : title.hashCode();
        h$ *= 1000003;
        h$ ^= bodyMarkdown.hashCode();
        h$ *= 1000003;
        h$ ^= appearance.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Notice> {
      @Override
      public Notice map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String title = reader.readString($responseFields[1]);
        final String bodyMarkdown = reader.readString($responseFields[2]);
        final ConfigNoticeAppearance appearance;
        String appearanceStr = reader.readString($responseFields[3]);
        // A missing appearance string gives null, which the constructor rejects. Otherwise
        // safeValueOf converts the raw value.
        appearance = appearanceStr != null ? ConfigNoticeAppearance.safeValueOf(appearanceStr) : null;
        // Positional arguments in the constructor's order: __typename, title, bodyMarkdown,
        // appearance.
        return new Notice(__typename, title, bodyMarkdown, appearance);
      }
    }
  }
}

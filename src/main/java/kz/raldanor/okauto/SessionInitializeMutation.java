/*
 * Describes one GraphQL mutation for the Apollo client: it carries three required input values,
 * supplies the query text and a fixed operation id and name, and turns the server's reply into
 * immutable value objects. A caller creates it through the constructor or Builder, and both reject
 * nulls before Variables is built; the client then reads variables() and writes them through
 * Variables.marshaller(). On reply, responseFieldMapper() yields Data.Mapper, which reads the
 * sessionInitialize object, whose own mapper reads the viewer object, so parsing descends Data,
 * then SessionInitialize, then Viewer. Each value class can be written back through its marshaller
 * using the same $fields descriptors it was read with.
 */
package kz.raldanor.okauto;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kz.raldanor.okauto.type.CustomType;
import kz.raldanor.okauto.type.Platform;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionInitializeMutation implements Mutation<SessionInitializeMutation.Data, SessionInitializeMutation.Data, SessionInitializeMutation.Variables> {
  /**
   * Constant handed to the client through operationId(); this class neither derives it from
   * QUERY_DOCUMENT nor checks it against that text, so the two are kept in step by hand.
   */
  public static final String OPERATION_ID = "093d1be257175875b6238f8e6e40891b0174381e230e39d4b3ea47f73addf16a";

  /**
   * Text sent to the server. Its three $-variables are filled from Variables at request time, and
   * the selected fields (__typename, viewer.id, viewer.token) must match the $fields arrays of
   * SessionInitialize and Viewer, because the mappers read exactly those keys and nothing else.
   */
  public static final String QUERY_DOCUMENT = "mutation sessionInitialize($fcmToken: String!, $appVersion: String!, $appPlatform: Platform!) {\n"
      + "  sessionInitialize(input: {fcmToken: $fcmToken, appVersion: $appVersion, appPlatform: $appPlatform}) {\n"
      + "    __typename\n"
      + "    viewer {\n"
      + "      __typename\n"
      + "      id\n"
      + "      token\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * A single anonymous instance, so name() hands back the same object on every call.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "sessionInitialize";
    }
  };

  private final SessionInitializeMutation.Variables variables;

  /**
   * The null checks run before Variables exists, so every Variables instance holds three non-null
   * values and a missing argument fails here, at construction, not later when the request is
   * written.
   */
  public SessionInitializeMutation(@NotNull String fcmToken, @NotNull String appVersion,
      @NotNull Platform appPlatform) {
    Utils.checkNotNull(fcmToken, "fcmToken == null");
    Utils.checkNotNull(appVersion, "appVersion == null");
    Utils.checkNotNull(appPlatform, "appPlatform == null");
    variables = new SessionInitializeMutation.Variables(fcmToken, appVersion, appPlatform);
  }

  /**
   * Alternative to the constructor for callers that set values one at a time; build() repeats the
   * same null checks.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public SessionInitializeMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SessionInitializeMutation.Data> responseFieldMapper() {
    // A fresh mapper per call; each mapper creates its child mapper once in a field and reuses it
    // for every nested read it performs.
    return new SessionInitializeMutation.Data.Mapper();
  }

  @Override
  public SessionInitializeMutation.Data wrapData(SessionInitializeMutation.Data data) {
    return data;
  }

  public static class Data implements Operation.Data {
    /**
     * Descriptor for the single root field. Its arguments map records that input.fcmToken,
     * input.appVersion and input.appPlatform are variable references by name rather than literal
     * values, so they are resolved from the operation's Variables; the false flag marks the field
     * as non-nullable.
     */
    static final ResponseField[] $fields = {
      ResponseField.forObject("sessionInitialize", "sessionInitialize", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(3)
          .put("fcmToken", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "fcmToken")
          .build())
          .put("appVersion", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "appVersion")
          .build())
          .put("appPlatform", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "appPlatform")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final SessionInitializeMutation.SessionInitialize sessionInitialize;

    /**
     * Lazily filled caches for toString and hashCode: transient keeps them out of serialized form,
     * and volatile lets another thread see a finished value, so a race only means the same value
     * is computed twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Kept apart from $hashCode because 0 is a legal hash and so cannot itself mean "not yet
     * computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull SessionInitializeMutation.SessionInitialize sessionInitialize) {
      // A missing root object fails here, which matches its non-null field descriptor.
      this.sessionInitialize = Utils.checkNotNull(sessionInitialize, "sessionInitialize == null");
    }

    @NotNull
    public SessionInitializeMutation.SessionInitialize sessionInitialize() {
      return this.sessionInitialize;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes under the same descriptor that Mapper reads with, so a marshalled Data can be
          // read back into an equal one.
          writer.writeObject($fields[0], sessionInitialize.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Built once and then reused; sessionInitialize is final, so the cached text cannot go
      // stale.
      if ($toString == null) {
        $toString = "Data{"
          + "sessionInitialize=" + sessionInitialize
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SessionInitializeMutation.Data) {
        SessionInitializeMutation.Data that = (SessionInitializeMutation.Data) o;
        return this.sessionInitialize.equals(that.sessionInitialize);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Start at 1, multiply by 1000003 and XOR in the field hash; for a field hash of 5 the
        // result is 1000003 ^ 5 = 1000006.
        int h = 1;
        h *= 1000003;
        h ^= sessionInitialize.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SessionInitializeMutation.Data> {
      /**
       * Created once per Data.Mapper and reused for each response it maps.
       */
      final SessionInitializeMutation.SessionInitialize.Mapper sessionInitializeFieldMapper = new SessionInitializeMutation.SessionInitialize.Mapper();

      @Override
      public SessionInitializeMutation.Data map(ResponseReader reader) {
        // readObject hands the callback a reader positioned on the sessionInitialize object; the
        // callback delegates to the child mapper, and the result goes into the null-checked
        // constructor.
        final SessionInitializeMutation.SessionInitialize sessionInitialize = reader.readObject($fields[0], new ResponseReader.ObjectReader<SessionInitializeMutation.SessionInitialize>() {
          @Override
          public SessionInitializeMutation.SessionInitialize read(ResponseReader reader) {
            return sessionInitializeFieldMapper.map(reader);
          }
        });
        return new SessionInitializeMutation.Data(sessionInitialize);
      }
    }
  }

  public static class SessionInitialize {
    /**
     * Order matters: marshaller and Mapper address these entries by index, 0 for __typename and 1
     * for viewer.
     */
    static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("viewer", "viewer", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final SessionInitializeMutation.Viewer viewer;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both fields are required; a null from the server or a caller fails here instead of surfacing
     * later in equals or hashCode.
     */
    public SessionInitialize(@NotNull String __typename, @NotNull SessionInitializeMutation.Viewer viewer) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.viewer = Utils.checkNotNull(viewer, "viewer == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public SessionInitializeMutation.Viewer viewer() {
      return this.viewer;
    }

    /**
     * Not an override, since this class is not Operation.Data; Data's marshaller calls it to write
     * the nested object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], __typename);
          writer.writeObject($fields[1], viewer.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SessionInitialize{"
          + "__typename=" + __typename + ", "
          + "viewer=" + viewer
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SessionInitializeMutation.SessionInitialize) {
        SessionInitializeMutation.SessionInitialize that = (SessionInitializeMutation.SessionInitialize) o;
        // __typename takes part in equality, so two objects with equal viewers but different
        // reported types are unequal.
        return this.__typename.equals(that.__typename)
         && this.viewer.equals(that.viewer);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Same scheme as Data with one more round: ((1 * 1000003) ^ typenameHash) * 1000003 ^
        // viewerHash.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= viewer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SessionInitializeMutation.SessionInitialize> {
      final SessionInitializeMutation.Viewer.Mapper viewerFieldMapper = new SessionInitializeMutation.Viewer.Mapper();

      @Override
      public SessionInitializeMutation.SessionInitialize map(ResponseReader reader) {
        // Fields are read in descriptor order, and a null for either required field is rejected by
        // the constructor below.
        final String __typename = reader.readString($fields[0]);
        final SessionInitializeMutation.Viewer viewer = reader.readObject($fields[1], new ResponseReader.ObjectReader<SessionInitializeMutation.Viewer>() {
          @Override
          public SessionInitializeMutation.Viewer read(ResponseReader reader) {
            return viewerFieldMapper.map(reader);
          }
        });
        return new SessionInitializeMutation.SessionInitialize(__typename, viewer);
      }
    }
  }

  public static class Viewer {
    /**
     * Index 1 is a custom-scalar descriptor tied to CustomType.ID, which is why marshaller and
     * Mapper cast it to CustomTypeField; token is the only field flagged optional (true).
     */
    static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("token", "token", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String id;

    /**
     * May be null, so equals, hashCode and the constructor treat it apart from the required
     * fields.
     */
    @Nullable
    final String token;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Viewer(@NotNull String __typename, @NotNull String id, @Nullable String token) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.token = token;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String id() {
      return this.id;
    }

    @Nullable
    public String token() {
      return this.token;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField, while the array is
          // typed as plain ResponseField.
          writer.writeCustom((ResponseField.CustomTypeField) $fields[1], id);
          writer.writeString($fields[2], token);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Viewer{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "token=" + token
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SessionInitializeMutation.Viewer) {
        SessionInitializeMutation.Viewer that = (SessionInitializeMutation.Viewer) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.token == null) ? (that.token == null) : this.token.equals(that.token));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        // A null token adds 0 to the last XOR, so it still changes the hash through the preceding
        // multiply.
        h ^= (token == null) ? 0 : token.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SessionInitializeMutation.Viewer> {
      @Override
      public SessionInitializeMutation.Viewer map(ResponseReader reader) {
        final String __typename = reader.readString($fields[0]);
        // Goes through the client's scalar adapter for CustomType.ID, and the result is taken as a
        // String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $fields[1]);
        final String token = reader.readString($fields[2]);
        return new SessionInitializeMutation.Viewer(__typename, id, token);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String fcmToken;

    @NotNull
    private final String appVersion;

    @NotNull
    private final Platform appPlatform;

    /**
     * Insertion-ordered copy of the three values for valueMap(); it stores the Platform enum
     * itself, while marshaller writes the enum's raw string.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private: only the mutation's constructor creates Variables, after its null checks,
     * which is why none are repeated here.
     */
    Variables(@NotNull String fcmToken, @NotNull String appVersion, @NotNull Platform appPlatform) {
      this.fcmToken = fcmToken;
      this.appVersion = appVersion;
      this.appPlatform = appPlatform;
      this.valueMap.put("fcmToken", fcmToken);
      this.valueMap.put("appVersion", appVersion);
      this.valueMap.put("appPlatform", appPlatform);
    }

    @NotNull
    public String fcmToken() {
      return fcmToken;
    }

    @NotNull
    public String appVersion() {
      return appVersion;
    }

    @NotNull
    public Platform appPlatform() {
      return appPlatform;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot change the values the request is built from.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("fcmToken", fcmToken);
          writer.writeString("appVersion", appVersion);
          // Platform is sent as its raw server string, not as the Java enum constant name.
          writer.writeString("appPlatform", appPlatform.rawValue());
        }
      };
    }
  }

  public static final class Builder {
    @NotNull
    private String fcmToken;

    @NotNull
    private String appVersion;

    @NotNull
    private Platform appPlatform;

    /**
     * Fields start out null; each setter overwrites its value and returns this for chaining, and
     * nothing is checked until build().
     */
    Builder() {
    }

    public Builder fcmToken(@NotNull String fcmToken) {
      this.fcmToken = fcmToken;
      return this;
    }

    public Builder appVersion(@NotNull String appVersion) {
      this.appVersion = appVersion;
      return this;
    }

    public Builder appPlatform(@NotNull Platform appPlatform) {
      this.appPlatform = appPlatform;
      return this;
    }

    public SessionInitializeMutation build() {
      // A missing value fails here with a message naming the first unset field, checked in the
      // order fcmToken, appVersion, appPlatform.
      Utils.checkNotNull(fcmToken, "fcmToken == null");
      Utils.checkNotNull(appVersion, "appVersion == null");
      Utils.checkNotNull(appPlatform, "appPlatform == null");
      return new SessionInitializeMutation(fcmToken, appVersion, appPlatform);
    }
  }
}

/*
 * Describes the GraphQL mutation that asks the server to start verifying one phone number, and
 * converts between that mutation's JSON response and typed objects. A caller builds the mutation
 * from a phone number, either through the constructor or through Builder. The number is stored in
 * Variables, which exposes it as the $phoneNumber variable both as a map and through an
 * input-field marshaller. When a response arrives, Data.Mapper reads the optional top-level object
 * and hands off to PhoneVerificationRequest.Mapper, which reads four scalar fields in the order of
 * its $fields array. The marshaller methods write those same fields back in the same order, so
 * each ResponseField array is the one description that reading and writing both index by position.
 */
package kz.raldanor.okauto.authorization;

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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** mutation phoneVerificationRequest($phoneNumber:String!){phoneVerificationRequest(input:{phoneNumber:$phoneNumber}){__typename encryptedRequestPayload numberOfCharsInCode retryInSeconds}} */
public final class PhoneVerificationRequestMutation implements Mutation<PhoneVerificationRequestMutation.Data, PhoneVerificationRequestMutation.Data, PhoneVerificationRequestMutation.Variables> {
  /**
   * Returned as is by operationId(); nothing here derives it from QUERY_DOCUMENT, so editing the
   * query text leaves this value unchanged.
   */
  public static final String OPERATION_ID = "16120f6bc9eced9ead358144e8ac20bb5718cb716d405b9c0bc548b05fbd4c01";

  /**
   * Query text returned by queryDocument(); its selected fields match the
   * PhoneVerificationRequest.$fields entries, since the mapper reads exactly those names from the
   * response.
   */
  public static final String QUERY_DOCUMENT = "mutation phoneVerificationRequest($phoneNumber: String!) {\n"
      + "  phoneVerificationRequest(input: {phoneNumber: $phoneNumber}) {\n"
      + "    __typename\n"
      + "    encryptedRequestPayload\n"
      + "    numberOfCharsInCode\n"
      + "    retryInSeconds\n"
      + "  }\n"
      + "}";

  /**
   * One shared instance is returned by name(); its name equals the mutation name written in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "phoneVerificationRequest";
    }
  };

  private final PhoneVerificationRequestMutation.Variables variables;

  /**
   * Rejects a null phone number so Variables never holds null; no format check is made, so an
   * empty string is accepted and sent.
   */
  public PhoneVerificationRequestMutation(@NotNull String phoneNumber) {
    Utils.checkNotNull(phoneNumber, "phoneNumber == null");
    variables = new PhoneVerificationRequestMutation.Variables(phoneNumber);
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
  public PhoneVerificationRequestMutation.Data wrapData(PhoneVerificationRequestMutation.Data data) {
    return data;
  }

  @Override
  public PhoneVerificationRequestMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<PhoneVerificationRequestMutation.Data> responseFieldMapper() {
    return new PhoneVerificationRequestMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable helper for one build. phoneNumber starts as null despite its annotation, and build()
   * is the only place that rejects a missing value. Calling phoneNumber twice keeps the last
   * value.
   */
  public static final class Builder {
    private @NotNull String phoneNumber;

    Builder() {
    }

    public Builder phoneNumber(@NotNull String phoneNumber) {
      this.phoneNumber = phoneNumber;
      return this;
    }

    public PhoneVerificationRequestMutation build() {
      Utils.checkNotNull(phoneNumber, "phoneNumber == null");
      return new PhoneVerificationRequestMutation(phoneNumber);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single top-level field. The input object's phoneNumber is taken from the
     * variable named phoneNumber, which matches the Variables map key. The true flag marks the
     * field optional, which is why phoneVerificationRequest may be null.
     */
    static final ResponseField[] $fields = {
      ResponseField.forObject("phoneVerificationRequest", "phoneVerificationRequest", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(1)
          .put("phoneNumber", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "phoneNumber")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable PhoneVerificationRequest phoneVerificationRequest;

    /**
     * $toString, $hashCode and $hashCodeMemoized cache results after first use, which is valid
     * only because the field they depend on is final. Being transient, they are left out of Java
     * serialization.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable PhoneVerificationRequest phoneVerificationRequest) {

      this.phoneVerificationRequest = phoneVerificationRequest;
    }

    public @Nullable PhoneVerificationRequest phoneVerificationRequest() {
      return this.phoneVerificationRequest;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null nested object is written out as null rather than skipped.
          writer.writeObject($fields[0], phoneVerificationRequest != null ? phoneVerificationRequest.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "phoneVerificationRequest=" + phoneVerificationRequest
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
        return ((this.phoneVerificationRequest == null) ? (that.phoneVerificationRequest == null) : this.phoneVerificationRequest.equals(that.phoneVerificationRequest));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once, then cached; volatile makes the cache visible to other threads, and a race
      // only recomputes the same value. Example: with a null nested object, h becomes 1 * 1000003
      // = 1000003, and XOR with 0 leaves 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (phoneVerificationRequest == null) ? 0 : phoneVerificationRequest.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final PhoneVerificationRequest.Mapper phoneVerificationRequestFieldMapper = new PhoneVerificationRequest.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested mapper runs inside readObject's callback, so the scalar reads it performs
        // apply to the nested object's reader rather than the top-level one.
        final PhoneVerificationRequest phoneVerificationRequest = reader.readObject($fields[0], new ResponseReader.ObjectReader<PhoneVerificationRequest>() {
          @Override
          public PhoneVerificationRequest read(ResponseReader reader) {
            return phoneVerificationRequestFieldMapper.map(reader);
          }
        });
        return new Data(phoneVerificationRequest);
      }
    }
  }

  public static class PhoneVerificationRequest {
    /**
     * Order matters here: marshaller() and Mapper.map() both address these entries by index 0 to
     * 3, so inserting or reordering an entry must be mirrored in both. The false flags mark every
     * field non-optional.
     */
    static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("encryptedRequestPayload", "encryptedRequestPayload", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("numberOfCharsInCode", "numberOfCharsInCode", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("retryInSeconds", "retryInSeconds", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String encryptedRequestPayload;

    final int numberOfCharsInCode;

    final int retryInSeconds;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both strings are null-checked, so a response lacking __typename or encryptedRequestPayload
     * fails here instead of producing a half-filled object. The two ints are stored exactly as
     * read, with no range check.
     */
    public PhoneVerificationRequest(@NotNull String __typename, @NotNull String encryptedRequestPayload, int numberOfCharsInCode, int retryInSeconds) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.encryptedRequestPayload = Utils.checkNotNull(encryptedRequestPayload, "encryptedRequestPayload == null");
      this.numberOfCharsInCode = numberOfCharsInCode;
      this.retryInSeconds = retryInSeconds;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String encryptedRequestPayload() {
      return this.encryptedRequestPayload;
    }

    public int numberOfCharsInCode() {
      return this.numberOfCharsInCode;
    }

    public int retryInSeconds() {
      return this.retryInSeconds;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], __typename);
          writer.writeString($fields[1], encryptedRequestPayload);
          writer.writeInt($fields[2], numberOfCharsInCode);
          writer.writeInt($fields[3], retryInSeconds);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PhoneVerificationRequest{"
          + "__typename=" + __typename + ", "
          + "encryptedRequestPayload=" + encryptedRequestPayload + ", "
          + "numberOfCharsInCode=" + numberOfCharsInCode + ", "
          + "retryInSeconds=" + retryInSeconds
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PhoneVerificationRequest) {
        PhoneVerificationRequest that = (PhoneVerificationRequest) o;
        return ((this.__typename.equals(that.__typename)) && (this.encryptedRequestPayload.equals(that.encryptedRequestPayload)) && (this.numberOfCharsInCode == that.numberOfCharsInCode) && (this.retryInSeconds == that.retryInSeconds));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies by 1000003 and then XORs in one field, in declaration order. Int
      // overflow wraps silently, which does no harm for hashing. Reordering the steps changes the
      // hash value but not equals.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= encryptedRequestPayload.hashCode();
        h *= 1000003;
        h ^= numberOfCharsInCode;
        h *= 1000003;
        h ^= retryInSeconds;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PhoneVerificationRequest> {
      @Override
      public PhoneVerificationRequest map(ResponseReader reader) {
        // Reads follow the $fields order, and the results go straight to the constructor, whose
        // null checks catch a missing string.
        final String __typename = reader.readString($fields[0]);
        final String encryptedRequestPayload = reader.readString($fields[1]);
        final int numberOfCharsInCode = reader.readInt($fields[2]);
        final int retryInSeconds = reader.readInt($fields[3]);
        return new PhoneVerificationRequest(__typename, encryptedRequestPayload, numberOfCharsInCode, retryInSeconds);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull String phoneNumber;

    /**
     * Insertion-ordered map from variable name to value, filled once in the constructor. Its key
     * must match the variableName in Data.$fields for the argument to resolve.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String phoneNumber) {
      this.phoneNumber = phoneNumber;
      this.valueMap.put("phoneNumber", phoneNumber);
    }

    public @NotNull String phoneNumber() {
      return phoneNumber;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the variables, though the view still
      // reflects the private map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the same single variable that valueMap holds; if a variable is added, both
          // places must change together.
          writer.writeString("phoneNumber", phoneNumber);
        }
      };
    }
  }

}

/*
 * Describes the GraphQL mutation that submits a verification code together with a payload string,
 * and maps the server's reply to a typed object holding an E.164 phone number. The response of the
 * other mutation in this package carries a field with the same name as that payload. A caller
 * supplies both strings, directly or through Builder. Variables keeps them as
 * $encryptedRequestPayload and $codecode and offers them both as an ordered map and through an
 * input marshaller. On response, Data.Mapper reads the optional phoneVerificationValidate object
 * and hands its reader to PhoneVerificationValidate.Mapper, which reads two required strings;
 * reading and writing share each class's $fields array by position.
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

/** mutation phoneVerificationValidate($encryptedRequestPayload:String!,$codecode:String!){phoneVerificationValidate(input:{encryptedRequestPayload:$encryptedRequestPayload,code:$codecode}){__typename e164PhoneNumber}} */
public final class PhoneVerificationValidateMutation implements Mutation<PhoneVerificationValidateMutation.Data, PhoneVerificationValidateMutation.Data, PhoneVerificationValidateMutation.Variables> {
  /**
   * Returned as is by operationId(); it is not derived from QUERY_DOCUMENT here.
   */
  public static final String OPERATION_ID = "1c7c9d9155005e38c186608d5a57dca537a3e55fab07baedf52af4f840d81726";

  /**
   * The GraphQL variable is $codecode, but the input field it fills is code. The variable name,
   * not the input field name, is what Variables and the argument map in Data.$fields use.
   */
  public static final String QUERY_DOCUMENT = "mutation phoneVerificationValidate($encryptedRequestPayload: String!, $codecode: String!) {\n"
      + "  phoneVerificationValidate(input: {encryptedRequestPayload: $encryptedRequestPayload, code: $codecode}) {\n"
      + "    __typename\n"
      + "    e164PhoneNumber\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "phoneVerificationValidate";
    }
  };

  private final PhoneVerificationValidateMutation.Variables variables;

  /**
   * Both arguments are null-checked before Variables is built. Empty strings pass, and neither the
   * code's length nor the payload's content is checked.
   */
  public PhoneVerificationValidateMutation(@NotNull String encryptedRequestPayload,
      @NotNull String codecode) {
    Utils.checkNotNull(encryptedRequestPayload, "encryptedRequestPayload == null");
    Utils.checkNotNull(codecode, "codecode == null");
    variables = new PhoneVerificationValidateMutation.Variables(encryptedRequestPayload, codecode);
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
  public PhoneVerificationValidateMutation.Data wrapData(PhoneVerificationValidateMutation.Data data) {
    return data;
  }

  @Override
  public PhoneVerificationValidateMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<PhoneVerificationValidateMutation.Data> responseFieldMapper() {
    // Returns a new mapper on every call, so separate parses share no mapper state.
    return new PhoneVerificationValidateMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The two setters may be called in any order and repeatedly. build() rejects whichever value is
   * still null and checks encryptedRequestPayload first, so when both are missing the error names
   * that one.
   */
  public static final class Builder {
    private @NotNull String encryptedRequestPayload;

    private @NotNull String codecode;

    Builder() {
    }

    public Builder encryptedRequestPayload(@NotNull String encryptedRequestPayload) {
      this.encryptedRequestPayload = encryptedRequestPayload;
      return this;
    }

    public Builder codecode(@NotNull String codecode) {
      this.codecode = codecode;
      return this;
    }

    public PhoneVerificationValidateMutation build() {
      Utils.checkNotNull(encryptedRequestPayload, "encryptedRequestPayload == null");
      Utils.checkNotNull(codecode, "codecode == null");
      return new PhoneVerificationValidateMutation(encryptedRequestPayload, codecode);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map links input field encryptedRequestPayload to the variable of the same name,
     * and input field code to variable codecode. These variableName values must equal the
     * Variables map keys. The true flag makes the object optional, hence the nullable field below.
     */
    static final ResponseField[] $fields = {
      ResponseField.forObject("phoneVerificationValidate", "phoneVerificationValidate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("encryptedRequestPayload", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "encryptedRequestPayload")
          .build())
          .put("code", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "codecode")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable PhoneVerificationValidate phoneVerificationValidate;

    /**
     * Lazily filled caches for toString and hashCode. They never go stale, because the field that
     * feeds them is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable PhoneVerificationValidate phoneVerificationValidate) {

      this.phoneVerificationValidate = phoneVerificationValidate;
    }

    public @Nullable PhoneVerificationValidate phoneVerificationValidate() {
      return this.phoneVerificationValidate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When the nested object is null, null is written for the field rather than omitting it.
          writer.writeObject($fields[0], phoneVerificationValidate != null ? phoneVerificationValidate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "phoneVerificationValidate=" + phoneVerificationValidate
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
        // Two Data objects are equal when both nested objects are null or when the nested objects
        // are equal by value.
        return ((this.phoneVerificationValidate == null) ? (that.phoneVerificationValidate == null) : this.phoneVerificationValidate.equals(that.phoneVerificationValidate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: for a null nested object the result is 1000003 (1 times 1000003, then XOR 0). For
      // a non-null one it is 1000003 XOR the nested hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (phoneVerificationValidate == null) ? 0 : phoneVerificationValidate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final PhoneVerificationValidate.Mapper phoneVerificationValidateFieldMapper = new PhoneVerificationValidate.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested mapper is held in a field and reused on every map call, so one Data.Mapper
        // can parse repeated responses without creating a new nested mapper.
        final PhoneVerificationValidate phoneVerificationValidate = reader.readObject($fields[0], new ResponseReader.ObjectReader<PhoneVerificationValidate>() {
          @Override
          public PhoneVerificationValidate read(ResponseReader reader) {
            return phoneVerificationValidateFieldMapper.map(reader);
          }
        });
        return new Data(phoneVerificationValidate);
      }
    }
  }

  public static class PhoneVerificationValidate {
    /**
     * Index 0 is __typename and index 1 is e164PhoneNumber; marshaller() and Mapper.map() depend
     * on that order. Both fields are marked non-optional.
     */
    static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("e164PhoneNumber", "e164PhoneNumber", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String e164PhoneNumber;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A null for either string is refused here, so a mapped object always carries both values. The
     * phone number's format is not checked.
     */
    public PhoneVerificationValidate(@NotNull String __typename, @NotNull String e164PhoneNumber) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.e164PhoneNumber = Utils.checkNotNull(e164PhoneNumber, "e164PhoneNumber == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String e164PhoneNumber() {
      return this.e164PhoneNumber;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], __typename);
          writer.writeString($fields[1], e164PhoneNumber);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PhoneVerificationValidate{"
          + "__typename=" + __typename + ", "
          + "e164PhoneNumber=" + e164PhoneNumber
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PhoneVerificationValidate) {
        PhoneVerificationValidate that = (PhoneVerificationValidate) o;
        return ((this.__typename.equals(that.__typename)) && (this.e164PhoneNumber.equals(that.e164PhoneNumber)));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same multiply-then-XOR scheme as Data, applied to both strings in field order,
      // and int overflow wraps. The cached value stays valid because both fields are final.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= e164PhoneNumber.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PhoneVerificationValidate> {
      @Override
      public PhoneVerificationValidate map(ResponseReader reader) {
        // Reads in $fields order and passes the results directly to the constructor, whose null
        // checks catch a missing value.
        final String __typename = reader.readString($fields[0]);
        final String e164PhoneNumber = reader.readString($fields[1]);
        return new PhoneVerificationValidate(__typename, e164PhoneNumber);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull String encryptedRequestPayload;

    private final @NotNull String codecode;

    /**
     * Insertion order puts encryptedRequestPayload before codecode. The keys are variable names,
     * so "code" appears only in the query and the argument map, never here.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String encryptedRequestPayload, @NotNull String codecode) {
      this.encryptedRequestPayload = encryptedRequestPayload;
      this.codecode = codecode;
      this.valueMap.put("encryptedRequestPayload", encryptedRequestPayload);
      this.valueMap.put("codecode", codecode);
    }

    public @NotNull String encryptedRequestPayload() {
      return encryptedRequestPayload;
    }

    public @NotNull String codecode() {
      return codecode;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Each call wraps the same private map in a new read-only view, so callers cannot alter the
      // stored variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes under the variable names, matching the valueMap keys; a variable added to one
          // must also be added to the other.
          writer.writeString("encryptedRequestPayload", encryptedRequestPayload);
          writer.writeString("codecode", codecode);
        }
      };
    }
  }

}

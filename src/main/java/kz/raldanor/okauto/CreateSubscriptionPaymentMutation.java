/*
 * Defines a GraphQL mutation for the Apollo Android runtime that asks the server to create a
 * payment for a car's penalty-check subscription and maps the answer into immutable Java objects.
 * Callers build it through the constructor or the Builder, which reject missing ids and wrap the
 * values in a Variables object. The runtime sends QUERY_DOCUMENT, or OPERATION_ID, together with
 * the values written by Variables.marshaller(). The response is parsed by Data.Mapper, which hands
 * the nested object to PaymentForPenaltyChecksByCarSubscriptionCreate.Mapper. Both mappers and
 * marshallers index into the shared ResponseField arrays, so the order of entries in those arrays
 * must match how they are read and written.
 */
package kz.raldanor.okauto;

import com.apollographql.apollo.api.Input;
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
import kz.raldanor.okauto.type.PaymentProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 创建订阅支付
 */

public final class CreateSubscriptionPaymentMutation implements Mutation<CreateSubscriptionPaymentMutation.Data, CreateSubscriptionPaymentMutation.Data, CreateSubscriptionPaymentMutation.Variables> {
  /**
   * Returned by operationId(); the runtime can send this value to name the operation instead of
   * sending the full document text.
   */
  public static final String OPERATION_ID = "f1b8b385a23aaf7a410e24e83afbe1164df8b2eee80f4d92f1a21a07018b0c4f";

  /**
   * Only $fingerprintInBase64 lacks the ! non-null marker, which matches the constructor and
   * Builder: the three other variables are required. The selection set must list the same fields
   * as paymentFields below.
   */
  public static final String QUERY_DOCUMENT = "mutation createSubscriptionPayment($tariffId: ID!, $carId: ID!, $provider: PaymentProvider!, $fingerprintInBase64: String) {\n"
      + "  paymentForPenaltyChecksByCarSubscriptionCreate(input: {provider: $provider, carId: $carId, tariffId: $tariffId, fingerprintInBase64: $fingerprintInBase64}) {\n"
      + "    __typename\n"
      + "    formUrl\n"
      + "    callbackSuccessUrl\n"
      + "    callbackFailUrl\n"
      + "    paymentId\n"
      + "  }\n"
      + "}";

  /**
   * Returned by name(); it equals the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "createSubscriptionPayment";
    }
  };

  /**
   * Built once in the constructor and never reassigned, so an instance always sends the same
   * variable values.
   */
  private final CreateSubscriptionPaymentMutation.Variables variables;

  /**
   * fingerprintInBase64 must itself be a non-null Input. Pass Input.absent() to leave the variable
   * out of the request.
   */
  public CreateSubscriptionPaymentMutation(@NotNull String tariffId, @NotNull String carId,
      @NotNull PaymentProvider provider, @NotNull Input<String> fingerprintInBase64) {
    Utils.checkNotNull(tariffId, "tariffId == null");
    Utils.checkNotNull(carId, "carId == null");
    Utils.checkNotNull(provider, "provider == null");
    Utils.checkNotNull(fingerprintInBase64, "fingerprintInBase64 == null");
    variables = new CreateSubscriptionPaymentMutation.Variables(tariffId, carId, provider, fingerprintInBase64);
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
  public CreateSubscriptionPaymentMutation.Data wrapData(CreateSubscriptionPaymentMutation.Data data) {
    return data;
  }

  @Override
  public CreateSubscriptionPaymentMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateSubscriptionPaymentMutation.Data> responseFieldMapper() {
    return new CreateSubscriptionPaymentMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * fingerprintInBase64 starts as absent, so the variable is omitted unless one of its setters is
   * called. The three ids have no default, and build() rejects any of them that is still null.
   */
  public static final class Builder {
    @NotNull private String tariffId;

    @NotNull private String carId;

    @NotNull private PaymentProvider provider;

    private Input<String> fingerprintInBase64 = Input.absent();

    Builder() {
    }

    public Builder tariffId(@NotNull String tariffId) {
      this.tariffId = tariffId;
      return this;
    }

    public Builder carId(@NotNull String carId) {
      this.carId = carId;
      return this;
    }

    public Builder provider(@NotNull PaymentProvider provider) {
      this.provider = provider;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null, so passing null sends an
     * explicit null rather than omitting the variable.
     */
    public Builder fingerprintInBase64(@Nullable String fingerprintInBase64) {
      this.fingerprintInBase64 = Input.fromNullable(fingerprintInBase64);
      return this;
    }

    public Builder fingerprintInBase64Input(@NotNull Input<String> fingerprintInBase64) {
      this.fingerprintInBase64 = Utils.checkNotNull(fingerprintInBase64, "fingerprintInBase64 == null");
      return this;
    }

    /**
     * These checks run again in the constructor; here they catch a required setter that was never
     * called before the object is created.
     */
    public CreateSubscriptionPaymentMutation build() {
      Utils.checkNotNull(tariffId, "tariffId == null");
      Utils.checkNotNull(carId, "carId == null");
      Utils.checkNotNull(provider, "provider == null");
      return new CreateSubscriptionPaymentMutation(tariffId, carId, provider, fingerprintInBase64);
    }
  }

  /**
   * Holds the payment object returned by the mutation. formUrl and both callback URLs may be null,
   * while __typename and paymentId are required and the constructor rejects null for them.
   */
  public static class PaymentForPenaltyChecksByCarSubscriptionCreate {
    /**
     * Entries 0 to 4 are addressed by index in marshaller() and Mapper.map(), so reordering them
     * means updating both. The fourth argument marks a field as optional, which is true only for
     * the three URLs. paymentId is read through the ID custom type but surfaces as a String.
     */
    static final ResponseField[] paymentFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("formUrl", "formUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("callbackSuccessUrl", "callbackSuccessUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("callbackFailUrl", "callbackFailUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("paymentId", "paymentId", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String typename;

    @Nullable
    final String formUrl;

    @Nullable
    final String callbackSuccessUrl;

    @Nullable
    final String callbackFailUrl;

    @NotNull
    final String paymentId;

    /**
     * Lazily filled caches, marked transient and volatile. Two threads may compute the same value
     * at once, which gives the same result because every field they depend on is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PaymentForPenaltyChecksByCarSubscriptionCreate(@NotNull String typename, @Nullable String formUrl,
        @Nullable String callbackSuccessUrl, @Nullable String callbackFailUrl,
        @NotNull String paymentId) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.formUrl = formUrl;
      this.callbackSuccessUrl = callbackSuccessUrl;
      this.callbackFailUrl = callbackFailUrl;
      this.paymentId = Utils.checkNotNull(paymentId, "paymentId == null");
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @Nullable
    public String formUrl() {
      return this.formUrl;
    }

    @Nullable
    public String callbackSuccessUrl() {
      return this.callbackSuccessUrl;
    }

    @Nullable
    public String callbackFailUrl() {
      return this.callbackFailUrl;
    }

    @NotNull
    public String paymentId() {
      return this.paymentId;
    }

    /**
     * Writes the fields in paymentFields order. paymentId needs the cast because writeCustom takes
     * a CustomTypeField.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(paymentFields[0], typename);
          writer.writeString(paymentFields[1], formUrl);
          writer.writeString(paymentFields[2], callbackSuccessUrl);
          writer.writeString(paymentFields[3], callbackFailUrl);
          writer.writeCustom((ResponseField.CustomTypeField) paymentFields[4], paymentId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PaymentForPenaltyChecksByCarSubscriptionCreate{"
          + "__typename=" + typename + ", "
          + "formUrl=" + formUrl + ", "
          + "callbackSuccessUrl=" + callbackSuccessUrl + ", "
          + "callbackFailUrl=" + callbackFailUrl + ", "
          + "paymentId=" + paymentId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PaymentForPenaltyChecksByCarSubscriptionCreate) {
        PaymentForPenaltyChecksByCarSubscriptionCreate that = (PaymentForPenaltyChecksByCarSubscriptionCreate) o;
        return this.typename.equals(that.typename)
         && ((this.formUrl == null) ? (that.formUrl == null) : this.formUrl.equals(that.formUrl))
         && ((this.callbackSuccessUrl == null) ? (that.callbackSuccessUrl == null) : this.callbackSuccessUrl.equals(that.callbackSuccessUrl))
         && ((this.callbackFailUrl == null) ? (that.callbackFailUrl == null) : this.callbackFailUrl.equals(that.callbackFailUrl))
         && this.paymentId.equals(that.paymentId);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (formUrl == null) ? 0 : formUrl.hashCode();
        h *= 1000003;
        h ^= (callbackSuccessUrl == null) ? 0 : callbackSuccessUrl.hashCode();
        h *= 1000003;
        h ^= (callbackFailUrl == null) ? 0 : callbackFailUrl.hashCode();
        h *= 1000003;
        h ^= paymentId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the fields in paymentFields order. If __typename or paymentId comes back null, the
     * constructor throws instead of building a partial object.
     */
    public static final class Mapper implements ResponseFieldMapper<PaymentForPenaltyChecksByCarSubscriptionCreate> {
      @Override
      public PaymentForPenaltyChecksByCarSubscriptionCreate map(ResponseReader reader) {
        final String typename = reader.readString(paymentFields[0]);
        final String formUrl = reader.readString(paymentFields[1]);
        final String callbackSuccessUrl = reader.readString(paymentFields[2]);
        final String callbackFailUrl = reader.readString(paymentFields[3]);
        final String paymentId = reader.readCustomType((ResponseField.CustomTypeField) paymentFields[4]);
        return new PaymentForPenaltyChecksByCarSubscriptionCreate(typename, formUrl, callbackSuccessUrl, callbackFailUrl, paymentId);
      }
    }
  }

  /**
   * Top-level response holder. payment is null when the server returns null for the mutation
   * field, which dataFields marks as optional.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map states that each input field comes from the operation variable of the same
     * name, mirroring the input object in QUERY_DOCUMENT. This lets the runtime resolve the
     * arguments against Variables.valueMap().
     */
    static final ResponseField[] dataFields = {
      ResponseField.forObject("paymentForPenaltyChecksByCarSubscriptionCreate", "paymentForPenaltyChecksByCarSubscriptionCreate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(4)
          .put("provider", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "provider")
          .build())
          .put("carId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "carId")
          .build())
          .put("tariffId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "tariffId")
          .build())
          .put("fingerprintInBase64", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "fingerprintInBase64")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final PaymentForPenaltyChecksByCarSubscriptionCreate payment;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable PaymentForPenaltyChecksByCarSubscriptionCreate payment) {
      this.payment = payment;
    }

    @Nullable
    public PaymentForPenaltyChecksByCarSubscriptionCreate paymentForPenaltyChecksByCarSubscriptionCreate() {
      return this.payment;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null payment is written as a null object rather than by calling marshaller() on it.
          writer.writeObject(dataFields[0], payment != null ? payment.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "paymentForPenaltyChecksByCarSubscriptionCreate=" + payment
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateSubscriptionPaymentMutation.Data) {
        CreateSubscriptionPaymentMutation.Data that = (CreateSubscriptionPaymentMutation.Data) o;
        return ((this.payment == null) ? (that.payment == null) : this.payment.equals(that.payment));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (payment == null) ? 0 : payment.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The nested mapper is created once per Data.Mapper and reused for every read.
     */
    public static final class Mapper implements ResponseFieldMapper<CreateSubscriptionPaymentMutation.Data> {
      final PaymentForPenaltyChecksByCarSubscriptionCreate.Mapper paymentMapper = new PaymentForPenaltyChecksByCarSubscriptionCreate.Mapper();

      @Override
      public CreateSubscriptionPaymentMutation.Data map(ResponseReader reader) {
        final PaymentForPenaltyChecksByCarSubscriptionCreate payment = reader.readObject(dataFields[0], new ResponseReader.ObjectReader<PaymentForPenaltyChecksByCarSubscriptionCreate>() {
          @Override
          public PaymentForPenaltyChecksByCarSubscriptionCreate read(ResponseReader reader) {
            return paymentMapper.map(reader);
          }
        });
        return new CreateSubscriptionPaymentMutation.Data(payment);
      }
    }
  }

  /**
   * Keeps each value twice: as typed fields for marshaller(), and in valueMap in the order
   * tariffId, carId, provider, fingerprintInBase64.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String tariffId;

    @NotNull
    private final String carId;

    @NotNull
    private final PaymentProvider provider;

    private final Input<String> fingerprintInBase64;

    /**
     * transient keeps the map out of Java serialization. LinkedHashMap preserves insertion order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String tariffId, @NotNull String carId, @NotNull PaymentProvider provider,
        Input<String> fingerprintInBase64) {
      this.tariffId = tariffId;
      this.carId = carId;
      this.provider = provider;
      this.fingerprintInBase64 = fingerprintInBase64;
      this.valueMap.put("tariffId", tariffId);
      this.valueMap.put("carId", carId);
      this.valueMap.put("provider", provider);
      // An absent Input leaves the key out entirely, while a defined Input adds the key even when
      // its value is null.
      if (fingerprintInBase64.defined) {
        this.valueMap.put("fingerprintInBase64", fingerprintInBase64.value);
      }
    }

    @NotNull
    public String tariffId() {
      return tariffId;
    }

    @NotNull
    public String carId() {
      return carId;
    }

    @NotNull
    public PaymentProvider provider() {
      return provider;
    }

    public Input<String> fingerprintInBase64() {
      return fingerprintInBase64;
    }

    /**
     * Returns a read-only view over the backing map, which is filled only in the constructor.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Both ids are written with the ID custom type, matching their ID! declarations.
          // provider is sent as the string from rawValue().
          writer.writeCustom("tariffId", CustomType.ID, tariffId);
          writer.writeCustom("carId", CustomType.ID, carId);
          writer.writeString("provider", provider.rawValue());
          // Mirrors valueMap: an absent fingerprint is not written, and a defined null is written
          // as null.
          if (fingerprintInBase64.defined) {
            writer.writeString("fingerprintInBase64", fingerprintInBase64.value);
          }
        }
      };
    }
  }
}

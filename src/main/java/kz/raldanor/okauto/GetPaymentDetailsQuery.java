/*
 * Defines a GraphQL query that fetches one payment by an id string and turns the response into
 * immutable value objects. A caller builds the query through the constructor or Builder, which
 * stores the id in Variables. The Apollo runtime sends QUERY_DOCUMENT with those variables, and
 * the mapper from responseFieldMapper() reads the payment object through Payment.Mapper. Data and
 * Payment each keep a static responseFields array, and their Mapper and marshaller read and write
 * fields by index into it, so all three must stay in the same order. Payment's constructor rejects
 * null for every non-null reference field, so a response lacking one fails while it is being
 * mapped.
 */
package kz.raldanor.okauto;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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

import kz.raldanor.okauto.type.Currency;
import kz.raldanor.okauto.type.CustomType;
import kz.raldanor.okauto.type.PaymentDirection;
import kz.raldanor.okauto.type.PaymentProvider;
import kz.raldanor.okauto.type.PaymentStatus;
import kz.raldanor.okauto.type.PaymentType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Uses Data as both the raw and the wrapped result type, because wrapData returns its argument
 * unchanged. The only instance state is the Variables built from the id, set once in the
 * constructor.
 */
@SuppressWarnings("NullableProblems")
public final class GetPaymentDetailsQuery implements Query<GetPaymentDetailsQuery.Data, GetPaymentDetailsQuery.Data, GetPaymentDetailsQuery.Variables> {
  /**
   * Opaque identifier that operationId() reports. It is a fixed constant that is not computed from
   * QUERY_DOCUMENT here, so editing the query text leaves it unchanged.
   */
  public static final String OPERATION_ID = "bee1189d7dd01ce5868f459a93a27b348871e7ec43cab1fb84923022d9725b64";

  /**
   * Text sent to the server. The fields under payment are listed in the same order as
   * Payment.responseFields, and $id is declared non-null (String!), which matches the null check
   * in the constructor.
   */
  public static final String QUERY_DOCUMENT = "query getPaymentDetails($id: String!) {\n"
      + "  payment(id: $id) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    createdAt\n"
      + "    updatedAt\n"
      + "    amountInCents\n"
      + "    feeInCents\n"
      + "    repaymentFeeInCents\n"
      + "    currency\n"
      + "    currencyRate\n"
      + "    type\n"
      + "    direction\n"
      + "    provider\n"
      + "    formattedProvider\n"
      + "    formattedPaymentSystem\n"
      + "    status\n"
      + "    paidAmount\n"
      + "    paidAt\n"
      + "    refundedAt\n"
      + "    rawData\n"
      + "    externalId\n"
      + "    description\n"
      + "    errorCode\n"
      + "    errorMessage\n"
      + "  }\n"
      + "}";

  /**
   * One shared instance returned by name(). Its string matches the operation name written in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getPaymentDetails";
    }
  };

  private final GetPaymentDetailsQuery.Variables variables;

  /**
   * Throws before building Variables if id is null, so variables() always carries an id.
   */
  public GetPaymentDetailsQuery(@NotNull String id) {
    Utils.checkNotNull(id, "id == null");
    variables = new GetPaymentDetailsQuery.Variables(id);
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
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public GetPaymentDetailsQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call. Each mapper creates its own Payment.Mapper, so parsing
   * one response shares no mapper instance with another.
   */
  @Override
  public ResponseFieldMapper<GetPaymentDetailsQuery.Data> responseFieldMapper() {
    return new GetPaymentDetailsQuery.Data.Mapper();
  }

  /**
   * The raw and wrapped types are the same, so the parsed data is passed through as is.
   */
  @Override
  public GetPaymentDetailsQuery.Data wrapData(GetPaymentDetailsQuery.Data data) {
    return data;
  }

  /**
   * Starts an empty Builder. build() fails unless id() has been given a non-null value.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the id before the query is built. The field starts out null despite its annotation,
   * which is why build() checks it again.
   */
  public static final class Builder {
    private @NotNull String id;

    Builder() {
    }

    /**
     * Returns this builder so calls can be chained. A null passed here is caught only later, by
     * build().
     */
    public Builder id(@NotNull String id) {
      this.id = id;
      return this;
    }

    /**
     * Throws if id was never set or was set to null. Otherwise it delegates to the public
     * constructor, which repeats the same check.
     */
    public GetPaymentDetailsQuery build() {
      Utils.checkNotNull(id, "id == null");
      return new GetPaymentDetailsQuery(id);
    }
  }

  /**
   * Root of the response: it wraps the single payment object, which may be null because that field
   * is declared optional.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the top-level payment field. Its id argument is bound to the operation variable
     * named id, not to a literal, and the true flag marks the field optional, so a null payment is
     * accepted.
     */
    static final ResponseField[] responseFields = new ResponseField[] {
      ResponseField.forObject("payment", "payment", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Payment payment;

    /**
     * Together with the two fields below, this caches derived values. Because payment is final,
     * two threads that compute a value at the same time store the same result.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Stores payment without a null check, matching the optional payment field.
     */
    public Data(@Nullable Payment payment) {
      this.payment = payment;
    }

    public @Nullable Payment payment() {
      return this.payment;
    }

    /**
     * Writes payment back through the writer. When there is no payment, it passes null in place of
     * a nested marshaller.
     */
    @SuppressWarnings("ConstantConditions")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject(responseFields[0], payment != null ? payment.marshaller() : null);
        }
      };
    }

    /**
     * Built on the first call and cached, so later calls return the same string.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "payment=" + payment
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
        // Two Data objects are equal when both payments are null, or when the payments are equal
        // by Payment.equals.
        return (this.payment == null) ? (that.payment == null) : this.payment.equals(that.payment);
      }
      return false;
    }

    /**
     * Starts h at 1, multiplies it by 1000003 and XORs in the payment hash, using 0 for a null
     * payment. With no payment this gives 1 * 1000003 ^ 0 = 1000003. The separate memoized flag
     * lets a computed hash of 0 stay cached instead of being recomputed.
     */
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
     * Turns the top-level response into Data. The nested Payment.Mapper is created once for each
     * Data.Mapper and reused on every read.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Payment.Mapper paymentMapper = new Payment.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject hands the nested payment object to this ObjectReader, which leaves the field
        // reading to paymentMapper. The result may be null because the field is optional, and it
        // goes into Data unchanged.
        final Payment payment = reader.readObject(responseFields[0], new ResponseReader.ObjectReader<Payment>() {
          @Override
          public Payment read(ResponseReader reader) {
            return paymentMapper.map(reader);
          }
        });
        return new Data(payment);
      }
    }
  }

  /**
   * Immutable record of one payment from the response. Amounts are in integer cents, timestamps
   * and raw data are kept as strings, and currency, type, direction, provider and status are
   * enums.
   */
  public static class Payment {
    static final ResponseField[] responseFields = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("amountInCents", "amountInCents", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("feeInCents", "feeInCents", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("repaymentFeeInCents", "repaymentFeeInCents", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("currency", "currency", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("currencyRate", "currencyRate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("direction", "direction", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("provider", "provider", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("formattedProvider", "formattedProvider", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("formattedPaymentSystem", "formattedPaymentSystem", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("paidAmount", "paidAmount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("paidAt", "paidAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("refundedAt", "refundedAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("rawData", "rawData", null, false, CustomType.JSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("externalId", "externalId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("errorCode", "errorCode", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("errorMessage", "errorMessage", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String typename;

    final @NotNull String id;

    final @NotNull String createdAt;

    final @NotNull String updatedAt;

    /**
     * amountInCents and feeInCents are primitive ints and cannot hold null. A null sent from the
     * server fails when Mapper unboxes it.
     */
    final int amountInCents;

    final int feeInCents;

    final @Nullable Integer repaymentFeeInCents;

    final @NotNull Currency currency;

    /**
     * Plain double that equals() compares bit for bit, not with ==.
     */
    final double currencyRate;

    final @NotNull PaymentType type;

    final @NotNull PaymentDirection direction;

    final @NotNull PaymentProvider provider;

    final @NotNull String formattedProvider;

    final @Nullable String formattedPaymentSystem;

    final @NotNull PaymentStatus status;

    final @Nullable Integer paidAmount;

    /**
     * paidAt and refundedAt are optional DATETIME values kept as unparsed strings. They are null
     * when the response has no value for them.
     */
    final @Nullable String paidAt;

    final @Nullable String refundedAt;

    /**
     * JSON custom value kept as a string. It is not parsed here, and toString() prints it in full.
     */
    final @NotNull String rawData;

    final @Nullable String externalId;

    final @NotNull String description;

    final @NotNull String errorCode;

    final @Nullable String errorMessage;

    /**
     * Together with the two fields below, these are lazily filled caches. Every field they depend
     * on is final, so a value computed twice comes out the same.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Payment(@NotNull String __typename, @NotNull String id, @NotNull String createdAt,
        @NotNull String updatedAt, int amountInCents, int feeInCents,
        @Nullable Integer repaymentFeeInCents, @NotNull Currency currency, double currencyRate,
        @NotNull PaymentType type, @NotNull PaymentDirection direction,
        @NotNull PaymentProvider provider, @NotNull String formattedProvider,
        @Nullable String formattedPaymentSystem, @NotNull PaymentStatus status,
        @Nullable Integer paidAmount, @Nullable String paidAt, @Nullable String refundedAt,
        @NotNull String rawData, @Nullable String externalId, @NotNull String description,
        @NotNull String errorCode, @Nullable String errorMessage) {
      this.typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.createdAt = Utils.checkNotNull(createdAt, "createdAt == null");
      this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
      this.amountInCents = amountInCents;
      this.feeInCents = feeInCents;
      this.repaymentFeeInCents = repaymentFeeInCents;
      this.currency = Utils.checkNotNull(currency, "currency == null");
      this.currencyRate = currencyRate;
      this.type = Utils.checkNotNull(type, "type == null");
      this.direction = Utils.checkNotNull(direction, "direction == null");
      this.provider = Utils.checkNotNull(provider, "provider == null");
      this.formattedProvider = Utils.checkNotNull(formattedProvider, "formattedProvider == null");
      this.formattedPaymentSystem = formattedPaymentSystem;
      this.status = Utils.checkNotNull(status, "status == null");
      this.paidAmount = paidAmount;
      this.paidAt = paidAt;
      this.refundedAt = refundedAt;
      this.rawData = Utils.checkNotNull(rawData, "rawData == null");
      this.externalId = externalId;
      this.description = Utils.checkNotNull(description, "description == null");
      this.errorCode = Utils.checkNotNull(errorCode, "errorCode == null");
      this.errorMessage = errorMessage;
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @NotNull String createdAt() {
      return this.createdAt;
    }

    public @NotNull String updatedAt() {
      return this.updatedAt;
    }

    public int amountInCents() {
      return this.amountInCents;
    }

    public int feeInCents() {
      return this.feeInCents;
    }

    public @Nullable Integer repaymentFeeInCents() {
      return this.repaymentFeeInCents;
    }

    public @NotNull Currency currency() {
      return this.currency;
    }

    public double currencyRate() {
      return this.currencyRate;
    }

    public @NotNull PaymentType type() {
      return this.type;
    }

    public @NotNull PaymentDirection direction() {
      return this.direction;
    }

    public @NotNull PaymentProvider provider() {
      return this.provider;
    }

    public @NotNull String formattedProvider() {
      return this.formattedProvider;
    }

    public @Nullable String formattedPaymentSystem() {
      return this.formattedPaymentSystem;
    }

    public @NotNull PaymentStatus status() {
      return this.status;
    }

    public @Nullable Integer paidAmount() {
      return this.paidAmount;
    }

    public @Nullable String paidAt() {
      return this.paidAt;
    }

    public @Nullable String refundedAt() {
      return this.refundedAt;
    }

    public @NotNull String rawData() {
      return this.rawData;
    }

    public @Nullable String externalId() {
      return this.externalId;
    }

    public @NotNull String description() {
      return this.description;
    }

    public @NotNull String errorCode() {
      return this.errorCode;
    }

    public @Nullable String errorMessage() {
      return this.errorMessage;
    }

    /**
     * Writes each field at the index it has in responseFields. Enums are written as their
     * rawValue() strings. The CustomTypeField casts hold because indices 1, 2, 3, 16, 17 and 18
     * were created with forCustomType.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(responseFields[0], typename);
          writer.writeCustom((ResponseField.CustomTypeField) responseFields[1], id);
          writer.writeCustom((ResponseField.CustomTypeField) responseFields[2], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) responseFields[3], updatedAt);
          writer.writeInt(responseFields[4], amountInCents);
          writer.writeInt(responseFields[5], feeInCents);
          // Nullable Integer fields are passed through as they are, so a missing fee or paid
          // amount is written as null.
          writer.writeInt(responseFields[6], repaymentFeeInCents);
          // Dereferences the enum with no null check, relying on the constructor having already
          // rejected a null currency; the same holds for type, direction, provider and status
          // below.
          writer.writeString(responseFields[7], currency.rawValue());
          writer.writeDouble(responseFields[8], currencyRate);
          writer.writeString(responseFields[9], type.rawValue());
          writer.writeString(responseFields[10], direction.rawValue());
          writer.writeString(responseFields[11], provider.rawValue());
          writer.writeString(responseFields[12], formattedProvider);
          writer.writeString(responseFields[13], formattedPaymentSystem);
          writer.writeString(responseFields[14], status.rawValue());
          writer.writeInt(responseFields[15], paidAmount);
          writer.writeCustom((ResponseField.CustomTypeField) responseFields[16], paidAt);
          writer.writeCustom((ResponseField.CustomTypeField) responseFields[17], refundedAt);
          writer.writeCustom((ResponseField.CustomTypeField) responseFields[18], rawData);
          writer.writeString(responseFields[19], externalId);
          writer.writeString(responseFields[20], description);
          writer.writeString(responseFields[21], errorCode);
          writer.writeString(responseFields[22], errorMessage);
        }
      };
    }

    /**
     * Cached on the first call. It includes all 23 fields, rawData and errorMessage among them, so
     * the string can be long.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Payment{"
          + "__typename=" + typename + ", "
          + "id=" + id + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "amountInCents=" + amountInCents + ", "
          + "feeInCents=" + feeInCents + ", "
          + "repaymentFeeInCents=" + repaymentFeeInCents + ", "
          + "currency=" + currency + ", "
          + "currencyRate=" + currencyRate + ", "
          + "type=" + type + ", "
          + "direction=" + direction + ", "
          + "provider=" + provider + ", "
          + "formattedProvider=" + formattedProvider + ", "
          + "formattedPaymentSystem=" + formattedPaymentSystem + ", "
          + "status=" + status + ", "
          + "paidAmount=" + paidAmount + ", "
          + "paidAt=" + paidAt + ", "
          + "refundedAt=" + refundedAt + ", "
          + "rawData=" + rawData + ", "
          + "externalId=" + externalId + ", "
          + "description=" + description + ", "
          + "errorCode=" + errorCode + ", "
          + "errorMessage=" + errorMessage
          + "}";
      }
      return $toString;
    }

    /**
     * Compares all 23 fields: ints with ==, non-null references with equals, and nullable ones
     * treating two nulls as equal. currencyRate is compared through Double.doubleToLongBits, so
     * two NaN rates are equal while 0.0 and -0.0 are not, which matches the Double hash used in
     * hashCode().
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Payment) {
        Payment that = (Payment) o;
        return this.typename.equals(that.typename)
         && this.id.equals(that.id)
         && this.createdAt.equals(that.createdAt)
         && this.updatedAt.equals(that.updatedAt)
         && this.amountInCents == that.amountInCents
         && this.feeInCents == that.feeInCents
         && ((this.repaymentFeeInCents == null) ? (that.repaymentFeeInCents == null) : this.repaymentFeeInCents.equals(that.repaymentFeeInCents))
         && this.currency.equals(that.currency)
         && Double.doubleToLongBits(this.currencyRate) == Double.doubleToLongBits(that.currencyRate)
         && this.type.equals(that.type)
         && this.direction.equals(that.direction)
         && this.provider.equals(that.provider)
         && this.formattedProvider.equals(that.formattedProvider)
         && ((this.formattedPaymentSystem == null) ? (that.formattedPaymentSystem == null) : this.formattedPaymentSystem.equals(that.formattedPaymentSystem))
         && this.status.equals(that.status)
         && ((this.paidAmount == null) ? (that.paidAmount == null) : this.paidAmount.equals(that.paidAmount))
         && ((this.paidAt == null) ? (that.paidAt == null) : this.paidAt.equals(that.paidAt))
         && ((this.refundedAt == null) ? (that.refundedAt == null) : this.refundedAt.equals(that.refundedAt))
         && this.rawData.equals(that.rawData)
         && ((this.externalId == null) ? (that.externalId == null) : this.externalId.equals(that.externalId))
         && this.description.equals(that.description)
         && this.errorCode.equals(that.errorCode)
         && ((this.errorMessage == null) ? (that.errorMessage == null) : this.errorMessage.equals(that.errorMessage));
      }
      return false;
    }

    /**
     * Uses the same multiply-by-1000003-then-XOR chain as Data, once for each field in declaration
     * order, with nullable fields adding 0 when null. The first step gives h = 1000003 ^
     * typename.hashCode(). int overflow simply wraps around.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= createdAt.hashCode();
        h *= 1000003;
        h ^= updatedAt.hashCode();
        h *= 1000003;
        // XORs the int value in directly, which is the same as Integer.hashCode of that value.
        h ^= amountInCents;
        h *= 1000003;
        h ^= feeInCents;
        h *= 1000003;
        h ^= (repaymentFeeInCents == null) ? 0 : repaymentFeeInCents.hashCode();
        h *= 1000003;
        h ^= currency.hashCode();
        h *= 1000003;
        // Double.hashCode is derived from doubleToLongBits, so it agrees with the comparison in
        // equals().
        h ^= Double.valueOf(currencyRate).hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= direction.hashCode();
        h *= 1000003;
        h ^= provider.hashCode();
        h *= 1000003;
        h ^= formattedProvider.hashCode();
        h *= 1000003;
        h ^= (formattedPaymentSystem == null) ? 0 : formattedPaymentSystem.hashCode();
        h *= 1000003;
        h ^= status.hashCode();
        h *= 1000003;
        h ^= (paidAmount == null) ? 0 : paidAmount.hashCode();
        h *= 1000003;
        h ^= (paidAt == null) ? 0 : paidAt.hashCode();
        h *= 1000003;
        h ^= (refundedAt == null) ? 0 : refundedAt.hashCode();
        h *= 1000003;
        h ^= rawData.hashCode();
        h *= 1000003;
        h ^= (externalId == null) ? 0 : externalId.hashCode();
        h *= 1000003;
        h ^= description.hashCode();
        h *= 1000003;
        h ^= errorCode.hashCode();
        h *= 1000003;
        h ^= (errorMessage == null) ? 0 : errorMessage.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads all 23 fields in responseFields order, then converts the enum strings before
     * constructing Payment.
     */
    public static final class Mapper implements ResponseFieldMapper<Payment> {
      @Override
      public Payment map(ResponseReader reader) {
        final String __typename = reader.readString(responseFields[0]);
        // The cast assumes the custom type adapter for ID yields a String. Any other type throws
        // ClassCastException here, and the same applies to the DATETIME and JSON reads below.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) responseFields[1]);
        final String createdAt = (String) reader.readCustomType((ResponseField.CustomTypeField) responseFields[2]);
        final String updatedAt = (String) reader.readCustomType((ResponseField.CustomTypeField) responseFields[3]);
        // readInt returns an Integer, and assigning it to an int unboxes it. A null amount
        // therefore throws NullPointerException here, before the constructor runs.
        final int amountInCents = reader.readInt(responseFields[4]);
        final int feeInCents = reader.readInt(responseFields[5]);
        final Integer repaymentFeeInCents = reader.readInt(responseFields[6]);
        final String currency = reader.readString(responseFields[7]);
        // readDouble result is unboxed the same way, so a null currencyRate also throws at this
        // line.
        final double currencyRate = reader.readDouble(responseFields[8]);
        final String type = reader.readString(responseFields[9]);
        final String direction = reader.readString(responseFields[10]);
        final String provider = reader.readString(responseFields[11]);
        final String formattedProvider = reader.readString(responseFields[12]);
        final String formattedPaymentSystem = reader.readString(responseFields[13]);
        final String status = reader.readString(responseFields[14]);
        final Integer paidAmount = reader.readInt(responseFields[15]);
        final String paidAt = (String) reader.readCustomType((ResponseField.CustomTypeField) responseFields[16]);
        final String refundedAt = (String) reader.readCustomType((ResponseField.CustomTypeField) responseFields[17]);
        final String rawData = (String) reader.readCustomType((ResponseField.CustomTypeField) responseFields[18]);
        final String externalId = reader.readString(responseFields[19]);
        final String description = reader.readString(responseFields[20]);
        final String errorCode = reader.readString(responseFields[21]);
        final String errorMessage = reader.readString(responseFields[22]);
        // Each enum string is converted through its type's safeValueOf only when it is non-null. A
        // null is passed on as null, and the constructor's check then rejects it.
        return new Payment(__typename, id, createdAt, updatedAt, amountInCents, feeInCents, repaymentFeeInCents, currency != null ? Currency.safeValueOf(currency) : null, currencyRate, type != null ? PaymentType.safeValueOf(type) : null, direction != null ? PaymentDirection.safeValueOf(direction) : null, provider != null ? PaymentProvider.safeValueOf(provider) : null, formattedProvider, formattedPaymentSystem, status != null ? PaymentStatus.safeValueOf(status) : null, paidAmount, paidAt, refundedAt, rawData, externalId, description, errorCode, errorMessage);
      }
    }
  }

  /**
   * Holds the single id variable both as a field and in an insertion-ordered map keyed by its
   * GraphQL name.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String id;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

    /**
     * Does not check id itself. The query constructor checks id before calling this.
     */
    Variables(@NotNull String id) {
      this.id = id;
      this.valueMap.put("id", id);
    }

    public @NotNull String id() {
      return id;
    }

    /**
     * Returns a read-only view of the map, so callers cannot add or change variables through it.
     */
    @Override public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Serializes the variable under the name id, matching $id in QUERY_DOCUMENT.
     */
    @Override public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("id", id);
        }
      };
    }
  }
}

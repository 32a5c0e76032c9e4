/*
 * Builds and decodes the PenaltyCommission GraphQL query, which asks the server to calculate a
 * commission for paying a set of penalties under one check, optionally for a given payment
 * provider. Callers create an instance through the constructor or the Builder. The instance keeps
 * an immutable Variables object that serializes checkId, penaltyIds and provider for the request.
 * The client sends QUERY_DOCUMENT or OPERATION_ID with those variables, then uses
 * responseFieldMapper to turn the reply into Data. Data wraps one PenaltyCommissionCalculate
 * holding amounts in cents and a repayment channel, and both can be written back out through their
 * marshallers.
 */
package kz.raldanor.okauto;

import com.apollographql.apollo.api.Input;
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
import java.util.List;
import java.util.Map;

import kz.raldanor.okauto.type.PaymentPenaltyRepaymentVia;
import kz.raldanor.okauto.type.PaymentProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PenaltyCommissionQuery implements Query<PenaltyCommissionQuery.Data, PenaltyCommissionQuery.Data, PenaltyCommissionQuery.Variables> {
  /**
   * Opaque identifier returned by operationId() for this operation.
   */
  public static final String OPERATION_ID = "4147c85f4fd0e22f823e23cae2a311567c509f3a09292d324ed923d03e1c828a";

  /**
   * The selection asks for __typename plus three fields, named and ordered as in
   * PenaltyCommissionCalculate.responseFields, which the mapper reads by index. checkId and
   * penaltyIds are required, while provider may be null or left out.
   */
  public static final String QUERY_DOCUMENT = "query PenaltyCommission($checkId: String!, $penaltyIds: [String!]!, $provider: PaymentProvider) {\n"
      + "  penaltyCommissionCalculate(input: {checkId: $checkId, penaltyIds: $penaltyIds, provider: $provider}) {\n"
      + "    __typename\n"
      + "    amountInCents\n"
      + "    commissionInCents\n"
      + "    repaymentVia\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "PenaltyCommission";
    }
  };

  private final PenaltyCommissionQuery.Variables variables;

  /**
   * All three arguments must be non-null. To leave provider out of the request, pass
   * Input.absent() rather than null, because a null Input fails the check here.
   */
  public PenaltyCommissionQuery(@NotNull String checkId, @NotNull List<String> penaltyIds,
      @NotNull Input<PaymentProvider> provider) {
    Utils.checkNotNull(checkId, "checkId == null");
    Utils.checkNotNull(penaltyIds, "penaltyIds == null");
    Utils.checkNotNull(provider, "provider == null");
    variables = new PenaltyCommissionQuery.Variables(checkId, penaltyIds, provider);
  }

  public static PenaltyCommissionQuery.Builder builder() {
    return new PenaltyCommissionQuery.Builder();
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

  /**
   * The query's result type and its data type are the same, so the parsed Data is returned
   * unchanged.
   */
  @Override
  public PenaltyCommissionQuery.Data wrapData(PenaltyCommissionQuery.Data data) {
    return data;
  }

  @Override
  public ResponseFieldMapper<PenaltyCommissionQuery.Data> responseFieldMapper() {
    // A fresh mapper is made on each call; it holds only a nested field mapper and no request
    // state.
    return new PenaltyCommissionQuery.Data.Mapper();
  }

  @Override
  public PenaltyCommissionQuery.Variables variables() {
    return variables;
  }

  public static final class Builder {
    /**
     * Starts as null despite the annotation, so build() throws until checkId(...) has been given a
     * value.
     */
    private @NotNull String checkId;

    private @NotNull List<String> penaltyIds;

    /**
     * Defaults to absent, so a query built without calling provider or providerInput omits the
     * provider variable entirely.
     */
    private Input<PaymentProvider> provider = Input.absent();

    Builder() {
    }

    public Builder checkId(@NotNull String checkId) {
      this.checkId = checkId;
      return this;
    }

    public Builder penaltyIds(@NotNull List<String> penaltyIds) {
      this.penaltyIds = penaltyIds;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null. So provider(null) sends
     * an explicit null, while never calling this setter leaves the variable absent.
     */
    public Builder provider(@Nullable PaymentProvider provider) {
      this.provider = Input.fromNullable(provider);
      return this;
    }

    public Builder providerInput(@NotNull Input<PaymentProvider> provider) {
      // The Input itself must be non-null; pass Input.absent() here to drop a provider set
      // earlier.
      this.provider = Utils.checkNotNull(provider, "provider == null");
      return this;
    }

    /**
     * Only checkId and penaltyIds need checking here, since provider always holds an Input because
     * of its default and the setter checks.
     */
    public PenaltyCommissionQuery build() {
      Utils.checkNotNull(checkId, "checkId == null");
      Utils.checkNotNull(penaltyIds, "penaltyIds == null");
      return new PenaltyCommissionQuery(checkId, penaltyIds, provider);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull String checkId;

    private final @NotNull List<String> penaltyIds;

    private final Input<PaymentProvider> provider;

    /**
     * Insertion-ordered map of variable names to raw values, filled once in the constructor. It is
     * transient, so it is not part of serialized state.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String checkId, @NotNull List<String> penaltyIds,
        Input<PaymentProvider> provider) {
      this.checkId = checkId;
      this.penaltyIds = penaltyIds;
      this.provider = provider;
      this.valueMap.put("checkId", checkId);
      this.valueMap.put("penaltyIds", penaltyIds);
      // An absent provider gets no key, while a defined null gets a provider key with a null
      // value. For example, Input.absent() gives a two-entry map and provider(null) gives three
      // entries.
      if (provider.defined) {
        this.valueMap.put("provider", provider.value);
      }
    }

    public @NotNull String checkId() {
      return checkId;
    }

    public @NotNull List<String> penaltyIds() {
      return penaltyIds;
    }

    public Input<PaymentProvider> provider() {
      return provider;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the map built in the constructor, so callers cannot add or remove
      // variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public com.apollographql.apollo.api.InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Emits the same variables as valueMap, except that the provider enum is turned into its
          // raw string.
          writer.writeString("checkId", checkId);
          writer.writeList("penaltyIds", new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Each id is written as a string item in list order; an empty list writes no items.
              for (String $item : penaltyIds) {
                listItemWriter.writeString($item);
              }
            }
          });
          if (provider.defined) {
            // Follows the valueMap rule: absent skips the field, a defined null writes a null
            // string, and otherwise the enum's rawValue is sent.
            writer.writeString("provider", provider.value != null ? provider.value.rawValue() : null);
          }
        }
      };
    }
  }

  public static class PenaltyCommissionCalculate {
    /**
     * Descriptors are used by index in the mapper and marshaller: 0 is __typename, 1
     * amountInCents, 2 commissionInCents and 3 repaymentVia. Each is declared non-optional by the
     * false argument.
     */
    static final ResponseField[] responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("amountInCents", "amountInCents", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("commissionInCents", "commissionInCents", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("repaymentVia", "repaymentVia", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String typename;

    /**
     * Holds the value as read by readInt, so it is limited to the Java int range.
     */
    final int amountInCents;

    final int commissionInCents;

    final @NotNull PaymentPenaltyRepaymentVia repaymentVia;

    /**
     * Lazy caches for toString and hashCode. The fields they derive from are final, so a second
     * computation by a racing thread yields the same value.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PenaltyCommissionCalculate(@NotNull String typename, int amountInCents,
        int commissionInCents, @NotNull PaymentPenaltyRepaymentVia repaymentVia) {
      // typename and repaymentVia are required, and a null for either throws here; the two int
      // fields have no null case.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.amountInCents = amountInCents;
      this.commissionInCents = commissionInCents;
      this.repaymentVia = Utils.checkNotNull(repaymentVia, "repaymentVia == null");
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public int amountInCents() {
      return this.amountInCents;
    }

    public int commissionInCents() {
      return this.commissionInCents;
    }

    public @NotNull PaymentPenaltyRepaymentVia repaymentVia() {
      return this.repaymentVia;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(responseFields[0], typename);
          writer.writeInt(responseFields[1], amountInCents);
          writer.writeInt(responseFields[2], commissionInCents);
          // The enum is written back by its rawValue, the same string form the Mapper reads.
          writer.writeString(responseFields[3], repaymentVia.rawValue());
        }
      };
    }

    @Override
    public String toString() {
      // The string is built once from the final fields and then reused.
      if ($toString == null) {
        $toString = "PenaltyCommissionCalculate{"
          + "__typename=" + typename + ", "
          + "amountInCents=" + amountInCents + ", "
          + "commissionInCents=" + commissionInCents + ", "
          + "repaymentVia=" + repaymentVia
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Compares all four fields: the ints by value, and typename and repaymentVia with equals.
      // Instances from separate responses with the same values are therefore equal.
      if (o instanceof PenaltyCommissionCalculate) {
        PenaltyCommissionCalculate that = (PenaltyCommissionCalculate) o;
        return this.typename.equals(that.typename)
         && this.amountInCents == that.amountInCents
         && this.commissionInCents == that.commissionInCents
         && this.repaymentVia.equals(that.repaymentVia);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The flag is set only after $hashCode is stored, and both are volatile. A thread that sees
      // the flag as true therefore reads the stored value.
      if (!$hashCodeMemoized) {
        // Starting from 1, the first multiply gives 1000003, which is then XORed with typename's
        // hash. The same multiply-then-XOR repeats for each remaining field in declaration order,
        // and int overflow simply wraps.
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= amountInCents;
        h *= 1000003;
        h ^= commissionInCents;
        h *= 1000003;
        h ^= repaymentVia.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PenaltyCommissionCalculate> {
      @Override
      public PenaltyCommissionQuery.PenaltyCommissionCalculate map(ResponseReader reader) {
        // Reads by responseFields index, so the order must match the selection in QUERY_DOCUMENT.
        final String __typename = reader.readString(responseFields[0]);
        final int amountInCents = reader.readInt(responseFields[1]);
        final int commissionInCents = reader.readInt(responseFields[2]);
        final String repaymentViaStr = reader.readString(responseFields[3]);
        // A null string gives a null repaymentVia, which the constructor below rejects with an
        // exception. A non-null string is resolved through PaymentPenaltyRepaymentVia.safeValueOf.
        final PaymentPenaltyRepaymentVia repaymentVia = repaymentViaStr != null ? PaymentPenaltyRepaymentVia.safeValueOf(repaymentViaStr) : null;
        return new PenaltyCommissionQuery.PenaltyCommissionCalculate(__typename, amountInCents, commissionInCents, repaymentVia);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * A single non-optional field. Its argument map links the input's checkId, penaltyIds and
     * provider entries to the variables of the same names, each marked with kind Variable and
     * naming the variable to substitute.
     */
    static final ResponseField[] responseFields = {
      ResponseField.forObject("penaltyCommissionCalculate", "penaltyCommissionCalculate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(3)
          .put("checkId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "checkId")
          .build())
          .put("penaltyIds", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "penaltyIds")
          .build())
          .put("provider", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "provider")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull PenaltyCommissionQuery.PenaltyCommissionCalculate penaltyCommissionCalculate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull PenaltyCommissionQuery.PenaltyCommissionCalculate penaltyCommissionCalculate) {
      // The result must contain the calculation object; a null here throws.
      this.penaltyCommissionCalculate = Utils.checkNotNull(penaltyCommissionCalculate, "penaltyCommissionCalculate == null");
    }

    public @NotNull PenaltyCommissionQuery.PenaltyCommissionCalculate penaltyCommissionCalculate(
        ) {
      return this.penaltyCommissionCalculate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Delegates to the nested object's marshaller, so its four fields are written under this
          // one object field.
          writer.writeObject(responseFields[0], penaltyCommissionCalculate.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "penaltyCommissionCalculate=" + penaltyCommissionCalculate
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
        return this.penaltyCommissionCalculate.equals(that.penaltyCommissionCalculate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With one field, the hash is 1000003 XOR the nested object's hash code.
        h ^= penaltyCommissionCalculate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for each object it reads.
       */
      final PenaltyCommissionQuery.PenaltyCommissionCalculate.Mapper penaltyCommissionCalculateFieldMapper = new PenaltyCommissionQuery.PenaltyCommissionCalculate.Mapper();

      @Override
      public PenaltyCommissionQuery.Data map(ResponseReader reader) {
        // readObject hands a nested reader to the field mapper. The result goes straight to the
        // Data constructor, which throws if it is null.
        final PenaltyCommissionQuery.PenaltyCommissionCalculate penaltyCommissionCalculate = reader.readObject(responseFields[0], new ResponseReader.ObjectReader<PenaltyCommissionQuery.PenaltyCommissionCalculate>() {
          @Override
          public PenaltyCommissionQuery.PenaltyCommissionCalculate read(ResponseReader reader) {
            return penaltyCommissionCalculateFieldMapper.map(reader);
          }
        });
        return new PenaltyCommissionQuery.Data(penaltyCommissionCalculate);
      }
    }
  }
}

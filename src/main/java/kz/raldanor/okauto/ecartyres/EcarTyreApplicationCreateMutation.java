/*
 * Builds a GraphQL mutation that creates a tyre application from a client phone, a quantity, a
 * product ID and three optional client fields, and reads back the new application's typename and
 * id. Callers go through Builder or the constructor, which check the required values and pack all
 * six into Variables. Variables exposes them as a value map and as an input marshaller, and both
 * include an optional argument only when its Input is defined. On response, Data.Mapper hands the
 * nested object to EcarTyreApplicationCreate.Mapper, which hands its child to
 * EcarTyreApplication.Mapper, each reading by its own static FIELDS array. The response classes
 * are immutable, cache toString and hashCode after first use, and their marshallers write the same
 * fields back in FIELDS order.
 */
package kz.raldanor.okauto.ecartyres;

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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EcarTyreApplicationCreateMutation implements Mutation<EcarTyreApplicationCreateMutation.Data, EcarTyreApplicationCreateMutation.Data,
    EcarTyreApplicationCreateMutation.Variables> {
  /**
   * Returned unchanged by operationId(); one shared constant, so every instance of this mutation
   * reports the same identifier.
   */
  public static final String OPERATION_ID = "9a1e82dd6a33cbc424b5bab44d8e90a851039321ca05c0111aff4c20a9912b58";

  /**
   * Variable names declared here must match the keys used in Variables.valueMap and
   * Variables.marshaller, and the selected fields must match the FIELDS arrays below, since the
   * mappers read the response by those descriptors. The first three variables are marked non-null
   * (!), while the last three may be left out or sent as null.
   */
  public static final String QUERY_DOCUMENT = "mutation ecarTyreApplicationCreate($clientPhone: String!, $quantity: Int!, $productEcarId: ID!, $clientAddress: String, $clientCity: String, $clientName: String) {\n"
      + "  ecarTyreApplicationCreate(input: {clientPhone: $clientPhone, quantity: $quantity, productEcarId: $productEcarId, clientAddress: $clientAddress, clientCity: $clientCity, clientName: $clientName}) {\n"
      + "    __typename\n"
      + "    ecarTyreApplication {\n"
      + "      __typename\n"
      + "      id\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * A single anonymous instance shared by all mutations of this type and returned by name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ecarTyreApplicationCreate";
    }
  };

  private final EcarTyreApplicationCreateMutation.Variables variables;

  /**
   * Reference arguments are checked for null, but quantity is a primitive with no range check, so
   * 0 or a negative count passes through unchanged. Optional arguments must be Input objects,
   * never null; pass Input.absent() to leave one out.
   */
  public EcarTyreApplicationCreateMutation(@NotNull String clientPhone, int quantity,
      @NotNull String productEcarId, @NotNull Input<String> clientAddress,
      @NotNull Input<String> clientCity, @NotNull Input<String> clientName) {
    Utils.checkNotNull(clientPhone, "clientPhone == null");
    Utils.checkNotNull(productEcarId, "productEcarId == null");
    Utils.checkNotNull(clientAddress, "clientAddress == null");
    Utils.checkNotNull(clientCity, "clientCity == null");
    Utils.checkNotNull(clientName, "clientName == null");
    variables = new EcarTyreApplicationCreateMutation.Variables(clientPhone, quantity, productEcarId, clientAddress, clientCity, clientName);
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
   * Data serves as both the raw and the wrapped result type, so no conversion is needed and the
   * same object is returned.
   */
  @Override
  public EcarTyreApplicationCreateMutation.Data wrapData(EcarTyreApplicationCreateMutation.Data data) {
    return data;
  }

  @Override
  public EcarTyreApplicationCreateMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<EcarTyreApplicationCreateMutation.Data> responseFieldMapper() {
    // A fresh mapper per call; each mapper builds and keeps its own nested field mapper.
    return new EcarTyreApplicationCreateMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new EcarTyreApplicationCreateMutation.Builder();
  }

  /**
   * clientPhone and productEcarId start null and must be set before build(); quantity stays 0 if
   * never set; the optional inputs start absent, so unset ones are omitted from the variables.
   */
  public static final class Builder {
    private @org.jetbrains.annotations.NotNull String clientPhone;

    private int quantity;

    private @org.jetbrains.annotations.NotNull String productEcarId;

    private @NotNull Input<String> clientAddress = Input.absent();

    private @NotNull Input<String> clientCity = Input.absent();

    private @NotNull Input<String> clientName = Input.absent();

    Builder() {
    }

    public Builder clientPhone(@NotNull String clientPhone) {
      this.clientPhone = clientPhone;
      return this;
    }

    public Builder quantity(int quantity) {
      this.quantity = quantity;
      return this;
    }

    public Builder productEcarId(@NotNull String productEcarId) {
      this.productEcarId = productEcarId;
      return this;
    }

    /**
     * Wraps the value with Input.fromNullable, so whether a null here is sent or omitted follows
     * that method; clientAddressInput gives direct control, for example Input.absent() to omit the
     * argument.
     */
    public Builder clientAddress(@Nullable String clientAddress) {
      this.clientAddress = Input.fromNullable(clientAddress);
      return this;
    }

    /**
     * Sets the {@link Input} for optional argument clientAddress.
     */
    public Builder clientAddressInput(@NotNull Input<String> clientAddress) {
      // Rejects a null Input itself; the value inside the Input may still be null.
      this.clientAddress = Utils.checkNotNull(clientAddress, "clientAddress == null");
      return this;
    }

    public Builder clientCity(@Nullable String clientCity) {
      this.clientCity = Input.fromNullable(clientCity);
      return this;
    }

    /**
     * Sets the {@link Input} for optional argument clientCity.
     */
    public Builder clientCityInput(@NotNull Input<String> clientCity) {
      this.clientCity = Utils.checkNotNull(clientCity, "clientCity == null");
      return this;
    }

    public Builder clientName(@Nullable String clientName) {
      this.clientName = Input.fromNullable(clientName);
      return this;
    }

    /**
     * Sets the {@link Input} for optional argument clientName.
     */
    public Builder clientNameInput(@NotNull Input<String> clientName) {
      this.clientName = Utils.checkNotNull(clientName, "clientName == null");
      return this;
    }

    /**
     * Only the two required strings need checking here: the optional fields start absent and the
     * *Input setters reject null, so the constructor's Input checks cannot fail from this path.
     */
    public EcarTyreApplicationCreateMutation build() {
      Utils.checkNotNull(clientPhone, "clientPhone == null");
      Utils.checkNotNull(productEcarId, "productEcarId == null");
      return new EcarTyreApplicationCreateMutation(clientPhone, quantity, productEcarId, clientAddress, clientCity, clientName);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One nullable object field (the true flag) whose single "input" argument is a six-entry map;
     * each entry marks a value as a variable reference by name, to be resolved from this
     * operation's Variables rather than holding a literal.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
        ResponseField.forObject("ecarTyreApplicationCreate", "ecarTyreApplicationCreate", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", new UnmodifiableMapBuilder<String, Object>(6)
            .put("clientPhone", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "clientPhone")
            .build())
            .put("quantity", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "quantity")
            .build())
            .put("productEcarId", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "productEcarId")
            .build())
            .put("clientAddress", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "clientAddress")
            .build())
            .put("clientCity", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "clientCity")
            .build())
            .put("clientName", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "clientName")
            .build())
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null because FIELDS[0] is declared nullable; callers must check before dereferencing.
     */
    final @Nullable EcarTyreApplicationCreateMutation.EcarTyreApplicationCreate ecarTyreApplicationCreate;

    /**
     * The cache fields are transient so they are left out of Java serialization, and volatile so a
     * value cached by one thread is visible to others; two threads may both compute it, but the
     * results are equal.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash of 0 could not be told apart from "not yet
     * computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable EcarTyreApplicationCreateMutation.EcarTyreApplicationCreate ecarTyreApplicationCreate) {
      this.ecarTyreApplicationCreate = ecarTyreApplicationCreate;
    }

    public @Nullable EcarTyreApplicationCreateMutation.EcarTyreApplicationCreate ecarTyreApplicationCreate(
) {
      return this.ecarTyreApplicationCreate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as a null object rather than skipped, matching the nullable
          // descriptor.
          writer.writeObject(FIELDS[0], ecarTyreApplicationCreate != null ? ecarTyreApplicationCreate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "ecarTyreApplicationCreate=" + ecarTyreApplicationCreate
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
        // Null-safe comparison: two Data objects with null children are equal.
        return ((this.ecarTyreApplicationCreate == null) ? (that.ecarTyreApplicationCreate == null) : this.ecarTyreApplicationCreate.equals(that.ecarTyreApplicationCreate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null child the result is 1 * 1000003 ^ 0 = 1000003; otherwise the child's hash is
      // XORed into 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (ecarTyreApplicationCreate == null) ? 0 : ecarTyreApplicationCreate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<EcarTyreApplicationCreateMutation.Data> {
      final EcarTyreApplicationCreateMutation.EcarTyreApplicationCreate.Mapper ecarTyreApplicationCreateFieldMapper = new EcarTyreApplicationCreateMutation.EcarTyreApplicationCreate.Mapper();

      @Override
      public EcarTyreApplicationCreateMutation.Data map(ResponseReader reader) {
        // readObject invokes the callback only for a present object, and the callback reuses this
        // mapper's single child mapper for every read.
        final EcarTyreApplicationCreateMutation.EcarTyreApplicationCreate ecarTyreApplicationCreate = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<EcarTyreApplicationCreateMutation.EcarTyreApplicationCreate>() {
          @Override
          public EcarTyreApplicationCreateMutation.EcarTyreApplicationCreate read(ResponseReader reader) {
            return ecarTyreApplicationCreateFieldMapper.map(reader);
          }
        });
        return new EcarTyreApplicationCreateMutation.Data(ecarTyreApplicationCreate);
      }
    }
  }

  public static class EcarTyreApplicationCreate {
    /**
     * Both descriptors are non-nullable (false), matching the constructor's null checks; order
     * here fixes the read and write order.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("ecarTyreApplication", "ecarTyreApplication", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull EcarTyreApplicationCreateMutation.EcarTyreApplication ecarTyreApplication;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public EcarTyreApplicationCreate(@NotNull String __typename,
        @NotNull EcarTyreApplicationCreateMutation.EcarTyreApplication ecarTyreApplication) {
      // checkNotNull returns its argument, so validation and assignment happen in one step; a
      // response missing either field fails here.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.ecarTyreApplication = Utils.checkNotNull(ecarTyreApplication, "ecarTyreApplication == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull EcarTyreApplicationCreateMutation.EcarTyreApplication ecarTyreApplication() {
      return this.ecarTyreApplication;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          // ecarTyreApplication cannot be null here because the constructor rejected null, so no
          // null guard is needed, unlike in Data.
          writer.writeObject(FIELDS[1], ecarTyreApplication.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "EcarTyreApplicationCreate{"
          + "__typename=" + __typename + ", "
          + "ecarTyreApplication=" + ecarTyreApplication
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof EcarTyreApplicationCreate) {
        EcarTyreApplicationCreate that = (EcarTyreApplicationCreate) o;
        return this.__typename.equals(that.__typename)
         && this.ecarTyreApplication.equals(that.ecarTyreApplication);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Multiply-then-XOR per field, in declaration order, so swapping field values changes the
        // hash; int overflow simply wraps.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= ecarTyreApplication.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<EcarTyreApplicationCreateMutation.EcarTyreApplicationCreate> {
      final EcarTyreApplicationCreateMutation.EcarTyreApplication.Mapper ecarTyreApplicationFieldMapper = new EcarTyreApplicationCreateMutation.EcarTyreApplication.Mapper();

      @Override
      public EcarTyreApplicationCreateMutation.EcarTyreApplicationCreate map(ResponseReader reader) {
        // Fields are read in FIELDS order, and the nested object is built by the shared child
        // mapper before this object is constructed.
        final String __typename = reader.readString(FIELDS[0]);
        final EcarTyreApplicationCreateMutation.EcarTyreApplication ecarTyreApplication = reader.readObject(FIELDS[1], new ResponseReader.ObjectReader<EcarTyreApplicationCreateMutation.EcarTyreApplication>() {
          @Override
          public EcarTyreApplicationCreateMutation.EcarTyreApplication read(ResponseReader reader) {
            return ecarTyreApplicationFieldMapper.map(reader);
          }
        });
        return new EcarTyreApplicationCreateMutation.EcarTyreApplicationCreate(__typename, ecarTyreApplication);
      }
    }
  }

  public static class EcarTyreApplication {
    static final ResponseField[] FIELDS = new ResponseField[] {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public EcarTyreApplication(@NotNull String __typename, @NotNull String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          // The cast holds because FIELDS[1] was created with forCustomType; reordering FIELDS
          // would break it.
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "EcarTyreApplication{"
          + "__typename=" + __typename + ", "
          + "id=" + id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof EcarTyreApplication) {
        EcarTyreApplication that = (EcarTyreApplication) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id);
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<EcarTyreApplicationCreateMutation.EcarTyreApplication> {
      @Override
      public EcarTyreApplicationCreateMutation.EcarTyreApplication map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // The result is cast to String, so the ID custom type must be mapped to String; any other
        // mapping would throw ClassCastException here.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
        return new EcarTyreApplicationCreateMutation.EcarTyreApplication(__typename, id);
      }
    }
  }

  /**
   * Holds the six arguments twice: as typed fields used by the marshaller, and as an
   * insertion-ordered map returned by valueMap().
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String clientPhone;

    private final int quantity;

    private final @NotNull String productEcarId;

    private final @NotNull Input<String> clientAddress;

    private final @NotNull Input<String> clientCity;

    private final @NotNull Input<String> clientName;

    /**
     * LinkedHashMap keeps insertion order, so the map lists the three required values first, then
     * whichever optional ones are defined; transient keeps it out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String clientPhone, int quantity, @NotNull String productEcarId,
        @NotNull Input<String> clientAddress, @NotNull Input<String> clientCity,
        @NotNull Input<String> clientName) {
      this.clientPhone = clientPhone;
      this.quantity = quantity;
      this.productEcarId = productEcarId;
      this.clientAddress = clientAddress;
      this.clientCity = clientCity;
      this.clientName = clientName;
      this.valueMap.put("clientPhone", clientPhone);
      this.valueMap.put("quantity", quantity);
      this.valueMap.put("productEcarId", productEcarId);
      // An absent Input adds no key at all, while a defined Input adds its key even when the value
      // inside is null, so "omitted" and "explicit null" stay distinct.
      if (clientAddress.defined) {
        this.valueMap.put("clientAddress", clientAddress.value);
      }
      if (clientCity.defined) {
        this.valueMap.put("clientCity", clientCity.value);
      }
      if (clientName.defined) {
        this.valueMap.put("clientName", clientName.value);
      }
    }

    public @NotNull String clientPhone() {
      return clientPhone;
    }

    public int quantity() {
      return quantity;
    }

    public @NotNull String productEcarId() {
      return productEcarId;
    }

    /**
     * Returns the Input wrapper, not the string, so callers can tell whether the argument was set
     * at all.
     */
    public Input<String> clientAddress() {
      return clientAddress;
    }

    public Input<String> clientCity() {
      return clientCity;
    }

    public Input<String> clientName() {
      return clientName;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the same map; callers cannot add or remove entries.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("clientPhone", clientPhone);
          writer.writeInt("quantity", quantity);
          // productEcarId is written as the ID custom type to match $productEcarId: ID! in the
          // document, while clientPhone goes out as a plain string.
          writer.writeCustom("productEcarId", CustomType.ID, productEcarId);
          // Uses the same defined test as the constructor, so the marshalled input and valueMap()
          // always carry the same set of optional keys.
          if (clientAddress.defined) {
            writer.writeString("clientAddress", clientAddress.value);
          }
          if (clientCity.defined) {
            writer.writeString("clientCity", clientCity.value);
          }
          if (clientName.defined) {
            writer.writeString("clientName", clientName.value);
          }
        }
      };
    }
  }
}

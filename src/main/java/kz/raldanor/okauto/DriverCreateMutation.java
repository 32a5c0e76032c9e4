/*
 * Defines the driverCreate GraphQL mutation, which takes one non-null String, driverIin, and
 * returns the created driver's id, name and iinNumber. A caller builds it with the constructor or
 * the Builder, and both reject a null driverIin. The Apollo client is given QUERY_DOCUMENT,
 * OPERATION_ID and the values that Variables writes. The reply is parsed top-down: Data.Mapper
 * hands off to DriverCreate.Mapper, which hands off to CreatedDriver.Mapper. Each mapper reads
 * fields by position in its own $responseFields array, and the marshaller methods write the same
 * fields back in the same order. Every response class caches its toString and hashCode after the
 * first call.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DriverCreateMutation implements Mutation<DriverCreateMutation.Data, DriverCreateMutation.Data, DriverCreateMutation.Variables> {
  /**
   * Returned unchanged by operationId() and kept next to the document text it belongs with.
   */
  public static final String OPERATION_ID = "01dbcae5424bc7f90a9b64dbab61f7f069687d2f63999b7c2c7d5f17fb77775f";

  /**
   * The document declares $driverIin as String! and passes it as input.iinNumber. It also selects
   * __typename on each object, and the mappers read that as the first field.
   */
  public static final String QUERY_DOCUMENT = "mutation driverCreate($driverIin: String!) {\n"
      + "  driverCreate(input: {iinNumber: $driverIin}) {\n"
      + "    __typename\n"
      + "    createdDriver {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name\n"
      + "      iinNumber\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * This name must match the operation name written inside QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "driverCreate";
    }
  };

  private final DriverCreateMutation.Variables variables;

  /**
   * Utils.checkNotNull throws on null, so an instance can never hold a null driverIin.
   */
  public DriverCreateMutation(@NotNull String driverIin) {
    Utils.checkNotNull(driverIin, "driverIin == null");
    variables = new DriverCreateMutation.Variables(driverIin);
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
  public DriverCreateMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DriverCreateMutation.Data> responseFieldMapper() {
    // A fresh Data.Mapper is returned on each call. It carries no per-response state beyond its
    // nested mapper instances.
    return new DriverCreateMutation.Data.Mapper();
  }

  /**
   * The wrapped type and the data type are the same here, so the data passes through untouched.
   */
  @Override
  public DriverCreateMutation.Data wrapData(DriverCreateMutation.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The builder's driverIin starts as null, so calling build() without first calling
   * driverIin(...) throws. Calling driverIin again overwrites the earlier value.
   */
  public static final class Builder {
    @NotNull
    private String driverIin;

    Builder() {
    }

    public Builder driverIin(@NotNull String driverIin) {
      this.driverIin = driverIin;
      return this;
    }

    public DriverCreateMutation build() {
      Utils.checkNotNull(driverIin, "driverIin == null");
      return new DriverCreateMutation(driverIin);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single field carries an argument map shaped as input → iinNumber → {kind: Variable,
     * variableName: driverIin}, which refers back to the variable by name. The true flag marks the
     * field optional, which is why driverCreate below is nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("driverCreate", "driverCreate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(1)
          .put("iinNumber", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "driverIin")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response has no driverCreate object. Data accepts that, while the nested
     * classes require all of their fields.
     */
    @Nullable
    final DriverCreateMutation.DriverCreate driverCreate;

    /**
     * The cache fields are transient, so they are left out of serialization, and volatile, so a
     * value written by one thread is seen by others. Two threads may compute the same value at
     * once, which is harmless because the fields are final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * This separate flag is needed because 0 is a valid hash and cannot signal "not yet computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable DriverCreateMutation.DriverCreate driverCreate) {
      this.driverCreate = driverCreate;
    }

    public @Nullable DriverCreateMutation.DriverCreate driverCreate() {
      return this.driverCreate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // An absent driverCreate is written as a null object rather than skipped.
          writer.writeObject($responseFields[0], driverCreate != null ? driverCreate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "driverCreate=" + driverCreate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DriverCreateMutation.Data) {
        DriverCreateMutation.Data that = (DriverCreateMutation.Data) o;
        // Null-safe comparison: two Data objects that both lack driverCreate are equal.
        return ((this.driverCreate == null) ? (that.driverCreate == null) : this.driverCreate.equals(that.driverCreate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash follows the pattern h = 1, then for each field h *= 1000003 and h ^= field hash.
      // With driverCreate null this gives 1 × 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (driverCreate == null) ? 0 : driverCreate.hashCode();
        $hashCode = h;
        // The flag is set only after $hashCode is stored, so a reader that sees the flag also sees
        // the stored value.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DriverCreateMutation.Data> {
      /**
       * Created once per Data.Mapper and reused for every object it reads.
       */
      final DriverCreateMutation.DriverCreate.Mapper driverCreateFieldMapper = new DriverCreateMutation.DriverCreate.Mapper();

      @Override
      public DriverCreateMutation.Data map(ResponseReader reader) {
        // The result may be null, and Data's constructor accepts that without a check.
        final DriverCreateMutation.DriverCreate driverCreate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DriverCreateMutation.DriverCreate>() {
          @Override
          public DriverCreateMutation.DriverCreate read(ResponseReader reader) {
            return driverCreateFieldMapper.map(reader);
          }
        });
        return new DriverCreateMutation.Data(driverCreate);
      }
    }
  }

  /**
   * Holds the operation's only variable. valueMap and marshaller expose the same driverIin under
   * the same key.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String driverIin;

    /**
     * A LinkedHashMap keeps insertion order. It is transient, so it is left out of serialization,
     * and it is filled once in the constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String driverIin) {
      this.driverIin = driverIin;
      this.valueMap.put("driverIin", driverIin);
    }

    public @NotNull String driverIin() {
      return driverIin;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get an unmodifiable view, so they cannot add or change entries.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key must equal the $driverIin name declared in QUERY_DOCUMENT. If one is renamed
          // without the other, the server receives no value for the variable.
          writer.writeString("driverIin", driverIin);
        }
      };
    }
  }

  /**
   * The created driver's four required fields. The mapper reads and the marshaller writes them by
   * index into $responseFields, so indexes 0–3 must stay in the order typename, id, name,
   * iinNumber.
   */
  public static class CreatedDriver {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("iinNumber", "iinNumber", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final String id;

    @NotNull
    final String name;

    @NotNull
    final String iinNumber;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreatedDriver(@NotNull String typename, @NotNull String id, @NotNull String name,
        @NotNull String iinNumber) {
      // The mapper passes on whatever the reader returned, so a null from the response surfaces
      // here as an exception naming the schema field.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.iinNumber = Utils.checkNotNull(iinNumber, "iinNumber == null");
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    /**
     * ID
     */
    public @NotNull String id() {
      return this.id;
    }

    public @NotNull String name() {
      return this.name;
    }

    public @NotNull String iinNumber() {
      return this.iinNumber;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], iinNumber);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreatedDriver{"
          + "__typename=" + typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "iinNumber=" + iinNumber
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DriverCreateMutation.CreatedDriver) {
        DriverCreateMutation.CreatedDriver that = (DriverCreateMutation.CreatedDriver) o;
        return this.typename.equals(that.typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.iinNumber.equals(that.iinNumber);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // The same multiply-then-xor pattern is applied to all four fields in order. Every field
        // is non-null, so there are no null branches.
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= iinNumber.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DriverCreateMutation.CreatedDriver> {
      @Override
      public DriverCreateMutation.CreatedDriver map(ResponseReader reader) {
        final String typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String iinNumber = reader.readString($responseFields[3]);
        return new DriverCreateMutation.CreatedDriver(typename, id, name, iinNumber);
      }
    }
  }

  /**
   * Wraps createdDriver together with its __typename. Both are required, unlike Data.driverCreate,
   * which may be null.
   */
  public static class DriverCreate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("createdDriver", "createdDriver", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final DriverCreateMutation.CreatedDriver createdDriver;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DriverCreate(@NotNull String typename, @NotNull DriverCreateMutation.CreatedDriver createdDriver) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.createdDriver = Utils.checkNotNull(createdDriver, "createdDriver == null");
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public @NotNull DriverCreateMutation.CreatedDriver createdDriver() {
      return this.createdDriver;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], typename);
          // createdDriver is guaranteed non-null by the constructor, so its marshaller is called
          // without a check.
          writer.writeObject($responseFields[1], createdDriver.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DriverCreate{"
          + "__typename=" + typename + ", "
          + "createdDriver=" + createdDriver
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DriverCreateMutation.DriverCreate) {
        DriverCreateMutation.DriverCreate that = (DriverCreateMutation.DriverCreate) o;
        return this.typename.equals(that.typename)
         && this.createdDriver.equals(that.createdDriver);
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
        h ^= createdDriver.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DriverCreateMutation.DriverCreate> {
      /**
       * A single CreatedDriver.Mapper is reused for each DriverCreate this mapper reads.
       */
      final DriverCreateMutation.CreatedDriver.Mapper createdDriverFieldMapper = new DriverCreateMutation.CreatedDriver.Mapper();

      @Override
      public DriverCreateMutation.DriverCreate map(ResponseReader reader) {
        final String typename = reader.readString($responseFields[0]);
        // If the response lacks createdDriver, the null result is rejected by the constructor's
        // check on the next line.
        final DriverCreateMutation.CreatedDriver createdDriver = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<DriverCreateMutation.CreatedDriver>() {
          @Override
          public DriverCreateMutation.CreatedDriver read(ResponseReader reader) {
            return createdDriverFieldMapper.map(reader);
          }
        });
        return new DriverCreateMutation.DriverCreate(typename, createdDriver);
      }
    }
  }
}

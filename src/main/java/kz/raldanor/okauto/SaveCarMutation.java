/*
 * Wraps a "saveCar" GraphQL mutation for the Apollo client. It carries one required car number as
 * the only variable and supplies the fixed query text and operation id, then turns the response
 * into immutable value objects. A mutation is built through the constructor or Builder, which both
 * create a Variables that stores and writes the number. On the response side, Data.Mapper reads
 * carCreate through CarCreate.Mapper, which in turn reads createdCar through CreatedCar.Mapper;
 * each class's marshaller writes the same fields back in the same order. The value classes compute
 * toString and hashCode lazily and cache them in volatile fields.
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

public final class SaveCarMutation implements Mutation<SaveCarMutation.Data, SaveCarMutation.Data, SaveCarMutation.Variables> {
  /**
   * Returned as-is by operationId(); it is a constant and is not derived from QUERY_DOCUMENT at
   * runtime, so editing the document text leaves this value unchanged.
   */
  public static final String OPERATION_ID = "dc1105a51671a7fd529417c7483e99bd0d1306c3ac373e8b9f0240300b2bbb08";

  /**
   * The $number variable here must match the "number" key written by Variables and referenced in
   * Data.$fields, and the selection set must match the fields the mappers read by position.
   */
  public static final String QUERY_DOCUMENT = "mutation saveCar($number: String!) {\n"
      + "  carCreate(input: {number: $number}) {\n"
      + "    __typename\n"
      + "    createdCar {\n"
      + "      __typename\n"
      + "      id\n"
      + "      number\n"
      + "      name\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * The name returned here matches the operation name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "saveCar";
    }
  };

  private final SaveCarMutation.Variables variables;

  public SaveCarMutation(@NotNull String number) {
    // Fails fast before Variables is built, so a Variables instance never holds a null number.
    Utils.checkNotNull(number, "number == null");
    variables = new SaveCarMutation.Variables(number);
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
  public SaveCarMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SaveCarMutation.Data> responseFieldMapper() {
    // A fresh mapper chain is returned each call: Data.Mapper owns a CarCreate.Mapper, which owns
    // a CreatedCar.Mapper.
    return new SaveCarMutation.Data.Mapper();
  }

  @Override
  public SaveCarMutation.Data wrapData(SaveCarMutation.Data data) {
    // Data is both the response type and the wrapped type, so no conversion is needed.
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Lets number be set repeatedly with the last value winning; validation is deferred to build().
   */
  public static final class Builder {
    @NotNull
    private String number;

    Builder() {
    }

    public Builder number(@NotNull String number) {
      this.number = number;
      return this;
    }

    public SaveCarMutation build() {
      // An unset number fails here with "number == null" instead of surfacing later during the
      // request.
      Utils.checkNotNull(number, "number == null");
      return new SaveCarMutation(number);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The one root field carCreate passes an input object whose number entry is a Variable
     * reference named "number", resolved from Variables at run time; the true flag marks the field
     * optional, matching the nullable carCreate.
     */
    static final ResponseField[] $fields = {
      ResponseField.forObject("carCreate", "carCreate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(1)
          .put("number", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "number")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final SaveCarMutation.CarCreate carCreate;

    /**
     * These caches may be filled by two threads at once, which is harmless because all fields are
     * final and every computation yields the same result.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable SaveCarMutation.CarCreate carCreate) {
      this.carCreate = carCreate;
    }

    public @Nullable SaveCarMutation.CarCreate carCreate() {
      return this.carCreate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null carCreate is written as a null object instead of calling its marshaller.
          writer.writeObject($fields[0], carCreate != null ? carCreate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "carCreate=" + carCreate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SaveCarMutation.Data) {
        SaveCarMutation.Data that = (SaveCarMutation.Data) o;
        // Null-safe comparison, so two Data objects that both have a null carCreate are equal.
        return ((this.carCreate == null) ? (that.carCreate == null) : this.carCreate.equals(that.carCreate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with carCreate null, h = 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (carCreate == null) ? 0 : carCreate.hashCode();
        $hashCode = h;
        // The flag is set after $hashCode; because both are volatile, a thread that sees the flag
        // as true also sees the stored hash.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SaveCarMutation.Data> {
      /**
       * Created once per Data.Mapper and reused for every readObject callback it makes.
       */
      final SaveCarMutation.CarCreate.Mapper carCreateFieldMapper = new SaveCarMutation.CarCreate.Mapper();

      @Override
      public SaveCarMutation.Data map(ResponseReader reader) {
        final SaveCarMutation.CarCreate carCreate = reader.readObject($fields[0], new ResponseReader.ObjectReader<SaveCarMutation.CarCreate>() {
          @Override
          public SaveCarMutation.CarCreate read(ResponseReader reader) {
            return carCreateFieldMapper.map(reader);
          }
        });
        // A null carCreate from the reader is passed straight through, which Data accepts.
        return new SaveCarMutation.Data(carCreate);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull String number;

    /**
     * Insertion-ordered and filled only in the constructor; valueMap() hands out an unmodifiable
     * view over this same map.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String number) {
      this.number = number;
      this.valueMap.put("number", number);
    }

    public @NotNull String number() {
      return number;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key "number" must equal the variable name in QUERY_DOCUMENT, or the server will
          // not bind it.
          writer.writeString("number", number);
        }
      };
    }
  }

  public static class CreatedCar {
    /**
     * The order of these entries matters, because the marshaller and Mapper address them by index
     * 0 to 3. Index 1 must stay a custom-type field, since both sides cast it to
     * ResponseField.CustomTypeField. The false flags mark every field as non-optional.
     */
    static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("number", "number", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final String id;

    @NotNull
    final String number;

    @NotNull
    final String name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreatedCar(@NotNull String typename, @NotNull String id, @NotNull String number,
        @NotNull String name) {
      // Every field is null-checked, so a response that lacks any of them fails during mapping
      // with a message naming that field.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.number = Utils.checkNotNull(number, "number == null");
      this.name = Utils.checkNotNull(name, "name == null");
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

    /**
     * Номер автомобиля
     */
    public @NotNull String number() {
      return this.number;
    }

    /**
     * Название автомобиля
     */
    public @NotNull String name() {
      return this.name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], typename);
          writer.writeCustom((ResponseField.CustomTypeField) $fields[1], id);
          writer.writeString($fields[2], number);
          writer.writeString($fields[3], name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreatedCar{"
          + "__typename=" + typename + ", "
          + "id=" + id + ", "
          + "number=" + number + ", "
          + "name=" + name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SaveCarMutation.CreatedCar) {
        SaveCarMutation.CreatedCar that = (SaveCarMutation.CreatedCar) o;
        // All four fields are guaranteed non-null by the constructor, so equals is called on them
        // directly.
        return this.typename.equals(that.typename)
         && this.id.equals(that.id)
         && this.number.equals(that.number)
         && this.name.equals(that.name);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each step multiplies the running value by 1000003 and then XORs in the next field's
        // hash, in field order, so swapping two field values changes the result.
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= number.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SaveCarMutation.CreatedCar> {
      @Override
      public SaveCarMutation.CreatedCar map(ResponseReader reader) {
        final String typename = reader.readString($fields[0]);
        // The cast mirrors the forCustomType entry at $fields[1]; the reader returns the ID value
        // as a String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $fields[1]);
        final String number = reader.readString($fields[2]);
        final String name = reader.readString($fields[3]);
        return new SaveCarMutation.CreatedCar(typename, id, number, name);
      }
    }
  }

  public static class CarCreate {
    /**
     * createdCar is non-optional (false), unlike carCreate in Data, and the constructor enforces
     * this.
     */
    static final ResponseField[] $fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("createdCar", "createdCar", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final SaveCarMutation.CreatedCar createdCar;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CarCreate(@NotNull String typename, @NotNull SaveCarMutation.CreatedCar createdCar) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      // A missing createdCar in the response fails here with "createdCar == null".
      this.createdCar = Utils.checkNotNull(createdCar, "createdCar == null");
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    /**
     * Созданный автомобиль
     */
    public @NotNull SaveCarMutation.CreatedCar createdCar() {
      return this.createdCar;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($fields[0], typename);
          // createdCar cannot be null after construction, so its marshaller is called without the
          // null guard Data uses.
          writer.writeObject($fields[1], createdCar.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CarCreate{"
          + "__typename=" + typename + ", "
          + "createdCar=" + createdCar
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SaveCarMutation.CarCreate) {
        SaveCarMutation.CarCreate that = (SaveCarMutation.CarCreate) o;
        // Equality depends on the nested CreatedCar.equals, which compares all four of its fields.
        return this.typename.equals(that.typename)
         && this.createdCar.equals(that.createdCar);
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
        // Uses the cached CreatedCar hash, so repeated calls do not recompute the nested fields.
        h ^= createdCar.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SaveCarMutation.CarCreate> {
      final SaveCarMutation.CreatedCar.Mapper createdCarFieldMapper = new SaveCarMutation.CreatedCar.Mapper();

      @Override
      public SaveCarMutation.CarCreate map(ResponseReader reader) {
        final String typename = reader.readString($fields[0]);
        final SaveCarMutation.CreatedCar createdCar = reader.readObject($fields[1], new ResponseReader.ObjectReader<SaveCarMutation.CreatedCar>() {
          @Override
          public SaveCarMutation.CreatedCar read(ResponseReader reader) {
            // Delegates to the reused CreatedCar.Mapper, which reads the four fields in $fields
            // order.
            return createdCarFieldMapper.map(reader);
          }
        });
        return new SaveCarMutation.CarCreate(typename, createdCar);
      }
    }
  }
}

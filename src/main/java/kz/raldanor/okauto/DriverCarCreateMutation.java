/*
 * Describes one GraphQL mutation for the Apollo runtime: it sends a driver id and a car number,
 * then reads back the created car's id, number and name. The outer class holds the query text, the
 * operation name and a Variables object that is built once in the constructor. Apollo serializes
 * those values through Variables.marshaller() and parses the reply through responseFieldMapper().
 * Parsing runs from the top down: Data.Mapper delegates to DriverCarCreate.Mapper, which delegates
 * to CreatedDriverCar.Mapper. Each response class also has a marshaller that writes its values
 * back by the same positions in its own fields array.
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

public final class DriverCarCreateMutation implements Mutation<DriverCarCreateMutation.Data, DriverCarCreateMutation.Data, DriverCarCreateMutation.Variables> {
  /**
   * Returned unchanged by operationId(); nothing in this class derives it from QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "3a789119c9ec7026e65a82d5670bd60b567a118654743c32ca2e2a2449efc1b1";

  /**
   * The selection set here must line up with the fields arrays below: driverCarCreate, then
   * __typename and createdDriverCar, then __typename, id, number and name. The mappers read values
   * by these response names, so renaming a field in only one place makes parsing miss it.
   */
  public static final String QUERY_DOCUMENT = "mutation driverCarCreate($driverId: String!, $carNumber: String!) {\n"
      + "  driverCarCreate(input: {driverId: $driverId, carNumber: $carNumber}) {\n"
      + "    __typename\n"
      + "    createdDriverCar {\n"
      + "      __typename\n"
      + "      id\n"
      + "      number\n"
      + "      name\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Created once, so every instance returns the same OperationName object from name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "driverCarCreate";
    }
  };

  /**
   * Assigned once in the constructor and never replaced, so variables() always returns the same
   * object for a given mutation.
   */
  private final Variables variables;

  /**
   * Both arguments are rejected here when null, before Variables is built, so Variables can assume
   * non-null values. Builder.build() also ends up calling this constructor.
   */
  public DriverCarCreateMutation(@NotNull String driverId, @NotNull String carNumber) {
    Utils.checkNotNull(driverId, "driverId == null");
    Utils.checkNotNull(carNumber, "carNumber == null");
    variables = new Variables(driverId, carNumber);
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
   * The response type and the wrapped type are both Data, so the parsed response is returned as it
   * is.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Returns a fresh mapper on each call, and each one creates its own chain of nested mappers.
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Offers an alternative to the two-argument constructor, with the null checks deferred until
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Variables extends Operation.Variables {
    /**
     * An insertion-ordered map keeps driverId before carNumber, the same order marshaller() writes
     * them. It is transient, so Java serialization skips it but keeps the two named fields.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    @NotNull
    private final String driverId;

    @NotNull
    private final String carNumber;

    /**
     * Package-private and reached through the outer constructor, which has already checked both
     * values for null, so no check is repeated here.
     */
    Variables(@NotNull String driverId, @NotNull String carNumber) {
      this.driverId = driverId;
      this.carNumber = carNumber;
      this.valueMap.put("driverId", driverId);
      this.valueMap.put("carNumber", carNumber);
    }

    @NotNull
    public String carNumber() {
      return carNumber;
    }

    @NotNull
    public String driverId() {
      return driverId;
    }

    /**
     * Writes both values as string inputs under the names that QUERY_DOCUMENT declares as
     * $driverId and $carNumber. A name that differs would leave that server variable unset.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("driverId", driverId);
          writer.writeString("carNumber", carNumber);
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of the live map, so callers cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single entry describes the root field. Its input argument refers to the two variables by
     * name (kind Variable) instead of holding literal values, so one field definition serves every
     * Variables. The true flag marks the field optional, which matches the nullable
     * driverCarCreate below.
     */
    static final ResponseField[] fields = {
        ResponseField.forObject("driverCarCreate", "driverCarCreate", new UnmodifiableMapBuilder<String, Object>(1)
    .put("input", new UnmodifiableMapBuilder<>(2)
        .put("driverId", new UnmodifiableMapBuilder<>(2)
        .put("kind", "Variable")
        .put("variableName", "driverId")
      .build())
        .put("carNumber", new UnmodifiableMapBuilder<>(2)
        .put("kind", "Variable")
        .put("variableName", "carNumber")
      .build())
      .build())
    .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carries no result for the mutation, so callers must check it before
     * reaching createdDriverCar().
     */
    @Nullable
    final DriverCarCreate driverCarCreate;

    /**
     * Cached on first use, which stays valid because driverCarCreate is final. Volatile makes a
     * written value visible to other threads; two threads may both compute it, which only repeats
     * the same work.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 can be a real hash value and cannot mean "not yet
     * computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable DriverCarCreate driverCarCreate) {
      this.driverCarCreate = driverCarCreate;
    }

    /**
     * creates driver car
     */
    @Nullable
    public DriverCarCreate driverCarCreate() {
      return this.driverCarCreate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null instead of a marshaller when there is no result, so the writer records the
          // field as null.
          writer.writeObject(fields[0], driverCarCreate != null ? driverCarCreate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "driverCarCreate=" + driverCarCreate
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
        // The comparison handles null: two Data objects that both lack a result are equal.
        return (this.driverCarCreate == null) ? (that.driverCarCreate == null) : this.driverCarCreate.equals(that.driverCarCreate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, multiplies by 1000003, then xors in the field's hash. With a null result, h
      // is 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (driverCarCreate == null) ? 0 : driverCarCreate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused on every map call.
       */
      final DriverCarCreate.Mapper driverCarCreateMapper = new DriverCarCreate.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader builds the object through driverCarCreateMapper. When the value is
        // null, the result stays null and Data is built without a result.
        final DriverCarCreate driverCarCreate = reader.readObject(fields[0], new ResponseReader.ObjectReader<DriverCarCreate>() {
          @Override
          public DriverCarCreate read(ResponseReader reader) {
            return driverCarCreateMapper.map(reader);
          }
        });
        return new Data(driverCarCreate);
      }
    }
  }

  public static class DriverCarCreate {
    /**
     * Index 0 is __typename and index 1 is createdDriverCar, and both marshaller() and Mapper rely
     * on these positions. Both entries are non-optional (false).
     */
    static final ResponseField[] fields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forObject("createdDriverCar", "createdDriverCar", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final CreatedDriverCar createdDriverCar;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DriverCarCreate(@NotNull String typename, @NotNull CreatedDriverCar createdDriverCar) {
      // A null value here throws with the field's name in the message, so a response missing
      // either field fails during mapping instead of producing a half-filled object.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.createdDriverCar = Utils.checkNotNull(createdDriverCar, "createdDriverCar == null");
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    /**
     * New driver car
     */
    @NotNull
    public CreatedDriverCar createdDriverCar() {
      return this.createdDriverCar;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          // createdDriverCar cannot be null after construction, so its marshaller is called
          // directly, without the guard that Data uses.
          writer.writeObject(fields[1], createdDriverCar.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DriverCarCreate{"
          + "__typename=" + typename + ", "
          + "createdDriverCar=" + createdDriverCar
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DriverCarCreate) {
        DriverCarCreate that = (DriverCarCreate) o;
        // The fields are compared directly, because the constructor has already ruled out null for
        // both.
        return (this.typename.equals(that.typename))
         && (this.createdDriverCar.equals(that.createdDriverCar));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies by 1000003 and then xors in one field, so swapping the order of
      // typename and createdDriverCar would change the result.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= createdDriverCar.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DriverCarCreate> {
      final CreatedDriverCar.Mapper createdDriverCarMapper = new CreatedDriverCar.Mapper();

      @Override
      public DriverCarCreate map(ResponseReader reader) {
        // Reads values by the same positions as the fields array. A null typename or
        // createdDriverCar reaches the constructor, which throws.
        final String typename = reader.readString(fields[0]);
        final CreatedDriverCar createdDriverCar = reader.readObject(fields[1], new ResponseReader.ObjectReader<CreatedDriverCar>() {
          @Override
          public CreatedDriverCar read(ResponseReader reader) {
            return createdDriverCarMapper.map(reader);
          }
        });
        return new DriverCarCreate(typename, createdDriverCar);
      }
    }
  }

  public static class CreatedDriverCar {
    /**
     * The id entry is built with forCustomType and CustomType.ID. The casts to CustomTypeField in
     * marshaller() and Mapper depend on index 1 staying this kind of field.
     */
    static final ResponseField[] fields = {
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

    public CreatedDriverCar(@NotNull String typename, @NotNull String id, @NotNull String number,
        @NotNull String name) {
      // All four values are checked in declaration order, so the first missing one is the one
      // named in the exception.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.number = Utils.checkNotNull(number, "number == null");
      this.name = Utils.checkNotNull(name, "name == null");
    }
    
    @NotNull
    public String __typename() {
      return this.typename;
    }

    /**
     * Driver Car ID
     */
    @NotNull
    public String id() {
      return this.id;
    }

    /**
     * Driver Car Number
     */
    @NotNull
    public String number() {
      return this.number;
    }

    /**
     * Driver Car Name
     */
    @NotNull
    public String name() {
      return this.name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          // Goes through writeCustom instead of writeString, so id is serialized by the
          // custom-type path for CustomType.ID.
          writer.writeCustom((ResponseField.CustomTypeField) fields[1], id);
          writer.writeString(fields[2], number);
          writer.writeString(fields[3], name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreatedDriverCar{"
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
      if (o instanceof CreatedDriverCar) {
        CreatedDriverCar that = (CreatedDriverCar) o;
        // A match requires all four fields to be equal, including __typename.
        return (this.typename.equals(that.typename))
         && (this.id.equals(that.id))
         && (this.number.equals(that.number))
         && (this.name.equals(that.name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same scheme as the other classes, folding in four fields in the order typename,
      // id, number, name.
      if (!$hashCodeMemoized) {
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

    public static final class Mapper implements ResponseFieldMapper<CreatedDriverCar> {
      @Override
      public CreatedDriverCar map(ResponseReader reader) {
        final String typename = reader.readString(fields[0]);
        // Converts the raw id through the CustomType.ID path and assigns the result as a String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) fields[1]);
        final String number = reader.readString(fields[2]);
        final String name = reader.readString(fields[3]);
        return new CreatedDriverCar(typename, id, number, name);
      }
    }
  }

  public static final class Builder {
    @NotNull
    private String driverId;

    @NotNull
    private String carNumber;

    Builder() {
    }

    public Builder driverId(@NotNull String driverId) {
      this.driverId = driverId;
      return this;
    }

    public Builder carNumber(@NotNull String carNumber) {
      this.carNumber = carNumber;
      return this;
    }

    /**
     * These checks report a missing value when build() is called. The constructor then repeats the
     * same checks on the same values.
     */
    public DriverCarCreateMutation build() {
      Utils.checkNotNull(driverId, "driverId == null");
      Utils.checkNotNull(carNumber, "carNumber == null");
      return new DriverCarCreateMutation(driverId, carNumber);
    }
  }
}

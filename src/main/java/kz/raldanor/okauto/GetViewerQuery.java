/*
 * Models a GraphQL query for the Apollo client that takes no variables and asks for the viewer,
 * the viewer's cars and drivers, and each driver's own list of cars. Parsing starts at Data.Mapper
 * and moves downward: Data.Mapper asks Viewer.Mapper for the viewer, which asks Car.Mapper and
 * Driver.Mapper for each list item, and Driver.Mapper asks Car1.Mapper for each of the driver's
 * cars. Each value class reads and writes its fields through one static responseFields array,
 * using the same index order, so its marshaller writes back the same shape its Mapper reads.
 * Required values are rejected in constructors when null. Each class also builds its toString and
 * hashCode once and stores them in transient volatile fields.
 */
package kz.raldanor.okauto;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;
import java.util.List;

import kz.raldanor.okauto.type.CustomType;

import org.jetbrains.annotations.NotNull;

/**
 * The three type parameters pass Data through unchanged and use the shared variables type, because
 * the query declares no arguments.
 */
public final class GetViewerQuery implements Query<GetViewerQuery.Data, GetViewerQuery.Data, Operation.Variables> {
  /**
   * operationId() returns this constant for every instance, so all queries built here report the
   * same identifier alongside the same QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "dc6f66e57567ed10e4d32ba434187d11c4c9c0f401b6768dd651d1336951612a";

  /**
   * Each selection here must match the responseFields arrays below, name for name and at every
   * level, because the mappers read each value by those fields. The nested driver cars select the
   * same fields as the top-level cars but are parsed into Car1, not Car.
   */
  public static final String QUERY_DOCUMENT = "query getViewerQuery {\n"
      + "  viewer {\n"
      + "    __typename\n"
      + "    cars {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name\n"
      + "      number\n"
      + "    }\n"
      + "    drivers {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name\n"
      + "      iinNumber\n"
      + "      cars {\n"
      + "        __typename\n"
      + "        id\n"
      + "        name\n"
      + "        number\n"
      + "      }\n"
      + "      own\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Gives the same name as the one declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getViewerQuery";
    }
  };

  /**
   * Always EMPTY_VARIABLES, because the query document declares no arguments and nothing can set
   * this field.
   */
  private final Variables variables = EMPTY_VARIABLES;

  /**
   * The query has no inputs, so any two instances behave the same.
   */
  public GetViewerQuery() {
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
  public Variables variables() {
    return variables;
  }

  /**
   * Each call makes a new Data.Mapper. Building that mapper also builds the whole chain of nested
   * mappers, which are then reused for every object that chain reads.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Returns its argument unchanged, because the query's data type and wrapped type are both Data.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * The Builder has nothing to set, so builder().build() gives the same query as the public
   * constructor.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    Builder() {
    }

    public GetViewerQuery build() {
      return new GetViewerQuery();
    }
  }

  /**
   * Root of a parsed response. It holds exactly one viewer, which cannot be null.
   */
  public static class Data implements Operation.Data {
    /**
     * Index 0 is the only entry. It is a required object field, and both marshaller() and
     * Mapper.map refer to it by that index.
     */
    static final ResponseField[] responseFields = {
      ResponseField.forObject("viewer", "viewer", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final Viewer viewer;

    /**
     * Built on the first toString call and reused afterwards. Two threads may race to build it,
     * but they build equal strings from the same final field.
     */
    private transient volatile String $toString;

    /**
     * Used only once $hashCodeMemoized is true, because zero is also a valid hash and cannot serve
     * as the "not yet computed" signal.
     */
    private transient volatile int $hashCode;

    /**
     * Set after $hashCode is written. Because both fields are volatile, a thread that sees true
     * also sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull Viewer viewer) {
      // A null viewer fails here with the given message, so a Data object never exists without a
      // viewer.
      this.viewer = Utils.checkNotNull(viewer, "viewer == null");
    }

    @NotNull
    public Viewer viewer() {
      return this.viewer;
    }

    /**
     * Writing recurses through the viewer's own marshaller, which in turn writes the cars and
     * drivers lists.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject(responseFields[0], viewer.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "viewer=" + viewer
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      // Compares only the viewer, so two Data objects are equal exactly when their viewers are
      // equal.
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.viewer.equals(that.viewer);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: if viewer.hashCode() is 5, h becomes 1 × 1000003 = 1000003, then 1000003 ^ 5 =
      // 1000006, and that value is stored.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= viewer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every map call, along with the Car and Driver
       * mappers it holds.
       */
      final Viewer.Mapper viewerMapper = new Viewer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The object reader hands the nested reader positioned on the viewer to viewerMapper, so
        // parsing descends one level.
        final Viewer viewer = reader.readObject(responseFields[0], new ResponseReader.ObjectReader<Viewer>() {
          @Override
          public Viewer read(ResponseReader reader) {
            return viewerMapper.map(reader);
          }
        });
        return new Data(viewer);
      }
    }
  }

  /**
   * The viewer object. It carries its __typename and two required lists, cars and drivers.
   */
  public static class Viewer {
    /**
     * Order matters: index 0 is __typename, index 1 is cars and index 2 is drivers. Both the
     * marshaller and the Mapper use these indexes.
     */
    static final ResponseField[] responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("cars", "cars", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("drivers", "drivers", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final List<Car> cars;

    @NotNull
    final List<Driver> drivers;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only the list references are checked for null. The elements are not checked here, and the
     * lists are stored as given.
     */
    public Viewer(@NotNull String typename, @NotNull List<Car> cars, @NotNull List<Driver> drivers) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.cars = Utils.checkNotNull(cars, "cars == null");
      this.drivers = Utils.checkNotNull(drivers, "drivers == null");
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @NotNull
    public List<Car> cars() {
      return this.cars;
    }

    @NotNull
    public List<Driver> drivers() {
      return this.drivers;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(responseFields[0], typename);
          // The loop walks the cars field directly and ignores the items parameter, writing each
          // car as an object through that car's own marshaller.
          writer.writeList(responseFields[1], cars, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Car $item : cars) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          // Drivers are written after cars, following index order. Each driver's marshaller also
          // writes that driver's nested Car1 list.
          writer.writeList(responseFields[2], drivers, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Driver $item : drivers) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Viewer{"
          + "__typename=" + typename + ", "
          + "cars=" + cars + ", "
          + "drivers=" + drivers
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Viewer) {
        Viewer that = (Viewer) o;
        // List.equals compares element by element in order, using Car.equals and Driver.equals, so
        // the same cars in a different order are not equal.
        return this.typename.equals(that.typename)
         && this.cars.equals(that.cars)
         && this.drivers.equals(that.drivers);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is mixed in a fixed order: multiply by 1000003, then XOR the field's hash.
      // Swapping the order of cars and drivers would change the result.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= cars.hashCode();
        h *= 1000003;
        h ^= drivers.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one mapper for each element type, and each is reused for every list item this
     * Viewer.Mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Viewer> {
      final Car.Mapper carMapper = new Car.Mapper();

      final Driver.Mapper driverMapper = new Driver.Mapper();

      @Override
      public Viewer map(ResponseReader reader) {
        // Reads follow responseFields index order, matching the order in which marshaller()
        // writes.
        final String typename = reader.readString(responseFields[0]);
        // The list reader calls this once for each element and turns each element into a nested
        // object reader that carMapper fills.
        final List<Car> cars = reader.readList(responseFields[1], new ResponseReader.ListReader<Car>() {
          @Override
          public Car read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Car>() {
              @Override
              public Car read(ResponseReader reader) {
                return carMapper.map(reader);
              }
            });
          }
        });
        final List<Driver> drivers = reader.readList(responseFields[2], new ResponseReader.ListReader<Driver>() {
          @Override
          public Driver read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Driver>() {
              @Override
              public Driver read(ResponseReader reader) {
                return driverMapper.map(reader);
              }
            });
          }
        });
        // If the reader yields null for any required value, the constructor throws instead of
        // returning a partial Viewer.
        return new Viewer(typename, cars, drivers);
      }
    }
  }

  /**
   * A car in the viewer's top-level list. Its four string values are all required.
   */
  public static class Car {
    /**
     * The id entry is a custom-type field tagged CustomType.ID. That is why the Mapper reads it
     * with readCustomType and the marshaller writes it with writeCustom, even though it is stored
     * as a String.
     */
    static final ResponseField[] responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("number", "number", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final String id;

    @NotNull
    final String name;

    @NotNull
    final String number;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Car(@NotNull String typename, @NotNull String id, @NotNull String name, @NotNull String number) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.number = Utils.checkNotNull(number, "number == null");
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @NotNull
    public String id() {
      return this.id;
    }

    @NotNull
    public String name() {
      return this.name;
    }

    @NotNull
    public String number() {
      return this.number;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(responseFields[0], typename);
          // The cast is needed because the array is typed as ResponseField, while writeCustom
          // needs the CustomTypeField that forCustomType produced at index 1.
          writer.writeCustom((ResponseField.CustomTypeField) responseFields[1], id);
          writer.writeString(responseFields[2], name);
          writer.writeString(responseFields[3], number);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Car{"
          + "__typename=" + typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "number=" + number
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Car) {
        Car that = (Car) o;
        // Two cars are equal only when all four strings match, including __typename.
        return this.typename.equals(that.typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.number.equals(that.number);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // The same multiply-then-XOR chain as Viewer, run over four string fields in declaration
        // order.
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= number.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Has no state, so a single instance can map any number of cars.
     */
    public static final class Mapper implements ResponseFieldMapper<Car> {
      @Override
      public Car map(ResponseReader reader) {
        final String typename = reader.readString(responseFields[0]);
        // The generic result of readCustomType is taken as a String here, to match the field type.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) responseFields[1]);
        final String name = reader.readString(responseFields[2]);
        final String number = reader.readString(responseFields[3]);
        return new Car(typename, id, name, number);
      }
    }
  }

  /**
   * A driver in the viewer's drivers list. It carries its own list of Car1 items and a required
   * boolean, own.
   */
  public static class Driver {
    /**
     * Six entries in fixed order. Index 4 is the nested cars list and index 5 is own; the
     * marshaller and the Mapper both depend on these positions.
     */
    static final ResponseField[] responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("iinNumber", "iinNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("cars", "cars", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("own", "own", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final String id;

    @NotNull
    final String name;

    @NotNull
    final String iinNumber;

    @NotNull
    final List<Car1> cars;

    /**
     * A primitive, so it has no null check. Its field is marked non-optional at index 5.
     */
    final boolean own;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The five reference arguments are checked for null one by one. own is copied as is.
     */
    public Driver(@NotNull String typename, @NotNull String id, @NotNull String name,
        @NotNull String iinNumber, @NotNull List<Car1> cars, boolean own) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.iinNumber = Utils.checkNotNull(iinNumber, "iinNumber == null");
      this.cars = Utils.checkNotNull(cars, "cars == null");
      this.own = own;
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @NotNull
    public String id() {
      return this.id;
    }

    @NotNull
    public String name() {
      return this.name;
    }

    @NotNull
    public String iinNumber() {
      return this.iinNumber;
    }

    @NotNull
    public List<Car1> cars() {
      return this.cars;
    }

    public boolean own() {
      return this.own;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(responseFields[0], typename);
          writer.writeCustom((ResponseField.CustomTypeField) responseFields[1], id);
          writer.writeString(responseFields[2], name);
          writer.writeString(responseFields[3], iinNumber);
          // The nested list is written the same way as Viewer's lists: the loop walks the cars
          // field and writes each Car1 through its marshaller.
          writer.writeList(responseFields[4], cars, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Car1 $item : cars) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          // Written last so that write order matches index order.
          writer.writeBoolean(responseFields[5], own);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Driver{"
          + "__typename=" + typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "iinNumber=" + iinNumber + ", "
          + "cars=" + cars + ", "
          + "own=" + own
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Driver) {
        Driver that = (Driver) o;
        // The cars lists are compared in order through Car1.equals, and own is compared by value
        // with ==.
        return this.typename.equals(that.typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.iinNumber.equals(that.iinNumber)
         && this.cars.equals(that.cars)
         && this.own == that.own;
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
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= iinNumber.hashCode();
        h *= 1000003;
        h ^= cars.hashCode();
        h *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so own changes the result even
        // though it is the last value mixed in.
        h ^= Boolean.valueOf(own).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Driver> {
      /**
       * Reused for every Car1 in every driver that this Mapper reads.
       */
      final Car1.Mapper car1Mapper = new Car1.Mapper();

      @Override
      public Driver map(ResponseReader reader) {
        final String typename = reader.readString(responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) responseFields[1]);
        final String name = reader.readString(responseFields[2]);
        final String iinNumber = reader.readString(responseFields[3]);
        // Each element of the driver's cars list is read as a nested object and built by
        // car1Mapper.
        final List<Car1> cars = reader.readList(responseFields[4], new ResponseReader.ListReader<Car1>() {
          @Override
          public Car1 read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Car1>() {
              @Override
              public Car1 read(ResponseReader reader) {
                return car1Mapper.map(reader);
              }
            });
          }
        });
        // Read last, matching index 5 and the marshaller's write order.
        final boolean own = reader.readBoolean(responseFields[5]);
        return new Driver(typename, id, name, iinNumber, cars, own);
      }
    }
  }

  /**
   * Has the same four values as Car but is a separate type used only inside Driver. Car and Car1
   * check their own class in equals, so a Car never equals a Car1 even when all their values
   * match.
   */
  public static class Car1 {
    static final ResponseField[] responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("number", "number", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final String id;

    @NotNull
    final String name;

    @NotNull
    final String number;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Every argument must be non-null. A null value fails with the message for its field.
     */
    public Car1(@NotNull String typename, @NotNull String id, @NotNull String name,
        @NotNull String number) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.number = Utils.checkNotNull(number, "number == null");
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @NotNull
    public String id() {
      return this.id;
    }

    @NotNull
    public String name() {
      return this.name;
    }

    @NotNull
    public String number() {
      return this.number;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(responseFields[0], typename);
          // Needs the same cast as in Car, because writeCustom takes the CustomTypeField at index
          // 1.
          writer.writeCustom((ResponseField.CustomTypeField) responseFields[1], id);
          writer.writeString(responseFields[2], name);
          writer.writeString(responseFields[3], number);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Car1{"
          + "__typename=" + typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "number=" + number
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Car1) {
        Car1 that = (Car1) o;
        // Compares all four strings, so cars with the same id but different names are not equal.
        return this.typename.equals(that.typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.number.equals(that.number);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // The same hash chain as Car. Since the class name is not part of the hash, a Car and a
        // Car1 with the same values hash alike, even though equals keeps them apart.
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= number.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Has no state. It reads the four values in index order and builds the Car1, which rejects any
     * null value.
     */
    public static final class Mapper implements ResponseFieldMapper<Car1> {
      @Override
      public Car1 map(ResponseReader reader) {
        final String typename = reader.readString(responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) responseFields[1]);
        final String name = reader.readString(responseFields[2]);
        final String number = reader.readString(responseFields[3]);
        return new Car1(typename, id, name, number);
      }
    }
  }
}

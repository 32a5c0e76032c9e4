/*
 * Defines a fixed GraphQL query with no variables that fetches the viewer's drivers and each
 * driver's cars, and turns the response into immutable value objects. The runtime calls
 * responseFieldMapper() to get a Data.Mapper, which descends from Data to Viewer to Driver to Car.
 * Each Mapper reads fields in the order of its class's $responseFields array and hands nested
 * objects or list items to a child mapper. Each value class's marshaller() walks the same arrays
 * in the same order to write the object back out, so the query text, field arrays, mappers and
 * marshallers must change together. Value classes cache their toString and hashCode on first use.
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
import java.util.Iterator;
import java.util.List;

import kz.raldanor.okauto.type.CustomType;

import org.jetbrains.annotations.NotNull;

public final class GetDriversQuery implements Query<GetDriversQuery.Data, GetDriversQuery.Data, Operation.Variables> {
  /**
   * Returned by operationId() alongside QUERY_DOCUMENT; it is a fixed string, so it does not
   * change by itself when the query text is edited.
   */
  public static final String OPERATION_ID = "a342382de12ab166a95f95cc349baca7ef9098bde4aa07e589eef35d7bc97d18";

  /**
   * Every selected field here, including each __typename, has a matching entry in one of the
   * nested classes' $responseFields arrays; adding or removing a field needs the same change
   * there, in the mapper and in the marshaller.
   */
  public static final String QUERY_DOCUMENT = "query getDriversQuery {\n"
      + "  viewer {\n"
      + "    __typename\n"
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
   * Name reported by name(); one shared instance suffices because it carries no state.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getDriversQuery";
    }
  };

  /**
   * The query declares no parameters, so it carries the library's shared empty variables.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  /**
   * The builder class for immutable {@link GetDriversQuery} instance.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // A new Data.Mapper per call; building it also builds the whole chain of child mappers down to
    // Car.Mapper.
    return new GetDriversQuery.Data.Mapper();
  }

  @Override
  public Operation.Variables variables() {
    return variables;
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
  public Data wrapData(Data data) {
    // Response data and the wrapped result share one type here, so the parsed Data is returned as
    // is.
    return data;
  }

  public static final class Builder {
    Builder() {
    }

    /**
     * Nothing to configure because the query has no variables; each call yields a fresh,
     * equivalent query.
     */
    public GetDriversQuery build() {
      return new GetDriversQuery();
    }
  }

  public static class Car {
    /**
     * Descriptors for one car, used by index in the same order by map() and marshal(); the false
     * argument marks each field as non-optional, and id goes through CustomType.ID rather than
     * being read as a plain string.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.emptyList()),
      ResponseField.forString("number", "number", null, false, Collections.emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final String carId;

    @NotNull
    final String carName;

    @NotNull
    final String carNumber;

    /**
     * Built lazily by toString(); volatile so a value built by one thread is visible to others.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode is written; since both are volatile, a thread that sees true also
     * sees the stored hash. A race can at worst compute the same hash twice.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Car(@NotNull String typename, @NotNull String carId, @NotNull String carName,
        @NotNull String carNumber) {
      // Every field is required; a null fails here with a message naming the GraphQL field, so a
      // response missing a field surfaces at construction rather than on later use.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.carId = Utils.checkNotNull(carId, "id == null");
      this.carName = Utils.checkNotNull(carName, "name == null");
      this.carNumber = Utils.checkNotNull(carNumber, "number == null");
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @NotNull
    public String id() {
      return this.carId;
    }

    @NotNull
    public String name() {
      return this.carName;
    }

    @NotNull
    public String number() {
      return this.carNumber;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Write order and descriptor indices mirror Mapper.map(), so the two stay in step.
          writer.writeString($responseFields[0], Car.this.typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Car.this.carId);
          writer.writeString($responseFields[2], Car.this.carName);
          writer.writeString($responseFields[3], Car.this.carNumber);
        }
      };
    }

    @Override
    public String toString() {
      // Built once; the fields are final strings, so the cached text never goes stale.
      if ($toString == null) {
        $toString = "Car{"
          + "__typename=" + typename + ", "
          + "id=" + carId + ", "
          + "name=" + carName + ", "
          + "number=" + carNumber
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
        // Compares all four fields with short-circuit &&; the cache fields are left out, so
        // equality does not depend on whether either car has been printed or hashed.
        return this.typename.equals(that.typename)
         && this.carId.equals(that.carId)
         && this.carName.equals(that.carName)
         && this.carNumber.equals(that.carNumber);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Multiply-then-XOR mix over the fields in declaration order, wrapping on int overflow.
        // With one field the result is 1000003 ^ f; with two it is ((1000003 ^ a) * 1000003) ^ b,
        // so swapping values between fields changes the hash.
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= carId.hashCode();
        h *= 1000003;
        h ^= carName.hashCode();
        h *= 1000003;
        h ^= carNumber.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the four fields in $responseFields order and hands them to the constructor, which
     * rejects any null.
     */
    public static final class Mapper implements ResponseFieldMapper<Car> {
      @Override
      public Car map(ResponseReader reader) {
        final String typename = reader.readString($responseFields[0]);
        final String carId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String carName = reader.readString($responseFields[2]);
        final String carNumber = reader.readString($responseFields[3]);
        return new Car(typename, carId, carName, carNumber);
      }
    }
  }

  public static class Driver {
    /**
     * Descriptors for one driver; index 4 is the nested car list and index 5 the boolean own, and
     * both Mapper.map() and marshal() rely on these positions.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.emptyList()),
      ResponseField.forString("iinNumber", "iinNumber", null, false, Collections.emptyList()),
      ResponseField.forList("cars", "cars", null, false, Collections.emptyList()),
      ResponseField.forBoolean("own", "own", null, false, Collections.emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final String driverId;

    @NotNull
    final String driverName;

    @NotNull
    final String iinNumber;

    /**
     * Stored as the very list passed in, with no copy; the cached toString and hashCode assume its
     * contents do not change after construction.
     */
    @NotNull
    final List<Car> cars;

    /**
     * A primitive, so unlike the other fields it needs no null check.
     */
    final boolean own;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Driver(@NotNull String typename, @NotNull String driverId, @NotNull String driverName,
        @NotNull String iinNumber, @NotNull List<Car> cars, boolean own) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.driverId = Utils.checkNotNull(driverId, "id == null");
      this.driverName = Utils.checkNotNull(driverName, "name == null");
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
      return this.driverId;
    }

    @NotNull
    public String name() {
      return this.driverName;
    }

    @NotNull
    public String iinNumber() {
      return this.iinNumber;
    }

    @NotNull
    public List<Car> cars() {
      return this.cars;
    }

    public boolean own() {
      return this.own;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Driver.this.typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Driver.this.driverId);
          writer.writeString($responseFields[2], Driver.this.driverName);
          writer.writeString($responseFields[3], Driver.this.iinNumber);
          // Each car is written as a nested object through its own marshaller, in list order; an
          // empty list writes no items.
          writer.writeList($responseFields[4], Driver.this.cars, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Iterator<Car> i = items.iterator(); i.hasNext();) {
                Car item = i.next();
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeBoolean($responseFields[5], Driver.this.own);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Driver{"
          + "__typename=" + typename + ", "
          + "id=" + driverId + ", "
          + "name=" + driverName + ", "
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
        // List equality compares cars pairwise in order, so the same cars in a different order
        // make two drivers unequal.
        return this.typename.equals(that.typename)
         && this.driverId.equals(that.driverId)
         && this.driverName.equals(that.driverName)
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
        h ^= driverId.hashCode();
        h *= 1000003;
        h ^= driverName.hashCode();
        h *= 1000003;
        h ^= iinNumber.hashCode();
        h *= 1000003;
        h ^= cars.hashCode();
        h *= 1000003;
        // Boolean hashCode is 1231 for true and 1237 for false, so own shifts the hash like any
        // other field.
        h ^= Boolean.valueOf(own).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Driver> {
      /**
       * One Car.Mapper is created per Driver.Mapper and reused for every car of every driver it
       * reads.
       */
      final Car.Mapper carMapper = new Car.Mapper();

      @Override
      public Driver map(ResponseReader reader) {
        final String typename = reader.readString($responseFields[0]);
        final String driverId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String driverName = reader.readString($responseFields[2]);
        final String iinNumber = reader.readString($responseFields[3]);
        // Each list item is read as a nested object and delegated to carMapper; if the reader
        // yields no list, the constructor's null check rejects it.
        final List<Car> cars = reader.readList($responseFields[4], new ResponseReader.ListReader<Car>() {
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
        // Read after the list to follow the descriptor order.
        final boolean own = reader.readBoolean($responseFields[5]);
        return new Driver(typename, driverId, driverName, iinNumber, cars, own);
      }
    }
  }

  public static class Viewer {
    /**
     * Only the typename and the driver list; index 1 must stay a list field because map() and
     * marshal() handle it with list callbacks.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("drivers", "drivers", null, false, Collections.emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final List<Driver> drivers;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Viewer(@NotNull String typename, @NotNull List<Driver> drivers) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.drivers = Utils.checkNotNull(drivers, "drivers == null");
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @NotNull
    public List<Driver> drivers() {
      return this.drivers;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Viewer.this.typename);
          // Drivers are written one by one through their marshallers, which in turn write each
          // driver's cars, so one call serializes the whole subtree.
          writer.writeList($responseFields[1], Viewer.this.drivers, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Iterator<Driver> i = items.iterator(); i.hasNext();) {
                Driver item = i.next();
                listItemWriter.writeObject(item.marshaller());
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
        return this.typename.equals(that.typename)
         && this.drivers.equals(that.drivers);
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
        // Here h = ((1000003 ^ typename.hashCode()) * 1000003) ^ drivers.hashCode(), where the
        // list hash folds in each driver's memoized hash.
        h ^= drivers.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Viewer> {
      /**
       * Holds a Driver.Mapper, which holds a Car.Mapper, so building this mapper builds the rest
       * of the chain once.
       */
      final Driver.Mapper driverMapper = new Driver.Mapper();

      @Override
      public Viewer map(ResponseReader reader) {
        final String typename = reader.readString($responseFields[0]);
        final List<Driver> drivers = reader.readList($responseFields[1], new ResponseReader.ListReader<Driver>() {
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
        return new Viewer(typename, drivers);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Single root descriptor: the non-optional viewer object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("viewer", "viewer", null, false, Collections.emptyList())
    };

    @NotNull
    final Viewer viewer;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull Viewer viewer) {
      this.viewer = Utils.checkNotNull(viewer, "viewer == null");
    }

    @NotNull
    public Viewer viewer() {
      return this.viewer;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Delegates the whole tree to the viewer's marshaller; Data itself writes only the
          // wrapping viewer field.
          writer.writeObject($responseFields[0], Data.this.viewer.marshaller());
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
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Equality rests on viewer alone, which recurses through drivers and cars.
        return this.viewer.equals(that.viewer);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Equals 1000003 ^ viewer.hashCode(), computed once and kept.
        h ^= viewer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Viewer.Mapper viewerMapper = new Viewer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Parsing starts here: the root viewer object is read and passed to viewerMapper, and a
        // null result is rejected by Data's constructor.
        final Viewer viewer = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Viewer>() {
          @Override
          public Viewer read(ResponseReader reader) {
            return viewerMapper.map(reader);
          }
        });
        return new Data(viewer);
      }
    }
  }
}

/*
 * Defines the getCars GraphQL query, which takes no variables and asks for the current viewer's
 * cars with their id, number and name. Data.Mapper reads the viewer object through Viewer.Mapper.
 * Viewer.Mapper reads the cars list element by element through one shared Car.Mapper, giving the
 * tree Data, then Viewer, then a List of Car. Every level is required except a car's name, so a
 * missing viewer, cars list, id or number fails in the constructors' null checks. Marshallers
 * write the tree back field by field, and each class caches its toString and hashCode.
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
import org.jetbrains.annotations.Nullable;

public final class GetCarsQuery implements Query<GetCarsQuery.Data, GetCarsQuery.Data, Operation.Variables> {
  /**
   * Returned unchanged by operationId() and kept next to the document text it belongs with.
   */
  public static final String OPERATION_ID = "59410d6513d6932afae622cac48688d33225414b9b04e7c6301c2d8d6e8ff10b";

  /**
   * The selection has no arguments. name is the only field the Car mapping treats as optional.
   */
  public static final String QUERY_DOCUMENT = "query getCars {\n"
      + "  viewer {\n"
      + "    __typename\n"
      + "    cars {\n"
      + "      __typename\n"
      + "      id\n"
      + "      number\n"
      + "      name\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getCars";
    }
  };

  /**
   * The query has no variables, so the shared empty variables object is used and nothing is
   * written for inputs.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  /**
   * The builder class for immutable {@link GetCarsQuery} instance.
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
    return new GetCarsQuery.Data.Mapper();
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
    return data;
  }

  /**
   * The builder holds no settings, so build() is the same as calling new GetCarsQuery().
   */
  public static final class Builder {
    Builder() {
    }

    public GetCarsQuery build() {
      return new GetCarsQuery();
    }
  }

  public static class Car {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("number", "number", null, false, Collections.emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final String carId;

    @NotNull
    final String carNumber;

    @Nullable
    final String carName;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The Java fields are named carId, carNumber and carName, but the accessors and the null-check
     * messages use the schema names id, number and name.
     */
    public Car(@NotNull String typename, @NotNull String carId, @NotNull String carNumber,
        @Nullable String carName) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.carId = Utils.checkNotNull(carId, "id == null");
      this.carNumber = Utils.checkNotNull(carNumber, "number == null");
      this.carName = carName;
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
    public String number() {
      return this.carNumber;
    }

    @Nullable
    public String name() {
      return this.carName;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Car.this.typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Car.this.carId);
          writer.writeString($responseFields[2], Car.this.carNumber);
          // A null carName is written as null rather than omitted.
          writer.writeString($responseFields[3], Car.this.carName);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Car{"
          + "__typename=" + typename + ", "
          + "id=" + carId + ", "
          + "number=" + carNumber + ", "
          + "name=" + carName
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
        return this.typename.equals(that.typename)
         && this.carId.equals(that.carId)
         && this.carNumber.equals(that.carNumber)
         && ((this.carName == null) ? (that.carName == null) : this.carName.equals(that.carName));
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
        h ^= carId.hashCode();
        h *= 1000003;
        h ^= carNumber.hashCode();
        h *= 1000003;
        // A null name adds 0 to the hash, so it changes the value only through the preceding
        // multiply.
        h ^= (carName == null) ? 0 : carName.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Car> {
      @Override
      public Car map(ResponseReader reader) {
        final String typename = reader.readString($responseFields[0]);
        final String carId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String carNumber = reader.readString($responseFields[2]);
        final String carName = reader.readString($responseFields[3]);
        return new Car(typename, carId, carNumber, carName);
      }
    }
  }

  public static class Viewer {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("cars", "cars", null, false, Collections.emptyList())
    };

    @NotNull
    final String typename;

    /**
     * The list keeps the element order of the response.
     */
    @NotNull
    final List<Car> cars;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Viewer(@NotNull String typename, @NotNull List<Car> cars) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.cars = Utils.checkNotNull(cars, "cars == null");
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @NotNull
    public List<Car> cars() {
      return this.cars;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Viewer.this.typename);
          // Each Car in the list is written as a nested object through its own marshaller. The raw
          // List is iterated as Car, so it must hold only Car instances.
          writer.writeList($responseFields[1], Viewer.this.cars, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Iterator<Car> i = items.iterator(); i.hasNext();) {
                Car item = i.next();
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
          + "cars=" + cars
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
         && this.cars.equals(that.cars);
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
        h ^= cars.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Viewer> {
      /**
       * One Car.Mapper is shared by every element of every list this mapper reads.
       */
      final Car.Mapper carMapper = new Car.Mapper();

      @Override
      public Viewer map(ResponseReader reader) {
        final String typename = reader.readString($responseFields[0]);
        // readList calls this reader once per element, and each element is read as an object
        // through carMapper. A response with no cars yields an empty list rather than null.
        final List<Car> cars = reader.readList($responseFields[1], new ResponseReader.ListReader<Car>() {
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
        return new Viewer(typename, cars);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * viewer is declared required (false), so a response without it cannot produce a Data.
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
      // A null viewer from the mapper throws here with the message "viewer == null".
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
        return this.viewer.equals(that.viewer);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // For one field the hash is 1000003 ^ viewer.hashCode(), following the same pattern as the
        // other classes.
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
        // The viewer is read through the reused viewerMapper. A null result is rejected by the
        // Data constructor.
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

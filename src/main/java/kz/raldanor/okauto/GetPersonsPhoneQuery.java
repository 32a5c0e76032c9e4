/*
 * Defines a GraphQL query without arguments that fetches the viewer's id and that viewer's person,
 * with the person's id, current phone number and list of old phone numbers. The client sends
 * QUERY_DOCUMENT and parses the reply with the mapper from responseFieldMapper. Data.Mapper reads
 * the viewer through Viewer.Mapper, which reads the person through Person.Mapper, so immutable
 * value objects are built from the inside out. Each value class also has a marshaller that writes
 * the same fields back through a ResponseWriter in the same order. Each value class also computes
 * its toString and hashCode once and caches them.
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
import org.jetbrains.annotations.Nullable;

public final class GetPersonsPhoneQuery implements Query<GetPersonsPhoneQuery.Data, GetPersonsPhoneQuery.Data, Operation.Variables> {
  /**
   * Constant returned by operationId(); every instance shares it because the query has no
   * variables that could vary it.
   */
  public static final String OPERATION_ID = "fbb3a1c9810d6331f764f28056741d26409f5816adee1efb3e847a13a86bd350";

  /**
   * The fields this text selects, and their nesting, must match the $responseFields arrays of
   * Data, Viewer and Person, because the mappers read the reply only through those entries.
   */
  public static final String QUERY_DOCUMENT = "query getPersonsPhone {\n"
      + "  viewer {\n"
      + "    __typename\n"
      + "    id\n"
      + "    person {\n"
      + "      __typename\n"
      + "      id\n"
      + "      e164PhoneNumber\n"
      + "      oldE164PhoneNumbers\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Name reported by name(); it matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getPersonsPhone";
    }
  };

  /**
   * The document declares no arguments, so every instance shares the empty variables object.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  /**
   * The builder class for immutable {@link GetPersonsPhoneQuery} instance.
   */
  public static Builder builder() {
    // Each call gives a fresh Builder; there is nothing to configure, so build() just creates the
    // query.
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // A new Data.Mapper per call, which creates one Viewer.Mapper, which in turn creates one
    // Person.Mapper; none of them keeps state between reads apart from those child mappers.
    return new GetPersonsPhoneQuery.Data.Mapper();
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
    // Data is both the raw and the wrapped type here, so the parsed value is handed back
    // unchanged.
    return data;
  }

  public static final class Builder {
    /**
     * Package-private, so code outside the package goes through GetPersonsPhoneQuery.builder().
     */
    Builder() {
    }

    public GetPersonsPhoneQuery build() {
      return new GetPersonsPhoneQuery();
    }
  }

  public static class Person {
    /**
     * Field descriptors addressed by index: the Mapper reads and the marshaller writes by these
     * positions, and index 1 is cast to CustomTypeField, so reordering entries breaks both. The
     * boolean marks whether the field may be null; only __typename is required here.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("e164PhoneNumber", "e164PhoneNumber", null, true, Collections.emptyList()),
      ResponseField.forList("oldE164PhoneNumbers", "oldE164PhoneNumbers", null, true, Collections.emptyList())
    };

    @NotNull
    final String typename;

    @Nullable
    final String personId;

    @Nullable
    final String e164PhoneNumber;

    /**
     * Stored by reference, not copied; because toString and hashCode are cached on first use, the
     * list must not change after construction.
     */
    @Nullable
    final List<String> oldE164PhoneNumbers;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode is written; both are volatile, so a thread that sees true also sees
     * the stored hash. Two threads may both compute it, and they reach the same value because the
     * fields are final.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Person(@NotNull String typename, @Nullable String personId,
        @Nullable String e164PhoneNumber, @Nullable List<String> oldE164PhoneNumbers) {
      // Only __typename is checked: a null one fails here with the message shown, while the other
      // three fields may be null, as their descriptors allow.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.personId = personId;
      this.e164PhoneNumber = e164PhoneNumber;
      this.oldE164PhoneNumbers = oldE164PhoneNumbers;
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @Nullable
    public String id() {
      return this.personId;
    }

    @Nullable
    public String e164PhoneNumber() {
      return this.e164PhoneNumber;
    }

    @Nullable
    public List<String> oldE164PhoneNumbers() {
      return this.oldE164PhoneNumbers;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes follow the $responseFields order; the id needs the CustomTypeField cast because
          // writeCustom takes that type.
          writer.writeString($responseFields[0], Person.this.typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Person.this.personId);
          writer.writeString($responseFields[2], Person.this.e164PhoneNumber);
          // The ListWriter writes each element as a string and casts it to String, so the list
          // must hold only strings.
          writer.writeList($responseFields[3], Person.this.oldE164PhoneNumbers, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeString((String) item);
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // The first call builds the string and later calls reuse it, which is why the fields must
      // stay unchanged.
      if ($toString == null) {
        $toString = "Person{"
          + "__typename=" + typename + ", "
          + "id=" + personId + ", "
          + "e164PhoneNumber=" + e164PhoneNumber + ", "
          + "oldE164PhoneNumbers=" + oldE164PhoneNumbers
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Person) {
        Person that = (Person) o;
        // __typename needs no null guard because the constructor rejects null; the other fields
        // compare null-safely, and two nulls count as equal.
        return this.typename.equals(that.typename)
         && ((this.personId == null) ? (that.personId == null) : this.personId.equals(that.personId))
         && ((this.e164PhoneNumber == null) ? (that.e164PhoneNumber == null) : this.e164PhoneNumber.equals(that.e164PhoneNumber))
         && ((this.oldE164PhoneNumbers == null) ? (that.oldE164PhoneNumbers == null) : this.oldE164PhoneNumbers.equals(that.oldE164PhoneNumbers));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the fields in as h = (h * 1000003) ^ fieldHash, using 0 for a null field; Viewer and
      // Data follow the same pattern.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (personId == null) ? 0 : personId.hashCode();
        h *= 1000003;
        h ^= (e164PhoneNumber == null) ? 0 : e164PhoneNumber.hashCode();
        h *= 1000003;
        h ^= (oldE164PhoneNumbers == null) ? 0 : oldE164PhoneNumbers.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds one Person from a reply object: it reads each field by its descriptor, turns the list
     * items into strings through the ListReader, then passes all four to the constructor, where a
     * missing __typename fails.
     */
    public static final class Mapper implements ResponseFieldMapper<Person> {
      @Override
      public Person map(ResponseReader reader) {
        final String typename = reader.readString($responseFields[0]);
        final String personId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String e164PhoneNumber = reader.readString($responseFields[2]);
        final List<String> oldE164PhoneNumbers = reader.readList($responseFields[3], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        return new Person(typename, personId, e164PhoneNumber, oldE164PhoneNumbers);
      }
    }
  }

  public static class Viewer {
    /**
     * Unlike in Person, id is required here (flag false), so the constructor also rejects a null
     * viewer id; person may be absent.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forObject("person", "person", null, true, Collections.emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final String viewerId;

    @Nullable
    final Person person;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Viewer(@NotNull String typename, @NotNull String viewerId, @Nullable Person person) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.viewerId = Utils.checkNotNull(viewerId, "id == null");
      this.person = person;
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @NotNull
    public String id() {
      return this.viewerId;
    }

    @Nullable
    public Person person() {
      return this.person;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Viewer.this.typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Viewer.this.viewerId);
          // A null person gives a null marshaller, so the writer records the field as null instead
          // of writing a nested object.
          writer.writeObject($responseFields[2], Viewer.this.person != null ? Viewer.this.person.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Viewer{"
          + "__typename=" + typename + ", "
          + "id=" + viewerId + ", "
          + "person=" + person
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
         && this.viewerId.equals(that.viewerId)
         && ((this.person == null) ? (that.person == null) : this.person.equals(that.person));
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
        h ^= viewerId.hashCode();
        h *= 1000003;
        h ^= (person == null) ? 0 : person.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Viewer> {
      /**
       * Created once with this mapper and reused for every person read through it.
       */
      final Person.Mapper personMapper = new Person.Mapper();

      @Override
      public Viewer map(ResponseReader reader) {
        final String typename = reader.readString($responseFields[0]);
        final String viewerId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        // The nested ObjectReader hands the person's sub-reader to personMapper, so all Person
        // parsing stays in Person.Mapper.
        final Person person = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Person>() {
          @Override
          public Person read(ResponseReader reader) {
            return personMapper.map(reader);
          }
        });
        return new Viewer(typename, viewerId, person);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The only top-level entry; viewer is optional, so a reply without one yields a Data whose
     * viewer is null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("viewer", "viewer", null, true, Collections.emptyList())
    };

    @Nullable
    final Viewer viewer;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Viewer viewer) {
      this.viewer = viewer;
    }

    @Nullable
    public Viewer viewer() {
      return this.viewer;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], Data.this.viewer != null ? Data.this.viewer.marshaller() : null);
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
        return ((this.viewer == null) ? (that.viewer == null) : this.viewer.equals(that.viewer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Example: with viewer null, h = (1 * 1000003) ^ 0 = 1000003.
        h ^= (viewer == null) ? 0 : viewer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Viewer.Mapper viewerMapper = new Viewer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Parsing starts here: viewerMapper reads the viewer, and that read in turn parses its
        // person.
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

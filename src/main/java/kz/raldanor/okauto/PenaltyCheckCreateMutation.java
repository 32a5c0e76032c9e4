/*
 * Defines one GraphQL mutation, penaltyCheckCreate, which sends a single iin string and reads back
 * a driver, an optional penalty check and optional groups of penalties as a tree of immutable
 * value objects. The outer class gives the Apollo runtime the query text, an operation id, a name
 * and a Variables object. To read the response, the runtime calls responseFieldMapper() and gets a
 * Data.Mapper, which walks the tree top-down; each Mapper hands nested objects to the Mapper of
 * the child class. Each value class pairs a static FIELDS array with a marshaller that writes the
 * same fields back in the same order, so the query selections, FIELDS indexes, mapper reads and
 * marshaller writes must stay aligned. Every value class caches its toString and hashCode results
 * in transient volatile fields.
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
import java.util.List;
import java.util.Map;

import kz.raldanor.okauto.type.CustomType;
import kz.raldanor.okauto.type.PenaltyCheckType;
import kz.raldanor.okauto.type.PenaltySource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements the Apollo Mutation contract with Data as both the raw data type and the wrapped
 * result type, so the result needs no conversion step. An instance holds only its Variables. The
 * query text, the id, the name and the response layout are static and shared by all instances, so
 * one instance can be reused for repeated sends with the same iin.
 */
public final class PenaltyCheckCreateMutation implements Mutation<PenaltyCheckCreateMutation.Data, PenaltyCheckCreateMutation.Data, PenaltyCheckCreateMutation.Variables> {
  /**
   * Fixed identifier returned unchanged by operationId(). Nothing in this class derives it from
   * QUERY_DOCUMENT, so editing the query text leaves this value as it is.
   */
  public static final String OPERATION_ID = "4922690b4a8ebe0c52067b16d9c770e319e3a3390340ab4a8316d7fd89a1af4a";

  /**
   * Declares one variable, $iin, typed String!, and places it inside a nested input object at
   * input.query.iinNumber; Data.FIELDS builds the same nesting as an argument map. Every selection
   * set asks for __typename first, which is why FIELDS[0] of every value class below is a required
   * typename string. Selections in each block appear in the same order as the matching FIELDS
   * array. For example, the penalties block selects 24 fields and Penalty.FIELDS has 24 entries,
   * indexes 0 to 23.
   */
  public static final String QUERY_DOCUMENT = "mutation penaltyCheckCreate($iin: String!) {\n"
      + "  penaltyCheckCreate(input: {query: {iinNumber: $iin}}) {\n"
      + "    __typename\n"
      + "    timedOut\n"
      + "    driver {\n"
      + "      __typename\n"
      + "      id\n"
      + "      own\n"
      + "      name\n"
      + "      iinNumber\n"
      + "      identityCard {\n"
      + "        __typename\n"
      + "        id\n"
      + "        active\n"
      + "        number\n"
      + "        iinNumber\n"
      + "        updatedAt\n"
      + "        createdAt\n"
      + "      }\n"
      + "    }\n"
      + "    penaltyCheck {\n"
      + "      __typename\n"
      + "      id\n"
      + "      type\n"
      + "      failed\n"
      + "      penaltyIds\n"
      + "      relevantAt\n"
      + "    }\n"
      + "    penaltyGroups {\n"
      + "      __typename\n"
      + "      penalties {\n"
      + "        __typename\n"
      + "        id\n"
      + "        createdAt\n"
      + "        updatedAt\n"
      + "        mvdId\n"
      + "        shekteuAltId\n"
      + "        source\n"
      + "        formattedSource\n"
      + "        departmentName\n"
      + "        punishmentMain\n"
      + "        iinNumber\n"
      + "        carNumber\n"
      + "        carTechPassport\n"
      + "        amountInCents\n"
      + "        processing\n"
      + "        paidAt\n"
      + "        regressing\n"
      + "        violator {\n"
      + "          __typename\n"
      + "          firstName\n"
      + "          lastName\n"
      + "          fullName\n"
      + "        }\n"
      + "        violation {\n"
      + "          __typename\n"
      + "          description\n"
      + "          region\n"
      + "          address\n"
      + "          dateTime\n"
      + "          date\n"
      + "          avSystem\n"
      + "        }\n"
      + "        protocol {\n"
      + "          __typename\n"
      + "          blankType\n"
      + "          blankSeries\n"
      + "          blankNumber\n"
      + "          canDownload\n"
      + "        }\n"
      + "        beneficiary {\n"
      + "          __typename\n"
      + "          taxOfficeId\n"
      + "          taxOfficeName\n"
      + "          taxOfficeRnnNumber\n"
      + "          bankName\n"
      + "        }\n"
      + "        paymentInfo {\n"
      + "          __typename\n"
      + "          kbk\n"
      + "          kbkDescription\n"
      + "          knp\n"
      + "          knpDescription\n"
      + "        }\n"
      + "        discountData {\n"
      + "          __typename\n"
      + "          expirationDate\n"
      + "          daysToExpirationDate\n"
      + "          undiscountedAmountInCents\n"
      + "        }\n"
      + "        carName\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Stateless anonymous OperationName shared by every instance; its name() returns the same text
   * as the operation name written after the word mutation in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "penaltyCheckCreate";
    }
  };

  /**
   * Assigned once in the constructor and never replaced, so variables() hands back the same object
   * on each call. It is the only per-instance state of the mutation.
   */
  private final PenaltyCheckCreateMutation.Variables variables;

  /**
   * Rejects only null, before any Variables object is built; the iin is not otherwise checked,
   * trimmed or reformatted, and is sent exactly as given.
   */
  public PenaltyCheckCreateMutation(@NotNull String iin) {
    Utils.checkNotNull(iin, "iin == null");
    variables = new PenaltyCheckCreateMutation.Variables(iin);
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
   * The mapper already produces a Data, and Data is also the declared wrapped type, so the mapped
   * object is passed straight through.
   */
  @Override
  public PenaltyCheckCreateMutation.Data wrapData(PenaltyCheckCreateMutation.Data data) {
    return data;
  }

  @Override
  public PenaltyCheckCreateMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on every call. Through field initializers, building it also builds
   * the whole chain of child mappers, from PenaltyCheckCreate.Mapper down to DiscountData.Mapper,
   * so each call allocates that full chain once.
   */
  @Override
  public ResponseFieldMapper<PenaltyCheckCreateMutation.Data> responseFieldMapper() {
    return new PenaltyCheckCreateMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Alternative to the public constructor for callers that prefer to set iin by name. build()
   * applies the same null check as the constructor.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable holder that collects the single argument before build(). iin stays null until iin(...)
   * is called, so calling build() on a fresh Builder throws.
   */
  public static final class Builder {
    private @NotNull String iin;

    /**
     * Package-private, so code outside kz.raldanor.okauto gets a Builder through
     * PenaltyCheckCreateMutation.builder().
     */
    Builder() {
    }

    /**
     * Stores the value without checking it and returns this for chaining. A second call overwrites
     * the first, and passing null here only fails later, inside build().
     */
    public Builder iin(@NotNull String iin) {
      this.iin = iin;
      return this;
    }

    /**
     * Checks for null here and again inside the constructor. On this path the second check cannot
     * fail, because a null value already threw here.
     */
    public PenaltyCheckCreateMutation build() {
      Utils.checkNotNull(iin, "iin == null");
      return new PenaltyCheckCreateMutation(iin);
    }
  }

  /**
   * Holds the iin twice: in a field that the marshaller writes, and as the only entry of valueMap.
   * Both are set once in the constructor from the same argument and never changed, so they always
   * agree.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * transient keeps the map out of Java serialization of this object. LinkedHashMap keeps
     * entries in insertion order, which valueMap() exposes.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull String iin;

    /**
     * Package-private; the mutation's constructor is the caller shown here, and it has already
     * rejected a null iin.
     */
    Variables(@NotNull String iin) {
      this.iin = iin;
      this.valueMap.put("iin", iin);
    }

    public @NotNull String iin() {
      return iin;
    }

    /**
     * Returns a read-only view over the live map, not a copy. Callers can read the one "iin" entry
     * but cannot add, change or remove entries through the view.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Creates a new anonymous marshaller on every call. It writes one input field, named iin to
     * match the $iin variable in QUERY_DOCUMENT, and nothing else.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Reads the iin field, not the map entry; both hold the same value because both are set
          // in the constructor.
          writer.writeString("iin", iin);
        }
      };
    }
  }

  /**
   * Root of the response tree. It holds only the result of the top-level penaltyCheckCreate field,
   * which may be null. Data is not final, so equals uses instanceof.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forObject("penaltyCheckCreate", "penaltyCheckCreate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(1)
          .put("query", new UnmodifiableMapBuilder<String, Object>(1)
            .put("iinNumber", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "iin")
            .build())
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carries no penaltyCheckCreate object. The marshaller, equals and
     * hashCode all handle that case.
     */
    final @Nullable PenaltyCheckCreate penaltyCheckCreate;

    /**
     * Cache for toString. volatile makes a string written by one thread visible to the others; if
     * two threads race on the first call, each builds an equal string and either result can stay.
     */
    private transient volatile String $toString;

    /**
     * Cached hash, valid only once $hashCodeMemoized is true. It is written before the flag, so by
     * volatile ordering a thread that reads the flag as true also sees this value.
     */
    private transient volatile int $hashCode;

    /**
     * Starts false, so the first hashCode() call computes the hash. A stored hash of 0 cannot be
     * mistaken for an empty cache, because a separate flag is used.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * No null check, unlike the nested types, because this field is optional in FIELDS.
     */
    public Data(@Nullable PenaltyCheckCreate penaltyCheckCreate) {
      this.penaltyCheckCreate = penaltyCheckCreate;
    }

    public @Nullable PenaltyCheckCreate penaltyCheckCreate() {
      return this.penaltyCheckCreate;
    }

    /**
     * The writer receives the child's own marshaller rather than its fields, so writing recurses
     * through the whole tree. When the child is absent, null is passed instead of a marshaller.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject(FIELDS[0], penaltyCheckCreate != null ? penaltyCheckCreate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Builds the string once from the child's toString, which is cached too. The first call
      // walks the whole tree; later calls return the stored text.
      if ($toString == null) {
        $toString = "Data{"
          + "penaltyCheckCreate=" + penaltyCheckCreate
          + "}";
      }
      return $toString;
    }

    /**
     * Two nulls count as equal; otherwise the check delegates to PenaltyCheckCreate.equals, which
     * compares the whole subtree field by field.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.penaltyCheckCreate == null) ? (that.penaltyCheckCreate == null) : this.penaltyCheckCreate.equals(that.penaltyCheckCreate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with a null child, h starts at 1, becomes 1 × 1000003 = 1000003, and xor with 0
      // leaves 1000003. So every Data without a result hashes to 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (penaltyCheckCreate == null) ? 0 : penaltyCheckCreate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Creates its one child mapper along with itself and reuses it on every map call. It holds no
     * per-response state.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final PenaltyCheckCreate.Mapper penaltyCheckCreateFieldMapper = new PenaltyCheckCreate.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final PenaltyCheckCreate penaltyCheckCreate = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<PenaltyCheckCreate>() {
          @Override
          public PenaltyCheckCreate read(ResponseReader reader) {
            return penaltyCheckCreateFieldMapper.map(reader);
          }
        });
        return new Data(penaltyCheckCreate);
      }
    }
  }

  /**
   * Payload of the mutation: a timeout flag, the required driver, an optional check record and an
   * optional list of penalty groups. Equality and hashing cover all five fields, including
   * __typename.
   */
  public static class PenaltyCheckCreate {
    /**
     * The index order here is the contract that the marshaller and the Mapper both use: 0
     * __typename, 1 timedOut, 2 driver, 3 penaltyCheck, 4 penaltyGroups. driver is required
     * (false), while penaltyCheck and penaltyGroups are optional (true). Reordering entries means
     * updating every FIELDS[n] below.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("timedOut", "timedOut", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("driver", "driver", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("penaltyCheck", "penaltyCheck", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("penaltyGroups", "penaltyGroups", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String typename;

    /**
     * Primitive boolean, so it has no null state; equals compares it with == and hashCode adds
     * Boolean's hash of it.
     */
    final boolean timedOut;

    final @NotNull Driver driver;

    final @Nullable PenaltyCheck penaltyCheck;

    /**
     * Stored as given, without a copy. equals and hashCode use List.equals and List.hashCode,
     * which depend on element order.
     */
    final @Nullable List<PenaltyGroup> penaltyGroups;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null typename or driver and accepts null for the two optional fields. Because the
     * Mapper always ends by calling this constructor, a response that lacks a driver fails here
     * with the message driver == null.
     */
    public PenaltyCheckCreate(@NotNull String typename, boolean timedOut, @NotNull Driver driver,
        @Nullable PenaltyCheck penaltyCheck, @Nullable List<PenaltyGroup> penaltyGroups) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.timedOut = timedOut;
      this.driver = Utils.checkNotNull(driver, "driver == null");
      this.penaltyCheck = penaltyCheck;
      this.penaltyGroups = penaltyGroups;
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public boolean timedOut() {
      return this.timedOut;
    }

    public @NotNull Driver driver() {
      return this.driver;
    }

    public @Nullable PenaltyCheck penaltyCheck() {
      return this.penaltyCheck;
    }

    public @Nullable List<PenaltyGroup> penaltyGroups() {
      return this.penaltyGroups;
    }

    /**
     * Writes the five fields in FIELDS order. For the list, writeList gets a ListWriter that casts
     * each raw item back to PenaltyGroup and writes that group's marshaller, so the list must hold
     * only PenaltyGroup objects.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeBoolean(FIELDS[1], timedOut);
          writer.writeObject(FIELDS[2], driver.marshaller());
          // An absent penaltyCheck is passed as a null marshaller, the same way Data handles its
          // optional child.
          writer.writeObject(FIELDS[3], penaltyCheck != null ? penaltyCheck.marshaller() : null);
          writer.writeList(FIELDS[4], penaltyGroups, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((PenaltyGroup) item).marshaller());
              }
            }
          });
        }
      };
    }

    /**
     * The cached text embeds the driver, the check and every group's penalties, so its length
     * grows with the number of penalties returned.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PenaltyCheckCreate{"
          + "__typename=" + typename + ", "
          + "timedOut=" + timedOut + ", "
          + "driver=" + driver + ", "
          + "penaltyCheck=" + penaltyCheck + ", "
          + "penaltyGroups=" + penaltyGroups
          + "}";
      }
      return $toString;
    }

    /**
     * Required fields are compared directly. The optional ones use a null-aware test in which two
     * nulls are equal and one null against a value is not. && stops at the first difference.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PenaltyCheckCreate) {
        PenaltyCheckCreate that = (PenaltyCheckCreate) o;
        return this.typename.equals(that.typename)
         && this.timedOut == that.timedOut
         && this.driver.equals(that.driver)
         && ((this.penaltyCheck == null) ? (that.penaltyCheck == null) : this.penaltyCheck.equals(that.penaltyCheck))
         && ((this.penaltyGroups == null) ? (that.penaltyGroups == null) : this.penaltyGroups.equals(that.penaltyGroups));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each round multiplies by 1000003 and then xors in one field, in declaration order; int
      // overflow wraps silently, which a hash accepts. Boolean.hashCode is 1231 for true and 1237
      // for false, so a changed timedOut changes the hash. Null optional fields contribute 0, so
      // for them the round only multiplies.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(timedOut).hashCode();
        h *= 1000003;
        h ^= driver.hashCode();
        h *= 1000003;
        h ^= (penaltyCheck == null) ? 0 : penaltyCheck.hashCode();
        h *= 1000003;
        h ^= (penaltyGroups == null) ? 0 : penaltyGroups.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Creates its three child mappers once, one each for driver, penaltyCheck and the group
     * elements; they are shared by all map calls on this instance.
     */
    public static final class Mapper implements ResponseFieldMapper<PenaltyCheckCreate> {
      final Driver.Mapper driverFieldMapper = new Driver.Mapper();

      final PenaltyCheck.Mapper penaltyCheckFieldMapper = new PenaltyCheck.Mapper();

      final PenaltyGroup.Mapper penaltyGroupFieldMapper = new PenaltyGroup.Mapper();

      @Override
      public PenaltyCheckCreate map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        final boolean timedOut = reader.readBoolean(FIELDS[1]);
        final Driver driver = reader.readObject(FIELDS[2], new ResponseReader.ObjectReader<Driver>() {
          @Override
          public Driver read(ResponseReader reader) {
            return driverFieldMapper.map(reader);
          }
        });
        final PenaltyCheck penaltyCheck = reader.readObject(FIELDS[3], new ResponseReader.ObjectReader<PenaltyCheck>() {
          @Override
          public PenaltyCheck read(ResponseReader reader) {
            return penaltyCheckFieldMapper.map(reader);
          }
        });
        // The ListReader runs once per element. Each element is read as an object, and the one
        // shared PenaltyGroup mapper builds it.
        final List<PenaltyGroup> penaltyGroups = reader.readList(FIELDS[4], new ResponseReader.ListReader<PenaltyGroup>() {
          @Override
          public PenaltyGroup read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<PenaltyGroup>() {
              @Override
              public PenaltyGroup read(ResponseReader reader) {
                return penaltyGroupFieldMapper.map(reader);
              }
            });
          }
        });
        return new PenaltyCheckCreate(typename, timedOut, driver, penaltyCheck, penaltyGroups);
      }
    }
  }

  /**
   * Driver record returned by the mutation, with an optional identity card. Every field but
   * identityCard is required and checked in the constructor.
   */
  public static class Driver {
    /**
     * id is declared with CustomType.ID, so it is read and written through the custom-type path
     * while being kept here as a String. identityCard at index 5 is the only optional entry.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("own", "own", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("iinNumber", "iinNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("identityCard", "identityCard", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String typename;

    /**
     * String form of the ID custom type, as returned by readCustomType in the Mapper.
     */
    final @NotNull String id;

    /**
     * Primitive flag, so it has no null state; it is compared with == and hashed through
     * Boolean.hashCode.
     */
    final boolean own;

    final @NotNull String name;

    final @NotNull String iinNumber;

    final @Nullable IdentityCard identityCard;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Five of the six arguments are checked for null. identityCard is stored as given because its
     * field is optional.
     */
    public Driver(@NotNull String typename, @NotNull String id, boolean own, @NotNull String name,
        @NotNull String iinNumber, @Nullable IdentityCard identityCard) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.own = own;
      this.name = Utils.checkNotNull(name, "name == null");
      this.iinNumber = Utils.checkNotNull(iinNumber, "iinNumber == null");
      this.identityCard = identityCard;
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public boolean own() {
      return this.own;
    }

    public @NotNull String name() {
      return this.name;
    }

    public @NotNull String iinNumber() {
      return this.iinNumber;
    }

    public @Nullable IdentityCard identityCard() {
      return this.identityCard;
    }

    /**
     * FIELDS[1] is cast to ResponseField.CustomTypeField because writeCustom needs the custom-type
     * descriptor, while the array holds entries as the base ResponseField type. The other fields
     * use plain string and boolean writes.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], id);
          writer.writeBoolean(FIELDS[2], own);
          writer.writeString(FIELDS[3], name);
          writer.writeString(FIELDS[4], iinNumber);
          writer.writeObject(FIELDS[5], identityCard != null ? identityCard.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The cached text includes name and iinNumber as they are, so any log line that prints a
      // Driver also prints those values.
      if ($toString == null) {
        $toString = "Driver{"
          + "__typename=" + typename + ", "
          + "id=" + id + ", "
          + "own=" + own + ", "
          + "name=" + name + ", "
          + "iinNumber=" + iinNumber + ", "
          + "identityCard=" + identityCard
          + "}";
      }
      return $toString;
    }

    /**
     * identityCard is the one null-aware comparison. Every other reference field is known to be
     * non-null because of the constructor checks.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Driver) {
        Driver that = (Driver) o;
        return this.typename.equals(that.typename)
         && this.id.equals(that.id)
         && this.own == that.own
         && this.name.equals(that.name)
         && this.iinNumber.equals(that.iinNumber)
         && ((this.identityCard == null) ? (that.identityCard == null) : this.identityCard.equals(that.identityCard));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Six rounds in declaration order. own adds 1231 when true and 1237 when false, and a null
      // identityCard adds 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(own).hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= iinNumber.hashCode();
        h *= 1000003;
        h ^= (identityCard == null) ? 0 : identityCard.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one child mapper, for identityCard, created once and reused.
     */
    public static final class Mapper implements ResponseFieldMapper<Driver> {
      final IdentityCard.Mapper identityCardFieldMapper = new IdentityCard.Mapper();

      @Override
      public Driver map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
        final boolean own = reader.readBoolean(FIELDS[2]);
        final String name = reader.readString(FIELDS[3]);
        final String iinNumber = reader.readString(FIELDS[4]);
        final IdentityCard identityCard = reader.readObject(FIELDS[5], new ResponseReader.ObjectReader<IdentityCard>() {
          @Override
          public IdentityCard read(ResponseReader reader) {
            return identityCardFieldMapper.map(reader);
          }
        });
        return new Driver(typename, id, own, name, iinNumber, identityCard);
      }
    }
  }

  /**
   * Identity card record attached to a driver. Every field is required, so no nulls are stored.
   */
  public static class IdentityCard {
    /**
     * Seven entries: id uses CustomType.ID, and updatedAt at 5 and createdAt at 6 use
     * CustomType.DATETIME. All of them are held as String, and the false flags mark every field
     * required.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("active", "active", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("number", "number", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("iinNumber", "iinNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String typename;

    final @NotNull String id;

    final boolean active;

    final @NotNull String number;

    final @NotNull String iinNumber;

    /**
     * DATETIME value kept as the text produced by the reader. equals compares it as a string, so
     * two spellings of the same instant would not be equal.
     */
    final @NotNull String updatedAt;

    final @NotNull String createdAt;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Every reference argument is checked, so a card cannot be built when any of these values is
     * missing from the response.
     */
    public IdentityCard(@NotNull String typename, @NotNull String id, boolean active,
        @NotNull String number, @NotNull String iinNumber, @NotNull String updatedAt,
        @NotNull String createdAt) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.active = active;
      this.number = Utils.checkNotNull(number, "number == null");
      this.iinNumber = Utils.checkNotNull(iinNumber, "iinNumber == null");
      this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
      this.createdAt = Utils.checkNotNull(createdAt, "createdAt == null");
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public boolean active() {
      return this.active;
    }

    public @NotNull String number() {
      return this.number;
    }

    public @NotNull String iinNumber() {
      return this.iinNumber;
    }

    public @NotNull String updatedAt() {
      return this.updatedAt;
    }

    public @NotNull String createdAt() {
      return this.createdAt;
    }

    /**
     * Three writes need the CustomTypeField cast: id at 1 and the two DATETIME fields at 5 and 6.
     * The rest are plain string and boolean writes.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], id);
          writer.writeBoolean(FIELDS[2], active);
          writer.writeString(FIELDS[3], number);
          writer.writeString(FIELDS[4], iinNumber);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[5], updatedAt);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[6], createdAt);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached after the first call; includes number and iinNumber in plain text.
        $toString = "IdentityCard{"
          + "__typename=" + typename + ", "
          + "id=" + id + ", "
          + "active=" + active + ", "
          + "number=" + number + ", "
          + "iinNumber=" + iinNumber + ", "
          + "updatedAt=" + updatedAt + ", "
          + "createdAt=" + createdAt
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // No null-aware branches are needed, since the constructor guarantees every reference field
      // is non-null.
      if (o instanceof IdentityCard) {
        IdentityCard that = (IdentityCard) o;
        return this.typename.equals(that.typename)
         && this.id.equals(that.id)
         && this.active == that.active
         && this.number.equals(that.number)
         && this.iinNumber.equals(that.iinNumber)
         && this.updatedAt.equals(that.updatedAt)
         && this.createdAt.equals(that.createdAt);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Seven multiply-then-xor rounds. active adds 1231 when true and 1237 when false, and each
      // string adds its own String.hashCode.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(active).hashCode();
        h *= 1000003;
        h ^= number.hashCode();
        h *= 1000003;
        h ^= iinNumber.hashCode();
        h *= 1000003;
        h ^= updatedAt.hashCode();
        h *= 1000003;
        h ^= createdAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Needs no child mappers because every field is a scalar or a custom scalar.
     */
    public static final class Mapper implements ResponseFieldMapper<IdentityCard> {
      @Override
      public IdentityCard map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
        final boolean active = reader.readBoolean(FIELDS[2]);
        final String number = reader.readString(FIELDS[3]);
        final String iinNumber = reader.readString(FIELDS[4]);
        final String updatedAt = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[5]);
        final String createdAt = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[6]);
        return new IdentityCard(typename, id, active, number, iinNumber, updatedAt, createdAt);
      }
    }
  }

  /**
   * Record of the check itself: its type, whether it failed, the ids of the penalties it found and
   * a relevantAt time. Every field is required.
   */
  public static class PenaltyCheck {
    /**
     * type at index 2 is read and written as a string and converted to the PenaltyCheckType enum
     * in the Mapper. penaltyIds at 4 is a required list of strings, and relevantAt at 5 uses
     * CustomType.DATETIME.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("failed", "failed", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("penaltyIds", "penaltyIds", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("relevantAt", "relevantAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String typename;

    final @NotNull String id;

    /**
     * Enum value. The marshaller turns it back into text with rawValue(), and toString prints the
     * enum's own string form.
     */
    final @NotNull PenaltyCheckType type;

    final boolean failed;

    /**
     * Stored without a copy. Its order matters for equals and hashCode through List.equals and
     * List.hashCode.
     */
    final @NotNull List<String> penaltyIds;

    final @NotNull String relevantAt;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null type, and that is exactly what the Mapper passes when the raw type string is
     * missing from the response. So a missing type fails here and not later.
     */
    public PenaltyCheck(@NotNull String typename, @NotNull String id,
        @NotNull PenaltyCheckType type, boolean failed, @NotNull List<String> penaltyIds,
        @NotNull String relevantAt) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.failed = failed;
      this.penaltyIds = Utils.checkNotNull(penaltyIds, "penaltyIds == null");
      this.relevantAt = Utils.checkNotNull(relevantAt, "relevantAt == null");
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @NotNull PenaltyCheckType type() {
      return this.type;
    }

    public boolean failed() {
      return this.failed;
    }

    public @NotNull List<String> penaltyIds() {
      return this.penaltyIds;
    }

    public @NotNull String relevantAt() {
      return this.relevantAt;
    }

    /**
     * type is written as its rawValue() string. For penaltyIds, each raw item is cast to String
     * before writeString, so the list must hold only strings.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], id);
          writer.writeString(FIELDS[2], type.rawValue());
          writer.writeBoolean(FIELDS[3], failed);
          writer.writeList(FIELDS[4], penaltyIds, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeString((String) item);
              }
            }
          });
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[5], relevantAt);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached string; prints the enum through its own toString and the id list through
        // List.toString.
        $toString = "PenaltyCheck{"
          + "__typename=" + typename + ", "
          + "id=" + id + ", "
          + "type=" + type + ", "
          + "failed=" + failed + ", "
          + "penaltyIds=" + penaltyIds + ", "
          + "relevantAt=" + relevantAt
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // penaltyIds is compared with List.equals, so the same ids in another order make two checks
      // unequal. For example, [a, b] and [b, a] differ.
      if (o instanceof PenaltyCheck) {
        PenaltyCheck that = (PenaltyCheck) o;
        return this.typename.equals(that.typename)
         && this.id.equals(that.id)
         && this.type.equals(that.type)
         && this.failed == that.failed
         && this.penaltyIds.equals(that.penaltyIds)
         && this.relevantAt.equals(that.relevantAt);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Six rounds. An empty penaltyIds list adds List.hashCode() = 1, not 0, so an empty list and
      // any null field hash differently.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(failed).hashCode();
        h *= 1000003;
        h ^= penaltyIds.hashCode();
        h *= 1000003;
        h ^= relevantAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Needs no child mappers; the list elements are plain strings read inline.
     */
    public static final class Mapper implements ResponseFieldMapper<PenaltyCheck> {
      @Override
      public PenaltyCheck map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
        final PenaltyCheckType type;
        // A missing type gives null here, which the constructor then rejects. A present one goes
        // through PenaltyCheckType.safeValueOf, and that method decides what happens to a string
        // it does not recognise.
        String typeRawValue = reader.readString(FIELDS[2]);
        type = typeRawValue != null ? PenaltyCheckType.safeValueOf(typeRawValue) : null;
        final boolean failed = reader.readBoolean(FIELDS[3]);
        // The ListReader runs once per element and reads each as a plain string.
        final List<String> penaltyIds = reader.readList(FIELDS[4], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final String relevantAt = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[5]);
        return new PenaltyCheck(typename, id, type, failed, penaltyIds, relevantAt);
      }
    }
  }

  /**
   * Container that groups penalties; apart from its typename, it holds only the required penalties
   * list.
   */
  public static class PenaltyGroup {
    /**
     * Two entries: __typename and the required penalties list, which the Mapper reads element by
     * element with Penalty.Mapper.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("penalties", "penalties", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String typename;

    /**
     * Required but may be empty. It is stored without a copy, and List.equals makes element order
     * part of equality.
     */
    final @NotNull List<Penalty> penalties;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both arguments are checked, so a group always has a list, even if that list is empty.
     */
    public PenaltyGroup(@NotNull String typename, @NotNull List<Penalty> penalties) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.penalties = Utils.checkNotNull(penalties, "penalties == null");
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public @NotNull List<Penalty> penalties() {
      return this.penalties;
    }

    /**
     * Each raw list item is cast to Penalty and written through its own marshaller, so the list
     * must hold only Penalty objects.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeList(FIELDS[1], penalties, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Penalty) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PenaltyGroup{"
          + "__typename=" + typename + ", "
          + "penalties=" + penalties
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Compares typename and then the whole penalties list. A single differing penalty anywhere
      // in the list makes two groups unequal.
      if (o instanceof PenaltyGroup) {
        PenaltyGroup that = (PenaltyGroup) o;
        return this.typename.equals(that.typename)
         && this.penalties.equals(that.penalties);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two rounds. An empty penalties list contributes List.hashCode() = 1 in the last xor; a
      // non-empty list is hashed from each Penalty's cached hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= penalties.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds the one Penalty mapper that is shared by every element of every list it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<PenaltyGroup> {
      final Penalty.Mapper penaltyFieldMapper = new Penalty.Mapper();

      @Override
      public PenaltyGroup map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        // Each list element is read as an object and mapped by the shared mapper. The resulting
        // list goes straight into the constructor, which rejects null.
        final List<Penalty> penalties = reader.readList(FIELDS[1], new ResponseReader.ListReader<Penalty>() {
          @Override
          public Penalty read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Penalty>() {
              @Override
              public Penalty read(ResponseReader reader) {
                return penaltyFieldMapper.map(reader);
              }
            });
          }
        });
        return new PenaltyGroup(typename, penalties);
      }
    }
  }

  /**
   * One penalty: ids, timestamps, its source, an amount, status flags, five required nested
   * objects and optional discount data. It is the largest type here, and equals and hashCode cover
   * all 24 fields.
   */
  public static class Penalty {
    /**
     * 24 entries. Index 6 source is read as a string and converted to PenaltySource. Index 13
     * amountInCents is an int, 14 and 16 are booleans, and 15 paidAt is an optional DATETIME.
     * Indexes 17 to 21 are required objects and 22 discountData is optional. 1 to 3 use custom
     * types, and index 23 carName is an optional string.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("mvdId", "mvdId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("shekteuAltId", "shekteuAltId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("source", "source", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("formattedSource", "formattedSource", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("departmentName", "departmentName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("punishmentMain", "punishmentMain", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("iinNumber", "iinNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("carNumber", "carNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("carTechPassport", "carTechPassport", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("amountInCents", "amountInCents", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("processing", "processing", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("paidAt", "paidAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("regressing", "regressing", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("violator", "violator", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("violation", "violation", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("protocol", "protocol", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("beneficiary", "beneficiary", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("paymentInfo", "paymentInfo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("discountData", "discountData", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("carName", "carName", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String typename;

    final @NotNull String id;

    final @NotNull String createdAt;

    final @NotNull String updatedAt;

    final @Nullable String mvdId;

    final @Nullable String shekteuAltId;

    /**
     * Enum value. The marshaller writes it back with rawValue(), and the Mapper converts it from
     * the raw string.
     */
    final @NotNull PenaltySource source;

    final @NotNull String formattedSource;

    final @Nullable String departmentName;

    final @Nullable String punishmentMain;

    final @Nullable String iinNumber;

    final @Nullable String carNumber;

    final @Nullable String carTechPassport;

    /**
     * Whole-number amount, named in cents, stored as a primitive int. hashCode xors it in
     * directly, without a hashCode call.
     */
    final int amountInCents;

    /**
     * processing and regressing are primitive flags, so they have no null state; each is hashed
     * through Boolean.hashCode.
     */
    final boolean processing;

    /**
     * Optional DATETIME text, null when the response has no paidAt.
     */
    final @Nullable String paidAt;

    final boolean regressing;

    final @NotNull Violator violator;

    final @NotNull Violation violation;

    final @NotNull Protocol protocol;

    final @NotNull Beneficiary beneficiary;

    final @NotNull PaymentInfo paymentInfo;

    /**
     * The only optional nested object in Penalty; the marshaller, equals and hashCode each branch
     * on null for it.
     */
    final @Nullable DiscountData discountData;

    final @Nullable String carName;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Of the 24 arguments, 11 are checked for null: typename, id, createdAt, updatedAt, source,
     * formattedSource, violator, violation, protocol, beneficiary and paymentInfo. The remaining
     * reference arguments are stored even when null, and the three primitives are stored as given.
     */
    public Penalty(@NotNull String typename, @NotNull String id, @NotNull String createdAt,
        @NotNull String updatedAt, @Nullable String mvdId, @Nullable String shekteuAltId,
        @NotNull PenaltySource source, @NotNull String formattedSource,
        @Nullable String departmentName, @Nullable String punishmentMain,
        @Nullable String iinNumber, @Nullable String carNumber, @Nullable String carTechPassport,
        int amountInCents, boolean processing, @Nullable String paidAt, boolean regressing,
        @NotNull Violator violator, @NotNull Violation violation, @NotNull Protocol protocol,
        @NotNull Beneficiary beneficiary, @NotNull PaymentInfo paymentInfo,
        @Nullable DiscountData discountData, @Nullable String carName) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.createdAt = Utils.checkNotNull(createdAt, "createdAt == null");
      this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
      this.mvdId = mvdId;
      this.shekteuAltId = shekteuAltId;
      this.source = Utils.checkNotNull(source, "source == null");
      this.formattedSource = Utils.checkNotNull(formattedSource, "formattedSource == null");
      this.departmentName = departmentName;
      this.punishmentMain = punishmentMain;
      this.iinNumber = iinNumber;
      this.carNumber = carNumber;
      this.carTechPassport = carTechPassport;
      this.amountInCents = amountInCents;
      this.processing = processing;
      this.paidAt = paidAt;
      this.regressing = regressing;
      this.violator = Utils.checkNotNull(violator, "violator == null");
      this.violation = Utils.checkNotNull(violation, "violation == null");
      this.protocol = Utils.checkNotNull(protocol, "protocol == null");
      this.beneficiary = Utils.checkNotNull(beneficiary, "beneficiary == null");
      this.paymentInfo = Utils.checkNotNull(paymentInfo, "paymentInfo == null");
      this.discountData = discountData;
      this.carName = carName;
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

    public @Nullable String mvdId() {
      return this.mvdId;
    }

    public @Nullable String shekteuAltId() {
      return this.shekteuAltId;
    }

    public @NotNull PenaltySource source() {
      return this.source;
    }

    public @NotNull String formattedSource() {
      return this.formattedSource;
    }

    public @Nullable String departmentName() {
      return this.departmentName;
    }

    public @Nullable String punishmentMain() {
      return this.punishmentMain;
    }

    public @Nullable String iinNumber() {
      return this.iinNumber;
    }

    public @Nullable String carNumber() {
      return this.carNumber;
    }

    public @Nullable String carTechPassport() {
      return this.carTechPassport;
    }

    public int amountInCents() {
      return this.amountInCents;
    }

    public boolean processing() {
      return this.processing;
    }

    public @Nullable String paidAt() {
      return this.paidAt;
    }

    public boolean regressing() {
      return this.regressing;
    }

    public @NotNull Violator violator() {
      return this.violator;
    }

    public @NotNull Violation violation() {
      return this.violation;
    }

    public @NotNull Protocol protocol() {
      return this.protocol;
    }

    public @NotNull Beneficiary beneficiary() {
      return this.beneficiary;
    }

    public @NotNull PaymentInfo paymentInfo() {
      return this.paymentInfo;
    }

    public @Nullable DiscountData discountData() {
      return this.discountData;
    }

    public @Nullable String carName() {
      return this.carName;
    }

    /**
     * Writes all 24 fields in index order. The custom types at 1, 2, 3 and 15 need the
     * CustomTypeField cast, and source goes out as its rawValue() string. The five required
     * objects write their marshallers directly, while an absent discountData is written as null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], id);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[2], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[3], updatedAt);
          writer.writeString(FIELDS[4], mvdId);
          writer.writeString(FIELDS[5], shekteuAltId);
          writer.writeString(FIELDS[6], source.rawValue());
          writer.writeString(FIELDS[7], formattedSource);
          writer.writeString(FIELDS[8], departmentName);
          writer.writeString(FIELDS[9], punishmentMain);
          writer.writeString(FIELDS[10], iinNumber);
          writer.writeString(FIELDS[11], carNumber);
          writer.writeString(FIELDS[12], carTechPassport);
          writer.writeInt(FIELDS[13], amountInCents);
          writer.writeBoolean(FIELDS[14], processing);
          // paidAt may be null here and is handed to writeCustom as it is.
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[15], paidAt);
          writer.writeBoolean(FIELDS[16], regressing);
          writer.writeObject(FIELDS[17], violator.marshaller());
          writer.writeObject(FIELDS[18], violation.marshaller());
          writer.writeObject(FIELDS[19], protocol.marshaller());
          writer.writeObject(FIELDS[20], beneficiary.marshaller());
          writer.writeObject(FIELDS[21], paymentInfo.marshaller());
          writer.writeObject(FIELDS[22], discountData != null ? discountData.marshaller() : null);
          writer.writeString(FIELDS[23], carName);
        }
      };
    }

    @Override
    public String toString() {
      // Cached string that includes iinNumber, carNumber and every nested object. It is built once
      // per instance, on the first call.
      if ($toString == null) {
        $toString = "Penalty{"
          + "__typename=" + typename + ", "
          + "id=" + id + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "mvdId=" + mvdId + ", "
          + "shekteuAltId=" + shekteuAltId + ", "
          + "source=" + source + ", "
          + "formattedSource=" + formattedSource + ", "
          + "departmentName=" + departmentName + ", "
          + "punishmentMain=" + punishmentMain + ", "
          + "iinNumber=" + iinNumber + ", "
          + "carNumber=" + carNumber + ", "
          + "carTechPassport=" + carTechPassport + ", "
          + "amountInCents=" + amountInCents + ", "
          + "processing=" + processing + ", "
          + "paidAt=" + paidAt + ", "
          + "regressing=" + regressing + ", "
          + "violator=" + violator + ", "
          + "violation=" + violation + ", "
          + "protocol=" + protocol + ", "
          + "beneficiary=" + beneficiary + ", "
          + "paymentInfo=" + paymentInfo + ", "
          + "discountData=" + discountData + ", "
          + "carName=" + carName
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Compares fields in declaration order, with null-aware tests for the ten optional ones. &&
      // stops at the first difference, so two penalties with different ids return false before any
      // nested object is compared.
      if (o instanceof Penalty) {
        Penalty that = (Penalty) o;
        return this.typename.equals(that.typename)
         && this.id.equals(that.id)
         && this.createdAt.equals(that.createdAt)
         && this.updatedAt.equals(that.updatedAt)
         && ((this.mvdId == null) ? (that.mvdId == null) : this.mvdId.equals(that.mvdId))
         && ((this.shekteuAltId == null) ? (that.shekteuAltId == null) : this.shekteuAltId.equals(that.shekteuAltId))
         && this.source.equals(that.source)
         && this.formattedSource.equals(that.formattedSource)
         && ((this.departmentName == null) ? (that.departmentName == null) : this.departmentName.equals(that.departmentName))
         && ((this.punishmentMain == null) ? (that.punishmentMain == null) : this.punishmentMain.equals(that.punishmentMain))
         && ((this.iinNumber == null) ? (that.iinNumber == null) : this.iinNumber.equals(that.iinNumber))
         && ((this.carNumber == null) ? (that.carNumber == null) : this.carNumber.equals(that.carNumber))
         && ((this.carTechPassport == null) ? (that.carTechPassport == null) : this.carTechPassport.equals(that.carTechPassport))
         && this.amountInCents == that.amountInCents
         && this.processing == that.processing
         && ((this.paidAt == null) ? (that.paidAt == null) : this.paidAt.equals(that.paidAt))
         && this.regressing == that.regressing
         && this.violator.equals(that.violator)
         && this.violation.equals(that.violation)
         && this.protocol.equals(that.protocol)
         && this.beneficiary.equals(that.beneficiary)
         && this.paymentInfo.equals(that.paymentInfo)
         && ((this.discountData == null) ? (that.discountData == null) : this.discountData.equals(that.discountData))
         && ((this.carName == null) ? (that.carName == null) : this.carName.equals(that.carName));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // 24 rounds in declaration order. For example, amountInCents = 5000 is xored in as 5000
      // itself, after h has been multiplied by 1000003. Null optional fields add 0, and each
      // nested object adds its own cached hash.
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
        h ^= (mvdId == null) ? 0 : mvdId.hashCode();
        h *= 1000003;
        h ^= (shekteuAltId == null) ? 0 : shekteuAltId.hashCode();
        h *= 1000003;
        h ^= source.hashCode();
        h *= 1000003;
        h ^= formattedSource.hashCode();
        h *= 1000003;
        h ^= (departmentName == null) ? 0 : departmentName.hashCode();
        h *= 1000003;
        h ^= (punishmentMain == null) ? 0 : punishmentMain.hashCode();
        h *= 1000003;
        h ^= (iinNumber == null) ? 0 : iinNumber.hashCode();
        h *= 1000003;
        h ^= (carNumber == null) ? 0 : carNumber.hashCode();
        h *= 1000003;
        h ^= (carTechPassport == null) ? 0 : carTechPassport.hashCode();
        h *= 1000003;
        h ^= amountInCents;
        h *= 1000003;
        h ^= Boolean.valueOf(processing).hashCode();
        h *= 1000003;
        h ^= (paidAt == null) ? 0 : paidAt.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(regressing).hashCode();
        h *= 1000003;
        h ^= violator.hashCode();
        h *= 1000003;
        h ^= violation.hashCode();
        h *= 1000003;
        h ^= protocol.hashCode();
        h *= 1000003;
        h ^= beneficiary.hashCode();
        h *= 1000003;
        h ^= paymentInfo.hashCode();
        h *= 1000003;
        h ^= (discountData == null) ? 0 : discountData.hashCode();
        h *= 1000003;
        h ^= (carName == null) ? 0 : carName.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds six child mappers once, one per nested object type, and reuses them for every penalty
     * this mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Penalty> {
      final Violator.Mapper violatorFieldMapper = new Violator.Mapper();

      final Violation.Mapper violationFieldMapper = new Violation.Mapper();

      final Protocol.Mapper protocolFieldMapper = new Protocol.Mapper();

      final Beneficiary.Mapper beneficiaryFieldMapper = new Beneficiary.Mapper();

      final PaymentInfo.Mapper paymentInfoFieldMapper = new PaymentInfo.Mapper();

      final DiscountData.Mapper discountDataFieldMapper = new DiscountData.Mapper();

      @Override
      public Penalty map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
        final String createdAt = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[2]);
        final String updatedAt = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[3]);
        final String mvdId = reader.readString(FIELDS[4]);
        final String shekteuAltId = reader.readString(FIELDS[5]);
        final PenaltySource source;
        // A missing source gives null, which the constructor rejects. A present one is converted
        // by PenaltySource.safeValueOf, and that method decides how a string it does not recognise
        // is handled.
        String sourceRawValue = reader.readString(FIELDS[6]);
        source = sourceRawValue != null ? PenaltySource.safeValueOf(sourceRawValue) : null;
        final String formattedSource = reader.readString(FIELDS[7]);
        final String departmentName = reader.readString(FIELDS[8]);
        final String punishmentMain = reader.readString(FIELDS[9]);
        final String iinNumber = reader.readString(FIELDS[10]);
        final String carNumber = reader.readString(FIELDS[11]);
        final String carTechPassport = reader.readString(FIELDS[12]);
        // Read into a primitive int; the value is kept as the server sends it, with no range check
        // here.
        final int amountInCents = reader.readInt(FIELDS[13]);
        final boolean processing = reader.readBoolean(FIELDS[14]);
        final String paidAt = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[15]);
        final boolean regressing = reader.readBoolean(FIELDS[16]);
        final Violator violator = reader.readObject(FIELDS[17], new ResponseReader.ObjectReader<Violator>() {
          @Override
          public Violator read(ResponseReader reader) {
            return violatorFieldMapper.map(reader);
          }
        });
        final Violation violation = reader.readObject(FIELDS[18], new ResponseReader.ObjectReader<Violation>() {
          @Override
          public Violation read(ResponseReader reader) {
            return violationFieldMapper.map(reader);
          }
        });
        final Protocol protocol = reader.readObject(FIELDS[19], new ResponseReader.ObjectReader<Protocol>() {
          @Override
          public Protocol read(ResponseReader reader) {
            return protocolFieldMapper.map(reader);
          }
        });
        final Beneficiary beneficiary = reader.readObject(FIELDS[20], new ResponseReader.ObjectReader<Beneficiary>() {
          @Override
          public Beneficiary read(ResponseReader reader) {
            return beneficiaryFieldMapper.map(reader);
          }
        });
        final PaymentInfo paymentInfo = reader.readObject(FIELDS[21], new ResponseReader.ObjectReader<PaymentInfo>() {
          @Override
          public PaymentInfo read(ResponseReader reader) {
            return paymentInfoFieldMapper.map(reader);
          }
        });
        // discountData is optional, so a null result here reaches the constructor and is stored
        // unchecked.
        final DiscountData discountData = reader.readObject(FIELDS[22], new ResponseReader.ObjectReader<DiscountData>() {
          @Override
          public DiscountData read(ResponseReader reader) {
            return discountDataFieldMapper.map(reader);
          }
        });
        final String carName = reader.readString(FIELDS[23]);
        // The argument order must match the constructor's 24-parameter list exactly. Several
        // neighbours share the type String, so swapping two of them would still compile.
        return new Penalty(typename, id, createdAt, updatedAt, mvdId, shekteuAltId, source, formattedSource, departmentName, punishmentMain, iinNumber, carNumber, carTechPassport, amountInCents, processing, paidAt, regressing, violator, violation, protocol, beneficiary, paymentInfo, discountData, carName);
      }
    }
  }

  /**
   * Name fields of the violator. Only typename is required; firstName, lastName and fullName may
   * each be null independently.
   */
  public static class Violator {
    /**
     * Four string entries; the true flags mark the three name fields optional.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("fullName", "fullName", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String typename;

    final @Nullable String firstName;

    final @Nullable String lastName;

    final @Nullable String fullName;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only typename is checked; each name field is stored even when null.
     */
    public Violator(@NotNull String typename, @Nullable String firstName,
        @Nullable String lastName, @Nullable String fullName) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.firstName = firstName;
      this.lastName = lastName;
      this.fullName = fullName;
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public @Nullable String firstName() {
      return this.firstName;
    }

    public @Nullable String lastName() {
      return this.lastName;
    }

    public @Nullable String fullName() {
      return this.fullName;
    }

    /**
     * Writes all four fields as plain strings, nulls included, in FIELDS order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], firstName);
          writer.writeString(FIELDS[2], lastName);
          writer.writeString(FIELDS[3], fullName);
        }
      };
    }

    @Override
    public String toString() {
      // Cached text that includes the name fields in plain text.
      if ($toString == null) {
        $toString = "Violator{"
          + "__typename=" + typename + ", "
          + "firstName=" + firstName + ", "
          + "lastName=" + lastName + ", "
          + "fullName=" + fullName
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Violator) {
        Violator that = (Violator) o;
        // typename is compared directly and the three names with null-aware tests, so a null
        // firstName equals only another null firstName.
        return this.typename.equals(that.typename)
         && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
         && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
         && ((this.fullName == null) ? (that.fullName == null) : this.fullName.equals(that.fullName));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Four rounds. For example, when all three names are null, each of the last three rounds
      // only multiplies by 1000003, because xor with 0 leaves h unchanged.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= (fullName == null) ? 0 : fullName.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Scalar-only mapper. It reads the four strings in order and leaves all null checking to the
     * constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<Violator> {
      @Override
      public Violator map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        final String firstName = reader.readString(FIELDS[1]);
        final String lastName = reader.readString(FIELDS[2]);
        final String fullName = reader.readString(FIELDS[3]);
        return new Violator(typename, firstName, lastName, fullName);
      }
    }
  }

  /**
   * Details of the violation: description, region, address, a date-time, a date and avSystem.
   * Everything but typename is optional.
   */
  public static class Violation {
    /**
     * dateTime at index 4 uses CustomType.DATETIME and date at 5 uses CustomType.DATE. Both are
     * optional and kept as strings; the rest are plain optional strings.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("region", "region", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("address", "address", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("dateTime", "dateTime", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("date", "date", null, true, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("avSystem", "avSystem", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String typename;

    final @Nullable String description;

    final @Nullable String region;

    final @Nullable String address;

    final @Nullable String dateTime;

    final @Nullable String date;

    final @Nullable String avSystem;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only typename is checked; the six other values are stored even when null.
     */
    public Violation(@NotNull String typename, @Nullable String description,
        @Nullable String region, @Nullable String address, @Nullable String dateTime,
        @Nullable String date, @Nullable String avSystem) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.description = description;
      this.region = region;
      this.address = address;
      this.dateTime = dateTime;
      this.date = date;
      this.avSystem = avSystem;
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nullable String region() {
      return this.region;
    }

    public @Nullable String address() {
      return this.address;
    }

    public @Nullable String dateTime() {
      return this.dateTime;
    }

    public @Nullable String date() {
      return this.date;
    }

    public @Nullable String avSystem() {
      return this.avSystem;
    }

    /**
     * Indexes 4 and 5 go through writeCustom with the CustomTypeField cast; the others use
     * writeString.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], description);
          writer.writeString(FIELDS[2], region);
          writer.writeString(FIELDS[3], address);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[4], dateTime);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[5], date);
          writer.writeString(FIELDS[6], avSystem);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached string that includes the address and the description text.
        $toString = "Violation{"
          + "__typename=" + typename + ", "
          + "description=" + description + ", "
          + "region=" + region + ", "
          + "address=" + address + ", "
          + "dateTime=" + dateTime + ", "
          + "date=" + date + ", "
          + "avSystem=" + avSystem
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Violation) {
        Violation that = (Violation) o;
        // Six null-aware comparisons after typename; dateTime and date are compared as strings.
        return this.typename.equals(that.typename)
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.region == null) ? (that.region == null) : this.region.equals(that.region))
         && ((this.address == null) ? (that.address == null) : this.address.equals(that.address))
         && ((this.dateTime == null) ? (that.dateTime == null) : this.dateTime.equals(that.dateTime))
         && ((this.date == null) ? (that.date == null) : this.date.equals(that.date))
         && ((this.avSystem == null) ? (that.avSystem == null) : this.avSystem.equals(that.avSystem));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Seven rounds; every optional field that is null adds 0, so such a round only multiplies.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (region == null) ? 0 : region.hashCode();
        h *= 1000003;
        h ^= (address == null) ? 0 : address.hashCode();
        h *= 1000003;
        h ^= (dateTime == null) ? 0 : dateTime.hashCode();
        h *= 1000003;
        h ^= (date == null) ? 0 : date.hashCode();
        h *= 1000003;
        h ^= (avSystem == null) ? 0 : avSystem.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the two custom-type fields through readCustomType and the rest through readString, in
     * FIELDS order.
     */
    public static final class Mapper implements ResponseFieldMapper<Violation> {
      @Override
      public Violation map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        final String description = reader.readString(FIELDS[1]);
        final String region = reader.readString(FIELDS[2]);
        final String address = reader.readString(FIELDS[3]);
        final String dateTime = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[4]);
        final String date = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[5]);
        final String avSystem = reader.readString(FIELDS[6]);
        return new Violation(typename, description, region, address, dateTime, date, avSystem);
      }
    }
  }

  /**
   * Protocol blank details plus a required canDownload flag.
   */
  public static class Protocol {
    /**
     * canDownload at index 4 is the only required entry besides __typename; blankType, blankSeries
     * and blankNumber are optional strings.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("blankType", "blankType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("blankSeries", "blankSeries", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("blankNumber", "blankNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("canDownload", "canDownload", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String typename;

    final @Nullable String blankType;

    final @Nullable String blankSeries;

    final @Nullable String blankNumber;

    /**
     * Primitive flag with no null state; it is compared with == and hashed through
     * Boolean.hashCode.
     */
    final boolean canDownload;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only typename is checked; the three blank fields may be null.
     */
    public Protocol(@NotNull String typename, @Nullable String blankType,
        @Nullable String blankSeries, @Nullable String blankNumber, boolean canDownload) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.blankType = blankType;
      this.blankSeries = blankSeries;
      this.blankNumber = blankNumber;
      this.canDownload = canDownload;
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public @Nullable String blankType() {
      return this.blankType;
    }

    public @Nullable String blankSeries() {
      return this.blankSeries;
    }

    public @Nullable String blankNumber() {
      return this.blankNumber;
    }

    public boolean canDownload() {
      return this.canDownload;
    }

    /**
     * Three string writes that may be null, then one boolean write at index 4.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], blankType);
          writer.writeString(FIELDS[2], blankSeries);
          writer.writeString(FIELDS[3], blankNumber);
          writer.writeBoolean(FIELDS[4], canDownload);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Protocol{"
          + "__typename=" + typename + ", "
          + "blankType=" + blankType + ", "
          + "blankSeries=" + blankSeries + ", "
          + "blankNumber=" + blankNumber + ", "
          + "canDownload=" + canDownload
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Three null-aware string comparisons, then canDownload with ==.
      if (o instanceof Protocol) {
        Protocol that = (Protocol) o;
        return this.typename.equals(that.typename)
         && ((this.blankType == null) ? (that.blankType == null) : this.blankType.equals(that.blankType))
         && ((this.blankSeries == null) ? (that.blankSeries == null) : this.blankSeries.equals(that.blankSeries))
         && ((this.blankNumber == null) ? (that.blankNumber == null) : this.blankNumber.equals(that.blankNumber))
         && this.canDownload == that.canDownload;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Five rounds. canDownload adds 1231 when true and 1237 when false, so two protocols that
      // differ only in that flag hash differently.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (blankType == null) ? 0 : blankType.hashCode();
        h *= 1000003;
        h ^= (blankSeries == null) ? 0 : blankSeries.hashCode();
        h *= 1000003;
        h ^= (blankNumber == null) ? 0 : blankNumber.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(canDownload).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Scalar-only mapper; reads four strings and one boolean in FIELDS order.
     */
    public static final class Mapper implements ResponseFieldMapper<Protocol> {
      @Override
      public Protocol map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        final String blankType = reader.readString(FIELDS[1]);
        final String blankSeries = reader.readString(FIELDS[2]);
        final String blankNumber = reader.readString(FIELDS[3]);
        final boolean canDownload = reader.readBoolean(FIELDS[4]);
        return new Protocol(typename, blankType, blankSeries, blankNumber, canDownload);
      }
    }
  }

  /**
   * Tax office and bank fields. Everything but typename is an optional plain string.
   */
  public static class Beneficiary {
    /**
     * Five string entries; the four after __typename are optional.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("taxOfficeId", "taxOfficeId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("taxOfficeName", "taxOfficeName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("taxOfficeRnnNumber", "taxOfficeRnnNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("bankName", "bankName", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String typename;

    final @Nullable String taxOfficeId;

    final @Nullable String taxOfficeName;

    final @Nullable String taxOfficeRnnNumber;

    final @Nullable String bankName;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only typename is checked; the other four strings are stored even when null.
     */
    public Beneficiary(@NotNull String typename, @Nullable String taxOfficeId,
        @Nullable String taxOfficeName, @Nullable String taxOfficeRnnNumber,
        @Nullable String bankName) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.taxOfficeId = taxOfficeId;
      this.taxOfficeName = taxOfficeName;
      this.taxOfficeRnnNumber = taxOfficeRnnNumber;
      this.bankName = bankName;
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public @Nullable String taxOfficeId() {
      return this.taxOfficeId;
    }

    public @Nullable String taxOfficeName() {
      return this.taxOfficeName;
    }

    public @Nullable String taxOfficeRnnNumber() {
      return this.taxOfficeRnnNumber;
    }

    public @Nullable String bankName() {
      return this.bankName;
    }

    /**
     * Writes the five strings in FIELDS order, nulls included.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], taxOfficeId);
          writer.writeString(FIELDS[2], taxOfficeName);
          writer.writeString(FIELDS[3], taxOfficeRnnNumber);
          writer.writeString(FIELDS[4], bankName);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Beneficiary{"
          + "__typename=" + typename + ", "
          + "taxOfficeId=" + taxOfficeId + ", "
          + "taxOfficeName=" + taxOfficeName + ", "
          + "taxOfficeRnnNumber=" + taxOfficeRnnNumber + ", "
          + "bankName=" + bankName
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Four null-aware string comparisons after typename; an empty string and null are not equal
      // here.
      if (o instanceof Beneficiary) {
        Beneficiary that = (Beneficiary) o;
        return this.typename.equals(that.typename)
         && ((this.taxOfficeId == null) ? (that.taxOfficeId == null) : this.taxOfficeId.equals(that.taxOfficeId))
         && ((this.taxOfficeName == null) ? (that.taxOfficeName == null) : this.taxOfficeName.equals(that.taxOfficeName))
         && ((this.taxOfficeRnnNumber == null) ? (that.taxOfficeRnnNumber == null) : this.taxOfficeRnnNumber.equals(that.taxOfficeRnnNumber))
         && ((this.bankName == null) ? (that.bankName == null) : this.bankName.equals(that.bankName));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Five rounds; null optional fields add 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (taxOfficeId == null) ? 0 : taxOfficeId.hashCode();
        h *= 1000003;
        h ^= (taxOfficeName == null) ? 0 : taxOfficeName.hashCode();
        h *= 1000003;
        h ^= (taxOfficeRnnNumber == null) ? 0 : taxOfficeRnnNumber.hashCode();
        h *= 1000003;
        h ^= (bankName == null) ? 0 : bankName.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Scalar-only mapper; reads five strings in FIELDS order and passes them to the constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<Beneficiary> {
      @Override
      public Beneficiary map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        final String taxOfficeId = reader.readString(FIELDS[1]);
        final String taxOfficeName = reader.readString(FIELDS[2]);
        final String taxOfficeRnnNumber = reader.readString(FIELDS[3]);
        final String bankName = reader.readString(FIELDS[4]);
        return new Beneficiary(typename, taxOfficeId, taxOfficeName, taxOfficeRnnNumber, bankName);
      }
    }
  }

  /**
   * kbk and knp codes with their descriptions. All four are optional strings, and only typename is
   * required.
   */
  public static class PaymentInfo {
    /**
     * Five string entries; the four after __typename are marked optional.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("kbk", "kbk", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("kbkDescription", "kbkDescription", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("knp", "knp", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("knpDescription", "knpDescription", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String typename;

    final @Nullable String kbk;

    final @Nullable String kbkDescription;

    final @Nullable String knp;

    final @Nullable String knpDescription;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only typename is checked; kbk, kbkDescription, knp and knpDescription may each be null.
     */
    public PaymentInfo(@NotNull String typename, @Nullable String kbk,
        @Nullable String kbkDescription, @Nullable String knp, @Nullable String knpDescription) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.kbk = kbk;
      this.kbkDescription = kbkDescription;
      this.knp = knp;
      this.knpDescription = knpDescription;
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public @Nullable String kbk() {
      return this.kbk;
    }

    public @Nullable String kbkDescription() {
      return this.kbkDescription;
    }

    public @Nullable String knp() {
      return this.knp;
    }

    public @Nullable String knpDescription() {
      return this.knpDescription;
    }

    /**
     * Writes all five fields as plain strings, in FIELDS order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], kbk);
          writer.writeString(FIELDS[2], kbkDescription);
          writer.writeString(FIELDS[3], knp);
          writer.writeString(FIELDS[4], knpDescription);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PaymentInfo{"
          + "__typename=" + typename + ", "
          + "kbk=" + kbk + ", "
          + "kbkDescription=" + kbkDescription + ", "
          + "knp=" + knp + ", "
          + "knpDescription=" + knpDescription
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // typename is compared directly and the four codes and descriptions with null-aware tests.
      if (o instanceof PaymentInfo) {
        PaymentInfo that = (PaymentInfo) o;
        return this.typename.equals(that.typename)
         && ((this.kbk == null) ? (that.kbk == null) : this.kbk.equals(that.kbk))
         && ((this.kbkDescription == null) ? (that.kbkDescription == null) : this.kbkDescription.equals(that.kbkDescription))
         && ((this.knp == null) ? (that.knp == null) : this.knp.equals(that.knp))
         && ((this.knpDescription == null) ? (that.knpDescription == null) : this.knpDescription.equals(that.knpDescription));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Five rounds of multiply-then-xor; each null field adds 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (kbk == null) ? 0 : kbk.hashCode();
        h *= 1000003;
        h ^= (kbkDescription == null) ? 0 : kbkDescription.hashCode();
        h *= 1000003;
        h ^= (knp == null) ? 0 : knp.hashCode();
        h *= 1000003;
        h ^= (knpDescription == null) ? 0 : knpDescription.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Scalar-only mapper; reads the five strings in index order.
     */
    public static final class Mapper implements ResponseFieldMapper<PaymentInfo> {
      @Override
      public PaymentInfo map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        final String kbk = reader.readString(FIELDS[1]);
        final String kbkDescription = reader.readString(FIELDS[2]);
        final String knp = reader.readString(FIELDS[3]);
        final String knpDescription = reader.readString(FIELDS[4]);
        return new PaymentInfo(typename, kbk, kbkDescription, knp, knpDescription);
      }
    }
  }

  /**
   * Discount terms: an expiration date, the number of days left and the undiscounted amount. Every
   * field is required, and two of them are primitive ints.
   */
  public static class DiscountData {
    /**
     * expirationDate at index 1 uses CustomType.DATE and is held as a string; indexes 2 and 3 are
     * ints read with readInt.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("expirationDate", "expirationDate", null, false, CustomType.DATE, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("daysToExpirationDate", "daysToExpirationDate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("undiscountedAmountInCents", "undiscountedAmountInCents", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String typename;

    final @NotNull String expirationDate;

    /**
     * Primitive int, stored as the server sends it; nothing here checks its sign or range.
     */
    final int daysToExpirationDate;

    final int undiscountedAmountInCents;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * typename and expirationDate are checked for null. The two ints cannot be null and are stored
     * as given.
     */
    public DiscountData(@NotNull String typename, @NotNull String expirationDate,
        int daysToExpirationDate, int undiscountedAmountInCents) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.expirationDate = Utils.checkNotNull(expirationDate, "expirationDate == null");
      this.daysToExpirationDate = daysToExpirationDate;
      this.undiscountedAmountInCents = undiscountedAmountInCents;
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    public @NotNull String expirationDate() {
      return this.expirationDate;
    }

    public int daysToExpirationDate() {
      return this.daysToExpirationDate;
    }

    public int undiscountedAmountInCents() {
      return this.undiscountedAmountInCents;
    }

    /**
     * Writes the date through writeCustom with the CustomTypeField cast and the two counts with
     * writeInt.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], expirationDate);
          writer.writeInt(FIELDS[2], daysToExpirationDate);
          writer.writeInt(FIELDS[3], undiscountedAmountInCents);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DiscountData{"
          + "__typename=" + typename + ", "
          + "expirationDate=" + expirationDate + ", "
          + "daysToExpirationDate=" + daysToExpirationDate + ", "
          + "undiscountedAmountInCents=" + undiscountedAmountInCents
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DiscountData) {
        DiscountData that = (DiscountData) o;
        // Both ints are compared with ==; the strings are compared with equals, and no null
        // branches are needed because the constructor rejects null.
        return this.typename.equals(that.typename)
         && this.expirationDate.equals(that.expirationDate)
         && this.daysToExpirationDate == that.daysToExpirationDate
         && this.undiscountedAmountInCents == that.undiscountedAmountInCents;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Both ints are xored in as their own values. For example, undiscountedAmountInCents = 10000
      // makes the last step (previous h × 1000003) ^ 10000.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= expirationDate.hashCode();
        h *= 1000003;
        h ^= daysToExpirationDate;
        h *= 1000003;
        h ^= undiscountedAmountInCents;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Scalar-only mapper. It reads the date through readCustomType and the two counts through
     * readInt.
     */
    public static final class Mapper implements ResponseFieldMapper<DiscountData> {
      @Override
      public DiscountData map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        final String expirationDate = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
        final int daysToExpirationDate = reader.readInt(FIELDS[2]);
        final int undiscountedAmountInCents = reader.readInt(FIELDS[3]);
        return new DiscountData(typename, expirationDate, daysToExpirationDate, undiscountedAmountInCents);
      }
    }
  }
}

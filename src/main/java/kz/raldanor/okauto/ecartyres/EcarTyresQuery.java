/*
 * Describes one GraphQL query that fetches a page of tyre listings, filtered by optional size and
 * season variables, and converts between its JSON response and immutable Java objects. A Builder
 * collects six optional inputs into Variables, which exposes them as a name-to-value map and also
 * writes them through an InputFieldMarshaller. The Query methods hand the document text, name, id,
 * variables and root mapper to the Apollo runtime. Responses are parsed top-down: Data.Mapper
 * reads ecarTyres, EcarTyres.Mapper reads the edges list and pageInfo, and Edge.Mapper reads one
 * Node per edge. Each response class pairs a static fields array with a mapper and a marshaller
 * that index into that array by position, and caches its toString and hashCode.
 */
package kz.raldanor.okauto.ecartyres;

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

import kz.raldanor.okauto.type.CustomType;
import kz.raldanor.okauto.type.EcarTyreProductType;
import kz.raldanor.okauto.type.EcarTyreSeason;
import kz.raldanor.okauto.type.EcarTyreStud;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Both type arguments for data and wrapped data are Data, so wrapData has nothing to convert.
 * Instances are built through the constructor or Builder, and the only per-instance state is the
 * Variables object.
 */
public final class EcarTyresQuery implements Query<EcarTyresQuery.Data, EcarTyresQuery.Data, EcarTyresQuery.Variables> {
  /**
   * Opaque constant that operationId() returns unchanged; nothing in this class reads or derives
   * it.
   */
  public static final String OPERATION_ID = "28f09749371acf1468674447ccd2b922d8652f04fece06b5fc88cfdcc16d5af8";
  
  /**
   * Declares all six variables as nullable and passes them together as one input object to
   * ecarTyres. Every selected object also asks for __typename, which the response constructors
   * require to be non-null. Each name selected here has a matching ResponseField entry in the
   * fields arrays below, and the mappers read only those entries, so a field added to this text
   * without a matching entry is never read into the objects.
   */
  public static final String QUERY_DOCUMENT = "query EcarTyresQuery($after: String, $first: Int, $width: Int, $height: Int, $diameter: Int, $season: EcarTyreSeason) {\n"
      + "  ecarTyres(input: {after: $after, first: $first, width: $width, height: $height, diameter: $diameter, season: $season}) {\n"
      + "    __typename\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      node {\n"
      + "        __typename\n"
      + "        id\n"
      + "        productType\n"
      + "        name\n"
      + "        width\n"
      + "        height\n"
      + "        diameter\n"
      + "        isCommercial\n"
      + "        season\n"
      + "        stud\n"
      + "        weightSingleIndex\n"
      + "        weightDoubleIndex\n"
      + "        velocityIndex\n"
      + "        brandName\n"
      + "        modelName\n"
      + "        formattedSize\n"
      + "        isRunFlat\n"
      + "        manufacturerCountry\n"
      + "        priceInCents\n"
      + "        discountInCents\n"
      + "        priceWithDiscountInCents\n"
      + "        quantityAvailible\n"
      + "        photoMainUrl\n"
      + "        photoMainThumbnailUrl\n"
      + "      }\n"
      + "      cursor\n"
      + "    }\n"
      + "    totalPageCount\n"
      + "    totalCount\n"
      + "    pageInfo {\n"
      + "      __typename\n"
      + "      hasNextPage\n"
      + "      startCursor\n"
      + "      endCursor\n"
      + "    }\n"
      + "  }\n"
      + "}";
  
  /**
   * A single shared instance whose name() returns the fixed operation name; name() hands out this
   * same object for every query.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "EcarTyresQuery";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() returns the same object for
   * the life of the query.
   */
  private final EcarTyresQuery.Variables variables;

  /**
   * Every argument must be a non-null Input. An unset variable is expressed as Input.absent(), not
   * as null. Each checkNotNull throws NullPointerException carrying the named message, so the
   * first null argument in parameter order is the one reported.
   */
  public EcarTyresQuery(@NotNull Input<String> after, @NotNull Input<Integer> first,
      @NotNull Input<Integer> width, @NotNull Input<Integer> height,
      @NotNull Input<Integer> diameter, @NotNull Input<EcarTyreSeason> season) {
    Utils.checkNotNull(after, "after == null");
    Utils.checkNotNull(first, "first == null");
    Utils.checkNotNull(width, "width == null");
    Utils.checkNotNull(height, "height == null");
    Utils.checkNotNull(diameter, "diameter == null");
    Utils.checkNotNull(season, "season == null");
    // Runs only after all six checks pass, so the Variables constructor can read .defined on each
    // Input without a null test.
    variables = new EcarTyresQuery.Variables(after, first, width, height, diameter, season);
  }

  /**
   * Every variable in a new Builder starts absent, so calling build() with no setters yields a
   * query whose valueMap is empty and whose marshaller writes nothing.
   */
  public static Builder builder() {
    return new Builder();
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
   * Identity, because the data and wrapped-data types are the same class.
   */
  @Override
  public EcarTyresQuery.Data wrapData(EcarTyresQuery.Data data) {
    return data;
  }

  /**
   * Returns the Variables built in the constructor; its valueMap and marshaller hold only the
   * variables that were defined.
   */
  @Override
  public EcarTyresQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh mapper on each call. Data.Mapper builds its nested EcarTyres, Edge and
   * PageInfo mappers eagerly as fields, and none of them hold per-response state.
   */
  @Override
  public ResponseFieldMapper<EcarTyresQuery.Data> responseFieldMapper() {
    return new EcarTyresQuery.Data.Mapper();
  }

  /**
   * Offers two setters per variable: a plain one that takes a raw nullable value, and an ...Input
   * one that takes a prepared Input. This lets callers choose between absent, explicit null and a
   * concrete value.
   */
  public static final class Builder {
    /**
     * Absent by default, so the variable is left out of valueMap and of the marshalled output
     * unless a setter is called.
     */
    private Input<String> after = Input.absent();

    private Input<Integer> first = Input.absent();

    private Input<Integer> width = Input.absent();

    private Input<Integer> height = Input.absent();

    private Input<Integer> diameter = Input.absent();

    private Input<EcarTyreSeason> season = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the input as defined even when the argument is null. So after(null)
     * sends the variable with an explicit null value, whereas never calling a setter leaves it out
     * entirely.
     */
    public Builder after(@Nullable String after) {
      this.after = Input.fromNullable(after);
      return this;
    }

    /**
     * Sets {@link Input} for {@code after}.
     */
    public Builder afterInput(@NotNull Input<String> after) {
      // Accepts any prepared Input, including Input.absent(), which undoes an earlier after(...)
      // call. A null Input is rejected with NullPointerException instead of being stored.
      this.after = Utils.checkNotNull(after, "after == null");
      return this;
    }

    /**
     * Same rules as after(): a null argument still produces a defined input that carries null.
     */
    public Builder first(@Nullable Integer first) {
      this.first = Input.fromNullable(first);
      return this;
    }

    /**
     * Sets {@link Input} for {@code first}.
     */
    public Builder firstInput(@NotNull Input<Integer> first) {
      this.first = Utils.checkNotNull(first, "first == null");
      return this;
    }

    /**
     * Width, height and diameter are sent as Integer because the query document declares them as
     * Int. Node later reports the tyre's own width, height and diameter as double values.
     */
    public Builder width(@Nullable Integer width) {
      this.width = Input.fromNullable(width);
      return this;
    }

    /**
     * Sets {@link Input} for {@code width}.
     */
    public Builder widthInput(@NotNull Input<Integer> width) {
      this.width = Utils.checkNotNull(width, "width == null");
      return this;
    }

    /**
     * Stores a defined input even for null, like the other plain setters.
     */
    public Builder height(@Nullable Integer height) {
      this.height = Input.fromNullable(height);
      return this;
    }

    /**
     * Sets {@link Input} for {@code height}.
     */
    public Builder heightInput(@NotNull Input<Integer> height) {
      this.height = Utils.checkNotNull(height, "height == null");
      return this;
    }

    /**
     * Stores a defined input even for null, like the other plain setters.
     */
    public Builder diameter(@Nullable Integer diameter) {
      this.diameter = Input.fromNullable(diameter);
      return this;
    }

    /**
     * Sets {@link Input} for {@code diameter}.
     */
    public Builder diameterInput(@NotNull Input<Integer> diameter) {
      this.diameter = Utils.checkNotNull(diameter, "diameter == null");
      return this;
    }

    /**
     * Takes the enum, not a string. The Variables marshaller later writes it as its rawValue
     * string.
     */
    public Builder season(@Nullable EcarTyreSeason season) {
      this.season = Input.fromNullable(season);
      return this;
    }

    /**
     * Sets {@link Input} for {@code season}.
     */
    public Builder seasonInput(@NotNull Input<EcarTyreSeason> season) {
      // The only place where season can be reset to absent after a season(...) call.
      this.season = Utils.checkNotNull(season, "season == null");
      return this;
    }

    /**
     * Each call builds a separate query from the Inputs held at that moment, so one Builder can
     * produce several queries with different settings. The query constructor repeats the null
     * checks, which always pass here because the fields start as absent and the ...Input setters
     * reject null.
     */
    public EcarTyresQuery build() {
      return new EcarTyresQuery(after, first, width, height, diameter, season);
    }
  }

  /**
   * Keeps each Input for the getters and also builds a map holding only the defined ones. The
   * marshaller below writes the same defined subset in the same order.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<String> after;

    private final Input<Integer> first;

    private final Input<Integer> width;

    private final Input<Integer> height;

    private final Input<Integer> diameter;

    private final Input<EcarTyreSeason> season;

    /**
     * A LinkedHashMap, so iteration follows insertion order: after, first, width, height,
     * diameter, season. For example, builder.first(20).season(s) produces exactly two entries,
     * {first=20, season=s}.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<String> after, Input<Integer> first, Input<Integer> width,
        Input<Integer> height, Input<Integer> diameter, Input<EcarTyreSeason> season) {
      this.after = after;
      this.first = first;
      this.width = width;
      this.height = height;
      this.diameter = diameter;
      this.season = season;
      // An absent Input leaves out its key. A defined Input adds its key even when the value is
      // null, so after(null) appears as after=null.
      if (after.defined) {
        this.valueMap.put("after", after.value);
      }
      if (first.defined) {
        this.valueMap.put("first", first.value);
      }
      if (width.defined) {
        this.valueMap.put("width", width.value);
      }
      if (height.defined) {
        this.valueMap.put("height", height.value);
      }
      if (diameter.defined) {
        this.valueMap.put("diameter", diameter.value);
      }
      if (season.defined) {
        this.valueMap.put("season", season.value);
      }
    }

    /**
     * The getters return the Input wrappers, not the raw values, so callers can tell an absent
     * variable from an explicit null.
     */
    public Input<String> after() {
      return this.after;
    }

    public Input<Integer> first() {
      return this.first;
    }

    public Input<Integer> width() {
      return this.width;
    }

    public Input<Integer> height() {
      return this.height;
    }

    public Input<Integer> diameter() {
      return this.diameter;
    }

    public Input<EcarTyreSeason> season() {
      return this.season;
    }

    /**
     * Wraps the map in a read-only view rather than a copy. The backing map is written only in the
     * constructor, so the view does not change after construction.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Reads the same six Inputs captured by this Variables object and writes only the defined
     * ones, mirroring valueMap. Unlike valueMap, it converts season to a string.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Each check follows the same absent/defined rule as the constructor. A defined null is
          // written as a null value, not skipped.
          if (after.defined) {
            writer.writeString("after", after.value);
          }
          if (first.defined) {
            writer.writeInt("first", first.value);
          }
          if (width.defined) {
            writer.writeInt("width", width.value);
          }
          if (height.defined) {
            writer.writeInt("height", height.value);
          }
          if (diameter.defined) {
            writer.writeInt("diameter", diameter.value);
          }
          if (season.defined) {
            // Guards against a defined null season, because calling rawValue() on null would
            // throw. Such a season is written as a null string instead.
            writer.writeString("season", season.value != null ? season.value.rawValue() : null);
          }
        }
      };
    }
  }

  /**
   * Root of the response. It holds the single ecarTyres object, which may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry whose argument map mirrors the document's input object. Each of the six keys maps
     * to a {kind: Variable, variableName: ...} pair that the runtime resolves against Variables.
     * The true flag marks the field as optional, matching the nullable ecarTyres field.
     */
    static final ResponseField[] fields = new ResponseField[] {
      ResponseField.forObject("ecarTyres", "ecarTyres", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(6)
          .put("after", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "after")
          .build())
          .put("first", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "first")
          .build())
          .put("width", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "width")
          .build())
          .put("height", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "height")
          .build())
          .put("diameter", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "diameter")
          .build())
          .put("season", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "season")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carries no ecarTyres value.
     */
    @Nullable
    final EcarTyres ecarTyres;

    /**
     * Caches the string on first use. All fields are final, so a computed string stays correct.
     * The field is volatile, so if two threads race, the worst outcome is building the same string
     * twice.
     */
    private transient volatile String $toString;

    /**
     * Holds the cached hash, valid only once $hashCodeMemoized is set.
     */
    private transient volatile int $hashCode;

    /**
     * Kept apart from $hashCode so that a hash that happens to be zero is still cached instead of
     * recomputed on every call.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable EcarTyres ecarTyres) {
      this.ecarTyres = ecarTyres;
    }

    public @Nullable EcarTyres ecarTyres() {
      return this.ecarTyres;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null ecarTyres is written as a null object rather than calling marshaller() on it.
          writer.writeObject(fields[0], ecarTyres != null ? ecarTyres.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Computed only once; later calls return the same cached string.
      if ($toString == null) {
        $toString = "Data{"
          + "ecarTyres=" + ecarTyres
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
        // Null-safe comparison: two Data objects that both hold null ecarTyres are equal.
        return (this.ecarTyres == null) ? (that.ecarTyres == null) : this.ecarTyres.equals(that.ecarTyres);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null ecarTyres, h becomes 1 * 1000003 = 1000003, and XOR with 0 leaves 1000003, so
      // every such Data hashes alike, consistent with equals.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (ecarTyres == null) ? 0 : ecarTyres.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one EcarTyres.Mapper, which is reused on every map call.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final EcarTyres.Mapper ecarTyresMapper = new EcarTyres.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // fields[0] identifies the ecarTyres field and its arguments. The nested reader passes the
        // object's own reader to ecarTyresMapper.
        final EcarTyres ecarTyres = reader.<EcarTyres>readObject(fields[0], new ResponseReader.ObjectReader<EcarTyres>() {
          @Override
          public EcarTyres read(ResponseReader reader) {
            return ecarTyresMapper.map(reader);
          }
        });
        return new Data(ecarTyres);
      }
    }
  }

  /**
   * One page of results: the list of edges, page and item totals, and paging information.
   */
  public static class EcarTyres {
    /**
     * The marshaller and Mapper reach these entries by index, 0 to 4, so reordering this array
     * would make them read and write the wrong fields. __typename and pageInfo are required
     * (false), while edges and both totals are optional (true).
     */
    static final ResponseField[] fields = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalPageCount", "totalPageCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalCount", "totalCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("pageInfo", "pageInfo", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required; the constructor rejects null.
     */
    @NotNull
    final String typename;

    /**
     * Stored without copying. The cached toString and hashCode assume the list is not changed
     * after construction.
     */
    @Nullable
    final List<Edge> edges;

    @Nullable
    final Integer totalPageCount;

    @Nullable
    final Integer totalCount;

    /**
     * Required; the constructor rejects null even though the other nested values may be absent.
     */
    @NotNull
    final PageInfo pageInfo;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public EcarTyres(@NotNull String typename, @Nullable List<Edge> edges,
        @Nullable Integer totalPageCount, @Nullable Integer totalCount,
        @NotNull PageInfo pageInfo) {
      // Only typename and pageInfo are checked. A response missing either one makes the Mapper's
      // constructor call throw NullPointerException, while a missing edges list or total is stored
      // as null.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.edges = edges;
      this.totalPageCount = totalPageCount;
      this.totalCount = totalCount;
      this.pageInfo = Utils.checkNotNull(pageInfo, "pageInfo == null");
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    /**
     * Tyres for sale
     */
    public @Nullable List<Edge> edges() {
      return this.edges;
    }

    /**
     * Total count of pages
     */
    public @Nullable Integer totalPageCount() {
      return this.totalPageCount;
    }

    /**
     * Total count of products
     */
    public @Nullable Integer totalCount() {
      return this.totalCount;
    }

    public @NotNull PageInfo pageInfo() {
      return this.pageInfo;
    }

    /**
     * Writes the five fields in array order. pageInfo is written without a null check because the
     * constructor guarantees it is present.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          writer.writeList(fields[1], edges, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The items passed in are this object's edges, so each cast to Edge succeeds, and
              // each edge is written through its own marshaller.
              for (Object $item : items) {
                listItemWriter.writeObject(((Edge) $item).marshaller());
              }
            }
          });
          writer.writeInt(fields[2], totalPageCount);
          writer.writeInt(fields[3], totalCount);
          writer.writeObject(fields[4], pageInfo.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "EcarTyres{"
          + "__typename=" + typename + ", "
          + "edges=" + edges + ", "
          + "totalPageCount=" + totalPageCount + ", "
          + "totalCount=" + totalCount + ", "
          + "pageInfo=" + pageInfo
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof EcarTyres) {
        EcarTyres that = (EcarTyres) o;
        // typename and pageInfo are compared directly because they are never null. The three
        // nullable fields use null-safe comparisons.
        return this.typename.equals(that.typename)
         && (this.edges == null ? that.edges == null : this.edges.equals(that.edges))
         && (this.totalPageCount == null ? that.totalPageCount == null : this.totalPageCount.equals(that.totalPageCount))
         && (this.totalCount == null ? that.totalCount == null : this.totalCount.equals(that.totalCount))
         && this.pageInfo.equals(that.pageInfo);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies the running value by 1000003, then XORs in the next field's hash, so
      // the result depends on field order. Null fields contribute 0, matching equals, where two
      // nulls count as equal.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (edges == null) ? 0 : edges.hashCode();
        h *= 1000003;
        h ^= (totalPageCount == null) ? 0 : totalPageCount.hashCode();
        h *= 1000003;
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        h *= 1000003;
        h ^= pageInfo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Edge.Mapper and one PageInfo.Mapper, which are reused for every list element and
     * every response.
     */
    public static final class Mapper implements ResponseFieldMapper<EcarTyres> {
      final Edge.Mapper edgeMapper = new Edge.Mapper();

      final PageInfo.Mapper pageInfoMapper = new PageInfo.Mapper();

      @Override
      public EcarTyres map(ResponseReader reader) {
        final String typename = reader.readString(fields[0]);
        // The ListReader is called once per element. Each element is read as an object and handed
        // to the shared edgeMapper.
        final List<Edge> edges = reader.readList(fields[1], new ResponseReader.ListReader<Edge>() {
          @Override
          public Edge read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Edge>() {
              @Override
              public Edge read(ResponseReader reader) {
                return edgeMapper.map(reader);
              }
            });
          }
        });
        // The totals are kept as Integer, so a missing total stays null instead of becoming 0.
        final Integer totalPageCount = reader.readInt(fields[2]);
        final Integer totalCount = reader.readInt(fields[3]);
        final PageInfo pageInfo = reader.readObject(fields[4], new ResponseReader.ObjectReader<PageInfo>() {
          @Override
          public PageInfo read(ResponseReader reader) {
            return pageInfoMapper.map(reader);
          }
        });
        // Values are read in field-array order. Any required value that came back null is rejected
        // here by the constructor.
        return new EcarTyres(typename, edges, totalPageCount, totalCount, pageInfo);
      }
    }
  }

  /**
   * Pairs one optional Node with the cursor string for that position in the list.
   */
  public static class Edge {
    /**
     * node is optional and may be null. __typename and cursor are required, and the constructor
     * enforces both.
     */
    static final ResponseField[] fields = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("cursor", "cursor", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String typename;

    @Nullable
    final Node node;

    @NotNull
    final String cursor;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only typename and cursor are checked, so an edge can carry a null node but never a null
     * cursor.
     */
    public Edge(@NotNull String typename, @Nullable Node node, @NotNull String cursor) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.node = node;
      this.cursor = Utils.checkNotNull(cursor, "cursor == null");
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    /**
     * Tyre for sale
     */
    public @Nullable Node node() {
      return this.node;
    }

    /**
     * Cursor for pagination
     */
    public @NotNull String cursor() {
      return this.cursor;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          // A null node is written as a null object, so marshaller() is never called on null.
          writer.writeObject(fields[1], node != null ? node.marshaller() : null);
          writer.writeString(fields[2], cursor);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Edge{"
          + "__typename=" + typename + ", "
          + "node=" + node + ", "
          + "cursor=" + cursor
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Edge) {
        Edge that = (Edge) o;
        // The node uses a null-safe comparison; typename and cursor are compared directly because
        // the constructor makes them non-null.
        return this.typename.equals(that.typename)
         && (this.node == null ? that.node == null : this.node.equals(that.node))
         && this.cursor.equals(that.cursor);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-then-XOR chain as the other classes, over typename, node and cursor; a null
      // node contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (node == null) ? 0 : node.hashCode();
        h *= 1000003;
        h ^= cursor.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Node.Mapper, which is reused for every edge in a list.
     */
    public static final class Mapper implements ResponseFieldMapper<Edge> {
      final Node.Mapper nodeMapper = new Node.Mapper();

      @Override
      public Edge map(ResponseReader reader) {
        final String typename = reader.readString(fields[0]);
        final Node node = reader.readObject(fields[1], new ResponseReader.ObjectReader<Node>() {
          @Override
          public Node read(ResponseReader reader) {
            return nodeMapper.map(reader);
          }
        });
        // Read after node to follow the fields-array order; the constructor throws if it is null.
        final String cursor = reader.readString(fields[2]);
        return new Edge(typename, node, cursor);
      }
    }
  }

  /**
   * Tyre for sale
   */
  public static class Node {
    /**
     * Twenty-four entries, indexed 0 to 23 by both the marshaller and the Mapper. Only
     * manufacturerCountry is optional. id uses CustomType.ID. productType, season and stud are
     * declared as strings and converted to enums by the Mapper. width, height and diameter are
     * read as doubles, even though the query variables of the same names are Int.
     */
    static final ResponseField[] fields = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("productType", "productType", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("width", "width", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("height", "height", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("diameter", "diameter", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isCommercial", "isCommercial", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("season", "season", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("stud", "stud", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("weightSingleIndex", "weightSingleIndex", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("weightDoubleIndex", "weightDoubleIndex", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("velocityIndex", "velocityIndex", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("brandName", "brandName", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("modelName", "modelName", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("formattedSize", "formattedSize", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isRunFlat", "isRunFlat", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("manufacturerCountry", "manufacturerCountry", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("priceInCents", "priceInCents", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("discountInCents", "discountInCents", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("priceWithDiscountInCents", "priceWithDiscountInCents", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("quantityAvailible", "quantityAvailible", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("photoMainUrl", "photoMainUrl", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("photoMainThumbnailUrl", "photoMainThumbnailUrl", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required, as are the other reference fields below except manufacturerCountry.
     */
    @NotNull
    final String typename;

    /**
     * Product ID
     */
    @NotNull
    final String id;

    /**
     * Product type
     */
    @NotNull
    final EcarTyreProductType productType;

    /**
     * Tyre name
     */
    @NotNull
    final String name;

    /**
     * A primitive double, so it cannot hold null; the Mapper reads it directly into this type.
     */
    final double width;

    final double height;

    final double diameter;

    /**
     * Describe if the product is Commercial
     */
    final boolean isCommercial;

    /**
     * Converted from the raw string in the Mapper, and written back as rawValue() by the
     * marshaller.
     */
    @NotNull
    final EcarTyreSeason season;

    /**
     * Handled the same way as season: string in the response, enum here.
     */
    @NotNull
    final EcarTyreStud stud;

    /**
     * Primitive int; together with weightDoubleIndex it is copied as is, without range checks.
     */
    final int weightSingleIndex;

    final int weightDoubleIndex;

    /**
     * Kept as a plain string; unlike season and stud, it is not mapped to an enum.
     */
    @NotNull
    final String velocityIndex;

    /**
     * Brand Name
     */
    @NotNull
    final String brandName;

    /**
     * Model Name
     */
    @NotNull
    final String modelName;

    /**
     * Stored as received; no code here builds it from width, height or diameter.
     */
    @NotNull
    final String formattedSize;

    /**
     * Primitive boolean, so it cannot be null.
     */
    final boolean isRunFlat;

    /**
     * Country of manufacture
     */
    @Nullable
    final String manufacturerCountry;

    /**
     * Price in cents
     */
    final int priceInCents;

    /**
     * Discount in cents
     */
    final int discountInCents;

    /**
     * Price in cents with applied discount
     */
    final int priceWithDiscountInCents;

    /**
     * Quantity left for purchase
     */
    final int quantityAvailible;

    /**
     * Url for photo
     */
    @NotNull
    final String photoMainUrl;

    /**
     * Url for thumbnail photo
     */
    @NotNull
    final String photoMainThumbnailUrl;

    /**
     * Cached string; the cache is valid because all twenty-four fields are final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Separate flag so that a legitimately zero hash is still cached.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Non-null reference arguments are checked in parameter order, so the first null one triggers
     * NullPointerException with its name. Primitives and manufacturerCountry are stored without
     * checks, and no price or quantity relationship is enforced.
     */
    public Node(@NotNull String typename, @NotNull String id,
        @NotNull EcarTyreProductType productType, @NotNull String name, double width, double height,
        double diameter, boolean isCommercial, @NotNull EcarTyreSeason season,
        @NotNull EcarTyreStud stud, int weightSingleIndex, int weightDoubleIndex,
        @NotNull String velocityIndex, @NotNull String brandName, @NotNull String modelName,
        @NotNull String formattedSize, boolean isRunFlat, @Nullable String manufacturerCountry,
        int priceInCents, int discountInCents, int priceWithDiscountInCents, int quantityAvailible,
        @NotNull String photoMainUrl, @NotNull String photoMainThumbnailUrl) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.productType = Utils.checkNotNull(productType, "productType == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.width = width;
      this.height = height;
      this.diameter = diameter;
      this.isCommercial = isCommercial;
      this.season = Utils.checkNotNull(season, "season == null");
      this.stud = Utils.checkNotNull(stud, "stud == null");
      this.weightSingleIndex = weightSingleIndex;
      this.weightDoubleIndex = weightDoubleIndex;
      this.velocityIndex = Utils.checkNotNull(velocityIndex, "velocityIndex == null");
      this.brandName = Utils.checkNotNull(brandName, "brandName == null");
      this.modelName = Utils.checkNotNull(modelName, "modelName == null");
      this.formattedSize = Utils.checkNotNull(formattedSize, "formattedSize == null");
      this.isRunFlat = isRunFlat;
      this.manufacturerCountry = manufacturerCountry;
      this.priceInCents = priceInCents;
      this.discountInCents = discountInCents;
      this.priceWithDiscountInCents = priceWithDiscountInCents;
      this.quantityAvailible = quantityAvailible;
      this.photoMainUrl = Utils.checkNotNull(photoMainUrl, "photoMainUrl == null");
      this.photoMainThumbnailUrl = Utils.checkNotNull(photoMainThumbnailUrl, "photoMainThumbnailUrl == null");
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    /**
     * Product ID
     */
    public @NotNull String id() {
      return this.id;
    }

    /**
     * Product type
     */
    public @NotNull EcarTyreProductType productType() {
      return this.productType;
    }

    /**
     * Tyre name
     */
    public @NotNull String name() {
      return this.name;
    }

    public double width() {
      return this.width;
    }

    public double height() {
      return this.height;
    }

    public double diameter() {
      return this.diameter;
    }

    /**
     * Describe if the product is Commercial
     */
    public boolean isCommercial() {
      return this.isCommercial;
    }

    public @NotNull EcarTyreSeason season() {
      return this.season;
    }

    public @NotNull EcarTyreStud stud() {
      return this.stud;
    }

    public int weightSingleIndex() {
      return this.weightSingleIndex;
    }

    public int weightDoubleIndex() {
      return this.weightDoubleIndex;
    }

    public @NotNull String velocityIndex() {
      return this.velocityIndex;
    }

    /**
     * Brand Name
     */
    public @NotNull String brandName() {
      return this.brandName;
    }

    /**
     * Model Name
     */
    public @NotNull String modelName() {
      return this.modelName;
    }

    public @NotNull String formattedSize() {
      return this.formattedSize;
    }

    public boolean isRunFlat() {
      return this.isRunFlat;
    }

    /**
     * Country of manufacture
     */
    public @Nullable String manufacturerCountry() {
      return this.manufacturerCountry;
    }

    /**
     * Price in cents
     */
    public int priceInCents() {
      return this.priceInCents;
    }

    /**
     * Discount in cents
     */
    public int discountInCents() {
      return this.discountInCents;
    }

    /**
     * Price in cents with applied discount
     */
    public int priceWithDiscountInCents() {
      return this.priceWithDiscountInCents;
    }

    /**
     * Quantity left for purchase
     */
    public int quantityAvailible() {
      return this.quantityAvailible;
    }

    /**
     * Url for photo
     */
    public @NotNull String photoMainUrl() {
      return this.photoMainUrl;
    }

    /**
     * Url for thumbnail photo
     */
    public @NotNull String photoMainThumbnailUrl() {
      return this.photoMainThumbnailUrl;
    }

    /**
     * Writes all twenty-four fields in array order. The three enums are turned back into their raw
     * strings, which mirrors how the Mapper parsed them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          // The cast is needed because writeCustom takes a CustomTypeField, and fields[1] was
          // built with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) fields[1], id);
          // No null check is needed here, unlike the Variables season, because the constructor
          // guarantees productType, season and stud are non-null.
          writer.writeString(fields[2], productType.rawValue());
          writer.writeString(fields[3], name);
          writer.writeDouble(fields[4], width);
          writer.writeDouble(fields[5], height);
          writer.writeDouble(fields[6], diameter);
          writer.writeBoolean(fields[7], isCommercial);
          writer.writeString(fields[8], season.rawValue());
          writer.writeString(fields[9], stud.rawValue());
          writer.writeInt(fields[10], weightSingleIndex);
          writer.writeInt(fields[11], weightDoubleIndex);
          writer.writeString(fields[12], velocityIndex);
          writer.writeString(fields[13], brandName);
          writer.writeString(fields[14], modelName);
          writer.writeString(fields[15], formattedSize);
          writer.writeBoolean(fields[16], isRunFlat);
          // May write null, because this is the only optional field in the array.
          writer.writeString(fields[17], manufacturerCountry);
          writer.writeInt(fields[18], priceInCents);
          writer.writeInt(fields[19], discountInCents);
          writer.writeInt(fields[20], priceWithDiscountInCents);
          writer.writeInt(fields[21], quantityAvailible);
          writer.writeString(fields[22], photoMainUrl);
          writer.writeString(fields[23], photoMainThumbnailUrl);
        }
      };
    }

    @Override
    public String toString() {
      // Builds the string once from all twenty-four fields. Later calls return the cached copy.
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + typename + ", "
          + "id=" + id + ", "
          + "productType=" + productType + ", "
          + "name=" + name + ", "
          + "width=" + width + ", "
          + "height=" + height + ", "
          + "diameter=" + diameter + ", "
          + "isCommercial=" + isCommercial + ", "
          + "season=" + season + ", "
          + "stud=" + stud + ", "
          + "weightSingleIndex=" + weightSingleIndex + ", "
          + "weightDoubleIndex=" + weightDoubleIndex + ", "
          + "velocityIndex=" + velocityIndex + ", "
          + "brandName=" + brandName + ", "
          + "modelName=" + modelName + ", "
          + "formattedSize=" + formattedSize + ", "
          + "isRunFlat=" + isRunFlat + ", "
          + "manufacturerCountry=" + manufacturerCountry + ", "
          + "priceInCents=" + priceInCents + ", "
          + "discountInCents=" + discountInCents + ", "
          + "priceWithDiscountInCents=" + priceWithDiscountInCents + ", "
          + "quantityAvailible=" + quantityAvailible + ", "
          + "photoMainUrl=" + photoMainUrl + ", "
          + "photoMainThumbnailUrl=" + photoMainThumbnailUrl
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Node) {
        Node that = (Node) o;
        // Doubles are compared with doubleToLongBits, so NaN equals NaN, and 0.0 differs from
        // -0.0. This matches the Double.hashCode used in hashCode. A plain == would make two NaN
        // widths unequal even though their hashes match.
        return this.typename.equals(that.typename)
         && this.id.equals(that.id)
         && this.productType.equals(that.productType)
         && this.name.equals(that.name)
         && Double.doubleToLongBits(this.width) == Double.doubleToLongBits(that.width)
         && Double.doubleToLongBits(this.height) == Double.doubleToLongBits(that.height)
         && Double.doubleToLongBits(this.diameter) == Double.doubleToLongBits(that.diameter)
         && this.isCommercial == that.isCommercial
         && this.season.equals(that.season)
         && this.stud.equals(that.stud)
         && this.weightSingleIndex == that.weightSingleIndex
         && this.weightDoubleIndex == that.weightDoubleIndex
         && this.velocityIndex.equals(that.velocityIndex)
         && this.brandName.equals(that.brandName)
         && this.modelName.equals(that.modelName)
         && this.formattedSize.equals(that.formattedSize)
         && this.isRunFlat == that.isRunFlat
         && (this.manufacturerCountry == null ? that.manufacturerCountry == null : this.manufacturerCountry.equals(that.manufacturerCountry))
         && this.priceInCents == that.priceInCents
         && this.discountInCents == that.discountInCents
         && this.priceWithDiscountInCents == that.priceWithDiscountInCents
         && this.quantityAvailible == that.quantityAvailible
         && this.photoMainUrl.equals(that.photoMainUrl)
         && this.photoMainThumbnailUrl.equals(that.photoMainThumbnailUrl);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Runs the multiply-then-XOR chain over all twenty-four fields in declaration order. Only
      // manufacturerCountry needs a null guard.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= productType.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        // Double.hashCode folds the 64-bit pattern into 32 bits. It agrees with the bit comparison
        // in equals, so equal nodes always hash alike.
        h ^= Double.valueOf(width).hashCode();
        h *= 1000003;
        h ^= Double.valueOf(height).hashCode();
        h *= 1000003;
        h ^= Double.valueOf(diameter).hashCode();
        h *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the flag always changes the
        // hash.
        h ^= Boolean.valueOf(isCommercial).hashCode();
        h *= 1000003;
        h ^= season.hashCode();
        h *= 1000003;
        h ^= stud.hashCode();
        h *= 1000003;
        // Ints are XORed in directly; an int is its own hash, so no boxing is needed.
        h ^= weightSingleIndex;
        h *= 1000003;
        h ^= weightDoubleIndex;
        h *= 1000003;
        h ^= velocityIndex.hashCode();
        h *= 1000003;
        h ^= brandName.hashCode();
        h *= 1000003;
        h ^= modelName.hashCode();
        h *= 1000003;
        h ^= formattedSize.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(isRunFlat).hashCode();
        h *= 1000003;
        h ^= (manufacturerCountry == null) ? 0 : manufacturerCountry.hashCode();
        h *= 1000003;
        h ^= priceInCents;
        h *= 1000003;
        h ^= discountInCents;
        h *= 1000003;
        h ^= priceWithDiscountInCents;
        h *= 1000003;
        h ^= quantityAvailible;
        h *= 1000003;
        h ^= photoMainUrl.hashCode();
        h *= 1000003;
        h ^= photoMainThumbnailUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Has no nested mappers, because every Node field is a scalar or an enum string. Reads all
     * twenty-four values in index order, then constructs the Node.
     */
    public static final class Mapper implements ResponseFieldMapper<Node> {
      @Override
      public Node map(ResponseReader reader) {
        final String typename = reader.readString(fields[0]);
        // readCustomType returns Object. If the value it yields for CustomType.ID is not a String,
        // this cast throws ClassCastException.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) fields[1]);
        final EcarTyreProductType productType;
        String productTypeValue = reader.readString(fields[2]);
        // A null raw value becomes a null enum. The Node constructor then rejects it with
        // "productType == null", so a missing productType fails there rather than here.
        productType = productTypeValue != null ? EcarTyreProductType.safeValueOf(productTypeValue) : null;
        final String name = reader.readString(fields[3]);
        // The result is assigned to a primitive double, so a missing value would fail while
        // unboxing here, before the constructor runs. The same holds for the other primitive reads
        // below.
        final double width = reader.readDouble(fields[4]);
        final double height = reader.readDouble(fields[5]);
        final double diameter = reader.readDouble(fields[6]);
        final boolean isCommercial = reader.readBoolean(fields[7]);
        final EcarTyreSeason season;
        String seasonValue = reader.readString(fields[8]);
        // Same conversion as productType: null stays null, and the constructor then rejects it.
        season = seasonValue != null ? EcarTyreSeason.safeValueOf(seasonValue) : null;
        final EcarTyreStud stud;
        String studValue = reader.readString(fields[9]);
        // Same conversion again, for stud.
        stud = studValue != null ? EcarTyreStud.safeValueOf(studValue) : null;
        final int weightSingleIndex = reader.readInt(fields[10]);
        final int weightDoubleIndex = reader.readInt(fields[11]);
        final String velocityIndex = reader.readString(fields[12]);
        final String brandName = reader.readString(fields[13]);
        final String modelName = reader.readString(fields[14]);
        final String formattedSize = reader.readString(fields[15]);
        final boolean isRunFlat = reader.readBoolean(fields[16]);
        // The only read whose null result is kept, since manufacturerCountry is optional.
        final String manufacturerCountry = reader.readString(fields[17]);
        final int priceInCents = reader.readInt(fields[18]);
        final int discountInCents = reader.readInt(fields[19]);
        final int priceWithDiscountInCents = reader.readInt(fields[20]);
        final int quantityAvailible = reader.readInt(fields[21]);
        final String photoMainUrl = reader.readString(fields[22]);
        final String photoMainThumbnailUrl = reader.readString(fields[23]);
        // Arguments follow the constructor's parameter order, which matches the field-array order
        // except that typename comes first in both.
        return new Node(typename, id, productType, name, width, height, diameter, isCommercial, season, stud, weightSingleIndex, weightDoubleIndex, velocityIndex, brandName, modelName, formattedSize, isRunFlat, manufacturerCountry, priceInCents, discountInCents, priceWithDiscountInCents, quantityAvailible, photoMainUrl, photoMainThumbnailUrl);
      }
    }
  }

  /**
   * Information for paging
   */
  public static class PageInfo {
    /**
     * hasNextPage is required. startCursor and endCursor are optional, so a page can report its
     * cursors as null.
     */
    static final ResponseField[] fields = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("startCursor", "startCursor", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("endCursor", "endCursor", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String typename;

    /**
     * Primitive boolean, so it cannot be null and contributes 1231 or 1237 to the hash.
     */
    final boolean hasNextPage;

    @Nullable
    final String startCursor;

    @Nullable
    final String endCursor;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only typename is checked; both cursors may be null.
     */
    public PageInfo(@NotNull String typename, boolean hasNextPage, @Nullable String startCursor,
        @Nullable String endCursor) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.hasNextPage = hasNextPage;
      this.startCursor = startCursor;
      this.endCursor = endCursor;
    }

    public @NotNull String __typename() {
      return this.typename;
    }

    /**
     * Is there a next page
     */
    public boolean hasNextPage() {
      return this.hasNextPage;
    }

    /**
     * First cursor on the page
     */
    public @Nullable String startCursor() {
      return this.startCursor;
    }

    /**
     * Last cursor on the page
     */
    public @Nullable String endCursor() {
      return this.endCursor;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the four fields in array order; null cursors are written as null strings.
          writer.writeString(fields[0], typename);
          writer.writeBoolean(fields[1], hasNextPage);
          writer.writeString(fields[2], startCursor);
          writer.writeString(fields[3], endCursor);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PageInfo{"
          + "__typename=" + typename + ", "
          + "hasNextPage=" + hasNextPage + ", "
          + "startCursor=" + startCursor + ", "
          + "endCursor=" + endCursor
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PageInfo) {
        PageInfo that = (PageInfo) o;
        // The cursors use null-safe comparisons; hasNextPage is compared by value.
        return this.typename.equals(that.typename)
         && this.hasNextPage == that.hasNextPage
         && (this.startCursor == null ? that.startCursor == null : this.startCursor.equals(that.startCursor))
         && (this.endCursor == null ? that.endCursor == null : this.endCursor.equals(that.endCursor));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same chain as the other classes. With hasNextPage true the second step XORs in 1231, and a
      // null cursor adds 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(hasNextPage).hashCode();
        h *= 1000003;
        h ^= (startCursor == null) ? 0 : startCursor.hashCode();
        h *= 1000003;
        h ^= (endCursor == null) ? 0 : endCursor.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless, so a single instance can serve every page read.
     */
    public static final class Mapper implements ResponseFieldMapper<PageInfo> {
      @Override
      public PageInfo map(ResponseReader reader) {
        final String typename = reader.readString(fields[0]);
        // Read into a primitive boolean, so this value must be present in the response, as its
        // false optional flag declares.
        final boolean hasNextPage = reader.readBoolean(fields[1]);
        final String startCursor = reader.readString(fields[2]);
        final String endCursor = reader.readString(fields[3]);
        // Only a null typename makes this constructor call throw; null cursors pass through
        // unchanged.
        return new PageInfo(typename, hasNextPage, startCursor, endCursor);
      }
    }
  }
}

/*
 * Defines a GraphQL query without arguments that fetches the list of tariffs, each with its id,
 * type, price and period. On reply, Data.Mapper reads the required tariffs list and passes each
 * element's object reader to one shared Tariff.Mapper. That mapper turns the type string into a
 * TariffType and builds an immutable Tariff. The marshallers walk the same path in reverse and
 * write each tariff's type back as its raw string. As in GetPersonsPhoneQuery, toString and
 * hashCode are computed once and cached.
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
import kz.raldanor.okauto.type.TariffType;

import org.jetbrains.annotations.NotNull;

public final class GetTariffsQuery implements Query<GetTariffsQuery.Data, GetTariffsQuery.Data, Operation.Variables> {
  /**
   * Constant returned by operationId(), shared by every instance.
   */
  public static final String OPERATION_ID = "325edfcd8ecc39800254e6f74fbdee0f8f70993e254dd2f606b5a2431d7d1684";

  /**
   * Its field selection must line up with Data.$responseFields and Tariff.$responseFields, because
   * the mappers read the reply only through those entries.
   */
  public static final String QUERY_DOCUMENT = "query getTariffs {\n"
      + "  tariffs {\n"
      + "    __typename\n"
      + "    id\n"
      + "    type\n"
      + "    priceInCents\n"
      + "    periodInMonths\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getTariffs";
    }
  };

  /**
   * The document declares no arguments, so every instance shares the empty variables object.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  /**
   * The builder class for immutable {@link GetTariffsQuery} instance.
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
    // A new Data.Mapper per call; it holds one Tariff.Mapper that is reused for every list
    // element.
    return new GetTariffsQuery.Data.Mapper();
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
    // Raw and wrapped types are both Data, so the value passes through unchanged.
    return data;
  }

  public static final class Builder {
    /**
     * Package-private, so outside code goes through GetTariffsQuery.builder().
     */
    Builder() {
    }

    public GetTariffsQuery build() {
      return new GetTariffsQuery();
    }
  }

  public static class Tariff {
    /**
     * Every field is required (flag false). type is described as a string field and turned into a
     * TariffType by the Mapper; index 1 is cast to CustomTypeField, so the order must stay as it
     * is.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.emptyList()),
      ResponseField.forInt("priceInCents", "priceInCents", null, false, Collections.emptyList()),
      ResponseField.forInt("periodInMonths", "periodInMonths", null, false, Collections.emptyList())
    };

    @NotNull
    final String typename;

    @NotNull
    final String tariffId;

    @NotNull
    final TariffType type;

    /**
     * The two ints are primitives: equals compares them with ==, and hashCode mixes them in as
     * their own values.
     */
    final int priceInCents;

    final int periodInMonths;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Tariff(@NotNull String typename, @NotNull String tariffId, @NotNull TariffType type,
        int priceInCents, int periodInMonths) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.tariffId = Utils.checkNotNull(tariffId, "id == null");
      // Rejects a null type, which is what the Mapper passes when the reply has no type string.
      this.type = Utils.checkNotNull(type, "type == null");
      this.priceInCents = priceInCents;
      this.periodInMonths = periodInMonths;
    }

    @NotNull
    public String __typename() {
      return this.typename;
    }

    @NotNull
    public String id() {
      return this.tariffId;
    }

    @NotNull
    public TariffType type() {
      return this.type;
    }

    public int priceInCents() {
      return this.priceInCents;
    }

    public int periodInMonths() {
      return this.periodInMonths;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Tariff.this.typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Tariff.this.tariffId);
          // The enum goes back out as its raw string, the form the Mapper reads before calling
          // safeValueOf.
          writer.writeString($responseFields[2], Tariff.this.type.rawValue());
          writer.writeInt($responseFields[3], Tariff.this.priceInCents);
          writer.writeInt($responseFields[4], Tariff.this.periodInMonths);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Tariff{"
          + "__typename=" + typename + ", "
          + "id=" + tariffId + ", "
          + "type=" + type + ", "
          + "priceInCents=" + priceInCents + ", "
          + "periodInMonths=" + periodInMonths
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Tariff) {
        Tariff that = (Tariff) o;
        return this.typename.equals(that.typename)
         && this.tariffId.equals(that.tariffId)
         && this.type.equals(that.type)
         && this.priceInCents == that.priceInCents
         && this.periodInMonths == that.periodInMonths;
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
        h ^= tariffId.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        // An int field is XORed in as its own value; for example, priceInCents 0 leaves h as the
        // multiply step left it.
        h ^= priceInCents;
        h *= 1000003;
        h ^= periodInMonths;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Tariff> {
      @Override
      public Tariff map(ResponseReader reader) {
        final String typename = reader.readString($responseFields[0]);
        final String tariffId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        // The type is read as a string first and then mapped by safeValueOf; a null string leaves
        // type null, so the constructor fails with "type == null".
        final String typeStr = reader.readString($responseFields[2]);
        final TariffType type;
        if (typeStr != null) {
          type = TariffType.safeValueOf(typeStr);
        } else {
          type = null;
        }
        final int priceInCents = reader.readInt($responseFields[3]);
        final int periodInMonths = reader.readInt($responseFields[4]);
        return new Tariff(typename, tariffId, type, priceInCents, periodInMonths);
      }
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forList("tariffs", "tariffs", null, false, Collections.emptyList())
    };

    /**
     * Required list: the constructor rejects null but accepts an empty list.
     */
    @NotNull
    final List<Tariff> tariffs;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull List<Tariff> tariffs) {
      this.tariffs = Utils.checkNotNull(tariffs, "tariffs == null");
    }

    @NotNull
    public List<Tariff> tariffs() {
      return this.tariffs;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], Data.this.tariffs, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Each tariff is written as a nested object through its own marshaller, in list
              // order.
              for (Iterator<Tariff> i = items.iterator(); i.hasNext();) {
                Tariff item = i.next();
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
        $toString = "Data{"
          + "tariffs=" + tariffs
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
        // Uses List.equals, so the same tariffs in a different order are not equal.
        return this.tariffs.equals(that.tariffs);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Example: an empty list has hashCode 1, so h = 1000003 ^ 1 = 1000002.
        h ^= tariffs.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Tariff.Mapper tariffMapper = new Tariff.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls the ListReader once per element; each element is read as an object and
        // handed to tariffMapper.
        final List<Tariff> tariffs = reader.readList($responseFields[0], new ResponseReader.ListReader<Tariff>() {
          @Override
          public Tariff read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Tariff>() {
              @Override
              public Tariff read(ResponseReader reader) {
                return tariffMapper.map(reader);
              }
            });
          }
        });
        return new Data(tariffs);
      }
    }
  }
}

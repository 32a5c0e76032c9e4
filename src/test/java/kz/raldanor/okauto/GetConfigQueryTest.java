/*
 * Checks that GetConfigQuery's generated response mapper turns a raw GraphQL JSON answer into
 * typed data. A hand-written response is parsed through Apollo's OperationResponseParser. The test
 * then checks an enum-typed offer field, a plain string, a notice's enum appearance, and the
 * clientSettings string. Fields sent as null sit between the ones read, so the mapper must step
 * past them.
 */
package kz.raldanor.okauto;

import static org.junit.Assert.assertEquals;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.response.OperationResponseParser;
import com.apollographql.apollo.response.ScalarTypeAdapters;
import java.util.Collections;
import kz.raldanor.okauto.type.ConfigNoticeAppearance;
import kz.raldanor.okauto.type.OfferBehavior;
import okio.Buffer;
import org.junit.Test;

public class GetConfigQueryTest {

  @Test
  public void mapperReadsOffersNoticesAndClientSettings() throws Exception {
    // Every object carries its __typename, as the mapper expects. clientSettings is JSON text held
    // inside a JSON string, so its quotes are escaped twice here: once for Java and once for the
    // response.
    String json = "{\"data\":{\"config\":{\"__typename\":\"Config\","
        + "\"offers\":[{\"__typename\":\"Offer\",\"id\":\"T2ZmZXI6MQ==\",\"previewTitle\":\"Tyres\","
        + "\"backdropImageUrl\":\"b\",\"bannerImageUrl\":\"i\",\"detailsStickyTitle\":null,\"contentMarkdown\":\"*x*\","
        + "\"backdropType\":\"DARK\",\"actionButtonText\":\"Go\",\"behavior\":\"OPEN_DETAILS\",\"linkUrl\":\"u\","
        + "\"contactMessagePlaceholder\":null,\"analyticsEventNamePrefix\":\"p\"}],"
        + "\"notices\":[{\"__typename\":\"ConfigNotice\",\"title\":null,\"bodyMarkdown\":\"Hi\",\"appearance\":\"WARNING\"}],"
        + "\"clientSettings\":\"{\\\"a\\\":1}\"}}}";
    GetConfigQuery query = new GetConfigQuery();
    // The parser gets the query's own field mapper and an empty map of custom scalar adapters, and
    // reads the UTF-8 bytes from an okio Buffer.
    Response<GetConfigQuery.Data> response = new OperationResponseParser<>(query, query.responseFieldMapper(),
        new ScalarTypeAdapters(Collections.emptyMap())).parse(new Buffer().writeUtf8(json));

    GetConfigQuery.Config config = response.data().config();
    // The behavior string "OPEN_DETAILS" is mapped onto the generated OfferBehavior enum rather
    // than kept as text.
    assertEquals(OfferBehavior.OPEN_DETAILS, config.offers().get(0).behavior());
    assertEquals("Tyres", config.offers().get(0).previewTitle());
    assertEquals(ConfigNoticeAppearance.WARNING, config.notices().get(0).appearance());
    // The value comes back as the unparsed JSON text with the response's escaping removed: the
    // response holds {\"a\":1}, and the getter returns {"a":1}.
    assertEquals("{\"a\":1}", config.clientSettings());
  }
}

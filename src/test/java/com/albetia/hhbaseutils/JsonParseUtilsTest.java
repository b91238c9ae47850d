/*
 * Nested model classes are filled by JsonParseUtils from JSON whose field names match their
 * private fields. The tests cover Base64-decoded strings, a nested list, an @InstanceModel object
 * field and an @Ignore field. They also cover the result envelope: the default call decodes, an
 * explicit false keeps the raw text, and a failing code or null input gives null.
 */
package com.albetia.hhbaseutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.albetia.hhbaseutils.imp.Ignore;
import com.albetia.hhbaseutils.imp.InstanceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The model parser on the server's envelope: result values are Base64 of UTF-8 text.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonParseUtilsTest {

    public static class Item {
        private String name;
        /**
         * The JSON carries is_choose, yet the test expects this initial "0" to remain.
         */
        @Ignore
        private String is_choose = "0";
    }

    public static class Owner {
        private String nick;
    }

    public static class Order {
        private String order_no;
        /**
         * Filled from a JSON array, each element parsed as an Item.
         */
        private ArrayList<Item> items;
        /**
         * Filled from a nested JSON object, as the owner assertion shows.
         */
        @InstanceModel
        private Owner owner;
    }

    /** "加油站" / "A-1" / "Li" in Base64 */
    private static final String STATION = "5Yqg5rK556uZ";
    private static final String ORDER_JSON = "{\"code\":100,\"msg\":\"ok\",\"result\":{\"order_no\":\"QS0x\","
            + "\"items\":[{\"name\":\"" + STATION + "\",\"is_choose\":\"MQ==\"}],\"owner\":{\"nick\":\"TGk=\"}}}";

    @Test
    public void objectFromEnvelopeIsDecodedWithNestedListAndInstanceModel() {
        Order order = JsonParseUtils.parseModel(Order.class, ORDER_JSON);
        assertEquals("A-1", order.order_no);
        assertEquals(1, order.items.size());
        assertEquals("加油站", order.items.get(0).name);
        assertEquals("0", order.items.get(0).is_choose);
        assertEquals("Li", order.owner.nick);

        // With false, the value stays as the raw text from the JSON.
        assertEquals("QS0x", JsonParseUtils.parseModel(Order.class, ORDER_JSON, false).order_no);
        // The first two names choose the code key and the result key; with "status", which the
        // envelope lacks, the result is null.
        assertEquals("A-1", JsonParseUtils.parseNestedModel("code", "result", Order.class, ORDER_JSON, true).order_no);
        assertNull(JsonParseUtils.parseNestedModel("status", "result", Order.class, ORDER_JSON, true));
    }

    @Test
    public void listFromEnvelope() {
        String json = "{\"code\":100,\"msg\":\"\",\"result\":[{\"name\":\"" + STATION + "\"},{\"name\":\"plain text\"}]}";
        List<Item> list = JsonParseUtils.parseList(Item.class, json);
        assertEquals(2, list.size());
        assertEquals("加油站", list.get(0).name);
        // not Base64: kept as it is
        assertEquals("plain text", list.get(1).name);
        assertEquals(2, JsonParseUtils.parseResultList("code", "result", Item.class, json, true).size());

        // An empty result array gives an empty list, not null, while code 101 with an empty-string
        // result gives null.
        assertEquals(0, JsonParseUtils.parseList(Item.class, "{\"code\":100,\"result\":[]}").size());
        assertNull(JsonParseUtils.parseList(Item.class, "{\"code\":101,\"msg\":\"none\",\"result\":\"\"}"));
        assertNull(JsonParseUtils.parseList(Item.class, null));
    }

    @Test
    public void passwordDigestIsLowercaseHexMd5() {
        // The digest of "abc" as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CodecUtils.md5("abc"));
    }
}

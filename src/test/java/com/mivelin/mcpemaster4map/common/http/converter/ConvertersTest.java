/*
 * Exercises the Gson converter factory in both directions. A request string leaves wrapped in JSON
 * that carries its keyType and an encrypted body. Response bodies become a bean, null, or the
 * exception matching their server code, whether they arrive encrypted, as plain JSON or
 * undecodable. The convert helper feeds a string through the factory's response converter as an
 * application/json body. The tests encrypt and decrypt with Base64DecodeUtils and AESUtils using
 * keys from CommonUtils.getKey, so they pass only while the converter uses the same helpers and
 * keys.
 */
package com.mivelin.mcpemaster4map.common.http.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.mivelin.mcpemaster4map.comment.bean.ResourceDetailBean;
import com.mivelin.mcpemaster4map.common.http.exception.CommentFrequencyException;
import com.mivelin.mcpemaster4map.common.http.exception.ServerException;
import com.mivelin.mcpemaster4map.common.http.exception.TokenException;
import com.mivelin.mcpemaster4map.common.http.exception.TokenNotExistException;
import com.mivelin.mcpemaster4map.common.http.exception.UserExpiredException;
import com.mivelin.mcpemaster4map.common.http.exception.UserNoPermissionException;
import com.mivelin.mcpemaster4map.common.utils.AESUtils;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;
import com.mivelin.mcpemaster4map.common.utils.base64.Base64DecodeUtils;
import com.mivelin.mcpemaster4map.home.bean.HomeListByChooseBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    private final GsonConverterFactory factory = GsonConverterFactory.create();

    /**
     * The annotations and Retrofit arguments are null, so only the target type steers the
     * conversion.
     */
    private Object convert(Type type, String body) throws Exception {
        return factory.responseBodyConverter(type, null, null)
                .convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void keyType1RequestBodyIsEncryptedWithKey1() throws Exception {
        // keyType is a string here, but the sent envelope must carry it as the integer 1. Its body
        // field must decrypt with key 1 back to this exact string.
        String json = "{\"objId\":\"7\",\"keyType\":\"1\",\"baseRequest\":\"1\",\"requireEncode\":\"true\"}";
        @SuppressWarnings("unchecked")
        RequestBody body = ((retrofit2.Converter<String, RequestBody>) factory
                .requestBodyConverter(String.class, null, null, null)).convert(json);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        JSONObject sent = new JSONObject(buffer.readUtf8());
        assertEquals(1, sent.getInt("keyType"));
        assertEquals(json, Base64DecodeUtils.decrypt(sent.getString("body"), CommonUtils.getKey(1)));
    }

    @Test
    public void keyType1ResponseIsDecryptedIntoItsBean() throws Exception {
        // Only the result field is encrypted, with key 1. keyType 1 in the envelope selects that
        // key, and the decrypted JSON fills the bean's result while code stays readable as "200".
        String result = AESUtils.encode(CommonUtils.getKey(1), "{\"resources\":{\"title\":\"Sky Castle\"}}");
        ResourceDetailBean bean = (ResourceDetailBean) convert(ResourceDetailBean.class,
                "{\"code\":\"200\",\"msg\":\"ok\",\"keyType\":1,\"result\":\"" + result + "\"}");
        assertEquals("200", bean.getCode());
        assertEquals("Sky Castle", bean.getResult().getResources().getTitle());
    }

    @Test
    public void plainCode200BodyParses() throws Exception {
        // The code is a number and nothing is encrypted, so the body parses straight into the
        // bean.
        HomeListByChooseBean bean = (HomeListByChooseBean) convert(HomeListByChooseBean.class,
                "{\"code\":200,\"dataItems\":[{\"title\":\"Parkour Run\"}]}");
        assertEquals("Parkour Run", bean.getDataItems().get(0).getTitle());
    }

    @Test
    public void serverCodesBecomeTheirExceptions() throws Exception {
        // Each row holds a server code, the exception class it must raise and that exception's
        // message. Codes 304 to 409 keep their own number as the message, while 500 gives 1002 and
        // the unlisted 777 gives 1003.
        Object[][] cases = {
                {304, TokenNotExistException.class, "304"}, {305, TokenException.class, "305"},
                {401, UserExpiredException.class, "401"}, {405, UserNoPermissionException.class, "405"},
                {409, CommentFrequencyException.class, "409"}, {500, ServerException.class, "1002"},
                {777, ServerException.class, "1003"}};
        for (Object[] c : cases) {
            // Here the whole body is encrypted with key 0, with no outer JSON around it.
            String body = Base64DecodeUtils.encrypt("{\"code\":\"" + c[0] + "\"}", CommonUtils.getKey(0));
            try {
                convert(HomeListByChooseBean.class, body);
                fail("no exception for " + c[0]);
            } catch (RuntimeException e) {
                assertEquals(c[1], e.getClass());
                assertEquals(c[2], e.getMessage());
            }
        }
    }

    @Test
    public void plainJsonServerCodeBecomesItsException() throws Exception {
        try {
            // A plain-JSON numeric code maps the same way as an encrypted one. The message is the
            // code "305", not the msg text.
            convert(HomeListByChooseBean.class, "{\"code\":305,\"msg\":\"token invalid\"}");
            fail();
        } catch (TokenException e) {
            assertEquals("305", e.getMessage());
        }
    }

    @Test
    public void undecodableBodies() throws Exception {
        // Text that is not Base64 decrypts to nothing: no bean.
        assertNull(convert(HomeListByChooseBean.class, "%%%"));
    }
}

/*
 * Stand-in for the CMS client and its server, which can't be had. It answers in this process from
 * the JSON data set in stubs/resources/cms/: each request computes its answer from that data and
 * its arguments, and what a request stores is seen by later ones for the life of the process. The
 * answer is parsed with fastjson into the class the caller names and delivered on the main looper.
 * The sign-in service and the SMS gateway are plain stand-ins inside it.
 */
package com.drabetro.ctmediacloud;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class CTMediaCloudRequest {
    private static CTMediaCloudRequest instance;
    private static final Map<String, JSONObject> DATA = new HashMap<>();

    public static synchronized CTMediaCloudRequest getInstance() {
        if (instance == null) {
            instance = new CTMediaCloudRequest();
        }
        return instance;
    }

    /** The data file stubs/resources/cms/NAME.json, loaded once and kept, with what was stored in it. */
    static synchronized JSONObject data(String name) {
        JSONObject object = DATA.get(name);
        if (object == null) {
            InputStream in = CTMediaCloudRequest.class.getResourceAsStream("/cms/" + name + ".json");
            object = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            DATA.put(name, object);
        }
        return object;
    }

    /** One page of items: {"data": [...], "nextpage": true while more remain}. */
    static JSONObject page(JSONArray items, int page, int pageSize) {
        JSONArray data = new JSONArray();
        int from = Math.max(page - 1, 0) * pageSize;
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            data.add(items.get(i));
        }
        JSONObject result = new JSONObject();
        result.put("data", data);
        result.put("nextpage", from + pageSize < items.size());
        return result;
    }

    private static <T> T parse(Object answer, Class<T> cls) {
        String text = answer instanceof String ? (String) answer : JSON.toJSONString(answer);
        return cls == null ? (T) text : JSON.parseObject(text, cls, Feature.SupportNonPublicField);
    }

    private static OpenCmsClient post(final OpenCmsClient client, final Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!client.isCanceled()) {
                    delivery.run();
                }
            }
        });
        return client;
    }

    /** Parses the answer into cls (its text when cls is null) and delivers it. */
    static <T> OpenCmsClient deliver(Object answer, Class<T> cls, final CmsSubscriber<T> subscriber) {
        final T result = parse(answer, cls);
        return post(new OpenCmsClient(), new Runnable() {
            @Override
            public void run() {
                subscriber.onSuccess(result);
            }
        });
    }

    static OpenCmsClient fail(final String message, final CmsSubscriber<?> subscriber) {
        return post(new OpenCmsClient(), new Runnable() {
            @Override
            public void run() {
                subscriber.onFailure(message);
            }
        });
    }

    static OpenCmsClient deliver(Object answer, Class<?> cls, final ErrorInfoSubscriber subscriber) {
        final Object result = parse(answer, cls);
        return post(new OpenCmsClient(), new Runnable() {
            @Override
            public void run() {
                subscriber.onSuccess(result);
            }
        });
    }

    static OpenCmsClient fail(final String message, final ErrorInfoSubscriber subscriber) {
        return post(new OpenCmsClient(), new Runnable() {
            @Override
            public void run() {
                subscriber.onFailure(new Exception(message));
            }
        });
    }

    /** Sign-in stand-in: accepts a phone number and answers an account whose memberid comes from it. */
    public <T> OpenCmsClient login(String phone, Class<T> cls, CmsSubscriber<T> subscriber) {
        if (phone == null || !phone.matches("\\d{11}")) {
            return fail("手机号码不正确", subscriber);
        }
        JSONObject account = new JSONObject();
        account.put("memberid", "8" + phone.substring(3));
        account.put("mobile", phone);
        account.put("nickname", phone.substring(0, 3) + "****" + phone.substring(7));
        return deliver(account, cls, subscriber);
    }

    /** Counts one statistic of the given type for the content. */
    public OpenCmsClient requestTj(String contentid, int appid, String type) {
        JSONObject tj = data("content").getJSONObject("tj");
        JSONObject counts = tj.getJSONObject(contentid);
        if (counts == null) {
            counts = new JSONObject();
            tj.put(contentid, counts);
        }
        counts.put(type, counts.getIntValue(type) + 1);
        return new OpenCmsClient();
    }

    private static JSONObject content(String contentid) {
        for (Object o : data("content").getJSONArray("contents")) {
            if (((JSONObject) o).getString("contentid").equals(contentid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static <T> OpenCmsClient content(String contentid, int appid, Class<T> cls, CmsSubscriber<T> subscriber) {
        JSONObject content = content(contentid);
        if (content == null || content.getIntValue("appid") != appid) {
            return fail("内容不存在", subscriber);
        }
        return deliver(content, cls, subscriber);
    }

    public <T> OpenCmsClient requestLinkContentData(String contentid, String siteid, String areas, Class<T> cls,
                                                    CmsSubscriber<T> subscriber) {
        return content(contentid, 3, cls, subscriber);
    }

    public <T> OpenCmsClient requestSpecialContentData(String contentid, String siteid, String memberId, Class<T> cls,
                                                       CmsSubscriber<T> subscriber) {
        return content(contentid, 10, cls, subscriber);
    }

    public <T> OpenCmsClient requestPoster(int posterId, Class<T> cls, CmsSubscriber<T> subscriber) {
        JSONObject poster = data("content").getJSONObject("posters").getJSONObject(String.valueOf(posterId));
        return poster == null ? fail("海报不存在", subscriber) : deliver(poster, cls, subscriber);
    }

    /** The cities, in their groups. */
    public <T> OpenCmsClient requestCityList(Class<T> cls, CmsSubscriber<T> subscriber) {
        JSONObject answer = new JSONObject();
        answer.put("groups", data("city").getJSONArray("groups"));
        return deliver(answer, cls, subscriber);
    }

    /** A city's weather; an empty city stands for the located one. */
    public <T> OpenCmsClient requestWeather(String city, Class<T> cls, CmsSubscriber<T> subscriber) {
        JSONObject cities = data("city");
        String name = city == null || city.isEmpty() ? cities.getString("current") : city;
        JSONObject weather = cities.getJSONObject("weather").getJSONObject(name);
        if (weather == null) {
            return fail("暂无" + name + "的天气", subscriber);
        }
        JSONObject answer = (JSONObject) weather.clone();
        answer.put("city", name);
        return deliver(answer, cls, subscriber);
    }

    /** The item of items whose contentid is the given one, or null. */
    static JSONObject find(JSONArray items, Object contentid) {
        for (int i = 0; items != null && i < items.size(); i++) {
            if (String.valueOf(contentid).equals(items.getJSONObject(i).getString("contentid"))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject listAnswer(String name, JSONArray items, int page, int pageSize) {
        return new JSONObject().fluentPut("data", new JSONObject().fluentPut(name, page(items, page, pageSize)));
    }

    /** A page of the hot consults: type 1 the weekly list, 2 the help list, any other the hot list. */
    public <T> OpenCmsClient requestHotConsultList(int page, int pageSize, int type, Class<T> cls, CmsSubscriber<T> subscriber) {
        JSONObject consult = data("consult");
        JSONArray ids = consult.getJSONObject("hotlist").getJSONArray(type == 1 ? "weekly" : type == 2 ? "help" : "hot");
        if (ids == null) {
            return fail("热点列表不存在", subscriber);
        }
        JSONArray items = new JSONArray();
        for (Object id : ids) {
            JSONObject item = find(consult.getJSONArray("consults"), id);
            if (item != null) {
                items.add(item);
            }
        }
        return deliver(listAnswer("hotlist", items, page, pageSize), cls, subscriber);
    }

    /** A page of the open consults of one type. */
    public <T> OpenCmsClient requestConsultList(int type, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        JSONArray consults = data("consult").getJSONArray("consults");
        if (consults == null) {
            return fail("问政列表不存在", subscriber);
        }
        JSONArray items = new JSONArray();
        for (int i = 0; i < consults.size(); i++) {
            JSONObject item = consults.getJSONObject(i);
            if (item.getIntValue("type") == type && item.getIntValue("isopen") == 1) {
                items.add(item);
            }
        }
        return deliver(listAnswer("jnstat", items, page, pageSize), cls, subscriber);
    }

    /** A content: from cms/content.json's contents, else the consult of that id. */
    public <T> OpenCmsClient requestContentData(String contentid, Class<T> cls, CmsSubscriber<T> subscriber) {
        JSONObject content = content(contentid);
        if (content == null) {
            content = find(data("consult").getJSONArray("consults"), contentid);
        }
        return content == null ? fail("内容不存在", subscriber) : deliver(content, cls, subscriber);
    }

    /** The stored consult, each reply with israted / rate of that member. */
    public <T> OpenCmsClient requestConsultDetail(String contentId, String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        JSONObject consult = find(data("consult").getJSONArray("consults"), contentId);
        if (consult == null) {
            return fail("内容不存在", subscriber);
        }
        JSONObject content = (JSONObject) consult.clone();
        JSONArray replies = new JSONArray();
        JSONArray stored = consult.getJSONArray("reply");
        for (int i = 0; stored != null && i < stored.size(); i++) {
            JSONObject reply = (JSONObject) stored.getJSONObject(i).clone();
            JSONObject rates = (JSONObject) reply.remove("rates");
            Integer rate = rates == null ? null : rates.getInteger(memberId);
            reply.put("israted", rate == null ? 0 : 1);
            reply.put("rate", rate == null ? 0 : rate);
            replies.add(reply);
        }
        content.put("reply", replies);
        JSONObject answer = new JSONObject();
        answer.put("data", new JSONObject().fluentPut("content", content));
        return deliver(answer, cls, subscriber);
    }

    /** Records a member's rating of a reply (1 satisfied, else unsatisfied) and raises its count. */
    public OpenCmsClient requestConsultEstimate(String memberId, int rate, String replyId, CmsSubscriber<String> subscriber) {
        for (Object o : data("consult").getJSONArray("consults")) {
            JSONArray replies = ((JSONObject) o).getJSONArray("reply");
            for (int i = 0; replies != null && i < replies.size(); i++) {
                JSONObject reply = replies.getJSONObject(i);
                if (String.valueOf(reply.get("replyid")).equals(replyId)) {
                    JSONObject rates = reply.getJSONObject("rates");
                    if (rates == null) {
                        rates = new JSONObject();
                        reply.put("rates", rates);
                    }
                    if (rates.containsKey(memberId)) {
                        return fail("您已评价", subscriber);
                    }
                    rates.put(memberId, rate);
                    String key = rate == 1 ? "satcount" : "unsatcount";
                    reply.put(key, reply.getIntValue(key) + 1);
                    return deliver("{\"status\":\"ok\"}", null, subscriber);
                }
            }
        }
        return fail("回复不存在", subscriber);
    }
}

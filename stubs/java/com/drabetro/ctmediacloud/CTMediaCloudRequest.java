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
}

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
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;

public class CTMediaCloudRequest {
    private static CTMediaCloudRequest instance;
    private static final Map<String, JSONObject> DATA = new HashMap<>();
    private static final Random RANDOM = new Random();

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

    /** A like of a content: counted per content id (data nnf.likes); answers the new count. */
    public <T> OpenCmsClient like(String contentid, Class<T> cls, CmsSubscriber<T> subscriber) {
        if (contentid == null) {
            return fail("内容不存在", subscriber);
        }
        JSONObject likes = data("nnf").getJSONObject("likes");
        int count;
        synchronized (likes) {
            count = likes.getIntValue(contentid) + 1;
            likes.put(contentid, count);
        }
        return deliver(count, cls, subscriber);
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
        return find(data("content").getJSONArray("contents"), contentid);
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
        JSONObject answer = weather.clone();
        answer.put("city", name);
        return deliver(answer, cls, subscriber);
    }

    /** One page of a menu's news: its list of content ids, each sent as the content without its text. */
    public <T> OpenCmsClient requestNewsList(int menuid, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        JSONArray ids = data("content").getJSONObject("lists").getJSONArray(String.valueOf(menuid));
        JSONArray items = new JSONArray();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject item = content(ids.getString(i)).clone();
            item.remove("content");
            items.add(item);
        }
        return deliver(page(items, page, pageSize), cls, subscriber);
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
        JSONObject content = consult.clone();
        JSONArray replies = new JSONArray();
        JSONArray stored = consult.getJSONArray("reply");
        for (int i = 0; i < stored.size(); i++) {
            JSONObject reply = stored.getJSONObject(i).clone();
            JSONObject rates = (JSONObject) reply.remove("rates");
            Integer rate = rates == null ? null : rates.getInteger(memberId);
            reply.put("israted", rate == null ? 0 : 1);
            reply.put("rate", rate == null ? 0 : rate);
            replies.add(reply);
        }
        content.put("reply", replies);
        return deliver(new JSONObject().fluentPut("data", new JSONObject().fluentPut("content", content)), cls, subscriber);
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

    private static JSONObject answer(String key, Object value) {
        JSONObject answer = new JSONObject();
        answer.put(key, value);
        return answer;
    }

    private static boolean isSensitive(String text) {
        for (Object word : data("consult").getJSONArray("sensitive")) {
            if (text.contains((String) word)) {
                return true;
            }
        }
        return false;
    }

    /** The problem types, as data.typelist. */
    public <T> OpenCmsClient requestProblemTypes(Class<T> cls, CmsSubscriber<T> subscriber) {
        return deliver(answer("data", answer("typelist", data("consult").getJSONArray("problemtypes"))), cls, subscriber);
    }

    /** An empty cateid answers the categories, any other that category's departments, as data.groupcate. */
    public <T> OpenCmsClient requestDepartmentCategory(String cateid, Class<T> cls, CmsSubscriber<T> subscriber) {
        JSONArray categories = data("consult").getJSONArray("categories");
        if (cateid == null || cateid.isEmpty()) {
            return deliver(answer("data", answer("groupcate", categories)), cls, subscriber);
        }
        for (int i = 0; i < categories.size(); i++) {
            if (cateid.equals(categories.getJSONObject(i).getString("id"))) {
                return deliver(answer("data", answer("groupcate", categories.getJSONObject(i).getJSONArray("departments"))), cls, subscriber);
            }
        }
        return fail("分类不存在", subscriber);
    }

    public OpenCmsClient isContainSensitiveWord(String content, Class<?> cls, ErrorInfoSubscriber subscriber) {
        return deliver(answer("hasSensitive", isSensitive(content) ? 1 : 0), cls, subscriber);
    }

    /** The captcha to type before an SMS code is sent to this phone, or "" once the phone has had a code. */
    public OpenCmsClient requestConsultCaptcha(String phone, CmsSubscriber<String> subscriber) {
        JSONObject sms = data("sms");
        String captcha = "";
        if (!sms.getJSONObject("code").containsKey(phone)) {
            captcha = String.valueOf(1000 + RANDOM.nextInt(9000));
            sms.getJSONObject("captcha").put(phone, captcha);
        }
        return deliver(captcha, null, subscriber);
    }

    /** SMS gateway: a code, logged and kept, for the phone's last captcha (one try), or none once it had a code. */
    public <T> OpenCmsClient requestConsultVerificationCode(String phone, String captcha, Class<T> cls, CmsSubscriber<T> subscriber) {
        JSONObject sms = data("sms");
        if (captcha == null ? !sms.getJSONObject("code").containsKey(phone) : !captcha.equals(sms.getJSONObject("captcha").remove(phone))) {
            return fail("图形验证码错误", subscriber);
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        sms.getJSONObject("code").put(phone, code);
        Log.i("SMS", phone + " 验证码 " + code);
        return deliver(answer("state", true), cls, subscriber);
    }

    public <T> OpenCmsClient checkVerificationCode(String phone, String code, Class<T> cls, CmsSubscriber<T> subscriber) {
        if (code == null || !code.equals(data("sms").getJSONObject("code").getString(phone))) {
            return fail("验证码错误", subscriber);
        }
        return deliver(answer("state", true), cls, subscriber);
    }

    /** Stores a readable, non-empty file; its record's id is also its vid. */
    public <T> OpenCmsClient uploadFile(String type, String path, Class<T> cls, CmsSubscriber<T> subscriber) {
        File file = new File(path);
        if (!file.isFile() || !file.canRead() || file.length() == 0) {
            return fail("文件无法读取", subscriber);
        }
        JSONArray files = data("upload").getJSONArray("files");
        JSONObject record = answer("id", String.valueOf(files.size() + 1));
        record.put("vid", record.get("id"));
        record.put("type", type);
        record.put("url", "file://" + file.getAbsolutePath());
        files.add(record);
        return deliver(record, cls, subscriber);
    }

    /** Stores the consult (type 1 for odd problem types, 2 for even, as in the data); answers hasSensitive. */
    public OpenCmsClient sendConsult(String typeid, String groupid, String title, String content, String memberid, String isopen,
                                     String dataInfo, String name, String phone, Class<?> cls, ErrorInfoSubscriber subscriber) {
        JSONObject data = data("consult");
        JSONObject consult = null;
        for (Object category : data.getJSONArray("categories")) {
            for (Object department : ((JSONObject) category).getJSONArray("departments")) {
                if (((JSONObject) department).getString("id").equals(groupid)) {
                    consult = answer("groupid", Integer.valueOf(groupid));
                    consult.put("groupname", ((JSONObject) department).getString("name"));
                }
            }
        }
        if (consult == null) {
            return fail("部门不存在", subscriber);
        }
        JSONArray images = new JSONArray();
        JSONArray videos = new JSONArray();
        for (Object o : JSON.parseArray(dataInfo == null || dataInfo.isEmpty() ? "[]" : dataInfo)) {
            JSONObject info = (JSONObject) o;
            for (Object f : data("upload").getJSONArray("files")) {
                JSONObject file = (JSONObject) f;
                if (file.getString("id").equals(info.getString("id"))) {
                    if ("image".equals(info.getString("type"))) {
                        images.add(answer("content", file.getString("url")));
                    } else {
                        JSONObject video = answer("content", answer("sd", file.getString("url")));
                        video.put("thumb", "");
                        video.put("state", "success");
                        videos.add(video);
                    }
                }
            }
        }
        JSONArray consults = data.getJSONArray("consults");
        int contentid = 0;
        for (Object c : consults) {
            contentid = Math.max(contentid, ((JSONObject) c).getIntValue("contentid"));
        }
        int type = typeid == null || typeid.isEmpty() ? 0 : Integer.parseInt(typeid);
        consult.put("contentid", ++contentid);
        consult.put("title", title);
        consult.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        consult.put("realname", name);
        consult.put("typeid", type);
        consult.put("type", type % 2 == 1 ? 1 : 2);
        consult.put("isopen", Integer.parseInt(isopen));
        JSONObject contents = answer("text", content);
        contents.put("image", images);
        contents.put("video", videos);
        consult.put("contents", contents);
        consult.put("reply", new JSONArray());
        consults.add(consult);
        JSONObject answer = answer("hasSensitive", isSensitive(title + content) ? 1 : 0);
        answer.put("contentid", contentid);
        return deliver(answer, cls, subscriber);
    }

    /** The hot departments and every category with its departments. */
    public <T> OpenCmsClient requestGroupCateAll(Class<T> cls, CmsSubscriber<T> subscriber) {
        JSONObject consult = data("consult");
        JSONArray hot = new JSONArray();
        JSONArray all = new JSONArray();
        for (Object o : consult.getJSONArray("categories")) {
            JSONObject category = (JSONObject) o;
            all.add(new JSONObject().fluentPut("name", category.get("name")).fluentPut("groupids", category.get("departments")));
            for (Object department : category.getJSONArray("departments")) {
                if (consult.getJSONArray("hot").contains(((JSONObject) department).get("id"))) {
                    hot.add(department);
                }
            }
        }
        JSONObject groups = new JSONObject().fluentPut("hot", hot).fluentPut("all", all);
        return deliver(new JSONObject().fluentPut("data", new JSONObject().fluentPut("groupcateall", groups)), cls, subscriber);
    }

    /** A page of one department's consults that are open or not as asked, newest first. */
    public <T> OpenCmsClient requestDepartmentConsultList(int pageSize, int page, int isopen, String groupId, Class<T> cls, CmsSubscriber<T> subscriber) {
        JSONArray consults = data("consult").getJSONArray("consults");
        JSONArray items = new JSONArray();
        for (int i = consults.size() - 1; i >= 0; i--) {
            JSONObject consult = consults.getJSONObject(i);
            if (String.valueOf(consult.get("groupid")).equals(groupId) && consult.getIntValue("isopen") == isopen) {
                items.add(consult.clone().fluentPut("cid", consult.get("contentid")));
            }
        }
        return deliver(page(items, page, pageSize), cls, subscriber);
    }
}

/*
 * Stand-in for the UI library's FastJsonTools: hands on to fastjson.
 */
package com.cmstopcloud.librarys.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.List;

public class FastJsonTools {

    public static <T> T createJsonBean(String text, Class<T> cls) {
        return JSON.parseObject(text, cls, Feature.SupportNonPublicField);
    }

    public static <T> List<T> createJsonToListBean(String text, Class<T> cls) {
        return JSON.parseObject(text, new ParameterizedTypeImpl(new Type[]{cls}, null, List.class),
                Feature.SupportNonPublicField);
    }

    public static String createJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}

/*
 * Converts data objects to and from JSON with one mapper setup: null values are left out, fields
 * of any visibility are read and written, and dates use the pattern yyyy-MM-dd HH:mm:ss.
 * toJsonForSet and toJsonForTable are typed entry points to toJsonForSpecial.
 */
package com.welritor.android.network.core;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welritor.android.io.json.JacksonMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;

public class RCPJsonUtils {
    public static String toJsonForSet(RCPDataSet entity) throws JsonProcessingException {
        return toJsonForSpecial(entity);
    }

    public static String toJsonForSpecial(Object entity) throws JsonProcessingException {
        // The mapper from JacksonMapper.getInstance() is configured again on every call before
        // use, with a new SimpleDateFormat each time.
        ObjectMapper mapper = JacksonMapper.getInstance();
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);// 设置空如何序列化
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        return mapper.writeValueAsString(entity);
    }

    public static String toJsonForTable(RCPDataTable entity) throws JsonProcessingException {
        return toJsonForSpecial(entity);
    }

    public static <T> T toObjectForSpecial(String json, Class<T> entityClass)
            throws JsonMappingException, IOException {
        // readValue binds the whole string to entityClass; malformed JSON or a type mismatch
        // surfaces as one of the declared exceptions.
        ObjectMapper mapper = JacksonMapper.getInstance();
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        return mapper.readValue(json, entityClass);
    }
}

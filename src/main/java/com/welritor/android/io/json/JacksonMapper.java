/*
 * A lazily built singleton. The volatile field and the second null check under the class lock make
 * racing first calls share one mapper. The private constructor leaves getInstance as the only way
 * to get one.
 */
package com.welritor.android.io.json;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * One ObjectMapper shared by the whole process; callers may reconfigure it.
 */
public class JacksonMapper extends ObjectMapper {

    private static volatile JacksonMapper instance = null;

    public static JacksonMapper getInstance() {
        JacksonMapper localInstance = instance;
        if (localInstance == null) {
            synchronized (JacksonMapper.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new JacksonMapper();
                }
            }
        }
        return localInstance;
    }

    private JacksonMapper() {
    }
}

/*
 * Loads the system build.prop file from the root directory into a Properties object and looks keys
 * up in it.
 */
package com.zalveren.miaolive.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 读取系统 build.prop 属性
 */

public class BuildProp {

    private final Properties properties = new Properties();

    private BuildProp() throws IOException {
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    /**
     * Each call reads and parses the file again, and an unreadable file surfaces as an
     * IOException.
     */
    public static BuildProp getInstance() throws IOException {
        return new BuildProp();
    }

    public String getProperty(String key, String defValue) {
        return properties.getProperty(key, defValue);
    }
}

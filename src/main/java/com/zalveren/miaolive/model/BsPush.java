package com.zalveren.miaolive.model;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A DNS-over-HTTPS answer (JSON: data maps a host to its ips).
 */
public class BsPush {
    private Map<String,List<String>> data;

    public List<String> getIps(String host) {
        List<String> ips = data == null ? null : data.get(host);
        return ips == null ? Collections.<String>emptyList() : ips;
    }
}

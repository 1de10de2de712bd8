package com.zalveren.miaolive.model;

import java.util.List;

/**
 * The Facebook Graph "me" answer the login reads (JSON: id, name, ids_for_business.data[].id).
 */
public class FaceBookUser {
    private String id;
    private String name;
    private IdsForBusiness ids_for_business;

    public static class IdsForBusiness {
        public List<Business> data;
    }

    public static class Business {
        public String id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public IdsForBusiness getIds_for_business() {
        return ids_for_business;
    }
}

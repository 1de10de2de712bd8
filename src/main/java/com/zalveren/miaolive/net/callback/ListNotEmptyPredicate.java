package com.zalveren.miaolive.net.callback;

import f.b.k.g_2;

import java.util.List;

public class ListNotEmptyPredicate implements g_2<List> {
    @Override
    public boolean a(List list) throws Exception {
        return list.size() > 0;
    }
}

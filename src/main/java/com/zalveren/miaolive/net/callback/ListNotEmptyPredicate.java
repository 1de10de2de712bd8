/*
 * Lets a list through an RxJava filter only when it holds at least one element.
 */
package com.zalveren.miaolive.net.callback;

import io.reactivex.functions.Predicate;

import java.util.List;

public class ListNotEmptyPredicate implements Predicate<List> {
    @Override
    public boolean test(List list) throws Exception {
        return list.size() > 0;
    }
}

/*
 * Abstract base for list results that records how the data was loaded through an action code.
 * Subclasses decide what counts as empty. LOAD_ERROR has no matching is-check here; compare
 * getAction() against it.
 */
package com.zalveren.miaolive.model;

public abstract class Data {


   /**
    * 初始化数据
    */
   public static final int INIT_DATA = 1;
   /**
    * 下拉刷新
    */
   public static final int REFRESH_DATA = 2;

   /**
    * 上拉加载更多
    */
   public static final int LOAD_MORE_DATA = 3;

   /**
    * 加载错误
    */
   public static final int LOAD_ERROR = 4;

   public int action;

   public Data(int action) {
      this.action = action;
   }

   public int getAction() {
      return action;
   }

   public boolean isInit() {
      return action == INIT_DATA;
   }

   public boolean isRefresh() {
      return action == REFRESH_DATA;
   }

   public boolean isLoadMore() {
      return action == LOAD_MORE_DATA;
   }

   public abstract boolean isEmpty();
}

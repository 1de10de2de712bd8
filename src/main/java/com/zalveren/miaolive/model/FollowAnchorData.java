package com.zalveren.miaolive.model;

import java.util.ArrayList;
import java.util.List;

public class FollowAnchorData extends Data {

   private List<FollowAnchor> followList;

   public FollowAnchorData(int action) {
      super(action);
   }

   public List<FollowAnchor> getFollowList() {
      if (followList == null) {
         return new ArrayList<>();
      } else {
         return followList;
      }
   }

   // 列表只含一个本地占位项时也视为空
   @Override
   public boolean isEmpty() {
      // && binds tighter than ||, so this is true for null, for an empty list, or for exactly one
      // local placeholder item.
      return followList == null || followList.isEmpty() || followList.size() == 1 && followList.get(0).isLocalEmptyType();
   }


   public void setFollowList(List<FollowAnchor> followList) {
      this.followList = followList;
   }
}

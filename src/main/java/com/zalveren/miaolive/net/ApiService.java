package com.zalveren.miaolive.net;

import android.net.Uri;

import com.android.billingclient.api.Purchase;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.analytics.EventTracker;
import com.zalveren.miaolive.googleRecharge.PayOrderInfo;
import com.zalveren.miaolive.manager.FansManager;
import com.zalveren.miaolive.manager.SkinManager;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.AuthorizeToken;
import com.zalveren.miaolive.model.BsPush;
import com.zalveren.miaolive.model.ChatRoomFollowInfo;
import com.zalveren.miaolive.model.CheckRoom;
import com.zalveren.miaolive.model.Custom;
import com.zalveren.miaolive.model.EmojiBean;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.FollowCode;
import com.zalveren.miaolive.model.GameCenterInfo;
import com.zalveren.miaolive.model.GiftList;
import com.zalveren.miaolive.model.Guard;
import com.zalveren.miaolive.model.GuardListInfo;
import com.zalveren.miaolive.model.LotteryCenterModel;
import com.zalveren.miaolive.model.LotteryParamsModel;
import com.zalveren.miaolive.model.LotteryRecordModel;
import com.zalveren.miaolive.model.MountInfo;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.PageList;
import com.zalveren.miaolive.model.PasswordInfo;
import com.zalveren.miaolive.model.Popup;
import com.zalveren.miaolive.model.PwdRoomGiftTime;
import com.zalveren.miaolive.model.RecommendedAnchor;
import com.zalveren.miaolive.model.RedPacketLuck;
import com.zalveren.miaolive.model.RoomGame;
import com.zalveren.miaolive.model.Share;
import com.zalveren.miaolive.model.Update;
import com.zalveren.miaolive.model.UploadHead;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.net.converter.ObjectResponseConverter;
import com.zalveren.miaolive.net.exception.ErrorHandler;
import com.zalveren.miaolive.payment.model.PayType;
import com.zalveren.miaolive.security.SignUtil;
import com.zalveren.miaolive.ui.multiplayervideo.model.ChatRoomManagerInfo;
import com.zalveren.miaolive.ui.multiplayervideo.model.OpenLiveModule;
import com.zalveren.miaolive.util.AgreementUtil;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.TimeUtil;

import com.tg.auth.AuthLoginSdk;

import e.g.d.s;

import f.b.c_2;
import f.b.h.b.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * API服务接口
 */
public class ApiService {


  public static c_2<List<RecommendedAnchor>> getRecommendedAnchors() {
    return s.k(ApiConfig.liveUrl("/Room/getRecommend"))
        .b("useridx", User.get().getIdx())
        .g(RecommendedAnchor.class);
  }


  /**
   * 获取红包榜单
   */
  public static c_2<RedPacketLuck> getRedPacketList(Long roomId) {
    return s.k(ApiConfig.accountUrl("/prize/GetRedPacketList"))
        .b("id", roomId)
        .i(RedPacketLuck.class);
  }

  /**
   * 获取聊天室管理员
   */
  public static c_2<List<ChatRoomManagerInfo>> getChatRoomManagers(int roomId, int type) {
    if (type == 0) {
      return s.k(ApiConfig.accountUrl(ApiConfig.roomAdminPath)).b("roomid", roomId)
          .g(ChatRoomManagerInfo.class);
    } else {
      return s.k(ApiConfig.accountUrl(ApiConfig.voiceRoomAdminPath))
          .b("roomid", roomId)
          .g(ChatRoomManagerInfo.class);
    }
  }

  /**
   * 获取聊天室信息
   */
  public static c_2<ChatRoomFollowInfo> getChatRoomFollowInfo(int roomId, int roomType) {
    return s.k(ApiConfig.accountUrl("/VoiceRoom/GetRoomInfo"))
        .b("type", roomType)
        .b("useridx", User.get().getIdx())
        .b("roomid", roomId)
        .i(ChatRoomFollowInfo.class);
  }


  public static c_2<List<RoomGame>> getVoiceGameList() {
    return s.k(ApiConfig.accountUrl("/gamecenter/getVoiceGameList"))
        .b("useridx", User.get().getIdx())
        .g(RoomGame.class);
  }

  public static c_2<Share> getShareInfo(int roomId, int useridx, int type) {
    return s.k(ApiConfig.accountUrl("/share/index"))
        .b("roomId", roomId)
        .b("userIdx", useridx)
        .b("roomType", type)
        .b("shareUserIdx", User.get().getIdx())
        .i(Share.class)
        .N(a_2.a());
  }

  public static c_2<SkinManager.Tab> getSkinTabs() {
    return s.k(ApiConfig.imageUrl("/appSkin/skin.json"))
        .j(SkinManager.Tab.class)
        .N(a_2.a());
  }


  public static c_2<AuthorizeToken> getAuthorizeToken() {
    return s.k(ApiConfig.accountUrl("/Authorize/GetTokenAuthorize"))
        .b("token", AgreementUtil.getToken())
        .b("AppId", AuthLoginSdk.getSharedInstance().getAppId())
        .b("AppKey", "YOUR_APP_KEY")
        .i(AuthorizeToken.class);

  }

  public static c_2<UserInfo> getUserCenter() {
    return s.k(ApiConfig.accountUrl("/UserInfo/UserCenter"))
        .b("useridx", User.get().getIdx())
        .b("v", 2)
        .i(UserInfo.class)
        .N(a_2.a());
  }

  public static c_2<GuardListInfo> getGuardList(int userIdx, int type) {
    return s.k(ApiConfig.accountUrl("/Guard/GetGuardList"))
        .b("type", type)
        .b("useridx", userIdx)
        .i(GuardListInfo.class)
        .N(a_2.a());
  }

  /**
   * 获取用户信息
   *
   * @param userIndex 目标用户Id
   */

  public static c_2<UserInfo> getUserInfo(int userIndex, int roomID) {
    long tm = TimeUtil.getMillis(new Date(System.currentTimeMillis())) / 1000;
    String signature = SignUtil.sign("/userinfo/getuserinfo" + tm + userIndex + "YOUR_SIGN_SECRET");
    return s.k(ApiConfig.accountUrl("/UserInfo/GetUserInfo"))
        .b("platform", roomID)
        .b("curuseridx", User.get().getIdx())
        .b("touseridx", userIndex)
        .b("version", "1.0.8")
        .b("devicetype", "android")
        .b("token", BaseSocket.getInstance().getToken())
        .b("deviceid", DisplayUtil.getDeviceId(AppHolder.getInstance()))
        .b("signature", signature)
        .b("timestamp", String.valueOf(tm))
        .i(UserInfo.class)
        .N(a_2.a());
  }


  public static c_2<List<EmojiBean>> getVoiceExpressions() {
    return s.k(ApiConfig.accountUrl("/VoiceRoom/VoiceExpression"))
        .g(EmojiBean.class)
        .N(a_2.a());
  }

  /**
   * 谷歌支付通知服务器
   *
   * @param purchase 本地支付的Purchase对象
   */
  public static c_2<String> submitGooglePurchase(Purchase purchase, int price) {
    String acc_code = User.get().getIdx() + "";
    String productId = purchase.a();
    PayOrderInfo payOrderInfo = new PayOrderInfo();
    payOrderInfo.setOrderNo(acc_code);
    payOrderInfo.setProductId(productId);
    payOrderInfo.setCashText(purchase.b());
    payOrderInfo.setVirtualCashText(purchase.e());
    payOrderInfo.setCashAmount(price);
    payOrderInfo.setExtraInfo(AppHolder.getInstance().getPackageName());
    String content = acc_code + productId + "YOUR_PAY_SIGN_SALT";
    payOrderInfo.setPrice(SignUtil.sign(content));
    return notifyGooglePay(payOrderInfo);
  }

  public static c_2<String> notifyGooglePay(PayOrderInfo payOrderInfoVo) {
    return s.p(ApiConfig.payWebUrl("/Pay/GooglePaynotifyNew.aspx"))
        .b("acc_code", payOrderInfoVo.getOrderNo())
        .b("gg_data", payOrderInfoVo.getCashText())
        .b("orderid", payOrderInfoVo.getCashAmount())
        .b("gg_sign", payOrderInfoVo.getVirtualCashText())
        .b("tid", payOrderInfoVo.getProductId())
        .b("mykey", payOrderInfoVo.getPrice())
        .b("curVersion", "1.0.8")
        .b("deviceId", DisplayUtil.getDeviceId(AppHolder.getInstance()))
        .b("deviceType", "android")
        .i(String.class)
        ;
  }

  public static <T> c_2<T> createPayOrderWithoutContent(int price, int goodId,
      PayType payType, Class<T> clazz) {
    return createPayOrder(price, goodId, payType, "", clazz);
  }

  public static <T> c_2<T> createPayOrder(int userIdx, int money, PayType payType,
      String content, Class<T> clazz) {
    String url = "";
    s payRequest = s.n("").b("userIdx", userIdx)
        .b("moneys", money)
        .b("type", 1)
        .b("introducer", "com.malai.bfirelive.android");
    if (payType == PayType.ALIPAY) {
      url = ApiConfig.payApiUrl("/Pay/CreateOrderByZFBAndroid");
    } else if (payType == PayType.WEIXIN) {
      url = ApiConfig.payApiUrl("/Pay/CreateOrderbyWxNew");
    } else if (payType == PayType.HEEPAY) {
      url = ApiConfig.payApiUrl("/Pay/CreateWxOrderByHeePayMobile");
    } else if (payType == PayType.GOOGLE) {
      url = ApiConfig.payWebUrl("/Pay/CreateOrderByGooglePayNew.aspx");
      payRequest.b("goodsId", 10);
      payRequest.b("price", money);
      payRequest.b("content", content);
      payRequest.b("introducer", "com.malai.bfirelive_TW.anzhuo");
    }
    payRequest.r(url);
    return payRequest.i(clazz);
  }

  /**
   * 获取用户信息
   *
   * @param userIndex 目标用户Id
   * @param rommID 房间号
   */

  public static c_2<Online> getOnlineUserInfo(int userIndex, int rommID) {
    return s.k(ApiConfig.accountUrl("/Room/GetOnlineUserInfo"))
        .b("roomid", rommID)
        .b("useridx", userIndex)
        .i(Online.class)
        .N(a_2.a());
  }

  public static c_2<Online> getOnlineUserInfoByUser(int userIndex) {
    return s.k(ApiConfig.accountUrl("/Room/GetOnlineUserInfo"))
        .b("useridx", userIndex)
        .i(Online.class)
        .N(a_2.a());
  }

  public static c_2<OpenLiveModule> getOpenVoiceRoom() {
    return s.n(ApiConfig.accountUrl("/VoiceRoom/OpenVoice"))
        .b("useridx", User.get().getIdx()).i(OpenLiveModule.class);
  }

  public static c_2<FollowCode> setFollowing(int userIndex, int type) {
    EventTracker.trackFollow(userIndex, type);
    s request = s.n(ApiConfig.accountUrl("/Fans/SetFollowing"))
        .b("fuserIdx", User.get().getIdx())
        .b("userIdx", userIndex)
        .b("type", type);

    return c_2.C(() -> {
      FollowCode followCode = request.d(new ObjectResponseConverter<FollowCode>() {
      });
      if (type == 1) {
        FansManager.getInstance().addOrUpdateFan(userIndex, followCode.getShortidx());
      } else {
        FansManager.getInstance().removeFan(userIndex);
      }
      AppHolder.getInstance().setAppInBackground(true);
      BaseSocket.getInstance().attentionUser(userIndex, type == 1);
      return followCode;
    }).c0(f.b.o.a_2.b()).N(a_2.a());
  }

  public static c_2<String> uploadRoomPicture(int id, File file) {
    return s.o(ApiConfig.accountUrl(ApiConfig.roomPicUploadPath))
        .b("userIdx", User.get().getIdx())
        .b("roomid", id)
        .a("picture", file)
        .i(String.class)
        .N(a_2.a());
  }

  public static c_2<UploadHead> uploadUserHead(File file) {
    return s.o(ApiConfig.accountUrl("/UserInfo/Upload"))
        .b("userIdx", User.get().getIdx())
        .a("picture", file)
        .i(UploadHead.class)
        .N(a_2.a());
  }

  public static c_2<String> getPayAdviceRoom() {
    return s.k(ApiConfig.accountUrl("/room/GetPayAdviceRoom"))
        .i(String.class)
        .N(a_2.a());
  }

  public static c_2<String> uploadPassRoomBackground(File file) {
    return s.o(ApiConfig.accountUrl("/upload/UploadPassRoomBac"))
        .b("userIdx", User.get().getIdx())
        .a("file", file)
        .i(String.class);
  }

  public static c_2<PasswordInfo> changePassword(int userIdx, String oldPwd, String newPwd,
      String confirmPwd) {
    return s.n(ApiConfig.accountUrl("/Passport/ChangePwd"))
        .b("useridx", userIdx)
        .b("oldPwd", oldPwd)
        .b("newPwd", newPwd)
        .b("confirmPwd", confirmPwd)
        .i(PasswordInfo.class)
        .N(a_2.a());
  }

  public static c_2<String> uploadVoiceRoomPicture(int id, File file) {
    return s.o(ApiConfig.accountUrl("/VoiceRoom/VoiceRoomPicUpload"))
        .b("userIdx", User.get().getIdx())
        .b("roomid", id)
        .a("picture", file)
        .i(String.class)
        .N(a_2.a());
  }

  public static c_2<String> checkLogOut(int step, String smsCode) {
    return s.n(ApiConfig.accountUrl("/Account/CheckLogOut"))
        .b("useridx", User.get().getIdx())
        .b("step", step)
        .b("telNo", User.get().getPhoneNum())
        .b("captcha", smsCode)
        .i(String.class)
        .N(a_2.a());
  }

  public static c_2<CheckRoom> checkRoomExist(int roomId) {
    return s.n(ApiConfig.accountUrl("/living/CheckRoomExist"))
        .b("userIdx", roomId)
        .i(CheckRoom.class)
        .N(a_2.a());
  }

  public static c_2<Update> getUpdate(boolean forceCheck) {
    boolean skipCheck = !forceCheck || AppChannelUtils.isBfireliveChannel()
        && !AppChannelUtils.isChannelIn("alpha");
    if (skipCheck) {
      return c_2.K(new Update(false));
    }
    if (AppChannelUtils.isChannelIn("alpha")) {
      return s.k("http://203.0.113.10:82/app/getUpdate")
          .b("buildNumber", 47)
          .b("channel", "test")
          .b("jobName", "MGMoreInRelease")
          .b("bundleID", "com.malai.bfirelive")
          .b("platform", "android")
          .i(Update.class);
    } else {
      return s.k(ApiConfig.accountUrl("/About/getAppVersion"))
          .b("curVersion", "1.0.8")
          .b("id", AppChannelUtils.getLiveMode())
          .b("devType", "android")
          .i(Update.class);
    }
  }

  public static c_2<Object> getRoomPermission(int roomType, int type) {
    return s.n(ApiConfig.accountUrl(ApiConfig.roomPermissionPath))
        .b("type", roomType)
        .b("roomid", type)
        .b("useridx", User.get().getIdx())
        .i(Object.class)
        .N(a_2.a());
  }

  public static c_2<Object> getRoomSetting(int roomType, int type) {
    return s.n(ApiConfig.accountUrl(ApiConfig.roomSettingPath))
        .b("type", roomType)
        .b("roomid", type)
        .b("useridx", User.get().getIdx())
        .i(Object.class)
        .N(a_2.a());
  }

  public static c_2<String> resetPassword(String phoneNum, String smsCode, String newPwd,
      String nationCode) {
    return s.n(ApiConfig.accountUrl("/Passport/ForgetPwd"))
        .b("telNo", phoneNum)
        .b("telAreaNo", nationCode)
        .b("captcha", smsCode)
        .b("newPwd", newPwd)
        .i(String.class)
        .N(a_2.a());
  }

  /**
   * 取得广告弹窗
   *
   * @param tClass 映射实体类
   */
  public static <T> c_2<T> getAdList(Class<T> tClass) {
    return s.k(ApiConfig.accountUrl("/Living/GetAdList"))
        .b("useridx", User.get().getIdx())
        .i(tClass);
  }

  /**
   * 获取APP配置信息
   */
  public static c_2<AppConfig> getAppConfig() {
    return s.k(ApiConfig.accountUrl("/about/AppConfig"))
        .b("v", 1)
        .i(AppConfig.class).N(a_2.a());
  }

  /**
   * 获取奖品记录
   *
   * @param useridx 目标用户id
   */
  public static c_2<LotteryCenterModel> getAwardRecord(int useridx) {
    return s.k(ApiConfig.accountUrl("/Prize/GetAwardRecord"))
        .b("useridx", useridx)
        .i(LotteryCenterModel.class).N(a_2.a());
  }

  public static c_2<List<String>> getServerUrls(String socketUrl) {
    if (!socketUrl.contains("push.host.example")) {
      return c_2.K(Collections.singletonList(socketUrl));
    }
    return s.k("http://doh.api.baishan.com/bsc_v1?dn=" + "push.host.example")
        .j(BsPush.class)
        .L(bsPush -> {
          List<String> list = new ArrayList<>();
          for (String ip : bsPush.getIps("push.host.example")) {
            list.add(Uri.parse(socketUrl).buildUpon().authority(ip).appendQueryParameter("vhost",
                "push.host.example").toString());
          }
          list.add(socketUrl);
          return list;
        })
        .S(Collections.singletonList(socketUrl))
        .N(a_2.a());
  }

  public static c_2<ChatRoomFollowInfo> getMultiRoomInfo(int roomId) {
    return s.k(ApiConfig.accountUrl("/MultiRoom/GetRoomInfo"))
        .b("roomid", roomId)
        .b("useridx", User.get().getIdx())
        .b("type", 1)
        .i(ChatRoomFollowInfo.class);
  }

  public static c_2<Custom> getOfficialInfo(int userIdx) {
    return s.k(ApiConfig.accountUrl("/about/OfficialInfo"))
        .b("useridx", userIdx)
        .b("devicetype", "android")
        .b("version", "1.0.8")
        .i(Custom.class).N(a_2.a());
  }

  public static c_2<String> getAddress(String phoneNum) {
    return s.k("http://live." + phoneNum + "/About/GetAddress").i(String.class);
  }

  /**
   * 获取好友列表
   */
  public static c_2<PageList<Fans>> getFriendsList() {
    int operid = User.get().getIdx();
    return s.n(ApiConfig.accountUrl("/Fans/GetMyAllFriendsList"))
        .b("operid", operid)
        .b("userIdx", operid)
        .b("page", 1)
        .b("apiVersion", 1)
        .h(Fans.class)
        .r(pageList -> ErrorHandler.checkNotEmpty(pageList.getList()))
        .N(a_2.a());
  }


  public static c_2<GameCenterInfo> getGoingGmFlag() {
    return s.n(ApiConfig.accountUrl("/UserInfo/GoingGMFlag"))
        .b("useridx", User.get().getIdx())
        .i(GameCenterInfo.class)
        .N(a_2.a());
  }

  /**
   * 获取礼物
   */
  public static c_2<GiftList> getGiftList() {
    return s.k(ApiConfig.accountUrl("/living/getGiftListv2"))
        .b("type", "4")
        .i(GiftList.class)
        .U(2L)
        .N(a_2.a());
  }


  /**
   * 获取守护者榜单
   */
  public static c_2<List<Guard>> getMyGuards(int roomId) {
    return s.k(ApiConfig.accountUrl("/UserInfo/MyWard"))
        .b("useridx", roomId)
        .g(Guard.class)
        .N(a_2.a());
  }

  /**
   * 取得当前抽奖系统的配置
   *
   * @param roomId 房间号
   */
  public static c_2<LotteryParamsModel> getLotteryConfig(int roomId) {
    return s.k(ApiConfig.accountUrl("/Prize/PrizeConfig"))
        .b("useridx", User.get().getIdx())
        .b("roomid", roomId)
        .i(LotteryParamsModel.class)
        .N(a_2.a());
  }

  /**
   * 获取坐骑列表
   */
  public static c_2<List<MountInfo>> getMountList() {
    return s.k(ApiConfig.accountUrl("/Mount/MountList"))
        .g(MountInfo.class);
  }

  /**
   * 获取我开播的房间
   */
  public static c_2<OpenLiveModule> getMyLiveRoom() {
    return s.k(ApiConfig.accountUrl("/Room/GetMyLiveRoom/2"))
        .b("useridx", User.get().getIdx())
        .i(OpenLiveModule.class)
        .N(a_2.a());
  }

  /**
   * 获取弹窗列表中的第一个, 失败时返回空弹窗
   */
  public static c_2<Popup> getPopupList() {
    return s.k(ApiConfig.liveUrl("/About/GetPopupList"))
        .b("useridx", User.get().getIdx())
        .g(Popup.class)
        .L(popups -> popups.get(0))
        .S(new Popup(false))
        .N(a_2.a());
  }

  public static c_2<LotteryRecordModel> getPrizeRecord(int useridx, int type) {
    return s.k(ApiConfig.accountUrl("/Prize/GetPrizeRecord"))
        .b("useridx", useridx)
        .b("page", type)
        .i(LotteryRecordModel.class)
        .N(a_2.a());
  }


  public static c_2<GiftList> getMyPackage() {
    return s.k(ApiConfig.accountUrl("/living/MyPackage"))
        .b("token", BaseSocket.getInstance().getToken())
        .b("useridx", User.get().getIdx())
        .i(GiftList.class)
        .U(2L)
        .N(a_2.a());
  }

  /**
   * 获取密码房入场价格
   */

  public static c_2<PwdRoomGiftTime> getPwdRoomConfig() {
    return s.k(ApiConfig.accountUrl("/living/getPwd_Config"))
        .b("useridx", User.get().getIdx())
        .i(PwdRoomGiftTime.class);
  }
}

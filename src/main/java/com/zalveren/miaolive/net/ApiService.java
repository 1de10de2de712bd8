/*
 * Wraps each server endpoint as a static method that builds an RxHttp request and returns an
 * RxJava Observable of the parsed result. Most methods pick a base URL through ApiConfig, add the
 * current user's index from User.get() plus call-specific parameters, and parse a single object, a
 * list or a page list. All parameters, the current user included, are read when the method is
 * called, not when the Observable is subscribed. Many methods switch delivery to the Android main
 * thread; those without observeOn leave that to the caller. A few add local work: signing,
 * fallback values, retries, or updating fan state and the socket after a follow change.
 */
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
import com.zalveren.miaolive.util.SignUtil;
import com.zalveren.miaolive.ui.multiplayervideo.model.ChatRoomManagerInfo;
import com.zalveren.miaolive.ui.multiplayervideo.model.OpenLiveModule;
import com.zalveren.miaolive.util.AgreementUtil;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.TimeUtil;

import com.tg.auth.TgAuthLoginSDK;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * API服务接口
 */
public class ApiService {


  public static Observable<List<RecommendedAnchor>> getRecommendedAnchors() {
    return RxHttp.get(ApiConfig.liveUrl("/Room/getRecommend"))
        .add("useridx", User.get().getIdx())
        .asResponseList(RecommendedAnchor.class);
  }


  /**
   * 获取红包榜单
   */
  public static Observable<RedPacketLuck> getRedPacketLuck(Long roomId) {
    return RxHttp.get(ApiConfig.accountUrl("/prize/GetRedPacketList"))
        .add("id", roomId)
        .asResponse(RedPacketLuck.class);
  }

  /**
   * 获取聊天室管理员
   */
  public static Observable<List<ChatRoomManagerInfo>> getChatRoomManagers(int roomId, int type) {
    // A type of 0 selects the live-room admin path; every other value, not only 1, selects the
    // voice-room admin path.
    if (type == 0) {
      return RxHttp.get(ApiConfig.accountUrl(ApiConfig.roomAdminPath)).add("roomid", roomId)
          .asResponseList(ChatRoomManagerInfo.class);
    } else {
      return RxHttp.get(ApiConfig.accountUrl(ApiConfig.voiceRoomAdminPath))
          .add("roomid", roomId)
          .asResponseList(ChatRoomManagerInfo.class);
    }
  }

  /**
   * 获取聊天室信息
   */
  public static Observable<ChatRoomFollowInfo> getChatRoomFollowInfo(int roomId, int roomType) {
    // Sends the room type under the key type and the current user's index alongside the room id.
    return RxHttp.get(ApiConfig.accountUrl("/VoiceRoom/GetRoomInfo"))
        .add("type", roomType)
        .add("useridx", User.get().getIdx())
        .add("roomid", roomId)
        .asResponse(ChatRoomFollowInfo.class);
  }


  public static Observable<List<RoomGame>> getVoiceGameList() {
    return RxHttp.get(ApiConfig.accountUrl("/gamecenter/getVoiceGameList"))
        .add("useridx", User.get().getIdx())
        .asResponseList(RoomGame.class);
  }

  /**
   * The useridx argument goes out as userIdx, while shareUserIdx is always the current user.
   */
  public static Observable<Share> getShareInfo(int roomId, int useridx, int type) {
    return RxHttp.get(ApiConfig.accountUrl("/share/index"))
        .add("roomId", roomId)
        .add("userIdx", useridx)
        .add("roomType", type)
        .add("shareUserIdx", User.get().getIdx())
        .asResponse(Share.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Reads a static JSON file from the image host with asObject instead of asResponse, so the body
   * is mapped straight onto SkinManager.Tab.
   */
  public static Observable<SkinManager.Tab> getSkin() {
    return RxHttp.get(ApiConfig.imageUrl("/appSkin/skin.json"))
        .asObject(SkinManager.Tab.class)
        .observeOn(AndroidSchedulers.mainThread());
  }


  /**
   * Sends the token from AgreementUtil together with the auth SDK's app id and a fixed app key.
   */
  public static Observable<AuthorizeToken> getTokenAuthorize() {
    return RxHttp.get(ApiConfig.accountUrl("/Authorize/GetTokenAuthorize"))
        .add("token", AgreementUtil.getToken())
        .add("AppId", TgAuthLoginSDK.getInstance().getAppId())
        .add("AppKey", "YOUR_APP_KEY")
        .asResponse(AuthorizeToken.class);

  }

  /**
   * The v parameter is fixed at 2 and the user is always the current one; the overload below takes
   * any user index.
   */
  public static Observable<UserInfo> getUserInfo() {
    return RxHttp.get(ApiConfig.accountUrl("/UserInfo/UserCenter"))
        .add("useridx", User.get().getIdx())
        .add("v", 2)
        .asResponse(UserInfo.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public static Observable<GuardListInfo> getGuardList(int userIdx, int type) {
    return RxHttp.get(ApiConfig.accountUrl("/Guard/GetGuardList"))
        .add("type", type)
        .add("useridx", userIdx)
        .asResponse(GuardListInfo.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 获取用户信息
   *
   * @param userIndex 目标用户Id
   */

  public static Observable<UserInfo> getUserInfo(int userIndex, int platform) {
    // Seconds since the epoch: the millisecond value divided by 1000 and truncated, so 12345678 ms
    // gives 12345.
    long timestamp = TimeUtil.getMillis(new Date(System.currentTimeMillis())) / 1000;
    // Signs the lower-case path, the timestamp, the target user index and a fixed secret joined
    // with no separators; the same timestamp variable is sent below as a string, so the signed
    // value and the sent value cannot drift apart.
    String signature = SignUtil.sign("/userinfo/getuserinfo" + timestamp + userIndex + "YOUR_SIGN_SECRET");
    return RxHttp.get(ApiConfig.accountUrl("/UserInfo/GetUserInfo"))
        .add("platform", platform)
        .add("curuseridx", User.get().getIdx())
        .add("touseridx", userIndex)
        .add("version", "1.0.8")
        .add("devicetype", "android")
        .add("token", BaseSocket.getInstance().getToken())
        .add("deviceid", DisplayUtil.getDeviceId(AppHolder.getInstance()))
        .add("signature", signature)
        .add("timestamp", String.valueOf(timestamp))
        .asResponse(UserInfo.class)
        .observeOn(AndroidSchedulers.mainThread());
  }


  public static Observable<List<EmojiBean>> getVoiceExpression() {
    return RxHttp.get(ApiConfig.accountUrl("/VoiceRoom/VoiceExpression"))
        .asResponseList(EmojiBean.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 谷歌支付通知服务器
   *
   * @param purchase 本地支付的Purchase对象
   */
  public static Observable<String> submitGooglePurchase(Purchase purchase, int price) {
    // The account code is just the current user's index as a string; it is stored as the order
    // number and also feeds the request signature.
    String acc_code = User.get().getIdx() + "";
    // Only the first SKU of the purchase is used; an empty SKU list would make get(0) throw before
    // any request is built.
    String productId = purchase.getSkus().get(0);
    PayOrderInfo payOrderInfo = new PayOrderInfo();
    payOrderInfo.setOrderNo(acc_code);
    payOrderInfo.setProductId(productId);
    // PayOrderInfo fields carry other data here: cashText holds the purchase's original JSON,
    // virtualCashText its signature, cashAmount the price and price the request signature;
    // notifyGooglePay reads them back through the same getters.
    payOrderInfo.setCashText(purchase.getOriginalJson());
    payOrderInfo.setVirtualCashText(purchase.getSignature());
    payOrderInfo.setCashAmount(price);
    payOrderInfo.setExtraInfo(AppHolder.getInstance().getPackageName());
    // The signature covers the account code and product id plus a fixed salt, so changing either
    // value after this line would leave it signing different data than is sent.
    String content = acc_code + productId + "YOUR_PAY_SIGN_SALT";
    payOrderInfo.setPrice(SignUtil.sign(content));
    return notifyGooglePay(payOrderInfo);
  }

  /**
   * Maps PayOrderInfo onto the body keys: acc_code from orderNo, gg_data from cashText, orderid
   * from cashAmount, gg_sign from virtualCashText, tid from productId and mykey from price.
   */
  public static Observable<String> notifyGooglePay(PayOrderInfo payOrderInfoVo) {
    return RxHttp.postJson(ApiConfig.payWebUrl("/Pay/GooglePaynotifyNew.aspx"))
        .add("acc_code", payOrderInfoVo.getOrderNo())
        .add("gg_data", payOrderInfoVo.getCashText())
        .add("orderid", payOrderInfoVo.getCashAmount())
        .add("gg_sign", payOrderInfoVo.getVirtualCashText())
        .add("tid", payOrderInfoVo.getProductId())
        .add("mykey", payOrderInfoVo.getPrice())
        .add("curVersion", "1.0.8")
        .add("deviceId", DisplayUtil.getDeviceId(AppHolder.getInstance()))
        .add("deviceType", "android")
        .asResponse(String.class)
        ;
  }

  /**
   * Delegates to createPayOrder with an empty content string.
   */
  public static <T> Observable<T> createPayOrderWithoutContent(int price, int goodId,
      PayType payType, Class<T> clazz) {
    return createPayOrder(price, goodId, payType, "", clazz);
  }

  public static <T> Observable<T> createPayOrder(int userIdx, int money, PayType payType,
      String content, Class<T> clazz) {
    String url = "";
    // The request starts with an empty URL and the shared fields; the URL and any Google-only
    // fields are then chosen by payment type before sending.
    RxHttp payRequest = RxHttp.postEncryptJson("").add("userIdx", userIdx)
        .add("moneys", money)
        .add("type", 1)
        .add("introducer", "com.malai.bfirelive.android");
    // ALIPAY, WEIXIN and HEEPAY only change the URL; a PayType matching none of the branches
    // leaves url empty.
    if (payType == PayType.ALIPAY) {
      url = ApiConfig.payApiUrl("/Pay/CreateOrderByZFBAndroid");
    } else if (payType == PayType.WEIXIN) {
      url = ApiConfig.payApiUrl("/Pay/CreateOrderbyWxNew");
    } else if (payType == PayType.HEEPAY) {
      url = ApiConfig.payApiUrl("/Pay/CreateWxOrderByHeePayMobile");
    } else if (payType == PayType.GOOGLE) {
      // The Google branch uses the pay web host instead of the pay API host and adds goodsId fixed
      // at 10, the money again as price, the content string and a second introducer value.
      url = ApiConfig.payWebUrl("/Pay/CreateOrderByGooglePayNew.aspx");
      payRequest.add("goodsId", 10);
      payRequest.add("price", money);
      payRequest.add("content", content);
      payRequest.add("introducer", "com.malai.bfirelive_TW.anzhuo");
    }
    // setUrl has to come after the branches because the URL is only known once the payment type
    // has been matched.
    payRequest.setUrl(url);
    return payRequest.asResponse(clazz);
  }

  /**
   * 获取用户信息
   *
   * @param userIndex 目标用户Id
   * @param roomId 房间号
   */

  public static Observable<Online> getOnlineUserInfo(int userIndex, int roomId) {
    // Looks the user up within a given room; getOnlineUserInfoByUser calls the same endpoint
    // without roomid.
    return RxHttp.get(ApiConfig.accountUrl("/Room/GetOnlineUserInfo"))
        .add("roomid", roomId)
        .add("useridx", userIndex)
        .asResponse(Online.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public static Observable<Online> getOnlineUserInfoByUser(int userIndex) {
    return RxHttp.get(ApiConfig.accountUrl("/Room/GetOnlineUserInfo"))
        .add("useridx", userIndex)
        .asResponse(Online.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public static Observable<OpenLiveModule> getOpenVoiceRoom() {
    return RxHttp.postEncryptJson(ApiConfig.accountUrl("/VoiceRoom/OpenVoice"))
        .add("useridx", User.get().getIdx()).asResponse(OpenLiveModule.class);
  }

  public static Observable<FollowCode> setFollowing(int userIndex, int type) {
    // Tracking fires when this method is called, even if the Observable is never subscribed or the
    // request fails.
    EventTracker.trackFollow(userIndex, type);
    RxHttp request = RxHttp.postEncryptJson(ApiConfig.accountUrl("/Fans/SetFollowing"))
        .add("fuserIdx", User.get().getIdx())
        .add("userIdx", userIndex)
        .add("type", type);

    // fromCallable runs the blocking execute on the io scheduler at subscription, so the local
    // updates below happen only after the server call returns without throwing; if it throws, fan
    // data, the changed flag and the socket are left untouched and the error goes to the
    // subscriber.
    return Observable.fromCallable(() -> {
      // The converter is an anonymous subclass, so its FollowCode type argument is recorded in the
      // subclass's generic superclass where it can be read at runtime.
      FollowCode followCode = request.execute(new ObjectResponseConverter<FollowCode>() {
      });
      // Type 1 stores the fan with the returned short index and tells the socket it is a follow;
      // any other type removes the fan and tells the socket it is not.
      if (type == 1) {
        FansManager.getInstance().addOrUpdateFan(userIndex, followCode.getShortidx());
      } else {
        FansManager.getInstance().removeFan(userIndex);
      }
      AppHolder.getInstance().setFollowListChanged(true);
      BaseSocket.getInstance().attentionUser(userIndex, type == 1);
      return followCode;
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  public static Observable<String> uploadRoomPicture(int id, File file) {
    return RxHttp.postForm(ApiConfig.accountUrl(ApiConfig.roomPicUploadPath))
        .add("userIdx", User.get().getIdx())
        .add("roomid", id)
        .addFile("picture", file)
        .asResponse(String.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public static Observable<UploadHead> uploadUserHead(File file) {
    return RxHttp.postForm(ApiConfig.accountUrl("/UserInfo/Upload"))
        .add("userIdx", User.get().getIdx())
        .addFile("picture", file)
        .asResponse(UploadHead.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public static Observable<String> getPayAdviceRoom() {
    return RxHttp.get(ApiConfig.accountUrl("/room/GetPayAdviceRoom"))
        .asResponse(String.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Unlike the other uploads, the file field is named file rather than picture, and no main-thread
   * switch is applied.
   */
  public static Observable<String> uploadPassRoomBac(File file) {
    return RxHttp.postForm(ApiConfig.accountUrl("/upload/UploadPassRoomBac"))
        .add("userIdx", User.get().getIdx())
        .addFile("file", file)
        .asResponse(String.class);
  }

  /**
   * The confirmation is forwarded to the server; it is not compared with the new password here.
   */
  public static Observable<PasswordInfo> changePassword(int userIdx, String oldPwd, String newPwd,
      String confirmPwd) {
    return RxHttp.postEncryptJson(ApiConfig.accountUrl("/Passport/ChangePwd"))
        .add("useridx", userIdx)
        .add("oldPwd", oldPwd)
        .add("newPwd", newPwd)
        .add("confirmPwd", confirmPwd)
        .asResponse(PasswordInfo.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public static Observable<String> voiceRoomPicUpload(int id, File file) {
    return RxHttp.postForm(ApiConfig.accountUrl("/VoiceRoom/VoiceRoomPicUpload"))
        .add("userIdx", User.get().getIdx())
        .add("roomid", id)
        .addFile("picture", file)
        .asResponse(String.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * The phone number comes from the current user, so only step and smsCode vary between calls.
   */
  public static Observable<String> checkLogOut(int step, String smsCode) {
    return RxHttp.postEncryptJson(ApiConfig.accountUrl("/Account/CheckLogOut"))
        .add("useridx", User.get().getIdx())
        .add("step", step)
        .add("telNo", User.get().getPhoneNum())
        .add("captcha", smsCode)
        .asResponse(String.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * The room id is sent under the key userIdx.
   */
  public static Observable<CheckRoom> checkRoomExist(int roomId) {
    return RxHttp.postEncryptJson(ApiConfig.accountUrl("/living/CheckRoomExist"))
        .add("userIdx", roomId)
        .asResponse(CheckRoom.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public static Observable<Update> checkVersion(boolean forceCheck) {
    // Because && binds tighter than ||, an unforced check is always skipped, and a forced one is
    // still skipped on the Bfirelive channel unless it is also alpha; for example forceCheck true,
    // Bfirelive true, alpha false gives false || (true && true) = true, returning Update(false)
    // with no request.
    boolean skipCheck = !forceCheck || AppChannelUtils.isBfireliveChannel()
        && !AppChannelUtils.isChannelIn("alpha");
    if (skipCheck) {
      return Observable.just(new Update(false));
    }
    // Alpha channels query a fixed test host with fixed build metadata; all others ask the account
    // server with the current version and live mode.
    if (AppChannelUtils.isChannelIn("alpha")) {
      return RxHttp.get(ApiConfig.testMachineUrl("http://203.0.113.10:82/app/getUpdate"))
          .add("buildNumber", 47)
          .add("channel", "test")
          .add("jobName", "MGMoreInRelease")
          .add("bundleID", "com.malai.bfirelive")
          .add("platform", "android")
          .asResponse(Update.class);
    } else {
      return RxHttp.get(ApiConfig.accountUrl("/About/getAppVersion"))
          .add("curVersion", "1.0.8")
          .add("id", AppChannelUtils.getLiveMode())
          .add("devType", "android")
          .asResponse(Update.class);
    }
  }

  public static Observable<Object> getRoomPermission(int roomType, int type) {
    // roomType is sent as type and the second argument as roomid.
    return RxHttp.postEncryptJson(ApiConfig.accountUrl(ApiConfig.roomPermissionPath))
        .add("type", roomType)
        .add("roomid", type)
        .add("useridx", User.get().getIdx())
        .asResponse(Object.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public static Observable<Object> getRoomSetting(int roomType, int type) {
    return RxHttp.postEncryptJson(ApiConfig.accountUrl(ApiConfig.roomSettingPath))
        .add("type", roomType)
        .add("roomid", type)
        .add("useridx", User.get().getIdx())
        .asResponse(Object.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public static Observable<String> resetPassword(String phoneNum, String smsCode, String newPwd,
      String nationCode) {
    return RxHttp.postEncryptJson(ApiConfig.accountUrl("/Passport/ForgetPwd"))
        .add("telNo", phoneNum)
        .add("telAreaNo", nationCode)
        .add("captcha", smsCode)
        .add("newPwd", newPwd)
        .asResponse(String.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 取得广告弹窗
   *
   * @param tClass 映射实体类
   */
  public static <T> Observable<T> getAdList(Class<T> tClass) {
    // The caller supplies the result class, so one request can be parsed into whatever ad model
    // the caller expects.
    return RxHttp.get(ApiConfig.accountUrl("/Living/GetAdList"))
        .add("useridx", User.get().getIdx())
        .asResponse(tClass);
  }

  /**
   * 获取APP配置信息
   */
  public static Observable<AppConfig> getAppConfig() {
    return RxHttp.get(ApiConfig.accountUrl("/about/AppConfig"))
        .add("v", 1)
        .asResponse(AppConfig.class).observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 获取奖品记录
   *
   * @param useridx 目标用户id
   */
  public static Observable<LotteryCenterModel> getAwardRecord(int useridx) {
    return RxHttp.get(ApiConfig.accountUrl("/Prize/GetAwardRecord"))
        .add("useridx", useridx)
        .asResponse(LotteryCenterModel.class).observeOn(AndroidSchedulers.mainThread());
  }

  public static Observable<List<String>> getServerUrls(String socketUrl) {
    // Only URLs that mention the push host are expanded; any other URL comes back alone in a
    // one-element list.
    if (!socketUrl.contains("push.host.example")) {
      return Observable.just(Collections.singletonList(socketUrl));
    }
    return RxHttp.get("http://doh.api.baishan.com/bsc_v1?dn=" + "push.host.example")
        .asObject(BsPush.class)
        .map(bsPush -> {
          List<String> list = new ArrayList<>();
          for (String ip : bsPush.getIps("push.host.example")) {
            list.add(Uri.parse(socketUrl).buildUpon().authority(ip).appendQueryParameter("vhost",
                "push.host.example").toString());
          }
          list.add(socketUrl);
          return list;
        })
        .onErrorReturnItem(Collections.singletonList(socketUrl))
        .observeOn(AndroidSchedulers.mainThread());
  }

  public static Observable<ChatRoomFollowInfo> getMultiRoomInfo(int roomId) {
    return RxHttp.get(ApiConfig.accountUrl("/MultiRoom/GetRoomInfo"))
        .add("roomid", roomId)
        .add("useridx", User.get().getIdx())
        .add("type", 1)
        .asResponse(ChatRoomFollowInfo.class);
  }

  public static Observable<Custom> getOfficialInfo(int userIdx) {
    return RxHttp.get(ApiConfig.accountUrl("/about/OfficialInfo"))
        .add("useridx", userIdx)
        .add("devicetype", "android")
        .add("version", "1.0.8")
        .asResponse(Custom.class).observeOn(AndroidSchedulers.mainThread());
  }

  public static Observable<String> getAddress(String domain) {
    // Builds a plain http URL from the given domain directly instead of going through ApiConfig.
    return RxHttp.get("http://live." + domain + "/About/GetAddress").asResponse(String.class);
  }

  /**
   * 获取好友列表
   */
  public static Observable<PageList<Fans>> getFollowList() {
    // The current user's index is sent both as operid and as userIdx, and only page 1 is
    // requested.
    int operid = User.get().getIdx();
    return RxHttp.postEncryptJson(ApiConfig.accountUrl("/Fans/GetMyAllFriendsList"))
        .add("operid", operid)
        .add("userIdx", operid)
        .add("page", 1)
        .add("apiVersion", 1)
        .asResponsePageList(Fans.class)
        .doOnNext(pageList -> ErrorHandler.checkNotEmpty(pageList.getList()))
        .observeOn(AndroidSchedulers.mainThread());
  }


  public static Observable<GameCenterInfo> getGoingGmFlag() {
    return RxHttp.postEncryptJson(ApiConfig.accountUrl("/UserInfo/GoingGMFlag"))
        .add("useridx", User.get().getIdx())
        .asResponse(GameCenterInfo.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 获取礼物
   */
  public static Observable<GiftList> getGiftList() {
    // The type is sent as the string 4; retry(2) resubscribes on error up to twice, so up to three
    // requests go out before the error reaches the subscriber.
    return RxHttp.get(ApiConfig.accountUrl("/living/getGiftListv2"))
        .add("type", "4")
        .asResponse(GiftList.class)
        .retry(2L)
        .observeOn(AndroidSchedulers.mainThread());
  }


  /**
   * 获取守护者榜单
   */
  public static Observable<List<Guard>> getMyGuards(int roomId) {
    // The argument named roomId is sent under the key useridx.
    return RxHttp.get(ApiConfig.accountUrl("/UserInfo/MyWard"))
        .add("useridx", roomId)
        .asResponseList(Guard.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 取得当前抽奖系统的配置
   *
   * @param roomId 房间号
   */
  public static Observable<LotteryParamsModel> getLotteryConfig(int roomId) {
    return RxHttp.get(ApiConfig.accountUrl("/Prize/PrizeConfig"))
        .add("useridx", User.get().getIdx())
        .add("roomid", roomId)
        .asResponse(LotteryParamsModel.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 获取坐骑列表
   */
  public static Observable<List<MountInfo>> getMountList() {
    return RxHttp.get(ApiConfig.accountUrl("/Mount/MountList"))
        .asResponseList(MountInfo.class);
  }

  /**
   * 获取我开播的房间
   */
  public static Observable<OpenLiveModule> getMyLiveRoom() {
    return RxHttp.get(ApiConfig.accountUrl("/Room/GetMyLiveRoom/2"))
        .add("useridx", User.get().getIdx())
        .asResponse(OpenLiveModule.class)
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 获取弹窗列表中的第一个, 失败时返回空弹窗
   */
  public static Observable<Popup> getPopupList() {
    // An empty list makes get(0) throw, and onErrorReturnItem turns that into Popup(false), just
    // like a network or parse failure; popups after the first are dropped.
    return RxHttp.get(ApiConfig.liveUrl("/About/GetPopupList"))
        .add("useridx", User.get().getIdx())
        .asResponseList(Popup.class)
        .map(popups -> popups.get(0))
        .onErrorReturnItem(new Popup(false))
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * The type argument is sent as the page number.
   */
  public static Observable<LotteryRecordModel> getPrizeRecord(int useridx, int type) {
    return RxHttp.get(ApiConfig.accountUrl("/Prize/GetPrizeRecord"))
        .add("useridx", useridx)
        .add("page", type)
        .asResponse(LotteryRecordModel.class)
        .observeOn(AndroidSchedulers.mainThread());
  }


  /**
   * Also sends the socket's current token, and like getGiftList retries up to twice on error.
   */
  public static Observable<GiftList> getMyPackage() {
    return RxHttp.get(ApiConfig.accountUrl("/living/MyPackage"))
        .add("token", BaseSocket.getInstance().getToken())
        .add("useridx", User.get().getIdx())
        .asResponse(GiftList.class)
        .retry(2L)
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 获取密码房入场价格
   */

  public static Observable<PwdRoomGiftTime> getPwdRoomConfig() {
    return RxHttp.get(ApiConfig.accountUrl("/living/getPwd_Config"))
        .add("useridx", User.get().getIdx())
        .asResponse(PwdRoomGiftTime.class);
  }
}

/*
 * Turns layout resource ids and root-view tags into binding objects for 215 layouts. A layout id
 * first goes through layoutIds to a local id from 1 to 215. That local id picks one of five block
 * helpers, and the helper checks that the root view's tag equals the one "layout/<name>_0" string
 * its case expects before it builds that case's binding class. getLayoutId works the other way,
 * from a tag to a layout resource id, through the lazily built LayoutTagIds map. Three layouts can
 * also be bound from an array of root views. Every lookup table is filled in a static initializer
 * and is only read afterwards.
 */
package com.zalveren.miaolive;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.ActivityChatRoomManagerListBinding;
import com.zalveren.miaolive.databinding.SingleFrameBinding;
import com.zalveren.miaolive.databinding.ActivityDrawLotteryBinding;
import com.zalveren.miaolive.databinding.ActivityEffectSettingBinding;
import com.zalveren.miaolive.databinding.ActivityLiveRoomManagerBinding;
import com.zalveren.miaolive.databinding.ActivityLotteryCenterBinding;
import com.zalveren.miaolive.databinding.ActivityLotteryInfoBinding;
import com.zalveren.miaolive.databinding.ActivityLotteryListBinding;
import com.zalveren.miaolive.databinding.ActivityLotteryRecordBinding;
import com.zalveren.miaolive.databinding.ActivityMeGuardBinding;
import com.zalveren.miaolive.databinding.ActivityMessageContentBinding;
import com.zalveren.miaolive.databinding.ActivityMyLotteryManagerBinding;
import com.zalveren.miaolive.databinding.MineFragmentBinding;
import com.zalveren.miaolive.databinding.TitleEditBindingImpl;
import com.zalveren.miaolive.databinding.RoomNoticeBinding2;
import com.zalveren.miaolive.databinding.ActivitySecurityPrivacyBinding;
import com.zalveren.miaolive.databinding.LiveSettingsBinding;
import com.zalveren.miaolive.databinding.ActivityUserHideSettingBinding;
import com.zalveren.miaolive.databinding.ActivityVoiceRoomSettingBinding;
import com.zalveren.miaolive.databinding.UserSignStatusBinding;
import com.zalveren.miaolive.databinding.BeautyLayoutBinding;
import com.zalveren.miaolive.databinding.CampaignItemFragmentBinding;
import com.zalveren.miaolive.databinding.ChatBottomHandleBinding;
import com.zalveren.miaolive.databinding.ChatRoomAnchorViewBinding;
import com.zalveren.miaolive.databinding.CustomAlertBinding;
import com.zalveren.miaolive.databinding.DfChatRoomSetTimeBinding;
import com.zalveren.miaolive.databinding.TimeSpinnerBindingImpl;
import com.zalveren.miaolive.databinding.RecyclerViewBinding;
import com.zalveren.miaolive.databinding.DialogChatRoomNoticeBinding;
import com.zalveren.miaolive.databinding.CloseButtonBinding;
import com.zalveren.miaolive.databinding.DialogRealNameBinding;
import com.zalveren.miaolive.databinding.DialogRedActiveBinding2;
import com.zalveren.miaolive.databinding.DialogRedPacketCoverBinding;
import com.zalveren.miaolive.databinding.DialogRedPacketReceiveBinding;
import com.zalveren.miaolive.databinding.DialogRoomTouristTipBinding;
import com.zalveren.miaolive.databinding.DialogTouristBindAccountBinding;
import com.zalveren.miaolive.databinding.DialogTouristGuideBinding;
import com.zalveren.miaolive.databinding.DialogUpperwheatBinding;
import com.zalveren.miaolive.databinding.DialogUpperwheatVoiceBinding;
import com.zalveren.miaolive.databinding.RoomNoticeBindingImpl;
import com.zalveren.miaolive.databinding.LotteryActivityBinding;
import com.zalveren.miaolive.databinding.EmojiListItemBinding;
import com.zalveren.miaolive.databinding.EmojiPagerBinding;
import com.zalveren.miaolive.databinding.FindRankItemBinding;
import com.zalveren.miaolive.databinding.FiveHundredLotteryFragmentBinding;
import com.zalveren.miaolive.databinding.FollowAnchorFragmentBinding;
import com.zalveren.miaolive.databinding.FollowAnchorListItemBinding;
import com.zalveren.miaolive.databinding.FollowFragmentBinding;
import com.zalveren.miaolive.databinding.FragmentAccountLogoutBinding;
import com.zalveren.miaolive.databinding.FragmentAccountSafeBinding;
import com.zalveren.miaolive.databinding.FragmentAudienceBinding;
import com.zalveren.miaolive.databinding.FragmentConfirmDialogBinding;
import com.zalveren.miaolive.databinding.PasswordChangeBindingImpl;
import com.zalveren.miaolive.databinding.EditProfileBinding;
import com.zalveren.miaolive.databinding.FragmentEndLiveNewBinding;
import com.zalveren.miaolive.databinding.UserItemBinding;
import com.zalveren.miaolive.databinding.FragmentFilterSettingBinding;
import com.zalveren.miaolive.databinding.FragmentForgetPasswordBinding;
import com.zalveren.miaolive.databinding.FragmentGrapeDiscoveryBinding;
import com.zalveren.miaolive.databinding.FragmentGuardMeBinding;
import com.zalveren.miaolive.databinding.FragmentJoinLotteryBinding;
import com.zalveren.miaolive.databinding.FragmentLivePreviewBinding;
import com.zalveren.miaolive.databinding.FragmentLoginNormalBinding;
import com.zalveren.miaolive.databinding.FragmentLogoutCheckingBinding;
import com.zalveren.miaolive.databinding.FragmentLotteryDetailBinding;
import com.zalveren.miaolive.databinding.FragmentLotteryDrawBinding;
import com.zalveren.miaolive.databinding.IdCardAuthBinding;
import com.zalveren.miaolive.databinding.UserProfileBinding2;
import com.zalveren.miaolive.databinding.FragmentMeGuardBinding;
import com.zalveren.miaolive.databinding.FragmentMessageBinding;
import com.zalveren.miaolive.databinding.FragmentMicInviteBinding2;
import com.zalveren.miaolive.databinding.FragmentOpenLiveBinding;
import com.zalveren.miaolive.databinding.FragmentOpenLiveGiftSelectBinding;
import com.zalveren.miaolive.databinding.FragmentOpenVoiceBinding;
import com.zalveren.miaolive.databinding.FragmentPrivateMessageBinding;
import com.zalveren.miaolive.databinding.FragmentSearchCityBinding;
import com.zalveren.miaolive.databinding.FragmentSearchUserBinding;
import com.zalveren.miaolive.databinding.FragmentSplitRoomTaskBinding;
import com.zalveren.miaolive.databinding.FragmentStickerTemplateBinding;
import com.zalveren.miaolive.databinding.TitleRecyclerBinding;
import com.zalveren.miaolive.databinding.FragmentVipSeatBinding;
import com.zalveren.miaolive.databinding.FrameLayoutBinding;
import com.zalveren.miaolive.databinding.FragmentVoiceTalkBinding;
import com.zalveren.miaolive.databinding.GiftTabViewpagerBinding;
import com.zalveren.miaolive.databinding.GuardMeListItemBinding;
import com.zalveren.miaolive.databinding.GuideSequenceViewBinding;
import com.zalveren.miaolive.databinding.HomeActivityBinding;
import com.zalveren.miaolive.databinding.HomeFragmentBinding;
import com.zalveren.miaolive.databinding.HomeToolbarLayoutBinding;
import com.zalveren.miaolive.databinding.HorizontalPaddingLineBinding;
import com.zalveren.miaolive.databinding.HotAdListItemBinding;
import com.zalveren.miaolive.databinding.HotAnchorFragmentBinding;
import com.zalveren.miaolive.databinding.AnchorCardBinding;
import com.zalveren.miaolive.databinding.HotAnchorListTopItemBinding;
import com.zalveren.miaolive.databinding.HomeVideoBinding;
import com.zalveren.miaolive.databinding.HotTabListItemBinding;
import com.zalveren.miaolive.databinding.IncludeDrawLotteryBinding;
import com.zalveren.miaolive.databinding.IncludeFilterBlurBinding;
import com.zalveren.miaolive.databinding.IncludeLotteryProgressBinding;
import com.zalveren.miaolive.databinding.IncludeLotteryType1Binding;
import com.zalveren.miaolive.databinding.IncludeLotteryType2Binding;
import com.zalveren.miaolive.databinding.IncludeSvgaHeadLayoutBinding;
import com.zalveren.miaolive.databinding.InteractionLotteryFragmentBinding;
import com.zalveren.miaolive.databinding.ItemAdAnchorBinding;
import com.zalveren.miaolive.databinding.ItemBannerLotteryBinding;
import com.zalveren.miaolive.databinding.GuardChatBinding;
import com.zalveren.miaolive.databinding.ItemChatRoomAnchorBinding;
import com.zalveren.miaolive.databinding.UserHeadItemBinding;
import com.zalveren.miaolive.databinding.ItemChatRoomNoticeBinding;
import com.zalveren.miaolive.databinding.ItemDrawerBinding2;
import com.zalveren.miaolive.databinding.ItemEmptyBinding;
import com.zalveren.miaolive.databinding.ItemFollowOfflineBinding;
import com.zalveren.miaolive.databinding.ItemFriendBinding;
import com.zalveren.miaolive.databinding.ItemGiftBinding;
import com.zalveren.miaolive.databinding.ItemGiftAnchorBinding;
import com.zalveren.miaolive.databinding.ItemGiftPackageBinding;
import com.zalveren.miaolive.databinding.ItemHomeMessageBinding;
import com.zalveren.miaolive.databinding.ItemLayoutAddMessageBinding;
import com.zalveren.miaolive.databinding.ChatTimeItemBinding;
import com.zalveren.miaolive.databinding.ItemListChatRightBinding;
import com.zalveren.miaolive.databinding.ItemListChatSystemBinding;
import com.zalveren.miaolive.databinding.ItemListRoamBinding;
import com.zalveren.miaolive.databinding.ItemLiveRoomManagerBinding;
import com.zalveren.miaolive.databinding.ItemLiveRoomManagerHeadBinding;
import com.zalveren.miaolive.databinding.ItemLotteryBinding;
import com.zalveren.miaolive.databinding.ItemLotteryListBinding;
import com.zalveren.miaolive.databinding.ItemNameStatusTimeBinding;
import com.zalveren.miaolive.databinding.ItemMeFragmentBinding;
import com.zalveren.miaolive.databinding.ItemMeGrapeFragmentBinding;
import com.zalveren.miaolive.databinding.ItemMessageRedGiveBinding;
import com.zalveren.miaolive.databinding.ItemMessageRedGrabBinding;
import com.zalveren.miaolive.databinding.RoomMessageBinding;
import com.zalveren.miaolive.databinding.ItemMultiplayerVideoBinding2;
import com.zalveren.miaolive.databinding.ItemPkContriBinding;
import com.zalveren.miaolive.databinding.ItemRechargeBinding;
import com.zalveren.miaolive.databinding.ItemRecommendBinding;
import com.zalveren.miaolive.databinding.ItemRecycleMessageBinding;
import com.zalveren.miaolive.databinding.ItemRedPacketMemberBinding;
import com.zalveren.miaolive.databinding.RedPacketRankItemBinding;
import com.zalveren.miaolive.databinding.FuncPhotoImageBinding;
import com.zalveren.miaolive.databinding.GameItemBinding;
import com.zalveren.miaolive.databinding.ItemRoomManagerBinding;
import com.zalveren.miaolive.databinding.ItemSearchBinding;
import com.zalveren.miaolive.databinding.ItemSearchAnchorBinding;
import com.zalveren.miaolive.databinding.ItemSelectGiftRoomBinding2;
import com.zalveren.miaolive.databinding.SingleTextBinding3;
import com.zalveren.miaolive.databinding.ItemSettingManagerBinding;
import com.zalveren.miaolive.databinding.ItemStickerTemplateBinding;
import com.zalveren.miaolive.databinding.ItemSuggestFollowBinding;
import com.zalveren.miaolive.databinding.UserNameDeleteBinding;
import com.zalveren.miaolive.databinding.UserHeadBinding;
import com.zalveren.miaolive.databinding.ClickableUserItemBinding;
import com.zalveren.miaolive.databinding.UserHeadSexBinding;
import com.zalveren.miaolive.databinding.SeatItemBinding;
import com.zalveren.miaolive.databinding.ItemVipUserBinding;
import com.zalveren.miaolive.databinding.ItemVoiceRoomBinding;
import com.zalveren.miaolive.databinding.LayoutAccountLogoutBinding;
import com.zalveren.miaolive.databinding.ViewPagerBannerBinding;
import com.zalveren.miaolive.databinding.LayoutBannerOutBinding;
import com.zalveren.miaolive.databinding.LayoutBannerRoomActBinding;
import com.zalveren.miaolive.databinding.LayoutBannerRoomActVoiceBinding;
import com.zalveren.miaolive.databinding.LayoutBannerSplashBinding;
import com.zalveren.miaolive.databinding.NameTextBinding;
import com.zalveren.miaolive.databinding.UserHeadAddBinding;
import com.zalveren.miaolive.databinding.UserLevelItemBinding;
import com.zalveren.miaolive.databinding.InputDialogBinding;
import com.zalveren.miaolive.databinding.VideoContainerBinding;
import com.zalveren.miaolive.databinding.NearbyFragmentBinding;
import com.zalveren.miaolive.databinding.LoginModuleLayoutBinding;
import com.zalveren.miaolive.databinding.LotteryCenterItemBinding;
import com.zalveren.miaolive.databinding.LotteryRecordItemBinding;
import com.zalveren.miaolive.databinding.LotteryRstFragmentBinding;
import com.zalveren.miaolive.databinding.MainFragmentBinding;
import com.zalveren.miaolive.databinding.MeFansActivityBinding;
import com.zalveren.miaolive.databinding.MeFollowActivityBinding;
import com.zalveren.miaolive.databinding.UserInfoBinding;
import com.zalveren.miaolive.databinding.UserCardBinding2;
import com.zalveren.miaolive.databinding.MountsDialogBinding;
import com.zalveren.miaolive.databinding.StickyListBinding3;
import com.zalveren.miaolive.databinding.PackageViewPagerBinding;
import com.zalveren.miaolive.databinding.LoginPhoneBinding;
import com.zalveren.miaolive.databinding.PkFollowAnchorItemLayoutBinding;
import com.zalveren.miaolive.databinding.RandomPkWaitBinding;
import com.zalveren.miaolive.databinding.PkInviteBinding;
import com.zalveren.miaolive.databinding.PkPunishBinding2;
import com.zalveren.miaolive.databinding.PkSuccessBinding;
import com.zalveren.miaolive.databinding.PkUserContributionActivityBinding;
import com.zalveren.miaolive.databinding.AnchorLiveBinding;
import com.zalveren.miaolive.databinding.LotteryBinding;
import com.zalveren.miaolive.databinding.RoomInfoBinding2;
import com.zalveren.miaolive.databinding.ChatInputBarBinding;
import com.zalveren.miaolive.databinding.TaskItemBinding;
import com.zalveren.miaolive.databinding.VoiceGuestBinding;
import com.zalveren.miaolive.databinding.HotAnchorItemBinding;
import com.zalveren.miaolive.databinding.SelectChatItemListBinding;
import com.zalveren.miaolive.databinding.SendLotteryBinding;
import com.zalveren.miaolive.databinding.BigGiftBinding2;
import com.zalveren.miaolive.databinding.SvgaAnimFragmentVideoChatBinding2;
import com.zalveren.miaolive.databinding.LiveUserCardBinding;
import com.zalveren.miaolive.databinding.UserCenterActivityBinding;
import com.zalveren.miaolive.databinding.StickyListBinding;
import com.zalveren.miaolive.databinding.VideoRoomBinding;
import com.zalveren.miaolive.databinding.BarrageGroupBinding;
import com.zalveren.miaolive.databinding.GenderSelectBinding;
import com.zalveren.miaolive.databinding.InputBarBinding;
import com.zalveren.miaolive.databinding.GiftPanelBinding2;
import com.zalveren.miaolive.databinding.LinearContainerBinding;
import com.zalveren.miaolive.databinding.ViewSupertubeKitBinding;
import com.zalveren.miaolive.databinding.DetailDialogBinding;
import com.zalveren.miaolive.databinding.RecommendListBinding;
import com.zalveren.miaolive.databinding.VoiceListFragmentBinding;
import com.zalveren.miaolive.databinding.VoicePwdBinding;
import com.zalveren.miaolive.databinding.VoicePwViewBinding;
import com.zalveren.miaolive.databinding.VoiceSeatBinding;
import com.zalveren.miaolive.databinding.RankItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout this mapper knows appears in three places that must agree: layoutIds (resource id to
 * local id), one switch case in a block helper (local id to expected tag and binding class), and
 * LayoutTagIds (tag to resource id). A layout missing from some of them either yields null from
 * getDataBinder or is rejected with a tag exception. The class overrides five DataBinderMapper
 * methods: two getDataBinder variants, getLayoutId, convertBrIdToString and collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout resource ids and values are local ids from 1 to 215. SparseIntArray keeps
   * its keys sorted and binary-searches them on get, and get returns 0 for an absent key. The
   * numbering therefore starts at 1, so 0 always means "not handled here". The constructor
   * argument 215 is the initial capacity and equals the number of puts below, so the arrays never
   * grow while the static block runs.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(215);

  static {
    // Local ids follow the alphabetical order of the layout names, and the helper cases and the
    // LayoutTagIds entries use the same order. Each value must be unique: a second layout put with
    // a value already used here would be sent to the same case, whose tag check would then reject
    // it.
    layoutIds.put(R.layout.activity_chat_room_manager_list, 1);
    layoutIds.put(R.layout.activity_create_lottery, 2);
    layoutIds.put(R.layout.activity_draw_lottery, 3);
    layoutIds.put(R.layout.activity_effect_setting, 4);
    layoutIds.put(R.layout.activity_live_room_manager, 5);
    layoutIds.put(R.layout.activity_lottery_center, 6);
    layoutIds.put(R.layout.activity_lottery_info, 7);
    layoutIds.put(R.layout.activity_lottery_list, 8);
    layoutIds.put(R.layout.activity_lottery_record, 9);
    layoutIds.put(R.layout.activity_me_guard, 10);
    layoutIds.put(R.layout.activity_message_content, 11);
    layoutIds.put(R.layout.activity_my_lottery_manager, 12);
    layoutIds.put(R.layout.activity_recharge_new, 13);
    layoutIds.put(R.layout.activity_room_edit, 14);
    layoutIds.put(R.layout.activity_room_setting, 15);
    layoutIds.put(R.layout.activity_security_privacy, 16);
    layoutIds.put(R.layout.activity_setting, 17);
    layoutIds.put(R.layout.activity_user_hide_setting, 18);
    layoutIds.put(R.layout.activity_voice_room_setting, 19);
    layoutIds.put(R.layout.anchor_detail_head_layout, 20);
    layoutIds.put(R.layout.beauty_layout, 21);
    layoutIds.put(R.layout.campaign_item_fragment, 22);
    layoutIds.put(R.layout.chat_bottom_handle, 23);
    // Local id 24 is one of three layouts whose binding is also built by the View[] overload of
    // getDataBinder, so this number appears in two switches.
    layoutIds.put(R.layout.chat_room_anchor_view, 24);
    layoutIds.put(R.layout.custom_alert, 25);
    layoutIds.put(R.layout.df_chat_room_set_time, 26);
    layoutIds.put(R.layout.df_gift_room_add_time, 27);
    layoutIds.put(R.layout.df_room_game_list, 28);
    layoutIds.put(R.layout.dialog_chat_room_notice, 29);
    layoutIds.put(R.layout.dialog_free_up, 30);
    layoutIds.put(R.layout.dialog_real_name, 31);
    layoutIds.put(R.layout.dialog_red_active, 32);
    layoutIds.put(R.layout.dialog_red_packet_cover, 33);
    layoutIds.put(R.layout.dialog_red_packet_receive, 34);
    layoutIds.put(R.layout.dialog_room_tourist_tip, 35);
    layoutIds.put(R.layout.dialog_tourist_bind_account, 36);
    layoutIds.put(R.layout.dialog_tourist_guide, 37);
    layoutIds.put(R.layout.dialog_upperwheat, 38);
    layoutIds.put(R.layout.dialog_upperwheat_voice, 39);
    layoutIds.put(R.layout.dialog_voice_room_notice, 40);
    layoutIds.put(R.layout.discovery_fragment, 41);
    layoutIds.put(R.layout.emoji_list_item, 42);
    layoutIds.put(R.layout.emoji_panel_df, 43);
    layoutIds.put(R.layout.find_rank_item, 44);
    layoutIds.put(R.layout.five_hundred_lottery_fragment, 45);
    layoutIds.put(R.layout.follow_anchor_fragment, 46);
    layoutIds.put(R.layout.follow_anchor_list_item, 47);
    layoutIds.put(R.layout.follow_fragment, 48);
    layoutIds.put(R.layout.fragment_account_logout, 49);
    // Local id 50 is the last id served by bindingForIds1To50, because (50 - 1) / 50 = 0 in the
    // dispatcher.
    layoutIds.put(R.layout.fragment_account_safe, 50);
    // Local id 51 opens the second block: (51 - 1) / 50 = 1 routes it to bindingForIds51To100.
    layoutIds.put(R.layout.fragment_audience, 51);
    layoutIds.put(R.layout.fragment_confirm_dialog, 52);
    layoutIds.put(R.layout.fragment_edit_password, 53);
    layoutIds.put(R.layout.fragment_edit_profile, 54);
    layoutIds.put(R.layout.fragment_end_live_new, 55);
    layoutIds.put(R.layout.fragment_exit_follow, 56);
    layoutIds.put(R.layout.fragment_filter_setting, 57);
    layoutIds.put(R.layout.fragment_forget_password, 58);
    layoutIds.put(R.layout.fragment_grape_discovery, 59);
    layoutIds.put(R.layout.fragment_guard_me, 60);
    layoutIds.put(R.layout.fragment_join_lottery, 61);
    layoutIds.put(R.layout.fragment_live_preview, 62);
    layoutIds.put(R.layout.fragment_login_normal, 63);
    layoutIds.put(R.layout.fragment_logout_checking, 64);
    layoutIds.put(R.layout.fragment_lottery_detail, 65);
    layoutIds.put(R.layout.fragment_lottery_draw, 66);
    layoutIds.put(R.layout.fragment_man_made_auth_finish, 67);
    layoutIds.put(R.layout.fragment_me_guard, 68);
    layoutIds.put(R.layout.fragment_me_new, 69);
    layoutIds.put(R.layout.fragment_message, 70);
    layoutIds.put(R.layout.fragment_mic_invite, 71);
    layoutIds.put(R.layout.fragment_open_live, 72);
    layoutIds.put(R.layout.fragment_open_live_gift_select, 73);
    layoutIds.put(R.layout.fragment_open_voice, 74);
    layoutIds.put(R.layout.fragment_private_message, 75);
    layoutIds.put(R.layout.fragment_search_city, 76);
    layoutIds.put(R.layout.fragment_search_user, 77);
    layoutIds.put(R.layout.fragment_split_room_task, 78);
    layoutIds.put(R.layout.fragment_sticker_template, 79);
    layoutIds.put(R.layout.fragment_suggest_follow, 80);
    layoutIds.put(R.layout.fragment_vip_seat, 81);
    layoutIds.put(R.layout.fragment_voice, 82);
    layoutIds.put(R.layout.fragment_voice_talk, 83);
    // Local id 84 is the second layout with an array-taking binding, and it also has a case in the
    // View[] overload.
    layoutIds.put(R.layout.gift_tab_viewpager, 84);
    layoutIds.put(R.layout.guard_me_list_item, 85);
    layoutIds.put(R.layout.guide_sequence_view, 86);
    layoutIds.put(R.layout.home_activity, 87);
    layoutIds.put(R.layout.home_fragment, 88);
    layoutIds.put(R.layout.home_toolbar_layout, 89);
    layoutIds.put(R.layout.horizontal_padding_line, 90);
    layoutIds.put(R.layout.hot_ad_list_item, 91);
    layoutIds.put(R.layout.hot_anchor_fragment, 92);
    layoutIds.put(R.layout.hot_anchor_list_item, 93);
    layoutIds.put(R.layout.hot_anchor_list_top_item, 94);
    layoutIds.put(R.layout.hot_rec_anchor_view, 95);
    layoutIds.put(R.layout.hot_tab_list_item, 96);
    layoutIds.put(R.layout.include_draw_lottery, 97);
    layoutIds.put(R.layout.include_filter_blur, 98);
    layoutIds.put(R.layout.include_lottery_progress, 99);
    layoutIds.put(R.layout.include_lottery_type1, 100);
    // Local id 101 opens the third block, since (101 - 1) / 50 = 2, while its neighbour
    // include_lottery_type1 at 100 stays in the second.
    layoutIds.put(R.layout.include_lottery_type2, 101);
    layoutIds.put(R.layout.include_svga_head_layout, 102);
    layoutIds.put(R.layout.interaction_lottery_fragment, 103);
    layoutIds.put(R.layout.item_ad_anchor, 104);
    layoutIds.put(R.layout.item_banner_lottery, 105);
    layoutIds.put(R.layout.item_chat_guard, 106);
    layoutIds.put(R.layout.item_chat_room_anchor, 107);
    layoutIds.put(R.layout.item_chat_room_manager, 108);
    layoutIds.put(R.layout.item_chat_room_notice, 109);
    layoutIds.put(R.layout.item_drawer, 110);
    layoutIds.put(R.layout.item_empty, 111);
    layoutIds.put(R.layout.item_follow_offline, 112);
    layoutIds.put(R.layout.item_friend, 113);
    layoutIds.put(R.layout.item_gift, 114);
    layoutIds.put(R.layout.item_gift_anchor, 115);
    layoutIds.put(R.layout.item_gift_package, 116);
    layoutIds.put(R.layout.item_home_message, 117);
    layoutIds.put(R.layout.item_layout_add_message, 118);
    layoutIds.put(R.layout.item_list_chat_left, 119);
    layoutIds.put(R.layout.item_list_chat_right, 120);
    layoutIds.put(R.layout.item_list_chat_system, 121);
    layoutIds.put(R.layout.item_list_roam, 122);
    layoutIds.put(R.layout.item_live_room_manager, 123);
    layoutIds.put(R.layout.item_live_room_manager_head, 124);
    layoutIds.put(R.layout.item_lottery, 125);
    layoutIds.put(R.layout.item_lottery_list, 126);
    layoutIds.put(R.layout.item_lottery_manager, 127);
    layoutIds.put(R.layout.item_me_fragment, 128);
    layoutIds.put(R.layout.item_me_grape_fragment, 129);
    layoutIds.put(R.layout.item_message_red_give, 130);
    layoutIds.put(R.layout.item_message_red_grab, 131);
    layoutIds.put(R.layout.item_message_vip, 132);
    layoutIds.put(R.layout.item_multiplayer_video, 133);
    layoutIds.put(R.layout.item_pk_contri, 134);
    layoutIds.put(R.layout.item_recharge, 135);
    layoutIds.put(R.layout.item_recommend, 136);
    layoutIds.put(R.layout.item_recycle_message, 137);
    layoutIds.put(R.layout.item_red_packet_member, 138);
    layoutIds.put(R.layout.item_red_packet_rank, 139);
    layoutIds.put(R.layout.item_room_function, 140);
    layoutIds.put(R.layout.item_room_game, 141);
    layoutIds.put(R.layout.item_room_manager, 142);
    layoutIds.put(R.layout.item_search, 143);
    layoutIds.put(R.layout.item_search_anchor, 144);
    layoutIds.put(R.layout.item_select_gift_room, 145);
    // item_select_gift_room_2 gets its own local id and its own tag. Its name extends
    // item_select_gift_room, but the two are separate keys and separate cases.
    layoutIds.put(R.layout.item_select_gift_room_2, 146);
    layoutIds.put(R.layout.item_setting_manager, 147);
    layoutIds.put(R.layout.item_sticker_template, 148);
    layoutIds.put(R.layout.item_suggest_follow, 149);
    layoutIds.put(R.layout.item_text_image, 150);
    // Local id 151 opens the fourth block: (151 - 1) / 50 = 3.
    layoutIds.put(R.layout.item_upper_wheat, 151);
    layoutIds.put(R.layout.item_upper_wheat_voice, 152);
    layoutIds.put(R.layout.item_video_anchor_view, 153);
    layoutIds.put(R.layout.item_vip_seat, 154);
    layoutIds.put(R.layout.item_vip_user, 155);
    layoutIds.put(R.layout.item_voice_room, 156);
    layoutIds.put(R.layout.layout_account_logout, 157);
    layoutIds.put(R.layout.layout_banner_in, 158);
    layoutIds.put(R.layout.layout_banner_out, 159);
    layoutIds.put(R.layout.layout_banner_room_act, 160);
    layoutIds.put(R.layout.layout_banner_room_act_voice, 161);
    layoutIds.put(R.layout.layout_banner_splash, 162);
    layoutIds.put(R.layout.layout_guard_add, 163);
    layoutIds.put(R.layout.layout_guard_star, 164);
    layoutIds.put(R.layout.layout_guard_user, 165);
    layoutIds.put(R.layout.layout_input, 166);
    layoutIds.put(R.layout.live_broadcast_fragment, 167);
    layoutIds.put(R.layout.location_list_fragment, 168);
    layoutIds.put(R.layout.login_module_layout, 169);
    layoutIds.put(R.layout.lottery_center_item, 170);
    layoutIds.put(R.layout.lottery_record_item, 171);
    layoutIds.put(R.layout.lottery_rst_fragment, 172);
    layoutIds.put(R.layout.main_fragment, 173);
    layoutIds.put(R.layout.me_fans_activity, 174);
    layoutIds.put(R.layout.me_follow_activity, 175);
    layoutIds.put(R.layout.me_follow_list_item, 176);
    layoutIds.put(R.layout.me_guard_list_item, 177);
    layoutIds.put(R.layout.mounts_df, 178);
    layoutIds.put(R.layout.multiplay_list_fragment, 179);
    // Local id 180 is the third and last layout that the View[] overload also handles.
    layoutIds.put(R.layout.package_viewpager, 180);
    layoutIds.put(R.layout.phone_bind_fragment, 181);
    layoutIds.put(R.layout.pk_follow_anchor_item_layout, 182);
    layoutIds.put(R.layout.pk_follow_anchor_layout, 183);
    layoutIds.put(R.layout.pk_invite, 184);
    layoutIds.put(R.layout.pk_punish, 185);
    layoutIds.put(R.layout.pk_success, 186);
    layoutIds.put(R.layout.pk_user_contribution_activity, 187);
    layoutIds.put(R.layout.public_anchor_preview_view, 188);
    layoutIds.put(R.layout.recharge_lottery_fragment, 189);
    layoutIds.put(R.layout.room_card_df, 190);
    layoutIds.put(R.layout.room_input_chat, 191);
    layoutIds.put(R.layout.room_task_item_layout, 192);
    layoutIds.put(R.layout.rv_guest_layout, 193);
    layoutIds.put(R.layout.same_item_list, 194);
    layoutIds.put(R.layout.select_chat_item_list, 195);
    layoutIds.put(R.layout.send_gift_lottery_fragment, 196);
    layoutIds.put(R.layout.svga_anim_fragment, 197);
    layoutIds.put(R.layout.svga_anim_fragment_video_chat, 198);
    layoutIds.put(R.layout.user_card_df, 199);
    layoutIds.put(R.layout.user_center_activity, 200);
    // Local id 201 opens the fifth block: (201 - 1) / 50 = 4. That block holds only ids 201 to
    // 215.
    layoutIds.put(R.layout.user_detail_fragment, 201);
    layoutIds.put(R.layout.video_fragment, 202);
    layoutIds.put(R.layout.view_home_barrage_control, 203);
    layoutIds.put(R.layout.view_modify_sex_information, 204);
    layoutIds.put(R.layout.view_red_active_input, 205);
    layoutIds.put(R.layout.view_room_gift_panel, 206);
    layoutIds.put(R.layout.view_search_no_result, 207);
    layoutIds.put(R.layout.view_supertube_kit, 208);
    layoutIds.put(R.layout.vip_df, 209);
    layoutIds.put(R.layout.voice_empty, 210);
    layoutIds.put(R.layout.voice_list_fragment, 211);
    layoutIds.put(R.layout.voice_password_verfy, 212);
    layoutIds.put(R.layout.voice_pw_view, 213);
    layoutIds.put(R.layout.voice_talk, 214);
    // 215 is the highest local id. A new layout added after this line gets 216, which the
    // dispatcher still sends to the fifth block, since (216 - 1) / 50 = 4. That helper would need
    // a matching case.
    layoutIds.put(R.layout.watch_end_fragment, 215);
  }

  /**
   * Binds the single root view of an inflated layout. A nonzero local id means this mapper owns
   * the layout; the view must then carry a tag, and the helper compares it with the one tag that
   * layout accepts. Round trip: a view tagged "layout/item_empty_0" with layoutId
   * R.layout.item_empty gives local id 111, then block (111 - 1) / 50 = 2, then
   * bindingForIds101To150, case 111, and an ItemEmptyBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that was never put into layoutIds reads as 0 here, because that is
    // SparseIntArray's default for an absent key. Such an id ends in the null return below without
    // the view being touched.
    int localizedLayoutId = layoutIds.get(layoutId);
    // The puts above use only 1 to 215, so this test separates owned layouts from foreign ones,
    // and no negative value can arise from this table.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so each helper compares the same object that was
      // null-checked here.
      final Object tag = view.getTag();
      // A missing tag on an owned layout is treated as an error, not as a foreign layout. The
      // method throws instead of returning null, because the layout id has already matched this
      // mapper.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Local ids are split into blocks of 50, one helper per block
      switch((localizedLayoutId - 1) / 50) {
        // Block 0 covers local ids 1 through 50. Id 1 gives 0 / 50 = 0 and id 50 gives 49 / 50 =
        // 0, which is why one is subtracted before dividing.
        case 0: {
          return bindingForIds1To50(component, view, localizedLayoutId, tag);
        }
        // Block 1 covers ids 51 through 100: id 51 gives 50 / 50 = 1 and id 100 gives 99 / 50 = 1.
        // Without the minus one, id 50 would land here, id 100 would go to block 2, and the case
        // each lands on would be missing.
        case 1: {
          return bindingForIds51To100(component, view, localizedLayoutId, tag);
        }
        // Block 2 covers ids 101 through 150: id 101 gives 100 / 50 = 2 and id 150 gives 149 / 50
        // = 2.
        case 2: {
          return bindingForIds101To150(component, view, localizedLayoutId, tag);
        }
        // Block 3 covers ids 151 through 200: id 151 gives 150 / 50 = 3 and id 200 gives 199 / 50
        // = 3.
        case 3: {
          return bindingForIds151To200(component, view, localizedLayoutId, tag);
        }
        // Block 4 is only partly filled, with ids 201 through 215; id 215 gives 214 / 50 = 4. Ids
        // 216 to 250 would also arrive here, and an id of 251 or more would give 5 and match no
        // case in this switch.
        case 4: {
          return bindingForIds201To215(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layouts this mapper does not own, including an owned id whose block has no case.
    // Null signals that no binding was made here, unlike the exceptions thrown for an owned layout
    // with a bad or missing tag.
    return null;
  }

  /**
   * Handles local ids 1 to 50. Each case accepts exactly one tag string and builds one binding
   * class from the component and the root view; any other tag throws. The component is passed
   * through unchanged to every constructor, and only the local id and the tag decide the outcome.
   */
  private final ViewDataBinding bindingForIds1To50(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The switch key is the local id, not the resource id, so these cases do not depend on how the
    // R.layout values are numbered.
    switch(localizedLayoutId) {
      case 1: {
        // Every case uses this tag test. The string literal is the receiver of equals, so a tag
        // that is not a String just fails the comparison (String.equals returns false for other
        // types) and reaches the throw below, rather than causing a ClassCastException.
        if ("layout/activity_chat_room_manager_list_0".equals(tag)) {
          // The root view goes to the constructor as given. The class used for a layout is fixed
          // only by this case body, so changing a layout's binding class means editing the case,
          // not the lookup tables.
          return new ActivityChatRoomManagerListBinding(component, view);
        }
        // Thrown when the layout id is owned but the view carries some other tag. The message
        // names the expected layout and appends the received tag through string concatenation,
        // which uses its toString. For example, a view tagged "layout/item_gift_0" passed with the
        // id of activity_chat_room_manager_list fails here with "Received: layout/item_gift_0".
        throw new IllegalArgumentException("The tag for activity_chat_room_manager_list is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_create_lottery_0".equals(tag)) {
          // activity_create_lottery is bound with SingleFrameBinding. The tag check uses the
          // layout name, not the class name, so the two need not match for the lookup to work.
          return new SingleFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_lottery is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_draw_lottery_0".equals(tag)) {
          return new ActivityDrawLotteryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_draw_lottery is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_effect_setting_0".equals(tag)) {
          return new ActivityEffectSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_effect_setting is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_live_room_manager_0".equals(tag)) {
          return new ActivityLiveRoomManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_room_manager is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_lottery_center_0".equals(tag)) {
          return new ActivityLotteryCenterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lottery_center is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_lottery_info_0".equals(tag)) {
          return new ActivityLotteryInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lottery_info is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_lottery_list_0".equals(tag)) {
          return new ActivityLotteryListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lottery_list is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_lottery_record_0".equals(tag)) {
          return new ActivityLotteryRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lottery_record is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_me_guard_0".equals(tag)) {
          return new ActivityMeGuardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_me_guard is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_message_content_0".equals(tag)) {
          return new ActivityMessageContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_content is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_my_lottery_manager_0".equals(tag)) {
          return new ActivityMyLotteryManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_lottery_manager is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_recharge_new_0".equals(tag)) {
          // activity_recharge_new is bound with MineFragmentBinding; like every case, the tag
          // literal and the layout name in the message must both stay on the layout, not the
          // class.
          return new MineFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recharge_new is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_room_edit_0".equals(tag)) {
          // A class whose name ends in Impl is built here the same way as any other binding; the
          // mapper treats all binding classes alike.
          return new TitleEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_edit is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/activity_room_setting_0".equals(tag)) {
          // RoomNoticeBinding2 serves activity_room_setting, while dialog_voice_room_notice at
          // local id 40 uses RoomNoticeBindingImpl. The two layouts get different classes, and
          // each is reachable only through its own case.
          return new RoomNoticeBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_setting is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/activity_security_privacy_0".equals(tag)) {
          return new ActivitySecurityPrivacyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_security_privacy is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new LiveSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/activity_user_hide_setting_0".equals(tag)) {
          return new ActivityUserHideSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_hide_setting is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/activity_voice_room_setting_0".equals(tag)) {
          return new ActivityVoiceRoomSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_room_setting is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/anchor_detail_head_layout_0".equals(tag)) {
          return new UserSignStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for anchor_detail_head_layout is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/beauty_layout_0".equals(tag)) {
          return new BeautyLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for beauty_layout is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/campaign_item_fragment_0".equals(tag)) {
          return new CampaignItemFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for campaign_item_fragment is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/chat_bottom_handle_0".equals(tag)) {
          return new ChatBottomHandleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_bottom_handle is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/chat_room_anchor_view_0".equals(tag)) {
          // chat_room_anchor_view's binding takes an array of root views, so the single view is
          // wrapped in a one-element array. The same class is built from a full array by case 24
          // of the View[] overload.
          return new ChatRoomAnchorViewBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for chat_room_anchor_view is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/custom_alert_0".equals(tag)) {
          return new CustomAlertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_alert is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/df_chat_room_set_time_0".equals(tag)) {
          return new DfChatRoomSetTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for df_chat_room_set_time is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/df_gift_room_add_time_0".equals(tag)) {
          // df_gift_room_add_time is built with TimeSpinnerBindingImpl; the tag literal and the
          // message text both use the layout name, and a rename would have to update them and the
          // LayoutTagIds key together.
          return new TimeSpinnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for df_gift_room_add_time is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/df_room_game_list_0".equals(tag)) {
          return new RecyclerViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for df_room_game_list is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/dialog_chat_room_notice_0".equals(tag)) {
          return new DialogChatRoomNoticeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_chat_room_notice is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/dialog_free_up_0".equals(tag)) {
          return new CloseButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_free_up is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/dialog_real_name_0".equals(tag)) {
          return new DialogRealNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_real_name is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/dialog_red_active_0".equals(tag)) {
          return new DialogRedActiveBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_red_active is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/dialog_red_packet_cover_0".equals(tag)) {
          return new DialogRedPacketCoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_red_packet_cover is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/dialog_red_packet_receive_0".equals(tag)) {
          return new DialogRedPacketReceiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_red_packet_receive is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/dialog_room_tourist_tip_0".equals(tag)) {
          return new DialogRoomTouristTipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_tourist_tip is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/dialog_tourist_bind_account_0".equals(tag)) {
          return new DialogTouristBindAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tourist_bind_account is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/dialog_tourist_guide_0".equals(tag)) {
          return new DialogTouristGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tourist_guide is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/dialog_upperwheat_0".equals(tag)) {
          return new DialogUpperwheatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_upperwheat is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/dialog_upperwheat_voice_0".equals(tag)) {
          return new DialogUpperwheatVoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_upperwheat_voice is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/dialog_voice_room_notice_0".equals(tag)) {
          // dialog_voice_room_notice, local id 40, is bound with RoomNoticeBindingImpl, a
          // different class from the RoomNoticeBinding2 used for activity_room_setting at local id
          // 15.
          return new RoomNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_voice_room_notice is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/discovery_fragment_0".equals(tag)) {
          return new LotteryActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for discovery_fragment is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/emoji_list_item_0".equals(tag)) {
          return new EmojiListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for emoji_list_item is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/emoji_panel_df_0".equals(tag)) {
          return new EmojiPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for emoji_panel_df is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/find_rank_item_0".equals(tag)) {
          return new FindRankItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for find_rank_item is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/five_hundred_lottery_fragment_0".equals(tag)) {
          return new FiveHundredLotteryFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for five_hundred_lottery_fragment is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/follow_anchor_fragment_0".equals(tag)) {
          return new FollowAnchorFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_anchor_fragment is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/follow_anchor_list_item_0".equals(tag)) {
          return new FollowAnchorListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_anchor_list_item is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/follow_fragment_0".equals(tag)) {
          return new FollowFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_fragment is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/fragment_account_logout_0".equals(tag)) {
          return new FragmentAccountLogoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_logout is invalid. Received: " + tag);
      }
      case 50: {
        if ("layout/fragment_account_safe_0".equals(tag)) {
          // Local id 50, the last case of this helper: (50 - 1) / 50 = 0 keeps it here, while 51
          // moves to the next helper.
          return new FragmentAccountSafeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_safe is invalid. Received: " + tag);
      }
    }
    // An id with no case here falls through to null, the same result the dispatcher gives for
    // layouts it does not own.
    return null;
  }

  /**
   * Handles local ids 51 to 100 with the same tag-then-construct pattern as the first helper. The
   * dispatcher's division decides whether this method runs, so an id outside 51 to 100 never
   * reaches it from getDataBinder.
   */
  private final ViewDataBinding bindingForIds51To100(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // First id of this block: (51 - 1) / 50 = 1.
      case 51: {
        if ("layout/fragment_audience_0".equals(tag)) {
          return new FragmentAudienceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audience is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/fragment_confirm_dialog_0".equals(tag)) {
          return new FragmentConfirmDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confirm_dialog is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/fragment_edit_password_0".equals(tag)) {
          // fragment_edit_password is built with PasswordChangeBindingImpl; a wrong tag on this
          // view still throws with the layout name, not the class name, in the message.
          return new PasswordChangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_password is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/fragment_edit_profile_0".equals(tag)) {
          return new EditProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/fragment_end_live_new_0".equals(tag)) {
          return new FragmentEndLiveNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_end_live_new is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/fragment_exit_follow_0".equals(tag)) {
          return new UserItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exit_follow is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/fragment_filter_setting_0".equals(tag)) {
          return new FragmentFilterSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_setting is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/fragment_forget_password_0".equals(tag)) {
          return new FragmentForgetPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forget_password is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/fragment_grape_discovery_0".equals(tag)) {
          return new FragmentGrapeDiscoveryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_grape_discovery is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/fragment_guard_me_0".equals(tag)) {
          return new FragmentGuardMeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guard_me is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/fragment_join_lottery_0".equals(tag)) {
          return new FragmentJoinLotteryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_join_lottery is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/fragment_live_preview_0".equals(tag)) {
          return new FragmentLivePreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_preview is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/fragment_login_normal_0".equals(tag)) {
          return new FragmentLoginNormalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_normal is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/fragment_logout_checking_0".equals(tag)) {
          return new FragmentLogoutCheckingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_logout_checking is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/fragment_lottery_detail_0".equals(tag)) {
          return new FragmentLotteryDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lottery_detail is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/fragment_lottery_draw_0".equals(tag)) {
          return new FragmentLotteryDrawBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lottery_draw is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/fragment_man_made_auth_finish_0".equals(tag)) {
          return new IdCardAuthBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_man_made_auth_finish is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/fragment_me_guard_0".equals(tag)) {
          return new FragmentMeGuardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_me_guard is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/fragment_me_new_0".equals(tag)) {
          return new UserProfileBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_me_new is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/fragment_message_0".equals(tag)) {
          return new FragmentMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/fragment_mic_invite_0".equals(tag)) {
          return new FragmentMicInviteBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mic_invite is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/fragment_open_live_0".equals(tag)) {
          return new FragmentOpenLiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_open_live is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/fragment_open_live_gift_select_0".equals(tag)) {
          return new FragmentOpenLiveGiftSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_open_live_gift_select is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/fragment_open_voice_0".equals(tag)) {
          return new FragmentOpenVoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_open_voice is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/fragment_private_message_0".equals(tag)) {
          return new FragmentPrivateMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_private_message is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/fragment_search_city_0".equals(tag)) {
          return new FragmentSearchCityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_city is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/fragment_search_user_0".equals(tag)) {
          return new FragmentSearchUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_user is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/fragment_split_room_task_0".equals(tag)) {
          return new FragmentSplitRoomTaskBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_split_room_task is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/fragment_sticker_template_0".equals(tag)) {
          return new FragmentStickerTemplateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sticker_template is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/fragment_suggest_follow_0".equals(tag)) {
          return new TitleRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_suggest_follow is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/fragment_vip_seat_0".equals(tag)) {
          return new FragmentVipSeatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vip_seat is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/fragment_voice_0".equals(tag)) {
          return new FrameLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/fragment_voice_talk_0".equals(tag)) {
          return new FragmentVoiceTalkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_talk is invalid. Received: " + tag);
      }
      case 84: {
        if ("layout/gift_tab_viewpager_0".equals(tag)) {
          // gift_tab_viewpager's binding also takes an array, so the single view is wrapped here,
          // and case 84 of the View[] overload passes the caller's array instead.
          return new GiftTabViewpagerBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for gift_tab_viewpager is invalid. Received: " + tag);
      }
      case 85: {
        if ("layout/guard_me_list_item_0".equals(tag)) {
          return new GuardMeListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for guard_me_list_item is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/guide_sequence_view_0".equals(tag)) {
          return new GuideSequenceViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for guide_sequence_view is invalid. Received: " + tag);
      }
      case 87: {
        if ("layout/home_activity_0".equals(tag)) {
          return new HomeActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
      }
      case 88: {
        if ("layout/home_fragment_0".equals(tag)) {
          return new HomeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
      }
      case 89: {
        if ("layout/home_toolbar_layout_0".equals(tag)) {
          return new HomeToolbarLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_toolbar_layout is invalid. Received: " + tag);
      }
      case 90: {
        if ("layout/horizontal_padding_line_0".equals(tag)) {
          return new HorizontalPaddingLineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for horizontal_padding_line is invalid. Received: " + tag);
      }
      case 91: {
        if ("layout/hot_ad_list_item_0".equals(tag)) {
          return new HotAdListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hot_ad_list_item is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/hot_anchor_fragment_0".equals(tag)) {
          return new HotAnchorFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hot_anchor_fragment is invalid. Received: " + tag);
      }
      case 93: {
        if ("layout/hot_anchor_list_item_0".equals(tag)) {
          return new AnchorCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hot_anchor_list_item is invalid. Received: " + tag);
      }
      case 94: {
        if ("layout/hot_anchor_list_top_item_0".equals(tag)) {
          return new HotAnchorListTopItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hot_anchor_list_top_item is invalid. Received: " + tag);
      }
      case 95: {
        if ("layout/hot_rec_anchor_view_0".equals(tag)) {
          // hot_rec_anchor_view is bound with HomeVideoBinding. Only this case ties the layout to
          // that class, so a lookup by class name finds no table entry for it.
          return new HomeVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hot_rec_anchor_view is invalid. Received: " + tag);
      }
      case 96: {
        if ("layout/hot_tab_list_item_0".equals(tag)) {
          return new HotTabListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hot_tab_list_item is invalid. Received: " + tag);
      }
      case 97: {
        if ("layout/include_draw_lottery_0".equals(tag)) {
          return new IncludeDrawLotteryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_draw_lottery is invalid. Received: " + tag);
      }
      case 98: {
        if ("layout/include_filter_blur_0".equals(tag)) {
          return new IncludeFilterBlurBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_filter_blur is invalid. Received: " + tag);
      }
      case 99: {
        if ("layout/include_lottery_progress_0".equals(tag)) {
          return new IncludeLotteryProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_lottery_progress is invalid. Received: " + tag);
      }
      // Local id 100 is this helper's last case: (100 - 1) / 50 = 1. include_lottery_type1 sits
      // here while include_lottery_type2, id 101, goes to the next helper, so alphabetically
      // neighbouring layouts can live in different methods.
      case 100: {
        if ("layout/include_lottery_type1_0".equals(tag)) {
          return new IncludeLotteryType1Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_lottery_type1 is invalid. Received: " + tag);
      }
    }
    // An id without a case here yields null, matching the dispatcher's result for layouts it does
    // not own.
    return null;
  }

  /**
   * Handles local ids 101 to 150, the third block, with the same tag check and constructor call
   * per case as the other helpers.
   */
  private final ViewDataBinding bindingForIds101To150(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // First id of this block: (101 - 1) / 50 = 2.
      case 101: {
        if ("layout/include_lottery_type2_0".equals(tag)) {
          return new IncludeLotteryType2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_lottery_type2 is invalid. Received: " + tag);
      }
      case 102: {
        if ("layout/include_svga_head_layout_0".equals(tag)) {
          return new IncludeSvgaHeadLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_svga_head_layout is invalid. Received: " + tag);
      }
      case 103: {
        if ("layout/interaction_lottery_fragment_0".equals(tag)) {
          return new InteractionLotteryFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interaction_lottery_fragment is invalid. Received: " + tag);
      }
      case 104: {
        if ("layout/item_ad_anchor_0".equals(tag)) {
          return new ItemAdAnchorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ad_anchor is invalid. Received: " + tag);
      }
      case 105: {
        if ("layout/item_banner_lottery_0".equals(tag)) {
          return new ItemBannerLotteryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_banner_lottery is invalid. Received: " + tag);
      }
      case 106: {
        if ("layout/item_chat_guard_0".equals(tag)) {
          // item_chat_guard is bound with GuardChatBinding; the check still requires the tag
          // "layout/item_chat_guard_0" exactly.
          return new GuardChatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_guard is invalid. Received: " + tag);
      }
      case 107: {
        if ("layout/item_chat_room_anchor_0".equals(tag)) {
          return new ItemChatRoomAnchorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_room_anchor is invalid. Received: " + tag);
      }
      case 108: {
        if ("layout/item_chat_room_manager_0".equals(tag)) {
          return new UserHeadItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_room_manager is invalid. Received: " + tag);
      }
      case 109: {
        if ("layout/item_chat_room_notice_0".equals(tag)) {
          return new ItemChatRoomNoticeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_room_notice is invalid. Received: " + tag);
      }
      case 110: {
        if ("layout/item_drawer_0".equals(tag)) {
          return new ItemDrawerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drawer is invalid. Received: " + tag);
      }
      case 111: {
        if ("layout/item_empty_0".equals(tag)) {
          return new ItemEmptyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_empty is invalid. Received: " + tag);
      }
      case 112: {
        if ("layout/item_follow_offline_0".equals(tag)) {
          return new ItemFollowOfflineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_follow_offline is invalid. Received: " + tag);
      }
      case 113: {
        if ("layout/item_friend_0".equals(tag)) {
          return new ItemFriendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friend is invalid. Received: " + tag);
      }
      case 114: {
        if ("layout/item_gift_0".equals(tag)) {
          return new ItemGiftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift is invalid. Received: " + tag);
      }
      case 115: {
        if ("layout/item_gift_anchor_0".equals(tag)) {
          // A near miss still fails: a view tagged "layout/item_gift_0" passed with the id of
          // item_gift_anchor gets local id 115 and reaches this case. There equals fails because
          // the whole strings differ, and the throw below reports item_gift_anchor with the
          // received tag.
          return new ItemGiftAnchorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_anchor is invalid. Received: " + tag);
      }
      case 116: {
        if ("layout/item_gift_package_0".equals(tag)) {
          return new ItemGiftPackageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_package is invalid. Received: " + tag);
      }
      case 117: {
        if ("layout/item_home_message_0".equals(tag)) {
          return new ItemHomeMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_message is invalid. Received: " + tag);
      }
      case 118: {
        if ("layout/item_layout_add_message_0".equals(tag)) {
          return new ItemLayoutAddMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_add_message is invalid. Received: " + tag);
      }
      case 119: {
        if ("layout/item_list_chat_left_0".equals(tag)) {
          return new ChatTimeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_chat_left is invalid. Received: " + tag);
      }
      case 120: {
        if ("layout/item_list_chat_right_0".equals(tag)) {
          return new ItemListChatRightBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_chat_right is invalid. Received: " + tag);
      }
      case 121: {
        if ("layout/item_list_chat_system_0".equals(tag)) {
          return new ItemListChatSystemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_chat_system is invalid. Received: " + tag);
      }
      case 122: {
        if ("layout/item_list_roam_0".equals(tag)) {
          return new ItemListRoamBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_roam is invalid. Received: " + tag);
      }
      case 123: {
        if ("layout/item_live_room_manager_0".equals(tag)) {
          return new ItemLiveRoomManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_room_manager is invalid. Received: " + tag);
      }
      case 124: {
        if ("layout/item_live_room_manager_head_0".equals(tag)) {
          return new ItemLiveRoomManagerHeadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_room_manager_head is invalid. Received: " + tag);
      }
      case 125: {
        if ("layout/item_lottery_0".equals(tag)) {
          return new ItemLotteryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lottery is invalid. Received: " + tag);
      }
      case 126: {
        if ("layout/item_lottery_list_0".equals(tag)) {
          return new ItemLotteryListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lottery_list is invalid. Received: " + tag);
      }
      case 127: {
        if ("layout/item_lottery_manager_0".equals(tag)) {
          return new ItemNameStatusTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lottery_manager is invalid. Received: " + tag);
      }
      case 128: {
        if ("layout/item_me_fragment_0".equals(tag)) {
          return new ItemMeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_me_fragment is invalid. Received: " + tag);
      }
      case 129: {
        if ("layout/item_me_grape_fragment_0".equals(tag)) {
          return new ItemMeGrapeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_me_grape_fragment is invalid. Received: " + tag);
      }
      case 130: {
        if ("layout/item_message_red_give_0".equals(tag)) {
          return new ItemMessageRedGiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_red_give is invalid. Received: " + tag);
      }
      case 131: {
        if ("layout/item_message_red_grab_0".equals(tag)) {
          return new ItemMessageRedGrabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_red_grab is invalid. Received: " + tag);
      }
      case 132: {
        if ("layout/item_message_vip_0".equals(tag)) {
          // item_message_vip is bound with RoomMessageBinding, so the class named here is the one
          // a maintainer must edit for that layout's bound fields.
          return new RoomMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_vip is invalid. Received: " + tag);
      }
      case 133: {
        if ("layout/item_multiplayer_video_0".equals(tag)) {
          return new ItemMultiplayerVideoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_multiplayer_video is invalid. Received: " + tag);
      }
      case 134: {
        if ("layout/item_pk_contri_0".equals(tag)) {
          return new ItemPkContriBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pk_contri is invalid. Received: " + tag);
      }
      case 135: {
        if ("layout/item_recharge_0".equals(tag)) {
          return new ItemRechargeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recharge is invalid. Received: " + tag);
      }
      case 136: {
        if ("layout/item_recommend_0".equals(tag)) {
          return new ItemRecommendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recommend is invalid. Received: " + tag);
      }
      case 137: {
        if ("layout/item_recycle_message_0".equals(tag)) {
          return new ItemRecycleMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recycle_message is invalid. Received: " + tag);
      }
      case 138: {
        if ("layout/item_red_packet_member_0".equals(tag)) {
          return new ItemRedPacketMemberBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_red_packet_member is invalid. Received: " + tag);
      }
      case 139: {
        if ("layout/item_red_packet_rank_0".equals(tag)) {
          return new RedPacketRankItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_red_packet_rank is invalid. Received: " + tag);
      }
      case 140: {
        if ("layout/item_room_function_0".equals(tag)) {
          // item_room_function is built with FuncPhotoImageBinding; like the rest of this helper
          // it receives the component and the single root view.
          return new FuncPhotoImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_function is invalid. Received: " + tag);
      }
      case 141: {
        if ("layout/item_room_game_0".equals(tag)) {
          return new GameItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_game is invalid. Received: " + tag);
      }
      case 142: {
        if ("layout/item_room_manager_0".equals(tag)) {
          return new ItemRoomManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_manager is invalid. Received: " + tag);
      }
      case 143: {
        if ("layout/item_search_0".equals(tag)) {
          return new ItemSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
      }
      case 144: {
        if ("layout/item_search_anchor_0".equals(tag)) {
          return new ItemSearchAnchorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_anchor is invalid. Received: " + tag);
      }
      case 145: {
        if ("layout/item_select_gift_room_0".equals(tag)) {
          return new ItemSelectGiftRoomBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_gift_room is invalid. Received: " + tag);
      }
      case 146: {
        if ("layout/item_select_gift_room_2_0".equals(tag)) {
          // The expected tag is "layout/item_select_gift_room_2_0", and equals compares whole
          // strings. The tag of item_select_gift_room (id 145) therefore fails here even though
          // its name is a prefix of this one, and the throw names item_select_gift_room_2.
          return new SingleTextBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_gift_room_2 is invalid. Received: " + tag);
      }
      case 147: {
        if ("layout/item_setting_manager_0".equals(tag)) {
          return new ItemSettingManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_manager is invalid. Received: " + tag);
      }
      case 148: {
        if ("layout/item_sticker_template_0".equals(tag)) {
          return new ItemStickerTemplateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sticker_template is invalid. Received: " + tag);
      }
      case 149: {
        if ("layout/item_suggest_follow_0".equals(tag)) {
          return new ItemSuggestFollowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_suggest_follow is invalid. Received: " + tag);
      }
      case 150: {
        if ("layout/item_text_image_0".equals(tag)) {
          // Local id 150, the last case of this helper: (150 - 1) / 50 = 2 keeps it here.
          return new UserNameDeleteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_image is invalid. Received: " + tag);
      }
    }
    // An id without a case here yields null, matching the dispatcher's result for layouts it does
    // not own.
    return null;
  }

  /**
   * Handles local ids 151 to 200, the fourth block; the structure of each case is the same as in
   * the other helpers.
   */
  private final ViewDataBinding bindingForIds151To200(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case 151: {
        if ("layout/item_upper_wheat_0".equals(tag)) {
          // First id of this block: (151 - 1) / 50 = 3. item_upper_wheat is bound with
          // UserHeadBinding, while item_upper_wheat_voice at id 152 uses ClickableUserItemBinding.
          return new UserHeadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_upper_wheat is invalid. Received: " + tag);
      }
      case 152: {
        if ("layout/item_upper_wheat_voice_0".equals(tag)) {
          return new ClickableUserItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_upper_wheat_voice is invalid. Received: " + tag);
      }
      case 153: {
        if ("layout/item_video_anchor_view_0".equals(tag)) {
          return new UserHeadSexBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_anchor_view is invalid. Received: " + tag);
      }
      case 154: {
        if ("layout/item_vip_seat_0".equals(tag)) {
          return new SeatItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vip_seat is invalid. Received: " + tag);
      }
      case 155: {
        if ("layout/item_vip_user_0".equals(tag)) {
          return new ItemVipUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vip_user is invalid. Received: " + tag);
      }
      case 156: {
        if ("layout/item_voice_room_0".equals(tag)) {
          return new ItemVoiceRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_voice_room is invalid. Received: " + tag);
      }
      case 157: {
        if ("layout/layout_account_logout_0".equals(tag)) {
          return new LayoutAccountLogoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_account_logout is invalid. Received: " + tag);
      }
      case 158: {
        if ("layout/layout_banner_in_0".equals(tag)) {
          return new ViewPagerBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_banner_in is invalid. Received: " + tag);
      }
      case 159: {
        if ("layout/layout_banner_out_0".equals(tag)) {
          return new LayoutBannerOutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_banner_out is invalid. Received: " + tag);
      }
      case 160: {
        if ("layout/layout_banner_room_act_0".equals(tag)) {
          return new LayoutBannerRoomActBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_banner_room_act is invalid. Received: " + tag);
      }
      case 161: {
        if ("layout/layout_banner_room_act_voice_0".equals(tag)) {
          return new LayoutBannerRoomActVoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_banner_room_act_voice is invalid. Received: " + tag);
      }
      case 162: {
        if ("layout/layout_banner_splash_0".equals(tag)) {
          return new LayoutBannerSplashBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_banner_splash is invalid. Received: " + tag);
      }
      case 163: {
        if ("layout/layout_guard_add_0".equals(tag)) {
          return new NameTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_guard_add is invalid. Received: " + tag);
      }
      case 164: {
        if ("layout/layout_guard_star_0".equals(tag)) {
          return new UserHeadAddBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_guard_star is invalid. Received: " + tag);
      }
      case 165: {
        if ("layout/layout_guard_user_0".equals(tag)) {
          return new UserLevelItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_guard_user is invalid. Received: " + tag);
      }
      case 166: {
        if ("layout/layout_input_0".equals(tag)) {
          return new InputDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_input is invalid. Received: " + tag);
      }
      case 167: {
        if ("layout/live_broadcast_fragment_0".equals(tag)) {
          return new VideoContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for live_broadcast_fragment is invalid. Received: " + tag);
      }
      case 168: {
        if ("layout/location_list_fragment_0".equals(tag)) {
          return new NearbyFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for location_list_fragment is invalid. Received: " + tag);
      }
      case 169: {
        if ("layout/login_module_layout_0".equals(tag)) {
          return new LoginModuleLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_module_layout is invalid. Received: " + tag);
      }
      case 170: {
        if ("layout/lottery_center_item_0".equals(tag)) {
          return new LotteryCenterItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lottery_center_item is invalid. Received: " + tag);
      }
      case 171: {
        if ("layout/lottery_record_item_0".equals(tag)) {
          return new LotteryRecordItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lottery_record_item is invalid. Received: " + tag);
      }
      case 172: {
        if ("layout/lottery_rst_fragment_0".equals(tag)) {
          return new LotteryRstFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lottery_rst_fragment is invalid. Received: " + tag);
      }
      case 173: {
        if ("layout/main_fragment_0".equals(tag)) {
          return new MainFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
      }
      case 174: {
        if ("layout/me_fans_activity_0".equals(tag)) {
          return new MeFansActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for me_fans_activity is invalid. Received: " + tag);
      }
      case 175: {
        if ("layout/me_follow_activity_0".equals(tag)) {
          return new MeFollowActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for me_follow_activity is invalid. Received: " + tag);
      }
      case 176: {
        if ("layout/me_follow_list_item_0".equals(tag)) {
          return new UserInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for me_follow_list_item is invalid. Received: " + tag);
      }
      case 177: {
        if ("layout/me_guard_list_item_0".equals(tag)) {
          return new UserCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for me_guard_list_item is invalid. Received: " + tag);
      }
      case 178: {
        if ("layout/mounts_df_0".equals(tag)) {
          return new MountsDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mounts_df is invalid. Received: " + tag);
      }
      case 179: {
        if ("layout/multiplay_list_fragment_0".equals(tag)) {
          // multiplay_list_fragment uses StickyListBinding3, while user_detail_fragment at id 201
          // uses StickyListBinding. These are two distinct imported classes, chosen only by their
          // cases.
          return new StickyListBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for multiplay_list_fragment is invalid. Received: " + tag);
      }
      case 180: {
        if ("layout/package_viewpager_0".equals(tag)) {
          // package_viewpager is the third array-taking binding. It is wrapped here, and case 180
          // of the View[] overload builds it from the caller's full array.
          return new PackageViewPagerBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for package_viewpager is invalid. Received: " + tag);
      }
      case 181: {
        if ("layout/phone_bind_fragment_0".equals(tag)) {
          return new LoginPhoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for phone_bind_fragment is invalid. Received: " + tag);
      }
      case 182: {
        if ("layout/pk_follow_anchor_item_layout_0".equals(tag)) {
          return new PkFollowAnchorItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pk_follow_anchor_item_layout is invalid. Received: " + tag);
      }
      case 183: {
        if ("layout/pk_follow_anchor_layout_0".equals(tag)) {
          // pk_follow_anchor_layout is bound with RandomPkWaitBinding, a class unrelated by name
          // to the layout, so searches by class name need this case to connect them.
          return new RandomPkWaitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pk_follow_anchor_layout is invalid. Received: " + tag);
      }
      case 184: {
        if ("layout/pk_invite_0".equals(tag)) {
          return new PkInviteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pk_invite is invalid. Received: " + tag);
      }
      case 185: {
        if ("layout/pk_punish_0".equals(tag)) {
          return new PkPunishBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for pk_punish is invalid. Received: " + tag);
      }
      case 186: {
        if ("layout/pk_success_0".equals(tag)) {
          return new PkSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pk_success is invalid. Received: " + tag);
      }
      case 187: {
        if ("layout/pk_user_contribution_activity_0".equals(tag)) {
          return new PkUserContributionActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pk_user_contribution_activity is invalid. Received: " + tag);
      }
      case 188: {
        if ("layout/public_anchor_preview_view_0".equals(tag)) {
          return new AnchorLiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for public_anchor_preview_view is invalid. Received: " + tag);
      }
      case 189: {
        if ("layout/recharge_lottery_fragment_0".equals(tag)) {
          return new LotteryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recharge_lottery_fragment is invalid. Received: " + tag);
      }
      case 190: {
        if ("layout/room_card_df_0".equals(tag)) {
          return new RoomInfoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for room_card_df is invalid. Received: " + tag);
      }
      case 191: {
        if ("layout/room_input_chat_0".equals(tag)) {
          return new ChatInputBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for room_input_chat is invalid. Received: " + tag);
      }
      case 192: {
        if ("layout/room_task_item_layout_0".equals(tag)) {
          return new TaskItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for room_task_item_layout is invalid. Received: " + tag);
      }
      case 193: {
        if ("layout/rv_guest_layout_0".equals(tag)) {
          return new VoiceGuestBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_guest_layout is invalid. Received: " + tag);
      }
      case 194: {
        if ("layout/same_item_list_0".equals(tag)) {
          return new HotAnchorItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for same_item_list is invalid. Received: " + tag);
      }
      case 195: {
        if ("layout/select_chat_item_list_0".equals(tag)) {
          return new SelectChatItemListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for select_chat_item_list is invalid. Received: " + tag);
      }
      case 196: {
        if ("layout/send_gift_lottery_fragment_0".equals(tag)) {
          return new SendLotteryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for send_gift_lottery_fragment is invalid. Received: " + tag);
      }
      case 197: {
        if ("layout/svga_anim_fragment_0".equals(tag)) {
          return new BigGiftBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for svga_anim_fragment is invalid. Received: " + tag);
      }
      case 198: {
        if ("layout/svga_anim_fragment_video_chat_0".equals(tag)) {
          return new SvgaAnimFragmentVideoChatBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for svga_anim_fragment_video_chat is invalid. Received: " + tag);
      }
      case 199: {
        if ("layout/user_card_df_0".equals(tag)) {
          return new LiveUserCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_card_df is invalid. Received: " + tag);
      }
      case 200: {
        if ("layout/user_center_activity_0".equals(tag)) {
          // Local id 200, the last case of this helper: (200 - 1) / 50 = 3.
          return new UserCenterActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_center_activity is invalid. Received: " + tag);
      }
    }
    // An id without a case here yields null, matching the dispatcher's result for layouts it does
    // not own.
    return null;
  }

  /**
   * Serves 15 ids, 201 to 215, the highest numbers in layoutIds. It is the only helper whose range
   * of 50 is not fully used, and the one that ids 216 to 250 would be routed to.
   */
  private final ViewDataBinding bindingForIds201To215(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case 201: {
        if ("layout/user_detail_fragment_0".equals(tag)) {
          // First id of this block: (201 - 1) / 50 = 4. user_detail_fragment is bound with
          // StickyListBinding, not the StickyListBinding3 used by multiplay_list_fragment.
          return new StickyListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_detail_fragment is invalid. Received: " + tag);
      }
      case 202: {
        if ("layout/video_fragment_0".equals(tag)) {
          return new VideoRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_fragment is invalid. Received: " + tag);
      }
      case 203: {
        if ("layout/view_home_barrage_control_0".equals(tag)) {
          return new BarrageGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_home_barrage_control is invalid. Received: " + tag);
      }
      case 204: {
        if ("layout/view_modify_sex_information_0".equals(tag)) {
          return new GenderSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_modify_sex_information is invalid. Received: " + tag);
      }
      case 205: {
        if ("layout/view_red_active_input_0".equals(tag)) {
          return new InputBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_red_active_input is invalid. Received: " + tag);
      }
      case 206: {
        if ("layout/view_room_gift_panel_0".equals(tag)) {
          return new GiftPanelBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_room_gift_panel is invalid. Received: " + tag);
      }
      case 207: {
        if ("layout/view_search_no_result_0".equals(tag)) {
          return new LinearContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_no_result is invalid. Received: " + tag);
      }
      case 208: {
        if ("layout/view_supertube_kit_0".equals(tag)) {
          return new ViewSupertubeKitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_supertube_kit is invalid. Received: " + tag);
      }
      case 209: {
        if ("layout/vip_df_0".equals(tag)) {
          return new DetailDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_df is invalid. Received: " + tag);
      }
      case 210: {
        if ("layout/voice_empty_0".equals(tag)) {
          return new RecommendListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for voice_empty is invalid. Received: " + tag);
      }
      case 211: {
        if ("layout/voice_list_fragment_0".equals(tag)) {
          return new VoiceListFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for voice_list_fragment is invalid. Received: " + tag);
      }
      case 212: {
        if ("layout/voice_password_verfy_0".equals(tag)) {
          return new VoicePwdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for voice_password_verfy is invalid. Received: " + tag);
      }
      case 213: {
        if ("layout/voice_pw_view_0".equals(tag)) {
          return new VoicePwViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for voice_pw_view is invalid. Received: " + tag);
      }
      case 214: {
        if ("layout/voice_talk_0".equals(tag)) {
          return new VoiceSeatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for voice_talk is invalid. Received: " + tag);
      }
      case 215: {
        if ("layout/watch_end_fragment_0".equals(tag)) {
          // 215 is the highest local id. Adding a layout as 216 needs a put in layoutIds, a case
          // in this switch and an entry in LayoutTagIds. With only the put, getDataBinder routes
          // 216 here ((216 - 1) / 50 = 4), finds no case and returns null.
          return new RankItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for watch_end_fragment is invalid. Received: " + tag);
      }
    }
    // An id without a case here yields null, matching the dispatcher's result for layouts it does
    // not own.
    return null;
  }

  /**
   * Binds a layout whose inflation produced several root views. Only the three layouts with
   * array-taking bindings are handled; any other local id returns null, even one the single-view
   * method serves.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. This also keeps the views[0] read
    // below from going out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same resource-to-local translation as the single-view method; an unknown layout reads as
    // 0 and ends in null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array reach the binding
      // without inspection. A null first element would throw a NullPointerException at this getTag
      // call.
      final Object tag = views[0].getTag();
      // As in the single-view method, an owned layout without a tag is an error rather than a null
      // result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Three cases need no block split. Their local ids 24, 84 and 180 must equal the values in
      // layoutIds and the array-wrapping cases of the single-view helpers.
      switch(localizedLayoutId) {
        case 24: {
          if ("layout/chat_room_anchor_view_0".equals(tag)) {
            // Same tag as case 24 in bindingForIds1To50, but here the caller's whole array, not a
            // one-element wrapper, goes to the constructor.
            return new ChatRoomAnchorViewBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for chat_room_anchor_view is invalid. Received: " + tag);
        }
        case 84: {
          if ("layout/gift_tab_viewpager_0".equals(tag)) {
            // Mirrors case 84 of bindingForIds51To100 with the full array; a mismatched first tag
            // throws with the layout name gift_tab_viewpager.
            return new GiftTabViewpagerBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for gift_tab_viewpager is invalid. Received: " + tag);
        }
        case 180: {
          if ("layout/package_viewpager_0".equals(tag)) {
            // Mirrors case 180 of bindingForIds151To200 with the full array; the tag of views[0]
            // must be "layout/package_viewpager_0".
            return new PackageViewPagerBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for package_viewpager is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts not owned here and for owned layouts without an array-taking binding,
    // such as item_empty at local id 111.
    return null;
  }

  /**
   * Works in the reverse direction: from a root-view tag to the R.layout resource id, not to the
   * local id, so the result can be passed straight to getDataBinder. Example:
   * "layout/item_empty_0" gives R.layout.item_empty, which layoutIds maps to 111. An unknown or
   * null tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching LayoutTagIds, so it never triggers that class's static
    // initializer.
    if (tag == null) {
      return 0;
    }
    // The first access to LayoutTagIds runs its static block. The 215-entry map is therefore built
    // on the first lookup of a non-null tag, not when this mapper class loads, and Java class
    // initialization runs that block once even if several threads arrive together.
    Integer tmpVal = LayoutTagIds.layoutTagToId.get(tag);
    // HashMap.get returns null for an unknown tag. The conditional unboxes tmpVal only when it is
    // non-null, so an unknown tag yields 0 instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a local BR id to its property name through InnerBrLookup; only id 0 is registered, so the
   * method returns "_all" for 0 and null for anything else.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so any id other than 0 yields null here.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this module depends on. A fresh list holding two fresh mapper instances is
   * built on every call, so changes a caller makes to the list do not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Both entries use fully qualified names because each class has the same simple name as this
    // one, DataBinderMapperImpl; here the androidx base-adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The second dependency is the mapper from the com.chad.library package; the list order is
    // androidx first, then this one.
    result.add(new com.chad.library.DataBinderMapperImpl());
    // Always a two-element list; no null entries are added.
    return result;
  }

  /**
   * A nested static holder, so its map is filled only on first use by getLayoutId rather than when
   * DataBinderMapperImpl loads.
   */
  private static class LayoutTagIds {
    /**
     * Keys are the same tag literals the helpers compare against, and values are R.layout ids that
     * layoutIds then turns into local ids. There is one entry per layout, 215 in all, and the
     * constructor argument is only the initial capacity.
     */
    static final HashMap<String, Integer> layoutTagToId = new HashMap<String, Integer>(215);
    static {
      // Each key here must match, character for character, the literal in the corresponding helper
      // case. A difference makes getLayoutId and getDataBinder disagree: the tag either resolves
      // to no layout or resolves to one whose case then rejects it.
      layoutTagToId.put("layout/activity_chat_room_manager_list_0", R.layout.activity_chat_room_manager_list);
      layoutTagToId.put("layout/activity_create_lottery_0", R.layout.activity_create_lottery);
      layoutTagToId.put("layout/activity_draw_lottery_0", R.layout.activity_draw_lottery);
      layoutTagToId.put("layout/activity_effect_setting_0", R.layout.activity_effect_setting);
      layoutTagToId.put("layout/activity_live_room_manager_0", R.layout.activity_live_room_manager);
      layoutTagToId.put("layout/activity_lottery_center_0", R.layout.activity_lottery_center);
      layoutTagToId.put("layout/activity_lottery_info_0", R.layout.activity_lottery_info);
      layoutTagToId.put("layout/activity_lottery_list_0", R.layout.activity_lottery_list);
      layoutTagToId.put("layout/activity_lottery_record_0", R.layout.activity_lottery_record);
      layoutTagToId.put("layout/activity_me_guard_0", R.layout.activity_me_guard);
      layoutTagToId.put("layout/activity_message_content_0", R.layout.activity_message_content);
      layoutTagToId.put("layout/activity_my_lottery_manager_0", R.layout.activity_my_lottery_manager);
      layoutTagToId.put("layout/activity_recharge_new_0", R.layout.activity_recharge_new);
      layoutTagToId.put("layout/activity_room_edit_0", R.layout.activity_room_edit);
      layoutTagToId.put("layout/activity_room_setting_0", R.layout.activity_room_setting);
      layoutTagToId.put("layout/activity_security_privacy_0", R.layout.activity_security_privacy);
      layoutTagToId.put("layout/activity_setting_0", R.layout.activity_setting);
      layoutTagToId.put("layout/activity_user_hide_setting_0", R.layout.activity_user_hide_setting);
      layoutTagToId.put("layout/activity_voice_room_setting_0", R.layout.activity_voice_room_setting);
      layoutTagToId.put("layout/anchor_detail_head_layout_0", R.layout.anchor_detail_head_layout);
      layoutTagToId.put("layout/beauty_layout_0", R.layout.beauty_layout);
      layoutTagToId.put("layout/campaign_item_fragment_0", R.layout.campaign_item_fragment);
      layoutTagToId.put("layout/chat_bottom_handle_0", R.layout.chat_bottom_handle);
      // The chat_room_anchor_view tag is the one both getDataBinder overloads check for local id
      // 24.
      layoutTagToId.put("layout/chat_room_anchor_view_0", R.layout.chat_room_anchor_view);
      layoutTagToId.put("layout/custom_alert_0", R.layout.custom_alert);
      layoutTagToId.put("layout/df_chat_room_set_time_0", R.layout.df_chat_room_set_time);
      layoutTagToId.put("layout/df_gift_room_add_time_0", R.layout.df_gift_room_add_time);
      layoutTagToId.put("layout/df_room_game_list_0", R.layout.df_room_game_list);
      layoutTagToId.put("layout/dialog_chat_room_notice_0", R.layout.dialog_chat_room_notice);
      layoutTagToId.put("layout/dialog_free_up_0", R.layout.dialog_free_up);
      layoutTagToId.put("layout/dialog_real_name_0", R.layout.dialog_real_name);
      layoutTagToId.put("layout/dialog_red_active_0", R.layout.dialog_red_active);
      layoutTagToId.put("layout/dialog_red_packet_cover_0", R.layout.dialog_red_packet_cover);
      layoutTagToId.put("layout/dialog_red_packet_receive_0", R.layout.dialog_red_packet_receive);
      layoutTagToId.put("layout/dialog_room_tourist_tip_0", R.layout.dialog_room_tourist_tip);
      layoutTagToId.put("layout/dialog_tourist_bind_account_0", R.layout.dialog_tourist_bind_account);
      layoutTagToId.put("layout/dialog_tourist_guide_0", R.layout.dialog_tourist_guide);
      layoutTagToId.put("layout/dialog_upperwheat_0", R.layout.dialog_upperwheat);
      layoutTagToId.put("layout/dialog_upperwheat_voice_0", R.layout.dialog_upperwheat_voice);
      layoutTagToId.put("layout/dialog_voice_room_notice_0", R.layout.dialog_voice_room_notice);
      layoutTagToId.put("layout/discovery_fragment_0", R.layout.discovery_fragment);
      layoutTagToId.put("layout/emoji_list_item_0", R.layout.emoji_list_item);
      layoutTagToId.put("layout/emoji_panel_df_0", R.layout.emoji_panel_df);
      layoutTagToId.put("layout/find_rank_item_0", R.layout.find_rank_item);
      layoutTagToId.put("layout/five_hundred_lottery_fragment_0", R.layout.five_hundred_lottery_fragment);
      layoutTagToId.put("layout/follow_anchor_fragment_0", R.layout.follow_anchor_fragment);
      layoutTagToId.put("layout/follow_anchor_list_item_0", R.layout.follow_anchor_list_item);
      layoutTagToId.put("layout/follow_fragment_0", R.layout.follow_fragment);
      layoutTagToId.put("layout/fragment_account_logout_0", R.layout.fragment_account_logout);
      layoutTagToId.put("layout/fragment_account_safe_0", R.layout.fragment_account_safe);
      layoutTagToId.put("layout/fragment_audience_0", R.layout.fragment_audience);
      layoutTagToId.put("layout/fragment_confirm_dialog_0", R.layout.fragment_confirm_dialog);
      layoutTagToId.put("layout/fragment_edit_password_0", R.layout.fragment_edit_password);
      layoutTagToId.put("layout/fragment_edit_profile_0", R.layout.fragment_edit_profile);
      layoutTagToId.put("layout/fragment_end_live_new_0", R.layout.fragment_end_live_new);
      layoutTagToId.put("layout/fragment_exit_follow_0", R.layout.fragment_exit_follow);
      layoutTagToId.put("layout/fragment_filter_setting_0", R.layout.fragment_filter_setting);
      layoutTagToId.put("layout/fragment_forget_password_0", R.layout.fragment_forget_password);
      layoutTagToId.put("layout/fragment_grape_discovery_0", R.layout.fragment_grape_discovery);
      layoutTagToId.put("layout/fragment_guard_me_0", R.layout.fragment_guard_me);
      layoutTagToId.put("layout/fragment_join_lottery_0", R.layout.fragment_join_lottery);
      layoutTagToId.put("layout/fragment_live_preview_0", R.layout.fragment_live_preview);
      layoutTagToId.put("layout/fragment_login_normal_0", R.layout.fragment_login_normal);
      layoutTagToId.put("layout/fragment_logout_checking_0", R.layout.fragment_logout_checking);
      layoutTagToId.put("layout/fragment_lottery_detail_0", R.layout.fragment_lottery_detail);
      layoutTagToId.put("layout/fragment_lottery_draw_0", R.layout.fragment_lottery_draw);
      layoutTagToId.put("layout/fragment_man_made_auth_finish_0", R.layout.fragment_man_made_auth_finish);
      layoutTagToId.put("layout/fragment_me_guard_0", R.layout.fragment_me_guard);
      layoutTagToId.put("layout/fragment_me_new_0", R.layout.fragment_me_new);
      layoutTagToId.put("layout/fragment_message_0", R.layout.fragment_message);
      layoutTagToId.put("layout/fragment_mic_invite_0", R.layout.fragment_mic_invite);
      layoutTagToId.put("layout/fragment_open_live_0", R.layout.fragment_open_live);
      layoutTagToId.put("layout/fragment_open_live_gift_select_0", R.layout.fragment_open_live_gift_select);
      layoutTagToId.put("layout/fragment_open_voice_0", R.layout.fragment_open_voice);
      layoutTagToId.put("layout/fragment_private_message_0", R.layout.fragment_private_message);
      layoutTagToId.put("layout/fragment_search_city_0", R.layout.fragment_search_city);
      layoutTagToId.put("layout/fragment_search_user_0", R.layout.fragment_search_user);
      layoutTagToId.put("layout/fragment_split_room_task_0", R.layout.fragment_split_room_task);
      layoutTagToId.put("layout/fragment_sticker_template_0", R.layout.fragment_sticker_template);
      layoutTagToId.put("layout/fragment_suggest_follow_0", R.layout.fragment_suggest_follow);
      layoutTagToId.put("layout/fragment_vip_seat_0", R.layout.fragment_vip_seat);
      layoutTagToId.put("layout/fragment_voice_0", R.layout.fragment_voice);
      layoutTagToId.put("layout/fragment_voice_talk_0", R.layout.fragment_voice_talk);
      layoutTagToId.put("layout/gift_tab_viewpager_0", R.layout.gift_tab_viewpager);
      layoutTagToId.put("layout/guard_me_list_item_0", R.layout.guard_me_list_item);
      layoutTagToId.put("layout/guide_sequence_view_0", R.layout.guide_sequence_view);
      layoutTagToId.put("layout/home_activity_0", R.layout.home_activity);
      layoutTagToId.put("layout/home_fragment_0", R.layout.home_fragment);
      layoutTagToId.put("layout/home_toolbar_layout_0", R.layout.home_toolbar_layout);
      layoutTagToId.put("layout/horizontal_padding_line_0", R.layout.horizontal_padding_line);
      layoutTagToId.put("layout/hot_ad_list_item_0", R.layout.hot_ad_list_item);
      layoutTagToId.put("layout/hot_anchor_fragment_0", R.layout.hot_anchor_fragment);
      layoutTagToId.put("layout/hot_anchor_list_item_0", R.layout.hot_anchor_list_item);
      layoutTagToId.put("layout/hot_anchor_list_top_item_0", R.layout.hot_anchor_list_top_item);
      layoutTagToId.put("layout/hot_rec_anchor_view_0", R.layout.hot_rec_anchor_view);
      layoutTagToId.put("layout/hot_tab_list_item_0", R.layout.hot_tab_list_item);
      layoutTagToId.put("layout/include_draw_lottery_0", R.layout.include_draw_lottery);
      layoutTagToId.put("layout/include_filter_blur_0", R.layout.include_filter_blur);
      layoutTagToId.put("layout/include_lottery_progress_0", R.layout.include_lottery_progress);
      layoutTagToId.put("layout/include_lottery_type1_0", R.layout.include_lottery_type1);
      layoutTagToId.put("layout/include_lottery_type2_0", R.layout.include_lottery_type2);
      layoutTagToId.put("layout/include_svga_head_layout_0", R.layout.include_svga_head_layout);
      layoutTagToId.put("layout/interaction_lottery_fragment_0", R.layout.interaction_lottery_fragment);
      layoutTagToId.put("layout/item_ad_anchor_0", R.layout.item_ad_anchor);
      layoutTagToId.put("layout/item_banner_lottery_0", R.layout.item_banner_lottery);
      layoutTagToId.put("layout/item_chat_guard_0", R.layout.item_chat_guard);
      layoutTagToId.put("layout/item_chat_room_anchor_0", R.layout.item_chat_room_anchor);
      layoutTagToId.put("layout/item_chat_room_manager_0", R.layout.item_chat_room_manager);
      layoutTagToId.put("layout/item_chat_room_notice_0", R.layout.item_chat_room_notice);
      layoutTagToId.put("layout/item_drawer_0", R.layout.item_drawer);
      layoutTagToId.put("layout/item_empty_0", R.layout.item_empty);
      layoutTagToId.put("layout/item_follow_offline_0", R.layout.item_follow_offline);
      layoutTagToId.put("layout/item_friend_0", R.layout.item_friend);
      layoutTagToId.put("layout/item_gift_0", R.layout.item_gift);
      layoutTagToId.put("layout/item_gift_anchor_0", R.layout.item_gift_anchor);
      layoutTagToId.put("layout/item_gift_package_0", R.layout.item_gift_package);
      layoutTagToId.put("layout/item_home_message_0", R.layout.item_home_message);
      layoutTagToId.put("layout/item_layout_add_message_0", R.layout.item_layout_add_message);
      layoutTagToId.put("layout/item_list_chat_left_0", R.layout.item_list_chat_left);
      layoutTagToId.put("layout/item_list_chat_right_0", R.layout.item_list_chat_right);
      layoutTagToId.put("layout/item_list_chat_system_0", R.layout.item_list_chat_system);
      layoutTagToId.put("layout/item_list_roam_0", R.layout.item_list_roam);
      layoutTagToId.put("layout/item_live_room_manager_0", R.layout.item_live_room_manager);
      layoutTagToId.put("layout/item_live_room_manager_head_0", R.layout.item_live_room_manager_head);
      layoutTagToId.put("layout/item_lottery_0", R.layout.item_lottery);
      layoutTagToId.put("layout/item_lottery_list_0", R.layout.item_lottery_list);
      layoutTagToId.put("layout/item_lottery_manager_0", R.layout.item_lottery_manager);
      layoutTagToId.put("layout/item_me_fragment_0", R.layout.item_me_fragment);
      layoutTagToId.put("layout/item_me_grape_fragment_0", R.layout.item_me_grape_fragment);
      layoutTagToId.put("layout/item_message_red_give_0", R.layout.item_message_red_give);
      layoutTagToId.put("layout/item_message_red_grab_0", R.layout.item_message_red_grab);
      layoutTagToId.put("layout/item_message_vip_0", R.layout.item_message_vip);
      layoutTagToId.put("layout/item_multiplayer_video_0", R.layout.item_multiplayer_video);
      layoutTagToId.put("layout/item_pk_contri_0", R.layout.item_pk_contri);
      layoutTagToId.put("layout/item_recharge_0", R.layout.item_recharge);
      layoutTagToId.put("layout/item_recommend_0", R.layout.item_recommend);
      layoutTagToId.put("layout/item_recycle_message_0", R.layout.item_recycle_message);
      layoutTagToId.put("layout/item_red_packet_member_0", R.layout.item_red_packet_member);
      layoutTagToId.put("layout/item_red_packet_rank_0", R.layout.item_red_packet_rank);
      layoutTagToId.put("layout/item_room_function_0", R.layout.item_room_function);
      layoutTagToId.put("layout/item_room_game_0", R.layout.item_room_game);
      layoutTagToId.put("layout/item_room_manager_0", R.layout.item_room_manager);
      layoutTagToId.put("layout/item_search_0", R.layout.item_search);
      layoutTagToId.put("layout/item_search_anchor_0", R.layout.item_search_anchor);
      layoutTagToId.put("layout/item_select_gift_room_0", R.layout.item_select_gift_room);
      // A separate key from "layout/item_select_gift_room_0"; HashMap matches whole strings, so
      // the two tags resolve to their own layout ids.
      layoutTagToId.put("layout/item_select_gift_room_2_0", R.layout.item_select_gift_room_2);
      layoutTagToId.put("layout/item_setting_manager_0", R.layout.item_setting_manager);
      layoutTagToId.put("layout/item_sticker_template_0", R.layout.item_sticker_template);
      layoutTagToId.put("layout/item_suggest_follow_0", R.layout.item_suggest_follow);
      layoutTagToId.put("layout/item_text_image_0", R.layout.item_text_image);
      layoutTagToId.put("layout/item_upper_wheat_0", R.layout.item_upper_wheat);
      layoutTagToId.put("layout/item_upper_wheat_voice_0", R.layout.item_upper_wheat_voice);
      layoutTagToId.put("layout/item_video_anchor_view_0", R.layout.item_video_anchor_view);
      layoutTagToId.put("layout/item_vip_seat_0", R.layout.item_vip_seat);
      layoutTagToId.put("layout/item_vip_user_0", R.layout.item_vip_user);
      layoutTagToId.put("layout/item_voice_room_0", R.layout.item_voice_room);
      layoutTagToId.put("layout/layout_account_logout_0", R.layout.layout_account_logout);
      layoutTagToId.put("layout/layout_banner_in_0", R.layout.layout_banner_in);
      layoutTagToId.put("layout/layout_banner_out_0", R.layout.layout_banner_out);
      layoutTagToId.put("layout/layout_banner_room_act_0", R.layout.layout_banner_room_act);
      layoutTagToId.put("layout/layout_banner_room_act_voice_0", R.layout.layout_banner_room_act_voice);
      layoutTagToId.put("layout/layout_banner_splash_0", R.layout.layout_banner_splash);
      layoutTagToId.put("layout/layout_guard_add_0", R.layout.layout_guard_add);
      layoutTagToId.put("layout/layout_guard_star_0", R.layout.layout_guard_star);
      layoutTagToId.put("layout/layout_guard_user_0", R.layout.layout_guard_user);
      layoutTagToId.put("layout/layout_input_0", R.layout.layout_input);
      layoutTagToId.put("layout/live_broadcast_fragment_0", R.layout.live_broadcast_fragment);
      layoutTagToId.put("layout/location_list_fragment_0", R.layout.location_list_fragment);
      layoutTagToId.put("layout/login_module_layout_0", R.layout.login_module_layout);
      layoutTagToId.put("layout/lottery_center_item_0", R.layout.lottery_center_item);
      layoutTagToId.put("layout/lottery_record_item_0", R.layout.lottery_record_item);
      layoutTagToId.put("layout/lottery_rst_fragment_0", R.layout.lottery_rst_fragment);
      layoutTagToId.put("layout/main_fragment_0", R.layout.main_fragment);
      layoutTagToId.put("layout/me_fans_activity_0", R.layout.me_fans_activity);
      layoutTagToId.put("layout/me_follow_activity_0", R.layout.me_follow_activity);
      layoutTagToId.put("layout/me_follow_list_item_0", R.layout.me_follow_list_item);
      layoutTagToId.put("layout/me_guard_list_item_0", R.layout.me_guard_list_item);
      layoutTagToId.put("layout/mounts_df_0", R.layout.mounts_df);
      layoutTagToId.put("layout/multiplay_list_fragment_0", R.layout.multiplay_list_fragment);
      layoutTagToId.put("layout/package_viewpager_0", R.layout.package_viewpager);
      layoutTagToId.put("layout/phone_bind_fragment_0", R.layout.phone_bind_fragment);
      layoutTagToId.put("layout/pk_follow_anchor_item_layout_0", R.layout.pk_follow_anchor_item_layout);
      layoutTagToId.put("layout/pk_follow_anchor_layout_0", R.layout.pk_follow_anchor_layout);
      layoutTagToId.put("layout/pk_invite_0", R.layout.pk_invite);
      layoutTagToId.put("layout/pk_punish_0", R.layout.pk_punish);
      layoutTagToId.put("layout/pk_success_0", R.layout.pk_success);
      layoutTagToId.put("layout/pk_user_contribution_activity_0", R.layout.pk_user_contribution_activity);
      layoutTagToId.put("layout/public_anchor_preview_view_0", R.layout.public_anchor_preview_view);
      layoutTagToId.put("layout/recharge_lottery_fragment_0", R.layout.recharge_lottery_fragment);
      layoutTagToId.put("layout/room_card_df_0", R.layout.room_card_df);
      layoutTagToId.put("layout/room_input_chat_0", R.layout.room_input_chat);
      layoutTagToId.put("layout/room_task_item_layout_0", R.layout.room_task_item_layout);
      layoutTagToId.put("layout/rv_guest_layout_0", R.layout.rv_guest_layout);
      layoutTagToId.put("layout/same_item_list_0", R.layout.same_item_list);
      layoutTagToId.put("layout/select_chat_item_list_0", R.layout.select_chat_item_list);
      layoutTagToId.put("layout/send_gift_lottery_fragment_0", R.layout.send_gift_lottery_fragment);
      layoutTagToId.put("layout/svga_anim_fragment_0", R.layout.svga_anim_fragment);
      layoutTagToId.put("layout/svga_anim_fragment_video_chat_0", R.layout.svga_anim_fragment_video_chat);
      layoutTagToId.put("layout/user_card_df_0", R.layout.user_card_df);
      layoutTagToId.put("layout/user_center_activity_0", R.layout.user_center_activity);
      layoutTagToId.put("layout/user_detail_fragment_0", R.layout.user_detail_fragment);
      layoutTagToId.put("layout/video_fragment_0", R.layout.video_fragment);
      layoutTagToId.put("layout/view_home_barrage_control_0", R.layout.view_home_barrage_control);
      layoutTagToId.put("layout/view_modify_sex_information_0", R.layout.view_modify_sex_information);
      layoutTagToId.put("layout/view_red_active_input_0", R.layout.view_red_active_input);
      layoutTagToId.put("layout/view_room_gift_panel_0", R.layout.view_room_gift_panel);
      layoutTagToId.put("layout/view_search_no_result_0", R.layout.view_search_no_result);
      layoutTagToId.put("layout/view_supertube_kit_0", R.layout.view_supertube_kit);
      layoutTagToId.put("layout/vip_df_0", R.layout.vip_df);
      layoutTagToId.put("layout/voice_empty_0", R.layout.voice_empty);
      layoutTagToId.put("layout/voice_list_fragment_0", R.layout.voice_list_fragment);
      layoutTagToId.put("layout/voice_password_verfy_0", R.layout.voice_password_verfy);
      layoutTagToId.put("layout/voice_pw_view_0", R.layout.voice_pw_view);
      layoutTagToId.put("layout/voice_talk_0", R.layout.voice_talk);
      // The last of 215 entries, matching the last put in layoutIds and the last case in
      // bindingForIds201To215.
      layoutTagToId.put("layout/watch_end_fragment_0", R.layout.watch_end_fragment);
    }
  }

  /**
   * A holder for the BR-id-to-name table, filled on the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 is the only BR id known to this mapper; convertBrIdToString returns "_all" for it.
      sKeys.put(0, "_all");
    }
  }
}

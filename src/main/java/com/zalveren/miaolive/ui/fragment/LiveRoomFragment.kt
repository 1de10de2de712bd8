/*
 * Runs one live room screen for a viewer or for a broadcaster. It adds and removes the player,
 * stream, preview, PK, room-overlay and end-screen fragments in the activity's fragment manager.
 * Room socket messages and EventBus events update the shared RoomViewModel and the AppHolder
 * flags, then go on to the overlay through numeric dispatchMessage codes. A broadcast runs from
 * onViewCreated through checkRoomAndStart, then showStreamFragments (which needs the permission
 * grant), the preview, onGiftRoomChanged and resetLiveState, and ends at showRoomFragment. For PK,
 * message 20602 swaps the stream fragment for PkLiveFragment and onEndPk swaps it back, each after
 * refreshSessionKey rebuilds the key and push URL. releaseRoom in onDestroy resets the shared
 * state.
 */
package com.zalveren.miaolive.ui.fragment

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import base.fragment.BaseFragment
import com.malai.bfirelive.R
import com.permissionx.guolindev.PermissionX
import socket.packet.field.LengthLimitedString
import com.rxjava.rxlife.life
import com.rxjava.rxlife.lifeOnMain
import com.zalveren.deliver.RTMPDeliver
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.analytics.EventTracker
import com.zalveren.miaolive.callback.BeautyTypeListener
import com.zalveren.miaolive.callback.GiftRoomListener
import com.zalveren.miaolive.databinding.LiveBroadcastFragmentBinding
import com.zalveren.miaolive.manager.AdManager
import com.zalveren.miaolive.manager.ConfigManager
import com.zalveren.miaolive.manager.EmojiManager
import com.zalveren.miaolive.manager.FansManager
import com.zalveren.miaolive.manager.GiftManager
import com.zalveren.miaolive.manager.LoginController
import com.zalveren.miaolive.manager.RoomManager
import com.zalveren.miaolive.manager.UserListManager
import com.zalveren.miaolive.manager.WeekStarManager
import com.zalveren.miaolive.model.Anchor
import com.zalveren.miaolive.model.AnchorSendPushInfo
import com.zalveren.miaolive.model.AnchorUpInfo
import com.zalveren.miaolive.model.ChangeCdnInfo
import com.zalveren.miaolive.model.Chat
import com.zalveren.miaolive.model.CheckRoom
import com.zalveren.miaolive.model.EndPk
import com.zalveren.miaolive.model.ExperienceInfo
import com.zalveren.miaolive.model.Gift
import com.zalveren.miaolive.model.GiftRoom
import com.zalveren.miaolive.model.InviteInfo
import com.zalveren.miaolive.model.InviteLiveInfo
import com.zalveren.miaolive.model.KickedOutInfo
import com.zalveren.miaolive.model.LeaveInfo
import com.zalveren.miaolive.model.LiveChange
import com.zalveren.miaolive.model.OperateViceOwner
import com.zalveren.miaolive.model.PkInvite
import com.zalveren.miaolive.model.PkTimeOut
import com.zalveren.miaolive.model.RecvAlterRtmpInfo
import com.zalveren.miaolive.model.RoomPlayUrlRes
import com.zalveren.miaolive.model.RoomPriceRes
import com.zalveren.miaolive.model.RoomPriceResNotice
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.SwitchId
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.UserRoomFansGroupInfo
import com.zalveren.miaolive.model.event.AccountBind
import com.zalveren.miaolive.model.event.EventCloseRoom
import com.zalveren.miaolive.model.event.EventExitRoom
import com.zalveren.miaolive.model.event.EventLive
import com.zalveren.miaolive.model.event.EventRoomMessage
import com.zalveren.miaolive.model.event.EventShare
import com.zalveren.miaolive.model.event.Parameter
import com.zalveren.miaolive.model.event.RandomPkJoin
import com.zalveren.miaolive.model.event.StickerEvent
import com.zalveren.miaolive.navigation.SettingsNavigator
import com.zalveren.miaolive.net.ApiService
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.room.LivePreviewFragment
import com.zalveren.miaolive.room.LiveRoomFragment2
import com.zalveren.miaolive.room.LiveRoomFragment3
import com.zalveren.miaolive.room.LiveStreamFragment
import com.zalveren.miaolive.room.PkLiveFragment
import com.zalveren.miaolive.util.SignUtil
import com.zalveren.miaolive.third.share.ShareCallbackHelper
import com.zalveren.miaolive.ui.PosterDialog
import com.zalveren.miaolive.ui.activity.BaseRoomActivity
import com.zalveren.miaolive.ui.dialog.BaseUserListDialog
import com.zalveren.miaolive.ui.dialog.BeautyDialog
import com.zalveren.miaolive.ui.dialog.ConfirmDialog
import com.zalveren.miaolive.ui.dialog.EndLiveFragment
import com.zalveren.miaolive.ui.dialog.LivePlayerFragment
import com.zalveren.miaolive.ui.dialog.PkInviteDialog
import com.zalveren.miaolive.ui.dialog.PkPunishDialog
import com.zalveren.miaolive.ui.dialog.RealNameDialog
import com.zalveren.miaolive.ui.dialog.RedPacketFragment
import com.zalveren.miaolive.ui.dialog.SplitRedPacketDialog
import com.zalveren.miaolive.ui.dialog.TouristLoginTipDialog
import com.zalveren.miaolive.ui.dialog.WatchEndFragment
import com.zalveren.miaolive.ui.multiplayervideo.MultiPlayerVideoRoom
import com.zalveren.miaolive.ui.view.CustomAlertDialog
import com.zalveren.miaolive.ui.view.MicControlDialog
import com.zalveren.miaolive.ui.view.RoomSlideLayout
import com.zalveren.miaolive.ui.view.ShareDialog
import com.zalveren.miaolive.ui.voiceroom.model.Emoji
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel
import com.zalveren.miaolive.util.AgreementUtil
import com.zalveren.miaolive.util.ApiConfig
import com.zalveren.miaolive.util.ApkUtils
import com.zalveren.miaolive.util.AppLog
import com.zalveren.miaolive.util.ClickUtil
import com.zalveren.miaolive.util.CommonUtils
import com.zalveren.miaolive.util.DeviceCheck
import com.zalveren.miaolive.util.DialogUtils
import com.zalveren.miaolive.util.KeyboardUtils
import com.zalveren.miaolive.util.KvStore
import com.zalveren.miaolive.util.LocationUtils
import com.zalveren.miaolive.util.ShareHelper
import com.zalveren.miaolive.util.StatsReporter
import com.zalveren.miaolive.util.ToastUtil
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.lang.StringBuilder

/**
 * Live room host: player or pusher, room UI, PK and the room socket messages.
 */
open class LiveRoomFragment : BaseFragment(), GiftRoomListener, BaseUserListDialog.UserActionListener {

    /**
     * Set in onCreateView; it is lateinit, so reading it before the view is inflated throws.
     */
    lateinit var mbinding: LiveBroadcastFragmentBinding

    /**
     * The viewer's player. showPlayerFragment creates it, startLiveMode removes it when the user
     * starts broadcasting, and null means nothing is being played.
     */
    private var playerFragment: LivePlayerFragment? = null
    /**
     * The push fragment. Message 20602 removes it and sets it to null while a PK runs, and
     * startNewStream creates a fresh one after the PK, so every use goes through a safe call.
     */
    var streamFragment: LiveStreamFragment? = null
    /**
     * Exists only before the broadcast starts. resetLiveState dismisses it and sets it to null,
     * and while it is set, EventCloseRoom exits the room.
     */
    private var previewFragment: LivePreviewFragment? = null
    /**
     * The room overlay that receives the numeric dispatchMessage codes. All forwarding uses safe
     * calls, so messages that arrive while it is null are silently dropped.
     */
    var roomFragment: LiveRoomFragment3? = null
        private set
    /**
     * Non-null means an end screen is up. showEndFragment returns early while it is set, and
     * isEndFragmentShown and message 20031 read it.
     */
    var endFragment: BaseUserListDialog? = null
        private set
    private var redPacketFragment: RedPacketFragment? = null
    protected var pkLiveFragment: PkLiveFragment? = null
    /**
     * The latest PK invite, stored by messages 20600/20629/20613 and by showPkLive. isPkGift
     * compares gift parties against its two user idx values.
     */
    private var pkInvite: PkInvite? = null
    /**
     * Set only by message 20613 from the invite's order id. onEndPk checks incoming end messages
     * against it.
     */
    private var pkOrderId: Long? = null
    protected var beautyDialog: BeautyDialog? = null
        private set
    private var alertDialog: CustomAlertDialog? = null
    protected lateinit var mActivity: BaseRoomActivity

    /**
     * Push URL built by refreshSessionKey from the user's liveUrl template, with each "%s"
     * replaced by the session key. It stays null until the first successful refresh.
     */
    protected var liveUrl: String? = null
    /**
     * Signed token sent as bytes with up-mic and line-change socket calls. inviteUpPhone creates
     * it only when empty, while refreshSessionKey always replaces it.
     */
    protected var sessionKey: String? = null
        private set
    /**
     * Set while an up-mic invite dialog is open. Message 20017 ignores new invites until the
     * dialog's listener sets it back to null.
     */
    protected var inviteDialog: AlertDialog? = null

    /**
     * The last position read when an up-mic reply (20010) for a known anchor is handled.
     */
    private var location: LocationUtils.Position? = null
    private var endLiveDialog: AlertDialog? = null
    private var slideLayout: RoomSlideLayout? = null

    /**
     * Makes the permission request in onResume run only on the first resume.
     */
    private var resumeHandled = false
    /**
     * Gate for showStreamFragments. Only onPermissionGranted sets it, so no stream fragment is
     * added before camera, microphone and location are all granted.
     */
    private var permissionGranted = false
    /**
     * Set by startLiveMode. It makes showStreamFragments skip the preview and go straight to
     * onGiftRoomChanged, and it makes resetLiveState rewrite the anchor as the current user.
     */
    private var liveStarted = false
    /**
     * Set when a share is launched from onGiftRoomChanged. onResume consumes it and runs
     * resetLiveState once the user comes back from sharing.
     */
    protected var pendingShareResult = false
    var inviteLiveInfo: InviteLiveInfo? = null
    /**
     * Copied from the enable argument of onGiftRoomChanged. It decides whether the own up-mic
     * reply sends real coordinates or 0,0.
     */
    private var positionEnabled = false
    private var readyToAct = true
    /**
     * Flipped on every camera switch handled by EventLive action 272 outside a PK.
     */
    var isFrontCamera = true

    /**
     * Scoped to the activity, so the room state survives this class swapping its child fragments
     * and is shared with other fragments of the same activity.
     */
    protected val liveRoomViewModel: RoomViewModel by activityViewModels()

    /**
     * Posted 1500 ms after the user confirms ending a broadcast. Message 20015 removes it when the
     * watched anchor leaves, so the end screen stays up, and releaseRoom clears it with all other
     * handler callbacks.
     */
    val exitRunnable = Runnable { exitRoom() }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     * releaseRoom removes every pending callback and message.
     */
    protected val handler = Handler()
    private val anchorHistory = ArrayList<Anchor>()

    /**
     * If the view model already holds an anchor whose userIdx is the logged-in user, the user's
     * own room is known and the stream is set up directly. Otherwise the server is asked with
     * checkRoomExist; on failure a toast with the error message is shown and the activity
     * finishes.
     */
    protected open fun checkRoomAndStart() {
        val loginUser = User.get()
        if (liveRoomViewModel.anchor != null && loginUser.idx == liveRoomViewModel.anchor.userIdx) {
            showStreamFragments()
        } else {
            // life(this) binds the request to this fragment's lifecycle before the success and
            // error callbacks are attached.
            ApiService.checkRoomExist(loginUser.idx).life(this).subscribe({ room -> onSuccess(loginUser, room) }) { throwable ->
                ToastUtil.show("\u623f\u95f4\u4fe1\u606f\u83b7\u53d6\u5931\u8d25" + throwable?.message)
                activity?.finish()
            }
        }
    }

    /**
     * Builds the user's own Anchor from the CheckRoom ids, the lock state and the profile fields,
     * and stores it in both the view model and AppHolder. watchAnchorId becomes the user's own
     * idx, so showEndFragment later picks EndLiveFragment and messages about the watched anchor
     * apply to the user.
     */
    private fun onSuccess(user: User, room: CheckRoom) {
        val anchor = Anchor().apply {
            roomId = room.roomId
            serverId = room.id
            anchorName = user.nickname
            bigPic = user.photo
            smallPic = user.photo
            userIdx = user.idx
            starLevel = user.starAnchor.starLevel
            lianMaiStatus = room.lianMaiStatus
            setLock(room.hasPwd())
        }

        liveRoomViewModel.anchor = anchor
        liveRoomViewModel.watchAnchorId = user.idx
        AppHolder.getInstance().setAnchor(anchor)
        AppHolder.getInstance().setAnchorIdx(anchor.userIdx)

        showStreamFragments()
    }

    /**
     * Can be reached from onPermissionGranted and from onSuccess in either order; only a call made
     * when both the grant and the anchor are present goes on. The stream fragment found by tag is
     * reused, so repeated calls never add it twice. The preview is created once, and after
     * liveStarted it is skipped.
     */
    private fun showStreamFragments() {
        if (!permissionGranted) return
        if (liveRoomViewModel.anchor == null) return

        val fragmentManager = activity?.supportFragmentManager
        // The tag is the simple class name, so a fragment restored by the manager is picked up
        // instead of a second instance.
        streamFragment = fragmentManager?.findFragmentByTag(LiveStreamFragment::class.java.simpleName) as? LiveStreamFragment ?: LiveStreamFragment()
        if (fragmentManager?.findFragmentByTag(LiveStreamFragment::class.java.simpleName) == null) {
            fragmentManager?.beginTransaction()
                ?.add(R.id.video_container, streamFragment!!, LiveStreamFragment::class.java.simpleName)
                ?.commit()
        }

        if (liveStarted) {
            // Type 0 with enable true sets positionEnabled, clears the room gift and goes straight
            // to resetLiveState without any share step.
            onGiftRoomChanged(0, true, null)
        } else if (previewFragment == null) {
            previewFragment = LivePreviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("anchor", liveRoomViewModel.anchor)
                }
                setPresenter(this@LiveRoomFragment)
            }
            // Added to the child manager with no container; resetLiveState later removes it with
            // dismissAllowingStateLoss.
            childFragmentManager.beginTransaction().add(previewFragment!!, LivePreviewFragment::class.java.simpleName).commit()
        }
    }

    protected open fun showToast(msg: String?) {
        ToastUtil.show(context, msg)
    }

    fun canEnterRoom(): Boolean = readyToAct

    fun showPanel() = showBeautyDialog()

    fun showBeautyPanel() = showBeautyDialog()

    /**
     * One BeautyDialog instance is kept and reused. Its dismiss callbacks are rebuilt on each open
     * so that only the current owner is told: the overlay's top fragment if there is one,
     * otherwise the preview. The effect callback is set after showing, from beautyCallback, so
     * during PK it targets the RTC controller.
     */
    open fun showBeautyDialog() {
        if (beautyDialog == null) beautyDialog = BeautyDialog()

        // Without this clear, every earlier open would leave another callback registered on the
        // shared dialog.
        beautyDialog?.clearDismissCallbacks()
        if (roomFragment?.getTopFragment() != null) {
            beautyDialog?.addDismissCallback(roomFragment?.getTopFragment())
            roomFragment?.getTopFragment()?.resetToDefaultPanel()
        } else {
            previewFragment?.let {
                beautyDialog?.addDismissCallback(it)
                it.onPreviewHidden()
            }
        }

        activity?.supportFragmentManager?.let { beautyDialog?.showDialog(it) }
        beautyDialog?.setCallback(beautyCallback())
    }

    /**
     * Switches the watched anchor. The push and end fragments are removed, an open split red
     * packet dialog is closed, and the shared anchor gets the clicked user's idx, name, photos and
     * FLV URL. A player is created if none exists; otherwise the live-manager state is cleared
     * when the anchor carries that flag.
     */
    override fun onUserClicked(onlineAnchor: RoomUser) {
        streamFragment?.let {
            removeFragment(it)
            streamFragment = null
        }
        endFragment?.let {
            removeFragment(it)
            endFragment = null
        }
        activity?.supportFragmentManager?.findFragmentByTag(SplitRedPacketDialog::class.java.simpleName)?.let {
            (it as SplitRedPacketDialog).dismiss()
        }

        // The fields are written into the object the view model returns rather than into a new
        // Anchor, so switchToAnchor and the player both work with the updated values.
        val anchor = liveRoomViewModel.anchor
        anchor.apply {
            userIdx = onlineAnchor.idx
            anchorName = onlineAnchor.nickname
            smallPic = onlineAnchor.photo
            bigPic = onlineAnchor.photo
            flv = onlineAnchor.liveFlv
        }

        roomFragment?.switchToAnchor(onlineAnchor)
        if (playerFragment == null) {
            showPlayerFragment(anchor)
        } else if (anchor.isLiveManager) {
            playerFragment?.clearLiveManagerState()
        }
    }

    /**
     * The RTC controller while in PK, otherwise the stream fragment.
     */
    open fun beautyCallback(): BeautyTypeListener? {
        val rtcCallback = pkLiveFragment?.rtcController
        if (rtcCallback != null) return rtcCallback
        return streamFragment
    }

    /**
     * Pays for entry to a locked room from the 40007/262146 dialog. It sends socket type 40003
     * with the sender idx, the target idx, the gift id, count and type, two zero fields, and the
     * icon limited to 256.
     */
    private fun sendGiftRequest(res: RoomPriceRes, gift: Gift) {
        BaseSocket.getInstance().sendMsg(
            40003,
            User.get().idx,
            res.idx,
            res.giftId,
            res.count,
            gift.giftType,
            0,
            0,
            LengthLimitedString(gift.icon, 256)
        )
    }

    /**
     * Returns false when there is no stream fragment, for example during a PK. liveUrl can still
     * be null if refreshSessionKey has not produced a URL.
     */
    open fun startLiveStream(): Boolean {
        AppLog.error("yxl", "startLiveStream: ")
        return streamFragment?.startLive(liveUrl) ?: false
    }

    /**
     * Switches to the first online anchor of the room.
     */
    open fun autoEnterAnchor(room: MultiPlayerVideoRoom?): Boolean {
        // online counts as live for any non-zero value. For anchors with online values 0, 2, 1,
        // the second one is chosen and handed to onUserClicked. Null rooms, empty lists or
        // all-offline lists return false.
        if (room == null) return false
        val anchorList = room.anchorList
        if (CommonUtils.isListEmpty(anchorList)) return false

        for (anchor in anchorList) {
            if (anchor.online != 0) {
                onUserClicked(anchor)
                return true
            }
        }
        return false
    }

    /**
     * publicFlag is 0 when a public anchor is already set and 1 otherwise. The key is the
     * signature of the user idx joined to the current millis: idx 1001 at millis 5000 signs
     * "10015000". It is created once and then reused, unlike refreshSessionKey.
     */
    open fun inviteUpPhone(user: RoomUser) {
        val publicFlag = if (liveRoomViewModel.publicAnchor != null) 0 else 1
        if (TextUtils.isEmpty(sessionKey)) {
            sessionKey = SignUtil.sign("" + user.idx + System.currentTimeMillis())
        }
        BaseSocket.getInstance().inviteUpPhone(
            user.idx, publicFlag, User.get().liveId, sessionKey!!.toByteArray()
        )
    }

    /**
     * Points the player at the new anchor and removes the end screen. Code 16 is dispatched only
     * when the overlay is attached, since it is checked with isAdded.
     */
    open fun updateAnchor(anchor: Anchor) {
        playerFragment?.setAnchor(anchor)
        removeFragment(endFragment)
        endFragment = null
        roomFragment?.takeIf { it.isAdded }?.dispatchMessage(16, anchor)
    }

    open fun isStreamReady(): Boolean = streamFragment?.isPreviewReady() ?: false

    /**
     * A thin forward to the overlay; messages are dropped while roomFragment is null.
     */
    fun dispatchMessage(type: Int, data: Any?) {
        roomFragment?.dispatchMessage(type, data)
    }

    /**
     * The sender is looked up among the room users and may be null. A null chat from EmojiManager
     * is dropped, and accepted chats go through the chat list like text lines.
     */
    open fun onEmojiReceived(emoji: Emoji) {
        val user = liveRoomViewModel.findRoomUserById(emoji.fromIdx)
        val chat = EmojiManager.instance.buildEmojiChat(emoji, user)
        chat?.let { addChatAndNotify(it) }
    }

    /**
     * Creates the overlay lazily and then shows it if it is hidden (for example after
     * picture-in-picture). Otherwise it is added to main_container under its class-name tag.
     */
    open fun showRoomFragment() {
        ensureRoomFragment()
        roomFragment?.let {
            val transaction = activity?.supportFragmentManager?.beginTransaction()
            if (it.isHidden) {
                transaction?.show(it)
            } else {
                transaction?.add(R.id.main_container, it, LiveRoomFragment3::class.java.simpleName)
            }
            transaction?.commit()
        }
    }

    /**
     * addChat decides whether the view model keeps the line. Only kept lines reach the overlay as
     * code 5, so rejected lines never show.
     */
    open fun addChatAndNotify(chat: Chat?) {
        if (liveRoomViewModel.addChat(chat)) {
            roomFragment?.dispatchMessage(5, chat)
        }
    }

    /**
     * The anchor argument is used only when the player is first created. Later calls reuse the
     * same player with its original arguments, and a new anchor reaches it through setAnchor or
     * applyRoomUser.
     */
    open fun showPlayerFragment(anchor: Anchor?) {
        if (playerFragment == null) {
            playerFragment = LivePlayerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("anchor", anchor)
                }
            }
        }

        val transaction = activity?.supportFragmentManager?.beginTransaction()
        playerFragment?.let {
            if (it.isHidden) {
                transaction?.show(it)
            } else {
                transaction?.add(R.id.video_container, it, LivePlayerFragment::class.java.simpleName)
            }
            transaction?.commit()
        }
    }

    /**
     * Whether the gift concerns one of the PK parties or the current user.
     */
    fun isPkGift(gift: Gift?): Boolean {
        // Example: an invite between users 10 and 20 and a gift from 30 to 20 gives true while
        // checkLogin is set. A gift from 30 to 40, with the current user being 50, gives false.
        // With checkLogin off the result is always false.
        if (gift == null || pkInvite == null) return false

        val userIdx = User.get().idx
        val hasLogined = AppHolder.getInstance().checkLogin

        return hasLogined && (
                pkInvite?.getnFromUserIdx() == gift.fromUserIdx ||
                        pkInvite?.getnFromUserIdx() == gift.toUserIdx ||
                        pkInvite?.getnToUserIdx() == gift.fromUserIdx ||
                        pkInvite?.getnToUserIdx() == gift.toUserIdx ||
                        userIdx == gift.fromUserIdx ||
                        userIdx == gift.toUserIdx
                )
    }

    /**
     * Location starts here so that a position is ready by the time the own up-mic reply arrives in
     * 20010. The stream setup is then retried now that the permission gate is open.
     */
    protected open fun onPermissionGranted() {
        permissionGranted = true
        LocationUtils.startLocation(activity)
        showStreamFragments()
    }

    /**
     * data must be a PkInvite or the cast throws. The PK fragment is created only once. Its
     * location flag is 1 only when the PK_LOCATION switch config exists and its data is "1", and 0
     * otherwise.
     */
    open fun showPkLive(data: Any) {
        val pkInvite = data as PkInvite
        this.pkInvite = pkInvite

        if (pkLiveFragment == null && this.pkInvite != null) {
            val locationSwitch = ConfigManager.getInstance().getSwitchConfig(SwitchId.PK_LOCATION)
            val showLocation = if (locationSwitch != null && TextUtils.equals("1", locationSwitch.data)) 1 else 0

            pkLiveFragment = PkLiveFragment.newInstance(this.pkInvite, User.get().idx, showLocation)

            val transaction = activity?.supportFragmentManager?.beginTransaction()
            if (transaction != null) {
                transaction.add(R.id.video_container, pkLiveFragment!!, PkLiveFragment::class.java.simpleName)
                    ?.commit()
            }
        }
    }

    /**
     * Unknown anchor idx values are ignored. The new URL is stored on the matching anchor, but
     * only the watched anchor is replayed.
     */
    open fun onLiveChange(liveChange: LiveChange) {
        val anchor = liveRoomViewModel.anchorList.find { it.idx == liveChange.anchorIDx } ?: return
        anchor.liveFlv = liveChange.liveUrl
        if (anchor.idx == liveRoomViewModel.watchAnchorId) {
            playAnchor(anchor)
        }
    }

    /**
     * Switches from watching to broadcasting. checkLogin is cleared, any ConfirmDialog is
     * dismissed, the broadcast is marked started, and the player and overlay are removed before
     * permissions are requested. The grant path then continues through onPermissionGranted and
     * showStreamFragments. isLiveManager is cleared right after the request is issued, before its
     * result arrives.
     */
    open fun startLiveMode() {
        AppHolder.getInstance().checkLogin = false

        val dialog = activity?.supportFragmentManager?.findFragmentByTag(ConfirmDialog::class.java.simpleName)
        if (dialog is ConfirmDialog) {
            dialog.dismissAllowingStateLoss()
        }

        liveStarted = true
        liveRoomViewModel.isLive = true

        playerFragment?.let {
            removeFragment(it)
            playerFragment = null
        }

        removeRoomFragment()
        requestPermissions()
        liveRoomViewModel.anchor.isLiveManager = false
    }

    open fun playAnchor(anchor: RoomUser?) {
        playerFragment?.applyRoomUser(anchor)
    }

    /**
     * Camera, microphone and fine location are all required. PermissionX shows the explanation
     * dialog and the forward-to-settings dialog, and any denial shows a toast and finishes the
     * activity. A partial grant therefore never reaches onPermissionGranted.
     */
    protected open fun requestPermissions() {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(R.string.live_permission_explanation),
                    getString(R.string.ok),
                    getString(R.string.cancel)
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(R.string.permission_setting),
                    getString(R.string.ok),
                    getString(R.string.cancel)
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    onPermissionGranted()
                } else {
                    ToastUtil.showResId(R.string.setting_permission_fail)
                    activity?.finish()
                }
            }
    }

    /**
     * Handles a room socket message by its type.
     */
    fun handleRoomMessage(roomMsg: EventRoomMessage) {
        // Each branch casts msgContent to the type it expects, and a mismatched payload throws;
        // only 40013 checks the type first. Types with no branch fall to the final else and are
        // forwarded to the overlay unchanged.
        val user = User.get() ?: return
        val msgInt = roomMsg.msgType
        val data = roomMsg.msgContent
        val appHolder = AppHolder.getInstance()

        when (msgInt) {
            // first is the sender idx and second is the target. A type 280 chat with the
            // attention_you text is added only when the target is the current user and the sender
            // is a known room user.
            20035 -> {
                val parameter = data as Parameter
                val targetIdx = parameter.second as Int
                if (targetIdx == user.idx) {
                    val socketIdx = parameter.first as Int
                    val socketUser = liveRoomViewModel.findRoomUserById(socketIdx) ?: return
                    val chat = Chat(280).apply {
                        fromUserIdx = socketIdx
                        fromUserName = socketUser.nickname
                        fromLevel = socketUser.level
                        fromGrandLevel = socketUser.grandLevel
                        content = resources.getString(R.string.attention_you)
                        toUserIdx = targetIdx
                    }
                    addChatAndNotify(chat)
                }
            }

            // data is the new public anchor's idx, and unknown idx values are ignored. Toasts
            // appear only while broadcasting: the user becoming public, or the user losing the
            // public mic. Flags move, the list is re-sorted and code 4 refreshes it only when the
            // public anchor actually changes.
            20036 -> {
                val anchor = liveRoomViewModel.findAnchorById(data as Int) ?: return
                val oldPublicAnchor = liveRoomViewModel.publicAnchor

                if (liveRoomViewModel.isLive) {
                    if (anchor.idx == user.idx) {
                        ToastUtil.showResId(R.string.main_live)
                    } else if (oldPublicAnchor != null && oldPublicAnchor.idx == user.idx) {
                        ToastUtil.showResId(R.string.down_public_anchor)
                    }
                }

                if (anchor != oldPublicAnchor) {
                    anchor.isPublicMic = true
                    oldPublicAnchor?.isPublicMic = false
                    liveRoomViewModel.publicAnchor = anchor
                    roomFragment?.showAnchorPreview(anchor)
                    liveRoomViewModel.sortAnchorList()
                    roomFragment?.dispatchMessage(4, null)
                }
            }

            // An empty branch, so 20044 is consumed here and never reaches the final else forward.
            20044 -> {
            }

            // data is a decimal string and toInt throws on anything else. switchToAnchor is called
            // with null when the idx is unknown, and also for a known online anchor; known offline
            // anchors are skipped.
            20045 -> {
                val anchorIdx = (data as String).toInt()
                val anchor = liveRoomViewModel.findAnchorById(anchorIdx)
                if (anchor == null || anchor.online != 0) {
                    roomFragment?.switchToAnchor(anchor)
                }
            }

            // Type 273 is a private line: senders already in UserListManager's list are dropped,
            // sender 0 gets the system name addressed to the user, and the line goes out as code 7
            // without entering the chat list. 272 is filled in from the sender's room profile. 292
            // and 278 are kept only from the watched anchor, and 278 goes out as code 11.
            20007, 20013 -> {
                val chat = data as Chat
                val type = chat.type
                if (type == 273) {
                    if (UserListManager.getInstance().containsUser(chat.fromUserIdx)) return

                    if (chat.fromUserIdx == 0) {
                        chat.fromUserName = getString(R.string.system_name)
                        chat.toUserIdx = user.idx
                    }
                    // the sender's name and photo, for the private chat list the line is kept in
                    liveRoomViewModel.findRoomUserById(chat.fromUserIdx)?.let { chat.fromUserName = it.nickname; chat.fromHead = it.photo }
                    roomFragment?.dispatchMessage(7, chat)
                    return
                }
                if (type == 272) {
                    val anchorRoom = liveRoomViewModel.findRoomUserById(chat.fromUserIdx) ?: return
                    // The love level is queried with the receiver idx first and the sender idx
                    // second.
                    chat.loveLevel = liveRoomViewModel.queryLoveLevelByIdx(chat.toUserIdx, chat.fromUserIdx)
                    chat.fromUserName = anchorRoom.nickname
                    chat.fromLevel = anchorRoom.level
                    chat.fromGrandLevel = anchorRoom.grandLevel
                    chat.potential = anchorRoom.potential
                    chat.starLevel = anchorRoom.starLevel
                } else if ((type == 292 || type == 278) && chat.fromUserIdx != liveRoomViewModel.watchAnchorId) {
                    return
                }

                if (type == 278) {
                    roomFragment?.dispatchMessage(11, chat)
                } else {
                    addChatAndNotify(chat)
                }
            }

            // Enter tracking runs only for roomType 0. After the state handling below, code 26 is
            // sent whenever the watched anchor has a week star, whatever the state value was.
            20003 -> {
                if (liveRoomViewModel.roomType == 0) {
                    EventTracker.trackEnterRoom()
                }
                // isRoomEntered is set to true below on the first accepted room state. Later 20003
                // messages therefore clear room data and are forwarded first.
                if (appHolder.isRoomEntered) {
                    liveRoomViewModel.clearRoomData()
                    roomFragment?.dispatchMessage(msgInt, data)
                }

                val roomState = data as Int
                // State 4 records the kick with the anchor idx and time, then closes the room and
                // everything above it. State 2 shows the end screen only for viewers who are not live.
                if (roomState == 4) {
                    AppHolder.getInstance().addKickedOutInfo(KickedOutInfo(liveRoomViewModel.anchor.userIdx, System.currentTimeMillis()))
                    showToast(resources.getString(R.string.is_kicked_out))
                    AppHolder.getInstance().closeActivitiesAboveRoom()
                } else if (roomState == 2 && !liveRoomViewModel.isLive) {
                    showEndFragment(null)
                } else {
                    appHolder.isRoomEntered = true
                    // The wormhole hop runs once: fromIdx is reset to 0 so that a later 20003 does
                    // not repeat it.
                    if (mActivity.fromIdx > 0) {
                        BaseSocket.getInstance().travelWormhole(mActivity.fromIdx)
                        mActivity.fromIdx = 0
                    }
                }

                if (WeekStarManager.manager.hasWeekStar(liveRoomViewModel.watchAnchorId)) {
                    roomFragment?.dispatchMessage(26, null)
                }
            }

            // The own led is refreshed from the user's own entry before code 20004 is forwarded
            // with null data. Unless the user's led is 50, 60 or 100, or the level is 130, offline
            // anchors are removed. The loop walks backwards so removeAt never shifts an index not
            // yet visited: for [A online, B offline, C offline], indexes 2 and 1 are removed and A
            // stays.
            20004 -> {
                val userList = data as List<RoomUser>
                liveRoomViewModel.addRoomUser(userList)

                for (roomUser in userList) {
                    if (roomUser.idx == user.idx) {
                        User.get().led = roomUser.led
                        break
                    }
                }

                roomFragment?.dispatchMessage(msgInt, null)

                val led = user.led
                if (led != 50 && led != 60 && led != 100 && user.level != 130) {
                    val anchorList = liveRoomViewModel.anchorList
                    var index = anchorList.size - 1
                    while (index >= 0) {
                        if (anchorList[index].online == 0) {
                            anchorList.removeAt(index)
                        }
                        index--
                    }
                    roomFragment?.dispatchMessage(4, null)
                }
            }

            // Code 3 is sent when the user is newly added, and also always for the current user's
            // own entry even if it was already there.
            20005 -> {
                val roomUser = data as RoomUser
                if (liveRoomViewModel.addRoomUser(roomUser) || roomUser.idx == User.get().idx) {
                    roomFragment?.dispatchMessage(3, roomUser)
                }
            }

            // Code 3 with null is sent only when a user was actually removed.
            20006 -> {
                val idx = data as Int
                if (liveRoomViewModel.removeRoomUser(idx)) {
                    roomFragment?.dispatchMessage(3, null)
                }
            }

            // An existing anchor takes its led from the room record. A room user who is not yet an
            // anchor gets the starLevel from the full anchor list and is added as an anchor. When
            // neither record exists, anchor stays null and the update below is skipped.
            20010 -> {
                val anchorUpInfo = data as AnchorUpInfo
                var anchor = liveRoomViewModel.findAnchorById(anchorUpInfo.toIdx)
                val roomAnchor = liveRoomViewModel.findRoomUserById(anchorUpInfo.toIdx)
                if (roomAnchor != null) {
                    if (anchor != null) {
                        anchor.led = roomAnchor.led
                    } else {
                        val allAnchor = liveRoomViewModel.findAllAnchorById(anchorUpInfo.toIdx)
                        if (allAnchor != null) {
                            roomAnchor.starLevel = allAnchor.starLevel
                        }
                        liveRoomViewModel.addAnchor(roomAnchor)
                        anchor = roomAnchor
                    }
                }

                // The user's own up-mic reply while live starts the push.
                if (anchorUpInfo.toIdx == user.idx && liveRoomViewModel.isLive) startLiveStream()
                if (anchor != null) {
                    // The position is sent only for the user's own up-mic. With positionEnabled
                    // off it sends 0,0, and when there is no last position nothing is sent.
                    location = LocationUtils.lastPosition()
                    val lastPosition = location

                    if (anchorUpInfo.toIdx == user.idx && lastPosition != null) {
                        if (positionEnabled) {
                            BaseSocket.getInstance().setUserPosition(lastPosition.lng(), lastPosition.lat())
                        } else {
                            BaseSocket.getInstance().setUserPosition(0.0, 0.0)
                        }
                    } else if (anchorUpInfo.fromIdx == user.idx &&
                        anchorUpInfo.fromIdx != anchorUpInfo.toIdx &&
                        anchorUpInfo.ret > 0) {
                        showToast(getString(R.string.live_invite_suceess))
                    }

                    // The anchor is marked online with the new FLV URL and audio on, and led
                    // defaults to 50 when it is 0. A public up-mic also becomes the view model's
                    // publicAnchor with a preview, and then the list is re-sorted and refreshed
                    // with code 4.
                    anchor.online = 1
                    anchor.liveFlv = anchorUpInfo.playFlv
                    anchor.setAudioOn(true)
                    if (anchor.led == 0) {
                        anchor.led = 50
                    }
                    if (anchorUpInfo.isPublic) {
                        anchor.isPublicMic = true
                        liveRoomViewModel.publicAnchor = anchor
                        roomFragment?.showAnchorPreview(anchor)
                    } else {
                        anchor.isPublicMic = false
                    }
                    liveRoomViewModel.sortAnchorList()
                    roomFragment?.dispatchMessage(4, null)
                }
            }

            // The keyboard is hidden before exitRoom closes the activities above the room.
            20022 -> {
                showToast(resources.getString(R.string.account_relogin))
                KeyboardUtils.hideKeyboard(activity)
                exitRoom()
            }

            // Only senders found among the room users produce the type 276 line.
            20026 -> {
                val pressUserIdx = data as Int
                val pressRoomUser = liveRoomViewModel.findRoomUserById(pressUserIdx) ?: return

                Chat(276).let { chat ->
                    chat.fromLevel = pressRoomUser.level
                    chat.fromUserIdx = pressRoomUser.idx
                    chat.fromUserName = pressRoomUser.nickname
                    chat.content = resources.getString(R.string.love_press)
                    chat.fromGrandLevel = pressRoomUser.grandLevel
                    addChatAndNotify(chat)
                }
            }

            // Updates the room user's grandLevel. When the user is the current user, the profile's
            // grade, current and next experience are updated too. Unknown users are ignored.
            20047 -> {
                val experienceInfo = data as ExperienceInfo
                val experienceRoomUser = liveRoomViewModel.findRoomUserById(experienceInfo.userIdx)
                if (experienceRoomUser != null) {
                    experienceRoomUser.grandLevel = experienceInfo.gradeLevel
                    if (user.idx == experienceRoomUser.idx) {
                        user.gradeLevel = experienceInfo.gradeLevel
                        user.curExp = experienceInfo.curExp
                        user.nextExp = experienceInfo.nextExp
                    }
                }
            }

            // Acts only when first is the current user. It then adds a line from the second user
            // to the current user saying they shared, and both must be present in the room list.
            20052 -> {
                val shareParam = data as Parameter
                val fromIdxShare = shareParam.first as Int
                val userIdxShare = shareParam.second as Int
                if (fromIdxShare == User.get().idx) {
                    val anchorRoom = liveRoomViewModel.findRoomUserById(fromIdxShare)
                    val userRoom = liveRoomViewModel.findRoomUserById(userIdxShare)
                    if (anchorRoom == null || userRoom == null) return

                    Chat().let { chat ->
                        chat.fromUserIdx = userIdxShare
                        chat.fromUserName = userRoom.nickname
                        chat.fromLevel = userRoom.level
                        chat.fromGrandLevel = userRoom.grandLevel
                        chat.toUserIdx = fromIdxShare
                        chat.content = getString(R.string.live_share_you)
                        addChatAndNotify(chat)
                    }
                }
            }

            // The issuer gets a toast. For the target, op 1 sets led 60; any other op sets led 50
            // only if the target is still in the room list, and the toast is shown either way.
            20065 -> {
                val operate = data as OperateViceOwner
                val currentIdx = User.get().idx
                if (currentIdx == operate.getnFromUserIDx()) {
                    ToastUtil.showResId(R.string.vice_owner_made)
                } else if (currentIdx == operate.getnToUserIDx()) {
                    if (operate.getnOp() == 1) {
                        User.get().led = 60
                        ToastUtil.showResId(R.string.become_room_controll)
                    } else {
                        if (liveRoomViewModel.findRoomUserById(operate.getnToUserIDx()) != null) {
                            User.get().led = 50
                        }
                        ToastUtil.showResId(R.string.away_room_controll)
                    }
                }
            }

            // Invites are ignored unless broadcasting or while a PkInviteDialog is already
            // showing. The end-live confirmation is closed first, and the invite is stored for
            // isPkGift. A null fragment manager stops the dialog after the invite is stored.
            20600, 20629 -> {
                if (!liveRoomViewModel.isLive) return
                DialogUtils.dismissDialogs(endLiveDialog)
                val tag = PkInviteDialog::class.java.simpleName
                val manager = activity?.supportFragmentManager
                if (manager?.findFragmentByTag(tag) != null) return
                val invite = data as PkInvite
                pkInvite = invite
                val inviteFragment = PkInviteDialog.newInstance(invite)
                if (manager == null) return
                inviteFragment.show(manager, PkInviteDialog::class.java.simpleName)
            }

            // Needs a stream fragment and always refreshes the key. Only when both the push URL
            // and the key are non-empty is the stream put in background and removed, the line
            // changed, the PK fragment shown and code 20624 sent; otherwise the stream fragment
            // stays in place.
            20602 -> {
                val stream = streamFragment ?: return
                refreshSessionKey()
                if (!TextUtils.isEmpty(liveUrl) && !TextUtils.isEmpty(sessionKey)) {
                    RTMPDeliver.pushUrl = liveUrl
                    stream.setInBackground(true)
                    activity?.supportFragmentManager?.beginTransaction()?.remove(stream)?.commitAllowingStateLoss()
                    streamFragment = null
                    BaseSocket.getInstance().changeLiveLine(User.get().liveId, sessionKey!!.toByteArray())
                    showPkLive(data)
                    roomFragment?.dispatchMessage(20624, null)
                }
            }

            // resetPk 1 is forwarded to the overlay. The major user gets a toast and, if it was
            // the PK sender, the flag is cleared and a RandomPkJoin event is posted before
            // returning. The minor user's open invite dialog is closed.
            20608 -> {
                val timeOut = data as PkTimeOut
                if (timeOut.resetPk == 1) {
                    roomFragment?.dispatchMessage(20608, data)
                }
                if (timeOut.getnMajorUserIdx() == User.get().idx) {
                    ToastUtil.showResId(R.string.pk_time_out)
                    if (AppHolder.getInstance().isPkSender) {
                        AppHolder.getInstance().setPkSender(false)
                        EventBus.getDefault().post(RandomPkJoin())
                    }
                    return
                }
                if (timeOut.getnMinorUserIdx() == User.get().idx) {
                    val tag = PkInviteDialog::class.java.simpleName
                    val inviteFragment = activity?.supportFragmentManager?.findFragmentByTag(tag) as? PkInviteDialog
                    if (inviteFragment != null && inviteFragment.isAdded && inviteFragment.isShowing()) {
                        inviteFragment.dismissAllowingStateLoss()
                    }
                }
            }

            // Stores the accepted invite and its order id, which onEndPk uses to filter end
            // messages.
            20613 -> {
                val invite = data as PkInvite
                pkInvite = invite
                pkOrderId = invite.orderId
                roomFragment?.dispatchMessage(msgInt, data)
            }

            20618 -> {
                onEndPk(msgInt, data as EndPk)
            }

            // A type 274 crit line is added only when AppHolder reports a crit; the message itself
            // is always forwarded.
            20638 -> {
                if (AppHolder.getInstance().isPkCrit()) {
                    val chat = Chat()
                    chat.content = getString(R.string.start_pk_crit)
                    chat.type = 274
                    addChatAndNotify(chat)
                }
                roomFragment?.dispatchMessage(msgInt, data)
            }

            // The sender, the receiver and the anchor must all be known, or the gift is dropped.
            // The display fields are filled in and the gift is marked as a package gift. While
            // checkLogin is set, only gifts involving a PK party or the current user are
            // forwarded.
            20700 -> {
                val gift = data as Gift
                val fromUser = liveRoomViewModel.findRoomUserById(gift.fromUserIdx)
                val toUser = liveRoomViewModel.findRoomUserById(gift.toUserIdx)
                val anchor = liveRoomViewModel.anchor

                if (fromUser == null || toUser == null || anchor == null) return

                gift.fromName = fromUser.nickname
                gift.fromLevel = fromUser.level
                gift.fromGrandLevel = fromUser.grandLevel
                gift.headUrl = fromUser.photo
                gift.toName = toUser.nickname
                gift.setPackageGift(true)

                if (!AppHolder.getInstance().checkLogin || isPkGift(gift)) {
                    roomFragment?.dispatchMessage(msgInt, gift)
                }
            }

            20910 -> {
                onEmojiReceived(data as Emoji)
            }

            // Platform 1 looks the gift up in the catalog, and showAlways follows isGlobalGift.
            // Other platforms get a nameless placeholder whose cartoon is pUrl, the incoming icons
            // are replaced by pUrl, and showAlways stays true. Unknown catalog ids are dropped.
            // SVGA gifts with a cartoon play through the activity; everything else goes to the
            // overlay.
            20951 -> {
                val gift = data as Gift
                var showAlways = true
                val giftInfo: Gift?
                if (1 == gift.getnFromPlat()) {
                    giftInfo = GiftManager.getInstance(context).getGiftById(gift.giftId)
                    showAlways = GiftManager.getInstance(context).isGlobalGift(gift.giftId)
                } else {
                    val customGift = Gift()
                    customGift.name = ""
                    customGift.giftCartoon = gift.getpUrl()
                    gift.icon = gift.getpUrl()
                    gift.hotIcon = gift.getpUrl()
                    giftInfo = customGift
                }
                if (giftInfo == null) return

                val fromUser = liveRoomViewModel.findRoomUserById(gift.fromUserIdx)
                val toUser = liveRoomViewModel.findRoomUserById(gift.toUserIdx)
                val anchor = liveRoomViewModel.anchor
                if (fromUser == null || toUser == null || anchor == null) return

                if (!AppHolder.getInstance().checkLogin || isPkGift(gift) || showAlways) {
                    gift.name = giftInfo.name
                    gift.unit = giftInfo.unit
                    gift.fromName = fromUser.nickname
                    gift.fromLevel = fromUser.level
                    gift.fromGrandLevel = fromUser.grandLevel
                    gift.headUrl = fromUser.photo
                    gift.toName = toUser.nickname
                    if (gift.isSvgaGift && CommonUtils.isNotEmpty(giftInfo.giftCartoon)) {
                        gift.giftCartoon = giftInfo.giftCartoon
                        (activity as BaseRoomActivity).showGiftEffect(gift)
                    } else {
                        roomFragment?.dispatchMessage(msgInt, gift)
                    }
                }
            }

            // Only the watched anchor's lock counts. The shown amount is count times the unit
            // price: 3 of a 100-price gift shows "300". The dialog cannot be cancelled. OK sends
            // the gift, first asking again when the payload is a RoomPriceResNotice, and cancel
            // exits. It is kept in alertDialog so that 262145 can close it.
            40007, 262146 -> {
                val roomPriceRes = data as RoomPriceRes
                if (roomPriceRes.idx != liveRoomViewModel.watchAnchorId) return

                val giftById = GiftManager.getInstance(requireContext()).getGiftById(roomPriceRes.giftId) ?: return
                val lockRoom = roomPriceRes

                alertDialog = CustomAlertDialog.CustomAlertBuilder(requireContext())
                    .setCancelable(false)
                    .setTitle(R.string.enter_room_need_send_gift)
                    .setIconUrl(giftById.icon)
                    .setMessage((lockRoom.count * giftById.price).toString())
                    .setLockRoom(true)
                    .setAutoDismiss(false, false)
                    .setOkButton(R.string.add_time) { _, _ ->
                        if (data is RoomPriceResNotice) {
                            CustomAlertDialog.CustomAlertBuilder(requireContext())
                                .setTitle(data.notice)
                                .setCancelButton(R.string.cancel) { _, _ -> exitRoom() }
                                .setOkButton(R.string.ok) { _, _ ->
                                    sendGiftRequest(lockRoom, giftById)
                                }.show(childFragmentManager)
                        } else {
                            sendGiftRequest(lockRoom, giftById)
                        }
                    }
                    .setCancelButton(R.string.cancel) { _, _ -> exitRoom() }
                    .build()
                alertDialog?.showDialog(childFragmentManager)
            }

            // The only branch that checks the payload type; any other type is ignored.
            40013 -> {
                if (data !is LiveChange) return
                onLiveChange(data)
            }

            // An empty branch, so 40016 is consumed instead of being forwarded.
            40016 -> {
            }

            40018 -> {
                inviteUpPhone(data as RoomUser)
            }

            // Stores the lock end time and the lock record, then tells the overlay with code 36.
            262150 -> {
                val res = data as RoomPriceRes
                liveRoomViewModel.setLockRoomTime(res.endTime)
                liveRoomViewModel.setLockRoom(res)
                dispatchMessage(36, null)
            }

            // The user gets a toast when someone else ends their up-mic. Ordinary users drop the
            // leaving anchor; led 50, 60 or 100, or level 130, keep it offline with audio off, the
            // same rule as 20004. A leaving public anchor is cleared. If the leaver is the watched
            // anchor, the end screen opens and any pending exit is cancelled.
            20015 -> {
                val leaveInfo = data as LeaveInfo
                val leaveIdx = leaveInfo.anchorId

                if (leaveIdx == user.idx && leaveIdx != leaveInfo.fromIdx) {
                    showToast(getString(R.string.live_end_by_room_owner))
                }

                liveRoomViewModel.findAnchorById(leaveIdx)?.let {
                    val led = user.led
                    if (led != 50 && led != 60 && led != 100 && user.level != 130) {
                        liveRoomViewModel.removeAnchor(it)
                    } else {
                        it.online = 0
                        it.setAudioOn(false)
                        liveRoomViewModel.sortAnchorList()
                    }
                    roomFragment?.dispatchMessage(4, null)
                }

                val publicAnchor = liveRoomViewModel.publicAnchor
                if (publicAnchor != null && publicAnchor.idx == leaveIdx) {
                    publicAnchor.isPublicMic = false
                    liveRoomViewModel.publicAnchor = null
                    liveRoomViewModel.sortAnchorList()
                    roomFragment?.showAnchorPreview(null)
                }

                if (leaveIdx == liveRoomViewModel.watchAnchorId) {
                    showEndFragment(leaveInfo)
                    handler.removeCallbacks(exitRunnable)
                }

                dismissReportPopup()
            }

            // Clears the kick record for this anchor. A broadcaster who is not a live manager
            // announces itself again: publicFlag is 1 when the public anchor has online above 0.
            // If a room gift is set, message 40004 carries the key (limited to 32) and gift
            // fields; otherwise a plain up-mic invite is sent.
            20016 -> {
                AppHolder.getInstance().removeKickedOutInfo(liveRoomViewModel.anchor.userIdx)

                if (!liveRoomViewModel.anchor.isLiveManager && liveRoomViewModel.isLive) {
                    val publicAnchor = liveRoomViewModel.publicAnchor
                    val publicFlag = if (publicAnchor != null && publicAnchor.online > 0) 1 else 0

                    if (publicFlag != 0) showToast(getString(R.string.live_public_online))

                    val roomGift = liveRoomViewModel.getRoomGift()
                    val gift = roomGift?.gift

                    if (roomGift != null && gift != null) {
                        BaseSocket.getInstance().sendMsg(
                            40004, user.idx, user.idx, publicFlag, 1,
                            LengthLimitedString(sessionKey, 32), user.liveId, user.idx, user.idx, gift.giftId, gift.count, gift.giftType,
                            0, 0, LengthLimitedString(gift.icon, 256), LengthLimitedString(roomGift.headUrl, 128), roomGift.time
                        )
                    } else {
                        BaseSocket.getInstance().inviteUpPhone(
                            user.idx, publicFlag, user.liveId, sessionKey!!.toByteArray()
                        )
                    }
                }

                val userList = data as List<RoomUser>
                liveRoomViewModel.addAnchor(userList)
                var liveAnchor: RoomUser? = null

                // The loop takes any entry flagged as public and finds the watched anchor only if
                // it is online.
                for (mpv in userList) {
                    if (mpv.isPublicMic) {
                        liveRoomViewModel.publicAnchor = mpv
                    }
                    if (mpv.idx == liveRoomViewModel.watchAnchorId && mpv.online != 0) {
                        liveAnchor = mpv
                    }
                }

                liveRoomViewModel.sortAnchorList()

                // A viewer whose anchor is not online moves to the first online anchor. If there
                // is none, the end screen opens; if the move works and an anchor was watched
                // before, an anchor_left toast follows. These paths return before code 40 is sent.
                if (!liveRoomViewModel.anchor.isLiveManager) {
                    if (!liveRoomViewModel.isLive) {
                        if (liveAnchor == null) {
                            val autoEnterId = liveRoomViewModel.watchAnchorId
                            if (!autoEnterAnchor(liveRoomViewModel)) {
                                showEndFragment(null)
                            } else if (autoEnterId > 0) {
                                showToast(resources.getString(R.string.anchor_left))
                            }
                            return
                        }
                        // online 2 pauses the player. Password rooms send 40001, and the stream is
                        // replayed only for a non-empty URL that differs from the stored one.
                        if (liveAnchor.online == 2) {
                            playerFragment?.pauseForLeaving()
                        }
                        if (liveAnchor.isHasPwd) {
                            BaseSocket.getInstance().sendMsg(40001, liveAnchor.idx)
                        }
                        val liveUrl = liveAnchor.liveFlv
                        val oldUrl = liveRoomViewModel.anchor.flv
                        if (CommonUtils.isNotEmpty(liveUrl) && liveUrl != oldUrl) {
                            playAnchor(liveAnchor)
                        }
                        liveRoomViewModel.watchAnchorId = liveAnchor.idx
                        BaseSocket.getInstance().showEnterLiveRoom(-1, liveAnchor.idx)
                    }
                } else if (!liveRoomViewModel.isLive) {
                    // A live manager who is not broadcasting always moves to the first online
                    // anchor, whether or not the watched one is present.
                    autoEnterAnchor(liveRoomViewModel)
                }

                roomFragment?.dispatchMessage(40, null)
            }

            // Ignored while broadcasting, while an invite dialog is open, or when the invite is
            // for someone else. With the end screen up, it is declined at once with result 0.
            // Result 2 and result 1 choose the text, led 100 or 50 get the plain invite text, and
            // any other result shows nothing.
            20017 -> {
                if (liveRoomViewModel.isLive) return
                val inviteInfo = data as InviteInfo
                if (inviteDialog != null) return
                if (inviteInfo.toIdx != user.idx) return

                refreshSessionKey()
                val fromIdx = inviteInfo.fromIdx
                val inviteType = inviteInfo.inviteType
                val liveId = user.liveId

                if (isEndFragmentShown()) {
                    BaseSocket.getInstance().replyUpPhone(
                        fromIdx, inviteType, 0, liveId, sessionKey!!.toByteArray()
                    )
                    return
                }

                val fromUser = liveRoomViewModel.findRoomUserById(fromIdx) ?: return
                var message: String? = null
                val nickname = fromUser.nickname

                when {
                    inviteInfo.result == 2 -> message = getString(R.string.live_invite_with_room, nickname)
                    inviteInfo.result == 1 -> {
                        message = getString(R.string.live_invite_with_no_room, nickname)
                        val led = user.led
                        if (led == 100 || led == 50) {
                            message = getString(R.string.live_invite, nickname)
                        }
                    }
                }

                if (TextUtils.isEmpty(message)) return

                // Rapid clicks are ignored. Accepting needs real-name auth; without it the
                // real-name dialog opens and no InviteLiveInfo is kept. Both buttons otherwise
                // record the invite together with the session key as it stands at click time.
                val listener = DialogInterface.OnClickListener { _, i ->
                    if (ClickUtil.isRapidClick()) return@OnClickListener
                    inviteDialog = null
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        if (!User.get().realNameAuth.isRealNameAuth) {
                            activity?.supportFragmentManager?.let { RealNameDialog().showDialog(it) }
                            return@OnClickListener
                        }
                        liveRoomViewModel.setLiveType(2)
                        startLiveMode()
                    }
                    inviteLiveInfo = InviteLiveInfo(fromIdx, inviteType, liveId, sessionKey)
                }

                // The dialog is built only when a context is available, and the slide panel is
                // closed so it does not cover the dialog.
                var dialog: AlertDialog? = null
                val context = getContext()
                if (context != null) {
                    dialog = AlertDialog.Builder(context)
                        .setMessage(message)
                        .setCancelable(false)
                        .setNegativeButton(R.string.live_invite_ignore, listener)
                        .setPositiveButton(R.string.live_invite_accept, listener)
                        .create()
                }
                inviteDialog = dialog
                inviteDialog?.setCanceledOnTouchOutside(false)
                inviteDialog?.show()
                slideLayout?.closeSlide()
            }

            // second is the anchor idx. A known anchor is removed and the list is refreshed, with
            // a toast when it is the watched one.
            20029 -> {
                val param = data as Parameter
                val anchorIdx = param.second as Int
                val anchor = liveRoomViewModel.findAnchorById(anchorIdx)
                if (anchor != null) {
                    if (anchorIdx == liveRoomViewModel.watchAnchorId) {
                        ToastUtil.showResId(R.string.TT_live)
                    }
                    liveRoomViewModel.removeAnchor(anchor)
                    roomFragment?.dispatchMessage(4, null)
                }
            }

            // first is the anchor idx and second is the audio flag. The list is re-sorted because
            // audio state affects the sort.
            20030 -> {
                val param = data as Parameter
                val idx = param.first as Int
                val anchor = liveRoomViewModel.findAnchorById(idx)
                if (anchor != null) {
                    anchor.setAudioOn(param.second as Boolean)
                    liveRoomViewModel.sortAnchorList()
                    roomFragment?.dispatchMessage(4, null)
                }
            }

            // Acts only while a player exists and no end screen is up, and only for the watched
            // anchor: state 1 pauses, any other value resumes with loading shown.
            20031 -> {
                if (playerFragment != null && endFragment == null) {
                    val param = data as Parameter
                    val state = param.second as Int
                    if (param.first as Int == liveRoomViewModel.watchAnchorId) {
                        if (state == 1) {
                            playerFragment?.pauseForLeaving()
                        } else {
                            playerFragment?.showLoadingAndResume()
                        }
                    }
                }
            }

            // 20032 carries a Long cash count and 20033 an Int baby count. Code 8 refreshes the
            // display only for the watched anchor.
            20032, 20033 -> {
                val param = data as Parameter
                val idx = param.first as Int
                val anchor = liveRoomViewModel.findAnchorById(idx)
                if (anchor != null) {
                    if (msgInt == 20032) {
                        anchor.setCashCount(param.second as Long)
                    } else {
                        anchor.setBabyCount(param.second as Int)
                    }
                    if (idx == liveRoomViewModel.watchAnchorId) {
                        roomFragment?.dispatchMessage(8, anchor)
                    }
                }
            }

            // Dropped while the activity is switching rooms.
            40000, 40001, 40002 -> {
                if (mActivity.isSwitching) return
                roomFragment?.dispatchMessage(msgInt, data)
            }

            40003 -> {
                if (roomFragment != null && !mActivity.isSwitching) {
                    roomFragment?.dispatchMessage(msgInt, data)
                }
            }

            // Each of the four fan group messages changes the view model's list and then sends
            // code 35.
            41001 -> {
                liveRoomViewModel.initRoomUserFansGroupList(data as List<UserRoomFansGroupInfo>)
                dispatchMessage(35, null)
            }

            41002 -> {
                liveRoomViewModel.addRoomUserFansGroupList(data as List<UserRoomFansGroupInfo>)
                dispatchMessage(35, null)
            }

            41003 -> {
                liveRoomViewModel.roomUserFansGroupLevelChange(data as UserRoomFansGroupInfo)
                dispatchMessage(35, null)
            }

            41004 -> {
                liveRoomViewModel.roomUserJoinFansGroup(data as UserRoomFansGroupInfo)
                dispatchMessage(35, null)
            }

            // Locked-room play URL: the anchor and player are updated only for the watched anchor,
            // but the lock dialog is closed in every case.
            262145 -> {
                if (User.get().level != 130) {
                    EventTracker.trackEnterLockedRoom()
                }
                val anchorPlayUrl = data as RoomPlayUrlRes
                if (anchorPlayUrl.idx == liveRoomViewModel.watchAnchorId) {
                    liveRoomViewModel.anchor.flv = anchorPlayUrl.playUrl
                    playerFragment?.setAnchor(liveRoomViewModel.anchor)
                }
                alertDialog?.dismissAllowingStateLoss()
            }

            else -> {
                // Types with no branch above reach the overlay unchanged.
                roomFragment?.dispatchMessage(msgInt, data)
            }
        }
    }

    private fun ensureRoomFragment() {
        if (roomFragment == null) {
            roomFragment = LiveRoomFragment3().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Setting the field to null makes the next showRoomFragment build a fresh overlay.
     */
    open fun removeRoomFragment() {
        roomFragment?.let {
            removeFragment(it)
            roomFragment = null
        }
    }

    /**
     * Looks up the popup by its "reportPopupWindow" tag; the cast expects a MicControlDialog.
     */
    fun dismissReportPopup() {
        activity?.supportFragmentManager?.findFragmentByTag("reportPopupWindow")?.let {
            (it as MicControlDialog).dismissAllowingStateLoss()
        }
    }

    /**
     * Clears the live flag first, reports the stay, leaves over the socket, clears the entered
     * flag, releases the red packet view and the player, and then closes the activities above the
     * room. The fragments themselves are removed later by releaseRoom.
     */
    open fun exitRoom() {
        liveRoomViewModel.isLive = false
        reportRoomStay()
        BaseSocket.getInstance().exitRoom()
        AppHolder.getInstance().setRoomEntered(false)
        redPacketFragment?.releaseRainView()
        playerFragment?.releasePlayer()
        AppHolder.getInstance().closeActivitiesAboveRoom()
    }

    /**
     * Resets every PK and login flag in AppHolder, removes the player and overlay, zeroes the
     * stored enter time, clears the view model, detaches the anchor and resets RoomManager. The
     * handler is emptied last, so a pending exitRunnable is dropped.
     */
    protected open fun releaseRoom() {
        if (endFragment != null) {
            endFragment = null
        }

        AppHolder.getInstance().setPkOngoing(false)
        AppHolder.getInstance().isInPkRoom = false
        AppHolder.getInstance().setPkSender(false)
        AppHolder.getInstance().checkLogin = false
        AppHolder.getInstance().isPkCountdownEnded = true

        playerFragment?.let { removeFragment(it) }
        removeFragment(roomFragment)

        KvStore.putLong("enter_room_time", 0L)

        liveRoomViewModel.apply {
            isLive = false
            clearRoomData()
        }

        AppHolder.getInstance().setRoomEntered(false)
        AppHolder.getInstance().setAnchor(null)
        AppHolder.getInstance().setAnchorIdx(0)
        RoomManager.reset()

        handler.removeCallbacksAndMessages(null)
    }

    open fun isEndFragmentShown(): Boolean = endFragment != null

    /**
     * The duration is now minus the stored enter time: stored 1000 and now 61000 give 60000 ms,
     * passed as an Int. The report is skipped when the duration is not positive or there is no
     * anchor.
     */
    protected open fun reportRoomStay() {
        val start = KvStore.getLong("enter_room_time", 0L)
        val duration = System.currentTimeMillis() - start
        if (duration <= 0) return

        val anchor = liveRoomViewModel.anchor ?: return
        StatsReporter.reportLiveLongerStay(context, User.get().idx, anchor.roomId, anchor.userIdx, duration.toInt())
    }

    /**
     * Leaves the room first, then opens the support page built from ApiConfig.
     */
    override fun onClose() {
        exitRoom()
        AgreementUtil.openUrl(context, ApiConfig.wwwUrl("/kefu/index.html"), 0)
    }

    override fun onGiftRoomDismiss() {
        activity?.finish()
    }

    override fun onExit() {
        exitRoom()
    }

    override fun onConfirm() {
        exitRoom()
    }

    /**
     * Clears checkLogin and closes the punish dialog before the order check. With a PK fragment
     * present, the PK is cleaned up and the key refreshed. Only a non-empty URL and key remove the
     * PK fragment and restart the stream, so with an empty URL the PK fragment stays.
     */
    open fun onEndPk(type: Int, pk: EndPk?) {
        AppHolder.getInstance().checkLogin = false

        val pkPunishDialog = activity?.supportFragmentManager?.findFragmentByTag(PkPunishDialog::class.java.simpleName)
        if (pkPunishDialog is DialogFragment) {
            pkPunishDialog.dismissAllowingStateLoss()
        }

        // An order id of 0 accepts any end message, otherwise it must match
        if (pk != null && pkOrderId != 0L && pk.getnOrderId() != pkOrderId) return

        roomFragment?.dispatchMessage(type, pk)

        pkLiveFragment?.let {
            it.cleanupPk()
            refreshSessionKey()

            if (!TextUtils.isEmpty(liveUrl) && !TextUtils.isEmpty(sessionKey)) {
                RTMPDeliver.pushUrl = liveUrl

                activity?.supportFragmentManager?.beginTransaction()?.remove(it)?.commitAllowingStateLoss()
                pkLiveFragment = null
                startNewStream()
                roomFragment?.dispatchMessage(20624, null)
            }
        }
    }

    /**
     * Adds a fresh push fragment and changes the live line with the current key. After 3 seconds
     * on the main thread, bound to this lifecycle, it starts pushing to liveUrl and restarts
     * capture. The delay gives the newly added fragment time before startLive runs.
     */
    open fun startNewStream() {
        streamFragment = LiveStreamFragment()
        activity?.supportFragmentManager?.beginTransaction()
            ?.add(R.id.video_container, streamFragment!!, LiveStreamFragment::class.java.simpleName)
            ?.commitAllowingStateLoss()
        BaseSocket.getInstance().changeLiveLine(
            User.get().liveId,
            sessionKey!!.toByteArray()
        )
        Observable.timer(3, TimeUnit.SECONDS).lifeOnMain(this).subscribe {
            startLiveStream()
            streamFragment?.restartCapture()
        }
    }

    /**
     * The poster shows when there are ads and either no control info or a roomTime different from
     * today's day of month. roomTime 14 on the 15th shows it, while on the 14th it is skipped.
     * Only the day of month is compared.
     */
    protected open fun showPosterIfNeeded() {
        val status = AdManager.getInstance().posterControlInfo
        val allAds = AdManager.getInstance().adList
        val day = Calendar.getInstance()[Calendar.DAY_OF_MONTH]

        if ((status == null && allAds.size > 0) || (status != null && allAds.size > 0 && status.roomTime != day)) {
            val rbd = PosterDialog.newInstance(2, day)
            rbd.show(activity?.supportFragmentManager ?: return, PosterDialog::class.java.simpleName)
        }
    }

    /**
     * The share callback helper sees the result first, then a ShareDialog found by tag, and then
     * the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ShareCallbackHelper.onQqActivityResult(requestCode, resultCode, data)
        val shareDialog = activity?.supportFragmentManager?.findFragmentByTag(ShareDialog::class.java.simpleName)
        if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast assumes the host is a BaseRoomActivity and throws otherwise.
        mActivity = activity as BaseRoomActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mbinding = DataBindingUtil.inflate(inflater, R.layout.live_broadcast_fragment, container, false)
        return mbinding.root
    }

    /**
     * Runs after super.onDestroy, so all room state is reset on every destroy, including
     * configuration recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseRoom()
    }

    /**
     * Exits while the preview exists, that is before going live. The overlay always gets the close
     * flag, and an open bind panel also triggers an exit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(eventCloseRoom: EventCloseRoom) {
        if (previewFragment != null) {
            exitRoom()
        }

        roomFragment?.let {
            it.setFinishOnExit(eventCloseRoom.isClose)
            if (it.isBindPanelVisible) {
                exitRoom()
            }
        }
    }

    /**
     * commitNow applies the hide or show right away, while the picture-in-picture change is
     * happening.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)

        val transaction = activity?.supportFragmentManager?.beginTransaction()
        roomFragment?.let {
            if (isInPictureInPictureMode) {
                transaction?.hide(it)?.commitNow()
            } else {
                transaction?.show(it)?.commitNow()
            }
        }
    }

    /**
     * The permission request runs only on the first resume and only when broadcasting. Gifts
     * refresh on every resume, and a pending share result finishes the live setup.
     */
    override fun onResume() {
        super.onResume()

        if (!resumeHandled) {
            if (liveRoomViewModel.isLive) {
                requestPermissions()
            }
            resumeHandled = true
        }

        GiftManager.getInstance(context).refresh()

        if (pendingShareResult) {
            pendingShareResult = false
            resetLiveState()
        }
    }

    /**
     * Ignored unless the overlay is attached; action 1 hides the sticker and action 2 turns off
     * the sticker text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onStickerEvent(event: StickerEvent) {
        if (roomFragment?.isAdded == true) {
            val topFragment = roomFragment?.getTopFragment()

            when (event.type) {
                1 -> topFragment?.showSticker(false)
                2 -> topFragment?.setStickerText(false)
            }
        }
    }

    /**
     * The EventBus subscription starts here, before any fragment work. Broadcasters go through the
     * room check, while viewers get the player, the overlay and a possible poster.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus()

        RoomManager.getInstance().mode = 0

        if (liveRoomViewModel.isLive) {
            checkRoomAndStart()
        } else {
            showPlayerFragment(liveRoomViewModel.anchor)
            showRoomFragment()
            showPosterIfNeeded()
        }
    }

    /**
     * commitAllowingStateLoss lets this run after the activity has saved its state, for example
     * from socket callbacks.
     */
    open fun removeFragment(fragment: Fragment?) {
        if (fragment == null) return
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        transaction?.remove(fragment)?.commitAllowingStateLoss()
    }

    /**
     * Dialogs are closed, code 17 is sent and the player shows the stopped state on every call,
     * but the end fragment is built only once. In the user's own room it is EndLiveFragment;
     * otherwise it is WatchEndFragment with the platform defaulting to 1. Both use the
     * EndLiveFragment tag.
     */
    open fun showEndFragment(leaveInfo: LeaveInfo?) {
        DialogUtils.dismissAllDialogs(parentFragmentManager)
        DialogUtils.dismissDialogs(inviteDialog, endLiveDialog)
        roomFragment?.dispatchMessage(17, leaveInfo)
        playerFragment?.showStoppedState()

        if (endFragment != null) return

        liveRoomViewModel.isLive = false
        endFragment = if (liveRoomViewModel.watchAnchorId == User.get().idx) {
            EndLiveFragment.newInstance(liveRoomViewModel, leaveInfo)
        } else {
            val platform = liveRoomViewModel.findRoomUserById(liveRoomViewModel.watchAnchorId)?.platform ?: 1
            WatchEndFragment.newInstance(liveRoomViewModel.anchorList, liveRoomViewModel.watchAnchorId, platform)
        }
        endFragment?.setListener(this)

        activity?.supportFragmentManager?.beginTransaction()
            ?.add(R.id.main_container, endFragment!!, EndLiveFragment::class.java.simpleName)
            ?.commitAllowingStateLoss()
    }

    /**
     * While pushing, asks before ending the live; otherwise leaves the room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(exitRoom: EventExitRoom) {
        // A confirmation is needed only while live with isRoomEntered set. On OK, the mic is
        // released, streaming stops, and the room is left 1500 ms later through exitRunnable.
        if (liveRoomViewModel.isLive && AppHolder.getInstance().isRoomEntered) {
            // No dialog is built without an activity, and then show does nothing. The negative
            // button has no listener and only closes the dialog.
            endLiveDialog = activity?.let {
                AlertDialog.Builder(it)
                    .setMessage(getString(R.string.live_end_live))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        BaseSocket.getInstance().downPhone()
                        liveRoomViewModel.isLive = false
                        roomFragment?.getTopFragment()?.hideSticker()
                        streamFragment?.stopStreaming()
                        handler.postDelayed(exitRunnable, 1500)
                    }.create()
            }
            endLiveDialog?.show()
        } else {
            exitRoom()
        }
    }

    /**
     * The push URL replaces "%s" with the session key. rtmpUrl is then overwritten with the key
     * itself, so the line change posted 4000 ms later sends the key bytes with rtmpId. The stream
     * restarts at the new URL right away, with its own delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(changeCdnInfo: ChangeCdnInfo) {
        val pushUrl = changeCdnInfo.rtmpUrl.replace("%s", sessionKey!!, ignoreCase = false)
        changeCdnInfo.rtmpUrl = sessionKey
        handler.postDelayed({
            BaseSocket.getInstance().changeLiveLine(
                changeCdnInfo.rtmpId, changeCdnInfo.rtmpUrl.toByteArray()
            )
        }, 4000)
        streamFragment?.startLiveWithDelay(pushUrl)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(recvAlterRtmpInfo: RecvAlterRtmpInfo) {
        // Moves the push to the node named in the event.
        streamFragment?.startStreamTo(recvAlterRtmpInfo.pushNode)
    }

    /**
     * Runs on an EventBus background thread because it resolves the push host's addresses. For
     * device id d1 and addresses a and b, the report is "d1,1.0.8,a;b", since the trailing
     * semicolon is cut off. When no addresses come back, nothing is sent.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onEvent(anchorSendPushInfo: AnchorSendPushInfo) {
        val id = ApkUtils.deviceId(context)
        val ips = ApkUtils.hostIps(ApiConfig.pushHost) ?: return
        val sb = StringBuilder()
        for (ip in ips) {
            sb.append(ip)
            sb.append(";")
        }
        val logInfo = "$id,1.0.8,${sb.substring(0, sb.length - 1)}"
        BaseSocket.getInstance().sendRTMPInfo(anchorSendPushInfo.superIdx, logInfo.toByteArray())
    }

    /**
     * Shows the tourist login tip with the login type. Its click listener exits the room and logs
     * out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(bind: AccountBind?) {
        if (bind == null) return

        val loginTip = TouristLoginTipDialog()
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        val bundle = Bundle()
        bundle.putInt("loginType", bind.loginType)
        loginTip.arguments = bundle
        transaction?.add(loginTip, TouristLoginTipDialog::class.java.simpleName)
        transaction?.commit()
        loginTip.setClickListener {
            exitRoom()
            LoginController.attach(activity).logout()
        }
    }

    /**
     * With no thread mode, EventBus calls this on the posting thread. It acts only in layout mode
     * 6. On success it stops the top panel and sends 20052 with the anchor idx, the user idx and a
     * fan flag of 1 or 0, then reports the share. Failure or null clears the pending flag, so
     * onResume does not reset.
     */
    @Subscribe
    open fun onEvent(share: EventShare?) {
        if (LiveRoomFragment2.layoutMode != 6) return
        if (share != null && share.isSuccess) {
            roomFragment?.stopTopFragment()
            BaseSocket.getInstance().sendMsg(
                20052,
                liveRoomViewModel.watchAnchorId,
                User.get().idx,
                if (FansManager.getInstance().isFan(liveRoomViewModel.watchAnchorId)) 1 else 0
            )
            val anchor = liveRoomViewModel.anchor
            StatsReporter.reportShareRecord(
                activity, User.get().idx, anchor.roomId, anchor.userIdx,
                share.result, share.type.ordinal, -1
            )
            return
        }
        pendingShareResult = false
    }

    /**
     * 272 switches the camera: during a PK with a fragment, the RTC controller renders instead.
     * 273 mutes the local audio during a PK, or otherwise reports the audio state over the socket
     * while streaming. 274 mutes the stream, and 275 forwards the room effects flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(live: EventLive) {
        when (live.action) {
            272 -> {
                if (AppHolder.getInstance().isPkOngoing) {
                    val pkFragment = pkLiveFragment
                    if (pkFragment != null) {
                        pkFragment.rtcController?.renderFrame()
                        return
                    }
                }
                streamFragment?.switchCamera()
                isFrontCamera = !isFrontCamera
                streamFragment?.restartCapture()
            }

            273 -> {
                if (AppHolder.getInstance().isPkOngoing) {
                    val pkFragment = pkLiveFragment
                    if (pkFragment != null) {
                        pkFragment.muteLocalAudio(live.isSwitchLight)
                        return
                    }
                }
                if (streamFragment != null) {
                    BaseSocket.getInstance().changeAudioStatus(live.isSwitchLight)
                }
            }

            274 -> {
                streamFragment?.setMuted(live.isSwitchLight)
            }

            275 -> {
                roomFragment?.dispatchMessage(live.action, live.isShowRoomEffects)
            }
        }
    }

    /**
     * enable becomes positionEnabled and room becomes the room gift used by the 20016 re-announce.
     * Type 0 finishes the setup at once. Other types fetch share info and share first, and the
     * setup then finishes in onResume through pendingShareResult, or right away if the fetch
     * fails.
     */
    override fun onGiftRoomChanged(type: Int, enable: Boolean, room: GiftRoom?) {
        positionEnabled = enable
        liveRoomViewModel.roomGift = room

        if (type == 0) {
            resetLiveState()
        } else {
            ApiService.getShareInfo(liveRoomViewModel.anchor.roomId, User.get().idx, 1).life(this)
                .subscribe({ share ->
                    pendingShareResult = true
                    val userIdx = User.get().idx
                    // With link L, room 5, user 7 and server 3, the shared URL is
                    // L?Idx=5&UserIdx=7&shareuseridx=7&serverid=3.
                    val url = share.linkURL + "?Idx=" + liveRoomViewModel.anchor.roomId + "&UserIdx=" + userIdx +
                            "&shareuseridx=" + userIdx + "&serverid=" + liveRoomViewModel.anchor.serverId
                    ShareHelper.share(requireActivity(), type, share, url)
                }, { resetLiveState() })
        }
    }

    /**
     * The preview is always dismissed. The rest needs a stream fragment: the key and URL are
     * refreshed, the anchor is rewritten as the current user once the broadcast has started, and
     * the overlay is shown.
     */
    private fun resetLiveState() {
        previewFragment?.dismissAllowingStateLoss()
        previewFragment = null

        if (streamFragment != null) {
            refreshSessionKey()
            if (liveStarted) {
                User.get().let { user ->
                    liveRoomViewModel.watchAnchorId = user.idx
                    liveRoomViewModel.anchor.apply {
                        anchorName = user.nickname
                        bigPic = user.photo
                        smallPic = user.photo
                        userIdx = user.idx
                        AppHolder.getInstance().setAnchor(this)
                        AppHolder.getInstance().setAnchorIdx(userIdx)
                    }
                }
            }
            showRoomFragment()
        }
    }

    /**
     * Clears the public chat and requires real-name auth. In Kotlin && binds tighter than ||, so
     * the check passes for a brand outside the three listed with SDK 23 or higher, or for any
     * device with both microphone and camera. A pass sets live type 3 and starts live mode;
     * otherwise the settings dialog opens.
     */
    open fun checkLivePermission() {
        liveRoomViewModel.publicChatList.clear()

        if (!User.get().realNameAuth.isRealNameAuth) {
            activity?.supportFragmentManager?.let { RealNameDialog().showDialog(it) }
            return
        }

        val brand = Build.BRAND
        if ("vivo" != brand && "OPPO" != brand && "htc" != brand && Build.VERSION.SDK_INT >= 23 ||
            DeviceCheck.hasMicrophone() && DeviceCheck.hasCamera()) {
            liveRoomViewModel.setLiveType(3)
            startLiveMode()
            return
        }
        SettingsNavigator.showSettingsDialog(
            this,
            R.string.live_permission_explanation,
            R.string.setting,
            R.string.cancel,
            null
        )
    }

    /**
     * Always replaces the key. liveUrl changes only when the key is non-null and the user has a
     * URL template; for template "push/%s" and key "k1" it becomes "push/k1". In any other case
     * the previous liveUrl is kept.
     */
    private fun refreshSessionKey() {
        val loginUser = User.get()
        val key = SignUtil.sign("" + loginUser.idx + System.currentTimeMillis())
        sessionKey = key
        if (key != null && CommonUtils.isNotEmpty(loginUser.liveUrl)) {
            liveUrl = loginUser.liveUrl.replace("%s", key, ignoreCase = false)
        }
    }
}

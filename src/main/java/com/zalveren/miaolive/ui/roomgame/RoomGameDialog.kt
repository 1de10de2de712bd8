/*
 * A bottom web panel that runs the room's current game, read from the activity-shared
 * RoomViewModel. On create it builds the game URL with user, token and room parameters and sizes
 * the panel. Later changes to the running game reload the web view only when the game URL changes.
 * The dialog closes when the view model reports that the user has left the game. While the user is
 * still in the game, a dismissal only hides it. Every dismissal also asks the socket to update the
 * cash balance.
 */
package com.zalveren.miaolive.ui.roomgame

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.zalveren.miaolive.util.SignUtil
import com.zalveren.miaolive.model.RoomGame
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.ui.dialog.WebBottomDialog
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel
import com.zalveren.miaolive.util.DisplayUtil
import com.zalveren.miaolive.util.spToPixels
import rxhttp.wrapper.param.RxHttp

class RoomGameDialog : WebBottomDialog() {

    private val viewModel: RoomViewModel by activityViewModels()
    /**
     * Holds the base URL of the loaded game, so repeated emissions of the same game do not reload
     * the page.
     */
    private var currentUrl: String? = null


    /**
     * The result goes into the inherited url field instead of being returned, and callers read it
     * from there.
     */
    private fun loadGameUrl(game: RoomGame) {

        val user = User.get()
        val loginType = user.loginType
        val password = user.password

        // Login type 0 sends the encrypted password as token, other types send it as is
        val builder = RxHttp.get(game.url)
            .add("useridx", User.get().idx)
            .add("token", if (loginType == 0) SignUtil.encrypt(password) else password)
            .add("roomidx", viewModel.anchor?.roomId ?: viewModel.roomId)

        // Produces game.url with the three query parameters appended.
        url = builder.getUrl()

    }

    private fun onUserInGameChanged(inGame: Boolean) {
        if (!inGame) {
            dismiss()
        }
    }

    private fun onRoomRunningGameChanged(roomRunningGame: RoomGame?) {
        roomRunningGame?.let { roomGame ->
            if (currentUrl != roomGame.url) {
                currentUrl = roomGame.url
                loadGameUrl(roomGame)
                webView.loadUrl(url)
            }
        }
    }

    override fun onPanelDismiss() {
        super.onPanelDismiss()
        // With this cleared, a later instance dismisses itself in onCreate unless a new game has
        // been set first.
        viewModel.roomRunningGame = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webType = 4
        val roomGame = viewModel.roomRunningGame
        // Without a running game, there is nothing to show, so the dialog closes at once.
        if (roomGame == null) {
            dismiss()
        } else {
            currentUrl = roomGame.url
            loadGameUrl(roomGame)
            // The panel takes 80% of the screen height, passed through spToPixels.
            panelHeight = (DisplayUtil.getScreenHeight(activity) * 0.8).spToPixels()
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        // While the user is still in a game the dialog is only hidden, not dismissed
        if (viewModel.userIsInGame) {
            getDialog()?.hide()
        } else {
            super.onDismiss(dialog)
        }
        // This runs whether the dialog was hidden or really dismissed.
        BaseSocket.getInstance().updateCash4Charge()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.userIsInGameLiveData.observe(this, ::onUserInGameChanged)
        viewModel.roomRunningGameLiveData.observe(this, ::onRoomRunningGameChanged)

    }

    companion object {

        @JvmStatic
        fun newInstance(): RoomGameDialog = RoomGameDialog()

    }
}

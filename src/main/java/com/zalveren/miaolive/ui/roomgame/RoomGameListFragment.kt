/*
 * A dialog that lists the room's games in a three-column grid and opens the chosen one. Game lists
 * emitted by the view model's roomGamesObservable are added to the list that the adapter shares,
 * and then the whole grid is refreshed. Tapping a game that has a URL stores it as the running
 * game in the activity-shared view model. It then shows a RoomGameDialog, which reads that game in
 * its onCreate, and closes this list.
 */
package com.zalveren.miaolive.ui.roomgame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.malai.bfirelive.R
import com.rxjava.rxlife.lifeOnMain
import com.zalveren.miaolive.base.BaseBindingAdapter
import com.zalveren.miaolive.databinding.AbstractRoomGameBinding
import com.zalveren.miaolive.databinding.SimpleListBinding
import com.zalveren.miaolive.model.RoomGame
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel

class RoomGameListFragment : BaseDialogFragment() {

    private lateinit var binding: SimpleListBinding

    /**
     * The adapter holds this same list instance, so appending to it and notifying the adapter
     * refreshes the grid.
     */
    private val games = ArrayList<RoomGame>()
    private val viewModel: RoomViewModel by activityViewModels()

    /**
     * Created lazily, so at most one game dialog exists per list fragment.
     */
    private val dialogProvider: RoomGameDialog by lazy {
        RoomGameDialog.newInstance()
    }

    private fun onGameClicked(parent: ViewGroup?, view: View, item: RoomGame, position: Int) {
        val gameUrl = item.url
        // A game with a null or empty URL ignores the tap.
        if (!gameUrl.isNullOrEmpty()) {
            // This must come before showing the dialog, because RoomGameDialog dismisses itself
            // when no running game is set.
            viewModel.roomRunningGame = item
            // It is shown through the parent's fragment manager, so it does not belong to this
            // fragment, which closes right after.
            dialogProvider.showDialog(parentFragmentManager)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        showDefault()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.df_room_game_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        val adapter = GameListAdapter(games)
        adapter.setOnItemClickListener { parent, view, item, position ->
            onGameClicked(parent, view, item, position)
        }
        recyclerView.adapter = adapter

        // The subscription is tied to this fragment's lifecycle and delivered on the main thread,
        // and each emitted list is appended.
        viewModel.roomGamesObservable.lifeOnMain(this).subscribe { list ->
            games.addAll(list)
            adapter.notifyDataSetChanged()
        }

    }

    class GameListAdapter(gameList: List<RoomGame>) :
        BaseBindingAdapter<RoomGame, AbstractRoomGameBinding>(gameList, R.layout.item_room_game) {
        override fun bindItem(binding: AbstractRoomGameBinding, item: RoomGame, position: Int) {
            binding.setGame(item)
            // Applies the binding immediately, so a recycled cell shows the new game without
            // waiting for the next frame.
            binding.executePendingBindings()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): RoomGameListFragment = RoomGameListFragment()
    }
}

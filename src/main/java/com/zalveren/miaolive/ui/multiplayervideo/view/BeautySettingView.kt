/*
 * A bottom panel for one seat that holds the local camera preview, the beauty filter controls, a
 * video mode switch and a mute button. Beauty settings are read as JSON from KvStore during
 * construction, changed in place by the filter callbacks, and pushed to the BeautyTypeListener
 * after each change. showWithAnimation and hideWithAnimation slide the panel by animating its
 * bottom margin between -460dp and 0 over 200ms. Socket messages 30020 and 30029 carry the seat
 * position stored by bindUser, and user actions are reported to a VideoModelSelectListener.
 */
package com.zalveren.miaolive.ui.multiplayervideo.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.malai.bfirelive.R
import com.zalveren.miaolive.callback.BeautyFilterListener
import com.zalveren.miaolive.callback.BeautyTypeListener
import com.zalveren.miaolive.databinding.BeautyFilterBinding
import com.zalveren.miaolive.model.AnchorBeautyType
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.util.DisplayUtil
import com.zalveren.miaolive.util.JsonUtil
import com.zalveren.miaolive.util.KvStore
import com.zalveren.miaolive.util.dpToPixels

class BeautySettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, BeautyFilterListener {

    /**
     * Inflated and attached to this view in init, and every child view is reached through it.
     */
    private val binding: BeautyFilterBinding
    /**
     * Falls back to a new AnchorBeautyType when fromJson returns null, and the filter callbacks
     * mutate this same instance.
     */
    private var beautyType: AnchorBeautyType? = null
    /**
     * Sent as the second argument of every socket message here and overwritten by bindUser.
     */
    var position: Int = 0
    var roomUser: RoomUser? = null
    private var beautyInfoCallBack: BeautyTypeListener? = null
    private var videoModelListener: VideoModelSelectListener? = null
    /**
     * Starts true, so the switch starts checked and the preview container starts visible. Only the
     * switch listener changes it afterwards.
     */
    var viewType = true
        private set
    /**
     * True from the start of the show animation until the end of the hide animation.
     */
    private var visibleFlag: Boolean = false

    init {
        val view = DataBindingUtil.inflate<BeautyFilterBinding>(LayoutInflater.from(context),
            R.layout.fragment_filter_setting, this, true)
        binding = view
        initBeautySettings()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.valueText.setOnClickListener {
            // Sends 30020 with 0 while audio is on and 1 while it is off, and sends nothing when
            // roomUser or isAudioOn is null.
            roomUser?.isAudioOn?.let { b ->
                when (b) {
                    true -> BaseSocket.getInstance().sendMsg(30020, position, 0)
                    false -> BaseSocket.getInstance().sendMsg(30020, position, 1)
                }
            }
        }
    }

    private fun initBeautySettings() {
        val param = KvStore.accessor.getString("beauty_params", "")
        beautyType = JsonUtil.fromJson(param,
            AnchorBeautyType::class.java) ?: AnchorBeautyType()
        // No callback can be set yet during construction, so a listener added later sees values
        // only on the next change.
        notifyBeautyInfo()
        binding.beautyFilterView.setSenceBeautyCallBack(this)
        binding.beautyFilterView.initData()
        binding.hintText.setOnClickListener(this)
        // The initial state is applied before the listener is attached, so it sends no 30029
        // message.
        binding.enableSwitch.isChecked = viewType
        setVideoModelView(viewType)
        binding.enableSwitch.setOnCheckedChangeListener { _, isChecked ->
            videoModelListener?.onModeChanged(isChecked)
            viewType = isChecked
            setVideoModel(isChecked)
        }
    }

    private fun notifyBeautyInfo() {
        beautyInfoCallBack?.onBeautyTypeChanged(beautyType)
    }

    private fun bindUser(position: Int, user: RoomUser?) {
        this.position = position
        this.roomUser = user
        user?.let {
            // The local user, or any user with a positive idx, gets down_mic, and others get
            // up_mic. The mute button is shown only for idx > 0.
            if (it.idx == User.get().idx || it.idx > 0) {
                binding.hintText.text =
                    resources.getString(R.string.down_mic)
            } else {
                binding.hintText.text =
                    resources.getString(R.string.up_mic)
            }
            if (it.idx <= 0) {
                binding.valueText.setVisibility(View.GONE)
            } else {
                binding.valueText.setVisibility(View.VISIBLE)
            }
        }
        // Always the local user's photo, whatever user was bound.
        binding.ivHead.setImage(User.get().photo)
    }

    fun hideWithAnimation() {
        // Slides the panel down by moving its bottom margin from 0 to -460dp. It becomes GONE only
        // once the animation ends.
        val anim = ValueAnimator.ofInt(0, -DisplayUtil.dp2px(460F))
        anim.setDuration(200)
        anim.addUpdateListener { animation ->
            setBottomMargin(animation.animatedValue as Int)
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                visibleFlag = false
            }
        })
        anim.start()
    }

    private fun setBottomMargin(marginBottom: Int) {
        // The parent must supply MarginLayoutParams or this cast throws. Reassigning the params
        // triggers a new layout on each frame.
        val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = marginBottom
        setLayoutParams(layoutParams)
    }

    private fun setVideoModel(vodieModel: Boolean) {
        setVideoModelView(vodieModel)
        roomUser?.let {
            // Sent only for idx > 0, with 1 for video mode and 0 otherwise.
            if (it.idx > 0) {
                BaseSocket.getInstance().sendMsg(30029, position,
                    if (vodieModel) 1 else 0)
            }
        }
    }

    override fun onFilterChosen(filterName: String?, filterMode: String?) {
        beautyType?.filterMode = filterMode
        beautyType?.filterName = filterName
        notifyBeautyInfo()
    }

    override fun onFilterValueChanged(key: Int, value: Float) {
        // Nothing is stored when beautyArray is null, but listeners are still notified.
        beautyType?.beautyArray?.put(key, value)
        notifyBeautyInfo()
    }

    fun removeSurfaceView() {
        binding.surfaceviewContainer.run {
            if (childCount > 0) {
                removeAllViews()
            }
        }
    }

    fun showWithAnimation(position: Int, user: RoomUser?) {
        bindUser(position, user)
        // The reverse of the hide slide. The panel turns VISIBLE at the start so it slides into
        // view.
        val anim = ValueAnimator.ofInt(-DisplayUtil.dp2px(460F), 0)
        anim.setDuration(200)
        anim.addUpdateListener { animation -> setBottomMargin(animation.animatedValue as Int) }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                visibility = View.VISIBLE
                visibleFlag = true
            }
        })
        anim.start()
    }

    override fun onClick(v: View?) {
        // Reports the current viewType and bound user, then hides the panel, which also happens
        // when roomUser is null.
        if (v?.id == R.id.tv_up) {
            roomUser?.let {
                videoModelListener?.onMicToggled(viewType, it)
            }
            this.hideWithAnimation()
        }
    }

    fun attachSurfaceView(position: Int, user: RoomUser, localView: GLSurfaceView,
        wh: Array<Int>?) {
        binding.surfaceviewContainer.run {
            if (childCount > 0) {
                removeAllViews()
            }
            // A 0x0 size constrained to all four parent edges fills the container unless wh sets a
            // size below.
            val params = ConstraintLayout.LayoutParams(0, 0).apply {
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            // The shorter side is fixed at 230dp, the other follows the aspect ratio
            wh?.let {
                // wh is read as [height, width], and a null array or equal values leave the view
                // filling the container. For [1280, 720] at density 3 the width becomes 690px and
                // the height 690 × 1.78 ≈ 1226px.
                if (it[0] != it[1]) {
                    val h = it[0].toFloat()
                    val w = it[1].toFloat()
                    if (h > w) {
                        params.width = 230.dpToPixels()
                        params.height = (params.width * (h / w)).toInt()
                    } else {
                        params.height = 230.dpToPixels()
                        params.width = (params.height * (w / h)).toInt()
                    }
                }
            }
            localView.layoutParams = params
            addView(localView)
            // Places this surface above other surfaces in the window, but still under the window's
            // normal views.
            localView.setZOrderMediaOverlay(true)
            // Attaching also binds the user and slides the panel in.
            showWithAnimation(position, user)
        }
    }

    fun getSurfaceCount(): Int {
        return binding.surfaceviewContainer.childCount
    }

    fun setBeautyInfoCallBack(callBack: BeautyTypeListener) {
        beautyInfoCallBack = callBack
    }

    override fun setFilterStrength(value: Float) {
        beautyType?.filterValue = value
        notifyBeautyInfo()
    }

    /**
     * True shows mute_voice on the orange background, and false shows close_mute on the grey one.
     */
    fun setStatue(flag: Boolean) {
        if (flag) {
            binding.valueText.text = resources.getString(R.string.mute_voice)
            binding.valueText.background =
                resources.getDrawable(R.drawable.shape_bg_ff6341_20)
        } else {
            binding.valueText.text = resources.getString(R.string.close_mute)
            binding.valueText.background =
                resources.getDrawable(R.drawable.shape_color_bababa_radius_20)
        }
    }

    fun setVideoModelView(bVideoModel: Boolean) {
        // The head image stays visible in both modes, and only the preview container is toggled.
        if (bVideoModel) {
            binding.surfaceviewContainer.setVisibility(View.VISIBLE)
            binding.ivHead.setVisibility(View.VISIBLE)
        } else {
            binding.surfaceviewContainer.setVisibility(View.GONE)
            binding.ivHead.setVisibility(View.VISIBLE)
        }
    }

    fun setVodieModelSelectListerner(listerner: VideoModelSelectListener) {
        this.videoModelListener = listerner
    }

    /**
     * onModeChanged comes from the switch, and onMicToggled comes from onClick with the current
     * viewType.
     */
    interface VideoModelSelectListener {
        fun onModeChanged(videoModel: Boolean)
        fun onMicToggled(onOrOff: Boolean, roomUser: RoomUser)
    }
}

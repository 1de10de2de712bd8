/*
 * Renders one barrage chat bubble: avatar, name, grade level and message text. The text is styled
 * differently for an upgrade notice, a server-wide message, or a message addressed to the current
 * user. `bind` fills the children found in `onFinishInflate` and stores the barrage.
 * `getContentWidth` then measures the bound text to report how wide the bubble is drawn. Taps on
 * the avatar are throttled and pass the bound barrage to the listener.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.ClickUtil;

public class BarrageChatLayout extends RelativeLayout implements ContentWidthProvider {
    private CircleImageView avatar; //头像
    private TextView contentView; //聊天内容
    private TextView nameView;
    private GradeLevelView levelView;
    private ImageView handIcon;
    private Barrage barrage;
    private BarrageLayout.BarrageClickListener barrageListener;


    public BarrageChatLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The barrage comes from the avatar's tag set in `bind`, not from the field. An avatar that
     * was never bound does nothing.
     */
    private void onItemClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Barrage object = (Barrage) view.getTag(R.id.view_object);
        if (object == null) {
            return;
        }
        if (barrageListener != null) {
            barrageListener.onBarrageClick(object);
        }
    }

    /**
     * Every field is reset on each bind: the hand icon, the name colour, the avatar border and the
     * text background. A reused view therefore keeps no style from an earlier barrage.
     */
    public void bind(Barrage barrage) {
        if (barrage == null) {
            return;
        }
        this.barrage = barrage;
        avatar.setTag(R.id.view_object, barrage);
        handIcon.setVisibility(GONE);
        levelView.setLevel(barrage.getFromLevel(), barrage.getFromGrandLevel());
        nameView.setText(barrage.getFromName());
        nameView.setTextColor(Color.parseColor("#fcc373"));
        String fromHead = barrage.getFromHead();
        if (CommonUtils.isNotEmpty(fromHead)) {
            avatar.setImage(fromHead);
        }

        // 边框颜色默认为白色
        avatar.setBorderWidth(DisplayUtil.dpToPx(1));
        avatar.setBorderColor(Color.WHITE);

        TextView tv = contentView;
        tv.setBackgroundResource(R.drawable.bg_translucent);
        String chatContent = barrage.getContent();
        // 升级信息
        if (barrage.getType() == 5) {
            // Only levels that are multiples of ten below 100 get the upgrade styling and
            // generated text. For example, level 30 qualifies, but 35 and 100 do not. Other type-5
            // barrages keep their original content and plain background.
            if (barrage.getFromGrandLevel() % 10 == 0 && barrage.getFromGrandLevel() < 100) {
                avatar.setBorderColor(Color.parseColor("#b357f2"));
                tv.setBackgroundResource(R.drawable.room_upgrade_bg);
                chatContent = getContext().getString(R.string.barrage_up_grade, barrage.getFromGrandLevel());
            }
        }
        // 全服消息
        else {
            if (barrage.isFullServer()) {
                nameView.setTextColor(Color.parseColor("#ff7373"));
                tv.setBackgroundResource(R.drawable.all_room_chat_bg);
                handIcon.setVisibility(VISIBLE);
            } else {
                // For a message sent to the current user, "@theirNickname" is replaced with "@"
                // plus the localized word for "you". Every occurrence in the content is replaced.
                if (barrage.getToIdx() == User.get().getIdx()) {
                    // 把昵称改为自己
                    String substring = chatContent.replace("@" + User.get().getNickname(), "@" + getContext().getString(R.string.you));
                    tv.setBackgroundResource(R.drawable.barrage_chat_to_me_bg);
                    chatContent = substring;
                } else {
                    tv.setBackgroundResource(R.drawable.bg_translucent);
                }
            }
        }

        tv.setText(chatContent);
    }

    @Override
    public float getContentWidth() {
        // Reports the bubble's width to the `ContentWidthProvider` caller. It must run after
        // `bind`, because it measures whatever text the children currently hold.
        TextView tv = contentView;
        int avatarWidth = DisplayUtil.dpToPx(55);
        Rect rect = new Rect();
        Paint paint1 = nameView.getPaint();
        paint1.getTextBounds(nameView.getText().toString(), 0, nameView.getText().length(), rect);
        int nameW = rect.width();
        Paint paint = tv.getPaint();
        // The same Rect is reused, so from here on `rect` holds the chat text's bounds and no
        // longer the name's.
        paint.getTextBounds(tv.getText().toString(), 0, tv.getText().length(), rect);
        int bubbleW = rect.width() + DisplayUtil.dpToPx(21);
        // A server-wide bubble whose text and name are both narrower than the background bitmap is
        // sized to that bitmap plus 21dp of padding. The avatar width is not added in this case.
        if (barrage != null && barrage.isFullServer()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.all_room_chat_bg);
            if (rect.width() < bitmap.getWidth() && nameW < bitmap.getWidth()) {
                return bitmap.getWidth() + DisplayUtil.dpToPx(21);
            }
        }

        // Example: with a name 80px wide, text 100px wide and 21dp equal to 63px, the bubble is
        // max(80, 163) = 163. Adding 55dp of avatar width gives the total.
        if (nameW > bubbleW) {
            bubbleW = nameW;
        }
        return avatarWidth + bubbleW;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatar = findViewById(R.id.sd_head);
        contentView = findViewById(R.id.tv_chat_content);
        nameView = findViewById(R.id.tv_name);
        levelView = findViewById(R.id.iv_level);
        handIcon = findViewById(R.id.iv_hand_fg);
        // Only the avatar is clickable. The barrage it reports is the one tagged on it by the
        // latest `bind`.
        avatar.setOnClickListener(this::onItemClick);
    }

    public void setOnBarrageListener(BarrageLayout.BarrageClickListener barrageListener) {
        this.barrageListener = barrageListener;
    }
}

/*
 * Renders chat messages in a list, choosing per row between a system notice, emoji-grade and
 * user-level chat lines, red-packet give and grab lines, and a plain notice. Chat lines are
 * assembled as an HTML string through a shared StringBuilder and then turned into styled text by
 * Html.fromHtml. During that parse an ImageGetter resolves each inline image tag from an image
 * path, a drawable id or a transparent spacer. The spacer's width comes from iconSize, which
 * bindChatView sets from the sender's badges just before parsing, so the two must run in that
 * order for the same row. Red-packet lines are coloured with spans at fixed offsets instead.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.MultiItemTypeAdapter;
import com.zalveren.miaolive.databinding.EmojiGradeBinding;
import com.zalveren.miaolive.databinding.SingleTextBinding;
import com.zalveren.miaolive.databinding.SingleTextBinding4;
import com.zalveren.miaolive.databinding.UserLevelBinding;
import com.zalveren.miaolive.databinding.ImageTextBaseBinding;
import com.zalveren.miaolive.manager.GiftManager;
import com.zalveren.miaolive.manager.GuardLevelManager;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.MbMessageInfo;
import com.zalveren.miaolive.model.RedPacketMessage;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.LoveLevelView;
import com.zalveren.miaolive.ui.voiceroom.view.EmojiWebpView;
import com.zalveren.miaolive.util.ApkUtils;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.BitmapCache;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.ImageUtils;
import com.zalveren.miaolive.util.VipIconResources;
import com.zalveren.miaolive.util.VisibilityBits;

import java.util.List;
import java.util.Random;

public class PublicMessageAdapter extends MultiItemTypeAdapter<Chat> {

    /**
     * Read once in the constructor from isRoomLive(). When true, message text is gold instead of
     * white and the love-press line uses its "for you" string. It does not change after
     * construction.
     */
    private final boolean isSpecialUser;
    /**
     * Scratch buffer shared by formatColoredText, imageTag and the gift branch. Each of them
     * clears it before writing and hands back a String copy, so a result must be taken before the
     * next of these calls overwrites the buffer.
     */
    private final StringBuilder htmlBuffer = new StringBuilder();

    private final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            Context context = PublicMessageAdapter.this.context;
            if (TextUtils.isEmpty(source)) return null;
            if (source.contains(".")) {
                int heightPixels = DisplayUtil.dpToPx(20);
                Bitmap bitmap = PublicMessageAdapter.this.bitmapCache.get(source);
                if (bitmap == null) {
                    bitmap = ImageUtils.loadBitmap(source, heightPixels, heightPixels);
                    PublicMessageAdapter.this.bitmapCache.put(source, bitmap);
                }
                if (bitmap == null) return null;
                drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawable.setBounds(0, 0, heightPixels, heightPixels);
            } else {
                // A numeric source is a drawable id shown at 60% of its intrinsic size, e.g. 50x30
                // px becomes 30x18; id 0 yields no image.
                int resId = Integer.parseInt(source);
                // 272 is a transparent placeholder that reserves room for the badge icons
                if (resId != 272) {
                    if (resId != 0) {
                        try {
                            drawable = ContextCompat.getDrawable(context, resId);
                            if (drawable != null) {
                                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                return drawable;
                            }
                        } catch (OutOfMemoryError e) {
                            // When memory runs out the image is skipped after requesting a
                            // collection; drawable is still null here if getDrawable threw.
                            System.gc();
                            return drawable;
                        }
                    }
                    return null;
                }
                drawable = new ColorDrawable(Color.TRANSPARENT);
                // Spacer width follows iconSize as set by the current bind, e.g. 52dp for a
                // rare-id sender; the height is fixed at 15dp.
                drawable.setBounds(0, 0, DisplayUtil.dpToPx(iconSize), DisplayUtil.dpToPx(15));
            }
            return drawable;
        }
    };

    private final Context context;

    private final BitmapCache bitmapCache;
    private final GiftManager giftManager;
    /**
     * Width in dp of the transparent spacer image. It is rewritten on every chat bind from the
     * sender's badges and read by imageGetter during the parse that follows.
     */
    private int iconSize = 40;
    /**
     * Text size in sp applied to chat lines; 0 means the layout's own size is kept.
     */
    private float textSize;

    public PublicMessageAdapter(FragmentActivity context, List<Chat> chats) {
        super(chats);
        addItemType(3, R.layout.item_chat_room_notice);
        addItemType(0, R.layout.item_chat_guard);
        addItemType(1, R.layout.item_message_vip);
        addItemType(2, R.layout.item_recycle_message);
        addItemType(4, R.layout.item_message_red_give);
        addItemType(5, R.layout.item_message_red_grab);
        this.context = context;
        giftManager = GiftManager.getInstance(context);
        isSpecialUser = AppHolder.getInstance().isRoomLive();
        bitmapCache = BitmapCache.getInstance();
    }

    private String colorText(String text, String color) {
        return formatColoredText(text, color, false, false);
    }

    /**
     * Wraps text in a font tag of the given colour, optionally adding a colon and two non-breaking
     * spaces. For example ("Ann", "#b9b9b9", true, true) gives a grey "Ann:" followed by two
     * spaces. The text is inserted as is, so callers escape it first where needed.
     */
    private String formatColoredText(String text, String color, boolean withColon, boolean withSpace) {
        htmlBuffer.delete(0, htmlBuffer.length());
        htmlBuffer.append("<font color =\"").append(color).append("\">").append(text);
        if (withColon) {
            htmlBuffer.append(":");
        }
        if (withSpace) {
            htmlBuffer.append("&nbsp;&nbsp;");
        }
        return htmlBuffer.append("</font>").toString();
    }

    private String escapeHtml(String text) {
        // Null passes through; otherwise HTML-special characters such as < and & become entities,
        // so user text cannot open tags in the parse.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    private String highlightText(String text, boolean isSpecial) {
        return colorText(text, isSpecial ? "#fdd443" : "#ffffff");
    }

    /**
     * The src is the argument's string form: a drawable id, the spacer id 272 or an image path,
     * all resolved later by imageGetter.
     */
    private String imageTag(Object source) {
        htmlBuffer.delete(0, htmlBuffer.length());
        return htmlBuffer.append("<img src = '").append(source).append("'/>").toString();
    }

    /**
     * Returns null when the chat carries no red packet, which leaves the TextView empty.
     */
    private SpannableStringBuilder buildRedPacketText(Chat chat) {
        RedPacketMessage redPacketMessage = chat.getRedPacketMessage();
        if (redPacketMessage == null) {
            return null;
        }

        SpannableStringBuilder sp;
        // Type 1 is the give line and anything else the grab line. Spans use fixed offsets matched
        // to the formatted resource text: for a 3-character sender name, 0–3 is gold, the next 8
        // characters white and the rest gold underlined. The formatted string must reach nameLen +
        // 8 characters, or setSpan throws.
        if (redPacketMessage.getMsgType() == 1) {
            String content = AppHolder.getInstance().getString(R.string.message_red_give, redPacketMessage.getFromName());
            sp = new SpannableStringBuilder(content);
            final int nameLen = redPacketMessage.getFromName().length();
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF6C")), 0, nameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            final ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
            sp.setSpan(foregroundColorSpan2, nameLen, nameLen + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF6C")) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                }
            }, nameLen + 8, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            // Grab-line offsets, e.g. sender 3 characters and winner 4: white 0–2, gold 2–6, white
            // 6–13, gold 13–18, white 18–21, and gold from 21 to the end.
            String content = AppHolder.getInstance().getString(R.string.message_red_grab, redPacketMessage.getFromName(), redPacketMessage.getWinName(), redPacketMessage.getCash());
            sp = new SpannableStringBuilder(content);
            final int nameLen = redPacketMessage.getFromName().length();
            final int winNamelen = redPacketMessage.getWinName().length();
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF6C")), 2, nameLen + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), nameLen + 3, nameLen + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF6C")), nameLen + 10, nameLen + winNamelen + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), nameLen + winNamelen + 11, nameLen + winNamelen + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF6C")), nameLen + winNamelen + 14, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sp;
    }

    /**
     * Fills one chat row. Type 274 builds a spanned system notice, while every other type builds
     * an HTML line with badge views and colours chosen by type and parses it with imageGetter.
     * Badge views that a binding lacks arrive as null and are skipped.
     */
    private void bindChatView(ViewDataBinding item, Chat chat, int position, TextView textView, GradeLevelView grade, ImageView iv0G, ImageView iv0P, ImageView iv0S, EmojiWebpView ivEmoji, LoveLevelView loveLevelView) {
        float density = this.context.getResources().getDisplayMetrics().density;
        String content = chat.getContent();
        int chatType = chat.getType();
        String linkHint = chat.getLinkHint();

        // The shadow blur is one dp and its offset a third of that, e.g. at density 3 a 3 px blur
        // offset by 1 px.
        float a = density / 3;

        textView.setShadowLayer(density, a, a, ContextCompat.getColor(context, R.color.black));
        // The size is overridden only once setTextSize has given a non-zero value.
        if (!(textSize == 0)) {
            textView.setTextSize(this.textSize);
        }

        // All badge and emoji views start hidden, so a row bound earlier to another message does
        // not keep its badges; the branches below show only those that apply.
        if (null != iv0G)
            iv0G.setVisibility(View.GONE);
        if (null != iv0P)
            iv0P.setVisibility(View.GONE);
        if (null != iv0S)
            iv0S.setVisibility(View.GONE);
        ivEmoji.setImageDrawable(null);
        ivEmoji.setVisibility(View.GONE);
        if (loveLevelView != null) {
            loveLevelView.setVisibility(View.GONE);
        }

        // System notice. Only the last row, and only where AppChannelUtils allows, takes its text
        // from the first entry of mbMessages. The click_see hint is appended and stored with the
        // URL on the chat when that entry has a URL. Without a usable entry it falls back to the
        // app name plus the default system text.
        if (chatType == 274) {
            if (position == items.size() - 1 && AppChannelUtils.isMainOrAllowed()) {
                if (CommonUtils.isListNotEmpty(AppHolder.getInstance().mbMessages)) {
                    MbMessageInfo messageInfo = AppHolder.getInstance().mbMessages.get(0);
                    if (messageInfo != null && !TextUtils.isEmpty(messageInfo.getMessContent())) {
                        content = messageInfo.getMessContent();
                        if (!TextUtils.isEmpty(messageInfo.getMessUrl())) {
                            linkHint = this.context.getString(R.string.click_see);
                            content = content + " " + linkHint;
                            chat.setLinkHint(linkHint);
                            chat.setLinkUrl(messageInfo.getMessUrl());
                        }
                    } else
                        content = ApkUtils.getAppName(context) + context.getString(R.string.default_system);
                } else
                    content = ApkUtils.getAppName(context) + context.getString(R.string.default_system);
            }

            item.getRoot().setBackgroundResource(R.drawable.bg_room_public_chat_system);
            grade.setVisibility(View.GONE);

            content = context.getString(R.string.system_message) + content;

            Spanned text = null;
            int linkIndex;

            // When the hint occurs in the text, everything before it is red and the hint blue and
            // underlined. For example, with the hint at index 10, 0–10 is red and 10 up to 10 plus
            // the hint's length is blue. Otherwise the whole text is coloured red through HTML.
            if (!TextUtils.isEmpty(linkHint) && (linkIndex = content.indexOf(linkHint)) != -1) {
                SpannableString ss = new SpannableString(content);

                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fd6a69")), 0, linkIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#09b6f5")) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                    }
                }, linkIndex, linkIndex + linkHint.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                text = ss;

            } else {
                text = Html.fromHtml(colorText(content, "#fd6a69"));
            }

            if (null != text) {
                textView.setText(text);
            }
        } else {
            // Emoji-grade rows use a 40dp spacer, or 52dp with the rare badge for a rare id, and
            // play the animated photo. This binding passes no potential or love views, so the
            // additions below never apply to it.
            if (item instanceof EmojiGradeBinding) {
                iconSize = 40;
                if (chat.isRareIdx()) {
                    iconSize = 52;
                    if (null != iv0S)
                        iv0S.setVisibility(View.VISIBLE);
                } else {
                    if (null != iv0S)
                        iv0S.setVisibility(View.GONE);
                }
                EmojiGradeBinding binding = (EmojiGradeBinding) item;
                binding.photo.setWebpAnim(R.drawable.chat_public_vip_style);
            } else if (GuardLevelManager.getInstance().containsUser(chat.getFromUserIdx())) {
                item.getRoot().setBackgroundResource(R.drawable.chat_public_guard_bg);
                item.getRoot().setPadding(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(2), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(4));
                if (null != iv0G)
                    iv0G.setVisibility(View.VISIBLE);
                iconSize = 51;
                if (chat.isRareIdx()) {
                    iconSize = 75;
                    if (null != iv0S)
                        iv0S.setVisibility(View.VISIBLE);
                }

                if (GuardLevelManager.getInstance().getGuardLevel(chat.getFromUserIdx()) != null) {

                    if (null != iv0G) {

                        // Levels 1, 2 and 30 pick the silver, gold and extreme medals; any other
                        // level leaves the medal image the view already had.
                        switch (GuardLevelManager.getInstance().getGuardLevel(chat.getFromUserIdx()).getGuardLevel()) {
                            case 1:
                                iv0G.setImageResource(R.drawable.silver_medal_small_icon);
                                break;
                            case 2:
                                iv0G.setImageResource(R.drawable.gold_medal_small_icon);
                                break;
                            case 30:
                                iv0G.setImageResource(R.drawable.extreme_medal_small_icon);
                                break;

                        }
                    }
                }
            } else {
                // Everyone else gets the plain background and no medal, with a 52dp spacer and
                // rare badge for a rare id and 40dp otherwise.
                if (chat.isRareIdx()) {
                    iconSize = 52;
                    if (null != iv0S)
                        iv0S.setVisibility(View.VISIBLE);
                    if (null != iv0G)
                        iv0G.setVisibility(View.GONE);
                    item.getRoot().setBackgroundResource(R.drawable.bg_room_public_chat);
                } else {
                    iconSize = 40;
                    if (null != iv0S)
                        iv0S.setVisibility(View.GONE);
                    if (null != iv0G)
                        iv0G.setVisibility(View.GONE);
                    item.getRoot().setBackgroundResource(R.drawable.bg_room_public_chat);
                }
            }

            // The potential badge shows only when potential is positive and star level is 0, and
            // it widens the spacer by 35dp.
            if (null != iv0P) {
                if (chat.getPotential() > 0 && chat.getStarLevel() == 0) {
                    iconSize += 35;
                    iv0P.setVisibility(View.VISIBLE);
                } else {
                    iv0P.setVisibility(View.GONE);
                }
            }

            // The love badge adds another 35dp, e.g. a guard with a rare id, potential and love
            // level gets 75 + 35 + 35 = 145dp.
            if (chat.getLoveLevel() > 0 && loveLevelView != null) {
                loveLevelView.setVisibility(View.VISIBLE);
                iconSize += 35;
                loveLevelView.setLevel(chat.getLoveLevel());
            }

            grade.setVisibility(View.VISIBLE);
            grade.setLevels(chat.getFromLevel(), chat.getFromGrandLevel());

            // Names are escaped once here because several branches insert them into HTML.
            final String fromName = escapeHtml(chat.getFromUserName());
            final String toName = escapeHtml(chat.getToUserName());

            StringBuilder temp = new StringBuilder();

            // Every type except 281 starts with the spacer image, sized by the iconSize worked out
            // above.
            if (chatType != 281) {
                temp.append(imageTag(272));
            }

            switch (chatType) {
                case 281:
                    grade.setVisibility(View.GONE);
                    if (null != iv0G) {
                        iv0G.setVisibility(View.GONE);
                    }
                    // Bomb notice: the last four characters of content are the count, shown in
                    // darker red after the rest, e.g. "abcdefgh" splits into "abcd" and "efgh".
                    // Content shorter than four characters makes substring throw.
                    String systemText = context.getString(R.string.system_message) + content.substring(0, content.length() - 4);
                    String bombCount = content.substring(content.length() - 4);
                    temp.append(colorText(systemText, "#fd6a69")).append(colorText(bombCount, "#A71913"));
                    temp.append(imageTag(R.drawable.icon_bomb));
                    break;

                // Grey name with spacing but no colon, then the content always in gold.
                case 280:
                    temp.append(formatColoredText(fromName, "#b9b9b9", false, true));
                    temp.append(highlightText(escapeHtml(content), true));
                    break;
                case 277:
                case 279:
                    int giftCount = chat.getGiftCount();
                    String gitName = chat.getGiftName();
                    String unit = chat.getGiftUnit() == null ? "" : chat.getGiftUnit();
                    String url = null;
                    int giftId = chat.getGiftId();
                    // Gift line. Name, unit and image path come from the gift catalogue when the
                    // id matches; otherwise the chat's own name and unit are used and no image is
                    // added. The text is built directly in htmlBuffer and copied out before
                    // colorText reuses the buffer.
                    String forWho = context.getString(giftId == 107 ? R.string.in : R.string.toUser);

                    for (Gift gift : giftManager.getGifts()) {
                        if (giftId == gift.getGiftId()) {
                            gitName = gift.getName();
                            url = giftManager.getGiftPath(giftId);
                            unit = gift.getUnit();
                            break;
                        }
                    }

                    htmlBuffer.delete(0, htmlBuffer.length());
                    htmlBuffer.append(forWho);

                    // Gift 107 always shows as one beam of fireworks. If an activity is current
                    // and the chat's room equals the current anchor's room, the first hint
                    // follows; otherwise the recipient is named before the second hint.
                    if (giftId == 107) {
                        unit = context.getString(R.string.beam);
                        gitName = context.getString(R.string.fireworks);

                        giftCount = 1;
                        if (AppHolder.getInstance().getCurrentActivity() != null && chat.getRoomId() == AppHolder.getInstance().getAnchor().getRoomId()) {
                            htmlBuffer.append(context.getString(R.string.fireworks_hint1));
                        } else {
                            htmlBuffer.append("&nbsp;&nbsp;@").append(toName).append("&nbsp;&nbsp;").append(context.getString(R.string.fireworks_hint2));
                        }
                    } else {
                        htmlBuffer.append("&nbsp;&nbsp;@").append(toName).append("&nbsp;&nbsp;");
                    }

                    // For example, count 3, unit "x" and name "Rose" sent to Bob give the toUser
                    // text, then "@Bob" between non-breaking spaces, then "3xRose".
                    String gift = htmlBuffer.append(giftCount).append(unit).append(gitName).toString();
                    boolean isToMe = false;

                    // Gifts addressed to the logged-in user are gold; all others are cyan.
                    int myIdx = User.get().getIdx();
                    if (chat.getToUserIdx() == myIdx) { // some one give me a gift
                        isToMe = true;
                    }
                    temp.append(formatColoredText(fromName, "#b9b9b9", true, true));
                    temp.append(colorText(gift, isToMe ? "#fdd443" : "#0ddaff"));

                    if (null != url) {
                        temp.append(imageTag(url));
                    }
                    break;

                case 276:
                    // One of five icons is picked at random on each bind, so the icon can change
                    // when the row is bound again.
                    int idx = VipIconResources.getIconRes(new Random().nextInt(5) + 1);
                    String join = context.getString(isSpecialUser ? R.string.love_press_for_you : R.string.love_press);

                    temp.append(formatColoredText(fromName, "#b9b9b9", true, true));
                    temp.append(highlightText(join, isSpecialUser)).append("&nbsp;&nbsp;").append(imageTag(idx));
                    break;

                // Emoji messages add no text beyond the name; the emoji plays in its own view.
                case 290:
                    temp.append(formatColoredText(fromName, "#b9b9b9", true, true));
                    ivEmoji.setVisibility(View.VISIBLE);
                    ivEmoji.loadEmoji(chat.getEmoji());
                    break;

                case 272:
                    temp.append(formatColoredText(fromName, "#b9b9b9", true, true));

                    // A message starting with @ counts as a mention. If it is addressed to the
                    // current user, "@" plus their nickname becomes "@" plus the "you" string and
                    // the text turns gold; otherwise it stays white. Non-mentions follow
                    // isSpecialUser.
                    if (CommonUtils.isNotEmpty(content) && "@".contentEquals(content.subSequence(0, 1))) {
                        User user = User.get();
                        boolean isCallMe = user.getIdx() == chat.getToUserIdx();
                        if (isCallMe) {
                            content = content.replace("@" + user.getNickname(), "@" + context.getString(R.string.you));
                        }

                        temp.append(highlightText(escapeHtml(content), isCallMe));
                    } else {
                        temp.append(highlightText(escapeHtml(content), isSpecialUser));
                    }
                    break;

                case 289:
                    temp.append(highlightText(content, isSpecialUser));
                    break;

                // Optional gold channel prefix, then the sender name, or the user_secret string
                // when VisibilityBits reports the sender invisible; the colon is dropped for
                // special users.
                case 275:
                    String fromChannel = chat.getFromChannel();
                    if (CommonUtils.isNotEmpty(fromChannel)) {
                        temp.append(formatColoredText(escapeHtml(fromChannel), "#fdd443", false, false));
                    }
                    temp.append(formatColoredText(VisibilityBits.isInvisible(chat.getFromLevel(), chat.getInvisible())
                            ? context.getString(R.string.user_secret) : fromName, "#b9b9b9", !isSpecialUser, true));
                    temp.append(highlightText(escapeHtml(content), isSpecialUser));
                    break;

                // Type 278 shows only the spacer image.
                case 278:
                    break;

                default:
                    temp.append(formatColoredText(fromName, "#b9b9b9", true, true)).append(highlightText(escapeHtml(content), isSpecialUser));
                    break;
            }

            // Parsing runs here while iconSize still holds this row's value, because imageGetter
            // reads it for the spacer.
            Spanned spanned = Html.fromHtml(temp.toString(), imageGetter, null);
            if (null != spanned) {
                textView.setText(spanned);
            }

        }

    }

    @Override
    protected void bindItem(ViewDataBinding item, Chat chat, int position) {
        // The binding class decides the rendering. Emoji-grade and user-level rows go through
        // bindChatView, both red-packet bindings through buildRedPacketText, and the notice row
        // shows the content as plain text.
        if (item instanceof EmojiGradeBinding) {
            EmojiGradeBinding binding = (EmojiGradeBinding) item;
            // This binding has no guard, potential or love views, so those are passed as null; its
            // icon view serves as the rare badge.
            bindChatView(binding, chat, position, binding.text, binding.grade, null, null, binding.icon, binding.emoji, null);
        } else if (item instanceof SingleTextBinding4) {      //通知公告
            SingleTextBinding4 itemChatRoomNoticeBinding = (SingleTextBinding4) item;
            itemChatRoomNoticeBinding.textView.setText(chat.getContent());
        } else if (item instanceof UserLevelBinding) {
            UserLevelBinding binding = (UserLevelBinding) item;
            TextView textView = binding.textLevel;
            GradeLevelView grade = binding.gradeView;
            ImageView iv0G = binding.imageTwo;
            ImageView iv0S = binding.imageOne;
            ImageView iv0P = binding.imageThree;
            EmojiWebpView ivEmoji = binding.emojiView;
            LoveLevelView loveLevelView = binding.loveView;
            bindChatView(binding, chat, position, textView, grade, iv0G, iv0P, iv0S, ivEmoji, loveLevelView);
        } else if (item instanceof ImageTextBaseBinding) {
            ImageTextBaseBinding binding = (ImageTextBaseBinding) item;
            binding.textView.setText(buildRedPacketText(chat));
        } else if (item instanceof SingleTextBinding) {
            SingleTextBinding binding = (SingleTextBinding) item;
            binding.textView.setText(buildRedPacketText(chat));
        }
    }

    /**
     * Applies to rows bound after this call; 0 stops overriding the layout size.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}

/*
 * Full-screen dialog that pages through videos, showing position text, a select toggle capped at
 * maxCount and a play button that opens the video in another app. The lists, start position, cap
 * and onlyView flag come from the bundle built by newInstance. currentPosition, updated by the
 * page listener, tells the click handlers which video to act on. Page views are cached in a ring
 * of six, and a dismiss callback lets the host redraw after closing.
 */
package com.zalveren.album;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalveren.album.entity.Video;
import com.zalveren.album.util.IntentUtils;
import com.zalveren.album.view.ZoomImageView;

import com.malai.bfirelive.R;

import java.util.ArrayList;
import java.util.List;

public class VideoPreviewFragment extends DialogFragment implements View.OnClickListener, View.OnLongClickListener {
    private DialogInterface.OnDismissListener dismissListener;
    private VideoLongClickListener longClickListener;
    private ImageView selectButton;
    private TextView positionView;
    private List<Video> videos;
    private List<Video> selectedVideos;
    private int currentPosition;
    /**
     * Indexed by position modulo six; with two pages kept on each side, at most five consecutive
     * pages are live, and they always fall into distinct slots.
     */
    private View[] itemViews;
    /**
     * When true the select button is hidden, leaving the dialog view-only.
     */
    private boolean onlyView;
    private int maxCount;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        // Keeps currentPosition and the select button's tint in step with the page on screen.
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            boolean selected = videos.get(position).isSelected();
            int color = getResources()
                    .getColor(selected ? R.color.selected : R.color.unselected);
            selectButton.setColorFilter(color);
            updatePositionText(position);
        }
    };

    /**
     * These argument keys are the ones read back in onCreate.
     */
    public static VideoPreviewFragment newInstance(
            ArrayList<Video> videos, ArrayList<Video> selectedVideos,
            int pos, int maxCount, boolean onlyView) {
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        Bundle args = new Bundle();
        args.putInt("position", pos);
        args.putInt("maxCount", maxCount);
        args.putBoolean("onlyView", onlyView);
        args.putParcelableArrayList("totalVideoList", videos);
        args.putParcelableArrayList("selectVideoList", selectedVideos);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One-based position over the total, e.g. index 0 of 12 reads "1/12".
     */
    private void updatePositionText(int position) {
        StringBuilder counter = new StringBuilder()
                .append(position + 1)
                .append("/")
                .append(videos.size());
        positionView.setText(counter);
    }

    public void setOnDismissCallback(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select) {
            Video video = videos.get(currentPosition);
            List<Video> selectedVideos = this.selectedVideos;
            // A new pick beyond maxCount is refused with a hint, while unpicking is always
            // allowed; with maxCount 9 and 9 picked, only picked videos can be toggled.
            if (selectedVideos.size() >= maxCount && !video.isSelected()) {
                String hint = getString(R.string.video_max_select_tip, maxCount);
                AlbumUtils.showShortToast(getActivity(), hint);
                return;
            }
            video.setSelected(!video.isSelected());
            boolean toSelect = video.isSelected();
            if (selectedVideos.contains(video) && !toSelect) {
                selectedVideos.remove(video);
            } else if (toSelect) {
                selectedVideos.add(video);
            }
            int color = getResources().getColor(toSelect ? R.color.selected : R.color.unselected);
            selectButton.setColorFilter(color);
        } else if (id == R.id.video_play) {
            Activity activity = getActivity();
            if (activity == null) return;
            // Create intent to view video.
            String videoPath = videos.get(currentPosition).getPath();
            Intent openIntent = IntentUtils.createVideoIntent(getActivity(), videoPath);
            // Check if there is a player that can handle the intent.
            if (openIntent.resolveActivity(activity.getPackageManager()) == null) {
                String hint = getString(R.string.no_video_player);
                AlbumUtils.showShortToast(activity, hint);
            } else {
                startActivity(openIntent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        itemViews = new View[6];
        // setStyle must run before the dialog is created; itemViews is set before the argument
        // check so the pager adapter always has its cache.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (args == null) {
            return;
        }
        onlyView = args.getBoolean("onlyView", false);
        currentPosition = args.getInt("position", 0);
        // A missing cap of 0 refuses every new pick.
        maxCount = args.getInt("maxCount", 0);
        videos = args.getParcelableArrayList("totalVideoList");
        selectedVideos = args.getParcelableArrayList("selectVideoList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_video_preview, container, false);
        ViewPager pager = rootView.findViewById(R.id.pager);
        // Two live pages on each side is what the six-slot cache depends on.
        pager.setOffscreenPageLimit(2);
        positionView = rootView.findViewById(R.id.page_index);
        selectButton = rootView.findViewById(R.id.select);
        selectButton.setVisibility(onlyView ? View.GONE : View.VISIBLE);
        selectButton.setOnClickListener(this);
        boolean selected = videos.get(0).isSelected();
        int color = getResources().getColor(selected ? R.color.selected : R.color.unselected);
        selectButton.setColorFilter(color);
        // Show position on createView.
        updatePositionText(currentPosition);
        pager.setAdapter(new PreviewPagerAdapter());
        // Added before setCurrentItem so a non-zero start position updates the tint and text
        // through the listener.
        pager.addOnPageChangeListener(pageChangeListener);
        pager.setCurrentItem(currentPosition);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only ZoomImageView long presses are forwarded, with the video at currentPosition;
        // returning true consumes every long press.
        if (v instanceof ZoomImageView) {
            if (longClickListener != null) {
                longClickListener.onVideoLongClick(videos.get(currentPosition));
            }
        }
        return true;
    }

    public interface VideoLongClickListener {
        void onVideoLongClick(Video video);
    }

    class PreviewPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView;
            // A slot's view is inflated and wired to the play button once; later positions sharing
            // the slot reuse it and only reload the cover.
            if (itemViews[position % itemViews.length] == null) {
                itemView = itemViews[position % itemViews.length] =
                        View.inflate(getActivity(), R.layout.item_video_preview, null);
                itemView.findViewById(R.id.video_play).setOnClickListener(VideoPreviewFragment.this);
            } else {
                itemView = itemViews[position % itemViews.length];
            }

            container.addView(itemView);
            ImageView imageView = itemView.findViewById(R.id.video_cover);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader2.loadImage(videos.get(position).getPath(), imageView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

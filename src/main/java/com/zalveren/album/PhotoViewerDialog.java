/*
 * Full-screen pager over a list of photos with a page counter and, unless view-only, a select
 * icon. The icon toggles the current photo's selected flag and adds it to or removes it from the
 * selected list, up to maxCount. newInstance packs the arguments into a Bundle and onCreate reads
 * them back; onCreateView then builds the pager, whose page change listener keeps currentPosition,
 * the icon color and the counter in step. A tap on a photo closes the dialog, a long press goes to
 * an optional listener, and dismissal is forwarded to an optional dismiss listener.
 */
package com.zalveren.album;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalveren.album.entity.PhotoItem;
import com.zalveren.album.view.ZoomImageView;

import com.malai.bfirelive.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewerDialog extends DialogFragment implements View.OnClickListener, View.OnLongClickListener {

    private ImageView selectIcon;
    private TextView counterText;

    /**
     * Six reusable page views, each picked by the page position modulo the array length.
     */
    private ImageView[] pageViews;
    private List<PhotoItem> photos;
    private List<PhotoItem> selectedPhotos;
    private int currentPosition;
    private int maxCount;
    private boolean onlyView;
    private PhotoLongClickListener longClickListener;
    private DialogInterface.OnDismissListener dismissListener;

    public PhotoViewerDialog() {
    }

    /**
     * @param photos         是加载整个相册图片的photos。
     * @param selectedPhotos 是已经选中的图片
     * @param position       是当前图片在集合中的位置
     * @param onlyView       是否能点击选择图片
     */
    public static PhotoViewerDialog newInstance(ArrayList<PhotoItem> photos,
                                                ArrayList<PhotoItem> selectedPhotos,
                                                int position,
                                                int maxCount,
                                                boolean onlyView) {
        PhotoViewerDialog dialog = new PhotoViewerDialog();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("maxCount", maxCount);
        args.putBoolean("onlyView", onlyView);
        args.putParcelableArrayList("totalPhotoList", photos);
        args.putParcelableArrayList("selectPhotoList", selectedPhotos);
        dialog.setArguments(args);

        return dialog;
    }

    private void updateCounter(int position) {
        StringBuilder builder = new StringBuilder();
        // Shows a 1-based index over the total, so position 0 of 12 photos gives 1/12.
        builder.append(position + 1).append("/").append(photos.size());
        counterText.setText(builder);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setLongClickListener(PhotoLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.select) {
            PhotoItem photo = photos.get(currentPosition);

            List<PhotoItem> selectedPhotos = this.selectedPhotos;

            // Deselecting is always allowed, but selecting is refused once the list holds maxCount
            // photos. With maxCount 3 and three photos selected, tapping an unselected photo only
            // shows the toast.
            if (selectedPhotos.size() >= maxCount && !photo.isSelected()) {
                AlbumUtils.showShortToast(getActivity(), getString(R.string.max_select_tip, maxCount));
                return;
            }
            photo.setSelected(!photo.isSelected());

            boolean select = photo.isSelected();
            // The flag is flipped first, so select holds the new state: true adds the photo, and
            // false removes it if the list holds it.
            if (selectedPhotos.contains(photo) && !select) {
                selectedPhotos.remove(photo);
            } else if (select) {
                selectedPhotos.add(photo);
            }


            int selectedColor = getResources().getColor(select ? R.color.selected : R.color.unselected);
            selectIcon.setColorFilter(selectedColor);
        } else if (view instanceof ZoomImageView) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViews = new ImageView[6];

        Bundle args = getArguments();
        // Called in onCreate, before the dialog is built, so the full-screen theme applies to it.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        if (args == null) {
            return;
        }
        onlyView = args.getBoolean("onlyView", false);
        currentPosition = args.getInt("position", 0);
        maxCount = args.getInt("maxCount", 0);
        photos = args.getParcelableArrayList("totalPhotoList");
        selectedPhotos = args.getParcelableArrayList("selectPhotoList");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_photo_viewer, container, false);
        ViewPager viewPager = dialogView.findViewById(R.id.pager);
        // Keeps two pages on each side of the current one, so at most five pages are kept, fewer
        // than the six slots in pageViews.
        viewPager.setOffscreenPageLimit(2);
        counterText = dialogView.findViewById(R.id.page_index);
        selectIcon = dialogView.findViewById(R.id.select);
        selectIcon.setVisibility(onlyView ? View.GONE : View.VISIBLE);
        selectIcon.setOnClickListener(this);

        boolean select = photos.get(0).isSelected();
        int selectedColor = getResources().getColor(select ? R.color.selected : R.color.unselected);
        selectIcon.setColorFilter(selectedColor);

        updateCounter(currentPosition);
        viewPager.setAdapter(new PhotoPagerAdapter());
        // The listener is added before setCurrentItem so the jump to the start page goes through
        // onPageSelected.
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(currentPosition);

        return dialogView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, then the outside listener, on any dismissal, including one from a tap
        // on the photo.
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (view instanceof ZoomImageView) {
            if (longClickListener != null) {
                longClickListener.onPhotoLongClick(photos.get(currentPosition));
            }
        }

        // Always returns true, which consumes the long press so the tap that would close the
        // dialog does not also fire.
        return true;
    }

    public interface PhotoLongClickListener {
        void onPhotoLongClick(PhotoItem photo);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Kept here because onClick and onLongClick both act on photos.get(currentPosition).
            currentPosition = position;

            boolean select = photos.get(position).isSelected();
            int selectedColor = getResources().getColor(select ? R.color.selected : R.color.unselected);
            selectIcon.setColorFilter(selectedColor);
            updateCounter(position);
        }
    };

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays cached in pageViews. Removing it from the container lets a later
            // instantiateItem add it again, since a view that still has a parent cannot be added.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView;
            int VIEW_COUNT = pageViews.length;
            // Positions 1 and 7 share slot 1, but they are six pages apart, which is beyond the
            // five pages kept by the offscreen limit of 2. A reused view just gets the new image.
            int index = position % VIEW_COUNT;
            if (pageViews[index] == null) {
                imageView = pageViews[index] = new ZoomImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Taps and long presses on a page go to this dialog's own onClick and onLongClick.
                imageView.setOnClickListener(PhotoViewerDialog.this);
                imageView.setOnLongClickListener(PhotoViewerDialog.this);
            } else {
                imageView = pageViews[index];
            }
            container.addView(imageView);

            PhotoItem photo = photos.get(position);
            ImageLoader2.loadImage(photo.getPath(), imageView);

            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so comparing identity is
            // enough.
            return view == object;
        }
    }
}

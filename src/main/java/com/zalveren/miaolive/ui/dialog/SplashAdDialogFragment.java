/*
 * Shows a full-screen, non-cancelable splash with a banner of ads and a shrinking progress bar. It
 * closes itself when the countdown ends, on skip, or when a qualifying ad is tapped. The ads
 * arrive as the "splash_ad_list" argument; onResume and onPause start and stop countdownTask on
 * handler, and each closing path goes through finishSplash.
 */
package com.zalveren.miaolive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.ui.view.RoundProgressBar;
import com.zalveren.miaolive.ui.view.viewpager2banner.ViewPager2Banner;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.StatsReporter;

import java.util.ArrayList;
import java.util.List;

public class SplashAdDialogFragment extends BaseDialogFragment implements OnItemClickListener {

	/**
	 * Created on the first onResume; after that, its presence makes later resumes continue from
	 * the current progress instead of restarting.
	 */
	private Handler handler;
	private RoundProgressBar progressBar;
	private List<AdInfo> adList;
	private ViewPager2Banner banner;

	/**
	 * Removes pending ticks before dismissing, so countdownTask cannot run against a closed
	 * dialog.
	 */
	private void finishSplash() {
		if (handler != null) {
			handler.removeCallbacks(countdownTask);
		}
		dismiss();
	}

	public static SplashAdDialogFragment newInstance(ArrayList<AdInfo> list) {
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("splash_ad_list", list);
		SplashAdDialogFragment splashFragment = new SplashAdDialogFragment();
		splashFragment.setArguments(bundle);
		return splashFragment;
	}

	private void onSkipClicked(View v) {
		finishSplash();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		// Back presses are swallowed; together with setCancelable(false), this leaves the
		// countdown, skip and ad taps as the only ways out.
		return new Dialog(getActivity(), R.style.ActivityDialog_SplashDialog) {
			@Override
			public void onBackPressed() {

			}
		};
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_splash, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (handler != null) {
			handler.removeCallbacks(countdownTask);
		}
	}

	/**
	 * Each tick lowers progress by 1 and reschedules itself 50 ms later; starting from 100, that
	 * is 100 ticks, about 5 seconds, before finishSplash runs at 0.
	 */
	private final Runnable countdownTask = new Runnable() {

		@Override
		public void run() {
			progressBar.setProgress(progressBar.getProgress() - 1);
			if (progressBar.getProgress() == 0) {
				finishSplash();
			} else {
				handler.postDelayed(this, 50);
			}
		}

	};

	@Override
	public void onResume() {
		super.onResume();
		// The first resume ticks immediately; later resumes wait one 50 ms step.
		if (handler == null) {
			handler = new Handler();
			handler.post(countdownTask);
		} else {
			handler.postDelayed(countdownTask, 50);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		banner = view.findViewById(R.id.splash_ad);

		Bundle arguments = getArguments();
		if (arguments != null) {
			adList = arguments.getParcelableArrayList("splash_ad_list");
			banner.setAdapter(adList);
			// A single ad cannot be swiped; looping and indicator dots are off either way.
			if (adList.size() == 1) {
				banner.getViewPager().setUserInputEnabled(false);
			}
			banner.setCanLoop(false);
			if (adList.size() == 1) {
				banner.getViewPager().setUserInputEnabled(false);
			}
			banner.setPointViewVisible(false);
			banner.setOnItemChildClickListener(this);
		}

		progressBar = view.findViewById(R.id.timerTick);
		progressBar.setMax(100);
		progressBar.setProgress(100);

		View skipLayout =view.findViewById(R.id.skip_layout);
		skipLayout.setOnClickListener(this::onSkipClicked);

	}

	@Override
	public void onItemClick(View view, int pos) {
		if (getActivity() == null) return;
		// Removing the listener first means only the first tap is handled, even when that ad
		// qualifies for nothing and the splash stays up.
		banner.setOnItemChildClickListener(null);
		AdInfo selectedAd = adList.get(pos);
		StatsReporter.reportAdClick(selectedAd.getId(), selectedAd.getLink(), selectedAd.getImageUrl());
		// An ad qualifies only with a link that passes isValidLink or a non-zero room id; it is
		// then handed to AppHolder before the splash closes.
		if (CommonUtils.isValidLink(selectedAd.getLink()) || selectedAd.getRoomId() != 0) {
			AppHolder holder = (AppHolder) getActivity().getApplication();
			holder.setAdInfo(selectedAd);
			finishSplash();
		}
	}
}

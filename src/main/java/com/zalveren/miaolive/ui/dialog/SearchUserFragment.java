/*
 * Searches users by keyword and keeps a search history for each user. History lives in KvStore
 * under the user's idx as one comma-joined string, newest first and at most 10 entries. It is
 * shown as tags that re-submit their keyword through the host SearchActivity's search view.
 * Results are fetched page by page over RxHttp into the top list, and replies for a keyword that
 * is no longer current are dropped. Scrolling to the end loads the next page, and a grid shows
 * anchors passed in through updateAnchors.
 */
package com.zalveren.miaolive.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.databinding.FlowTagBinding;
import com.zalveren.miaolive.model.CityAnchor;
import com.zalveren.miaolive.model.Search;
import com.zalveren.miaolive.model.SearchData;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.activity.SearchActivity;
import com.zalveren.miaolive.ui.adapter.CityAnchorAdapter;
import com.zalveren.miaolive.ui.adapter.SearchResultAdapter;
import com.zalveren.miaolive.ui.view.ColorDividerDecoration;
import com.zalveren.miaolive.ui.view.DrawableDividerDecoration;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.KvStore;

import base.fragment.BaseFragment;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchUserFragment extends BaseFragment implements View.OnClickListener {
    private FlowTagBinding binding;
    /**
     * The keyword of the latest search; responses for any other keyword are ignored.
     */
    private String keyword;
    /**
     * page is the next page to request: 2 after the first page arrives. It is compared with
     * totalPage before loading more.
     */
    private int page = 1, totalPage = 1;

    private CityAnchorAdapter anchorAdapter;
    private SearchResultAdapter recordAdapter;

    /**
     * Snapshot read in showSearchHistory; tag indexes in onClick refer to this list.
     */
    private List<String> historyKeywords;
    /**
     * searchRecords and anchors are created once in onCreate and handed to the adapters, so they
     * are changed in place rather than replaced.
     */
    private List<Search> searchRecords;
    private List<CityAnchor> anchors;

    /**
     * Read from the "chat" argument and passed to both adapters.
     */
    private boolean fromChat = false;

    /**
     * 保存搜索记录，每个用户最多缓存10条记录
     */
    private void saveSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        int uidx = User.get().getIdx();

        // An existing keyword moves to the front and a new one is inserted there. Example: with
        // "a,b,c" stored, saving "b" gives "b,a,c" and saving "d" gives "d,a,b,c".
        List<String> keywords = loadSearchHistory();

        if (keywords.size() == 0) {
            keywords.add(keyword);
        } else {
            boolean isHave = false;
            for (int i = 0; i < keywords.size(); i++) {
                if (keywords.get(i).equals(keyword)) {
                    keywords.remove(i);
                    keywords.add(0, keyword);
                    isHave = true;
                    break;
                }
            }
            if (!isHave) {
                keywords.add(0, keyword);
            }
        }

        StringBuilder buffer = new StringBuilder();

        int size = keywords.size();
        // Only the first 10 entries are written, so the oldest drop off once the list passes ten.
        if (size > 10) {
            size = 10;
        }
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(",");
            }
            buffer.append(keywords.get(i));
        }

        // Keyed by the user's idx, so each account has its own history.
        KvStore.putString(String.valueOf(uidx), buffer.toString());
    }

    private void clearSearchHistory() {
        int uidx = User.get().getIdx();
        // loadSearchHistory treats an empty stored string as no history.
        KvStore.putString(String.valueOf(uidx), "");

        // 清除界面
        ViewGroup flowLayout = binding.bottomBar.findViewById(R.id.flow_search_record);
        flowLayout.removeAllViews();

        binding.bottomBar.setVisibility(View.GONE);
    }

    private List<String> loadSearchHistory() {
        List<String> keywords = new ArrayList<>();

        int uidx = User.get().getIdx();
        String keyword = KvStore.getString(String.valueOf(uidx), "");

        // An empty stored value gives an empty list. The list is modifiable because
        // saveSearchHistory reorders it.
        if (!TextUtils.isEmpty(keyword)) {
            String[] splits = keyword.split(",");
            keywords.addAll(Arrays.asList(splits));
        }

        return keywords;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        anchors = new ArrayList<>();
        searchRecords = new ArrayList<>();
        if (getArguments() != null) {
            fromChat = getArguments().getBoolean("chat", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_user, container, false);
        binding.setClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordAdapter != null) {
            // Stops the result adapter's live animation when the fragment is destroyed.
            recordAdapter.stopLiveAnimation();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        anchorAdapter = new CityAnchorAdapter(anchors, activity, fromChat);
        // Anchors are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        binding.mainList.addItemDecoration(new DrawableDividerDecoration(activity));
        binding.mainList.setLayoutManager(gridLayoutManager);
        binding.mainList.setAdapter(anchorAdapter);
        binding.mainList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any scroll state change hides the soft keyboard.
                KeyboardUtils.hideKeyboard(activity);
            }
        });

        recordAdapter = new SearchResultAdapter(activity, searchRecords, fromChat);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.topList.setLayoutManager(linearLayoutManager);
        binding.topList.addItemDecoration(new ColorDividerDecoration(getContext(), linearLayoutManager.getOrientation()));
        binding.topList.setAdapter(recordAdapter);
        // Reaching the end of the result list calls loadNextPage.
        binding.topList.setOnLoadMoreListener(this::loadNextPage);

        showSearchHistory();
    }

    /**
     * Must run after onViewCreated, since it uses anchorAdapter.
     */
    public void updateAnchors(List<CityAnchor> anchors) {
        this.anchors.clear();
        this.anchors.addAll(anchors);

        anchorAdapter.notifyDataSetChanged();
    }

    public void searchKeyword(String text) {
        keyword = text;
        // A new search always starts from page 1, which makes onSearchSuccess clear the old
        // results.
        page = 1;
        searchUsers(text, 1);
    }

    /**
     * 搜索用户
     */
    private void searchUsers(final String keyword, final int page) {
        // Sends the keyword, page and user idx. Results are observed on the main thread, and
        // doFinally clears the loading state whether the call succeeds or fails.
        RxHttp.get(ApiConfig.liveUrl("/UserInfo/SearchUser"))
                .add("where", keyword)
                .add("page", page)
                .add("useridx", User.get().getIdx())
                .asResponse(SearchData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoading)
                .as(RxLife.as(this))
                .subscribe(searchUser -> onSearchSuccess(keyword, page, searchUser), this::handleSearchError);
    }

    private void hideLoading() throws Exception {
        binding.topList.setLoading(false);
    }

    private void onSearchSuccess(String keyword, int page, @NonNull SearchData data) throws Exception {
        // Drops stale replies. After searching "ab" then "abc", keyword is "abc", so a late reply
        // for "ab" changes nothing.
        if (!TextUtils.equals(keyword, this.keyword)) {
            return;
        }
        binding.bottomBar.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.header.emptyHint.setVisibility(View.GONE);
        binding.topList.setVisibility(View.VISIBLE);

        // Only keywords that got a successful reply are added to the history.
        saveSearchHistory(keyword);

        totalPage = data.getTotalPage();
        // Page 1 replaces the list; later pages are appended.
        if (page == 1) {
            searchRecords.clear();
        }
        searchRecords.addAll(data.getList());

        recordAdapter.notifyDataSetChanged();
        // page advances once per received page, so after page 1 the next request is for page 2.
        nextPage();
    }

    boolean handleSearchError(Throwable throwable) throws Exception {
        int code;
        try {
            // The error message is read as a numeric code; a message that is not a number gives
            // -1.
            code = Integer.parseInt(throwable.getLocalizedMessage());
        } catch (NumberFormatException e) {
            code = -1;
        }
        // Code 106 hides the list and history and shows the empty layout and hint; any other error
        // only stops the load-more spinner.
        if (code == 106) {
            binding.bottomBar.setVisibility(View.GONE);
            binding.header.emptyHint.setVisibility(View.VISIBLE);
            binding.topList.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.topList.setLoading(false);
        }

        return false;
    }

    private void nextPage() {
        page += 1;
    }

    private boolean loadNextPage() {
        // Returns true once a request is sent. With totalPage 3, pages 1 to 3 load; page is then
        // 4, so this returns false and no request is made.
        if (page > totalPage) {
            return false;
        }

        searchUsers(keyword, page);
        return true;
    }

    private void showSearchHistory() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Reloaded from KvStore each time so the tags match what is stored.
        historyKeywords = loadSearchHistory();

        ViewGroup flowLayout = binding.tagLayout;
        flowLayout.removeAllViews();

        int size = historyKeywords.size();

        // With no history the history bar is hidden and no tags are built.
        if (size == 0) {
            binding.bottomBar.setVisibility(View.GONE);
            return;
        }

        int leftPadding = DisplayUtil.dpToPx(10);
        int topPadding = DisplayUtil.dpToPx(40);

        for (int i = 0; i < size; i++) {
            TextView textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(leftPadding, 0, leftPadding, 0);
            textView.setBackgroundResource(R.drawable.selector_search_city_button);
            textView.setTextSize(14);

            textView.setText(historyKeywords.get(i));

            textView.setTextAppearance(activity, R.style.SearchUserButton);

            // The tag holds the keyword's index, which onClick uses to find it again.
            textView.setTag(i);
            textView.setOnClickListener(this);

            // Each tag is 40 dp tall and as wide as its text.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, topPadding);
            flowLayout.addView(textView, params);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_user_delete) {
            clearSearchHistory();
        } else if (v.getTag() instanceof Integer) {
            // Only the history tags carry an Integer tag, so other views do nothing here.
            int index = (int) v.getTag();
            if (index < 0 || index > historyKeywords.size()) {
                return;
            }

            // Only a SearchActivity host can re-run the keyword; setQuery with true both fills in
            // the query and submits it.
            if (getActivity() instanceof SearchActivity) {
                ((SearchActivity) getActivity()).getSearchView().setQuery(historyKeywords.get(index), true);
            }
        }
    }
}

/*
 * Shows the user's lottery prize records page by page. onCreate loads page 1 and wires load-more
 * to onLoadMore, which requests currentPage until it passes totalPages. onRecordsLoaded appends
 * each page to the list shared with the adapter and advances currentPage. doFinally clears the
 * loading flag after every request.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.LoadMoreListBinding2;
import com.zalveren.miaolive.model.LotteryRecordModel;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.ui.adapter.LotteryRecordAdapter;
import com.zalveren.miaolive.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LotteryRecordActivity extends BaseActivity {

    private final String tag = LotteryRecordActivity.class.getSimpleName();
    /**
     * Zero until the first page arrives, so a load-more before then returns false.
     */
    int totalPages;
    private LoadMoreListBinding2 binding;
    private List<LotteryRecordModel.ResultBean> records = new ArrayList<>();
    private LotteryRecordAdapter adapter;
    /**
     * Next page to fetch. It is incremented only on success, so a failed page is requested again
     * on the next load-more.
     */
    int currentPage = 1;


    private void loadRecords(int id, int currentPage) {
        ApiService.getPrizeRecord(id, currentPage)
                .doFinally(this::onLoadFinished)
                .subscribe(lotteryRecordModel -> onRecordsLoaded(currentPage, lotteryRecordModel), new LotteryRecordErrorHandler(this));
    }

    private void onLoadFinished() throws Exception {
        binding.recyclerView.setLoading(false);
    }

    private void onRecordsLoaded(int cp, LotteryRecordModel recordModel) throws Exception {
        binding.setHasData(true);
        totalPages = recordModel.getTotalPage();
        // Page 1 clears the rows first; later pages append. For example, with 3 total pages,
        // currentPage is 2 after page 1 and 4 after page 3, and onLoadMore then returns false.
        if (cp == 1) records.clear();
        records.addAll(recordModel.getResult());
        adapter.notifyDataSetChanged();
        currentPage++;
    }

    private boolean onLoadFailed(Throwable throwable) throws Exception {
        // A "106" message switches to the no-data state. Any other error clears the loading flag
        // and shows a toast. The method always returns false.
        if ("106".equals(throwable.getLocalizedMessage()))
            binding.setHasData(false);
        else {
            binding.recyclerView.setLoading(false);
            ToastUtil.show(throwable.getMessage());
        }
        return false;
    }

    private boolean onLoadMore(int id) {
        // Returns false without a request once every page is loaded, and true when a request was
        // started.
        if (currentPage > totalPages) return false;
        loadRecords(id, currentPage);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding(R.layout.activity_lottery_record);
        setTitle(getString(R.string.lottery_record));
        int id = User.get().getIdx();
        loadRecords(id, currentPage);
        adapter = new LotteryRecordAdapter(records, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setOnLoadMoreListener(()-> onLoadMore(id));
    }

    /**
     * Exposes onLoadFailed without a checked exception; anything it throws is rethrown unchanged
     * through sneakyRethrow.
     */
    public boolean handleLoadError(Throwable throwable) {
        try {
            return onLoadFailed(throwable);
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

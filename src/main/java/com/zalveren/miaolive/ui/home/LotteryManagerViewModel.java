/*
 * Pages through lottery management records and keeps the growing list in lotteryList. initData and
 * refresh reset to page 1, and loadMore requests the current page until it passes totalPage. Each
 * success merges new items without duplicates and advances page; a failure posts the current list
 * again and leaves page alone.
 */
package com.zalveren.miaolive.ui.home;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BasePagingViewModel;
import com.zalveren.miaolive.model.LotteryManagerItem;
import com.zalveren.miaolive.model.PageList;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.callback.FallbackOnError;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.ToastUtil;
import com.zalveren.miaolive.util.CommonUtils;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class LotteryManagerViewModel extends BasePagingViewModel {

    private MutableLiveData<ArrayList<LotteryManagerItem>> lotteryList;

    public LotteryManagerViewModel(Application application) {
        super(application);
        lotteryList = new MutableLiveData<>();
    }

    /**
     * 网络请求失败时，重新投递当前已有的数据（可能为空）
     */
    private boolean onLotteryError(Throwable error) {
        // page is unchanged, so the next loadMore retries the same page.
        ArrayList<LotteryManagerItem> lotteryRecords = getLotteryItems();//本地数据
        lotteryList.postValue(lotteryRecords);
        return false;
    }

    /**
     * 将处理好的数据投递到LiveData
     * 
     */
    private void onLotteryLoaded(PageList<LotteryManagerItem> lotteryRecordPageList) {
        //先设置总页数（为了判断）
        totalPage = lotteryRecordPageList.getTotalPage();
        //获取当前页已加载的数据
        ArrayList<LotteryManagerItem> lotteryRecords = getLotteryItems();

        if (page == 1) {
            // Page 1 clears the list in place, so a refresh replaces old records instead of
            // appending.
            lotteryRecords.clear();//清空本地数据，准备接收新的数据
        }
        /*
        将新获取到的列表 加入到当前列表中（去重过程）
        */
        CommonUtils.addAllUnique(lotteryRecords, lotteryRecordPageList.getList());
        // The same list instance is mutated and posted, so LiveData and getLotteryItems share it.
        lotteryList.postValue(lotteryRecords);
        // 页面自增，为下一次加载准备
        page++;
    }

    /*通用请求方法：抽奖列表*/
    private boolean requestLotteryPage(int page) {
        // Only the newest request stays subscribed.
        clearDisposable();
        return addDisposable(RxHttp.get(ApiConfig.getUrl("/Prize/PrizeManageList"))
                .add("useridx", User.get()
                        .getIdx())
                .add("page", page)
                .asResponsePageList(LotteryManagerItem.class)
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(this::onLotteryLoaded, new LotteryErrorHandler(this)));
    }

    public ArrayList<LotteryManagerItem> getLotteryItems() {
        ArrayList<LotteryManagerItem> datas = lotteryList.getValue();
        // The fresh empty list isn't stored until something posts it.
        return datas == null ? new ArrayList<>() : datas;
    }

    public MutableLiveData<ArrayList<LotteryManagerItem>> getLotteryData() {
        return lotteryList;
    }


    @Override
    public void initData() {
        page = 1;
        requestLotteryPage(page);
    }

    @Override
    public void refresh() {
        initData();
    }

    @Override
    public boolean loadMore() {
        // Example: totalPage 2, after pages 1 and 2 load page is 3, so this toasts and returns
        // false.
        if (page > totalPage) {
            ToastUtil.show(R.string.already_bottom);
            return false;
        }
        return requestLotteryPage(page);
    }

    /**
     * Static entry used by LotteryErrorHandler; always returns false.
     */
    public static boolean handleError(LotteryManagerViewModel viewModel, Throwable error) {
        return viewModel.onLotteryError(error);
    }


}

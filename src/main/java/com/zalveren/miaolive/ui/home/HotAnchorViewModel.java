/*
 * Drives the hot anchors home page, publishing a HotAnchorData through hotData. initData merges
 * five requests, refresh merges three, and loadMore asks only for the current live-list page; each
 * result is sorted into the shared data object by its runtime type as it arrives. Empty results
 * are filtered out and each request has its own error fallback. When the merged stream completes
 * the data is published and page advances; an error reaching the subscriber publishes without
 * advancing.
 */
package com.zalveren.miaolive.ui.home;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.BasePagingViewModel;
import com.zalveren.miaolive.manager.AdManager;
import com.zalveren.miaolive.model.AdListData;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.HotAnchorData;
import com.zalveren.miaolive.model.HotRecAnchor;
import com.zalveren.miaolive.model.PageList;
import com.zalveren.miaolive.model.RecommendedAnchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.callback.FallbackOnError;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.JsonUtil;
import com.zalveren.miaolive.util.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.json.JSONObject;

public class HotAnchorViewModel extends BasePagingViewModel {

    private final MutableLiveData<HotAnchorData> hotData;

    public HotAnchorViewModel(Application application) {
        super(application);
        hotData = new MutableLiveData<>();
    }

    /**
     * Only the listed channels also send the checking flag as 1 or 0.
     */
    private Observable<PageList<Anchor>> requestLiveList(int page) {
        RxHttp request = RxHttp.get(ApiConfig.getUrl("/Room/GetLiveList"))
                .add("type", 0)
                .add("useridx", User.get().getIdx())
                .add("page", page);


        if (AppChannelUtils.isChannelIn("M00156", "M00123")) {
            request.add("checking", AppHolder.getInstance().isChecking() ? 1 : 0);
        }
        return request.asResponsePageList(Anchor.class).filter(pageList -> pageList.getList().size() > 0)
                .onErrorResumeNext(new FallbackOnError<>());
    }

    private Observable<HotRecAnchor> requestHotRec() {
        return RxHttp.get(ApiConfig.getUrl("/Room/GetHotRecAnchor"))
                .add("useridx", User.get().getIdx())
                .asResponse(HotRecAnchor.class)
                                  .filter(hotRecAnchor -> hotRecAnchor.getList().size() > 0)
                                  .onErrorResumeNext(new FallbackOnError<>());
    }

    /**
     * Reads the tabList field of the raw JSON into HomeTab objects; any error gives an empty
     * stream, so tabs are simply absent.
     */
    private Observable<List<HomeTab>> requestHotTabs() {
        return RxHttp.get(ApiConfig.getUrl("/Room/GetHotTab"))
                .add("isEnglish", AppHolder.getInstance().isDefaultLanguage() ? 1 : 0)
                .add("version", "1.0.8")
                .add("userIdx", User.get().getIdx())
                .add("apiversion", 4)
                .add("devicetype", "android")
                .asResponse(String.class)
                                  .map(tabString -> JsonUtil.fromJsonToList(new JSONObject(tabString)
                                          .optString("tabList"), HomeTab[].class))
                                  .filter(homeTabs -> homeTabs.size() > 0)
                                  .onErrorResumeNext(Observable.empty());
    }

    /**
     * Only new users on their first home visit get recommendations; others get a stream that
     * completes empty.
     */
    private Observable<List<RecommendedAnchor>> requestRecommended() {
        if (AppChannelUtils.isNewUserFirstHome()) {
            return ApiService.getRecommendedAnchors()
                    .filter(list -> list.size() > 0)
                    .onErrorResumeNext(new FallbackOnError<>());
        } else {
            return Observable.empty();
        }
    }

    private void onPartialResult(HotAnchorData data, Object object) throws Exception {
        dispatchData(object, data);
    }

    private boolean onLoadError(HotAnchorData data, Throwable error) throws Exception {
        publishResult(true, data);
        return false;
    }

    private void onLoadComplete(HotAnchorData dataBinder) throws Exception {
        publishResult(false, dataBinder);
    }

    /**
     * 将处理好的数据投递到LiveData
     * 
     */
    private void publishResult(boolean isError, HotAnchorData data) {
        hotData.setValue(data);
        if (isError) {
            return;
        }
        // 页码自增（为下一页做准备）
        page++;
    }

    /**
     * The first element decides which field a list fills, so this depends on upstream filters
     * keeping lists non-empty.
     */
    private void dispatchData(Object object, HotAnchorData hotAnchorData) {
        if (object instanceof List) {//首页Tab、轮播广告、推荐主播

            List objectList = (List) object;
            Object obj = objectList.get(0);
            if (obj instanceof Advertisement) {
                hotAnchorData.setAdvertisements(objectList);
            } else if (obj instanceof HomeTab) {
                hotAnchorData.setHomeTabs(objectList);
            } else if (obj instanceof RecommendedAnchor) {
                hotAnchorData.setAnchorMaoYin(objectList);
            }
        } else if (object instanceof PageList) {//热门列表
            PageList pageList = (PageList) object;
            Object obj = pageList.getList()
                    .get(0);
            if (obj instanceof Anchor) {
                // totalPage comes from the latest live-list page and bounds loadMore.
                this.totalPage = pageList.getTotalPage();
                hotAnchorData.setHotAnchor(pageList);

            }
        } else if (object instanceof AdListData) {//轮播广告
            hotAnchorData.setAdInfoList(((AdListData) object).getBannerList());
        } else if (object instanceof HotRecAnchor) {//推荐主播【猜你喜欢】
            hotAnchorData.setHotRecAnchor(((HotRecAnchor) object).getList());
        }
    }

    public MutableLiveData<HotAnchorData> getHotLiveData() {
        return hotData;
    }

    /**
     * Cancels the previous load first, so a refresh during loadMore discards the older results.
     */
    private boolean subscribeRequest(Observable<?> request, HotAnchorData data) {

        clearDisposable();
        return addDisposable(request.observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object -> onPartialResult(data, object),
                                                new HotAnchorErrorHandler(this, data),
                                                () -> onLoadComplete(data)));
    }

    @Override
    public void initData() {
        page = 1;
        HotAnchorData hotAnchorData = new HotAnchorData(1);
        // Fields fill in whatever order responses arrive; the data is published once, on
        // completion.
        Observable<?> request = Observable.mergeArray(requestLiveList(page), requestHotTabs(), AdManager.getInstance()
                .requestAds(), requestRecommended(), requestHotRec());

        subscribeRequest(request, hotAnchorData);
    }


    @Override
    public boolean loadMore() {
        // Example: totalPage 3, after three successful loads page is 4, so the bottom toast shows
        // and nothing is requested.
        if (page > totalPage) {
            ToastUtil.show(R.string.already_bottom);
            return false;
        }
        HotAnchorData hotAnchorData = new HotAnchorData(3);
        return subscribeRequest(requestLiveList(page), hotAnchorData);
    }

    @Override
    public void refresh() {
        page = 1;
        HotAnchorData data = new HotAnchorData(2);
        //下拉刷新时，【请求热门主播列表】 【轮播广告】 【猜你喜欢】
        subscribeRequest(Observable.mergeArray(requestLiveList(page), AdManager.getInstance().requestAds(), requestHotRec()), data);
    }


    /**
     * Always returns false after publishing; anything onLoadError throws is rethrown unwrapped.
     */
    public boolean handleError(HotAnchorData data, Throwable error) {
        try {
            return onLoadError(data, error);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // 在不声明受检异常的情况下原样抛出异常
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause; no value is
        // ever returned.
        throw (T) thrown;
    }

}

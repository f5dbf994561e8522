/*
 * Implements the hot-fix data source on top of StarkPluService, pointing it at the StarkPlu
 * address and unwrapping the A4BaseBean envelope so callers receive only the HotFixBean.
 */
package cn.calvavel.sdk.react.domain.dataresp;

import cn.calvavel.sdk.react.data.RestApi;
import cn.calvavel.sdk.react.data.api.StarkPluService;
import cn.calvavel.sdk.react.entity.A4BaseBean;
import cn.calvavel.sdk.react.entity.HotFixBean;

import com.selterel.livenet.base.DataRepositoryImpl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class StarkPluDataRepositoryImpl extends DataRepositoryImpl implements StarkPluDataRepository {
    @Override
    public String baseUrl() {
        return RestApi.Url.StarkPlu;
    }

    @Override
    public Observable<HotFixBean> getHotFixInfo(String deviceType) {
        return createService(StarkPluService.class)
                .getHotfixBean("RN")
                .map(new Function<A4BaseBean<HotFixBean>, HotFixBean>() {
                    @Override
                    public HotFixBean apply(A4BaseBean<HotFixBean> bigCardA4BaseBean) throws Exception {
                        // A null envelope or null data makes map return null. RxJava 2 rejects
                        // that with a NullPointerException sent as onError, so subscribers see an
                        // error and not an item.
                        if (bigCardA4BaseBean == null) {
                            return null;
                        }
                        return bigCardA4BaseBean.getData();
                    }
                });
    }

    @Override
    public Call<ResponseBody> downloadFile(String fileUrl) {
        // Returns the Call unexecuted; DownloadFileUseCase runs it synchronously.
        return createService(StarkPluService.class).downloadFile(fileUrl);
    }
}

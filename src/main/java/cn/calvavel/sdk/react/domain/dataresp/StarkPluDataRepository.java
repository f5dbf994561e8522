/*
 * Data source for the hot-fix service: hot-fix info as an RxJava 2 Observable, and an unexecuted
 * Call that downloads a file.
 */
package cn.calvavel.sdk.react.domain.dataresp;

import cn.calvavel.sdk.react.entity.HotFixBean;

import com.selterel.tga.net.DataRepository;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface StarkPluDataRepository extends DataRepository {

    Observable<HotFixBean> getHotFixInfo(String deviceType);

    Call<ResponseBody> downloadFile(String fileUrl);
}
